/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.F;

/** Style and size given to new nodes, and the defaults for their labels and ports. */
public class NodeDefaults {
    private F style;
    private SizeD size = new SizeD(30, 30);
    private final LabelDefaults labelDefaults = new LabelDefaults();
    private final PortDefaults portDefaults = new PortDefaults();

    public F getStyle() {
        return style;
    }

    public void setStyle(F style) {
        this.style = style;
    }

    public SizeD getSize() {
        return size;
    }

    public void setSize(SizeD size) {
        this.size = size;
    }

    public LabelDefaults getLabelDefaults() {
        return labelDefaults;
    }

    public PortDefaults getPortDefaults() {
        return portDefaults;
    }
}
