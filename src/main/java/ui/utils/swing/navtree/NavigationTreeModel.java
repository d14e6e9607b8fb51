package ui.utils.swing.navtree;

import javax.swing.tree.DefaultTreeModel;

/** The model of a report's section tree: {@link SectionNode}s under one root. */
@SuppressWarnings("serial")
public class NavigationTreeModel extends DefaultTreeModel {

	public NavigationTreeModel(SectionNode root) {
		super(root, true);
	}

	/** The root as a section node, or null. */
	public SectionNode getRootNode() {
		Object root = getRoot();
		return root instanceof SectionNode ? (SectionNode) root : null;
	}
}
