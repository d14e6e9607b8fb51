package ui.utils.graph.items;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.eb;

import ui.utils.labeling.DataGraph;
import ui.utils.model.tags.ElementTagWithName;

/**
 * The tag of an edge of a data graph: it stands for the data objects the edge is drawn for and
 * builds the edge between two ports.
 */
public class EdgeElement extends ElementTagWithName {

    private String labelText;

    public EdgeElement() {
    }

    public EdgeElement(String name) {
        super(name);
    }

    /** The text of the edge's label (null or empty: no label). */
    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Connects the two ports, tags the edge with this element and lets the graph track it. Returns
     * null (and creates nothing) when one of the ports is missing.
     */
    public dF createEdge(DataGraph graph, eb source, eb target) {
        if (source == null || target == null) {
            return null;
        }
        IEdge edge = graph.c(source, target);
        edge.setTag(this);
        setGraphItem(edge);
        graph.trackEdge(edge);
        return edge;
    }
}
