package ui.data.coregen;

import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** An address block of a memory map (BASE_ADDRESS, RANGE, WIDTH, USAGE; children: registers and parameters). */
public class AddressBlock extends AddressingObject {

    public static final String KIND = "ipx_address_block";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressBlock() {
        super(0L);
    }

    public AddressBlock(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The memory map the block belongs to. */
    public MemoryMap getMemoryMap() {
        return new MemoryMap(parentHandle(), false);
    }

    public String getBaseAddress() {
        return property("BASE_ADDRESS");
    }

    public String getRange() {
        return property("RANGE");
    }

    public String getWidth() {
        return property("WIDTH");
    }

    public String getUsage() {
        return property("USAGE");
    }

    public List<Register> getRegisters() {
        return children(Register.KIND, h -> new Register(h, false));
    }

    public List<AddressBlockParameter> getParameters() {
        return children(AddressBlockParameter.KIND, h -> new AddressBlockParameter(h, false));
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_ADDRESS_BLOCK;
    }

    @Override
    public String getTypeName() {
        return "Address Block";
    }
}
