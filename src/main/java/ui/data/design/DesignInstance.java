package ui.data.design;

/** An IP instance of a design that an upgrade changed: its name and its IP's VLNV before and after. */
public class DesignInstance {

    private final String name;
    private final String fromVlnv;
    private final String toVlnv;

    public DesignInstance(String name, String fromVlnv, String toVlnv) {
        this.name = name;
        this.fromVlnv = fromVlnv;
        this.toVlnv = toVlnv;
    }

    public String getName() {
        return name;
    }

    public String getFromVlnv() {
        return fromVlnv;
    }

    public String getToVlnv() {
        return toVlnv;
    }

    @Override
    public String toString() {
        return name + " (" + fromVlnv + " -> " + toVlnv + ")";
    }
}
