package ui.buildsummary;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.core.reports.base.ReportBase;

/**
 * A build opened in the analyzer (a compile or link of one kernel or system): its build summary, the
 * project it belongs to, whether it was read from an archive, and the report items made for it.
 */
public class BuildContext {
	private final BuildSummary summary;
	private final File projectFile;
	private final List<ReportBase> selectables = new ArrayList<>();

	/** @param projectFile the project file the build belongs to, or null */
	public BuildContext(BuildSummary summary, File projectFile) {
		this.summary = summary;
		this.projectFile = projectFile;
	}

	public BuildSummary getSummary() {
		return summary;
	}

	/** The build's name: its target's name, else its summary file's name without extension. */
	public String getName() {
		String name = summary.getBuildTarget().getName();
		if (!name.isEmpty() || summary.getBuildSummaryFile() == null) {
			return name;
		}
		String file = summary.getBuildSummaryFile().getFileName().toString();
		int dot = file.lastIndexOf('.');
		return dot > 0 ? file.substring(0, dot) : file;
	}

	public File getProjectFile() {
		return projectFile;
	}

	/** Whether the build was read from an archive (its files come from there). */
	public boolean isArchiveMode() {
		return summary.isArchivedSummary();
	}

	/** The summary whose archive holds the build's files, or null when not archived. */
	public BuildSummary getArchive() {
		return isArchiveMode() ? summary : null;
	}

	/** How many compute units the build's kernel has (its summary's compute unit reports count none: 1). */
	public int getComputeUnitCount() {
		return Math.max(1, summary.getKernels().size());
	}

	/** The build's debug folder: the folder of its first step, or null. */
	public File getDebugDir() {
		return summary.getBuildTarget().getBuildSteps().isEmpty() ? null
				: summary.getBuildTarget().getBuildSteps().get(0).getBuildDir().toFile();
	}

	public List<ReportBase> getSelectables() {
		return selectables;
	}

	/** Reports an archive does not hold (folders and tool logs left on the build machine). */
	public static boolean isUnavailableInArchive(Report report) {
		return report.getFileType() == Report.FileType.DIR || report.getReportType() == Report.ReportType.RUN_LOG;
	}

	/** The utilization reports of a step (shown together as one utilization report). */
	public static boolean isUtilizationReport(Report report) {
		switch (report.getReportType()) {
			case GLOBAL_SLR_UTIL_PLACED:
			case GLOBAL_SLR_UTIL_ROUTED:
				return true;
			default:
				return false;
		}
	}

	/** The rule check reports of a step (shown as its guidance). */
	public static boolean isGuidanceReport(Report report) {
		return report.getReportType() == Report.ReportType.GLOBAL_RULECHECK_GUIDANCE;
	}
}
