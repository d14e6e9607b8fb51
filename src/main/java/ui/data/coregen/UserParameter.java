package ui.data.coregen;

/** A user parameter of a packaged component (engine kind "ipx_user_param"). */
public class UserParameter extends ParameterBase {

    public static final String KIND = "ipx_user_param";

    /** A parameter with no engine object (the token of the type, for its properties). */
    public UserParameter() {
        super(0L);
    }

    public UserParameter(long handle) {
        super(handle);
    }

    @Override
    public String getTypeName() {
        return "User Parameter";
    }
}
