package ui.utils.graph.nodes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.view.Pen;

import ui.utils.events.Colors;
import ui.utils.graph.styles.ShapeStyle;
import ui.utils.swing.SwingUtils;

import ui.utils.labeling.DataGraph;

/**
 * An element of a data graph with child elements (drawn inside it) that connects itself to other
 * elements once every node exists. An excluded element is left out of the graph's registry.
 */
public abstract class AbstractTreeNode extends ElementTagWithId {

    private final List<ElementTagWithId> children = new ArrayList<>();
    private boolean excluded;

    public List<ElementTagWithId> getChildren() {
        return new ArrayList<>(children);
    }

    /** Replaces the children; each one gets this element as its parent. */
    public void setChildren(List<? extends ElementTagWithId> list) {
        children.clear();
        if (list != null) {
            for (ElementTagWithId c : list) {
                addChild(c);
            }
        }
    }

    public void addChild(ElementTagWithId child) {
        children.add(child);
        child.setParentTag(this);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    @Override
    public boolean hasConnections() {
        for (ElementTagWithId c : children) {
            if (c.hasConnections()) {
                return true;
            }
        }
        return false;
    }

    /** Makes the element's edges: by default those of its children. */
    public void connect(DataGraph graph) {
        for (ElementTagWithId c : children) {
            if (c instanceof AbstractTreeNode && c.hasConnections()) {
                ((AbstractTreeNode) c).connect(graph);
            }
        }
    }

    /** Builds the element's node around its built children, then lets decorateNode add to it. */
    @Override
    public INode buildNode(DataGraph graph) {
        INode node = createNode(graph);
        for (ElementTagWithId c : children) {
            if (node != null && c.getNode() != null && graph.getParent(c.getNode()) == null) {
                graph.setParent(c.getNode(), node);
            }
        }
        decorateNode(graph, node);
        return node;
    }

    /** Adds to a new node what its style does not draw; by default its insets. */
    protected void decorateNode(DataGraph graph, INode node) {
        graph.setNodeSetting(node, getNodeSettings());
    }

    /** Whether the node gets a collapse/expand button. */
    public boolean hasButton() {
        return false;
    }

    /** The node style: a rectangle in the fill colour with the node pen. */
    protected F getStyle() {
        ShapeStyle style = new ShapeStyle();
        style.setPaint(getFillColor());
        style.setPen(getNodePen());
        return style;
    }

    /** The colour of the node's outline. */
    protected Color getBackgroundColor() {
        return getColor() != null ? getColor() : Colors.LINE_COLOR;
    }

    /** The outline pen: the background colour, one scaled pixel wide. */
    public Pen getNodePen() {
        return new Pen(getBackgroundColor(), SwingUtils.scale(1));
    }

    /** The insets children keep from the node's border (10 scaled pixels). */
    public bF getNodeSettings() {
        int pad = SwingUtils.scale(10);
        return bF.r(pad, pad, pad, pad);
    }
}
