package ui.utils.swing.validation;

import java.awt.Graphics;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tree.ObjectTree;

/**
 * An object tree that checks its selection before painting: selected paths whose nodes were taken
 * out of the model (while the tree still held them) are dropped, so no stale row is painted as
 * selected.
 */
public class ValidatedTree extends ObjectTree {

    private static final long serialVersionUID = 1L;

    public ValidatedTree(TreeModel model, HResource name) {
        super(model, name);
    }

    @Override
    protected void paintComponent(Graphics g) {
        dropDetachedSelection();
        super.paintComponent(g);
    }

    /** Removes the selected paths whose last node no longer hangs under the model's root. */
    protected void dropDetachedSelection() {
        TreePath[] paths = getSelectionPaths();
        TreeModel model = getModel();
        if (paths == null || model == null) {
            return;
        }
        Object root = model.getRoot();
        for (TreePath path : paths) {
            Object last = path.getLastPathComponent();
            if (last instanceof DefaultMutableTreeNode && root instanceof DefaultMutableTreeNode
                    && last != root && !((DefaultMutableTreeNode) root).isNodeDescendant((DefaultMutableTreeNode) last)) {
                removeSelectionPath(path);
            }
        }
    }
}
