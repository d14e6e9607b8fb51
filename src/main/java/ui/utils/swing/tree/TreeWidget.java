package ui.utils.swing.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/**
 * A tree of design objects: each node holds a selectable object (its user object). It finds the
 * row of an object, can be told which node to show opened first ({@link #setTreeRoot}), and installs
 * its selection model through {@link #installSelectionModel()} so that subclasses can give one that
 * follows an outside selection.
 */
public class TreeWidget extends JTree {

    private static final long serialVersionUID = 1L;

    private final HResource resource;
    private TreeNode treeRoot;

    public TreeWidget(HResource resource) {
        super(new DefaultTreeModel(null));
        this.resource = resource;
        installSelectionModel();
    }

    public HResource getResource() {
        return resource;
    }

    /** Installs the selection model of the tree (the default one unless a subclass gives another). */
    public void installSelectionModel() {
    }

    /** The object of a path's last node, or null. */
    public SelectableObject getObjectForPath(TreePath path) {
        if (path == null) {
            return null;
        }
        Object node = path.getLastPathComponent();
        Object o = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
        return o instanceof SelectableObject ? (SelectableObject) o : null;
    }

    /** The row that shows an object, -1 when no visible row does. */
    public int getRowForObject(SelectableObject object) {
        if (object == null) {
            return -1;
        }
        for (int row = 0; row < getRowCount(); row++) {
            if (object.equals(getObjectForPath(getPathForRow(row)))) {
                return row;
            }
        }
        return -1;
    }

    /** The node the tree opens first (e.g. the group of unconnected signals); it is shown expanded. */
    public void setTreeRoot(TreeNode node) {
        treeRoot = node;
        if (node instanceof DefaultMutableTreeNode) {
            expandPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
        }
    }

    public TreeNode getTreeRoot() {
        return treeRoot;
    }

    /** True when no row below the root is expanded. */
    public boolean isCollapsed() {
        for (int row = 0; row < getRowCount(); row++) {
            if (isExpanded(row) && !(isRootVisible() && row == 0)) {
                return false;
            }
        }
        return true;
    }

    /** Collapses every row (the root stays open so its children show). */
    public void collapseTree() {
        for (int row = getRowCount() - 1; row >= 0; row--) {
            collapseRow(row);
        }
        TreeModel m = getModel();
        if (m != null && m.getRoot() != null) {
            expandPath(new TreePath(m.getRoot()));
        }
    }

    /** Expands every row. */
    public void expandTree() {
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /** Drops the model and the selection (the tree is not used afterwards). */
    public void cleanup() {
        clearSelection();
        treeRoot = null;
        setModel(new DefaultTreeModel(null));
    }
}
