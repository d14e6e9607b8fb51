/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** The node style type under its other name: a {@link F} that can be copied. */
public interface INodeStyle extends F, Cloneable {
    default NodeStyleRenderer getRenderer() {
        return nw();
    }

    Object clone();
}
