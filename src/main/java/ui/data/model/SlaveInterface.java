package ui.data.model;

import java.util.ArrayList;

import ui.frmwork.rsbcmdi;

/**
 * A slave interface as the addressing sees it: the interface that address blocks belong to (an
 * interface pin of a block, or an interface port of the design).
 */
public class SlaveInterface extends RsbElement {

    protected SlaveInterface(long handle) {
        super(handle);
    }

    public static SlaveInterface of(long handle) {
        return cached(handle, SlaveInterface.class, SlaveInterface::new);
    }

    @Override
    public ui.data.DesignObjectType getObjectType() {
        return ui.data.DesignObjectType.RSB_BLOCK_INTERFACE;
    }

    /** The block that owns the interface (null for an interface port of the design). */
    public BlockNode getSlaveBlock() {
        long p = parentHandle();
        return rsbcmdi.CELL.equals(rsbcmdi.HRSBObject_getKind(p))
                && !rsbcmdi.INTF_PORT.equals(kind()) ? BlockNode.of(p) : null;
    }

    /** The interface as an end of connections (a block's pin or a design port). */
    public BlockInstance getInterface() {
        return rsbcmdi.INTF_PORT.equals(kind()) ? ExternalInterface.of(handle) : Block.of(handle);
    }

    public ArrayList<AddressBlock> getAddressBlocks() {
        ArrayList<AddressBlock> out = new ArrayList<>();
        for (long h : children(rsbcmdi.ADDR_BLOCK)) {
            out.add(AddressBlock.of(h));
        }
        return out;
    }
}
