package ui.data;

import java.util.ArrayList;
import java.util.List;

import ui.data.ahier.HierInstance;

/**
 * Where a netlist node is, kept across a netlist update: the names of the instances from the top
 * of the design down to the node. After the update the node is found again by these names (its
 * handle may have changed); it is gone when one of the names is no longer there.
 */
public class NodeSnapshot<T extends HierNode> {

	/** The names from the node up to (not including) the top. */
	private final List<String> namesUp = new ArrayList<>();

	public NodeSnapshot(DesignModel design, T node) {
		long top = design == null ? 0 : design.getTopCell().getHandle();
		HierNode n = node;
		while (n != null && n.getHandle() != top) {
			namesUp.add(n.getName());
			n = n.getParent(null);
		}
	}

	/** The node with the same names in the design as it is now, or null when it is gone. */
	@SuppressWarnings("unchecked")
	public T resolve(DesignModel design) {
		if (design == null) {
			return null;
		}
		HierInstance current = design.getTopCell();
		for (int i = namesUp.size() - 1; i >= 0 && current != null; i--) {
			String name = namesUp.get(i);
			HierInstance next = null;
			for (HierInstance child : current.getChildren()) {
				if (name.equals(child.getName())) {
					next = child;
					break;
				}
			}
			current = next;
		}
		return (T) current;
	}
}
