package ui.core.report.summary.compile;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The compile summary of a kernel (one of the kernel's report items): the summary page's "Compile
 * Summary" link activates it, which opens its report in the workspace.
 */
public class CompileSummarySelectable extends ReportBase {

	public CompileSummarySelectable(Report report, Object owner) {
		super(report, owner);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.COMPILE_SUMMARY_REPORT;
	}
}
