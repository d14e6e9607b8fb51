/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** A port style. */
public interface I {
    PortStyleRenderer getRenderer();
}
