package ui.utils.swing.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The model of a {@link BaseTree}: a tree model of {@link BaseTreeNode}s whose root may change.
 */
public class BaseTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    public BaseTreeModel(TreeNode root) {
        super(root, true);
    }

    /** The root as a BaseTreeNode, or null. */
    public BaseTreeNode getRootNode() {
        Object root = getRoot();
        return root instanceof BaseTreeNode ? (BaseTreeNode) root : null;
    }

    /** The node shown when the root shows nothing itself: the root's first child, else the root. */
    public BaseTreeNode getDefaultNode() {
        BaseTreeNode root = getRootNode();
        if (root != null && root.getChildCount() > 0 && root.getChildAt(0) instanceof BaseTreeNode) {
            return (BaseTreeNode) root.getChildAt(0);
        }
        return root;
    }

    /** Finds the first node (depth first) of the section, or null. */
    public BaseTreeNode findNode(String sectionName) {
        Object root = getRoot();
        return root instanceof TreeNode ? find((TreeNode) root, sectionName) : null;
    }

    private static BaseTreeNode find(TreeNode node, String sectionName) {
        if (node instanceof BaseTreeNode && sectionName != null
                && sectionName.equals(((BaseTreeNode) node).getSectionName())) {
            return (BaseTreeNode) node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            BaseTreeNode found = find(node.getChildAt(i), sectionName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
