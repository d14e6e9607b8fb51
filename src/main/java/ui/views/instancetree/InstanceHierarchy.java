package ui.views.instancetree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.data.HierNode;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierarchyScope;

/**
 * The boxes of the instance tree view for the netlist below one instance: built down to the
 * depth the options allow (primitives only when they are shown), and laid out either as nested
 * boxes (tree mode, the default) or as an indented tree of rows.
 */
public class InstanceHierarchy {

	static final int PAD = 6;
	static final int GAP = 6;
	static final int HEADER = 18;
	static final int LEAF_W = 64;
	static final int LEAF_H = 28;
	static final int CUT_W = 96;
	static final int CUT_H = 36;
	static final int ROW_H = 20;
	static final int INDENT = 18;
	static final int CHAR_W = 7;

	private final PblockMapper design;
	private final HierNode rootInstance;
	private final TileCounters options;
	private final VisualNode root;
	private final List<VisualNode> nodes = new ArrayList<>();
	private final Map<Object, VisualNode> byKey = new HashMap<>();
	private final Map<String, List<VisualNode>> byCell = new HashMap<>();
	private boolean treeMode = true;
	private boolean boxLaidOut;
	private boolean rowsLaidOut;

	public InstanceHierarchy(PblockMapper design, HierNode rootInstance, TileCounters options) {
		this.design = design;
		this.rootInstance = rootInstance;
		this.options = options;
		this.root = new VisualNode(rootInstance, null);
		if (rootInstance != null) {
			add(root);
			build(root, options.getMaxDepth());
		}
		int primitives = 0;
		for (VisualNode n : nodes) {
			if (n.isPrimitive()) {
				primitives++;
			}
		}
		options.setCounts(nodes.size() - primitives, primitives);
	}

	private void build(VisualNode parent, int levelsLeft) {
		HierNode instance = parent.getInstance();
		if (instance.isLeaf()) {
			return;
		}
		if (levelsLeft <= 0) {
			parent.setTruncated(true);
			return;
		}
		for (Iterator<HierInstance> it = instance.memberIterator(); it.hasNext();) {
			HierInstance child = it.next();
			if (child.isLeaf() && !options.isShowPrimitives()) {
				continue;
			}
			VisualNode n = new VisualNode(child, parent);
			add(n);
			build(n, levelsLeft - 1);
		}
	}

	private void add(VisualNode n) {
		nodes.add(n);
		byKey.put(keyOf(n.getObject()), n);
		byCell.computeIfAbsent(n.getInstance().getCellName(), k -> new ArrayList<>()).add(n);
	}

	private static Object keyOf(Object o) {
		return o instanceof HierNode ? (Object) Long.valueOf(((HierNode) o).getHandle()) : o;
	}

	// ---- what is shown -----------------------------------------------------------------------

	public HierNode getRootInstance() {
		return rootInstance;
	}

	/** The root box; its instance is null when the hierarchy is empty. */
	public VisualNode getRootNode() {
		return root;
	}

	/** The boxes, parents before their children. */
	public List<VisualNode> getNodes() {
		return nodes;
	}

	/** The names scope of the root: the top when the root is the design itself. */
	public HierarchyScope getScope() {
		if (rootInstance == null || design != null && rootInstance.getHandle() == design.getTopCell().getHandle()) {
			return new HierarchyScope(null);
		}
		return new HierarchyScope(rootInstance instanceof HierInstance ? (HierInstance) rootInstance
				: new HierInstance(rootInstance.getHandle()));
	}

	/** The box of the object, or null when it is not drawn. */
	public VisualNode getVisualNode(SelectableObject object) {
		return object == null ? null : byKey.get(keyOf(object));
	}

	/** A drawn box of another instance of the same cell, or null. */
	public VisualNode findOccurrenceNode(HierNode instance) {
		List<VisualNode> same = byCell.get(instance.getCellName());
		if (same != null) {
			for (VisualNode n : same) {
				if (n.getInstance().getHandle() != instance.getHandle()) {
					return n;
				}
			}
		}
		return null;
	}

	/** How many drawn boxes are instances of the instance's cell. */
	public int getOccurrenceCount(HierNode instance) {
		List<VisualNode> same = byCell.get(instance.getCellName());
		return same == null ? 0 : same.size();
	}

	/**
	 * The bounds of the instance, or, when it is below the drawn depth, of its nearest drawn
	 * ancestor; null when it is not under the root.
	 */
	public Rectangle getInstanceBounds(HierNode instance) {
		for (HierNode n = instance; n != null; n = n.getParent(null)) {
			VisualNode v = getVisualNode(n);
			if (v != null) {
				return getBounds(v);
			}
		}
		return null;
	}

	// ---- modes and layout ----------------------------------------------------------------------

	/** Tree mode draws the instances as nested boxes; otherwise as an indented tree. */
	public boolean isTreeMode() {
		return treeMode;
	}

	public void setTreeMode(boolean treeMode) {
		this.treeMode = treeMode;
	}

	/** Whether the nested boxes are shown and have something nested in them. */
	public boolean isTreeModeEnabled() {
		return treeMode && !root.getChildren().isEmpty();
	}

