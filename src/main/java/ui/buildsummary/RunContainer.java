package ui.buildsummary;

import java.io.File;

/**
 * What the runs and reports of a summary belong to: the summary file and its data (ReportData).
 */
public interface RunContainer {
	/** The summary file (run, build or graph compile summary). */
	File getSummaryFile();

	ReportData getReportData();
}
