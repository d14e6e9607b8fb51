package ui.utils.swing.navtree;

import javax.swing.JComponent;

/**
 * The content of a node of a report's section tree, shown beside the tree when the node is selected.
 */
public interface SectionContent {

	/** The name of the section (the key of its tree node). */
	String getSectionName();

	/** The name shown for the section. */
	String getDisplayName();

	/** The component that shows the content (made on first use). */
	JComponent getPanel();

	/** Releases what the content holds (charts, tables, listeners). */
	void cleanup();
}
