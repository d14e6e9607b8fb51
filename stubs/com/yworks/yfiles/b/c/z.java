/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

import com.yworks.yfiles.b.LayoutGraph;
import com.yworks.yfiles.b.LayoutGraph.LEdge;
import com.yworks.yfiles.b.LayoutGraph.LNode;
import com.yworks.yfiles.b.P;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.bx;
import com.yworks.yfiles.geometry.PointD;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A layered (hierarchic) layout: edges point in the layout direction (a(bx)), nodes are put into
 * layers by longest path, ordered by the barycenter heuristic (from the current drawing in
 * incremental mode, a(af.aTv), or with an ordering policy P from the sketch), spaced and balanced;
 * long edges pass through reserved points. Groups are laid out recursively, inside out. Edges are
 * routed orthogonally unless cb(false).
 */
public class z implements au {
    private bx direction;
    /**
     * The duration is only stored and returned in this stub, and layout never checks it, so a run
     * here always goes to the end; the library's hierarchic layout treats it as a time limit for
     * the layout run.
     */
    private long maximumDuration = Long.MAX_VALUE;
    private af mode = af.aTu;
    private P ordering = new P();
    private aw groupOptions = new aw();
    private final LayerOptions layerOptions = new LayerOptions();
    private boolean orthogonal = true;
    private boolean considerNodeLabels;
    private boolean separateLayers;
    private boolean compactGroups;
    private boolean backloops;
    private boolean integratedEdgeLabels;

    public z() {
    }

    public void a(bx direction) {
        this.direction = direction;
    }

    public void g(long maximumDuration) {
        this.maximumDuration = maximumDuration;
    }

    public long getMaximumDuration() {
        return maximumDuration;
    }

    public void a(af mode) {
        this.mode = mode == null ? af.aTu : mode;
    }

    public void a(P ordering) {
        this.ordering = ordering == null ? new P() : ordering;
    }

    public void a(aw groupOptions) {
        this.groupOptions = groupOptions == null ? new aw() : groupOptions;
    }

    public LayerOptions Jk() {
        return layerOptions;
    }

