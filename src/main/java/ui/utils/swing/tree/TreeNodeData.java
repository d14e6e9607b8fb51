package ui.utils.swing.tree;

/**
 * The data of a node of a report tree: the node's name (its key, e.g. a section name) and the
 * text the tree shows (the name when no display name is given).
 */
public class TreeNodeData {

    private final String name;
    private final String displayName;

    public TreeNodeData(String name) {
        this(name, null);
    }

    public TreeNodeData(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    @Override
    public String toString() {
        String s = getDisplayName();
        return s == null ? "" : s;
    }
}
