package ui.core.reports.base.util;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import ui.app.reports.model.holders.ReportHolder;
import ui.app.summaries.XclbinData;
import ui.buildsummary.BuildContext;
import ui.buildsummary.FlexmlSummarySelectable;
import ui.buildsummary.LinkStrategySelectable;
import ui.buildsummary.ReportData;
import ui.buildsummary.RunSummaryData;
import ui.core.buildsummary.BuildSummaryData;
import ui.core.common.ReportMapper;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.view.report.doc.ReportView;
import ui.flexml.layout.FusedGraphReport;
import ui.flexml.layout.MappedGraphReport;
import ui.flexml.layout.OrgGraphReport;
import ui.frmwork.AppContext;
import ui.html.file.HtmlFile;
import ui.logreport.RunLogSelectable;
import ui.profile.tables.ProfileSummaryReport;
import ui.runsummary.RunSummaryReport;
import ui.source.file.SourceFile;
import ui.text.file.TextFile;
import ui.utilization.report.UtilizationReport;
import ui.utils.AppEnvironment;
import ui.utils.filters.ItemFilter;
import ui.views.manager.ViewManager;

/**
 * The analyzer's report registry: which report opens a file (by its kind), the reports and summaries
 * that are open, and opening a report's view in the workspace tabs of the current window.
 */
public class ReportFiles {

	private static final List<ReportBase> OPEN = new CopyOnWriteArrayList<>();
	private static final List<ReportHolder> HOLDERS = new CopyOnWriteArrayList<>();
	private static final List<XclbinData> XCLBINS = new CopyOnWriteArrayList<>();
	private static final List<Consumer<ReportBase>> LISTENERS = new CopyOnWriteArrayList<>();

	static {
		// the graphs of a flexml summary
		ReportMapper.register(Report.ReportType.FLEXML_ORG_GRAPH, OrgGraphReport::new);
		ReportMapper.register(Report.ReportType.FLEXML_FUSED_GRAPH, FusedGraphReport::new);
		ReportMapper.register(Report.ReportType.FLEXML_MAPPED_GRAPH, MappedGraphReport::new);
	}

	// ------------------------------------------------------------------------------- opening files

	/** The report kind a file opens as, or null when the analyzer does not open it. */
	public static ReportKind kindOf(File file) {
		if (file == null) {
			return null;
		}
		String name = file.getName().toLowerCase();
		if (name.endsWith(".run_summary")) {
			return ReportKind.RUN_SUMMARY_REPORT;
		}
		if (name.endsWith(".flexml_summary")) {
			return ReportKind.RUN_OVERVIEW_REPORT;
		}
		if (name.endsWith(".link_summary")) {
			return ReportKind.COMPILE_SUMMARY_REPORT;
		}
		if (name.endsWith(".aiecompile_summary") || name.startsWith("aie") && name.endsWith(".compile_summary")) {
			return ReportKind.AIE_COMPILE_REPORT;
		}
		if (isProfileSummary(file)) {
			return ReportKind.PROFILE_SUMMARY_REPORT;
		}
		for (ReportKind k : new ReportKind[] { ReportKind.UTILIZATION_REPORT, ReportKind.LOG_REPORT, ReportKind.HTML_FILE,
				ReportKind.SOURCE_FILE, ReportKind.TEXT_FILE }) {
			if (k.matches(name)) {
				return k;
			}
		}
		return null;
	}

