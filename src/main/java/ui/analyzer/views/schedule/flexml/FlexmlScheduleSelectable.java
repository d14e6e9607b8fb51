/*
 * Collects the FLEXML_SCHEDULE report files from a run's summary and passes them, along with the
 * run's report data, to the ReportBase constructor. Reports of other types are left out.
 */
package ui.analyzer.views.schedule.flexml;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Summary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.buildsummary.RunContainer;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/**
 * The schedule of a graph compile (its FLEXML_SCHEDULE reports), shown as text.
 */
public class FlexmlScheduleSelectable extends ReportBase {

	public FlexmlScheduleSelectable(RunContainer context) {
		// scheduleFiles is static, so it can run inside the super call before the object exists. A
		// null context passes null report data.
		super(context != null ? context.getReportData() : null, scheduleFiles(context));
	}

	private static List<File> scheduleFiles(RunContainer context) {
		List<File> files = new ArrayList<>();
		// Without a context, report data or summary, the list stays empty.
		Summary summary = context != null && context.getReportData() != null ? context.getReportData().getSummary() : null;
		if (summary != null) {
			for (Report r : summary.getReports()) {
				if (r.getReportType() == Report.ReportType.FLEXML_SCHEDULE) {
					// The files keep the summary's report order. For example, two schedule reports
					// among five reports give a two-file list.
					files.add(r.getReportFile().toFile());
				}
			}
		}
		return files;
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.FLEXML_SCHEDULE_REPORT;
	}
}
