/*
 * Builds nested group nodes in a DataGraph from a tree of group and leaf elements, shifting each
 * leaf right by its depth and framing each group with connection markers. createNode first records
 * the leaves in depth-first order and each leaf's depth, then builds every child subtree bottom-up
 * through collectNodes. collectNodes files new nodes by level in a shared map and folds a level
 * into a group as soon as that group's children are done. CreateGroupNode styles a group from its
 * first ConnectionSpec, adds marker nodes on its left and right edges and wraps all of them in an
 * invisible outer group. Leaf indentation reads leafNodes and depthByNode, so both must be filled
 * before any leaf node is created.
 */
package ui.views.systembuilder.builders;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ui.data.model.BlockInstance;
import ui.data.model.AddressPath;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.labeling.DataGraph;
import ui.utils.events.Colors;
import ui.utils.collections.pairs.Pair2;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.AddressGraphUtils;
import ui.views.systembuilder.elements.ConnectionSpec;
import ui.views.systembuilder.elements.TooltipHolder;
import ui.views.systembuilder.styles.EmptyNodeStyle;
import ui.views.systembuilder.styles.RectangleNodeStyle;
import ui.views.systembuilder.styles.SystemNodeStyle;
import ui.views.systembuilder.styles.TriangleNodeStyle;

/**
 * An instance is both a tree element and the builder for its subtree: nested GroupNodes are built
 * by the instance on which createNode runs, using that instance's depth map, leaf list and theme,
 * while configs come from each nested group itself.
 */
public class GroupNode extends AbstractTreeNode {

	private String m_name;

	/**
	 * Only the first entry decides whether markers are drawn and how the group style is flagged;
	 * once that holds, every entry adds markers, and CreateGroupNode needs at least one entry.
	 */
	private List<ConnectionSpec> configs;

	/**
	 * Depth of each leaf counted from the root GroupNode, whose direct leaf children get 1;
	 * assignDepths keeps entries already present, so a map given to setDepthByNode wins over
	 * computed depths.
	 */
	private Map<ElementTagWithId, Integer> depthByNode = new HashMap<>();

	/**
	 * Leaves in depth-first, left-to-right order; getIndent compares each leaf with the one just
	 * before it here.
	 */
	private List<ElementTagWithId> leafNodes = new ArrayList<>();

	/**
	 * Passed to AddressGraphUtils.getAddressSpaceName for every marker, including markers of
	 * nested groups built by this instance.
	 */
	private AddressPath theme;

