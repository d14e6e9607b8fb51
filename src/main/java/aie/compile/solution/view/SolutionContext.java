package aie.compile.solution.view;

import ui.aie.graph.SolutionGraph;
import ui.aie.views.report.context.ReportContext;

/** A report context over one compiled AIE design: the solution graph its views show. */
public interface SolutionContext extends ReportContext {

    SolutionGraph getSolutionGraph();
}
