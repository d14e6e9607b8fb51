package ui.core.report.items.kernel;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The kernel service report of a link strategy, shown as text.
 The strategy is the link
 * strategy (LinkStrategySelectable) it belongs to.
 */
public class KernelServiceSelectable extends ReportBase {

	public KernelServiceSelectable(Report report, Object strategy) {
		super(report, strategy);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.KERNEL_SERVICE_REPORT;
	}
}
