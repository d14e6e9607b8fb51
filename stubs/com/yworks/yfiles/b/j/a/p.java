/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.j.a;

import com.yworks.yfiles.b.LayoutGraph;
import com.yworks.yfiles.b.LayoutGraph.LNode;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.j.u;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A quick fallback layout: each level's nodes in rows of a near-square grid (in the drawing's
 * order with a(u.bPr)), groups inside out. g(ms) is its time budget (zh()).
 */
public class p implements au {
    private final FallbackOptions options = new FallbackOptions();
    private u mode = u.bPs;
    private long maximumDuration = 1000;

    public FallbackOptions aeL() {
        return options;
    }

    public void a(u mode) {
        this.mode = mode == null ? u.bPs : mode;
    }

    public void g(long maximumDuration) {
        this.maximumDuration = maximumDuration;
    }

    public long zh() {
        return maximumDuration;
    }

    public void layout(LayoutGraph graph) {
        graph.layoutRecursively(g -> this, this);
        graph.routeAll(false);
    }

    @Override
    public void layoutChildren(LayoutGraph graph, LNode group) {
        List<LNode> nodes = new ArrayList<>(graph.getChildren(group));
        if (mode.isKeepOrder()) {
            nodes.sort(Comparator.comparingDouble((LNode n) -> n.y).thenComparingDouble(n -> n.x));
        }
        double spacing = 30 * (options.getSpacingFactor() > 0 ? options.getSpacingFactor() : 1);
        int side = Math.max(1, (int) Math.ceil(Math.sqrt(nodes.size())));
        double x = 0, y = 0, rowHeight = 0;
        int col = 0;
        for (LNode n : nodes) {
            graph.moveSubtree(n, x - n.x, y - n.y);
            x += n.w + spacing;
            rowHeight = Math.max(rowHeight, n.h);
            if (++col == side) {
                col = 0;
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
        }
    }
}
