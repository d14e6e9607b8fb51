package ui.data.coregen;

/** An HDL parameter (a generic of the top module) of a packaged component (engine kind "ipx_hdl_param"). */
public class HdlParameter extends ParameterBase {

    public static final String KIND = "ipx_hdl_param";

    /** A parameter with no engine object (the token of the type, for its properties). */
    public HdlParameter() {
        super(0L);
    }

    public HdlParameter(long handle) {
        super(handle);
    }

    @Override
    public String getTypeName() {
        return "HDL Parameter";
    }
}
