/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.input.cP;

/** Whether an item lies in a selection box. */
public interface MarqueeTest {
    boolean isInBox(cP context, RectD box);
}
