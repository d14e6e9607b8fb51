/*
 * Wraps a Block as a collapsible tree node for the graph view. createNode builds the node with a
 * rounded, collapsible style, adds a top-left title label using one label style that every cluster
 * node shares, and then widens the node from its label sizes. Colours come from the node's level
 * in the tree. Collapsed state, row and column are read from the Block stored as the first data
 * object.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ui.flexml.graph.Block;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.utils.graph.model.Port;
import ui.utils.events.Colors;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.styles.CollapsibleNodeDecorator;
import ui.utils.graph.styles.CompactCollapsibleNodeDecorator;
import ui.utils.graph.styles.RoundedNodeStyle;
import ui.utils.graph.styles.ZoomStyle;
import ui.utils.swing.SwingUtils;

public class ClusterNode extends AbstractTreeNode {

    // shared by all cluster nodes, created on first use
    private static D cachedLabelStyle;
    private List<Port> children;
    private Color fillColor;
    private int inputCount, outputCount, inoutCount;
    /**
     * The Block becomes the first data object, which getOwnerNode later reads back, and its name
     * becomes the label text.
     */
    public ClusterNode(Block block) {
        this.children = new ArrayList<>();
        this.addDataObject(block);
        this.setLabelText(block.getName());
    }

    @Override
    public INode createNode(DataGraph graph) {
        // create a node
        INode node = graph.a((INode) null, (RectD) null, getStyle(), (Object) this);
        bindNode(node);
        D labelStyle = createLabelStyle();
        graph.createStyledLabelWithStyle(node, getLabelText(), InteriorLabelModel.NORTH_WEST, labelStyle, true);
        // Padding is 20 units scaled for the display, used equally on all four sides.
        int em = SwingUtils.scale(20.0f);

        graph.setNodeSetting(node, bF.r(em, em, em, em));
        // Bounds are computed only after the label exists, so its preferred width counts. For a
        // node 30 wide with a label preferring 80, the width becomes 160 while x, y and height are
        // kept.
        RectD layout = computeBounds(node);
        graph.a(node, layout);

        return node;
    }

    /**
     * Builds the HTML label style on the first call and returns the same cached instance
     * afterwards, so the font size and insets set here apply to every cluster label.
     */
    private D createLabelStyle() {
        if (cachedLabelStyle == null) {
            HtmlLabelStyle labelStyle = LabelStyles.createHtmlLabelStyle();
            labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scale(14f)));
            labelStyle.setAutoFlippingEnabled(false);
            int pad = SwingUtils.scale(7);
            labelStyle.setInsets(new InsetsD(pad, pad, pad, pad));
            // Only the zoom wrapper, built with the small label ratio, is cached; the inner HTML
            // style is reached through it.
            ZoomStyle zoomLabelStyle = LabelStyles.createLabelStyle(labelStyle, LabelStyles.getSmallLabelRatio());
            cachedLabelStyle = zoomLabelStyle;
        }
        return cachedLabelStyle;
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

    /**
     * Collapsed only when the node has an owning Block and that Block has a matrix; with no Block
     * it reports false.
     */
    public boolean isCollapsed() {
        return getOwnerNode() != null && getOwnerNode().hasMatrix();
    }

    /**
     * Falls back to row 0, and column 0 below, when no Block is attached.
     */
    public int getRow() {
        return getOwnerNode() != null ? getOwnerNode().getRow() : 0;
    }

    public int getColumn() {
        return getOwnerNode() != null ? getOwnerNode().getColumn() : 0;
    }

    /**
     * Returns the first data object when it is a Block, otherwise null; the constructor puts the
     * Block there.
     */
    private Block getOwnerNode() {
        return getDataObjects().size() > 0 && getDataObjects().get(0) instanceof Block ? (Block) getDataObjects().get(0) : null;
    }

    @Override
    protected F getStyle() {
        RoundedNodeStyle nodeStyle = new RoundedNodeStyle();
        nodeStyle.setPaint(getFillColor());
        nodeStyle.setPen(getNodePen());

        // hasButton always returns true here, so the collapsible decorator is always returned,
        // with its button at the top-right corner opposite the label.
        if (hasButton()) {
            CollapsibleNodeDecorator collapsibleNodeStyle = new CompactCollapsibleNodeDecorator(nodeStyle);
            collapsibleNodeStyle.setButtonPlacement(InteriorLabelModel.NORTH_EAST);
            return collapsibleNodeStyle;
        }

        return nodeStyle;
    }

    @Override
    protected Color getBackgroundColor() {
        // The tree level indexes LEVEL_COLORS. A level at or past the array length, such as level
        // 5 with four colours, gets the default colour.
        int index = getLevel();
        Color[] chosenColor = Colors.LEVEL_COLORS;
        Color color = (chosenColor.length > index) ? chosenColor[index] : Colors.DEFAULT_LEVEL_COLOR;
        return color;
    }

    @Override
    public Color getFillColor() {
        // Same lookup as the background, but against the fill colour table and its own default.
        int index = getLevel();
        Color[] fillColors = Colors.LEVEL_FILL_COLORS;
        return (fillColors.length > index) ? fillColors[index] : Colors.DEFAULT_FILL_COLOR;
    }

    public Pen getBorderPen() {
        return new Pen(Colors.OUTLINE_COLOR, SwingUtils.scale(2));
    }

    /**
     * Collects the label text of each child, in child order.
     */
    public List<String> getChildNames() {
        return getChildren().stream()
                .map(child -> child.getLabelText())
                .collect(Collectors.toList());
    }
}
