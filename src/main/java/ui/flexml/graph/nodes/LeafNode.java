/*
 * Wraps a Layer as a collapsible tree node with a fixed pale fill and an outline-coloured
 * background. createNode creates the node, tags and binds it, and adds the layer name as a
 * top-left HTML label. It then applies style and node settings, and widens the node from its label
 * sizes last, so the label must be added before the bounds step.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.flexml.graph.Layer;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.utils.events.Colors;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.styles.CollapsibleNodeDecorator;
import ui.utils.graph.styles.CompactCollapsibleNodeDecorator;
import ui.utils.graph.styles.RoundedNodeStyle;
import ui.utils.swing.SwingUtils;

public class LeafNode extends AbstractTreeNode {

    /**
     * The Layer is stored as a data object and its name becomes the label text.
     */
    public LeafNode(Layer layer) {
        addDataObject(layer);
        setLabelText(layer.getName());
    }

    @Override
    public INode createNode(DataGraph graph) {
        INode node = graph.oj();
        node.setTag(this);
        bindNode(node);
        HtmlLabelStyle labelStyle = LabelStyles.createHtmlLabelStyle();
        labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scale(14f)));
        dP label = graph.createStyledLabelWithStyle(node, getLabelText(), InteriorLabelModel.NORTH_WEST, labelStyle, true);
        graph.u(label);

        // Style and settings follow the label. The bounds step after them needs the label present
        // to include its preferred width: a node 40 wide with a label 90 wide ends 180 wide.
        graph.a(node, getStyle());
        graph.a(node, getNodeSettings());
        RectD layout = computeBounds(node);
        graph.a(node, layout);
        return node;
    }

    // twice the widest of the node and its labels
    private RectD computeBounds(INode node) {
        double w = node.getLayout().cO();
        for (dP label : node.getLabels()) {
            if (label.getPreferredSize().width > w) {
                w = label.getPreferredSize().width;
            }
        }

        RectD layout = new RectD(
                node.getLayout().getX(),
                node.getLayout().getY(),
                2 * w,
                node.getLayout().getHeight());
        return layout;
    }

    @Override
    protected void decorateNode(DataGraph graph, INode node) {
    }

    @Override
    public boolean hasButton() {
        return true;
    }

    @Override
    protected F getStyle() {
        RoundedNodeStyle nodeStyle = new RoundedNodeStyle();

        nodeStyle.setPaint(getFillColor());
        nodeStyle.setPen(getNodePen());
        // hasButton always returns true, so this always returns the collapsible decorator, with
        // its button at the top-right corner.
        if (hasButton()) {
            CollapsibleNodeDecorator collapsibleNodeStyle = new CompactCollapsibleNodeDecorator(nodeStyle);
            collapsibleNodeStyle.setButtonPlacement(InteriorLabelModel.NORTH_EAST);
            return collapsibleNodeStyle;
        }

        return nodeStyle;
    }

    @Override
    protected Color getBackgroundColor() {
        // Unlike cluster nodes, the background does not depend on tree level.
        return Colors.OUTLINE_COLOR;
    }

    public Pen getBorderPen() {
        return new Pen(Colors.OUTLINE_COLOR, SwingUtils.scale(2));
    }

    @Override
    public Color getFillColor() {
        // Decodes the hex string into a new Color on each call.
        return Color.decode("#f6f6f6");
    }
}
