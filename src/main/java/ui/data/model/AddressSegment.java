package ui.data.model;

import java.util.ArrayList;
import java.util.Arrays;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * A segment of an address space: a slave's address block placed at an offset (or not placed yet:
 * unmapped), possibly excluded from the space.
 */
public class AddressSegment extends RsbElement {

    /** The lock types the address editor offers (the engine's LOCK_TYPE values 0, 1, 2). */
    private static final ArrayList<String> LOCK_TYPES = new ArrayList<>(Arrays.asList("None", "Offset", "Range"));

    protected AddressSegment(long handle) {
        super(handle);
    }

    public static AddressSegment of(long handle) {
        return cached(handle, AddressSegment.class, AddressSegment::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_ADDR_SEGMENT;
    }

    public static ArrayList<String> getLockTypes() {
        return new ArrayList<>(LOCK_TYPES);
    }

    /** The space the segment is in. */
    public AddressNameRegistry getOwner() {
        return AddressNameRegistry.of(parentHandle());
    }

    /** The slave address block the segment places. */
    public AddressBlock getTargetSegment() {
        String h = getProperty("SLAVE_BLOCK");
        return h.isEmpty() ? null : AddressBlock.of(Long.parseLong(h));
    }

    public AddressBlock getAddressBlock() {
        return getTargetSegment();
    }

    /** The slave interface the segment reaches. */
    public SlaveInterface getSlave() {
        AddressBlock b = getTargetSegment();
        return b == null ? null : b.getSlaveInterface();
    }

    /** The slave interface as an end of connections. */
    public BlockInstance getInterfaceRef() {
        SlaveInterface s = getSlave();
        return s == null ? null : s.getInterface();
    }

    /** The offset text ("0x40000000"), "" when the segment is not placed. */
    public String getOffset() {
        return getProperty("OFFSET");
    }

    public boolean isUnmapped() {
        return getOffset().isEmpty();
    }

    public boolean isExcluded() {
        return "1".equals(getProperty("EXCLUDED"));
    }

    public long getRangeBytes() {
        AddressValue v = AddressValue.parse(getProperty("RANGE"));
        return v == null ? 0 : v.longValue();
    }

    /** The range in bytes as the engine writes it. */
    public String getRange() {
        return String.valueOf(getRangeBytes());
    }

    /** The range as a size, e.g. "64K". */
    public String getRangeText() {
        return new AddressValue(getRangeBytes()).getSizeString();
    }

    public long getOffsetValue() {
        AddressValue v = AddressValue.parse(getOffset());
        return v == null ? 0 : v.longValue();
    }

    public AddressValue getMasterBase() {
        return new AddressValue(getOffsetValue());
    }

    public AddressValue getMasterHigh() {
        return new AddressValue(getOffsetValue() + Math.max(1, getRangeBytes()) - 1);
    }

    /** The slave sees the segment from its own address 0. */
    public AddressValue getSlaveBase() {
        return new AddressValue(0);
    }

    public AddressValue getSlaveHigh() {
        return new AddressValue(Math.max(1, getRangeBytes()) - 1);
    }

    /** The lock type index (0 none, 1 offset, 2 range); the property holds the index or the name. */
    public int getLockIndex() {
        String l = getProperty("LOCK_TYPE");
        if (l.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < LOCK_TYPES.size(); i++) {
            if (LOCK_TYPES.get(i).equalsIgnoreCase(l)) {
                return i;
            }
        }
        return Integer.parseInt(l);
    }

    /** The lock type as the address editor names it: one of {@link #getLockTypes()}. */
    public String getLockType() {
        int i = getLockIndex();
        return i >= 0 && i < LOCK_TYPES.size() ? LOCK_TYPES.get(i) : LOCK_TYPES.get(0);
    }

    /** A segment can be copied to other masters when it is placed and not excluded. */
    public boolean canCopy(StringBuilder reason) {
        if (isUnmapped()) {
            reason.append("Segment '").append(getName()).append("' is not assigned.");
            return false;
        }
        if (isExcluded()) {
            reason.append("Segment '").append(getName()).append("' is excluded.");
            return false;
        }
        return true;
    }

    /** True when the segment overlaps another placed segment of its space. */
    public AddressSegment findOverlap() {
        if (isUnmapped() || isExcluded()) {
            return null;
        }
        AddressRange mine = new AddressRange(getOffsetValue(), getRangeBytes());
        for (long h : rsbcmdi.HRSBObject_getChildren(parentHandle(), rsbcmdi.ADDR_SEG)) {
            AddressSegment o = of(h);
            if (o != this && !o.isUnmapped() && !o.isExcluded()
                    && mine.overlaps(new AddressRange(o.getOffsetValue(), o.getRangeBytes()))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The ranges the segment can take: the powers of two from 4K up to the range of its address
     * space (or 16G when that is unknown), as sizes ("4K", "8K"... "1G").
     */
    public ArrayList<String> getRangeChoices() {
        ArrayList<String> out = new ArrayList<>();
        AddressNameRegistry space = getOwner();
        long max = space == null || space.getRangeBytes() <= 0 ? 16L << 30 : space.getRangeBytes();
        for (long r = 4096; r > 0 && r <= max; r <<= 1) {
            out.add(new AddressValue(r).getSizeString());
        }
        return out;
    }
}
