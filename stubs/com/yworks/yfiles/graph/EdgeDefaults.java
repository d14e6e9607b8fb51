/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.B;

/** Style given to new edges, and the defaults for their labels. */
public class EdgeDefaults {
    private B style;
    private final LabelDefaults labelDefaults = new LabelDefaults();

    public B getStyle() {
        return style;
    }

    public void setStyle(B style) {
        this.style = style;
    }

    public LabelDefaults getLabelDefaults() {
        return labelDefaults;
    }
}
