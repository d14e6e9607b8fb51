/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** The edge type that graphs return; same members as {@link dF}. */
public interface IEdge extends dF {
}
