package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * A bus (interface) definition of the IP catalog, reached through its engine handle: its VLNV
 * (property VLNV), its category (CATEGORY, e.g. "hidden" for definitions not offered to the user,
 * with the display name CATEGORY_NAME), description and definition file.
 */
public class BusDefinition implements ui.data.SelectableObject {

    private final long handle;

    public BusDefinition(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private String property(String key) {
        EngineObject o = Engine.get(handle, EngineObject.class);
        Object v = o == null ? null : o.get(key);
        return v == null ? "" : v.toString();
    }

    public Vlnv getVLNV() {
        String v = property("VLNV");
        if (v.isEmpty()) {
            EngineObject o = Engine.get(handle, EngineObject.class);
            v = o == null ? "" : o.name;
        }
        return Vlnv.parse(v);
    }

    public String getName() {
        return getVLNV().getName();
    }

    public String getCategory() {
        return property("CATEGORY");
    }

    /** The category's display name; the category itself when none is set. */
    public String getCategoryName() {
        String n = property("CATEGORY_NAME");
        return n.isEmpty() ? getCategory() : n;
    }

    public String getDescription() {
        return property("DESCRIPTION");
    }

    /** The file the definition was read from (its .xml). */
    public String getDefinitionFile() {
        return property("DEFINITION_FILE");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BusDefinition && ((BusDefinition) o).getVLNV().equals(getVLNV());
    }

    @Override
    public int hashCode() {
        return getVLNV().hashCode();
    }

    @Override
    public String toString() {
        return getVLNV().getKey();
    }

    // ---- as a selectable object of the catalog trees ----

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.ObjectType.IP_BUS_DEFINITION;
    }

    @Override
    public String getTypeName() {
        return "Interface Definition";
    }

    @Override
    public String getInfo(boolean word) {
        return getVLNV().getKey();
    }
}
