package ui.utils.swing.navtree;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.dlg.common.table.CellRenderer;
import ui.frmwork.resource.HResource;

/**
 * The section tree of a navigable report: {@link SectionNode}s whose contents the report shows
 * beside the tree when they are selected.
 */
@SuppressWarnings("serial")
public class NavigationTree extends JTree {
	private final NavigableReport report;
	private NavigationTreeModel treeModel;

	/**
	 * @param report the report whose sections the tree shows
	 * @param model the model (null: an empty one, filled by {@link #setRoot})
	 * @param resource names the tree for tooltips and the GUI robot (may be null)
	 */
	public NavigationTree(NavigableReport report, NavigationTreeModel model, HResource resource) {
		super(model != null ? model : new NavigationTreeModel(null));
		this.report = report;
		this.treeModel = (NavigationTreeModel) getModel();
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		CellRenderer renderer = createCellRenderer();
		if (renderer instanceof TreeCellRenderer) {
			setCellRenderer((TreeCellRenderer) renderer);
		}
		if (resource != null) {
			setName(resource.getEnumName());
		}
	}

	/** The renderer of the nodes (a tree renderer). */
	protected CellRenderer createCellRenderer() {
		return new NavigationCellRenderer();
	}

	public NavigableReport getNavigableReport() {
		return report;
	}

	public NavigationTreeModel getTreeModel() {
		return treeModel;
	}

	/** Shows the node's sections. */
	public void setRoot(SectionNode root) {
		treeModel.setRoot(root);
		treeModel.reload();
	}

	/** The path of the selection, or null. */
	public TreePath getSelectedPath() {
		return getSelectionPath();
	}

	/** The content of the path's section (from the report), or null. */
	public SectionContent getContent(TreePath path) {
		if (path == null || !(path.getLastPathComponent() instanceof SectionNode) || report == null) {
			return null;
		}
		return report.getSection(((SectionNode) path.getLastPathComponent()).getSectionName());
	}

	/** Selects (and shows) the node of the section; false when there is none. */
	public boolean selectNode(String sectionName) {
		SectionNode root = treeModel.getRootNode();
		SectionNode node = root == null ? null : root.findNode(sectionName);
		if (node == null) {
			return false;
		}
		TreePath path = new TreePath(treeModel.getPathToRoot(node));
		setSelectionPath(path);
		scrollPathToVisible(path);
		return true;
	}

	/** Expands every node. */
	public void expandAll() {
		Object root = treeModel.getRoot();
		if (root instanceof TreeNode) {
			expand(new TreePath(root), (TreeNode) root);
		}
	}

	private void expand(TreePath path, TreeNode node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			TreeNode child = node.getChildAt(i);
			expand(path.pathByAddingChild(child), child);
		}
		expandPath(path);
	}

	/** Collapses every node below the root. */
	public void collapseAll() {
		for (int row = getRowCount() - 1; row >= 0; row--) {
			collapseRow(row);
		}
	}
}
