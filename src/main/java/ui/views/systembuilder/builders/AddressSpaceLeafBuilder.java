/*
 * Builds a two-node group for an external interface: a narrow rectangle at the data graph's port
 * location and a thin bar across it that describes the address space. buildNode creates the
 * rectangle first and passes it to createAddressSpaceNode, which derives the bar's box from the
 * rectangle's bounds. Both nodes are then grouped under an empty-styled node tagged with this
 * builder. The bar's style and tooltip depend on whether the context path has an assignment and,
 * if so, on its space mode.
 */
package ui.views.systembuilder.builders;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;

import java.awt.Point;

import ui.data.model.AddressPath;
import ui.data.model.ExternalInterface;
import ui.utils.collections.pairs.Pair2;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.views.systembuilder.elements.TooltipHolder;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.AddressGraphUtils;
import ui.views.systembuilder.styles.BoxNodeStyle;
import ui.views.systembuilder.styles.EmptyNodeStyle;
import ui.views.systembuilder.styles.FramedNodeStyle;
import ui.views.systembuilder.styles.RectangleNodeStyle;

public class AddressSpaceLeafBuilder extends ElementTagWithId {
	private ExternalInterface addressSpace;
	private Point origin;
	private AddressPath context;

	/**
	 * Set by buildNode before createAddressSpaceNode runs, since the bar's geometry comes from
	 * this node.
	 */
	private INode spaceNode;
	private INode addressSpaceNode;

	public AddressSpaceLeafBuilder(ExternalInterface addressSpace, AddressPath context) {
		this.addressSpace = addressSpace;
		this.context = context;
	}

	@Override
	public INode buildNode(DataGraph dataGraph) {
		spaceNode = createSpaceNode(dataGraph);
		addressSpaceNode = createAddressSpaceNode(spaceNode, dataGraph);
		
		INode result = dataGraph.groupNodes(new INode[]{spaceNode, addressSpaceNode});
		dataGraph.setNodeSetting(result, new EmptyNodeStyle());
		result.setTag(this);

		return result;
	}
	
	public INode createSpaceNode(DataGraph dataGraph) {
		// Re-read on each call, so the rectangle lands at the port location current at that
		// moment.
		origin = AddressGraphUtils.getPortLocation(dataGraph);

		final int width = 12;
		final int height = 40;
		
		INode result = dataGraph.createNode(new RectD(origin.x, origin.y, width, height));
		dataGraph.setNodeSetting(result, new RectangleNodeStyle());
		dataGraph.addLabel(result, addressSpace.getName());

		// The display index is shown as a second label placed north of the node.
		ILabel label = dataGraph.addLabel(result, String.valueOf(addressSpace.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);
		
		Pair2<ExternalInterface, TooltipHolder> tag = new Pair2<ExternalInterface, TooltipHolder>(addressSpace,
				new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressSpace, context)));
		result.setTag(tag);
		
		return result;
	}
	
	public INode createAddressSpaceNode(INode parentNode, DataGraph dataGraph) {
		// The casts truncate the bounds to int, so w / spaceWidthInset is integer division.
		RectD parentBounds = parentNode.getLayout().iB();
		int x = (int) parentBounds.getX();
		int y = (int) parentBounds.getY();
		int w = (int) parentBounds.cO();
		int h = (int) parentBounds.getHeight();

		final int linkHeight = 10;
		final int spaceWidthInset = 10;

		// The bar's bottom edge sits on the midline: its top is y + h/2 - 10 and it is 10 tall,
		// inset by w/10 on each side. For example, w = 12 and h = 40 give x + 1, y + 10 and a size
		// of 10 by 10.
		INode result = dataGraph.createNode(new RectD(x + w / spaceWidthInset, y + h / 2 - linkHeight,
				w - (w / spaceWidthInset) - (w / spaceWidthInset), linkHeight));

		// Stays false unless there is both an assignment and a space mode that reports fixed; it
		// decides the tooltip suffix.
		boolean fixedSpace = false;
		if (context.getAssignment() != null) {
			FramedNodeStyle framedNodeStyle = new FramedNodeStyle();
			framedNodeStyle.setFillColor(AddressColors.ADDRESS_SPACE_COLOR);

			if (context.getSpaceMode() != null) {
				// The condition assigns isFixed() to fixedSpace: a fixed space keeps a solid
				// frame, and a float space gets a dashed one.
				if (fixedSpace = context.getSpaceMode().isFixed()) {
					// On Fix
				} else {
					// On Float
					framedNodeStyle.setDashed(true);
				}
			}
			
			dataGraph.setNodeSetting(result, framedNodeStyle);
		} else {
			// An unassigned path gets a plain box instead of the colored frame.
			dataGraph.setNodeSetting(result, new BoxNodeStyle());
		}

		// The suffix reads [FLOAT] whenever fixedSpace stayed false, including when there is no
		// assignment or no space mode.
		Pair2<Object, TooltipHolder> tag = new Pair2<Object, TooltipHolder>(
				null, new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Address Space : ",
						buildAddressSpaceText() + (fixedSpace ? " [FIXED]" : " [FLOAT]"))));
		result.setTag(tag);
		
		return result;
	}
	
	/**
	 * Uses the interface's own range when there is no assignment and the assignment's range for it
	 * otherwise, both as "start - end [mask]". It returns null without a context.
	 */
	private String buildAddressSpaceText() {
		if (context != null) {
			if (context.getAssignment() == null) {
				String prefix = addressSpace.getAddressRange().getStartAddress().toDisplayString();
				String maskValue = addressSpace.getAddressRange().getMask().toMaskString();
				return prefix + " - " + addressSpace.getAddressRange().getEndAddress().toDisplayString() +
						" [" + maskValue + "]";
			} else {
				String prefix = context.getAssignment().getRangeFor(addressSpace).getStartAddress().toDisplayString();
				String maskValue = context.getAssignment().getRangeFor(addressSpace).getMask().toMaskString();
				return prefix + " - " + context.getAssignment().getRangeFor(addressSpace).getEndAddress().toDisplayString() +
						" [" + maskValue + "]";
			}
		}
		
		return null;
	}
	
}
