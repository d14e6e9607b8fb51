/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** Kinds of graph items, as a bit set. */
public final class GraphItemTypes {
    public static final GraphItemTypes NONE = new GraphItemTypes(0);
    public static final GraphItemTypes NODE = new GraphItemTypes(1);
    public static final GraphItemTypes EDGE = new GraphItemTypes(2);
    public static final GraphItemTypes LABEL = new GraphItemTypes(4);
    public static final GraphItemTypes PORT = new GraphItemTypes(8);
    public static final GraphItemTypes ALL = new GraphItemTypes(15);

    private final int bits;

    private GraphItemTypes(int bits) {
        this.bits = bits;
    }

    public GraphItemTypes or(GraphItemTypes other) {
        return new GraphItemTypes(bits | other.bits);
    }

    /** Whether the item is of one of these kinds. */
    public boolean matches(dY item) {
        return (item instanceof INode && (bits & 1) != 0) || (item instanceof dF && (bits & 2) != 0)
                || (item instanceof dP && (bits & 4) != 0) || (item instanceof eb && (bits & 8) != 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraphItemTypes && ((GraphItemTypes) o).bits == bits;
    }

    @Override
    public int hashCode() {
        return bits;
    }
}
