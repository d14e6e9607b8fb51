package ui.data.coregen.parameters;

/** A table cell that shows (and edits) the parameter of that name. */
public class ParamRef {
    private final String name;

    public ParamRef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParamRef && ((ParamRef) o).name.equals(name);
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
