/*
 * Turns a DataTransfer into a rectangular graph node that carries one port per parameter. The
 * constructor builds the ports and counts them as inputs or outputs. createNode then sets the
 * default label style, adds each port to the graph and adds an HTML title label whose size
 * replaces the default icon size. It then applies the shape style and updates the bounds. The icon
 * width grows with the port count, so adding ports widens the node.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dp;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.flexml.graph.DataTransfer;
import ui.flexml.graph.ParameterInfo;
import ui.icon.Icons;
import ui.utils.TextUtils;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.graph.model.ImageTag;
import ui.utils.graph.model.Port;
import ui.utils.graph.model.PortContainer;
import ui.utils.events.Colors;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.styles.ShapeStyle;
import ui.utils.graph.styles.ZoomStyle;
import ui.utils.swing.SwingUtils;

public class ModuleNode extends ImageTag implements PortContainer {

    /**
     * Default icon size of 100 by 40 scaled units, overwritten by addTitleLabel whenever a title
     * label is created.
     */
    private double iconWidth;
    private double iconHeight;

    private List<Port> ports;
    /**
     * Stays null until setFillColor is called; the shape style in getStyle does not read it.
     */
    private Color fillColor;
    private int inputCount;

    private int outputCount;

    public ModuleNode(DataTransfer dataTransferObj) {
        iconWidth = SwingUtils.scale(100);
        iconHeight = SwingUtils.scale(40);
        this.ports = new ArrayList<>();
        addDataObject(dataTransferObj);
        setLabelText(dataTransferObj.getName());
        this.createPorts(dataTransferObj.getPorts());
    }

    /**
     * Each port's index is read from a counter before addPort bumps it, so the first port counted
     * gets 0, the next 1, and so on. Parameters that are not inputs, whether output or in-out,
     * take their index from the output counter.
     */
    private void createPorts(ArrayList<ParameterInfo> parameterInfoArr) {
        for (ParameterInfo parameterInfo : parameterInfoArr) {
            Port port = new ParameterPort(this, toPortDirection(parameterInfo));
            if (parameterInfo.isInput()) {
                port.setIndex(getInputCount());
            } else {
                if (parameterInfo.isOutput()) {
                    port.setIndex(getOutputCount());
                } else {
                    port.setIndex(getOutputCount());
                }
            }

            port.addDataObject(parameterInfo);
            port.setColor(Colors.shade(Colors.LINE_COLOR));
            port.setLabelText(parameterInfo.getName());
            this.addPort(port);
        }
    }

    /**
     * Input takes precedence when a parameter reports both input and output; a parameter that is
     * neither becomes INOUT.
     */
    private Port.Direction toPortDirection(ParameterInfo parameterInfo) {
        if (parameterInfo.isInput()) {
            return Port.Direction.IN;
        }
        if (parameterInfo.isOutput()) {
            return Port.Direction.OUT;
        }
        return Port.Direction.INOUT;
    }

    @Override
    public Icons getKind() {
        return Icons.REFRESH;
    }

    @Override
    public INode createNode(DataGraph graph) {
        INode node = graph.ok();
        bindNode(node);
        node.setTag(this);

        // configureLabels runs first so the label defaults are set before any label is added.
        // addTitleLabel runs before updateNodeBounds so the icon size it records is in place by
        // then.
        configureLabels(graph, node);
        realizePorts(graph);
        addTitleLabel(graph, node);
        graph.a(node, getStyle());
        updateNodeBounds(graph, node);
        return node;
    }

    @Override
    protected F getStyle() {
        ShapeStyle nodeStyle = new ShapeStyle();
        nodeStyle.setShape(ShapeNodeShape.RECTANGLE);
        nodeStyle.setPaint(Color.decode("#f6f6f6"));
        nodeStyle.setPen(new Pen(Colors.LINE_COLOR, SwingUtils.scale(1)));
        return nodeStyle;
    }

    private void configureLabels(DataGraph graph, INode node) {
        DefaultLabelStyle labelStyle = new DefaultLabelStyle();
        labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scale(12f)));
        labelStyle.setTextClippingEnabled(false);
        labelStyle.setAutoFlippingEnabled(false);
        labelStyle.setUsingFractionalFontMetricsEnabled(true);
        ZoomStyle zoomStyle = LabelStyles.createLabelStyle(labelStyle, LabelStyles.getTitleRatio(), false);

        graph.m(node).getLabelDefaults().setStyle(zoomStyle);
    }

    /**
     * True only when the first data object is a DataTransfer that reports itself as an input.
     */
    private boolean isInput() {
        ArrayList parents = getDataObjects();
        if (parents.size() > 0 && parents.get(0) instanceof DataTransfer) {
            return ((DataTransfer) parents.get(0)).isInput();
        } else {
            return false;
        }
    }

    @Override
    public void addTitleLabel(DataGraph graph, INode node) {
        // With empty or missing text no label is added and the default icon size stays.
        String annotation = getLabelText();
        if (TextUtils.hasText(annotation)) {
            HtmlLabelStyle labelStyle = LabelStyles.createHtmlLabelStyle();
            labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scale(16f)));
            labelStyle.setInsets(new InsetsD(SwingUtils.scale(3), SwingUtils.scale(20), SwingUtils.scale(3), SwingUtils.scale(3)));
            // The size is measured from the text without its html wrapper and with the HTML style,
            // then padded by 20 in width and 10 in height before being passed as the label's size.
            SizeD preferredSize = dp.a(graph, node, annotation, InteriorLabelModel.CENTER, labelStyle, null);
            ZoomStyle zoomLabelStyle = LabelStyles.createLabelStyle(labelStyle, LabelStyles.getLabelOffsetRatio());
            annotation = "<html>" + annotation + "</html>";
            dP label = graph.a(node, annotation, InteriorLabelModel.CENTER, zoomLabelStyle,
                    new SizeD(preferredSize.width + SwingUtils.scale(20), preferredSize.height + SwingUtils.scale(10)));
            // The label's layout values become the icon size that getIconWidth and getIconHeight
            // report.
            iconWidth = label.getLayout().cO();
            iconHeight = label.getLayout().getHeight();
        }
    }

    @Override
    protected int getIconWidth() {
        // Reserves 50 units for each port plus one more. With three ports the width is at least
        // 200, so a 150-wide title gives 200 while a 260-wide title gives 260.
        return Math.max((int) iconWidth, (getPorts().size() + 1) * 50);
    }

    @Override
    protected int getIconHeight() {
        return (int) iconHeight;
    }

    @Override
    public List<Port> getPorts() {
        return this.ports;
    }

    /**
     * Keeps inputCount and outputCount in step with the list; any port that is not inbound counts
     * as an output.
     */
    @Override
    public void addPort(Port port) {
        this.ports.add(port);
        if (port.isInbound()) {
            ++this.inputCount;
        } else {
            ++this.outputCount;
        }
    }

    @Override
    public void addPorts(List<Port> ports) {
        ports.forEach(this::addPort);
    }

    /**
     * Mirrors addPort, decrementing the counter that addPort would have raised for a port of the
     * same direction.
     */
    @Override
    public void removePort(Port port) {
        if (port.isInbound()) {
            --this.inputCount;
        } else {
            --this.outputCount;
        }

        this.ports.remove(port);
    }

    @Override
    public void clearPorts() {
        // Resets both counters along with the list so they match an empty port list.
        this.ports.clear();
        this.inputCount = 0;
        this.outputCount = 0;
    }

    @Override
    public void realizePorts(DataGraph graph) {
        Iterator iterator = this.ports.iterator();

        while (iterator.hasNext()) {
            Port port = (Port) iterator.next();
            graph.addCustomItem(port);
        }
    }

    @Override
    public Color getFillColor() {
        return this.fillColor;
    }

    @Override
    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getInputCount() {
        return this.inputCount;
    }

    @Override
    public int getOutputCount() {
        return this.outputCount;
    }
}
