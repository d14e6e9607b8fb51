/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

import com.yworks.yfiles.b.LayoutGraph;
import com.yworks.yfiles.b.LayoutGraph.LEdge;
import com.yworks.yfiles.b.PortConstraintData;
import com.yworks.yfiles.b.aX;
import com.yworks.yfiles.b.ca;
import com.yworks.yfiles.b.cj;
import com.yworks.yfiles.graph.dP;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes edges orthogonally: each end leaves its node on the side its port constraint gives
 * (As() for sources, At() for targets) or on the layout direction's side; only the affected edges
 * (Ki()) when some are given. ac(map) gives edge label data; o(options) takes a map of options
 * ("orthogonal" Boolean).
 */
public class D implements aX {
    private final PortConstraintData sourceConstraints = new PortConstraintData();
    private final PortConstraintData targetConstraints = new PortConstraintData();
    private final AffectedItems affected = new AffectedItems();
    private final Map<dP, cj> labelData = new HashMap<>();
    private boolean orthogonal = true;
    private Object options;

    public PortConstraintData As() {
        return sourceConstraints;
    }

    public PortConstraintData At() {
        return targetConstraints;
    }

    public AffectedItems Ki() {
        return affected;
    }

    public void ac(Map<dP, cj> labelData) {
        this.labelData.clear();
        if (labelData != null) {
            this.labelData.putAll(labelData);
        }
    }

    public Map<dP, cj> getLabelData() {
        return labelData;
    }

    /** Options: a Map whose "orthogonal" entry (Boolean) switches orthogonal routing. */
    public void o(Object options) {
        this.options = options;
        if (options instanceof Map) {
            Object o = ((Map<?, ?>) options).get("orthogonal");
            if (o instanceof Boolean) {
                orthogonal = (Boolean) o;
            }
        }
    }

    public Object getOptions() {
        return options;
    }

    public void layout(LayoutGraph graph) {
        for (LEdge e : graph.getEdges()) {
            if (!affected.isEmpty() && !affected.affects(e.item)) {
                continue;
            }
            ca s = sourceConstraints.xF().get(e.item);
            ca t = targetConstraints.xF().get(e.item);
            if (s != null) {
                e.sourceSide = s.getSide();
            }
            if (t != null) {
                e.targetSide = t.getSide();
            }
            graph.route(e, orthogonal);
        }
    }
}
