/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;

/** Lookup type: how a node's layout may be changed by the user (its reshape bounds). */
public interface dO {
    /** The largest area the node may be reshaped to. */
    RectD getMaximumBounds(INode node);
}
