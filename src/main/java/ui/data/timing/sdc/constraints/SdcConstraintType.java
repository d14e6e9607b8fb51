/*
 * Lists the timing constraint commands the editor supports, each constant pairing the exact
 * command word written in a constraint file with a readable label. fromCommand turns a command
 * word back into its constant by scanning every constant in declaration order. toString gives the
 * label, so a constant converted to text shows as, for example, "Set False Path" rather than
 * SET_FALSE_PATH.
 */
package ui.data.timing.sdc.constraints;

/**
 * The SDC/XDC timing constraint commands the constraint editor handles.
 */
public enum SdcConstraintType implements ConstraintType {
    /**
     * The first argument is the command word that fromCommand compares against; all the words here
     * are distinct, so each one maps back to exactly one constant.
     */
    CREATE_CLOCK("create_clock", "Create Clock"),
    CREATE_GENERATED_CLOCK("create_generated_clock", "Create Generated Clock"),
    SET_CLOCK_GROUPS("set_clock_groups", "Set Clock Groups"),
    SET_CLOCK_LATENCY("set_clock_latency", "Set Clock Latency"),
    SET_CLOCK_UNCERTAINTY("set_clock_uncertainty", "Set Clock Uncertainty"),
    SET_CLOCK_SENSE("set_clock_sense", "Set Clock Sense"),
    SET_PROPAGATED_CLOCK("set_propagated_clock", "Set Propagated Clock"),
    SET_INPUT_JITTER("set_input_jitter", "Set Input Jitter"),
    SET_SYSTEM_JITTER("set_system_jitter", "Set System Jitter"),
    SET_EXTERNAL_DELAY("set_external_delay", "Set External Delay"),
    SET_INPUT_DELAY("set_input_delay", "Set Input Delay"),
    SET_OUTPUT_DELAY("set_output_delay", "Set Output Delay"),
    SET_FALSE_PATH("set_false_path", "Set False Path"),
    SET_MULTICYCLE_PATH("set_multicycle_path", "Set Multicycle Path"),
    SET_MAX_DELAY("set_max_delay", "Set Maximum Delay"),
    SET_MIN_DELAY("set_min_delay", "Set Minimum Delay"),
    SET_BUS_SKEW("set_bus_skew", "Set Bus Skew"),
    SET_MAX_TIME_BORROW("set_max_time_borrow", "Set Maximum Time Borrow"),
    SET_MAX_FANOUT("set_max_fanout", "Set Maximum Fanout"),
    SET_CASE_ANALYSIS("set_case_analysis", "Set Case Analysis"),
    SET_DISABLE_TIMING("set_disable_timing", "Set Disable Timing"),
    SET_DATA_CHECK("set_data_check", "Set Data Check"),
    GROUP_PATH("group_path", "Group Path");

    private final String command;
    private final String displayName;

    SdcConstraintType(String command, String displayName) {
        this.command = command;
        this.displayName = displayName;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /** The type that writes a command, null for a command this editor does not know. */
    public static SdcConstraintType fromCommand(String command) {
        // The comparison is exact and case-sensitive: "Create_Clock" or "create_clock " find
        // nothing and return null, and a null argument also returns null because equals(null) is
        // false.
        for (SdcConstraintType t : values()) {
            if (t.command.equals(command)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
