package ui.data.timing;

/**
 * The timing summary of a design or of one of its groups (a clock, a clock pair, a path group):
 * the slack figures of its paths, the units they are written in, the way its clocks relate, and
 * the one-line verdict shown under the slack blocks.
 */
public class TimingSummary {

    /** Shown for a figure that the timer did not report. */
    public static final String NO_VALUE = "NA";

    /** How the source and destination clocks of the summarized paths relate. */
    public enum ClockRelation {
        /** The whole design, all clocks. */
        DESIGN,
        /** Paths launched and captured by one clock. */
        INTRA_CLOCK,
        /** Paths from one clock to another. */
        INTER_CLOCK,
        /** A user path group. */
        PATH_GROUP,
        /** Paths constrained by delay constraints only (no clocks). */
        DELAY_ONLY
    }

    /** True for paths timed by delay constraints only: they have endpoint counts but no slack. */
    public static boolean isDelayOnly(ClockRelation relation) {
        return relation == ClockRelation.DELAY_ONLY;
    }

    private final PathGroupSummary m_pathGroup;
    private final ClockRelation m_clockRelation;
    private final String m_units;

    /**
     * @param pathGroup the figures (null when the timer reported none)
     * @param clockRelation how the clocks of the paths relate
     * @param units the unit of the slack figures ("ns" when null or empty)
     */
    public TimingSummary(PathGroupSummary pathGroup, ClockRelation clockRelation, String units) {
        m_pathGroup = pathGroup;
        m_clockRelation = clockRelation == null ? ClockRelation.DESIGN : clockRelation;
        m_units = units == null || units.isEmpty() ? "ns" : units;
    }

    public PathGroupSummary getPathGroup() {
        return m_pathGroup;
    }

    public ClockRelation getClockRelation() {
        return m_clockRelation;
    }

    public String getUnits() {
        return m_units;
    }

    /**
     * The verdict line: whether all user-specified timing constraints are met. It is met when no
     * reported check (setup, hold, pulse width) has a negative worst slack; it is undetermined
     * when no check was reported at all.
     */
    public String getSummaryLabel() {
        PathGroupSummary g = m_pathGroup;
        if (g == null || (!g.hasWns() && !g.hasWhs() && !g.hasCslWns())) {
            return "Timing has not been analyzed for any user specified timing constraint.";
        }
        boolean failed = (g.hasWns() && g.getWns() < 0.0) || (g.hasWhs() && g.getWhs() < 0.0)
                || (g.hasCslWns() && g.getPulseWidthWns() < 0.0);
        return failed ? "Timing constraints are not met." : "All user specified timing constraints are met.";
    }
}
