/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A layout algorithm: it changes the geometry of a layout graph. */
public interface au {
    void layout(LayoutGraph graph);

    /**
     * Arranges the direct children of the group (relative positions only; the caller moves and
     * sizes the group around them). By default a hierarchic arrangement.
     */
    default void layoutChildren(LayoutGraph graph, LayoutGraph.LNode group) {
        new com.yworks.yfiles.b.c.z().layoutChildren(graph, group);
    }
}
