package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A parameter of a register (VALUE). */
public class RegisterParameter extends AddressingObject {

    public static final String KIND = "ipx_register_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public RegisterParameter() {
        super(0L);
    }

    public RegisterParameter(long handle, boolean ownsMemory) {
        super(handle);
    }

    public Register getRegister() {
        return new Register(parentHandle(), false);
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
        return "Register Parameter";
    }
}
