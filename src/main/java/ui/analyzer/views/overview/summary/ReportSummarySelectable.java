package ui.analyzer.views.overview.summary;

import ui.core.build.run.RunSelectable;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The summary item of a run: the run's summary file, shown as text.
 */
public class ReportSummarySelectable extends ReportBase {
	private final RunSelectable run;

	public ReportSummarySelectable(RunSelectable run) {
		super(run.getSummaryFile());
		this.run = run;
	}

	public RunSelectable getRun() {
		return run;
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.RUN_OVERVIEW_REPORT;
	}

	@Override
	public String getName() {
		return run.getName() + " Summary";
	}
}
