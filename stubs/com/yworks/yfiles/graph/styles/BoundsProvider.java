/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.bj;

/** The world area an item paints into. */
public interface BoundsProvider {
    RectD getBounds(bj context);
}
