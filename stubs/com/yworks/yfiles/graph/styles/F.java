/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.b.bF;

/** A node style; nw() is its renderer. */
public interface F extends bF {
    NodeStyleRenderer nw();
}
