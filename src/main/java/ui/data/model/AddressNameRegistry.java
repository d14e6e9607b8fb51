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
}
