/*
 * Builds a three-node group for a system with two subnets: a system marker, the first subnet on
 * the system's left port and the second on its right port. buildNode fixes origin from the data
 * graph's port location before createSystemNode runs, because the system node is placed there.
 * Both subnet nodes take their bounds from the system node through createLeftPortBounds and
 * createRightPortBounds. The group is tagged with this builder and passed to registerNode. A
 * subnet node turns to the error color with an error tooltip when AddressGraphUtils returns a
 * non-empty name for it. createEdgeStyle separately supplies an arrowless line style.
 */
package ui.views.systembuilder.builders;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.B;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Point;

import org.apache.commons.lang.StringUtils;

import ui.data.model.AddressPath;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.utils.collections.pairs.Pair2;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.views.systembuilder.elements.TooltipHolder;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.AddressGraphUtils;
import ui.views.systembuilder.styles.EmptyNodeStyle;
import ui.views.systembuilder.styles.LineMarkerStyle;
import ui.views.systembuilder.styles.RectangleNodeStyle;
import ui.views.systembuilder.styles.TriangleNodeStyle;

public class DualSubnetNodeBuilder extends AbstractTreeNode {
	private BlockNode system;
	private BlockInstance firstSubnet, secondSubnet;

	private INode systemNode;
	private INode firstSubnetNode, secondSubnetNode;

	private Point origin;
	/**
	 * Selects the zigzag marker when true and the straight marker otherwise.
	 */
	private boolean labelAbove = false;

	private AddressPath context;

	public DualSubnetNodeBuilder(BlockNode system, BlockInstance firstSubnet, BlockInstance secondSubnet,
			boolean labelAbove, AddressPath context) {
		this.system = system;
		this.firstSubnet = firstSubnet;
		this.secondSubnet = secondSubnet;
		this.labelAbove = labelAbove;
		this.context = context;
	}

	@Override
	public INode buildNode(DataGraph dataGraph) {
		// Must run before createSystemNode, which reads origin.
		origin = AddressGraphUtils.getPortLocation(dataGraph);

		systemNode = createSystemNode(dataGraph);
		firstSubnetNode = createFirstSubnetNode(systemNode, dataGraph);
		secondSubnetNode = createSecondSubnetNode(systemNode, dataGraph);

		// Both subnet nodes must exist before grouping, since they depend on systemNode's bounds.
		INode result = dataGraph.groupNodes(new INode[]{systemNode, firstSubnetNode, secondSubnetNode});
		result.setTag(this);

		// Unlike the other builders here, this one passes its group node to the inherited
		// registerNode.
		registerNode(result);

		dataGraph.setNodeSetting(result, new EmptyNodeStyle());

		return result;
	}

	public INode createSystemNode(DataGraph dataGraph) {
		INode result = dataGraph.createNode(new RectD(origin.x, origin.y, AddressGraphUtils.getNodeMinWidth(),
				AddressGraphUtils.getNodeHeight()));
		dataGraph.addLabel(result, system.getName());

		LineMarkerStyle lineMarkerStyle = new LineMarkerStyle();
		if (labelAbove)
			lineMarkerStyle.setZigzag(true);
		else
			lineMarkerStyle.setStraight(true);

		dataGraph.setNodeSetting(result, lineMarkerStyle);
		// The system node gets a tag and tooltip only for an assigned, non-exclusion path;
		// otherwise this method leaves it untagged.
		if (context.getAssignment() != null && !context.isExclusion()) {
			Pair2<BlockNode, TooltipHolder> tag = new Pair2<BlockNode, TooltipHolder>(system,
					new TooltipHolder(buildTooltipHtml()));
			result.setTag(tag);
		}

		return result;
	}

