package ui.utils.swing.tree;

import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/**
 * A tree of a view named by its resource. Selection by the user can be switched off for a while
 * ({@link #disableSelection()}, e.g. while the shown system changes), and a node can be revealed:
 * selected and scrolled into the middle of its scroll pane.
 */
public class ResourceTree extends BaseTree {

    private static final long serialVersionUID = 1L;

    private boolean selectionEnabled = true;

    public ResourceTree(TreeModel model, HResource resource) {
        super(model, resource);
    }

    /** Ignores selection changes made through the tree until {@link #enableSelection()}. */
    public void disableSelection() {
        selectionEnabled = false;
    }

    public void enableSelection() {
        selectionEnabled = true;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /** The first visible row that shows the object, or -1. */
    public int rowOf(SelectableObject object) {
        return getRowForObject(object);
    }

    /** Selects the row under the pointer (unless it is selected already). */
    public void selectRowAt(MouseEvent e) {
        if (selectionEnabled) {
            selectAt(e);
        }
    }

    /** Shows, selects and scrolls the node into the middle of the pane. */
    public void revealNode(DefaultMutableTreeNode node, JScrollPane pane) {
        if (node == null) {
            return;
        }
        TreePath path = pathTo(node);
        if (path == null) {
            path = new TreePath(node.getPath());
        }
        makeVisible(path);
        if (selectionEnabled) {
            setSelectionPath(path);
        }
        scrollIntoView(node, pane);
    }

    @Override
    public void setSelectionPath(TreePath path) {
        if (selectionEnabled) {
            super.setSelectionPath(path);
        }
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        if (selectionEnabled) {
            super.setSelectionPaths(paths);
        }
    }

    @Override
    public void addSelectionPath(TreePath path) {
        if (selectionEnabled) {
            super.addSelectionPath(path);
        }
    }

    @Override
    public void addSelectionPaths(TreePath[] paths) {
        if (selectionEnabled) {
            super.addSelectionPaths(paths);
        }
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        if (selectionEnabled) {
            super.setSelectionInterval(index0, index1);
        }
    }
}
