package ui.data.model;

import java.math.BigInteger;

/**
 * A range of addresses: a start and a size; the end is the last address inside.
 */
public class AddressRange {

    private final AddressValue start;
    private final AddressValue size;

    public AddressRange(long start, long size) {
        this.start = new AddressValue(start);
        this.size = new AddressValue(size);
    }

    public AddressValue getStart() {
        return start;
    }

    public AddressValue getStartAddress() {
        return start;
    }

    public AddressValue getSize() {
        return size;
    }

    public AddressValue getEnd() {
        BigInteger s = size.getValue();
        return new AddressValue(s.signum() == 0 ? start.getValue() : start.getValue().add(s).subtract(BigInteger.ONE));
    }

    public AddressValue getEndAddress() {
        return getEnd();
    }

    public AddressValue getMask() {
        return size;
    }

    public boolean isEmpty() {
        return size.getValue().signum() == 0;
    }

    /** True when the two ranges share an address. */
    public boolean overlaps(AddressRange o) {
        return !isEmpty() && !o.isEmpty() && start.compareTo(o.getEnd()) <= 0 && o.start.compareTo(getEnd()) <= 0;
    }

    /** The size, e.g. "64K". */
    public String getValueText() {
        return size.getSizeString();
    }

    /** "0x4000_0000 - 0x4000_FFFF". */
    public String toDisplayString() {
        return isEmpty() ? size.getSizeString() : start.toDisplayString() + " - " + getEnd().toDisplayString();
    }

    @Override
    public String toString() {
        return toDisplayString();
    }
}
