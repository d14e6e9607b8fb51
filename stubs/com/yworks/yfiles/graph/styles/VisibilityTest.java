/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.bj;

/** Whether an item paints anything into the given world area. */
public interface VisibilityTest {
    boolean isVisible(bj context, RectD clip);
}
