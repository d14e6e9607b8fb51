package ui.data.coregen;

/** A parameter of an address space (VALUE). */
public class AddressSpaceParameter extends AddressingParameter {

    public static final String KIND = "ipx_address_space_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressSpaceParameter() {
        this(0L, false);
    }

    public AddressSpaceParameter(long handle, boolean ownsMemory) {
        super(handle, KIND, "Address Space Parameter");
    }

    /** The address space the parameter belongs to. */
    public AddressSpace getId() {
        return new AddressSpace(parentHandle(), false);
    }
}
