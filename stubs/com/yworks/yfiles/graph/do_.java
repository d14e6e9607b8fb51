/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** The decorations of a graph's items: nH() for ports, and nodes, edges, labels. */
public class do_ {
    private final ItemDecorator ports = new ItemDecorator();
    private final ItemDecorator nodes = new ItemDecorator();
    private final ItemDecorator edges = new ItemDecorator();
    private final ItemDecorator labels = new ItemDecorator();

    public ItemDecorator nH() {
        return ports;
    }

    public ItemDecorator getNodeDecorator() {
        return nodes;
    }

    public ItemDecorator getEdgeDecorator() {
        return edges;
    }

    public ItemDecorator getLabelDecorator() {
        return labels;
    }

    /** The decorator for the kind of the item. */
    public ItemDecorator forItem(dY item) {
        if (item instanceof eb) {
            return ports;
        }
        if (item instanceof INode) {
            return nodes;
        }
        if (item instanceof dF) {
            return edges;
        }
        return labels;
    }
}
