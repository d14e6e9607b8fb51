package ui.core.common;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import ui.aie.events.AieTraceReport;
import ui.aie.graph.view.AieGraphReport;
import ui.buildsummary.ReportData;
import ui.buildsummary.RunContainer;
import ui.core.reports.base.ReportBase;
import ui.html.file.HtmlFile;
import ui.profile.deadlock.PlDeadlockReport;
import ui.profile.tables.ProfileSummaryReport;
import ui.text.file.TextFile;
import ui.utilization.report.UtilizationReport;
import ui.utils.AppEnvironment;

/**
 * Makes the report items of the reports of a summary: each report type maps to the report class that
 * shows it; a type no class shows is shown as a plain file or left out.
 */
public class ReportMapper {

	private static final Map<Report.ReportType, BiFunction<Report, ReportData, ReportBase>> CLASSES = new EnumMap<>(Report.ReportType.class);
	private static final Map<Report.ReportType, BiFunction<Report, ReportData, ReportBase>> FACTORIES =
			new EnumMap<>(Report.ReportType.class);

	static {
		CLASSES.put(Report.ReportType.PROFILE_SUMMARY, ProfileSummaryReport::new);
		CLASSES.put(Report.ReportType.PL_DEADLOCK, PlDeadlockReport::new);
		CLASSES.put(Report.ReportType.GLOBAL_REPORT_UTILIZATION, UtilizationReport::new);
		CLASSES.put(Report.ReportType.AIE_EVENT_TRACE, AieTraceReport::new);
		CLASSES.put(Report.ReportType.WAVEFORM_DATABASE, AieTraceReport::new);
		// the graph report's constructor for a summary's report is protected: an anonymous subclass reaches it
		CLASSES.put(Report.ReportType.AIE_GRAPH, (report, data) -> new AieGraphReport(report, data) { });
	}

	/** Makes the reports of a type with the given factory instead of its report class. */
	public static void register(Report.ReportType type, BiFunction<Report, ReportData, ReportBase> factory) {
		FACTORIES.put(type, factory);
	}

	/**
	 * The report items of one report of a summary: none for run logs (the run makes one log item for
	 * all of them) and for types nothing shows.
	 */
	public static Collection<ReportBase> map(Report report, RunContainer context) {
		List<ReportBase> result = new ArrayList<>();
		if (report == null || report.getReportType() == Report.ReportType.RUN_LOG) {
			return result;
		}
		ReportData data = context != null ? context.getReportData() : null;
		ReportBase item = null;
		BiFunction<Report, ReportData, ReportBase> factory = FACTORIES.get(report.getReportType());
		if (factory != null) {
			item = factory.apply(report, data);
		} else if (CLASSES.containsKey(report.getReportType())) {
			item = create(() -> CLASSES.get(report.getReportType()).apply(report, data));
		}
		if (item == null) {
			item = createFileReport(report);
		}
		if (item != null) {
			result.add(item);
		}
		return result;
	}

	/**
	 * Where a file a summary names is now, for a report of that summary (the summary may have been
	 * moved or copied since the paths were written): the file itself when it exists, else the file
	 * found under the parent report's folder by its path's last parts (the longest that exists),
	 * else the file as named.
	 */
	public static File map(ReportBase parent, File file) {
		if (file == null || file.exists() || parent == null || parent.getFile() == null) {
			return file;
		}
		File base = parent.getFile().getAbsoluteFile().getParentFile();
		if (base == null) {
			return file;
		}
		List<String> parts = new ArrayList<>();
		for (File f = file; f != null && !f.getName().isEmpty(); f = f.getParentFile()) {
			parts.add(0, f.getName());
		}
		for (int start = 0; start < parts.size(); start++) {
			File candidate = base;
			for (String part : parts.subList(start, parts.size())) {
				candidate = new File(candidate, part);
			}
			if (candidate.exists()) {
				return candidate;
			}
		}
		return file;
	}

	/** A plain HTML or text view of the report's file, for the types no report class shows. */
	private static ReportBase createFileReport(Report report) {
		File file = report.getReportFile() != null ? report.getReportFile().toFile() : null;
		if (file == null || file.isDirectory()) {
			return null;
		}
		switch (report.getFileType()) {
			case HTML:
				return create(() -> new HtmlFile(file));
			case TEXT:
			case JSON:
			case XML:
			case CSV:
			case TCL:
				return create(() -> new TextFile(file));
			default:
				return null;
		}
	}

	/** The report made, or null when making it fails (logged). */
	public static ReportBase create(Supplier<ReportBase> report) {
		try {
			return report.get();
		} catch (RuntimeException e) {
			AppEnvironment.logThrowable(e);
			return null;
		}
	}
}
