package ui.utils.swing.tree;

import javax.swing.tree.DefaultTreeModel;

/**
 * The model of a {@link CheckboxTree}: its root is the check node the subclass makes; the views
 * given to {@link #collectNodesFor} hear the check changes made in the tree.
 */
public abstract class CheckTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    protected CheckTreeModel() {
        super(null, false);
        setRoot(createRootNode());
    }

    /** Makes the root of the model (called once, by the constructor). */
    protected abstract CheckNode createRootNode();

    public CheckNode getRootNode() {
        return (CheckNode) getRoot();
    }

    /** Tells the listener (e.g. the view showing the tree) about the check changes made in the tree. */
    public void collectNodesFor(CheckTreeListener listener) {
        listeners.add(listener);
    }

    /** The listeners told about check changes. */
    public java.util.List<CheckTreeListener> getCheckListeners() {
        return listeners;
    }

    private final java.util.List<CheckTreeListener> listeners = new java.util.ArrayList<>();
}