	public INode createFirstSubnetNode(INode systemNode, DataGraph dataGraph) {
		INode result = dataGraph.createNode(AddressGraphUtils.createLeftPortBounds(systemNode));
		dataGraph.addLabel(result, firstSubnet.getName());

		TriangleNodeStyle triangleNodeStyle = new TriangleNodeStyle();

		// The returned name acts as a gap label: null or "" means no gap and yields the normal
		// address tooltip. Any other value switches to the error color and an error tooltip built
		// from the subnet's formatted range.
		String gapLabel = AddressGraphUtils.getAddressSpaceName(firstSubnet, context);
		String gapTooltip = null;
		if (!StringUtils.isEmpty(gapLabel)) {
			triangleNodeStyle.setInteriorColor(AddressColors.ERROR_COLOR);
			gapTooltip = AddressGraphUtils.buildErrorTooltip(gapLabel, AddressGraphUtils.formatAddressRange(firstSubnet));
		} else {
			gapTooltip = AddressGraphUtils.buildAddressTooltip(firstSubnet, context);
		}

		dataGraph.setNodeSetting(result, triangleNodeStyle);

		ILabel label = dataGraph.addLabel(result, String.valueOf(firstSubnet.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);

		Pair2<BlockInstance, TooltipHolder> tag = new Pair2<BlockInstance, TooltipHolder>(
				firstSubnet, new TooltipHolder(gapTooltip));
		result.setTag(tag);

		return result;
	}

	public INode createSecondSubnetNode(INode systemNode, DataGraph dataGraph) {
		INode result = dataGraph.createNode(AddressGraphUtils.createRightPortBounds(systemNode));
		dataGraph.addLabel(result, secondSubnet.getName());

		// Same gap logic as the first subnet, but drawn as a rectangle rather than a triangle.
		RectangleNodeStyle rectangleNodeStyle = new RectangleNodeStyle();

		String gapLabel = AddressGraphUtils.getAddressSpaceName(secondSubnet, context);
		String gapTooltip = null;
		if (!StringUtils.isEmpty(gapLabel)) {
			rectangleNodeStyle.setInteriorColor(AddressColors.ERROR_COLOR);
			gapTooltip = AddressGraphUtils.buildErrorTooltip(gapLabel, AddressGraphUtils.formatAddressRange(secondSubnet));
		} else {
			gapTooltip = AddressGraphUtils.buildAddressTooltip(secondSubnet, context);
		}

		dataGraph.setNodeSetting(result, rectangleNodeStyle);

		ILabel label = dataGraph.addLabel(result, String.valueOf(secondSubnet.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);

		Pair2<BlockInstance, TooltipHolder> tag = new Pair2<BlockInstance, TooltipHolder>(
				secondSubnet, new TooltipHolder(gapTooltip));
		result.setTag(tag);

		return result;
	}

	/**
	 * The declared return type is B; the object returned is a PolylineEdgeStyle with no target
	 * arrow and a pen in EDGE_COLOR.
	 */
	public B createEdgeStyle() {
		PolylineEdgeStyle polylineEdgeStyle = new PolylineEdgeStyle();
		polylineEdgeStyle.setTargetArrow(IArrow.NONE);
		polylineEdgeStyle.setPen(new Pen(AddressColors.EDGE_COLOR));
		return polylineEdgeStyle;
	}

	// HTML tooltip listing the second subnet above the first one, joined by a down arrow
	private String buildTooltipHtml() {
		// Each line reads "[name] [start - end] [mask]" from the assignment's range for that
		// subnet, and the arrow paragraph uses a 15px font.
		if (context != null && context.getAssignment() != null) {
			String secondBlockInfo = "[" + secondSubnet.getName() + "] ["
					+ context.getAssignment().getRangeFor(secondSubnet).getStartAddress().toDisplayString() + " - "
					+ context.getAssignment().getRangeFor(secondSubnet).getEndAddress().toDisplayString() + "] ["
					+ context.getAssignment().getRangeFor(secondSubnet).getMask().toMaskString() + "]";

			String middleArrow = "&nbsp;&nbsp;&darr;";
			
			String firstBlockInfo =  "[" + firstSubnet.getName() + "] ["
					+ context.getAssignment().getRangeFor(firstSubnet).getStartAddress().toDisplayString() + " - "
					+ context.getAssignment().getRangeFor(firstSubnet).getEndAddress().toDisplayString() + "] ["
					+ context.getAssignment().getRangeFor(firstSubnet).getMask().toMaskString() + "]";

			return "<html><b><p style=\"text-align:center;\">" + secondBlockInfo
					+ "</p></b><br><b><p style=\"text-align:center;font-size:15px\">" + middleArrow
					+ "</p></b><br><b><p style=\"text-align:center;\">" + firstBlockInfo
					+ "</p></b></html>";

		}

		// Returns "" when there is no context or assignment.
		return "";
	}

}
