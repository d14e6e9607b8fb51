/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.geometry.InsetsD;

/**
 * A per-node setting that the tree keeps for nodes (DataGraph.setNodeSetting): a rectangle (the
 * layout), insets or a node style all are one.
 */
public interface bF {
    /** Insets (top, left, bottom, right). */
    static bF r(double top, double left, double bottom, double right) {
        return new InsetsD(top, left, bottom, right);
    }
}
