/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

/** Creates (a(ctx)) or updates (a(ctx, old)) the visual of one item. */
public interface VisualCreator {
    by a(bt context);

    by a(bt context, by oldVisual);
}
