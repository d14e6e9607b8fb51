/*
 * Builds a three-node group for a system attached to a network: a system marker at the port
 * location, a network rectangle on the system's right port, and an address-space bar across the
 * system's middle. buildNode reads origin first and then creates the system node, whose bounds
 * both other nodes derive from. All three nodes are grouped under an empty-styled node tagged with
 * this builder. The bar's tooltip shows the network's range with a fixed or float suffix, taken
 * from the assignment when the context path has one.
 */
package ui.views.systembuilder.builders;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;

import java.awt.Point;

import ui.data.model.AddressPath;
import ui.data.model.Block;
import ui.data.model.BlockNode;
import ui.utils.collections.pairs.Pair2;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.views.systembuilder.elements.TooltipHolder;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.AddressGraphUtils;
import ui.views.systembuilder.styles.EmptyNodeStyle;
import ui.views.systembuilder.styles.FramedNodeStyle;
import ui.views.systembuilder.styles.LineMarkerStyle;
import ui.views.systembuilder.styles.RectangleNodeStyle;

public class NetworkNodeBuilder extends AbstractTreeNode {
	private BlockNode system;
	private Block network;
	private Point origin;

	private INode systemNode;
	private INode networkNode;
	private INode addressSpaceNode;

	private AddressPath context;

	public NetworkNodeBuilder(BlockNode system, Block network, AddressPath context) {
		this.system = system;
		this.network = network;
		this.context = context;
	}

	@Override
	public INode buildNode(DataGraph dataGraph) {
		// Must precede createSystemNode, which positions the system node at origin.
		origin = AddressGraphUtils.getPortLocation(dataGraph);

		systemNode = createSystemNode(dataGraph);
		networkNode = createNetworkNode(systemNode, dataGraph);
		addressSpaceNode = createAddressSpaceNode(systemNode, dataGraph);

		INode result = dataGraph.groupNodes(new INode[]{systemNode, networkNode, addressSpaceNode});
		dataGraph.setNodeSetting(result, new EmptyNodeStyle());
		result.setTag(this);

		return result;
	}

	public INode createSystemNode(DataGraph dataGraph) {
		INode result = dataGraph.createNode(new RectD(origin.x, origin.y, AddressGraphUtils.getNodeMinWidth(),
				AddressGraphUtils.getNodeHeight()));

		dataGraph.setNodeSetting(result, new LineMarkerStyle());
		dataGraph.addLabel(result, system.getName());

		// Tagged with the bare BlockNode rather than a Pair2, so this node carries no
		// TooltipHolder.
		result.setTag(system);

		return result;
	}

	public INode createNetworkNode(INode systemNode, DataGraph dataGraph) {
		INode result = dataGraph.createNode(AddressGraphUtils.createRightPortBounds(systemNode));
		dataGraph.setNodeSetting(result, new RectangleNodeStyle());
		dataGraph.addLabel(result, network.getName());

		ILabel label = dataGraph.addLabel(result, String.valueOf(network.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);

		Pair2<Block, TooltipHolder> tag = new Pair2<Block, TooltipHolder>(network,
				new TooltipHolder(AddressGraphUtils.buildAddressTooltip(network, context)));
		result.setTag(tag);

		return result;
	}

	public INode createAddressSpaceNode(INode systemNode, DataGraph dataGraph) {
		// The casts truncate the bounds to int, so the insets below use integer division.
		RectD parentBounds = systemNode.getLayout().iB();
		int x = (int) parentBounds.getX();
		int y = (int) parentBounds.getY();
		int w = (int) parentBounds.cO();
		int h = (int) parentBounds.getHeight();

		final int halfInset = 10;

		// The bar is 20 tall with its top at y + h/2 - 10, so it is centered on the midline, and
		// it is inset by w/10 on each side. For example, w = 50 and h = 40 give x + 5, y + 10 and
		// a size of 40 by 20.
		INode result = dataGraph.createNode(
				new RectD(x + w / halfInset, y + h / 2 - halfInset, w - (w / halfInset) - (w / halfInset), 2 * halfInset));

		// The fill is set only here, so every path gets ADDRESS_SPACE_COLOR; both branches below
		// apply this same style object.
		FramedNodeStyle framedNodeStyle = new FramedNodeStyle();
		framedNodeStyle.setFillColor(AddressColors.ADDRESS_SPACE_COLOR);

		boolean fixedSpace = false;
		if (context.getAssignment() != null) {
			if (context.getSpaceMode() != null) {
				// The condition assigns isFixed() to fixedSpace, and only a non-fixed space on an
				// assigned path is dashed.
				if (fixedSpace = context.getSpaceMode().isFixed()) {
					// On Fix
				} else {
					// On Float
					framedNodeStyle.setDashed(true);
				}
			}

			dataGraph.setNodeSetting(result, framedNodeStyle);
		} else {
			dataGraph.setNodeSetting(result, framedNodeStyle);
		}

		// The suffix is [FIXED] only when the assigned path's space mode is fixed; in every other
		// case it is [FLOAT].
		Pair2<Object, TooltipHolder> tag = new Pair2<Object, TooltipHolder>(
				null, new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Address Space : ",
						buildAddressSpaceText() + (fixedSpace ? " [FIXED]" : " [FLOAT]"))));
		result.setTag(tag);

		return result;
	}

	/**
	 * Uses the network's own range without an assignment and the assignment's range for the
	 * network with one, both formatted "start - end [mask]". It returns null without a context.
	 */
	private String buildAddressSpaceText() {
		if (context != null) {
			if (context.getAssignment() == null) {
				String prefix = network.getAddressRange().getStartAddress().toDisplayString();
				String maskValue = network.getAddressRange().getMask().toMaskString();

				return prefix + " - " + network.getAddressRange().getEndAddress().toDisplayString() + " [" + maskValue + "]";
			} else {
				String prefix = context.getAssignment().getRangeFor(network).getStartAddress().toDisplayString();
				String maskValue = context.getAssignment().getRangeFor(network).getMask().toMaskString();

				return prefix + " - " + context.getAssignment().getRangeFor(network).getEndAddress().toDisplayString() + " [" + maskValue + "]";
			}
		}

		return null;
	}
}
