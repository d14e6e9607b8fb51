package ui.timing.summary;

import java.io.File;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The timing summary of a link strategy: its timing summary files (the text report and the concise
 * protobuf one). The strategy is the LinkStrategySelectable it belongs to.
 */
public class TimingSummarySelectable extends ReportBase {

	public TimingSummarySelectable(Object strategy, List<File> files) {
		super(strategy, files);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.TIMING_SUMMARY_REPORT;
	}

	/** Its view: the timing summary chart (the summary files as they are, no toolbar). */
	@Override
	protected ui.views.BaseView createView() {
		return createViewFor(new ui.timing.summary.table.TimingSummaryPanel(this));
	}

	/** The text timing summary (the first file). */
	public File getSummaryFile() {
		return getFile();
	}
}
