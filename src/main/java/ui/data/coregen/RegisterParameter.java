package ui.data.coregen;

/** A parameter of a register (VALUE). */
public class RegisterParameter extends AddressingParameter {

    public static final String KIND = "ipx_register_param";

    /** An object with no engine object (the token of the type in a facet table). */
    public RegisterParameter() {
        this(0L, false);
    }

    public RegisterParameter(long handle, boolean ownsMemory) {
        super(handle, KIND, "Register Parameter");
    }

    public Register getRegister() {
        return new Register(parentHandle(), false);
    }
}
