package ui.views.instancetree;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import ui.data.HierNode;
import ui.data.SelectableObject;

/**
 * One drawn box of the instance tree view: an instance of the netlist, where it is in the box
 * layout (nested boxes) and in the tree layout (indented rows), and the boxes of the instances
 * under it that are drawn.
 */
public class VisualNode {

	private SelectableObject object;
	private VisualNode parent;
	private final List<VisualNode> children = new ArrayList<>();
	private final int depth;
	/** The instance has child instances that are not drawn (the depth limit cut them off). */
	private boolean truncated;
	final Rectangle boxBounds = new Rectangle();
	final Rectangle rowBounds = new Rectangle();

	VisualNode(SelectableObject object, VisualNode parent) {
		this.object = object;
		this.parent = parent;
		this.depth = parent == null ? 0 : parent.depth + 1;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	/** The instance drawn, or null when the object is not an instance (or the hierarchy is empty). */
	public HierNode getInstance() {
		return object instanceof HierNode ? (HierNode) object : null;
	}

	public SelectableObject getObject() {
		return object;
	}

	public VisualNode getParent() {
		return parent;
	}

	public List<VisualNode> getChildren() {
		return children;
	}

	/** 0 for the root box. */
	public int getDepth() {
		return depth;
	}

	public boolean isTruncated() {
		return truncated;
	}

	void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	/** Whether the instance is a primitive (a leaf cell). */
	public boolean isPrimitive() {
		HierNode n = getInstance();
		return n != null && n.isLeaf();
	}

	/** Lets go of the objects of this box and of the boxes under it. */
	public void dispose() {
		for (VisualNode c : children) {
			c.dispose();
		}
		children.clear();
		object = null;
		parent = null;
	}
}
