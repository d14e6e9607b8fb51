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

    /** The block's first address inside its slave (BASE_ADDRESS, else 0). */
    public AddressValue getBaseAddress() {
        AddressValue v = AddressValue.parse(getProperty("BASE_ADDRESS"));
        return v == null ? new AddressValue(0) : v;
    }

    /** The block's last address inside its slave. */
    public AddressValue getHighAddress() {
        return new AddressValue(getBaseAddress().longValue() + Math.max(1, getRangeBytes()) - 1);
    }
}
