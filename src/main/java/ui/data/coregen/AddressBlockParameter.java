package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A parameter of an address block (VALUE). */
public class AddressBlockParameter extends AddressingObject {

    public static final String KIND = "ipx_address_block_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressBlockParameter() {
        super(0L);
    }

    public AddressBlockParameter(long handle, boolean ownsMemory) {
        super(handle);
    }

    public AddressBlock getAddressBlock() {
        return new AddressBlock(parentHandle(), false);
    }

    public String getValue() {
        return property("VALUE");
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_PARAMETER;
    }

    @Override
    public String getTypeName() {
        return "Address Block Parameter";
    }
}
