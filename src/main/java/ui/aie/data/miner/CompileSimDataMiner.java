package ui.aie.data.miner;

import java.io.File;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.Report;

import ui.aie.graph.AieStatusFile;
import ui.aie.graph.SolutionGraph;
import ui.buildsummary.RunSummaryData;
import ui.core.reports.common.kinds.ReportKind;
import ui.utils.AppEnvironment;

/**
 * The report kinds the AIE compile and simulation data come in. The array report is the compile
 * summary of an AIE design, whose tables are shown without an event trace.
 * <p>
 * Mines a run for its compiled AIE design: the graph of the compile folder's build summary, with
 * what the run summary holds about that design (the simulator's trace log, the runtime status and
 * the memory violation guidance).
 */
public final class CompileSimDataMiner {

    public static final ReportKind AIE_ARRAY_REPORT = ReportKind.AIE_COMPILE_REPORT;

    private CompileSimDataMiner() {
    }

    /**
     * The compiled design of a run, or null when the run names no compile folder or the folder's
     * build summary has no readable graph. The trace log is the simulator's events file
     * (trdata.aiesim/events.txt beside the run summary or in the simulator's output folder); the
     * memory maps of the guidance are read from the compile folder.
     */
    public static SolutionGraph load(RunSummaryData run) {
        File dir = run.getCompileDir();
        if (dir == null || !dir.exists()) {
            return null;
        }
        BuildSummary compile = BuildSummaryMgr.getBuildSummary(dir.toPath());
        SolutionGraph graph = SolutionGraph.loadFromTarget(compile.getBuildTarget(), compile);
        if (graph == null) {
            return null;
        }
        File summaryFile = run.getSummaryFile().getAbsoluteFile();
        graph.setSummaryFile(summaryFile);
        // the output folders are looked up in the compile's first build step
        File log = graph.getSummary() == null || graph.getSummary().getBuildTarget().getBuildSteps().isEmpty() ? null
                : graph.getSettings().getLogFile();
        if (log != null) {
            try {
                graph.loadTrace(log);
            } catch (RuntimeException e) {
                // a trace that cannot be read leaves the design's compile tables without its stalls
                AppEnvironment.log("The simulator trace '" + log + "' cannot be read: " + e);
            }
        }
        for (Report r : run.getRunSummary().getReports()) {
            if (r.getReportType() == Report.ReportType.AIE_RUNTIME_STATUS && r.getReportFile() != null) {
                graph.setStatusFile(new AieStatusFile(r.getReportFile().toString(), dir, graph));
                break;
            }
        }
        // the run summary's reports, read the way the guidance reads a summary
        graph.setMemoryGuidance(BuildSummaryMgr.getBuildSummary(summaryFile.toPath()), dir);
        return graph;
    }
}
