package ui.core.reports.base.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.buildsummary.ReportData;
import ui.core.reports.base.ReportBase;

/**
 * Which reports lie below another: the reports of the same summary whose files are inside the
 * parent's folder (a report whose file is a folder of results).
 */
public class ReportHierarchy {

	public static List<ReportBase> collectChildren(ReportBase parent) {
		List<ReportBase> children = new ArrayList<>();
		File dir = parent.getFile();
		ReportData data = parent.getReportData();
		if (dir == null || data == null || !dir.isDirectory()) {
			return children;
		}
		String root = dir.getAbsolutePath() + File.separator;
		for (ReportBase r : data.getReports()) {
			File f = r.getFile();
			if (r != parent && f != null && f.getAbsolutePath().startsWith(root)) {
				children.add(r);
			}
		}
		return children;
	}
}
