package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A parameter of an address space (VALUE). */
public class AddressSpaceParameter extends AddressingObject {

    public static final String KIND = "ipx_address_space_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressSpaceParameter() {
        super(0L);
    }

    public AddressSpaceParameter(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The address space the parameter belongs to. */
    public AddressSpace getId() {
        return new AddressSpace(parentHandle(), false);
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
        return "Address Space Parameter";
    }
}
