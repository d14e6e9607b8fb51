/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.GraphPort;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.eS;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.view.input.dd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The geometry a layout works on: a copy of the nodes (boxes, grouping) and edges (ends, bends)
 * of a graph. Layouts change the copy; apply() writes it back to the graph.
 */
public class LayoutGraph {
    /** A node: its box, parent and children. */
    public static final class LNode {
        public final INode item;
        public double x;
        public double y;
        public double w;
        public double h;
        public LNode parent;
        public final List<LNode> children = new ArrayList<>();
        public boolean group;
        /** Set for nodes that an incremental layout may move freely. */
        public boolean incremental;

        LNode(INode item, RectD r) {
            this.item = item;
            this.x = r.x;
            this.y = r.y;
            this.w = Math.max(0, r.width);
            this.h = Math.max(0, r.height);
        }

        public RectD getBounds() {
            return new RectD(x, y, w, h);
        }

        public PointD getCenter() {
            return new PointD(x + w / 2, y + h / 2);
        }

        public boolean isAncestorOf(LNode n) {
            for (LNode p = n.parent; p != null; p = p.parent) {
                if (p == this) {
                    return true;
                }
            }
            return false;
        }
    }

    /** An edge: its end nodes and ports, sides, bends, and the points a layered layout routed it through. */
    public static final class LEdge {
        public final dF item;
        public final LNode source;
        public final LNode target;
        final eb sourcePort;
        final eb targetPort;
        public List<PointD> bends = new ArrayList<>();
        public ci sourceSide;
        public ci targetSide;
        /** Points (absolute) a layered layout passed the edge through, or null. */
        public List<PointD> via;
        /** The group whose children the via points belong to (null: top level). */
        public LNode viaOwner;
        boolean viaSet;

        LEdge(dF item, LNode source, LNode target) {
            this.item = item;
            this.source = source;
            this.target = target;
            this.sourcePort = item.getSourcePort();
            this.targetPort = item.getTargetPort();
            for (PointD b : item.getBendLocations()) {
                bends.add(b);
            }
        }
    }

    private final dM graph;
    private final List<LNode> nodes = new ArrayList<>();
    private final List<LEdge> edges = new ArrayList<>();
    private final Map<INode, LNode> byItem = new IdentityHashMap<>();
    private final Map<Object, Object> data = new HashMap<>();
    private boolean vertical = true;

    public LayoutGraph(dM graph) {
        this.graph = graph;
        for (INode n : graph.jB()) {
            LNode ln = new LNode(n, n.getLayout().iB());
            ln.group = graph.y(n);
            nodes.add(ln);
            byItem.put(n, ln);
        }
        for (LNode ln : nodes) {
            INode p = graph.getParent(ln.item);
            ln.parent = p == null ? null : byItem.get(p);
            if (ln.parent != null) {
                ln.parent.children.add(ln);
            }
        }
        for (IEdge e : graph.jC()) {
            LNode s = e.nZ() == null ? null : byItem.get(e.nZ());
            LNode t = e.oa() == null ? null : byItem.get(e.oa());
            if (s != null && t != null) {
                edges.add(new LEdge(e, s, t));
            }
        }
    }

    public dM getGraph() {
        return graph;
    }

    public List<LNode> getNodes() {
        return nodes;
    }

    public List<LEdge> getEdges() {
        return edges;
    }

    public LNode getNode(INode item) {
        return byItem.get(item);
    }

    /** The children of a group, or the top-level nodes for null. */
    public List<LNode> getChildren(LNode group) {
        if (group != null) {
            return group.children;
        }
        List<LNode> roots = new ArrayList<>();
        for (LNode n : nodes) {
            if (n.parent == null) {
                roots.add(n);
            }
        }
        return roots;
    }

    /** Layout data stored for a key (e.g. grid data of a group). */
    public Object getData(Object key) {
        return data.get(key);
    }

