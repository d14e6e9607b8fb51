package ui.project.reports.standard.utilization.section;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.core.reports.base.ReportBase;
import ui.utils.swing.tree.TreeNodeItem;

/**
 * A section of a utilization report together with the tree node that shows it: the tree keeps one
 * per section, in the order of the tree, to find the node of a section and the section of a node.
 */
public class SectionTreeNode implements TreeNodeItem {
	private final ReportBase report;
	private final ReportSection section;
	private final DefaultMutableTreeNode node;

	public SectionTreeNode(ReportBase report, ReportSection section, DefaultMutableTreeNode node) {
		this.report = report;
		this.section = section;
		this.node = node;
	}

	public ReportBase getReport() {
		return report;
	}

	public ReportSection getSection() {
		return section;
	}

	@Override
	public DefaultMutableTreeNode getNode() {
		return node;
	}

	/** The file the section shows. */
	public File getFile() {
		return section != null ? section.getFile() : null;
	}

	/** Whether this entry is the one of the given tree node. */
	public boolean holds(Object treeNode) {
		return treeNode != null && treeNode == node;
	}

	@Override
	public String toString() {
		return String.valueOf(section);
	}
}
