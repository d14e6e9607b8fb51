package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * A catalog entry of an interface definition (an engine object of kind "bus_definition" in a
 * repository): its VLNV, and whether it was generated (GENERATED), may be edited (not in a
 * read-only, installed repository: EDITABLE unset or 1) or is locked (LOCKED).
 */
public class BusDefinitionRef {

    private final long handle;

    public BusDefinitionRef(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private String property(String key, String dflt) {
        EngineObject o = Engine.get(handle, EngineObject.class);
        return o == null ? dflt : o.getString(key, dflt);
    }

    private boolean flag(String key, boolean dflt) {
        String v = property(key, dflt ? "1" : "0");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    public Vlnv getVLNV() {
        EngineObject o = Engine.get(handle, EngineObject.class);
        String v = property("VLNV", o == null ? "" : o.name);
        return Vlnv.parse(v);
    }

    /** The definition itself (the same engine object). */
    public BusDefinition getBusDefinition() {
        return new BusDefinition(handle);
    }

    public boolean isGenerated() {
        return flag("GENERATED", false);
    }

    public boolean isEditable() {
        return flag("EDITABLE", true) && !isLocked();
    }

    public boolean isLocked() {
        return flag("LOCKED", false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BusDefinitionRef && ((BusDefinitionRef) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getVLNV().getKey();
    }
}
