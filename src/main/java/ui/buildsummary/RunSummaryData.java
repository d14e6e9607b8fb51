package ui.buildsummary;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ui.core.build.run.RunSelectable;
import ui.core.common.ReportMapper;
import ui.core.reports.base.ReportBase;
import ui.core.runs.RunCompileInfo;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.vitis.protobuf.Profile;
import ui.utils.Formatters;
import ui.utils.collections.pairs.Pair2;

/**
 * A run summary file opened in the analyzer: the run summary, its report items, and what the run
 * summary page shows about the run (status, times, platform, AI Engine data).
 */
public class RunSummaryData extends RunSelectable implements RunCompileInfo {
	private final File file;
	private RunSummary runSummary;
	private final ReportData reportData;
	private Profile.ProfileSummary profileSummary;
	private boolean profileRead;
	private ui.aie.graph.SolutionGraph solutionGraph;
	private boolean solutionMined;

	public RunSummaryData(File file) {
		this(file, new RunSummary(file.toPath()));
	}

	private RunSummaryData(File file, RunSummary summary) {
		this(file, summary, new ReportData(file, summary, null));
	}

	private RunSummaryData(File file, RunSummary summary, ReportData data) {
		super(data);
		this.file = file;
		this.runSummary = summary;
		this.reportData = data;
		data.setOwner(this);
		loadReports();
	}

	/**
	 * Makes the report items of the summary's reports (again); when they are made again (after an
	 * import), the summary tree and the run's page are told that its data changed.
	 */
	public void loadReports() {
		List<ReportBase> items = new ArrayList<>();
		for (Report r : runSummary.getReports()) {
			items.addAll(ReportMapper.map(r, reportData));
		}
		boolean again = selectables == reportData.getReports();
		reportData.setReports(items);
		selectables = reportData.getReports();
		profileRead = false;
		solutionMined = false;
		if (again) {
			ui.app.events.report.ReportEvents.notifyReportDataChanged(reportData);
		}
	}

	/** Reads the run summary file again and remakes the report items. */
	public void reload() {
		runSummary = new RunSummary(file.toPath());
		loadReports();
	}

	@Override
	public String getName() {
		String name = file.getName();
		return name.endsWith(".run_summary") ? name.substring(0, name.length() - ".run_summary".length()) : name;
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectType.FRANK_RUN_SUMMARY_REPORT;
	}

	@Override
	public RunSummary getRunSummary() {
		return runSummary;
	}

	public File getFile() {
		return file;
	}

	@Override
	public File getSummaryFile() {
		return file;
	}

	public ReportData getReportData() {
		return reportData;
	}

	public List<ReportBase> getReports() {
		return reportData.getReports();
	}

	/** Why the summary could not be read, or null. */
	public String getLoadError() {
		return runSummary.getLoadError();
	}

	public String getStatus() {
		if (getLoadError() != null) {
			return "Error";
		}
		return isRunning() ? "Running" : "Completed";
	}

	/**
	 * The message shown beside the status and its tooltip: the reports whose files are missing, or
	 * why the summary could not be read; empty texts when all is well.
	 */
	public Pair2<String, String> getStatusInfo() {
		if (getLoadError() != null) {
			return new Pair2<>("Unable to read the run summary", getLoadError());
		}
		List<String> missing = new ArrayList<>();
		for (Report r : runSummary.getReports()) {
			if (r.getReportFile() != null && !isArchived() && !r.getReportFile().toFile().exists()) {
				missing.add(r.getReportFile().toString());
			}
		}
		if (missing.isEmpty()) {
			return new Pair2<>("", "");
		}
		String text = missing.size() == 1 ? "1 report file not found" : missing.size() + " report files not found";
		return new Pair2<>(text, String.join("\n", missing));
	}

	/** When the run summary was written. */
	public String getCreationTime() {
		return getEndTimeText();
	}

	/** What wrote the run summary (its generation source), or "". */
	public String getToolVersion() {
		String source = runSummary.getGenerationValue("source");
		return source != null ? source : "";
	}

	/** The guidance of the run: how many rule check reports it has. */
	public String getGuidance() {
		long n = runSummary.getReports().stream()
				.filter(r -> r.getReportType() == Report.ReportType.GLOBAL_RULECHECK_GUIDANCE).count();
		return n == 0 ? "Not available" : n == 1 ? "1 guidance report" : n + " guidance reports";
	}

	/** The platform the run profiled (from its profile summary), or "". */
	public String getPlatform() {
		Profile.ProfileSummary ps = getProfileSummary();
		return ps != null && ps.hasSettings() ? ps.getSettings().getTargetPlatform() : "";
	}

	/** The profile summary of the run (its first PROFILE_SUMMARY report), or null. */
	public Profile.ProfileSummary getProfileSummary() {
		if (!profileRead) {
			profileRead = true;
			profileSummary = null;
			for (Report r : runSummary.getReports()) {
				if (r.getReportType() == Report.ReportType.PROFILE_SUMMARY) {
					try (InputStream in = r.supportsFileAsByteArray() ? new java.io.ByteArrayInputStream(r.getFileAsByteArray())
							: Files.newInputStream(r.getReportFile())) {
						profileSummary = Profile.ProfileSummary.parseDelimitedFrom(in);
					} catch (IOException | RuntimeException e) {
						profileSummary = null;
					}
					break;
				}
			}
		}
		return profileSummary;
	}

