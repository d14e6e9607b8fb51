package ui.data.reports;

import java.util.List;

import engine.EngineObject;

/** The child nodes of a report section or node. */
public class ChildIterator {

    private final List<EngineObject> nodes;
    private int next;

    ChildIterator(List<EngineObject> nodes) {
        this.nodes = nodes;
    }

    public boolean hasNext() {
        return next < nodes.size();
    }

    public ReportNode nextChild() {
        return new ReportNode(nodes.get(next++).handle());
    }
}
