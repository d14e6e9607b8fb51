/*
 * Builds a group of graph nodes that draws one external interface's address space, plus a strip
 * for the assigned, excluded or gap address when the path carries an assignment. buildNode drives
 * the order: createSpaceNode places a triangle node at the data graph's port location and keeps
 * that point in origin. createAddressNodes then derives a box from that node's bounds, and an
 * optional strip along the box's top. All two or three nodes are grouped under an empty-styled
 * parent tagged with this builder, and each child carries a Pair2 tag whose TooltipHolder holds
 * text built from the context path.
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
import ui.views.systembuilder.styles.TriangleNodeStyle;

public class AddressSpaceGroupBuilder extends ElementTagWithId {
	/**
	 * Source of the name, display index and own address range that are drawn and shown in
	 * tooltips.
	 */
	private ExternalInterface addressSpace;
	private Point origin;
	/**
	 * Supplies the assignment, exclusion flag and gap label; createAddressNodes dereferences it,
	 * so it must be non-null when building.
	 */
	private AddressPath context;

	/**
	 * Set by buildNode and handed to createAddressNodes as the parent whose bounds anchor the
	 * inner nodes.
	 */
	private INode spaceNode;

	public AddressSpaceGroupBuilder(ExternalInterface addressSpace, AddressPath context) {
		this.addressSpace = addressSpace;
		this.context = context;
	}

	/**
	 * The space node must be created first, because createAddressNodes reads its layout bounds;
	 * the group therefore holds the space node followed by one or two address nodes.
	 */
	@Override
	public INode buildNode(DataGraph dataGraph) {
		List<INode> nodes = new ArrayList<>();

		spaceNode = createSpaceNode(dataGraph);
		nodes.add(spaceNode);

		List<INode> addressNodes = createAddressNodes(spaceNode, dataGraph);
		nodes.addAll(addressNodes);

		INode result = dataGraph.groupNodeList(nodes);
		dataGraph.setNodeSetting(result, new EmptyNodeStyle());
		// The tag links the group node back to this builder.
		result.setTag(this);

		return result;
	}

	public INode createSpaceNode(DataGraph dataGraph) {
		// Re-read on every call, so each node this builder places is positioned from the port
		// location current at that moment.
		origin = AddressGraphUtils.getPortLocation(dataGraph);

		final int width = 25;
		final int height = 40;

		INode result = dataGraph.createNode(new RectD(origin.x, origin.y, width, height));
		dataGraph.setNodeSetting(result, new TriangleNodeStyle());
		dataGraph.addLabel(result, addressSpace.getName());

		// The name label keeps the default placement, while the display-index label is moved to
		// ExteriorLabelModel.NORTH.
		ILabel label = dataGraph.addLabel(result, String.valueOf(addressSpace.getDisplayIndex()));
		dataGraph.setLabelParameter(label, ExteriorLabelModel.NORTH);

		Pair2<ExternalInterface, TooltipHolder> tag = new Pair2<ExternalInterface, TooltipHolder>(addressSpace,
				new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressSpace, context)));
		result.setTag(tag);

		return result;
	}

	public List<INode> createAddressNodes(INode parentNode, DataGraph dataGraph) {
		List<INode> result = new ArrayList<>();
		// The bounds are truncated to int by the casts below, so the insets use integer division.
		RectD parentBounds = parentNode.getLayout().iB();

		int x = (int) parentBounds.getX();
		int y = (int) parentBounds.getY();
		int w = (int) parentBounds.cO();
		int h = (int) parentBounds.getHeight();

		final int spaceHeightInset = 10;
		final int assignedHeightInset = 5;
		final int spaceWidthInset = 10;

		// The box is offset by w/10 from the parent's x and by 10 from its y, and spans w/2 - w/10
		// by h - 20. For example, w = 30 and h = 40 give an offset of 3 and 10 and a size of 12 by
		// 20.
		INode spaceNode = dataGraph.createNode(
				new RectD(x + w / spaceWidthInset, y + spaceHeightInset,
						w / 2 - w / spaceWidthInset, h - spaceHeightInset * 2));
		dataGraph.setNodeSetting(spaceNode, new BoxNodeStyle());
		Pair2<Object, TooltipHolder> spaceTag = new Pair2<Object, TooltipHolder>(addressSpace,
				new TooltipHolder(
						AddressGraphUtils.buildMessageTooltip("Address Space : ", buildAddressSpaceText())));
		spaceNode.setTag(spaceTag);
		result.add(spaceNode);

		// This is the default strip tooltip, replaced below for exclusions and gaps. It is built
		// even without an assignment, in which case the text part is null.
		Pair2<Object, TooltipHolder> spaceTooltipTag = new Pair2<Object, TooltipHolder>(null,
				new TooltipHolder(AddressGraphUtils.buildMessageTooltip("Assigned Address : ", buildAssignedAddressText())));

		// Without an assignment, the result holds only the box.
		if (context.getAssignment() != null) {
			// The strip reuses the box's x, y and cO() value, with its height fixed at 5.
			INode addressNode = dataGraph.createNode(new RectD(spaceNode.getLayout().getX(),
					spaceNode.getLayout().getY(), spaceNode.getLayout().cO(), assignedHeightInset));

			FramedNodeStyle nodeStyle = new FramedNodeStyle();
			nodeStyle.setFillColor(AddressColors.ASSIGNED_COLOR);

			// Exclusion color replaces the assigned color, and a forced exclusion is also dashed.
			// Only a non-exclusion path with a gap label gets the error color.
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
	 * Formats the interface's own range as "start - end [mask]", or returns null when there is no
	 * context.
	 */
	private String buildAddressSpaceText() {
		if (context == null) {
			return null;
		}

		return addressSpace.getAddressRange().getStartAddress().toDisplayString()
				+ " - " + addressSpace.getAddressRange().getEndAddress().toDisplayString() +
				" [" + addressSpace.getAddressRange().getMask().toMaskString() + "]";
	}

	/**
	 * Same "start - end [mask]" format, but taken from the range the assignment gives this
	 * interface. It returns null when there is no context or no assignment.
	 */
	private String buildAssignedAddressText() {
		if (context == null || context.getAssignment() == null) {
			return null;
		}

		String prefix = context.getAssignment().getRangeFor(addressSpace).getStartAddress().toDisplayString();
		String maskValue = context.getAssignment().getRangeFor(addressSpace).getMask().toMaskString();
		return prefix + " - " + context.getAssignment().getRangeFor(addressSpace).getEndAddress().toDisplayString() +
				" [" + maskValue + "]";
	}

	/**
	 * A forced exclusion has no address to show. Otherwise the assigned range text follows the
	 * prefix.
	 */
	private String buildExclusionText(boolean isForcedExclude) {
		if (isForcedExclude) {
			return "Assigned Address : No Valid Address ";
		}

		return "Assigned Address : " + buildAssignedAddressText();
	}
}
