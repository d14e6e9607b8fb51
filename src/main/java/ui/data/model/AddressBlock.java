package ui.data.model;

import ui.data.DesignObjectType;

/**
 * An address block of a slave interface (its registers or memory), with its range.
 */
public class AddressBlock extends RsbElement {

    protected AddressBlock(long handle) {
        super(handle);
    }

    public static AddressBlock of(long handle) {
        return cached(handle, AddressBlock.class, AddressBlock::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_ADDR_BLOCK;
    }

    /** The slave interface the block belongs to. */
    public SlaveInterface getSlaveInterface() {
        return SlaveInterface.of(parentHandle());
    }

    public long getRangeBytes() {
        AddressValue v = AddressValue.parse(getProperty("RANGE"));
        return v == null ? 0 : v.longValue();
    }

    /** register or memory */
    public String getUsage() {
        return getProperty("USAGE");
    }

    public AddressRange getRange() {
        return new AddressRange(0, getRangeBytes());
    }
}
