package ui.utils.swing.tree.model;

import java.lang.ref.WeakReference;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import ui.utils.swing.tree.TreeWidget;

/**
 * The selection model of a {@link TreeWidget}; it keeps a weak reference to its tree so that a
 * subclass can ask the tree about rows (e.g. to mirror an outside selection) without keeping it alive.
 */
public class SelectionModelBase extends DefaultTreeSelectionModel {

    private static final long serialVersionUID = 1L;

    /** The tree the model belongs to. */
    protected final transient WeakReference<TreeWidget> treeRef;

    public SelectionModelBase(TreeWidget owner) {
        this.treeRef = new WeakReference<>(owner);
    }

    /** True when the row's path is selected in this model. */
    public boolean isRowSelected(int row) {
        TreeWidget owner = treeRef.get();
        TreePath path = owner == null ? null : owner.getPathForRow(row);
        return path != null && isPathSelected(path);
    }
}