	/** A profile summary: a .pb file whose first message is a profile summary. */
	private static boolean isProfileSummary(File file) {
		if (!file.getName().toLowerCase().endsWith(".pb") || !file.isFile()) {
			return false;
		}
		try (InputStream in = new FileInputStream(file)) {
			return ui.data.vitis.protobuf.Profile.ProfileSummary.parseDelimitedFrom(in) != null;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	/** Makes the report that shows a file (nothing is opened), or null when no report shows it. */
	public static ReportBase createReport(File file) {
		ReportKind kind = kindOf(file);
		if (kind == null || !file.exists()) {
			return null;
		}
		switch (kind) {
			case RUN_SUMMARY_REPORT: {
				RunSummaryData data = new RunSummaryData(file);
				ReportBase report = ReportMapper.create(() -> new RunSummaryReport(data));
				if (report != null) {
					addHolder(data.getReportData());
				}
				return report;
			}
			case RUN_OVERVIEW_REPORT: {
				// a flexml summary: its items (graphs, summary, logs) under one holder; its summary item opens
				RunSummary summary = new RunSummary(file.toPath());
				ReportData data = new ReportData(file, summary, null);
				FlexmlSummarySelectable flexml = new FlexmlSummarySelectable(data, summary);
				data.setOwner(flexml);
				data.setReports(flexml.getSelectables());
				addHolder(data);
				for (ReportBase item : flexml.getSelectables()) {
					if (item.getReportKind() == ReportKind.RUN_OVERVIEW_REPORT) {
						return item;
					}
				}
				return null;
			}
			case COMPILE_SUMMARY_REPORT: {
				// a link summary: one strategy per step of its build under one holder; the first strategy's first item opens
				BuildSummaryData build = new BuildSummaryData(file);
				ReportData data = new ReportData(file, build.getSummary(), build);
				BuildContext context = new BuildContext(build.getSummary(), null);
				for (BuildStep step : build.getSummary().getBuildTarget().getBuildSteps()) {
					data.getSelectables().add(new LinkStrategySelectable(context, step));
				}
				addHolder(data);
				return data.getSelectables().isEmpty() || data.getSelectables().get(0).getSelectables().isEmpty() ? null
						: data.getSelectables().get(0).getSelectables().get(0);
			}
			case AIE_COMPILE_REPORT: {
				// an AI Engine compile summary: its report items (the graph...) under one holder; the first opens
				BuildSummaryData build = new BuildSummaryData(file);
				ReportData data = new ReportData(file, build.getSummary(), build);
				List<ReportBase> items = new ArrayList<>();
				for (Report r : build.getSummary().getReports()) {
					items.addAll(ReportMapper.map(r, data));
				}
				data.setReports(items);
				addHolder(data);
				return items.isEmpty() ? orText(null, file) : items.get(0);
			}
			case PROFILE_SUMMARY_REPORT:
				return ReportMapper.create(() -> new ProfileSummaryReport(file));
			case UTILIZATION_REPORT:
				return ReportMapper.create(() -> new UtilizationReport(file));
			case LOG_REPORT:
				return ReportMapper.create(() -> new RunLogSelectable(file));
			case HTML_FILE:
				return ReportMapper.create(() -> new HtmlFile(file));
			case SOURCE_FILE:
				return orText(ReportMapper.create(() -> new SourceFile(file)), file);
			default:
				return orText(null, file);
		}
	}

	private static ReportBase orText(ReportBase report, File file) {
		return report != null ? report : ReportMapper.create(() -> new TextFile(file));
	}

	/**
	 * Opens a file in the analyzer: its report's view in the workspace. Returns the report, or null
	 * (with a message) when the file is missing or no report shows it.
	 */
	public static ReportBase openFile(File file) {
		if (file == null || !file.exists()) {
			AppContext.showWarning("The file '" + (file == null ? "" : file.getAbsolutePath()) + "' does not exist.", "Open File");
			return null;
		}
		ReportBase existing = findOpenReport(file);
		if (existing != null) {
			openReport(existing);
			return existing;
		}
		ReportBase report = createReport(file);
		if (report == null) {
			AppContext.showWarning("The analyzer cannot open '" + file.getName() + "'.", "Open File");
			return null;
		}
		openReport(report);
		return report;
	}

	/**
	 * Makes AppContext.openFile (command line, recent lists, links) open the analyzer's files as reports in
	 * the workspace; a file no report shows is left to AppContext (source editor). Shows the summary tree.
	 */
	public static void install() {
		AppContext.setFileOpener(folderOrFile -> {
			// a folder (an AI Engine compile folder) opens as its compile summary
			Path summary = folderOrFile.isDirectory() ? BuildSummaryMgr.getBuildSummary(folderOrFile.toPath()).getBuildSummaryFile() : null;
			File f = summary != null ? summary.toFile() : folderOrFile;
			if (f.isDirectory()) {
				AppContext.showWarning("The folder '" + f.getAbsolutePath() + "' holds no compile summary.", "Open File");
				return true;
			}
			if (kindOf(f) == null || !f.isFile()) {
				return false;
			}
			ReportBase report = findOpenReport(f);
			if (report == null) {
				report = createReport(f);
			}
			if (report == null) {
				return false;
			}
			openReport(report);
			return true;
		});
		// the summary tree of the open summaries, in the navigator pane
		if (SwingUtilities.isEventDispatchThread()) {
			ui.core.navigator.SummaryNavigator.install();
		} else {
			SwingUtilities.invokeLater(ui.core.navigator.SummaryNavigator::install);
		}
	}

	/**
	 * Opens items of a list (file paths or files, e.g. the last session's): each file's report in the
	 * workspace. With check, a missing file is reported. A summary that is already open is brought to
	 * the front; the notice saying so (id "compile_summary_already_open") is left out when the filter
	 * takes it.
	 */
	@SuppressWarnings("rawtypes")
	public static void openItems(List items, boolean check, ItemFilter quiet) {
		if (items == null) {
			return;
		}
		for (Object item : items) {
			File file = item instanceof File ? (File) item : item == null ? null : new File(item.toString());
			if (file == null || !file.exists()) {
				if (check && file != null) {
					AppContext.showWarning("The file '" + file.getAbsolutePath() + "' does not exist.", "Open File");
				}
				continue;
			}
			ReportBase existing = findOpenReport(file);
			if (existing != null) {
				openReport(existing);
				ItemFilter.Item notice = () -> "compile_summary_already_open";
				if (quiet == null || !quiet.accept(notice)) {
					AppContext.showInfoDialog("'" + file.getName() + "' is already open.", "Open File");
				}
				continue;
			}
			ReportBase report = createReport(file);
			if (report != null) {
				openReport(report);
			} else if (check) {
				AppContext.showWarning("The analyzer cannot open '" + file.getName() + "'.", "Open File");
			}
		}
	}

	/** The open report showing this file, or null. */
	public static ReportBase findOpenReport(File file) {
		File abs = file.getAbsoluteFile();
		for (ReportBase r : OPEN) {
			if (r.getFile() != null && r.getFile().getAbsoluteFile().equals(abs)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Opens a report: a report already open (the same report, isSameAs, of the same file) is brought to the front,
	 * otherwise the report is added to the open reports and its view docked in the workspace of the
	 * current window (when there is one).
	 */
	public static void openReport(ReportBase report) {
		if (report == null) {
			return;
		}
		ReportBase target = report;
		for (ReportBase r : OPEN) {
			if (r == report || r.isSameAs(report) && java.util.Objects.equals(r.getFile(), report.getFile())) {
				target = r;
				break;
			}
		}
		if (!OPEN.contains(target)) {
			OPEN.add(target);
			target.init();
		}
		activateHolder(target);
		ReportView view = target.getView();
		ViewManager vm = AppContext.getInstance().getViewManager();
		if (vm != null && view != null) {
			vm.addView(view, true);
		}
		for (Consumer<ReportBase> l : LISTENERS) {
			l.accept(target);
		}
	}

	/** Opens several reports in order (on the event thread); quiet opens log nothing. */
	public static void openReports(List<ReportBase> reports, String title, String message, boolean quiet, Runnable whenDone) {
		Runnable open = () -> {
			if (!quiet) {
				AppEnvironment.log(title + ": " + message + " (" + reports.size() + ")");
			}
			for (ReportBase r : reports) {
				openReport(r);
			}
			if (whenDone != null) {
				whenDone.run();
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			open.run();
		} else {
			SwingUtilities.invokeLater(open);
		}
	}

	/** Forgets a report whose view was closed. */
	public static void reportClosed(ReportBase report) {
		OPEN.remove(report);
	}

	/** Calls the listener with each report opened from now on. */
	public static void addOpenListener(Consumer<ReportBase> listener) {
		LISTENERS.add(listener);
	}

	public static void removeOpenListener(Consumer<ReportBase> listener) {
		LISTENERS.remove(listener);
	}

	/** The open reports; without hidden ones, only those whose view is open. */
	public static List<ReportBase> getOpenReports(boolean includeHidden) {
		List<ReportBase> list = new ArrayList<>();
		for (ReportBase r : OPEN) {
			if (includeHidden || r.hasView()) {
				list.add(r);
			}
		}
		return list;
	}

	// ------------------------------------------------------------------------------- summaries

	public static void addHolder(ReportData data) {
		ReportHolder holder = new ReportHolder(data);
		if (!HOLDERS.contains(holder)) {
			HOLDERS.add(holder);
		}
	}

	public static void addXclbin(XclbinData data) {
		if (!XCLBINS.contains(data)) {
			XCLBINS.add(data);
		}
	}

	/** The summaries open in the analyzer. */
	/**
	 * The report's summary becomes the active holder of the workspace (the session remembers it);
	 * a report without a summary leaves the active holder as it is.
	 */
	public static void activateHolder(ReportBase report) {
		ReportData data = report != null ? report.getReportData() : null;
		if (data == null || data.getFile() == null) {
			return;
		}
		ReportHolder holder = new ReportHolder(data);
		int index = HOLDERS.indexOf(holder);
		if (index < 0) {
			HOLDERS.add(holder);
		} else {
			holder = HOLDERS.get(index);
		}
		AppContext.setActiveHolder(holder);
	}

	public static List<ReportHolder> getHolders() {
		return new ArrayList<>(HOLDERS);
	}

	/** The reports of a summary; with openOnly, only those open in the workspace. */
	public static List<ReportBase> getSummaryReports(ReportData data, boolean openOnly) {
		List<ReportBase> list = new ArrayList<>();
		if (data == null) {
			return list;
		}
		for (ReportBase r : data.getReports()) {
			if (!openOnly || OPEN.contains(r)) {
				list.add(r);
			}
		}
		return list;
	}

	/** The open reports of files inside the binary container's folder; with openOnly, those open. */
	public static List<ReportBase> getXclbinReports(XclbinData xclbin, boolean openOnly) {
		List<ReportBase> list = new ArrayList<>();
		if (xclbin == null) {
			return list;
		}
		File dir = xclbin.getFile().getAbsoluteFile().getParentFile();
		for (ReportBase r : OPEN) {
			File f = r.getFile();
			if (f != null && dir != null && dir.equals(f.getAbsoluteFile().getParentFile())) {
				list.add(r);
			}
		}
		return openOnly ? list : Collections.unmodifiableList(list);
	}

	// ------------------------------------------------------------------------------- a report's files

	/**
	 * The file holding a report's data: its file, or for a folder the first readable file in it that
	 * the report accepts (by name order); null when there is none.
	 */
	public static File findReportFile(ReportBase report) {
		File f = resolveFile(report);
		if (f == null || !f.isDirectory()) {
			return f;
		}
		File[] inside = f.listFiles(File::isFile);
		if (inside == null) {
			return null;
		}
		Arrays.sort(inside);
		for (File candidate : inside) {
			if (report.accepts(candidate)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * The report's file; a file that does not exist where the summary says is looked up by name in
	 * the summary's folder.
	 */
	public static File resolveFile(ReportBase report) {
		File f = report.getFile();
		if (f == null || f.exists()) {
			return f;
		}
		ReportData data = report.getReportData();
		if (data != null && data.getFile() != null) {
			File candidate = new File(data.getFile().getAbsoluteFile().getParentFile(), f.getName());
			if (candidate.exists()) {
				return candidate;
			}
		}
		return f;
	}

	/** Whether the report's files can be read (on disk, or in its summary's archive). */
	public static boolean isAvailable(ReportBase report) {
		if (report == null) {
			return false;
		}
		if (report.isArchived()) {
			return true;
		}
		List<File> files = report.getFiles();
		if (files.isEmpty()) {
			return false;
		}
		for (File f : files) {
			if (!f.exists()) {
				return false;
			}
		}
		return true;
	}

	/** The run summary data the report belongs to, or null. */
	public static RunSummaryData findRunSummary(ReportBase report) {
		ReportData data = report != null ? report.getReportData() : null;
		return data != null && data.getOwner() instanceof RunSummaryData ? (RunSummaryData) data.getOwner() : null;
	}

	public static RunSummaryData findSummary(ReportBase report) {
		return findRunSummary(report);
	}

	// ------------------------------------------------------------------------------- actions

	/** Adds the report's file actions to a toolbar: reload the report, show its file's folder. */
	public static void addReportActions(ReportBase report, Container toolBar) {
		if (report == null || toolBar == null) {
			return;
		}
		JButton reload = new JButton("Reload");
		reload.setName("report_reload");
		reload.setToolTipText("Read the report's files again");
		reload.addActionListener(e -> report.rebuild());
		toolBar.add(reload);
		File file = report.getFile();
		if (file != null) {
			JButton folder = new JButton("Show Folder");
			folder.setName("report_show_folder");
			folder.setToolTipText(file.getAbsolutePath());
			folder.addActionListener(e -> AppContext.showInFolder(file));
			toolBar.add(folder);
		}
	}

	/** Logs the result of a tool a report ran (e.g. the trace analysis), with its warnings. */
	public static void recordRun(ReportBase report, Object result) {
		recordRun(report, result, null);
	}

	public static void recordRun(ReportBase report, Object result, Object warnings) {
		StringBuilder sb = new StringBuilder(report.getName()).append(": ").append(result);
		if (warnings != null && !String.valueOf(warnings).isEmpty()) {
			sb.append(" (warnings: ").append(warnings).append(')');
		}
		AppEnvironment.log(sb.toString());
	}
}
