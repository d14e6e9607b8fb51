/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.j.a;

import com.yworks.yfiles.b.LayoutGraph;
import com.yworks.yfiles.b.PortConstraintData;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.ca;

/** Routes every edge as a straight line between its side constraints (As()/At()); nodes stay. */
public class N implements au {
    private final PortConstraintData sourceConstraints = new PortConstraintData();
    private final PortConstraintData targetConstraints = new PortConstraintData();

    public PortConstraintData As() {
        return sourceConstraints;
    }

    public PortConstraintData At() {
        return targetConstraints;
    }

    public void layout(LayoutGraph graph) {
        for (LayoutGraph.LEdge e : graph.getEdges()) {
            ca s = sourceConstraints.xF().get(e.item);
            ca t = targetConstraints.xF().get(e.item);
            if (s != null) {
                e.sourceSide = s.getSide();
            }
            if (t != null) {
                e.targetSide = t.getSide();
            }
            e.via = null;
            graph.route(e, false);
        }
    }
}
