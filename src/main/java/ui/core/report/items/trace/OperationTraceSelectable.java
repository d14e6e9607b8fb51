package ui.core.report.items.trace;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The operation trace of a link strategy (the steps the build ran and their times), shown as text.
 The strategy is the link
 * strategy (LinkStrategySelectable) it belongs to.
 */
public class OperationTraceSelectable extends ReportBase {

	public OperationTraceSelectable(Report report, Object strategy) {
		super(report, strategy);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.OPERATION_TRACE_REPORT;
	}
}
