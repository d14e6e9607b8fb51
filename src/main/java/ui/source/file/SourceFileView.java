package ui.source.file;

import ui.frmwork.AppContext;
import ui.modules.reports.base.frames.ReportFrame;

/** The tab of a source file report: the source text of the file, with its path under it. */
class SourceFileView extends ReportFrame {

    private static final long serialVersionUID = 1L;

    SourceFileView(SourceFile report) {
        super(report, AppContext.createComponent(report.getReportCategory(), report.getSourceFile()));
    }
}