	/** Drops the layouts (and the shared box sizes) so that they are made again from the netlist. */
	public void refreshAll() {
		boxLaidOut = false;
		rowsLaidOut = false;
		if (design != null) {
			design.getLayoutCache().clear();
		}
	}

	/** The bounds of the box in the current mode. */
	public Rectangle getBounds(VisualNode node) {
		layout();
		return new Rectangle(treeMode ? node.boxBounds : node.rowBounds);
	}

	/** The size of the whole drawing in the current mode. */
	public Dimension getSize() {
		if (rootInstance == null) {
			return new Dimension(0, 0);
		}
		layout();
		if (treeMode) {
			return root.boxBounds.getSize();
		}
		int w = 0;
		for (VisualNode n : nodes) {
			w = Math.max(w, n.rowBounds.x + n.rowBounds.width);
		}
		return new Dimension(w, nodes.size() * ROW_H);
	}

	/** The innermost box at the point (drawing coordinates), or null. */
	public VisualNode nodeAt(Point p) {
		layout();
		VisualNode hit = null;
		for (VisualNode n : nodes) {
			if ((treeMode ? n.boxBounds : n.rowBounds).contains(p)) {
				hit = n;
			}
		}
		return hit;
	}

	/** The text drawn for the box: the instance name, with its cell when the options say so. */
	public String getLabel(VisualNode node) {
		HierNode n = node.getInstance();
		if (n == null) {
			return "";
		}
		String name = n.getName();
		return options.isShowCellNames() && !n.getCellName().equals(name) ? name + " (" + n.getCellName() + ")" : name;
	}

	/** Whether every drawn object is selected (false when nothing is drawn). */
	public boolean isAllSelected() {
		SelectionManager selection = options.getViewContext() == null ? null : options.getViewContext().getSelectionManager();
		if (selection == null || nodes.isEmpty()) {
			return false;
		}
		for (VisualNode n : nodes) {
			if (!selection.isSelected(n.getObject())) {
				return false;
			}
		}
		return true;
	}

	private void layout() {
		if (rootInstance == null) {
			return;
		}
		if (treeMode && !boxLaidOut) {
			measure(root, options.getMaxDepth());
			place(root, 0, 0);
			boxLaidOut = true;
		} else if (!treeMode && !rowsLaidOut) {
			int row = 0;
			for (VisualNode n : nodes) {
				n.rowBounds.setBounds(n.getDepth() * INDENT, row * ROW_H, 24 + CHAR_W * getLabel(n).length(), ROW_H);
				row++;
			}
			rowsLaidOut = true;
		}
	}

	/** Sets the size of the box and the boxes in it; instances of a cell share their size through the layout cache. */
	private Dimension measure(VisualNode node, int levelsLeft) {
		Dimension size;
		if (node.getChildren().isEmpty()) {
			size = node.isPrimitive() ? new Dimension(LEAF_W, LEAF_H) : new Dimension(CUT_W, CUT_H);
			size.width = Math.max(size.width, 2 * PAD + CHAR_W * getLabel(node).length());
		} else {
			int area = 0;
			int maxW = 0;
			for (VisualNode c : node.getChildren()) {
				Dimension d = measure(c, levelsLeft - 1);
				area += (d.width + GAP) * (d.height + GAP);
				maxW = Math.max(maxW, d.width);
			}
			int rowWidth = Math.max(maxW, (int) Math.sqrt(area * 1.6));
			Object key = cacheKey(node, levelsLeft);
			Object cached = design == null || key == null ? null : design.getLayoutCache().get(key);
			size = cached instanceof Dimension ? new Dimension((Dimension) cached) : arrange(node, rowWidth, false);
			size.width = Math.max(size.width, 2 * PAD + CHAR_W * getLabel(node).length());
			if (design != null && key != null) {
				design.getLayoutCache().put(key, new Dimension(size));
			}
		}
		node.boxBounds.setSize(size);
		return size;
	}

	private Object cacheKey(VisualNode node, int levelsLeft) {
		HierNode n = node.getInstance();
		return n == null ? null : "instancetree/" + n.getCellName() + "/" + levelsLeft + "/" + options.isShowPrimitives()
				+ "/" + options.isShowCellNames() + "/" + node.getChildren().size();
	}

	/** Lays the children out in rows of at most rowWidth; with move, they are moved there too. */
	private Dimension arrange(VisualNode node, int rowWidth, boolean move) {
		int x = PAD;
		int y = HEADER;
		int rowH = 0;
		int w = 0;
		Rectangle b = node.boxBounds;
		for (VisualNode c : node.getChildren()) {
			Rectangle cb = c.boxBounds;
			if (x > PAD && x + cb.width > PAD + rowWidth) {
				x = PAD;
				y += rowH + GAP;
				rowH = 0;
			}
			if (move) {
				place(c, b.x + x, b.y + y);
			}
			x += cb.width + GAP;
			w = Math.max(w, x - GAP + PAD);
			rowH = Math.max(rowH, cb.height);
		}
		return new Dimension(w, y + rowH + PAD);
	}

	private void place(VisualNode node, int x, int y) {
		node.boxBounds.setLocation(x, y);
		if (!node.getChildren().isEmpty()) {
			int rowWidth = node.boxBounds.width - 2 * PAD;
			arrange(node, rowWidth, true);
		}
	}
}
