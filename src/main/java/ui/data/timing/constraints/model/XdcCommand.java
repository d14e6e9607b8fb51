package ui.data.timing.constraints.model;

import java.util.ArrayList;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.SdcConstraintType;

/**
 * The XDC timing commands that have their own editor and table in the constraints editor.
 */
public enum XdcCommand implements ConstraintKind {
    CREATE_CLOCK("create_clock", "Create Clock"),
    CREATE_GENERATED_CLOCK("create_generated_clock", "Create Generated Clock"),
    RENAME_AUTO_DERIVED_CLOCK("rename_auto_derived_clock", "Rename Auto-Derived Clock"),
    SET_CLOCK_LATENCY("set_clock_latency", "Set Clock Latency"),
    SET_CLOCK_UNCERTAINTY("set_clock_uncertainty", "Set Clock Uncertainty"),
    SET_CLOCK_SENSE("set_clock_sense", "Set Clock Sense"),
    SET_INPUT_DELAY("set_input_delay", "Set Input Delay"),
    SET_OUTPUT_DELAY("set_output_delay", "Set Output Delay"),
    SET_FALSE_PATH("set_false_path", "Set False Path"),
    SET_MULTICYCLE_PATH("set_multicycle_path", "Set Multicycle Path"),
    SET_MAX_DELAY("set_max_delay", "Set Maximum Delay"),
    SET_MIN_DELAY("set_min_delay", "Set Minimum Delay"),
    SET_DATA_CHECK("set_data_check", "Set Data Check"),
    GROUP_PATH("group_path", "Group Path"),
    SET_CLOCK_GROUPS("set_clock_groups", "Set Clock Groups"),
    SET_MAX_FANOUT("set_max_fanout", "Set Maximum Fanout"),
    SET_CASE_ANALYSIS("set_case_analysis", "Set Case Analysis"),
    SET_INPUT_JITTER("set_input_jitter", "Set Input Jitter"),
    SET_SYSTEM_JITTER("set_system_jitter", "Set System Jitter"),
    SET_EXTERNAL_DELAY("set_external_delay", "Set External Delay"),
    SET_DISABLE_TIMING("set_disable_timing", "Set Disable Timing"),
    SET_BUS_SKEW("set_bus_skew", "Set Bus Skew"),
    SET_MAX_TIME_BORROW("set_max_time_borrow", "Set Maximum Time Borrow");

    private final String command;
    private final String displayName;

    XdcCommand(String command, String displayName) {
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

    /** The SDC type with the same command; this command itself when the SDC set lacks it. */
    @Override
    public ConstraintType getType() {
        SdcConstraintType type = SdcConstraintType.fromCommand(command);
        return type != null ? type : this;
    }

    /** The commands whose rows a kind shows: the kind itself when it is a command, else those of the same type. */
    public static ArrayList<XdcCommand> forKind(ConstraintKind kind) {
        ArrayList<XdcCommand> out = new ArrayList<XdcCommand>();
        for (XdcCommand c : values()) {
            if (c == kind || (kind != null && c.getType() == kind.getType())) {
                out.add(c);
            }
        }
        return out;
    }
}
