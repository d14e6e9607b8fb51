package ui.data.model;

import ui.data.DesignObjectType;

/**
 * An interface port of a scope: a port of the design at the top, or an interface pin of a
 * hierarchy seen from inside it.
 */
public class ExternalInterface extends BlockInstance {

    protected ExternalInterface(long handle) {
        super(handle);
    }

    public static ExternalInterface of(long handle) {
        return cached(handle, ExternalInterface.class, ExternalInterface::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_EXTERNAL_INTERFACE;
    }

    @Override
    protected boolean innerSide() {
        return true;
    }

    /** The scope whose boundary the port is on. */
    public Cell getScope() {
        return Cell.of(parentHandle());
    }

    public Cell getOwnerCell() {
        return getScope();
    }

    /** Below the top: the same interface as a pin of the hierarchy block; at the top: null. */
    public Block getBoundaryPin() {
        return getScope().isTop() ? null : Block.of(handle);
    }

    public Block getInternalInstance() {
        return getBoundaryPin();
    }

    public AddressRange getAddressRange() {
        AddressBlock b = getAddressBlock();
        return new AddressRange(0, b == null ? 0 : b.getRangeBytes());
    }
}
