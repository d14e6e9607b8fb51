package ui.data.coregen;

/** A parameter of an address block (VALUE). */
public class AddressBlockParameter extends AddressingParameter {

    public static final String KIND = "ipx_address_block_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressBlockParameter() {
        this(0L, false);
    }

    public AddressBlockParameter(long handle, boolean ownsMemory) {
        super(handle, KIND, "Address Block Parameter");
    }

    public AddressBlock getAddressBlock() {
        return new AddressBlock(parentHandle(), false);
    }
}
