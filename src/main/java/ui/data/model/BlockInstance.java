package ui.data.model;

import java.util.ArrayList;
import ui.frmwork.rsbcmdi;

/**
 * An interface end of a connection: an interface pin of a block (Block) or an interface port of a
 * scope (ExternalInterface). It has a mode, a bus definition (VLNV) and at most one interface
 * connection.
 */
public abstract class BlockInstance extends RsbElement {

    /** The kinds of interface connection the layers view groups by. */
    public enum Kind {
        MemoryMapped("Memory Mapped"),
        Stream("Stream"),
        Generic("Other Interfaces");

        private final String label;

        Kind(String label) {
            this.label = label;
        }

        /** The kind of a bus definition (VLNV). */
        public static Kind of(String vlnv) {
            if (vlnv.contains(":aximm")) {
                return MemoryMapped;
            }
            if (vlnv.contains(":axis")) {
                return Stream;
            }
            return Generic;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    protected BlockInstance(long handle) {
        super(handle);
    }

    /** True when the interface connection is taken from inside the owning cell (a boundary port). */
    protected abstract boolean innerSide();

    public InterfaceMode getMode() {
        return InterfaceMode.fromValue(getProperty("MODE"));
    }

    /** The bus definition, e.g. "example.org:interface:aximm_rtl:1.0". */
    public String getVlnv() {
        return getProperty("VLNV");
    }

    /** The bus definition without its version, for comparing interfaces of the same type. */
    public String getVlnvKey() {
        String v = getVlnv();
        int i = v.lastIndexOf(':');
        return i < 0 ? v : v.substring(0, i);
    }

    public Kind getKind() {
        return Kind.of(getVlnv());
    }

    /** The interface connection at this end, or null. */
    public InterfaceConnection getIntfConnection() {
        return InterfaceConnection.of(netHandle(innerSide()));
    }

    public InterfaceConnection getConnection() {
        return getIntfConnection();
    }

    /** The frequency of the clock that clocks the interface ("" when unknown). */
    public String getFrequencyText() {
        String f = getProperty("CONFIG.FREQ_HZ");
        return f.isEmpty() ? "" : BlockPortItem.formatFrequency(f);
    }

    /**
     * A slave's address block (the first one); a master's, the address space it masters; a
     * pass-through end (an interconnect's or a hierarchy's, with neither) passes the one of the end it
     * is connected to, and when that end is a pass-through one too, the one that end passes from its
     * other side; else null.
     */
    public AddressBlock getAddressBlock() {
        AddressBlock own = ownAddressBlock();
        InterfaceConnection c = getIntfConnection();
        if (own != null || c == null) {
            return own;
        }
        for (BlockInstance end : c.getEndpoints()) {
            if (end.handle != handle) {
                AddressBlock b = end.ownAddressBlock();
                return b != null ? b : end.passedThrough();
            }
        }
        return null;
    }

    /**
     * What a pass-through end passes from its other side: a hierarchy's pin, the one across the
     * hierarchy's boundary; an interconnect's, the first one its pins of the other mode pass.
     */
    private AddressBlock passedThrough() {
        if (innerSide() || ((Block) this).getCell() instanceof HierBlock) {
            BlockInstance other = innerSide() ? ((ExternalInterface) this).getBoundaryPin() : ((Block) this).getInnerInterface();
            return other == null ? null : other.getAddressBlock();
        }
        for (long h : rsbcmdi.HRSBObject_getChildren(parentHandle(), kind())) {
            AddressBlock b = Block.of(h).getMode() != getMode() ? Block.of(h).getAddressBlock() : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private AddressBlock ownAddressBlock() {
        long[] b = children(rsbcmdi.ADDR_BLOCK);
        if (b.length > 0) {
            return AddressBlock.of(b[0]);
        }
        for (long space : rsbcmdi.HRSBObject_getChildren(parentHandle(), rsbcmdi.ADDR_SPACE)) {
            if (String.valueOf(handle).equals(rsbcmdi.HRSBObject_getProperty(space, "MASTER_INTF"))) {
                return AddressBlock.of(space);
            }
        }
        return null;
    }

    /** The address width of the interface's address space or block (32 when not given). */
    public int getAddressWidth() {
        String w = getProperty("CONFIG.ADDR_WIDTH");
        return w.isEmpty() ? 32 : Integer.parseInt(w);
    }

    /** The number of address blocks behind the interface. */
    public int getCount() {
        return children(rsbcmdi.ADDR_BLOCK).length;
    }

    /** The range of the interface's address block in bytes, 0 when it has none. */
    public long getRangeBytes() {
        AddressBlock b = getAddressBlock();
        return b == null ? 0 : b.getRangeBytes();
    }

    /** The address range of the interface: from 0 over its (first) address block. */
    public AddressRange getRange() {
        return new AddressRange(0, getRangeBytes());
    }

    /**
     * The windows the interface answers to: one per address block behind it; with assigned, only
     * those that a master maps (an assignment segment points at them).
     */
    public ArrayList<Aperture> getApertures(boolean assigned) {
        ArrayList<Aperture> result = new ArrayList<>();
        long offset = 0;
        for (long h : children(rsbcmdi.ADDR_BLOCK)) {
            AddressBlock block = AddressBlock.of(h);
            if (!assigned || rsbcmdi.HRSBAddressBlock_isMapped(h)) {
                result.add(new Aperture(offset, block.getRangeBytes()));
            }
            offset += block.getRangeBytes();
        }
        return result;
    }

    /** True for interfaces of interconnect-like blocks, whose ends route through to others. */
    public boolean isInterconnectLike() {
        long cell = parentHandle();
        return "1".equals(rsbcmdi.HRSBObject_getProperty(cell, "ROUTES"));
    }

    /** The position of the interface among the interfaces of its owner. */
    public int getDisplayIndex() {
        long[] siblings = rsbcmdi.HRSBObject_getChildren(parentHandle(), kind());
        for (int i = 0; i < siblings.length; i++) {
            if (siblings[i] == handle) {
                return i;
            }
        }
        return -1;
    }

    public int getOrder() {
        return getDisplayIndex();
    }

    /**
     * The object the diagram draws for this interface: an external interface is a node itself; a
     * block's interface is drawn on its block (see Block).
     */
    public RsbElement getNode() {
        return this;
    }
}
