package ui.text.file;

import ui.modules.reports.base.frames.ReportFrame;

/** The tab of a text file report: the file's text, with its path under it. */
class TextFileController extends ReportFrame {

    private static final long serialVersionUID = 1L;

    TextFileController(TextFile report) {
        super(report, new TextFileView(report));
    }
}
