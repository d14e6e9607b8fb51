package ui.aie.graph;

import java.util.ArrayList;

/**
 * A level of the graph's hierarchy (dotted group path of the nodes): its name, parent, child
 * groups and the nodes directly in it. The root group has the name "" and no parent.
 */
public class GroupNode {

    private final String name;
    private final GroupNode parent;
    private final ArrayList<GroupNode> children = new ArrayList<>();
    private final ArrayList<Channel> nodes = new ArrayList<>();

    public GroupNode(String name, GroupNode parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() { return name; }
    public GroupNode getParent() { return parent; }
    public ArrayList<GroupNode> getChildren() { return children; }
    public ArrayList<Channel> getNodes() { return nodes; }

    public void addChild(GroupNode child) {
        children.add(child);
    }

    public void addNode(Channel node) {
        nodes.add(node);
        node.setOwner(this);
    }

    /** The node of this group (not of its subgroups) whose instance name is the given one, or null. */
    public Channel findNodeByName(String instanceName) {
        for (Channel c : nodes) {
            if (instanceName.equals(c.getInstanceName()))
                return c;
        }
        return null;
    }

    /** The dotted path from the root, e.g. "a.b"; "" for the root. */
    public String getPath() {
        if (parent == null || parent.getPath().isEmpty())
            return name;
        return parent.getPath() + "." + name;
    }

    @Override
    public String toString() { return getPath(); }
}
