package ui.utils.graph.model;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.F;

import ui.icon.Icons;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.graph.styles.SvgNodeStyle;
import ui.utils.labeling.DataGraph;

/**
 * A graph element drawn as an image (its kind's icon) with its title label below it. Subclasses
 * choose the kind, the style and the size of the image.
 */
public abstract class ImageTag extends ElementTagWithId {

    /** The icon the element is drawn with. */
    public abstract Icons getKind();

    public Icons getIcon() {
        return getKind();
    }

    /**
     * Builds the node: style, title label, then the bounds (which may depend on the label).
     */
    @Override
    public INode createNode(DataGraph graph) {
        INode node = graph.ok();
        bindNode(node);
        node.setTag(this);
        addTitleLabel(graph, node);
        graph.a(node, getStyle());
        updateNodeBounds(graph, node);
        return node;
    }

    /** The node style: the icon drawn to the node's bounds. */
    protected F getStyle() {
        return new SvgNodeStyle();
    }

    /** Adds the label text (when there is one) below the node. */
    public void addTitleLabel(DataGraph graph, INode node) {
        String text = getLabelText();
        if (text != null && !text.isEmpty()) {
            graph.a(node, text, ExteriorLabelModel.SOUTH);
        }
    }

    protected int getIconWidth() {
        return Icons.getIconWidth();
    }

    protected int getIconHeight() {
        return Icons.getIconWidth();
    }

    /** Keeps the node's position and gives it the image's size. */
    public void updateNodeBounds(DataGraph graph, INode node) {
        graph.a(node, new RectD(node.getLayout().getX(), node.getLayout().getY(), getIconWidth(), getIconHeight()));
    }
}
