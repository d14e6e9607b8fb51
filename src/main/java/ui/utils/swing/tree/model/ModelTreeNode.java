package ui.utils.swing.tree.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.data.common.LabelNode;

/**
 * A tree node for a model object (a design object, or a label for a group). Its text is the object's
 * name; {@link #sort()} orders its children by that text, and {@link #getTreePath()} gives the path
 * from the root to it.
 */
public class ModelTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public ModelTreeNode(Object userObject) {
        super(userObject, true);
    }

    /** The path from the root of the tree to this node. */
    public TreePath getTreePath() {
        TreeNode[] nodes = getPath();
        return new TreePath(nodes);
    }

    /** Orders the children by their text (case does not count); the children keep their own order. */
    public void sort() {
        if (children == null || children.size() < 2) {
            return;
        }
        List<TreeNode> sorted = new ArrayList<>(children);
        sorted.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(textOf(a), textOf(b)));
        removeAllChildren();
        for (TreeNode n : sorted) {
            add((MutableTreeNode) n);
        }
    }

    /** The text of a node: the name of its object. */
    public static String textOf(Object node) {
        Object o = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
        if (o instanceof LabelNode) {
            return ((LabelNode) o).getName();
        }
        if (o instanceof SelectableObject) {
            String name = ((SelectableObject) o).getSelectableName(null);
            return name == null ? String.valueOf(o) : name;
        }
        return String.valueOf(o);
    }

    @Override
    public String toString() {
        return textOf(this);
    }
}
