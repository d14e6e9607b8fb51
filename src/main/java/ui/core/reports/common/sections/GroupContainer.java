package ui.core.reports.common.sections;

import ui.utils.swing.navtree.SectionContent;
import ui.utils.swing.navtree.SectionNode;

/**
 * The content of a node of a report's section tree: it knows the tree node that shows it, so that
 * the node can be marked (e.g. as failed) from the content.
 */
public abstract class GroupContainer implements SectionContent {
	private SectionNode userObject;

	/** The tree node that shows this content. */
	public void setUserObject(SectionNode node) {
		this.userObject = node;
	}

	public SectionNode getUserObject() {
		return userObject;
	}
}
