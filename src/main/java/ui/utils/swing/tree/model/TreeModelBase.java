package ui.utils.swing.tree.model;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

/**
 * A tree model of {@link TreeNodeBase} nodes that finds the node of a model object: the nodes a
 * subclass {@link #register registers} are looked up by their user object ({@link #findNode}).
 * {@link #clearNodes()} empties the tree below the root and forgets the registered nodes.
 *
 * @param <N> the kind of node
 */
public class TreeModelBase<N extends TreeNodeBase> extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    private final Map<Object, N> nodes = new HashMap<>();

    public TreeModelBase(N root) {
        super(root, true);
    }

    @SuppressWarnings("unchecked")
    public N getRootNode() {
        return (N) getRoot();
    }

    /** Makes the node findable by its user object (a later node of an equal object replaces it). */
    protected void register(N node) {
        if (node != null && node.getUserObject() != null) {
            nodes.put(node.getUserObject(), node);
        }
    }

    /** The registered node of the object, or null. */
    public N findNode(Object item) {
        return item == null ? null : nodes.get(item);
    }

    /** Removes all nodes below the root and forgets the registered ones. */
    public void clearNodes() {
        nodes.clear();
        N root = getRootNode();
        if (root != null) {
            root.removeAllChildren();
            nodeStructureChanged(root);
        }
    }

    /** Drops the nodes and the model's listeners. */
    public void cleanup() {
        clearNodes();
        for (javax.swing.event.TreeModelListener l : getTreeModelListeners()) {
            removeTreeModelListener(l);
        }
    }
}
