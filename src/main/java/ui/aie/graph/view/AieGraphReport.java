/*
 * Wraps a SolutionGraph as a report whose file set is the graph's list of report paths.
 * collectFiles adds those paths, and mergeFrom reconciles them against another report before
 * taking over that report's graph. The inputGraph flag picks between the input-graph and the plain
 * graph variants of both report kind and category. getFile derives a ".log" file from the stored
 * path, and createView builds an AieGraphContext on the held graph.
 */
package ui.aie.graph.view;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.core.filter.Filter2;
import ui.aie.graph.SolutionGraph;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.buildsummary.ReportData;
import ui.core.navigator.categories.ReportCategory;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.dialogs.DialogServices;
import ui.views.BaseView;

public class AieGraphReport extends ReportBase {

    /**
     * Only the three-argument constructor sets this; while it stays empty, getFile returns null.
     */
    private String reportPath = "";

    /**
     * Null after the File constructor until setGraph is called; mergeFrom, collectFiles and
     * createView all dereference or pass on this value.
     */
    protected SolutionGraph graph;

    /**
     * False unless the three-argument constructor was told otherwise; it decides both
     * getReportKind and getReportCategory.
     */
    private boolean inputGraph = false;

    protected AieGraphReport(Report report, ReportData reportData) {
        super(report, reportData);
        // Here the graph comes from the inherited getSolutionGraph, and reportPath stays empty.
        graph = getSolutionGraph();
    }

    public AieGraphReport(ReportData reportData, SolutionGraph graph, boolean inputGraph) {
        super(reportData, reportData.getFile());
        this.inputGraph = inputGraph;
        reportPath = reportData.getFile().getAbsolutePath();
        this.graph = graph;

    }

    public AieGraphReport(File file) {
        super(file);
    }

    public AieGraphReport() {
        // Delegates with two nulls, so the graph is whatever the inherited getSolutionGraph yields
        // for that state.
        this((Report) null, (ReportData) null);
    }

    public SolutionGraph getGraph() {
        return graph;
    }

    public boolean isInputGraph() {
        return inputGraph;
    }

    public void setGraph(SolutionGraph graph) {
        this.graph = graph;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.FRANK_AI_ENGINE_GRAPH_REPORT;
    }

    @Override
    public ReportKind getReportKind() {
        return inputGraph ? ReportKind.AIE_INPUT_GRAPH_REPORT
                : ReportKind.AIE_GRAPH_REPORT;
    }

    @Override
    public ReportCategory getReportCategory() {
        return inputGraph ? ReportCategory.AIE_INPUT_GRAPH_REPORT
                : ReportCategory.AIE_GRAPH_REPORT;
    }

    @Override
    public String getReportTypeId() {
        return "FRANK_AIE_GRAPH_REPORT";
    }

    @Override
    public String[] getFileExtensions() {
        return new String[] { "log" };
    }

    @Override
    public File getFile() {
        // Without a stored path there is no file to name, so null is returned instead of a bare
        // ".log" file.
        if (!StringUtils3.hasText(reportPath)) {
            return null;
        }

        // With an extension, the trailing extension text returned by FileNames.getExtension is
        // replaced by "log", so a path keeps its name but ends in log.
        if (FileNames.hasExtension(reportPath)) {
            return new File(reportPath.replaceAll(String.format("%s$", FileNames.getExtension(reportPath)),
                    "log"));
        }

        // Without an extension, ".log" is appended, so "/work/graph" becomes "/work/graph.log".
        return new File(String.format("%s.log", reportPath));
    }

    @Override
    public boolean canOpen(DialogServices dialogServices) {
        return true;
    }

    @Override
    public boolean mergeFrom(ReportBase other) {
        // An AtomicBoolean is used because the lambdas below cannot assign a local variable.
        AtomicBoolean changed = new AtomicBoolean(false);
        if (other instanceof AieGraphReport) {
            List<Path> otherPaths = ((AieGraphReport)other).getGraph().getReportPaths();
            // The first pass drops files whose paths the other graph lacks, and the second adds
            // the paths that only the other graph has. For example, own paths {a, b} against other
            // paths {b, c} remove a, add c and return true.
            getGraph().getReportPaths().forEach(p -> {
                if(!otherPaths.contains(p)) {
                    removeFile(p.toFile());
                    changed.set(true);
                }
            });
            otherPaths.forEach(p -> {
                if(!getGraph().getReportPaths().contains(p)) {
                    addFile(p.toFile());
                    changed.set(true);
                }
            });
            // Only after both passes is the other report's graph adopted, so the comparisons above
            // run against the old own graph.
            setGraph(((AieGraphReport)other).getGraph());
        }
        // Stays false when other is not an AieGraphReport or when both path lists hold the same
        // paths.
        return changed.get();
    }

    @Override
    public void collectFiles(Filter2 filter) {
        // Null entries in the path list are skipped; each remaining path is added as a File.
        getGraph().getReportPaths().stream()
                .filter(Objects::nonNull)
                .map(Path::toFile)
                .forEach(this::addFile);
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public boolean isExportable() {
        return true;
    }

    @Override
    protected BaseView createView() {
        // The view is built around the graph field as it stands at creation time, so a later
        // setGraph does not reach an existing view through this call.
        return registerViewer(new AieGraphContext(this, graph));
    }

    @Override
    public void init() {
        if (getReportKind() != null) {
            installListeners();
        }
    }

    @Override
    public boolean hasToolBar() {
        return false;
    }
}
