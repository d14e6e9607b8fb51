package ui.data.model;

/**
 * A way a board component can be connected to the design (its interface mode, e.g. GPIO or a bus).
 */
public class ComponentMode {

    private final String name;
    private final String displayName;

    public ComponentMode(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentMode && ((ComponentMode) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
