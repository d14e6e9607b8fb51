package ui.app.reports.model.holders;

import java.io.File;

import ui.buildsummary.ReportData;

/**
 * A summary the analyzer has open (one entry of its list of open summaries): the summary file and the
 * data read from it.
 */
public class ReportHolder {
	private final ReportData data;

	public ReportHolder(ReportData data) {
		this.data = data;
	}

	public ReportData getReportData() {
		return data;
	}

	public File getFile() {
		return data.getFile();
	}

	public String getPath() {
		return data.getPath();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ReportHolder && data.equals(((ReportHolder) o).data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}

	@Override
	public String toString() {
		return getPath();
	}
}
