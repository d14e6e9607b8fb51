package ui.data.coregen;

/** The title of a group row in a tree table: it shows as its name. */
public class DisplayName implements ui.data.SelectableObject {
    private final String name;

    public DisplayName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplayName && ((DisplayName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    // ---- as a selectable object of the catalog trees ----

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.ObjectType.NONE;
    }

    @Override
    public String getTypeName() {
        return "Group";
    }

    @Override
    public String getInfo(boolean word) {
        return name;
    }
}
