package ui.project.reports.standard.utilization.files;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.SwingUtilities;

import com.xilinx.frank.frameworks.Report;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.core.navigator.categories.ReportCategory;

/**
 * The files of a utilization report. A utilization report is a data file (".xutil" or ".pb") with its
 * text report (".rpt") of the same base name beside it; the per-type reports of a link
 * (utilization, SLR utilization placed/routed, system estimate) are told apart by the words of
 * their names ("..._slr_util_placed.rpt").
 */
public final class UtilizationReportFiles {

	/** The extensions of the files a utilization report reads, data files first. */
	private static final List<String> EXTENSIONS = Arrays.asList("xutil", "pb", "rpt");

	/** Words of a report type's name that name no file (prefixes shared by all types). */
	private static final Set<String> GENERIC_WORDS = new HashSet<>(Arrays.asList("global", "kernel", "report"));

	private UtilizationReportFiles() {
	}

	/**
	 * The files of the report an xutil file belongs to: the file itself, then the files of the same
	 * base name and a report extension in its folder that exist. An empty list for null.
	 */
	public static List<File> findReportFiles(File xutilFile) {
		List<File> files = new ArrayList<>();
		if (xutilFile == null) {
			return files;
		}
		files.add(xutilFile);
		String base = baseName(xutilFile);
		File dir = xutilFile.getAbsoluteFile().getParentFile();
		for (String ext : EXTENSIONS) {
			File f = new File(dir, base + "." + ext);
			if (f.isFile() && !sameFile(f, xutilFile)) {
				files.add(f);
			}
		}
		return files;
	}

	/** Of the given files, those a utilization report reads (by extension), in their order; never null. */
	public static List<File> selectReportFiles(List<File> files) {
		List<File> selected = new ArrayList<>();
		if (files != null) {
			for (File f : files) {
				if (f != null && EXTENSIONS.contains(extension(f)) && !selected.contains(f)) {
					selected.add(f);
				}
			}
		}
		return selected;
	}

	/**
	 * The file that goes with a report file: the text report (".rpt") of a data file, the data file
	 * (".xutil", else ".pb") of a text report; null when none exists beside it.
	 */
	public static File associatedFile(File report) {
		if (report == null) {
			return null;
		}
		String base = baseName(report);
		File dir = report.getAbsoluteFile().getParentFile();
		List<String> candidates = "rpt".equals(extension(report)) ? Arrays.asList("xutil", "pb") : Arrays.asList("rpt");
		for (String ext : candidates) {
			File f = new File(dir, base + "." + ext);
			if (f.isFile()) {
				return f;
			}
		}
		return null;
	}

	/**
	 * The file of the list that holds the given report type: one whose name has every word of the
	 * type's name (but GLOBAL/KERNEL/REPORT), a text report preferred, then the one with the fewest
	 * other words. Null when none matches.
	 */
	public static File findReportFile(Report.ReportType reportType, List<File> files) {
		if (reportType == null || files == null || reportType == Report.ReportType.RT_UNKNOWN) {
			return null;
		}
		Set<String> wanted = new HashSet<>();
		for (String w : reportType.name().toLowerCase(Locale.ROOT).split("_")) {
			if (!w.isEmpty() && !GENERIC_WORDS.contains(w)) {
				wanted.add(w);
			}
		}
		File best = null;
		int bestScore = Integer.MAX_VALUE;
		for (File f : files) {
			if (f == null) {
				continue;
			}
			Set<String> words = new HashSet<>(Arrays.asList(baseName(f).toLowerCase(Locale.ROOT).split("[_.\\-\\s]+")));
			if (!words.containsAll(wanted)) {
				continue;
			}
			int score = (words.size() - wanted.size()) * 2 + ("rpt".equals(extension(f)) ? 0 : 1);
			if (score < bestScore) {
				best = f;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * The open utilization report (category UTILIZATION_REPORT) whose view holds the given view (a
	 * UtilizationTreeView), or null. Typed by the caller, so this class needs neither report class.
	 */
	@SuppressWarnings("unchecked")
	public static <R extends ReportBase> R findReport(Component treeView) {
		if (treeView == null) {
			return null;
		}
		for (ReportBase report : ReportFiles.getOpenReports(true)) {
			if (report.getCategory() != ReportCategory.UTILIZATION_REPORT) {
				continue;
			}
			Component view = report.getView();
			if (view != null && (view == treeView || SwingUtilities.isDescendingFrom(treeView, view))) {
				return (R) report;
			}
		}
		return null;
	}

	private static String extension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	private static String baseName(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot <= 0 ? name : name.substring(0, dot);
	}

	private static boolean sameFile(File a, File b) {
		return a.getAbsoluteFile().equals(b.getAbsoluteFile());
	}
}
