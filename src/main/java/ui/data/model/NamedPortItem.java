package ui.data.model;

import ui.data.DesignObjectType;

/**
 * A scalar or bus pin of a block.
 */
public class NamedPortItem extends BlockPortItem implements BlockPort {

    protected NamedPortItem(long handle) {
        super(handle);
    }

    public static NamedPortItem of(long handle) {
        return cached(handle, NamedPortItem.class, NamedPortItem::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_BLOCK_PORT;
    }

    @Override
    protected boolean innerSide() {
        return false;
    }

    /** The block the pin belongs to. */
    public BlockNode getCell() {
        return BlockNode.of(parentHandle());
    }

    @Override
    public BlockNode getBlock() {
        return getCell();
    }

    public BlockNode getParentBlock() {
        return getCell();
    }

    /** For a hierarchy's pin: the same pin seen from inside the hierarchy; else null. */
    public ExternalPortAutomation getInnerPort() {
        return getCell() instanceof HierBlock ? ExternalPortAutomation.of(handle) : null;
    }

    public ExternalPortAutomation getExternalAutomation() {
        return getInnerPort();
    }

    /** The VLNV of the IP whose pin this is. */
    public String getIpId() {
        return getCell().getVlnv();
    }

    /** The block the pin belongs to. */
    public BlockNode getBlockNode() {
        return getCell();
    }
}
