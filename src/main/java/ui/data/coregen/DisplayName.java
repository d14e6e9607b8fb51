package ui.data.coregen;

/** The title of a group row in a tree table: it shows as its name. */
public class DisplayName {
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
}
