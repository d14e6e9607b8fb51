package ui.views.timing;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.data.timing.TimingSummary;
import ui.data.timing.model.analysis.AnalysisType;
import ui.frmwork.resource.HResource;
import ui.utils.table.label.HyperlinkLabel;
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

    /**
     * The cell of a worst-slack figure. A reported value is a link to the worst paths of the check
     * (for the group groupName, "" for the design) when a result view is given, red when negative.
     * With no reported value but existing paths the cell shows {@link TimingSummary#NO_VALUE};
     * unconstrained paths are said so in the tool tip.
     */
    public static JComponent render(boolean hasValue, boolean hasPaths, boolean unconstrained, boolean negative,
            final AnalysisType type, String text, HResource resource, final SlackResultView resultView,
            final String groupName) {
        String shown = !hasValue && hasPaths ? TimingSummary.NO_VALUE : text;
        JLabel label;
        if (hasValue && resultView != null) {
            HyperlinkLabel link = new HyperlinkLabel(new JLabel().getFont().getSize());
            link.setResource(resource);
            link.addActionListener(e -> resultView.showPaths(type, groupName == null ? "" : groupName));
            label = link;
        } else {
            label = new JLabel();
            if (resource != null) {
                label.setName(resource.getEnumName());
            }
        }
        label.setText(shown);
        if (hasValue && negative) {
            label.setForeground(Color.RED);
        }
        if (unconstrained) {
            label.setToolTipText("There are unconstrained paths (" + type.getLabel() + ")");
        }
        return label;
    }

    private static String braced(String name) {
        return name.matches("[A-Za-z0-9_./\\[\\]:-]+") && !name.contains("[") ? name : "{" + name + "}";
    }

    /** Shows the timing paths of a selection in a path report window with a footer. */
    public static void show(ViewContext view, ui.data.Selection selection, String footer) {
        java.util.List<ui.data.timing.TimingPath> paths = new java.util.ArrayList<ui.data.timing.TimingPath>();
        for (ui.data.SelectableObject o : selection.getSelectedObjects()) {
            if (o instanceof ui.data.timing.TimingPath) {
                paths.add((ui.data.timing.TimingPath) o);
            }
        }
        view.getPathReportManager().showPaths(paths, footer);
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
