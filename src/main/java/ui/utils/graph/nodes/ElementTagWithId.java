package ui.utils.graph.nodes;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;

import ui.data.SelectableObject;

import ui.utils.labeling.DataGraph;
import ui.utils.model.tags.ElementTagWithName;

/**
 * An element of a data graph that builds its own node (the tag of that node) and has a unique id
 * and a parent element (the group it is drawn in).
 */
public abstract class ElementTagWithId extends ElementTagWithName {

    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final String id = "e" + NEXT_ID.incrementAndGet();
    private ElementTagWithId parentTag;
    private INode node;
    private String labelText;
    private Color color;

    /** The unique id of the element (for matching nodes of two graphs). */
    public String getId() {
        return id;
    }

    /** The element this one is drawn inside, or null. */
    public ElementTagWithId getParentTag() {
        return parentTag;
    }

    public void setParentTag(ElementTagWithId parent) {
        parentTag = parent;
    }

    /** True when the element makes edges to others once every node exists (see AbstractTreeNode). */
    public boolean hasConnections() {
        return false;
    }

    /** Builds the element's node in a graph and remembers it. */
    public INode create(DataGraph graph) {
        node = buildNode(graph);
        if (node != null) {
            setGraphItem(node);
        }
        return node;
    }

    /** Builds the node (with its children); by default the node of createNode. */
    public INode buildNode(DataGraph graph) {
        return createNode(graph);
    }

    /** Makes the element's own node: a plain node tagged with the element. */
    public INode createNode(DataGraph graph) {
        INode n = graph.createNode(new RectD(0, 0, 40, 30));
        n.setTag(this);
        return n;
    }

    /** Records a node built otherwise (a group of nodes) as the element's node. */
    public void registerNode(INode node) {
        this.node = node;
        if (node != null) {
            setGraphItem(node);
        }
    }

    /** The node made by create (null before). */
    public INode getNode() {
        return node;
    }

    /** Records the node the element draws itself as (same as registerNode). */
    public void bindNode(INode node) {
        registerNode(node);
    }

    public void setNode(INode node) {
        registerNode(node);
    }

    /** The text of the element's title label: the one set, else its display name. */
    public String getLabelText() {
        return labelText != null ? labelText : getDisplayName();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /** The model objects the element is drawn for (its data objects, first one first). */
    public List<SelectableObject> getModels() {
        return getDataObjects();
    }

    public void addModel(SelectableObject model) {
        addDataObject(model);
    }

    /** The element's own colour, or null for the style's default. */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** The fill of the element's node: its colour unless a subclass chooses otherwise. */
    public Color getFillColor() {
        return getColor();
    }

    public void setFillColor(Color color) {
        setColor(color);
    }

    /** The nesting depth: 0 for a top element, one more per enclosing element. */
    public int getLevel() {
        int level = 0;
        for (ElementTagWithId p = parentTag; p != null; p = p.getParentTag()) {
            level++;
        }
        return level;
    }
}
