package ui.project.reports.types;

import java.util.Collections;
import java.util.List;

import com.xilinx.frank.frameworks.Report;

/**
 * The report types a utilization report shows, in the order of its tree: the accelerators' (kernel)
 * estimates first, then the device's utilization after placement and routing.
 */
public final class ReportTypeLists {

	/** Utilization of the accelerators (kernels): the system estimate of the link. */
	public static final List<Report.ReportType> acceleratorTypes = Collections.unmodifiableList(List.of(
			Report.ReportType.GLOBAL_SYSTEM_ESTIMATE));

	/** Utilization of the device: the whole design, then per SLR after placement and after routing. */
	public static final List<Report.ReportType> deviceTypes = Collections.unmodifiableList(List.of(
			Report.ReportType.GLOBAL_REPORT_UTILIZATION,
			Report.ReportType.GLOBAL_SLR_UTIL_PLACED,
			Report.ReportType.GLOBAL_SLR_UTIL_ROUTED));

	private ReportTypeLists() {
	}
}
