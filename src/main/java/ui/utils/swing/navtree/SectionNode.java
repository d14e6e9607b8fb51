package ui.utils.swing.navtree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a report's section tree: it shows a {@link SectionLabel}; its section name is the key by
 * which the report finds the section's content.
 */
@SuppressWarnings("serial")
public class SectionNode extends DefaultMutableTreeNode {

	public SectionNode(SectionLabel label, boolean allowsChildren) {
		super(label, allowsChildren);
	}

	public SectionLabel getLabel() {
		Object o = getUserObject();
		return o instanceof SectionLabel ? (SectionLabel) o : null;
	}

	/** The section's name (the label's name; the user object's text when it is no label). */
	public String getSectionName() {
		SectionLabel label = getLabel();
		if (label != null) {
			return label.getName();
		}
		Object o = getUserObject();
		return o == null ? null : o.toString();
	}

	/** The child whose section has the name, searched depth first, or null. */
	public SectionNode findNode(String sectionName) {
		if (sectionName == null) {
			return null;
		}
		if (sectionName.equals(getSectionName())) {
			return this;
		}
		for (int i = 0; i < getChildCount(); i++) {
			Object child = getChildAt(i);
			if (child instanceof SectionNode) {
				SectionNode found = ((SectionNode) child).findNode(sectionName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
