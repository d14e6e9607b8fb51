package ui.data.experiment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.Design;

/**
 * The top-level nodes of a run tree. Built from a list of runs, a run started from another run of the
 * list is placed under that run's node.
 */
public class ExperimentSet {
    private final List<ExperimentNode> nodes = new ArrayList<>();

    public ExperimentSet() {
    }

    public ExperimentSet(List<ExperimentNode> topNodes) {
        nodes.addAll(topNodes);
    }

    /** The tree of the given runs; hidden runs are kept (the tables decide what to show). */
    public static ExperimentSet forRuns(List<Design> runs) {
        ExperimentSet set = new ExperimentSet();
        Map<String, ExperimentNode> byName = new HashMap<>();
        for (Design run : runs) {
            byName.put(run.getName(), new ExperimentNode(run));
        }
        for (Design run : runs) {
            ExperimentNode node = byName.get(run.getName());
            Design parent = run.getParentRun();
            ExperimentNode parentNode = parent == null ? null : byName.get(parent.getName());
            if (parentNode != null && parentNode != node) {
                node.setParent(parentNode);
            } else {
                set.nodes.add(node);
            }
        }
        return set;
    }

    public void add(ExperimentNode node) {
        nodes.add(node);
    }

    public List<ExperimentNode> getNodes() {
        return new ArrayList<>(nodes);
    }

    public int size() {
        return nodes.size();
    }

    public NodeIterator nodeIterator() {
        return new NodeIterator(nodes);
    }

    public NodeIterator getNodeIterator() {
        return nodeIterator();
    }
}
