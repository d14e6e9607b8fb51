/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.styles.I;

/** Draws highlighted ports with a port style (c(style)), scaled by a zoom policy (a(policy)). */
public class PortStyleDecorationInstaller {
    private I style;
    private cm zoomPolicy = cm.cLg;

    public void a(cm zoomPolicy) {
        this.zoomPolicy = zoomPolicy == null ? cm.cLg : zoomPolicy;
    }

    public void c(I style) {
        this.style = style;
    }

    public I getStyle() {
        return style;
    }

    public cm getZoomPolicy() {
        return zoomPolicy;
    }
}
