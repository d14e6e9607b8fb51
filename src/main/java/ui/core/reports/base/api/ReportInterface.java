package ui.core.reports.base.api;

import java.io.File;
import java.util.List;

import ui.core.reports.base.ReportBase;

/**
 * A report that stands for a folder of results rather than a single file: it names the file that
 * holds its data and the reports below it.
 */
public interface ReportInterface {
	/** The file holding the report's data, or null when none can be found. */
	File getReportFile();

	String getReportId();

	/** The reports of the same summary that lie below this one. */
	List<ReportBase> getChildReports();

	/** Whether the report is listed on its own (not only under another report). */
	boolean isPrimaryReport();
}
