/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** An edge style. */
public interface B {
    IEdgeStyleRenderer getRenderer();
}
