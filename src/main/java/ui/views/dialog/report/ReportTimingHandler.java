package ui.views.dialog.report;

import ui.data.timing.ReportTimingTarget;

/** A handler of Report Timing that reports the paths from a source to a destination. */
public interface ReportTimingHandler {

    /**
     * Reports the paths from a source to a destination (Tcl object expressions, either may be
     * empty: any) into a target report.
     *
     * @return the command's status (0: done)
     */
    int runReport(boolean interactive, String from, String to, ReportTimingTarget target);
}