    /** Orthogonal edge routes. */
    public void cb(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    public void aE(boolean considerNodeLabels) {
        this.considerNodeLabels = considerNodeLabels;
    }

    public void bZ(boolean separateLayers) {
        this.separateLayers = separateLayers;
    }

    public void ca(boolean compactGroups) {
        this.compactGroups = compactGroups;
    }

    public void bW(boolean backloops) {
        this.backloops = backloops;
    }

    public void bf(boolean integratedEdgeLabels) {
        this.integratedEdgeLabels = integratedEdgeLabels;
    }

    public boolean isOrthogonal() {
        return orthogonal;
    }

    private boolean fromSketch() {
        return mode.isIncremental() || ordering.getOrdering().isFromSketch();
    }

    public void layout(LayoutGraph graph) {
        if (direction != null) {
            graph.setVertical(!direction.isHorizontal());
        }
        if (groupOptions.isRecursive()) {
            graph.layoutRecursively(g -> this, this);
        } else {
            layoutChildren(graph, null);
        }
        for (LEdge e : graph.getEdges()) {
            graph.route(e, orthogonal);
        }
    }

    /** One level: the children of the group (top level for null). */
    public void layoutChildren(LayoutGraph graph, LNode group) {
        boolean vertical = direction == null ? graph.isVertical() : !direction.isHorizontal();
        List<LNode> level = graph.getChildren(group);
        if (level.isEmpty()) {
            return;
        }
        // vertices: the level nodes, then dummies
        int n = level.size();
        Map<LNode, Integer> index = new IdentityHashMap<>();
        for (int k = 0; k < n; k++) {
            index.put(level.get(k), k);
        }
        List<int[]> arcs = new ArrayList<>();
        List<LEdge> arcEdges = new ArrayList<>();
        for (LEdge e : graph.getEdges()) {
            LNode a = graph.childOfLevel(group, e.source), b = graph.childOfLevel(group, e.target);
            if (a == null || b == null || a == b) {
                continue;
            }
            arcs.add(new int[] { index.get(a), index.get(b) });
            arcEdges.add(e);
        }
        // break cycles: drop arcs that close a cycle in depth-first order
        List<Integer> order = sketchOrder(level, vertical, n);
        boolean[] reversed = new boolean[arcs.size()];
        int[] state = new int[n];
        List<List<Integer>> out = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            out.add(new ArrayList<>());
        }
        for (int k = 0; k < arcs.size(); k++) {
            out.get(arcs.get(k)[0]).add(k);
        }
        for (int v : order) {
            if (state[v] == 0) {
                dfs(v, arcs, out, state, reversed);
            }
        }
        // longest path layering
        int[] layer = new int[n];
        boolean changed = true;
        for (int iter = 0; changed && iter <= n; iter++) {
            changed = false;
            for (int k = 0; k < arcs.size(); k++) {
                int u = reversed[k] ? arcs.get(k)[1] : arcs.get(k)[0];
                int v = reversed[k] ? arcs.get(k)[0] : arcs.get(k)[1];
                if (layer[v] < layer[u] + 1) {
                    layer[v] = layer[u] + 1;
                    changed = true;
                }
            }
        }
        int layerCount = 0;
        for (int k = 0; k < n; k++) {
            layerCount = Math.max(layerCount, layer[k] + 1);
        }
        // vertices with dummies for long arcs
        List<double[]> size = new ArrayList<>();
        List<Integer> vLayer = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            LNode ln = level.get(k);
            size.add(vertical ? new double[] { ln.w, ln.h } : new double[] { ln.h, ln.w });
            vLayer.add(layer[k]);
        }
        List<int[]> segs = new ArrayList<>();
        Map<Integer, List<Integer>> chains = new HashMap<>();
        for (int k = 0; k < arcs.size(); k++) {
            int u = reversed[k] ? arcs.get(k)[1] : arcs.get(k)[0];
            int v = reversed[k] ? arcs.get(k)[0] : arcs.get(k)[1];
            int prev = u;
            List<Integer> chain = new ArrayList<>();
            for (int l = layer[u] + 1; l < layer[v]; l++) {
                int d = size.size();
                size.add(new double[] { 0, 0 });
                vLayer.add(l);
                segs.add(new int[] { prev, d });
                chain.add(d);
                prev = d;
            }
            segs.add(new int[] { prev, v });
            chains.put(k, chain);
        }
        int total = size.size();
        List<List<Integer>> layers = new ArrayList<>();
        for (int l = 0; l < layerCount; l++) {
            layers.add(new ArrayList<>());
        }
        for (int v : order) {
            layers.get(vLayer.get(v)).add(v);
        }
        for (int v = n; v < total; v++) {
            layers.get(vLayer.get(v)).add(v);
        }
        List<List<Integer>> up = new ArrayList<>(), down = new ArrayList<>();
        for (int v = 0; v < total; v++) {
            up.add(new ArrayList<>());
            down.add(new ArrayList<>());
        }
        for (int[] s : segs) {
            down.get(s[0]).add(s[1]);
            up.get(s[1]).add(s[0]);
        }
        // ordering: barycenter sweeps
        double[] pos = new double[total];
        for (List<Integer> l : layers) {
            for (int k = 0; k < l.size(); k++) {
                pos[l.get(k)] = k;
            }
        }
        int sweeps = fromSketch() ? 2 : 6;
        for (int sweep = 0; sweep < sweeps; sweep++) {
            boolean downward = sweep % 2 == 0;
            for (int li = downward ? 1 : layerCount - 2; downward ? li < layerCount : li >= 0; li += downward ? 1 : -1) {
                List<Integer> l = layers.get(li);
                Map<Integer, Double> bary = new HashMap<>();
                for (int v : l) {
                    List<Integer> nb = downward ? up.get(v) : down.get(v);
                    double sum = 0;
                    for (int u : nb) {
                        sum += pos[u];
                    }
                    bary.put(v, nb.isEmpty() ? pos[v] : sum / nb.size());
                }
                l.sort(Comparator.comparingDouble(bary::get));
                for (int k = 0; k < l.size(); k++) {
                    pos[l.get(k)] = k;
                }
            }
        }
        // coordinates across the flow
        double spacing = layerOptions.getNodeSpacing();
        double[] across = new double[total];
        for (List<Integer> l : layers) {
            double c = 0;
            for (int v : l) {
                double w = size.get(v)[0];
                across[v] = c + w / 2;
                c += w + (v >= n ? spacing / 3 : spacing);
            }
        }
        if (layerOptions.isBalance()) {
            for (int iter = 0; iter < 8; iter++) {
                boolean downward = iter % 2 == 0;
                for (List<Integer> l : layers) {
                    double[] want = new double[l.size()];
                    for (int k = 0; k < l.size(); k++) {
                        int v = l.get(k);
                        List<Integer> nb = new ArrayList<>(downward ? up.get(v) : down.get(v));
                        if (nb.isEmpty()) {
                            nb = downward ? down.get(v) : up.get(v);
                        }
                        double sum = 0;
                        for (int u : nb) {
                            sum += across[u];
                        }
                        want[k] = nb.isEmpty() ? across[v] : sum / nb.size();
                    }
                    // place in order with minimum separation: once pushing right, once pushing left,
                    // and take the mean of both
                    double[] right = new double[l.size()], left = new double[l.size()], place = new double[l.size()];
                    for (int k = 0; k < l.size(); k++) {
                        right[k] = want[k];
                        if (k > 0) {
                            right[k] = Math.max(right[k], right[k - 1] + gap(l.get(k - 1), l.get(k), size, n, spacing));
                        }
                    }
                    for (int k = l.size() - 1; k >= 0; k--) {
                        left[k] = want[k];
                        if (k < l.size() - 1) {
                            left[k] = Math.min(left[k], left[k + 1] - gap(l.get(k), l.get(k + 1), size, n, spacing));
                        }
                    }
                    for (int k = 0; k < l.size(); k++) {
                        place[k] = (left[k] + right[k]) / 2;
                        if (k > 0) {
                            place[k] = Math.max(place[k], place[k - 1] + gap(l.get(k - 1), l.get(k), size, n, spacing));
                        }
                    }
                    for (int k = 0; k < l.size(); k++) {
                        across[l.get(k)] = place[k];
                    }
                }
            }
        }
        // coordinates along the flow
        double[] layerStart = new double[layerCount];
        double[] layerSize = new double[layerCount];
        for (int v = 0; v < total; v++) {
            layerSize[vLayer.get(v)] = Math.max(layerSize[vLayer.get(v)], size.get(v)[1]);
        }
        double a = 0;
        for (int l = 0; l < layerCount; l++) {
            layerStart[l] = a;
            a += layerSize[l] + layerOptions.getLayerSpacing();
        }
        for (int k = 0; k < n; k++) {
            LNode ln = level.get(k);
            double along = layerStart[layer[k]] + (layerSize[layer[k]] - size.get(k)[1]) / 2;
            double nx, ny;
            if (vertical) {
                nx = across[k] - ln.w / 2;
                ny = along;
            } else {
                nx = along;
                ny = across[k] - ln.h / 2;
            }
            graph.moveSubtree(ln, nx - ln.x, ny - ln.y);
        }
        // via points of long arcs (the ends may lie inside the level nodes)
        for (int k = 0; k < arcs.size(); k++) {
            LEdge e = arcEdges.get(k);
            List<Integer> chain = chains.get(k);
            if (chain.isEmpty()) {
                e.via = null;
                continue;
            }
            List<PointD> via = new ArrayList<>();
            for (int d : chain) {
                // the reserved column runs through the whole layer, so the route jogs only in gaps
                double from = layerStart[vLayer.get(d)], to = from + layerSize[vLayer.get(d)];
                via.add(vertical ? new PointD(across[d], from) : new PointD(from, across[d]));
                via.add(vertical ? new PointD(across[d], to) : new PointD(to, across[d]));
            }
            if (reversed[k]) {
                java.util.Collections.reverse(via);
            }
            e.via = via;
            e.viaOwner = group;
        }
    }

    private static double gap(int a, int b, List<double[]> size, int n, double spacing) {
        return size.get(a)[0] / 2 + size.get(b)[0] / 2 + (a >= n || b >= n ? spacing / 3 : spacing);
    }

    private static void dfs(int v, List<int[]> arcs, List<List<Integer>> out, int[] state, boolean[] reversed) {
        state[v] = 1;
        for (int k : out.get(v)) {
            int w = arcs.get(k)[1];
            if (state[w] == 1) {
                reversed[k] = true;
            } else if (state[w] == 0) {
                dfs(w, arcs, out, state, reversed);
            }
        }
        state[v] = 2;
    }

    /** Vertex order by the current drawing: along the flow, then across it. */
    private List<Integer> sketchOrder(List<LNode> level, boolean vertical, int n) {
        List<Integer> order = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            order.add(k);
        }
        if (fromSketch()) {
            order.sort(Comparator.comparingDouble((Integer k) -> vertical ? level.get(k).getCenter().y : level.get(k).getCenter().x)
                    .thenComparingDouble(k -> vertical ? level.get(k).getCenter().x : level.get(k).getCenter().y));
        }
        return order;
    }
}
