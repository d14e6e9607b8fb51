package ui.utils.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node of a report's navigation tree. Its user object is a {@link NodeData}: the node shows
 * its label and stands for the section of its name.
 */
public class BaseTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public BaseTreeNode(NodeData userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    public NodeData getNodeData() {
        Object o = getUserObject();
        return o instanceof NodeData ? (NodeData) o : null;
    }

    /** The name of the section the node stands for (its text when it holds no NodeData). */
    public String getSectionName() {
        NodeData data = getNodeData();
        if (data != null) {
            return data.getName();
        }
        Object o = getUserObject();
        return o == null ? null : o.toString();
    }

    /** The text the tree shows for the node. */
    public String getLabel() {
        NodeData data = getNodeData();
        if (data != null) {
            return data.getLabel();
        }
        Object o = getUserObject();
        return o == null ? "" : o.toString();
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
