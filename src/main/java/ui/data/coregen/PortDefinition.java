package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * The abstraction (port) definition of a bus definition of the IP catalog: the logical ports an
 * interface of that bus maps. The stand-in catalog keeps one per bus definition, named after it
 * with "_rtl" appended; its VLNV is the bus definition's with that name.
 */
public class PortDefinition {

    private final long busHandle;

    public PortDefinition(long busDefinitionHandle) {
        this.busHandle = busDefinitionHandle;
    }

    private BusDefinition bus() {
        return new BusDefinition(busHandle);
    }

    public String getName() {
        return bus().getName() + "_rtl";
    }

    /** The display name ("" when the definition has none). */
    public String getDisplayName() {
        EngineObject o = Engine.get(busHandle, EngineObject.class);
        return o == null ? "" : o.getString("DISPLAY_NAME", "");
    }

    /** The VLNV of the abstraction definition; packager edits name the bus by it. */
    public Vlnv getVLNV() {
        return bus().getVLNV();
    }

    public BusDefinition getBusDefinition() {
        return bus();
    }
}
