/*
 * Builds a port for a method parameter, whose label and place on the node depend on two app
 * settings read on each call: vertical layout (on by default) and shown port names (off by
 * default). The first attached model supplies the ID and hidden flag if it is a ParameterInfo.
 * Without one the ID is null and the port counts as not hidden.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;

import ui.flexml.graph.ParameterInfo;
import ui.frmwork.AppSettings;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.graph.model.Port;

public class ParameterPort extends Port {

	public ParameterPort(ElementTagWithId owner, PortDirection portDirection) {
		super(owner, portDirection);
	}

	public Object getNodeId() {
		return getParameterModel() != null ? getParameterModel().getID() :  null;	
	}

	private boolean isVerticalLayoutEnabled() {
		return AppSettings.getInstance().getBoolean("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE",true);
	}

	@Override
	protected boolean isPortNameShown() {
		return AppSettings.getInstance().getBoolean("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE",false);
	}

	@Override
	protected boolean isLabelLeading() {
		// Labels lead for every port in horizontal layout and only for inputs in vertical layout.
		return !isVerticalLayoutEnabled() || isInput();
	}

	@Override
	protected boolean isLabelInside() {
		// Inside the node for inputs in horizontal layout and for hidden inputs in vertical
		// layout; never for outputs.
		return (!isVerticalLayoutEnabled() && isInput()) || isVerticalLayoutEnabled() && isInput() && isHidden();
	}

	public boolean isHidden() {
		
		return (getParameterModel() != null) ? getParameterModel().isHidden() : false;
	}

	private ParameterInfo getParameterModel() {
		return (getModels().size() > 0 && getModels().get(0) instanceof ParameterInfo) ? (ParameterInfo) getModels().get(0) : null;
	}
	
	// In vertical layout, inputs are spread along the top edge and outputs along the bottom edge
	@Override
	protected com.yworks.yfiles.graph.portlocationmodels.e getLocationParameter(int n) {
		if (isVerticalLayoutEnabled() && !isHidden()){
			boolean isInputPort = isInput();
			if (n>1) {
				if (getPortIndex()>=0 && getPortIndex()<n) {
					double dY = isInputPort ? 0.0 : 1.0;
					// x is spread evenly: with n = 3, index 1 gives 2/4 = 0.5; y is 0 for inputs
					// and 1 for outputs.
					return new FreeNodePortLocationModel().createParameter(new PointD(((double)getPortIndex() + 1) / (n + 1), dY));
				}
			}
			// A single port, or an index outside 0..n-1, is anchored at the top or bottom of the
			// node.
			return isInputPort ? FreeNodePortLocationModel.NODE_TOP_ANCHORED : FreeNodePortLocationModel.NODE_BOTTOM_ANCHORED;
		}
		return super.getLocationParameter(n);
	}

}
