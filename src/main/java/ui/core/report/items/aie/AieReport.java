package ui.core.report.items.aie;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * A report of a build's system diagram or AI Engine compile: the system diagram of the step (primary)
 * and its platform diagram come from the same SYSTEM_DIAGRAM report; an AI Engine compiler report is
 * the compile summary of the AI Engine.
 */
public class AieReport extends ReportBase {
	private final boolean primary;

	/**
	 * @param owner   the link strategy (or run) the report belongs to
	 * @param primary for a system diagram report: the system diagram (true) or the platform diagram (false)
	 */
	public AieReport(Report report, Object owner, boolean primary) {
		super(report, owner);
		this.primary = primary;
	}

	/** Whether this is the AI Engine compiler's report (its compile summary). */
	public boolean isCompileReport() {
		return getReport() != null && (getReport().getReportType() == Report.ReportType.AIE_COMPILER_REPORT
				|| getReport().getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR);
	}

	@Override
	public ReportKind getReportKind() {
		if (isCompileReport()) {
			return ReportKind.AIE_COMPILE_REPORT;
		}
		return primary ? ReportKind.SYSTEM_DIAGRAM_REPORT : ReportKind.PLATFORM_DIAGRAM_REPORT;
	}

	/** A diagram's view: its parts and connections (a compile report shows its files). */
	@Override
	protected ui.views.BaseView createView() {
		return isCompileReport() ? null : new SystemDiagramView(this, primary);
	}
}
