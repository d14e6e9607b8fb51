package ui.aie.graph.view;

import java.awt.BorderLayout;

import ui.aie.graph.AieStatusFile;
import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.SolutionGraph;
import ui.core.view.report.doc.ReportView;
import ui.data.SelectableObject;
import ui.utils.graph.view.GraphComponent2;

/**
 * The view of an AIE graph report: the graph of a compiled design (AieSelectionMode) over the
 * report's solution graph. Tool tips add what the runtime status snapshot says about an object
 * (tile stalls, channel requests, lock values) or the description of a kernel node.
 */
@SuppressWarnings("serial")
public class AieGraphContext extends ReportView {

    private final SolutionGraph graph;
    private AieSelectionMode view;
    private boolean cleaning = false;

    public AieGraphContext(AieGraphReport report, SolutionGraph graph) {
        super(report);
        this.graph = graph;
        view = new AieSelectionMode(this);
        add(view, BorderLayout.CENTER);
    }

    public SolutionGraph getSolutionGraph() {
        return graph;
    }

    /** The graph component (null after cleanup). */
    public GraphComponent2 getView() {
        return view;
    }

    /** The runtime status snapshot attached to the graph, or null when there is none. */
    public AieStatusFile getSelection() {
        return graph != null ? graph.getStatusFile() : null;
    }

    /** What the report knows about an object beyond its name; "" when nothing. */
    public String getTooltip(SelectableObject object) {
        if (graph == null || object == null) {
            return "";
        }
        AieStatusFile status = getSelection();
        String text = null;
        if (status != null) {
            if (object instanceof CellItem) {
                text = status.describeStalls((CellItem) object);
            } else if (object instanceof EdgeItem) {
                text = status.describeReason((EdgeItem) object);
            } else if (object instanceof BufferNode) {
                text = status.describeLockValues((BufferNode) object);
            }
        }
        if ((text == null || text.isEmpty()) && object instanceof Channel) {
            text = graph.describeNode((Channel) object);
        }
        return text == null ? "" : text;
    }

    /** Cleans the graph component and the view once (the component calls back here). */
    @Override
    public void cleanup() {
        if (cleaning) {
            return;
        }
        cleaning = true;
        AieSelectionMode component = view;
        view = null;
        if (component != null) {
            component.cleanup();
        }
        super.cleanup();
    }
}
