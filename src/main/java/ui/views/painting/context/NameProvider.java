package ui.views.painting.context;

import ui.data.ahier.HierNode2;

/** The names the device view shows for netlist objects: hierarchical names, or leaf names only. */
public class NameProvider {

	private volatile boolean shortNames;

	public void setShortNames(boolean shortNames) {
		this.shortNames = shortNames;
	}

	public String getDisplayName(HierNode2 node) {
		if (node == null) {
			return "";
		}
		return shortNames ? node.getName() : node.getHierarchicalName();
	}
}
