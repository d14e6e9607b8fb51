package ui.data.timing;

import java.util.Locale;

/**
 * The slack figures of one group of timing paths (the whole design, a clock, a clock pair or a
 * path group): worst and total negative setup slack (WNS/TNS), worst and total hold slack
 * (WHS/THS), worst and total pulse-width slack, and the failing, total and unconstrained
 * endpoint counts of each check. Slack values are held in ns; a figure that the timer did not
 * report is absent (its has* is false).
 */
public class PathGroupSummary {

    private final String m_groupName;
    private final String m_fromClock;
    private final String m_toClock;

    private Double m_wns;
    private double m_tns;
    private int m_setupFailingEndpoints;
    private int m_setupEndpoints;
    private int m_setupUnconstrainedEndpoints;

    private Double m_whs;
    private double m_ths;
    private int m_holdFailingEndpoints;
    private int m_holdEndpoints;
    private int m_holdUnconstrainedEndpoints;

    private Double m_pulseWidthWns;
    private double m_pulseWidthTns;
    private int m_pulseWidthFailingEndpoints;
    private int m_pulseWidthEndpoints;
    private int m_pulseWidthUnconstrainedEndpoints;

    /**
     * @param groupName the path group's name ("" for a clock or clock pair)
     * @param fromClock the source clock (null for the whole design)
     * @param toClock the destination clock (the clock itself for an intra-clock group)
     */
    public PathGroupSummary(String groupName, String fromClock, String toClock) {
        m_groupName = groupName == null ? "" : groupName;
        m_fromClock = fromClock;
        m_toClock = toClock;
    }

    /** Sets the setup figures: worst and total negative slack (ns), failing, total and unconstrained endpoints. */
    public void setSetup(Double wns, double tns, int failing, int total, int unconstrained) {
        m_wns = wns;
        m_tns = tns;
        m_setupFailingEndpoints = failing;
        m_setupEndpoints = total;
        m_setupUnconstrainedEndpoints = unconstrained;
    }

    /** Sets the hold figures: worst and total hold slack (ns), failing, total and unconstrained endpoints. */
    public void setHold(Double whs, double ths, int failing, int total, int unconstrained) {
        m_whs = whs;
        m_ths = ths;
        m_holdFailingEndpoints = failing;
        m_holdEndpoints = total;
        m_holdUnconstrainedEndpoints = unconstrained;
    }

    /** Sets the pulse-width figures: worst and total pulse-width slack (ns), failing, total and unconstrained endpoints. */
    public void setPulseWidth(Double wpws, double tpws, int failing, int total, int unconstrained) {
        m_pulseWidthWns = wpws;
        m_pulseWidthTns = tpws;
        m_pulseWidthFailingEndpoints = failing;
        m_pulseWidthEndpoints = total;
        m_pulseWidthUnconstrainedEndpoints = unconstrained;
    }

    public String getGroupName() {
        return m_groupName;
    }

    public String getFromClock() {
        return m_fromClock;
    }

    public String getToClock() {
        return m_toClock;
    }

    // --- setup ---------------------------------------------------------------

    public boolean hasWns() {
        return m_wns != null;
    }

    /** The worst negative (setup) slack in ns; 0 when absent. */
    public double getWns() {
        return m_wns == null ? 0.0 : m_wns;
    }

    public double getTns() {
        return m_tns;
    }

    public int getSetupFailingEndpoints() {
        return m_setupFailingEndpoints;
    }

    public int getSetupEndpoints() {
        return m_setupEndpoints;
    }

    public int getSetupUnconstrainedEndpoints() {
        return m_setupUnconstrainedEndpoints;
    }

    /** True when the group has timed or unconstrained setup endpoints. */
    public boolean hasSetupPaths() {
        return m_setupEndpoints > 0 || m_setupUnconstrainedEndpoints > 0;
    }

    /** True when setup endpoints exist but none of them is constrained. */
    public boolean isSetupUnconstrained() {
        return m_setupUnconstrainedEndpoints > 0 && m_setupEndpoints == 0;
    }

    public String formatWns(String units) {
        return format(m_wns, units);
    }

    public String formatTns(String units) {
        return format(m_tns, units);
    }

    // --- hold ----------------------------------------------------------------

    public boolean hasWhs() {
        return m_whs != null;
    }

    public double getWhs() {
        return m_whs == null ? 0.0 : m_whs;
    }

    public double getThs() {
        return m_ths;
    }

    public int getHoldFailingEndpoints() {
        return m_holdFailingEndpoints;
    }

    public int getHoldEndpoints() {
        return m_holdEndpoints;
    }

    public int getHoldUnconstrainedEndpoints() {
        return m_holdUnconstrainedEndpoints;
    }

    public boolean hasHoldPaths() {
        return m_holdEndpoints > 0 || m_holdUnconstrainedEndpoints > 0;
    }

    public boolean isHoldUnconstrained() {
        return m_holdUnconstrainedEndpoints > 0 && m_holdEndpoints == 0;
    }

    public String formatWhs(String units) {
        return format(m_whs, units);
    }

    public String formatThs(String units) {
        return format(m_ths, units);
    }

    // --- pulse width ---------------------------------------------------------

    public boolean hasCslWns() {
        return m_pulseWidthWns != null;
    }

    public double getPulseWidthWns() {
        return m_pulseWidthWns == null ? 0.0 : m_pulseWidthWns;
    }

    public double getPulseWidthTns() {
        return m_pulseWidthTns;
    }

    public int getPulseWidthFailingEndpoints() {
        return m_pulseWidthFailingEndpoints;
    }

    public int getPulseWidthEndpoints() {
        return m_pulseWidthEndpoints;
    }

    public boolean hasPulseWidthPaths() {
        return m_pulseWidthEndpoints > 0 || m_pulseWidthUnconstrainedEndpoints > 0;
    }

    public boolean isPulseWidthUnconstrained() {
        return m_pulseWidthUnconstrainedEndpoints > 0 && m_pulseWidthEndpoints == 0;
    }

    public String formatCslWns(String units) {
        return format(m_pulseWidthWns, units);
    }

    public String formatCslTpws(String units) {
        return format(m_pulseWidthTns, units);
    }

    /**
     * A slack in ns written in the summary's units ("ns" or "ps"), three decimals, followed by the
     * unit: -0.125 ns in "ps" gives "-125.000 ps". An absent value gives {@link TimingSummary#NO_VALUE}.
     */
    static String format(Double ns, String units) {
        if (ns == null) {
            return TimingSummary.NO_VALUE;
        }
        String unit = units == null || units.isEmpty() ? "ns" : units;
        double value = ns;
        if ("ps".equalsIgnoreCase(unit)) {
            value = ns * 1000.0;
        } else if ("us".equalsIgnoreCase(unit)) {
            value = ns / 1000.0;
        }
        return String.format(Locale.ROOT, "%.3f %s", value, unit);
    }
}
