package ui.core.runs.dialogs;

import ui.buildsummary.RunSummaryData;
import ui.core.buildsummary.dialogs.SetCompileSummaryDialog;
import ui.core.reports.base.ReportBase;

/**
 * Asks for the AI Engine compile summary that a report of a run needs (e.g. the trace report, which
 * runs on the compiler's work folder): the run summary of the report's run then names that folder.
 * After OK the report is loaded again when its view is open.
 */
@SuppressWarnings("serial")
public class CompileSummaryDialog extends SetCompileSummaryDialog {
	private final ReportBase report;
	private boolean opening;

	public CompileSummaryDialog(ReportBase report) {
		super((RunSummaryData) report.getRunSelectable());
		this.report = report;
	}

	public ReportBase getReportBase() {
		return report;
	}

	/** Shows the dialog (builds its content first, as showDialog does). */
	@Override
	@SuppressWarnings("deprecation")
	public void show() {
		if (opening) {
			super.show();
			return;
		}
		opening = true;
		try {
			showDialog();
		} finally {
			opening = false;
		}
	}

	@Override
	public void okPressed() {
		super.okPressed();
		if (!isVisible() && report.getView() != null) {
			report.reload(0);
		}
	}
}
