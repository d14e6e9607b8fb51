package ui.analyzer.views.reports.estimate;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The system estimate report of a link strategy (resources and timing estimated before implementation), shown as text.
 The strategy is the link
 * strategy (LinkStrategySelectable) it belongs to.
 */
public class SystemEstimateSelectable extends ReportBase {

	public SystemEstimateSelectable(Report report, Object strategy) {
		super(report, strategy);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.SYSTEM_ESTIMATE_REPORT;
	}
}
