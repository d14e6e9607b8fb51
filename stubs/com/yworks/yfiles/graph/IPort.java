/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** The port type that graphs return; same members as {@link eb}. */
public interface IPort extends eb {
}
