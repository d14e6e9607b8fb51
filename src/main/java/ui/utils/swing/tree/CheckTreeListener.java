package ui.utils.swing.tree;

/**
 * Hears the check changes of a {@link CheckboxTree} (registered with the tree's model,
 * {@link CheckTreeModel#collectNodesFor}).
 */
public interface CheckTreeListener {

    void checkStateChanged(TreeChange change);
}