    public void setData(Object key, Object value) {
        data.put(key, value);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /** The child of the group (or top-level node for null) that holds n, or null. */
    public LNode childOfLevel(LNode group, LNode n) {
        for (LNode c = n; c != null; c = c.parent) {
            if (c.parent == group) {
                return c;
            }
        }
        return null;
    }

    /** Moves a node with everything inside it and the via points routed inside it. */
    public void moveSubtree(LNode n, double dx, double dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        n.x += dx;
        n.y += dy;
        for (LNode c : n.children) {
            moveSubtree(c, dx, dy);
        }
        for (LEdge e : edges) {
            if (e.via != null && e.viaOwner != null && (e.viaOwner == n || n.isAncestorOf(e.viaOwner))) {
                List<PointD> moved = new ArrayList<>();
                for (PointD p : e.via) {
                    moved.add(new PointD(p.x + dx, p.y + dy));
                }
                e.via = moved;
            }
        }
    }

    /** Insets a group keeps around its children; room for interior labels is added on top. */
    public InsetsD getInsets(LNode group) {
        InsetsD in = graph instanceof Z ? ((Z) graph).getGroupInsets(group.item) : InsetsD.EMPTY;
        double top = in.getTop();
        double labelHeight = 0;
        for (ILabel l : group.item.getLabels()) {
            if (l.getLayoutParameter() != null && l.getLayoutParameter().getModel() instanceof InteriorLabelModel) {
                SizeD s = l.getPreferredSize();
                labelHeight = Math.max(labelHeight, s == null ? 0 : s.height);
            }
        }
        return new InsetsD(Math.max(top, labelHeight + 4), Math.max(in.getLeft(), 5), Math.max(in.getBottom(), 5),
                Math.max(in.getRight(), 5));
    }

    /** Sizes the group around its children (with insets and its minimum size); children stay put. */
    public void fitGroup(LNode group) {
        if (group.children.isEmpty()) {
            return;
        }
        RectD r = RectD.EMPTY;
        for (LNode c : group.children) {
            r = r.add(c.getBounds());
        }
        r = r.getEnlarged(getInsets(group));
        double w = r.width, h = r.height;
        if (graph instanceof Z) {
            dd limits = ((Z) graph).lookup(group.item, dd.class);
            if (limits != null) {
                SizeD min = limits.as(group.item);
                if (min != null) {
                    w = Math.max(w, min.width);
                    h = Math.max(h, min.height);
                }
            }
        }
        group.x = r.x;
        group.y = r.y;
        group.w = w;
        group.h = h;
    }

    /**
     * Lays out the groups bottom-up: each group's children with the chosen algorithm, then the group
     * sized around them; finally the top level with topLevel. The drawing keeps its top left corner.
     */
    public void layoutRecursively(Function<LNode, au> chooser, au topLevel) {
        RectD before = getBounds(getChildren(null));
        layoutGroup(null, chooser, topLevel);
        RectD after = getBounds(getChildren(null));
        if (!before.isEmpty() && !after.isEmpty()) {
            for (LNode n : getChildren(null)) {
                moveSubtree(n, before.x - after.x, before.y - after.y);
            }
            for (LEdge e : edges) {
                if (e.via != null && e.viaOwner == null) {
                    List<PointD> moved = new ArrayList<>();
                    for (PointD p : e.via) {
                        moved.add(new PointD(p.x + before.x - after.x, p.y + before.y - after.y));
                    }
                    e.via = moved;
                }
            }
        }
    }

    private void layoutGroup(LNode group, Function<LNode, au> chooser, au topLevel) {
        for (LNode c : getChildren(group)) {
            if (!c.children.isEmpty()) {
                layoutGroup(c, chooser, topLevel);
            }
        }
        au algorithm = group == null ? topLevel : chooser.apply(group);
        if (algorithm == null) {
            algorithm = new com.yworks.yfiles.b.c.z();
        }
        algorithm.layoutChildren(this, group);
        if (group != null) {
            fitGroup(group);
        }
    }

    public static RectD getBounds(List<LNode> list) {
        RectD r = RectD.EMPTY;
        for (LNode n : list) {
            r = r.add(n.getBounds());
        }
        return r;
    }

    /** Where the port of the edge end lies when its node has the layout graph's box. */
    public PointD portLocation(LEdge e, boolean source) {
        LNode n = source ? e.source : e.target;
        eb port = source ? e.sourcePort : e.targetPort;
        if (port == null || port.getLocationParameter() == null) {
            return n.getCenter();
        }
        eS probe = new eS();
        probe.n(new q(n.x, n.y, n.w, n.h));
        return port.getLocationParameter().getLocation(new GraphPort(probe, port.getLocationParameter(), null));
    }

    /** The side an edge end leaves its node by default: down/up in vertical layouts, right/left otherwise. */
    public ci defaultSide(boolean source) {
        if (vertical) {
            return source ? ci.aEW : ci.aEV;
        }
        return source ? ci.aEX : ci.aEY;
    }

    /** Routes every edge orthogonally (through its via points when it has them). */
    public void routeAll(boolean orthogonal) {
        for (LEdge e : edges) {
            route(e, orthogonal);
        }
    }

    /** Routes one edge: out of its source side, through its via points, into its target side. */
    public void route(LEdge e, boolean orthogonal) {
        PointD s = portLocation(e, true), t = portLocation(e, false);
        ci ss = e.sourceSide != null ? e.sourceSide : defaultSide(true);
        ci ts = e.targetSide != null ? e.targetSide : defaultSide(false);
        double stub = 12;
        PointD s1 = new PointD(s.x + ss.getDx() * stub, s.y + ss.getDy() * stub);
        PointD t1 = new PointD(t.x + ts.getDx() * stub, t.y + ts.getDy() * stub);
        List<PointD> pts = new ArrayList<>();
        pts.add(s);
        if (e.source == e.target) {
            RectD r = e.source.getBounds();
            pts.add(s1);
            pts.add(new PointD(r.getMaxX() + stub, s1.y));
            pts.add(new PointD(r.getMaxX() + stub, t1.y));
            pts.add(t1);
        } else if (!orthogonal) {
            if (e.via != null) {
                pts.addAll(e.via);
            }
        } else {
            List<PointD> chain = new ArrayList<>();
            chain.add(s1);
            if (e.via != null) {
                chain.addAll(e.via);
            }
            chain.add(t1);
            pts.add(s1);
            for (int k = 1; k < chain.size(); k++) {
                PointD a = chain.get(k - 1), b = chain.get(k);
                boolean verticalStep = k == 1 ? ss.getDy() != 0 : (k == chain.size() - 1 ? ts.getDy() != 0 : vertical);
                if (verticalStep) {
                    if (k == chain.size() - 1 && ts.getDy() != 0 && ((ts.getDy() < 0 && b.y < a.y) || (ts.getDy() > 0 && b.y > a.y))) {
                        // the target is entered against the flow: go around the side
                        double side = Math.max(e.source.getBounds().getMaxX(), e.target.getBounds().getMaxX()) + stub;
                        pts.add(new PointD(side, a.y));
                        pts.add(new PointD(side, b.y));
                    } else {
                        double m = (a.y + b.y) / 2;
                        pts.add(new PointD(a.x, m));
                        pts.add(new PointD(b.x, m));
                    }
                } else {
                    if (k == chain.size() - 1 && ts.getDx() != 0 && ((ts.getDx() < 0 && b.x < a.x) || (ts.getDx() > 0 && b.x > a.x))) {
                        double side = Math.max(e.source.getBounds().getMaxY(), e.target.getBounds().getMaxY()) + stub;
                        pts.add(new PointD(a.x, side));
                        pts.add(new PointD(b.x, side));
                    } else {
                        double m = (a.x + b.x) / 2;
                        pts.add(new PointD(m, a.y));
                        pts.add(new PointD(m, b.y));
                    }
                }
                pts.add(b);
            }
        }
        pts.add(t);
        e.bends = simplify(pts);
    }

    /** The inner points of the polyline without duplicates and straight-through points. */
    static List<PointD> simplify(List<PointD> pts) {
        List<PointD> clean = new ArrayList<>();
        for (PointD p : pts) {
            if (clean.isEmpty() || clean.get(clean.size() - 1).distanceTo(p) > 0.01) {
                clean.add(p);
            }
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int k = 1; k < clean.size() - 1; k++) {
                PointD a = clean.get(k - 1), b = clean.get(k), c = clean.get(k + 1);
                double cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
                if (Math.abs(cross) < 0.01) {
                    clean.remove(k);
                    changed = true;
                    break;
                }
            }
        }
        return clean.size() <= 2 ? new ArrayList<>() : new ArrayList<>(clean.subList(1, clean.size() - 1));
    }

    /** The layout as node boxes, for animation. */
    public Map<INode, RectD> getNodeBoxes() {
        Map<INode, RectD> boxes = new IdentityHashMap<>();
        for (LNode n : nodes) {
            boxes.put(n.item, n.getBounds());
        }
        return boxes;
    }

    /** Writes node boxes and edge bends back to the graph. */
    public void apply() {
        for (LNode n : nodes) {
            if (graph.b(n.item)) {
                graph.a(n.item, n.getBounds());
            }
        }
        applyEdges();
    }

    public void applyEdges() {
        for (LEdge e : edges) {
            if (graph.contains(e.item)) {
                if (graph instanceof Z) {
                    ((Z) graph).setBends(e.item, e.bends);
                } else {
                    graph.y(e.item);
                    for (PointD b : e.bends) {
                        graph.addBend(e.item, b);
                    }
                }
            }
        }
    }
}
