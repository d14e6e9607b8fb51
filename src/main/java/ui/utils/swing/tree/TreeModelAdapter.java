package ui.utils.swing.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The model of a tree view's tree: the nodes the view builds (TreeNodeBase) under its root; the
 * view announces rebuilt parts with nodeStructureChanged.
 */
public class TreeModelAdapter extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    public TreeModelAdapter(TreeNode root) {
        super(root);
    }
}
