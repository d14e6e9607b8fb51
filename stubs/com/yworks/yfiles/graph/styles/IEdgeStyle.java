/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** The edge style type under its other name: a {@link B} that can be copied. */
public interface IEdgeStyle extends B, Cloneable {
    Object clone();
}
