/*
 * Builds a group for a system with one subnet: a system marker at the port location, the subnet
 * triangle on its left port, an address-space box inside the system's bounds and, when the path
 * has an assignment, a strip along the box's top. buildNode reads origin before creating the
 * system node, since the subnet node and the address nodes both derive their geometry from the
 * system node's bounds. The three or four nodes are then grouped under an empty-styled node tagged
 * with this builder. The strip's color and tooltip show the assigned address, an exclusion (dashed
 * when forced) or a gap error.
 */
package ui.views.systembuilder.builders;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ui.data.model.AddressPath;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.utils.collections.pairs.Pair2;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.views.systembuilder.elements.TooltipHolder;
import ui.views.systembuilder.styles.BoxNodeStyle;
import ui.views.systembuilder.styles.EmptyNodeStyle;
import ui.views.systembuilder.styles.FramedNodeStyle;
import ui.views.systembuilder.styles.LineMarkerStyle;
import ui.views.systembuilder.styles.TriangleNodeStyle;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.AddressGraphUtils;

public class SubnetGroupBuilder extends AbstractTreeNode {
	private BlockNode system;
	private BlockInstance subnet;
	private Point origin;

	private INode subnetNode;
	private INode systemNode;
	private AddressPath context;

	public SubnetGroupBuilder(BlockNode system, BlockInstance subnet, AddressPath context) {
		this.system = system;
		this.subnet = subnet;
		this.context = context;
	}

	@Override
	public INode buildNode(DataGraph dataGraph) {
		// Must run before createSystemNode, which places the system node at origin.
		origin = AddressGraphUtils.getPortLocation(dataGraph);

		systemNode = createSystemNode(dataGraph);
		subnetNode = createSubnetNode(systemNode, dataGraph);
		List<INode> addressNodes = createAddressNodes(systemNode, dataGraph);

		List<INode> nodes = new ArrayList<>();
		nodes.add(systemNode);
		nodes.add(subnetNode);

		nodes.addAll(addressNodes);

		INode result = dataGraph.groupNodeList(nodes);
		dataGraph.setNodeSetting(result, new EmptyNodeStyle());
		result.setTag(this);

		return result;
	}

	public INode createSystemNode(DataGraph dataGraph) {
		INode result = dataGraph.createNode(new RectD(origin.x, origin.y, AddressGraphUtils.getNodeMinWidth(),
				AddressGraphUtils.getNodeHeight()));

		dataGraph.setNodeSetting(result, new LineMarkerStyle());
		dataGraph.addLabel(result, system.getName());
		// The system is paired with a null TooltipHolder.
		Pair2<BlockNode, TooltipHolder> tag = new Pair2<BlockNode, TooltipHolder>(system, null);
		result.setTag(tag);

		return result;
	}

	public INode createSubnetNode(INode systemNode, DataGraph dataGraph) {
		INode result = dataGraph.createNode(AddressGraphUtils.createLeftPortBounds(systemNode));
		dataGraph.setNodeSetting(result, new TriangleNodeStyle());
		dataGraph.addLabel(result, subnet.getName());

		// The display index becomes a second label placed north of the subnet node.
		ILabel label = dataGraph.addLabel(result, String.valueOf(subnet.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);

		Pair2<BlockInstance, TooltipHolder> tag = new Pair2<BlockInstance, TooltipHolder>(
				subnet,
				new TooltipHolder(AddressGraphUtils.buildAddressTooltip(subnet, context)));
		result.setTag(tag);

		return result;
	}

	public List<INode> createAddressNodes(INode parenNode, DataGraph dataGraph) {
		List<INode> result = new ArrayList<>();
		// The casts truncate the bounds to int, so w / 4 and w / 2 are integer divisions.
		RectD parentBounds = parenNode.getLayout().iB();

		int x = (int) parentBounds.getX();
		int y = (int) parentBounds.getY();
		int w = (int) parentBounds.cO();
		int h = (int) parentBounds.getHeight();

		final int spaceHeightInset = 15;
		final int spaceWidthInset = 10;

		// The box starts w/4 across and 10 down, spanning w/2 by h - 20. For example, w = 60 and h
		// = 40 give x + 15, y + 10 and a size of 30 by 20.
		INode spaceNode = dataGraph.createNode(new RectD(x + w / 4, y + spaceWidthInset, w / 2, h - spaceWidthInset * 2));
		dataGraph.setNodeSetting(spaceNode, new BoxNodeStyle());
		Pair2<Object, TooltipHolder> spaceTag = new Pair2<Object, TooltipHolder>(null,
				new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Address Space : ",
						AddressGraphUtils.formatAddressRange(subnet))));
		spaceNode.setTag(spaceTag);
		result.add(spaceNode);

		// This is the default strip tooltip, replaced below for exclusions and gaps; without an
		// assignment its text part is null.
		Pair2<Object, TooltipHolder> spaceTooltipTag = new Pair2<Object, TooltipHolder>(null,
				new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Assigned Address : ", buildAssignedAddressText())));

		if (context.getAssignment() != null) {
			// The strip reuses the box's x, y and cO() value, with a height of 15.
			INode addressNode = dataGraph.createNode(new RectD(spaceNode.getLayout().getX(),
					spaceNode.getLayout().getY(), spaceNode.getLayout().cO(), spaceHeightInset));
			FramedNodeStyle nodeStyle = new FramedNodeStyle();
			nodeStyle.setFillColor(AddressColors.ASSIGNED_COLOR);

			// Exclusion color replaces the assigned color, and a forced exclusion is dashed. Only
			// a non-exclusion path with a non-empty gap label gets the error color and error
			// tooltip.
			if (context.isExclusion()) {
				nodeStyle.setFillColor(AddressColors.EXCLUSION_COLOR);
				
				boolean isForcedExclude = context.getAssignment().isForcedExclude();
				if (isForcedExclude) {
					nodeStyle.setDashed(true);
				}

				spaceTooltipTag = new Pair2<Object, TooltipHolder>(null,
						new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Exclusion : ", buildExclusionText(isForcedExclude))));
			} else {
				// The path's gap label is used. A null or "" label means there is no gap.
				String gapLabel = context.getGapLabel();

				if (!StringUtils.isEmpty(gapLabel)) {
					nodeStyle.setFillColor(AddressColors.ERROR_COLOR);

					spaceTooltipTag = new Pair2<Object, TooltipHolder>(null,
							new TooltipHolder(AddressGraphUtils.buildErrorTooltip(gapLabel, buildAssignedAddressText())));
				}
			}

			dataGraph.setNodeSetting(addressNode, nodeStyle);
			addressNode.setTag(spaceTooltipTag);
			result.add(addressNode);
		}

		return result;
	}

	/**
	 * Builds "start - end [mask]" from the assignment's range for the subnet, or returns null
	 * without a context or assignment.
	 */
	private String buildAssignedAddressText() {
		if (context != null && context.getAssignment() != null) {
			String prefix = context.getAssignment().getRangeFor(subnet).getStartAddress().toDisplayString();
			String maskValue = context.getAssignment().getRangeFor(subnet).getMask().toMaskString();
			return prefix + " - " + context.getAssignment().getRangeFor(subnet).getEndAddress().toDisplayString() +
			 " [" + maskValue + "]";
		}

		return null;
	}

	/**
	 * A forced exclusion returns a fixed message; otherwise the assigned range text follows the
	 * prefix.
	 */
	private String buildExclusionText(boolean isForcedExclude) {
		if (isForcedExclude) {
			return "Assigned Address : No Valid Address. ";
		}

		return "Assigned Address : " + buildAssignedAddressText();
	}
}
