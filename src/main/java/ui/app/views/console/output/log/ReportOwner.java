package ui.app.views.console.output.log;

/**
 * What a log report belongs to (the run or compile that wrote the log). The log report keeps it so
 * that its owner can be found from the report (LogReport.getOwner).
 */
public interface ReportOwner {
}
