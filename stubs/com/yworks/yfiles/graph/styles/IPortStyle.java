/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** The port style type under its other name: an {@link I} that can be copied. */
public interface IPortStyle extends I, Cloneable {
    Object clone();
}