	public GroupNode(List<ElementTagWithId> children, String name, List<ConnectionSpec> configs, AddressPath theme) {
		super();
		setChildren(children);
		this.m_name = name;
		this.configs = configs;
		this.theme = theme;

	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public void setDepthByNode(Map<ElementTagWithId, Integer> depthByNode) {
		this.depthByNode = depthByNode;
	}

	public List<ConnectionSpec> getConfigs() {
		return configs;
	}

	@Override
	public INode createNode(final DataGraph graph) {
		// keep track of the tree depth
		// assign to every block the depth
		// keep in mind that two elements in the hierarchy on the same depth do
		// not have
		// to represent neighbors in the tree
		// => keep this distance
		// draw the block at (ValueActualOnLevel + depth * DefaultBlockPadding)
		INode newNode;

		// Both passes must come before any node is created, since CreateChildNode indents through
		// getIndent, which reads these collections.
		collectLeaves(this);
		assignDepths(this, 0);

		List<INode> nodes = new ArrayList<INode>();
		for (ElementTagWithId obj : getChildren()) {
			// Group children get a full bottom-up subtree build; leaf children are created and
			// indented directly.
			if (obj instanceof GroupNode) {
				// call the api method again only if the nested object is a not
				// a single child node
				// if its a single child node then it is fine
				Map<Integer, List<INode>> nodeList = new HashMap<Integer, List<INode>>();
				collectNodes(obj, graph, 0, nodeList);

				// For a child group with children, collectNodes leaves that group's finished
				// wrapper as the single entry at level 0; a child group without children leaves
				// the map empty and adds nothing.
				List<INode> ins = nodeList.get(0);

				if (ins != null && ins.size() > 0) {
					newNode = ins.get(0);

					if (newNode != null)
						nodes.add(newNode);
				}
			} else {
				newNode = CreateChildNode(graph, obj);
				nodes.add(newNode);
			}

		}

		// The returned node is the invisible outer wrapper from CreateGroupNode, so the tag goes
		// on that wrapper, not on the styled group inside it.
		newNode = CreateGroupNode(nodes, graph, getName(), this);
		newNode.setTag(this);

		return newNode;
	}

	/**
	 * Post-order walk: a leaf is created and filed under its level, while a group first builds all
	 * its children one level down, then removes that level and groups it. Because each group
	 * removes its children's level before its next sibling starts, one level's list never mixes
	 * nodes of two sibling groups. The depth here is relative to the call's root; indentation
	 * instead uses the depths recorded by assignDepths.
	 */
	public void collectNodes(final ElementTagWithId root, final DataGraph graph, int depth, Map<Integer, List<INode>> nodeList) {
		if (root instanceof GroupNode) {
			GroupNode box = (GroupNode) root;
			// create all nodes on this depth and call again
			for (ElementTagWithId obj : box.getChildren()) {
				// create/layout every child node individually
				collectNodes(obj, graph, depth + 1, nodeList);
			}

			// A group with no children creates no group node and adds nothing at its own level.
			if (nodeList.containsKey(depth + 1)) {
				INode currentNode = CreateGroupNode(nodeList.remove(depth + 1), graph, box.getName(), root);
				addNode(nodeList, depth, currentNode);
			}
		} else {
			INode newNode = CreateChildNode(graph, root);
			addNode(nodeList, depth, newNode);
		}
	}

	public INode CreateChildNode(final DataGraph graph, final ElementTagWithId obj) {
		INode newNode = graph.addNodeItem(obj);

		// calculate the indent level according to the depth in the hierarchy
		indentNode(newNode, graph, obj);

		return newNode;
	}

	/**
	 * Graph children of the node are shifted by the same amount as the node so they keep their
	 * place inside it; y, width and height stay unchanged.
	 */
	public void indentNode(INode actualNode, DataGraph graph, ElementTagWithId obj) {
		// move the node and all its children to the right according to the
		// depth in the hierarchy
		int indentValue = getIndent(obj);
		// for every indentlevel go one step to the right
		RectD oldReact = actualNode.getLayout().toRectD();
		// Shift is indent * (20 + defaultBlockPadding): with an indent of 2 and a padding p, the
		// node moves 2 * (20 + p) to the right.
		RectD newRect = new RectD(actualNode.getLayout().getX() + indentValue * 20 + AddressGraphUtils.defaultBlockPadding.getValue()
				* indentValue, oldReact.getY(), oldReact.getWidth(), oldReact.getHeight());

		for (INode n : graph.getChildren(actualNode)) {
			RectD tmpRect = n.getLayout().toRectD();
			RectD tmpNewRect = new RectD(n.getLayout().getX() + indentValue * 20 + AddressGraphUtils.defaultBlockPadding.getValue() * indentValue,
					tmpRect.getY(), tmpRect.getWidth(), tmpRect.getHeight());
			graph.setNodeLayout(n, tmpNewRect);
		}
		graph.setNodeLayout(actualNode, newRect);
	}

	/**
	 * Builds two nested groups, an inner one around nodes with a SystemNodeStyle and an outer one
	 * with EmptyNodeStyle around that group and its markers, and returns the outer one. obj must
	 * be a GroupNode with at least one ConnectionSpec.
	 */
	public INode CreateGroupNode(final List<INode> nodes, final DataGraph graph, final String groupName, final ElementTagWithId obj) {
		List<INode> innerNodes = new ArrayList<INode>();

		INode groupNode = graph.groupNodes(nodes);
		SystemNodeStyle nodeStyle = new ui.views.systembuilder.styles.SystemNodeStyle(groupName);

		ConnectionSpec config = ((GroupNode) obj).getConfigs().get(0);
		nodeStyle.setEmphasized(config.isSourceArrow());
		nodeStyle.setDfx(config.isTargetArrow());

		graph.setNodeSetting(groupNode, nodeStyle);

		// Bounds are fixed from the grouped children before any marker exists, and every marker is
		// positioned from these bounds.
		RectD tmp = Colors.computeBounds(graph, groupNode);
		graph.setNodeLayout(groupNode, tmp);

		innerNodes.add(groupNode);

		// Only the first spec's arrow flags decide whether markers are drawn; each spec then adds
		// up to four markers according to its side flags.
		if (config.isTargetArrow() || config.isSourceArrow()) {

			for (final ConnectionSpec spec : ((GroupNode) obj).getConfigs()) {

				INode entity = null;
				// source side: outer and inner marker on the left of the block
				if (spec.isSourceSide()) {
					// Source side adds a marker just outside the left edge, then one just inside
					// it.
					entity = createOuterLeftMarker(tmp, graph, spec);
					innerNodes.add(entity);
					entity = createInnerLeftMarker(tmp, graph, spec);
					innerNodes.add(entity);

				}

				// Target side adds a marker just inside the right edge, then one just outside it.
				if (spec.isTargetSide()) {
					entity = createInnerRightMarker(tmp, graph, spec);
					innerNodes.add(entity);
					entity = createOuterRightMarker(tmp, graph, spec);
					innerNodes.add(entity);
				}

			}
		}
		// Grouping the styled group with its markers gives the outer markers, which lie beyond the
		// group bounds, one common parent with it.
		groupNode = graph.groupNodes(innerNodes);
		graph.setNodeSetting(groupNode, new EmptyNodeStyle());

		return groupNode;
	}

	/**
	 * Triangle 2 px inside the left edge, 20 wide, spanning the middle third of the group height:
	 * for a group at x=100, y=0 with height 90 it covers x 102 to 122 and y 30 to 60. It shows the
	 * spec's target, with the name above and, when the count is positive, the count in the center.
	 */
	public INode createInnerLeftMarker(RectD groupRect, final DataGraph graph, final ConnectionSpec spec) {
		INode entity = graph.addEmptyNode();
		RectD rect = new RectD(groupRect.getX() + 2, groupRect.getY() + groupRect.getHeight() / 3, 20, groupRect.getHeight() / 3);
		graph.setNodeLayout(entity, rect);
		TriangleNodeStyle trianlePainter = new TriangleNodeStyle();
		BlockInstance addressInstance = spec.getTarget();
		// draw the name
		ILabel label = graph.addLabel(entity, addressInstance.getName());
		String type = AddressGraphUtils.getAddressSpaceName(addressInstance, theme);
		// Address-space fill and label tag are set only when a non-empty name comes back;
		// otherwise the style's default fill stays.
		if (StringUtils.isEmpty(type) == false) {
			trianlePainter.setInteriorColor(AddressColors.ADDRESS_SPACE_COLOR);
			label.setTag(type);
		}
		graph.setLabelLayoutParameter(label, ExteriorLabelModel.NORTH);

		if (addressInstance.getCount() > 0)
			graph.setLabelLayoutParameter(graph.addLabel(entity, String.valueOf(addressInstance.getCount())), InteriorLabelModel.CENTER);
		graph.setNodeSetting(entity, trianlePainter);
		// set up tooltip
		entity.setTag(new Pair2<BlockInstance, TooltipHolder>(addressInstance, new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressInstance, null))));
		return entity;

	}

	/**
	 * Rectangle just outside the left edge, x 80 to 100 for a group at x=100, showing the spec's
	 * source with its name below.
	 */
	public INode createOuterLeftMarker(RectD tmp, final DataGraph graph, final ConnectionSpec spec) {
		INode entity = graph.addEmptyNode();
		RectD rect = new RectD(tmp.getX() - 20, tmp.getY() + tmp.getHeight() / 3, 20, tmp.getHeight() / 3);
		graph.setNodeLayout(entity, rect);

		RectangleNodeStyle rectPainter = new RectangleNodeStyle();
		BlockInstance addressInstance = spec.getSource();
		// draw the name
		ILabel label = graph.addLabel(entity, addressInstance.getName());
		String type = AddressGraphUtils.getAddressSpaceName(addressInstance, theme);
		if (StringUtils.isEmpty(type) == false) {
			rectPainter.setInteriorColor(AddressColors.ADDRESS_SPACE_COLOR);
			label.setTag(type);
		}
		graph.setLabelLayoutParameter(label, ExteriorLabelModel.SOUTH);
		if (addressInstance.getCount() > 0)
			graph.setLabelLayoutParameter(graph.addLabel(entity, String.valueOf(addressInstance.getCount())), InteriorLabelModel.CENTER);
		graph.setNodeSetting(entity, rectPainter);
		// set up tooltip
		entity.setTag(new Pair2<BlockInstance, TooltipHolder>(addressInstance, new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressInstance, null))));
		return entity;

	}

	/**
	 * Triangle just outside the right edge, starting at maxX (300 to 320 for a group spanning 100
	 * to 300), showing the target with its name above.
	 */
	public INode createOuterRightMarker(RectD tmp, final DataGraph graph, final ConnectionSpec spec) {
		INode entity = graph.addEmptyNode();
		RectD rect = new RectD(tmp.getMaxX(), tmp.getY() + tmp.getHeight() / 3, 20, tmp.getHeight() / 3);
		graph.setNodeLayout(entity, rect);

		TriangleNodeStyle trianlePainter = new TriangleNodeStyle();
		BlockInstance addressInstance = spec.getTarget();
		ILabel label = graph.addLabel(entity, addressInstance.getName());
		String type = AddressGraphUtils.getAddressSpaceName(addressInstance, theme);
		if (StringUtils.isEmpty(type) == false) {
			trianlePainter.setInteriorColor(AddressColors.ADDRESS_SPACE_COLOR);
			label.setTag(type);
		}
		graph.setLabelLayoutParameter(label, ExteriorLabelModel.NORTH);
		if (addressInstance.getCount() > 0)
			graph.setLabelLayoutParameter(graph.addLabel(entity, String.valueOf(addressInstance.getCount())), InteriorLabelModel.CENTER);
		graph.setNodeSetting(entity, trianlePainter);
		// set up tooltip
		entity.setTag(new Pair2<BlockInstance, TooltipHolder>(addressInstance, new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressInstance, null))));
		return entity;

	}

	/**
	 * Rectangle 2 px inside the right edge, from maxX - 22 to maxX - 2, showing the source with
	 * its name below; rectangles show sources and triangles show targets on both sides.
	 */
	public INode createInnerRightMarker(RectD tmp, final DataGraph graph, final ConnectionSpec spec) {
		INode entity = graph.addEmptyNode();
		RectD rect = new RectD(tmp.getMaxX() - 20 - 2, tmp.getY() + tmp.getHeight() / 3, 20, tmp.getHeight() / 3);
		graph.setNodeLayout(entity, rect);

		RectangleNodeStyle rectPainter = new RectangleNodeStyle();
		BlockInstance addressInstance = spec.getSource();
		// draw the name
		ILabel label = graph.addLabel(entity, addressInstance.getName());
		String type = AddressGraphUtils.getAddressSpaceName(addressInstance, theme);
		if (StringUtils.isEmpty(type) == false) {
			rectPainter.setInteriorColor(AddressColors.ADDRESS_SPACE_COLOR);
			label.setTag(type);
		}
		graph.setLabelLayoutParameter(label, ExteriorLabelModel.SOUTH);
		if (addressInstance.getCount() > 0)
			graph.setLabelLayoutParameter(graph.addLabel(entity, String.valueOf(addressInstance.getCount())), InteriorLabelModel.CENTER);
		graph.setNodeSetting(entity, rectPainter);
		// set up tooltip
		entity.setTag(new Pair2<BlockInstance, TooltipHolder>(addressInstance, new TooltipHolder(AddressGraphUtils.buildAddressTooltip(addressInstance, null))));
		return entity;

	}

	/**
	 * Appends the node to the list of that level, creating the list on first use.
	 */
	public void addNode(Map<Integer, List<INode>> d, int depthAssignedToBlock, INode node) {
		if (d.containsKey(depthAssignedToBlock)) {
			d.get(depthAssignedToBlock).add(node);
		} else {
			List<INode> depthNodes = new ArrayList<INode>();
			depthNodes.add(node);
			d.put(depthAssignedToBlock, depthNodes);

		}

	}

	/**
	 * When the level is new, the given list itself is stored, so later additions at that level go
	 * into the caller's list.
	 */
	public void addNodes(Map<Integer, List<INode>> d, int depthAssignedToBlock, List<INode> node) {
		if (d.containsKey(depthAssignedToBlock)) {
			d.get(depthAssignedToBlock).addAll(node);
		} else {
			List<INode> depthNodes = node;
			d.put(depthAssignedToBlock, depthNodes);

		}
	}

	public int getHeight() {
		return AddressGraphUtils.getTreeDepth(this);
	}

	/**
	 * For the first leaf, or an element not in leafNodes, the indent is its own depth; otherwise
	 * it is the depth difference to the previous leaf. With leaves A, B, C at depths 1, 3 and 2
	 * the indents are 1, 2 and 1. obj must have an entry in depthByNode, or unboxing its depth
	 * throws.
	 */
	public int getIndent(ElementTagWithId obj) {
		// indent relative to the depth of the preceding leaf, or the own depth
		// for the first leaf

		int prevIndex = -1;
		if (leafNodes.contains(obj)) {
			prevIndex = leafNodes.indexOf(obj);
		}

		if (prevIndex > 0) {
			ElementTagWithId tmp = leafNodes.get(prevIndex - 1);
			return Math.abs(depthByNode.get(tmp) - depthByNode.get(obj));
		} else {
			return depthByNode.get(obj);
		}

	}

	/**
	 * A leaf gets the number of groups above it, so the root is 0 and its direct leaf children are
	 * 1; a leaf reached twice keeps its first depth, and null elements are skipped.
	 */
	public void assignDepths(ElementTagWithId rootNode, int currentdepth) {
		if (rootNode != null) {
			if (rootNode instanceof GroupNode) {
				GroupNode box = (GroupNode) rootNode;
				for (ElementTagWithId ss : box.getChildren()) {
					assignDepths(ss, currentdepth + 1);
				}
			} else {
				if (depthByNode.containsKey(rootNode) == false)
					depthByNode.put(rootNode, currentdepth);
			}

		}
	}

	/**
	 * Pre-order, left-to-right walk that appends every leaf reached, skipping null elements.
	 */
	public void collectLeaves(ElementTagWithId rootNode) {
		if (rootNode != null) {
			if (rootNode instanceof GroupNode) {
				GroupNode box = (GroupNode) rootNode;
				for (ElementTagWithId ss : box.getChildren()) {
					collectLeaves(ss);
				}
			} else {
				leafNodes.add(rootNode);
			}

		}
	}

}
