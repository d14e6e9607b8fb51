package ui.core.reports.base;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.buildsummary.ReportData;

/**
 * A report that runs a tool on its files before showing them (e.g. the trace analysis): the base of
 * such reports, with the summary's folder as the tool's working folder.
 */
public abstract class BaseReport extends ReportBase {

	protected BaseReport() {
	}

	protected BaseReport(File file) {
		super(file);
	}

	protected BaseReport(Report report, ReportData reportData) {
		super(report, reportData);
	}

	protected BaseReport(ReportData reportData, File file) {
		super(reportData, file);
	}
}