	/** Whether the run has AI Engine data (flag, trace, profile or status). */
	public boolean supportsAie() {
		return RunSummaryReports.hasAieData(runSummary);
	}

	/** Whether the AI Engine compiler's work folder of the run can be read. */
	public boolean isAieSummaryAvailable() {
		return RunSummaryReports.isCompilerWorkdirReadable(runSummary);
	}

	public boolean hasAieTrace() {
		return RunSummaryReports.hasEventTrace(runSummary);
	}

	/** The AI Engine compiler report of the run, else its compiler work folder entry; null when neither. */
	public Report getAieCompileReport() {
		Report workdir = null;
		for (Report r : runSummary.getReports()) {
			if (r.getReportType() == Report.ReportType.AIE_COMPILER_REPORT) {
				return r;
			}
			if (r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR && workdir == null) {
				workdir = r;
			}
		}
		return workdir;
	}

	@Override
	public File getCompileDir() {
		for (Report r : runSummary.getReports()) {
			if (r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR) {
				return r.getReportFile().toFile();
			}
		}
		return null;
	}

	/** The AI Engine clock of the compile (from the compile folder's build summary), or null. */
	public String getAieFrequency() {
		File dir = getCompileDir();
		if (dir == null || !dir.isDirectory()) {
			return null;
		}
		BuildSummary bs = BuildSummaryMgr.getBuildSummary(dir.toPath());
		BuildSummary.Kernel k = bs.getKernel("");
		return k != null && k.getFrequency() > 0 ? new java.text.DecimalFormat("#.##").format(k.getFrequency()) + " MHz" : null;
	}

	/** The run's title (its name, "" before the summary is read) and subtitle (the summary file). */
	public RunInfo getInfo() {
		return new RunInfo(runSummary != null ? getName() : "", getSummaryFile() != null ? getSummaryFile().getAbsolutePath() : "");
	}

	/** The title and subtitle of a run, as report names show them. */
	public static final class RunInfo {
		private final String title;
		private final String subtitle;

		RunInfo(String title, String subtitle) {
			this.title = title == null ? "" : title;
			this.subtitle = subtitle == null ? "" : subtitle;
		}

		public Object getTitle() {
			return title;
		}

		public Object getSubtitle() {
			return subtitle;
		}
	}

	/** Whether the summary was read from an archive. */
	public boolean isArchived() {
		return runSummary.isArchivedSummary() || RunSummaryReports.isArchive(runSummary);
	}

	/** Whether the run summary file can be rewritten (not archived, writable). */
	public boolean isEditable() {
		return RunSummaryReports.canWriteSummary(runSummary);
	}

	/** Adds an AI Engine status file (xbutil JSON output) to the run summary and saves it. */
	public boolean attachXbutil(File statusFile) {
		boolean done = RunSummaryReports.putRuntimeStatus(runSummary, statusFile.toPath(), true);
		if (done) {
			loadReports();
		}
		return done;
	}

	/**
	 * Adds an AI Engine profile (of another run) to this run summary and saves it; false when the run
	 * already has that file.
	 */
	public boolean addReportFile(java.nio.file.Path profileFile) {
		for (Report r : runSummary.getReports()) {
			if (r.getReportType() == Report.ReportType.AIE_PROFILE && r.getReportFile() != null
					&& r.getReportFile().toAbsolutePath().normalize().equals(profileFile.toAbsolutePath().normalize())) {
				return false;
			}
		}
		return addReportFile(profileFile.toFile(), Report.ReportType.AIE_PROFILE, Report.FileType.fromFile(profileFile));
	}

	/** Adds a report file of a type to the run summary and saves it (e.g. another AI Engine profile). */
	public boolean addReportFile(File reportFile, Report.ReportType type, Report.FileType fileType) {
		boolean done = RunSummaryReports.appendReport(runSummary, type, fileType, reportFile.toPath(), true);
		if (done) {
			loadReports();
		}
		return done;
	}

	/** The first report item of the given class name (the runtime summary report, joined by name), or null. */
	@SuppressWarnings("unchecked")
	public <T extends ReportBase> T getRuntimeSummaryReport() {
		for (ReportBase r : getReports()) {
			if (r.getClass().getSimpleName().equals("RuntimeSummaryReport")) {
				return (T) r;
			}
		}
		return null;
	}

	/**
	 * The AI Engine graph of the compile of this run with the run's trace, status and guidance, mined
	 * once per reading of the run's reports (CompileSimDataMiner); null when there is none.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getSolutionGraph() {
		if (!solutionMined) {
			solutionMined = true;
			try {
				solutionGraph = ui.aie.data.miner.CompileSimDataMiner.load(this);
			} catch (RuntimeException e) {
				ui.utils.AppEnvironment.logThrowable(e);
				solutionGraph = null;
			}
		}
		return (T) solutionGraph;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RunSummaryData && ((RunSummaryData) o).file.getAbsoluteFile().equals(file.getAbsoluteFile());
	}

	@Override
	public int hashCode() {
		return file.getAbsoluteFile().hashCode();
	}
}
