/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** Told about every change of a graph. */
@FunctionalInterface
public interface GraphListener {
    enum Change {
        /** An item was added. */
        CREATED,
        /** An item was removed. */
        REMOVED,
        /** A property of an item (layout, style, text, bends...) changed. */
        CHANGED,
        /** The grouping changed (parent or group flag). */
        HIERARCHY,
        /** The graph was cleared. */
        CLEARED
    }

    void graphChanged(Z graph, dY item, Change change);
}
