/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.b.c.z;
import com.yworks.yfiles.graph.INode;

import java.util.function.Function;

/**
 * Lays out the contents of each group with the algorithm K(group) gives (grid layouts get the grid
 * data O(group) gives), inside out, then the top level with a layered layout in the graph's
 * direction; edges are then routed with the side constraints As()/At().
 */
public class cm implements aX {
    private Function<INode, au> algorithms;
    private Function<INode, bP> gridData;
    private final PortConstraintData sourceConstraints = new PortConstraintData();
    private final PortConstraintData targetConstraints = new PortConstraintData();

    public void K(Function<INode, au> algorithms) {
        this.algorithms = algorithms;
    }

    public void O(Function<INode, bP> gridData) {
        this.gridData = gridData;
    }

    public PortConstraintData As() {
        return sourceConstraints;
    }

    public PortConstraintData At() {
        return targetConstraints;
    }

    public void layout(LayoutGraph graph) {
        graph.layoutRecursively(group -> {
            if (gridData != null) {
                bP data = gridData.apply(group.item);
                graph.setData(group, data);
            }
            au a = algorithms == null ? null : algorithms.apply(group.item);
            return a == null ? new z() : a;
        }, new z());
        for (LayoutGraph.LEdge e : graph.getEdges()) {
            ca s = sourceConstraints.xF().get(e.item);
            ca t = targetConstraints.xF().get(e.item);
            if (s != null) {
                e.sourceSide = s.getSide();
            }
            if (t != null) {
                e.targetSide = t.getSide();
            }
            graph.route(e, true);
        }
    }
}
