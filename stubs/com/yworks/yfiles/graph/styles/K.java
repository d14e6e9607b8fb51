/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dP;

/** Lookup type: which labels of a node a style draws inside itself (and thus clips). */
public interface K {
    boolean isInside(INode node, dP label);
}
