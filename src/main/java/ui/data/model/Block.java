package ui.data.model;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * An interface pin of a block.
 */
public class Block extends BlockInstance implements BlockInterface {

    protected Block(long handle) {
        super(handle);
    }

    public static Block of(long handle) {
        return cached(handle, Block.class, Block::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_BLOCK_INTERFACE;
    }

    @Override
    protected boolean innerSide() {
        return false;
    }

    /** The block the interface pin belongs to. */
    public BlockNode getCell() {
        return BlockNode.of(parentHandle());
    }

    @Override
    public BlockNode getBlock() {
        return getCell();
    }

    public BlockNode getOwner() {
        return getCell();
    }

    public BlockNode getParentBlock() {
        return getCell();
    }

    /** "cell/pin", the name shown in trees. */
    public String getDisplayName() {
        return getCell().getName() + "/" + getName();
    }

    /** For a hierarchy's pin: the same interface seen from inside the hierarchy; else null. */
    public ExternalInterface getInnerInterface() {
        return getCell() instanceof HierBlock ? ExternalInterface.of(handle) : null;
    }

    /** The address range of the interface (its block's, or its space's for a master). */
    public AddressRange getAddressRange() {
        AddressBlock b = getAddressBlock();
        if (b != null) {
            return new AddressRange(0, b.getRangeBytes());
        }
        for (long s : rsbcmdi.HRSBObject_getChildren(parentHandle(), rsbcmdi.ADDR_SPACE)) {
            if (rsbcmdi.HRSBObject_getProperty(s, "MASTER_INTF").equals(String.valueOf(handle))) {
                return new AddressRange(0, AddressNameRegistry.of(s).getRangeBytes());
            }
        }
        return new AddressRange(0, 0);
    }

    /** The block the interface belongs to. */
    public BlockNode getBlockNode() {
        return getCell();
    }

    /** A block's interface is shown on its block: the block is its node. */
    @Override
    public RsbElement getNode() {
        return getCell();
    }
}
