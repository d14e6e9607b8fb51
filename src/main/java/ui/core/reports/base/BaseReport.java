package ui.core.reports.base;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ui.buildsummary.ReportData;
import ui.core.reports.base.content.panels.ReportPanel;
import ui.core.reports.base.tools.ToolResult;
import ui.core.reports.base.util.ReportFiles;
import ui.core.reports.framework.wrapper.PanelWrapper;
import ui.core.view.report.doc.ReportView;
import ui.utils.AppEnvironment;
import ui.views.BaseView;

/**
 * A report that runs a tool on its files before showing them (e.g. the trace analysis): the base of
 * such reports, with the summary's folder as the tool's working folder. The tool reads the report's
 * input file and writes the output file (the waveform database and its configuration) into the
 * output folder; the report is out of date when a watched input changed since it was watched.
 */
public abstract class BaseReport extends ReportBase {
	/** The waveform database the tool writes (the report's output), or null. */
	protected File waveformDbFile;
	/** The waveform configuration written beside the database, or null. */
	protected File waveformCfgFile;
	/** The outputs must be made again before the view can show them. */
	protected boolean needsRebuild;

	private volatile boolean loading;
	private ReportBase parentReport;
	private ToolResult lastRun;
	private File outputDir;
	private final Map<File, Long> watched = new LinkedHashMap<>();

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

	// ---- the view

	/** Whether a view of the report is being opened (reloads wait for it). */
	public boolean isLoading() {
		return loading;
	}

	/**
	 * Makes the view the report's view and shows it. The first view is docked when the report is
	 * opened; a later one replaces the content of the view shown (a panel view takes over the new
	 * panel) or is docked beside it.
	 */
	public BaseView openView(BaseView content) {
		if (content == null || isClosed()) {
			return null;
		}
		loading = true;
		try {
			if (!hasView()) {
				return attachView(content);
			}
			ReportView current = getView();
			if (current != content && current instanceof PanelWrapper && content instanceof PanelWrapper) {
				((PanelWrapper) current).replacePanel((PanelWrapper) content);
				return current;
			}
			BaseView view = attachView(content);
			ReportFiles.openReport(this);
			return view;
		} finally {
			loading = false;
		}
	}

	/** The report panel of the report's view, or null when the view shows none. */
	public ReportPanel getReportPanel() {
		if (!hasView()) {
			return null;
		}
		ReportView view = getView();
		if (view instanceof PanelWrapper && ((PanelWrapper) view).getPanel() instanceof ReportPanel) {
			return (ReportPanel) ((PanelWrapper) view).getPanel();
		}
		for (java.awt.Component c : view.getComponents()) {
			if (c instanceof ReportPanel) {
				return (ReportPanel) c;
			}
		}
		return null;
	}

	/** The report's title in messages. */
	public String getReportTitle() {
		return getTitle(false, true);
	}

	/** Whether the report asks nothing (no dialogs). */
	public boolean isQuiet() {
		return isQuietMode();
	}

	// ---- summary

	/** The summary entry the report was made from. */
	public Report getReportObject() {
		return getReport();
	}

	/** The other reports of the report's summary (those the tool may read beside the report's own). */
	public List<Report> getSubReports() {
		List<Report> result = new ArrayList<>();
		ReportData data = getReportData();
		if (data == null || data.getSummary() == null) {
			return result;
		}
		for (Report r : data.getSummary().getReports()) {
			if (r != null && r != getReport()) {
				result.add(r);
			}
		}
		return result;
	}

	/** Sets the report this one was made from (e.g. the run's summary report). */
	public void setParentReport(ReportBase parent) {
		this.parentReport = parent;
	}

	/**
	 * The report of the summary this report comes from: the one set, else the open report of the
	 * summary file, else a report over the summary file. Null when the report has no summary.
	 */
	public ReportBase getParentReport() {
		if (parentReport != null) {
			return parentReport;
		}
		ReportData data = getReportData();
		File summary = data != null ? data.getFile() : null;
		if (summary == null) {
			return null;
		}
		ReportBase open = ReportFiles.findOpenReport(summary);
		if (open != null && open != this) {
			return open;
		}
		parentReport = new BaseReport(data, summary) {
		};
		return parentReport;
	}

