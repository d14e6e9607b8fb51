package ui.data.timing;

/** The report that Report Timing writes to: its name (null: the next "timing_N"). */
public class ReportTimingTarget {

    private final String reportName;

    public ReportTimingTarget(String reportName) {
        this.reportName = reportName;
    }

    public String getReportName() {
        return reportName;
    }
}
