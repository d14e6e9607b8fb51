/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;

/** A renderer of node styles. */
public interface NodeStyleRenderer extends StyleRenderer<INode, F> {
    /** The outline of the node, in world coordinates. */
    com.yworks.yfiles.geometry.a getOutline(INode node, F style);
}
