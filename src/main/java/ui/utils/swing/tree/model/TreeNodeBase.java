package ui.utils.swing.tree.model;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.SelectableObject;

/**
 * A tree node that holds a model object (its user object). Nodes made for a selectable object
 * allow children; {@link #getItem()} gives the selectable object back.
 */
public class TreeNodeBase extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public TreeNodeBase(SelectableObject item) {
        super(item, true);
    }

    public TreeNodeBase(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /** The selectable object of the node; null when the node holds another kind of data. */
    public SelectableObject getItem() {
        Object o = getUserObject();
        return o instanceof SelectableObject ? (SelectableObject) o : null;
    }

    /** Orders the children by their text (natural order), and theirs in turn. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void sort() {
        if (children == null) {
            return;
        }
        java.util.Comparator<String> names = ui.utils.StringUtils3.getNameComparator();
        ((java.util.List) children).sort((a, b) -> names.compare(String.valueOf(a), String.valueOf(b)));
        for (Object child : children) {
            if (child instanceof TreeNodeBase) {
                ((TreeNodeBase) child).sort();
            }
        }
    }

    @Override
    public String toString() {
        Object o = getUserObject();
        return o == null ? "" : o.toString();
    }
}
