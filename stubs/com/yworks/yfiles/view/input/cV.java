/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;

/** Snapping of a node while it is moved: the point the node should use for a proposed point. */
public interface cV {
    PointD snap(INode node, PointD proposed);
}
