package ui.data.timing.sdc.constraints;

/**
 * A kind of timing constraint: the Tcl/XDC command that writes it. The constants name the kinds
 * that callers refer to without caring which set of commands defines them.
 */
public interface ConstraintType {

    ConstraintType SET_FALSE_PATH = SdcConstraintType.SET_FALSE_PATH;
    ConstraintType SET_BUS_SKEW = SdcConstraintType.SET_BUS_SKEW;
    ConstraintType SET_MAX_DELAY = SdcConstraintType.SET_MAX_DELAY;
    ConstraintType SET_MIN_DELAY = SdcConstraintType.SET_MIN_DELAY;
    ConstraintType SET_MULTICYCLE_PATH = SdcConstraintType.SET_MULTICYCLE_PATH;

    /** The command, e.g. "set_max_delay". */
    String getCommand();

    /** The name shown to the user, e.g. "Set Maximum Delay". */
    String getDisplayName();
}
