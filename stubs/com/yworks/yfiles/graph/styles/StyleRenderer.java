/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.input.cM;

/**
 * The renderer behind a style: configured with an item and the style, it creates visuals, gives
 * bounds, tests visibility and hits, and answers lookups for the item.
 */
public interface StyleRenderer<T, S> {
    VisualCreator getVisualCreator(T item, S style);

    BoundsProvider getBoundsProvider(T item, S style);

    VisibilityTest getVisibilityTestable(T item, S style);

    cM getHitTestable(T item, S style);

    MarqueeTest getMarqueeTestable(T item, S style);

    ItemLookup getContext(T item, S style);
}
