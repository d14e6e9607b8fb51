package ui.core.buildsummary;

import java.io.File;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

/**
 * The data of a build summary (a *.build_summary of a compile or link) that its reports share: the
 * summary, its file and the AI Engine graph of the build.
 */
public class BuildSummaryData {
	private final BuildSummary summary;

	public BuildSummaryData(BuildSummary summary) {
		this.summary = summary;
	}

	public BuildSummaryData(File file) {
		this(new BuildSummary(file.toPath()));
	}

	public BuildSummary getSummary() {
		return summary;
	}

	/** The build summary file, or null. */
	public File getSummaryFile() {
		return summary.getBuildSummaryFile() == null ? null : summary.getBuildSummaryFile().toFile();
	}

	/** The AI Engine event trace report of the build (the first one), or null when it has none. */
	public static Report createEventsReport(BuildSummary summary) {
		if (summary == null) {
			return null;
		}
		return summary.getFilteredReports(Report.ReportType.AIE_EVENT_TRACE, Report.FileType.FT_UNKNOWN).stream().findFirst()
				.orElse(null);
	}

	/** The AI Engine graph of the build (SolutionGraph); null when there is none. */
	@SuppressWarnings("unchecked")
	public <T> T getSolutionGraph() {
		try {
			return (T) ui.aie.graph.SolutionGraph.loadFromTarget(summary.getBuildTarget(), summary);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
