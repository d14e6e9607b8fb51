package ui.views.timing;

import ui.data.timing.model.analysis.AnalysisType;
import ui.views.ViewContext;

/**
 * Helpers of the slack summaries: how a clock is named in a timing command. A clock whose name is
 * a hierarchical pin name (it holds '/') is local to a cell and is reached through that pin
 * ({@code [get_clocks -of_objects [get_pins NAME]]}); any other clock by its name
 * ({@code [get_clocks NAME]}).
 */
public final class SlackSummaryRenderer {

    /** Shows the paths behind a figure of a slack summary (its links). */
    public interface SlackResultView {
        /** Shows the worst paths of a check, for a group ("" for the whole design). */
        void showPaths(AnalysisType type, String groupName);
    }

    private SlackSummaryRenderer() {
    }

    private static String braced(String name) {
        return name.matches("[A-Za-z0-9_./\\[\\]:-]+") && !name.contains("[") ? name : "{" + name + "}";
    }

    /** True for a clock local to a cell of the design shown in the view. */
    public static boolean isLocalClock(ViewContext view, String clock) {
        return clock != null && clock.indexOf('/') > 0;
    }

    /** The Tcl object expression of a clock (see the class comment). */
    public static String formatClockTarget(ViewContext view, String clock, boolean isLocal) {
        if (clock == null || clock.isEmpty()) {
            return null;
        }
        if (isLocal) {
            return "[get_clocks -of_objects [get_pins " + braced(clock) + "]]";
        }
        return "[get_clocks " + braced(clock) + "]";
    }

    /**
     * The Tcl expressions of a source and a destination clock (null for a missing one); with
     * ignoreCrossProbe the clocks are named as given, without looking for local clocks.
     */
    public static String[] resolvePair(ViewContext view, String source, String destination, boolean ignoreCrossProbe) {
        String[] pair = new String[2];
        pair[0] = formatClockTarget(view, source, !ignoreCrossProbe && isLocalClock(view, source));
        pair[1] = formatClockTarget(view, destination, !ignoreCrossProbe && isLocalClock(view, destination));
        return pair;
    }
}
