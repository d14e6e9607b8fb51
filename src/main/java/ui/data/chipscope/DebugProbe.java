package ui.data.chipscope;

import engine.EngineObject;
import ui.data.HierarchicalObject;

/**
 * A debug probe of the hardware debug views: it watches an interface of a cell of the netlist
 * (the INTERFACE and CELL properties of its engine object). The block design view cross-probes it
 * to the interface connection of that cell.
 */
public class DebugProbe {

    private final EngineObject object;
    private final HierarchicalObject cell;

    public DebugProbe(EngineObject object, HierarchicalObject cell) {
        this.object = object;
        this.cell = cell;
    }

    public String getName() {
        return object.name;
    }

    /** The name of the probed interface (on the cell). */
    public String getInterfaceName() {
        Object v = object.get("INTERFACE");
        return v == null ? "" : v.toString();
    }

    /** The netlist cell the probed interface belongs to. */
    public HierarchicalObject getCell() {
        return cell;
    }

    @Override
    public String toString() {
        return getName();
    }
}
