package ui.data.model;

import java.util.ArrayList;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * An address space of a master interface: the segments (slave address blocks at an offset) that
 * the master sees.
 */
public class AddressNameRegistry extends RsbElement {

    protected AddressNameRegistry(long handle) {
        super(handle);
    }

    public static AddressNameRegistry of(long handle) {
        return cached(handle, AddressNameRegistry.class, AddressNameRegistry::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_ADDR_SPACE;
    }

    /** The block whose master interface owns the space. */
    public BlockNode getMasterBlock() {
        return BlockNode.of(parentHandle());
    }

    /** The master interface that the space belongs to. */
    public Block getMasterInterface() {
        String h = getProperty("MASTER_INTF");
        return h.isEmpty() ? null : Block.of(Long.parseLong(h));
    }

    public long getRangeBytes() {
        AddressValue v = AddressValue.parse(getProperty("RANGE"));
        return v == null ? 0 : v.longValue();
    }

    /** The range as a size, e.g. "4G". */
    public String getRange() {
        return new AddressValue(getRangeBytes()).getSizeString();
    }

    /** The address width in bits. */
    public int getWidth() {
        String w = getProperty("WIDTH");
        return w.isEmpty() ? 32 : Integer.parseInt(w);
    }

    public int getAddressWidth() {
        return getWidth();
    }

    /** The style the space's addresses are shown in, when the user chose one. */
    public boolean hasDisplayStyle() {
        return !getProperty("DISPLAY_STYLE").isEmpty();
    }

    public String getDisplayStyle() {
        return getProperty("DISPLAY_STYLE");
    }

    public String getDefaultStyle() {
        return "hex";
    }

    public ArrayList<AddressSegment> getSegments() {
        ArrayList<AddressSegment> out = new ArrayList<>();
        for (long h : children(rsbcmdi.ADDR_SEG)) {
            out.add(AddressSegment.of(h));
        }
        return out;
    }

    public AddressSegment findByName(String name) {
        for (AddressSegment s : getSegments()) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Checks a placement of a segment in this space: the offset (hex, with or without "0x") and
     * the range (bytes or a size such as "64K") must parse, the range must be a power of two, the
     * offset aligned to it, the segment inside the space and clear of the other placed segments.
     * The reason of a refusal goes to the messages.
     */
    public boolean checkSegment(String offset, String range, AddressSegment segment, ui.data.common.artifact.ArtifactRef messages) {
        String o = offset == null ? "" : offset.trim().replace("_", "");
        if (o.toLowerCase(java.util.Locale.ROOT).startsWith("0x")) {
            o = o.substring(2);
        }
        long base;
        try {
            base = o.isEmpty() ? 0 : Long.parseUnsignedLong(o, 16);
        } catch (NumberFormatException e) {
            messages.addError("Offset '" + offset + "' is not a hexadecimal address.");
            return false;
        }
        AddressValue r = AddressValue.parse(range);
        if (r == null || r.longValue() <= 0) {
            messages.addError("Range '" + range + "' is not a valid size.");
            return false;
        }
        long size = r.longValue();
        if (Long.bitCount(size) != 1) {
            messages.addError("Range " + r.getSizeString() + " is not a power of two.");
            return false;
        }
        if (base % size != 0) {
            messages.addError("Offset " + new AddressValue(base).toHexString() + " is not aligned to the range "
                    + r.getSizeString() + ".");
            return false;
        }
        long spaceRange = getRangeBytes();
        if (spaceRange > 0 && (Long.compareUnsigned(base, spaceRange) >= 0
                || Long.compareUnsigned(base + size - 1, spaceRange - 1) > 0)) {
            messages.addError("The segment does not fit in address space '" + getName() + "' (" + getRange() + ").");
            return false;
        }
        AddressRange mine = new AddressRange(base, size);
        for (AddressSegment other : getSegments()) {
            if (other.equals(segment) || other.isUnmapped() || other.isExcluded()) {
                continue;
            }
            if (mine.overlaps(new AddressRange(other.getOffsetValue(), other.getRangeBytes()))) {
                messages.addError("The segment would overlap segment '" + other.getName() + "' at "
                        + other.getMasterBase().toHexString() + ".");
                return false;
            }
        }
        return true;
    }
}
