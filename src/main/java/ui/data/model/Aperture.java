package ui.data.model;

/**
 * The window of addresses an interface of an address path passes: where it starts (its base), how
 * large it is and where it ends (its high address).
 */
public class Aperture {

    private final AddressRange range;

    public Aperture(long base, long size) {
        this.range = new AddressRange(base, size);
    }

    public AddressValue getBaseAddress() {
        return range.getStart();
    }

    public AddressValue getHighAddress() {
        return range.getEnd();
    }

    public AddressValue getStart() {
        return range.getStart();
    }

    public AddressValue getEnd() {
        return range.getEnd();
    }

    public AddressValue getSize() {
        return range.getSize();
    }

    public AddressRange getRange() {
        return range;
    }

    /** True when the other aperture lies inside this one. */
    public boolean contains(Aperture o) {
        return getBaseAddress().compareTo(o.getBaseAddress()) <= 0 && getHighAddress().compareTo(o.getHighAddress()) >= 0;
    }

    @Override
    public String toString() {
        return range.toDisplayString();
    }
}