	/** The AI Engine graph of the report's run or build, or null. */
	public <T> T getDataAccess() {
		return getSolutionGraph();
	}

	// ---- files

	/** The file the tool reads: the report's first file. */
	public File getInputFile() {
		List<File> files = getFiles();
		return files.isEmpty() ? null : files.get(0);
	}

	/** The file the tool writes: the waveform database, else the report's file. */
	public File getOutputFile() {
		return waveformDbFile != null ? waveformDbFile : getInputFile();
	}

	/**
	 * The folder the tool runs in and writes to (made when needed): the input's folder when the
	 * report's files are local and it can be written, else a folder of the report's own.
	 */
	public File getOutputDir() {
		if (outputDir == null) {
			File input = getInputFile();
			File dir = input != null ? input.getAbsoluteFile().getParentFile() : null;
			if (dir == null || isInRun() || isArchived() || !dir.canWrite()) {
				dir = getInPlaceFolder();
			}
			outputDir = dir;
		}
		outputDir.mkdirs();
		return outputDir;
	}

	/** The content of one of the report's files (from the summary's archive when archived), or null. */
	public InputStream openStream(File file) throws IOException {
		return openReportStream(file);
	}

	/**
	 * Takes the other report's file for one of this report's files; true when they differed.
	 */
	protected boolean syncFile(File mine, File theirs) {
		if (Objects.equals(mine, theirs)) {
			return false;
		}
		List<File> files = new ArrayList<>(getFiles());
		int index = mine == null ? -1 : files.indexOf(mine);
		if (index >= 0) {
			if (theirs != null) {
				files.set(index, theirs);
			} else {
				files.remove(index);
			}
			setFiles(files);
		}
		if (mine != null) {
			unwatch(mine);
		}
		if (theirs != null) {
			watch(theirs);
		}
		return true;
	}

	/** Watches a file: the report is out of date once it changes. */
	public void watch(File file) {
		if (file != null) {
			watched.put(file, file.lastModified());
		}
	}

	public void unwatch(File file) {
		if (file != null) {
			watched.remove(file);
		}
	}

	/** Whether a watched file changed (or appeared, or went away) since it was watched. */
	public boolean hasChangedFiles() {
		for (Map.Entry<File, Long> e : watched.entrySet()) {
			if (e.getKey().lastModified() != e.getValue()) {
				return true;
			}
		}
		return false;
	}

	/** Out of date when the outputs must be made again or a watched input changed. */
	@Override
	public boolean isOutOfDate() {
		return needsRebuild || hasChangedFiles();
	}

	// ---- the tool run

	/** Keeps the result of the tool run (the log records it). */
	protected void trackProcess(ToolResult result) {
		lastRun = result;
		if (result != null) {
			AppEnvironment.log(getName() + ": " + result.getCommandLine() + " exited with " + result.getExitCode());
		}
	}

	public ToolResult getLastRun() {
		return lastRun;
	}

	/** The outputs are not usable: they must be made again before the view shows them. */
	protected void resetState() {
		needsRebuild = true;
		loading = false;
	}

	/** The line the run log keeps for the last tool run. */
	protected String buildResult(boolean succeeded) {
		StringBuilder sb = new StringBuilder(succeeded ? "succeeded" : "failed");
		if (lastRun != null) {
			sb.append(" (").append(lastRun.getCommandLine()).append(", exit code ").append(lastRun.getExitCode())
					.append(", ").append(lastRun.getDurationMs()).append(" ms)");
		}
		if (succeeded) {
			needsRebuild = false;
			for (File f : new ArrayList<>(watched.keySet())) {
				watch(f);
			}
		}
		return sb.toString();
	}
}
