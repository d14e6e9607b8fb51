package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ui.aie.graph.model.json.Table;

/**
 * The link of a partition (sub) graph to the full graph it was cut from: each node of the
 * subgraph maps to the full-graph nodes it stands for (by name, from the compiler report).
 */
public class SubGraph {

    private final SolutionGraph graph;
    private SolutionGraph parentGraph;
    private final Map<String, List<String>> mapping;

    public SubGraph(SolutionGraph graph, SolutionGraph parentGraph, Table<List<String>> info) {
        this.graph = graph;
        this.parentGraph = parentGraph;
        this.mapping = info != null ? info.getEntries() : Collections.emptyMap();
    }

    public SolutionGraph getGraph() { return graph; }

    public SolutionGraph getParentGraph() { return parentGraph; }

    /** The full-graph nodes the subgraph node stands for; the node of the same name when unmapped. */
    public ArrayList<Channel> getMappedNodes(Channel node) {
        ArrayList<Channel> result = new ArrayList<>();
        if (parentGraph == null || node == null)
            return result;
        List<String> names = mapping.get(node.getName());
        if (names == null)
            names = Collections.singletonList(node.getName());
        for (String n : names) {
            Channel c = parentGraph.getNodes().get(n);
            if (c != null)
                result.add(c);
        }
        return result;
    }

    /** Drops the full graph. */
    public void cleanup() {
        if (parentGraph != null)
            parentGraph.cleanup();
        parentGraph = null;
    }
}
