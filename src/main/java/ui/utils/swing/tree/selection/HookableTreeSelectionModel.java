package ui.utils.swing.tree.selection;

import java.lang.ref.WeakReference;

import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.utils.swing.tree.ResourceTree;
import ui.utils.tree.TreeSelectionBridge;

/**
 * The selection model of a view's tree that is bound to a selection manager
 * ({@link ResourceTree#bindSelection} first): selections made in the tree go to the manager and the
 * manager's selections come back (see {@link TreeSelectionBridge}). Subclasses hook into it, e.g.
 * to take a row's selected state from the manager or to ignore clearing while the tree is rebuilt;
 * they reach the tree through a weak reference, so the model does not keep a closed view alive.
 */
public class HookableTreeSelectionModel extends TreeSelectionBridge {

    private static final long serialVersionUID = 1L;

    protected final WeakReference<ResourceTree> treeRef;

    public HookableTreeSelectionModel(ResourceTree tree) {
        super(tree, tree.getSelectionManager());
        treeRef = new WeakReference<>(tree);
    }

    /** The object shown at the path, or null (also when the tree is gone). */
    public SelectableObject getObjectForPath(TreePath path) {
        ResourceTree tree = treeRef.get();
        return tree == null ? null : tree.getObjectForPath(path);
    }
}
