package ui.timing.summary;

import java.io.File;
import java.util.List;

import ui.buildsummary.LinkStrategySelectable;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.timing.summary.TimingSummary.SummaryKey;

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

	/**
	 * Its view: the timing summary chart (the summary files, no toolbar); the text summary's page shows
	 * its formatted slacks and whether the strategy met its timing constraints.
	 */
	@Override
	protected ui.views.BaseView createView() {
		return createViewFor(new ui.timing.summary.table.TimingSummaryPanel(this) {
			@Override
			protected String read(File f) {
				List<String> lines = f.equals(getSummaryFile()) ? TimingSummary.readSummaryLines(TimingSummarySelectable.this) : List.of();
				return lines.isEmpty() ? super.read(f) : format(lines);
			}
		});
	}

	private String format(List<String> lines) {
		boolean met = getStrategy() instanceof LinkStrategySelectable && ((LinkStrategySelectable) getStrategy()).isConstraintsMet();
		return "Timing constraints: " + (met ? "met" : "not met") + " (" + TimingSummary.formatValue(SummaryKey.CONSTRAINTS_MET_MESSAGE, lines) + ")\n\n"
				+ row("Setup", "WNS", "TNS", SummaryKey.SETUP_WORST_SLACK, lines)
				+ row("Hold", "WHS", "THS", SummaryKey.HOLD_WORST_SLACK, lines)
				+ row("Pulse width", "WPWS", "TPWS", SummaryKey.PULSEWIDTH_WORST_SLACK, lines);
	}

	/** One check: the worst and total slack and the failing of all endpoints (the keys after the worst slack). */
	private static String row(String check, String worst, String total, SummaryKey worstKey, List<String> lines) {
		SummaryKey[] k = SummaryKey.values();
		int i = worstKey.ordinal();
		return String.format("%-12s worst slack (%s) %s, total slack (%s) %s, failing endpoints %s of %s%n", check + ":", worst,
				TimingSummary.formatValue(worstKey, lines), total, TimingSummary.formatValue(k[i + 1], lines),
				TimingSummary.formatValue(k[i + 2], lines), TimingSummary.formatValue(k[i + 3], lines));
	}

	/** The text timing summary (the first file). */
	public File getSummaryFile() {
		return getFile();
	}
}
