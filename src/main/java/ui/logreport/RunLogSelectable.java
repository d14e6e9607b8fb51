package ui.logreport;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.views.BaseView;

/**
 * The logs of a build step or run (e.g. the linker logs of a link strategy, the run logs of a graph
 * compile), shown in a log report: a combo of the logs, level filters and a find bar.
 */
public class RunLogSelectable extends ReportBase {
	private final List<File> logFiles;
	private boolean quiet;
	private boolean remote;

	/** The logs of a link strategy (LinkStrategySelectable) or another owner. */
	public RunLogSelectable(Object owner, List<File> logFiles) {
		super(owner, logFiles);
		this.logFiles = new ArrayList<>(logFiles);
	}

	/** The logs of the run of a summary file. */
	public RunLogSelectable(File summaryFile, List<File> logFiles) {
		super(logFiles);
		this.logFiles = new ArrayList<>(logFiles);
	}

	/** One log file opened on its own. */
	public RunLogSelectable(File logFile) {
		this((File) null, listOf(logFile));
	}

	private static List<File> listOf(File f) {
		List<File> list = new ArrayList<>();
		list.add(f);
		return list;
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.LOG_REPORT;
	}

	@Override
	public String getName() {
		return logFiles.size() == 1 ? logFiles.get(0).getName() : "Logs";
	}

	public List<File> getLogFiles() {
		return logFiles;
	}

	/** Whether missing logs are passed over without a message. */
	public boolean isQuiet() {
		return quiet;
	}

	@Override
	public boolean isQuietMode() {
		return quiet || super.isQuietMode();
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	/** Whether the logs are on another machine (shown even when not found here). */
	public boolean isRemote() {
		return remote;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}

	@Override
	protected BaseView createView() {
		BaseView view = new BaseView(getCategory(), null, getName());
		view.add(new LogReportPanel(this), BorderLayout.CENTER);
		return view;
	}
}
