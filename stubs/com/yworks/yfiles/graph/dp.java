/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.D;

/** Label measuring: a(graph, owner, text, parameter, style, tag) is the size the style wants for the text. */
public final class dp {
    private dp() {
    }

    public static SizeD a(dM graph, dR owner, String text, n param, D style, Object tag) {
        eQ probe = new eQ(owner, text, param);
        probe.setTag(tag);
        D s = style;
        if (s == null && graph != null) {
            LabelDefaults ld = owner instanceof INode ? graph.m((INode) owner).getLabelDefaults()
                    : graph.getEdgeDefaults().getLabelDefaults();
            s = ld.getStyle();
        }
        if (s != null) {
            probe.setStyle(s);
        }
        return probe.getPreferredSize();
    }
}
