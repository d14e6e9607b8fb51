package ui.aie.graph;

import com.xilinx.frank.frameworks.BuildSummary;

/** The build summary a compiled AIE design came from, with the design's graph. */
public class DesignSummary {

    private final BuildSummary summary;
    private final SolutionGraph graph;

    public DesignSummary(BuildSummary summary, SolutionGraph graph) {
        this.summary = summary;
        this.graph = graph;
    }

    public BuildSummary getBuildSummary() {
        return summary;
    }

    public SolutionGraph getSolutionGraph() {
        return graph;
    }
}
