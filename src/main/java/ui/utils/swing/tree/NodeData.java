package ui.utils.swing.tree;

/**
 * The user object of a {@link BaseTreeNode}: the name of the section the node stands for, the label
 * the tree shows (the name when none is given) and an optional index.
 */
public class NodeData {

    private final String name;
    private final String label;
    private final Integer index;

    public NodeData(String name, Integer index) {
        this(name, name, index);
    }

    public NodeData(String name, String label) {
        this(name, label, null);
    }

    public NodeData(String name, String label, Integer index) {
        this.name = name;
        this.label = label != null ? label : name;
        this.index = index;
    }

    /** The section name (the key the node is found by). */
    public String getName() {
        return name;
    }

    /** The text the tree shows. */
    public String getLabel() {
        return label;
    }

    /** The index, or null. */
    public Integer getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return label == null ? "" : label;
    }
}
