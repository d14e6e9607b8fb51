/*
 * Builds a graph node for a method and keeps its parameter ports together with running tallies of
 * input and output ports. The constructor turns each parameter into a ParameterPort and numbers it
 * from the tally of its kind before adding it. createNode makes the graph node, sets label
 * defaults, registers the ports, adds the title label, applies a rounded-rectangle style and sizes
 * the node from the label and the port count. The label step sets the width and height fields that
 * the sizing step reads, so it must run first.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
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
import java.util.List;

import ui.flexml.graph.MethodInfo;
import ui.flexml.graph.ParameterInfo;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.StringUtils3;
import ui.utils.events.Colors;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.styles.ShapeStyle;
import ui.utils.graph.styles.ZoomStyle;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.graph.model.Port;
import ui.utils.graph.model.PortContainer;
import ui.utils.graph.view.GraphComponent2;
import ui.utils.swing.SwingUtils;

public class ParameterNode extends ElementTagWithId implements PortContainer {
	
	/**
	 * Ports in insertion order; addPort, removePort and clearPorts keep inputCount and outputCount
	 * in step with this list, so ports should be changed only through them.
	 */
	private List<Port> ports = new ArrayList<>();
	private Color color;
	private int inputCount;
	private int outputCount;
	/**
	 * Default size, scaled for the display, kept when the display name has no text; applyLabel
	 * replaces both values otherwise.
	 */
	private double nodeWidth=SwingUtils.scale(100f);
	private double nodeHeight=SwingUtils.scale(30f);

	public ParameterNode(MethodInfo methodInfo) {
		addModel(methodInfo);
		setDisplayName(methodInfo.getName());
		addParameters(methodInfo.getParameters());
	}

	private void addParameters(ArrayList<ParameterInfo> parameters) {
		for (ParameterInfo parameter:parameters) {
			// Direction comes from the in and out flags; a parameter that is neither becomes an
			// INOUT port.
			ParameterPort port=new ParameterPort(this, portTypeOf(parameter));
			if (parameter.isIn()) {
				// The index is read before addPort raises the tally, so the first input gets 0,
				// the second 1, and so on.
				port.setPortIndex(getInputCount());
			} else {
				if (parameter.isOut()) {
					port.setPortIndex(getOutputCount());
				} else {
					// Ports that are neither in nor out take their index from the output tally, as
					// out ports do.
					port.setPortIndex(getOutputCount());
				}
			}
			port.addModel(parameter);
			port.setColor(Colors.derive(Colors.BORDER_COLOR));
			port.setDisplayName(parameter.getName());
			addPort(port);
		}
	}

	private Port.PortDirection portTypeOf(ParameterInfo parameter) {
		if (parameter.isIn()) return Port.PortDirection.IN;
		if (parameter.isOut()) return Port.PortDirection.OUT;
		return Port.PortDirection.INOUT;
	}
	
	@Override
	public INode createNode(DataGraph graph) {

		final INode node = graph.newNode();
		// The tag links the graph node back to this object.
		setNode(node);
		node.setTag(this);
		// Label defaults are set before the title label is added; the title label passes its own
		// style instead.
		applyLabelStyle(graph, node);
		registerPorts(graph);
		applyLabel(graph, node);
		graph.setNodeStyle(node, getNodeStyle());
		// Must follow applyLabel, which sets nodeWidth and nodeHeight.
		updateBounds(graph, node);
		int padding = SwingUtils.scale(20);
		graph.setNodeInsets(node,bF.r(padding, padding, padding, padding));
		return node;
	}

	
	private F getNodeStyle(){
        ShapeStyle nodeStyle = new ShapeStyle();
        nodeStyle.setShape(ShapeNodeShape.ROUND_RECTANGLE);
        nodeStyle.setPen(new Pen(Colors.BORDER_COLOR, SwingUtils.scale(1)));
		return nodeStyle;
    }	

	// Adds the HTML title label and sizes the node to fit it
	private void applyLabel(DataGraph graph, INode node) {
		String labelText = getDisplayName();
		if (StringUtils3.hasText(labelText)) {
			HtmlLabelStyle html = GraphComponent2.createHtmlLabelStyle();
			html.setFont(html.getFont().deriveFont((float)SwingUtils.scale(16)));
			html.setInsets(new InsetsD(SwingUtils.scale(3),SwingUtils.scale(20), SwingUtils.scale(3), SwingUtils.scale(3)));
			SizeD size = dp.a(graph, node, labelText, InteriorLabelModel.CENTER, html, null);
			ZoomStyle labelStyle = LabelStyles.createLabelStyle(html, LabelStyles.getLabelOffsetRatio());
			// The text is wrapped in html tags, and the measured size is widened by 20 scaled
			// pixels.
			dP label = graph.addLabel(node, "<html>"+labelText+"</html>", InteriorLabelModel.CENTER, labelStyle, new SizeD(size.width+SwingUtils.scale(20), size.height));
			nodeWidth=label.getLayout().cO()+SwingUtils.scale(20);
			// Height is the label layout height plus 10 scaled pixels.
			nodeHeight=label.getLayout().getHeight()+SwingUtils.scale(10);
		}
	}

	public void updateBounds(DataGraph graph, INode node) {
		// Keeps the current top-left corner and changes only the size, so it can be called again
		// after ports change.
		graph.setNodeLayout(node, new RectD(node.getLayout().getX(), node.getLayout().getY(), calcWidth(), calcHeight(node)));
	}

	// Wide enough for the title label and for a fixed spacing per port
	private double calcWidth() {
		// Example: 3 ports give (3+1)*50 = 200, so a title width of 150 yields 200 and one of 260
		// yields 260. The title width is cut to an int first, and the 50 per port is not scaled.
		return Math.max((int)nodeWidth, (getPorts().size()+1)*50);
	}

	private double calcHeight(INode node) {
		return nodeHeight;
	}

	private void applyLabelStyle(DataGraph graph, INode node) {
		DefaultLabelStyle ls = new DefaultLabelStyle();
		ls.setFont(ls.getFont().deriveFont((float)SwingUtils.scale(12)));
		ls.setTextClippingEnabled(false);
		ls.setAutoFlippingEnabled(false);
		ls.setUsingFractionalFontMetricsEnabled(true);
		ZoomStyle labelStyle = LabelStyles.createLabelStyle(ls, LabelStyles.getTitleRatio(), false);
		graph.getDefaultsFor(node).getLabelDefaults().setStyle(labelStyle);
		
	}

	@Override
	public List<Port> getPorts() {
		return ports ;
	}

	@Override
	public void addPort(Port port) {
		ports .add(port);
		// Any port that is not an input is counted as an output.
		if (port.isInput()){
			inputCount++;
		}else{
			outputCount++;
		}
	}

	@Override
	public void addPorts(List<Port> nPorts){
		nPorts.forEach(port->addPort(port));
	}

	@Override
	public void removePort(Port port) {
		if (port.isInput()){
			inputCount--;
		}else{
			outputCount--;
		}
		ports .remove(port);	
	}

	@Override
	public void clearPorts() {
		ports.clear();
		inputCount=0;
		outputCount=0;
	}

	@Override
	public void registerPorts(DataGraph dataGraph) {
		for (Port port:ports) {
			dataGraph.addCustomItem(port);
		}
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public int getInputCount() {
		return inputCount;
	}

	@Override
	public int getOutputCount() {
		return outputCount;
	}



}
