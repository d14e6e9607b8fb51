package ui.data.coregen;

import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A register of an address block (ADDRESS_OFFSET, SIZE; children: parameters). */
public class Register extends AddressingObject {

    public static final String KIND = "ipx_register";

    /** An object with no engine object (the token of the type in a facet table). */
    public Register() {
        super(0L);
    }

    public Register(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The address block the register belongs to. */
    public AddressBlock getAddressBlock() {
        return new AddressBlock(parentHandle(), false);
    }

    public String getAddressOffset() {
        return property("ADDRESS_OFFSET");
    }

    public String getSize() {
        return property("SIZE");
    }

    public List<RegisterParameter> getParameters() {
        return children(RegisterParameter.KIND, h -> new RegisterParameter(h, false));
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_REGISTER;
    }

    @Override
    public String getTypeName() {
        return "Register";
    }
}
