/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** An item of a graph (node, edge, port, label): it carries a user tag and answers lookups. */
public interface dY {
    Object getTag();

    void setTag(Object tag);

    /** Lookup: this item if it is of the type, else null. */
    default <T> T b(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }
}
