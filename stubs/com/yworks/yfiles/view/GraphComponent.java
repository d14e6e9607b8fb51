/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.GraphListener;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.I;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.StyleRenderer;
import com.yworks.yfiles.graph.styles.VisualCreator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A canvas that shows a graph: it paints group nodes, edges, nodes, ports and labels with their
 * styles (reusing each item's visual through the style's update), marks selected and highlighted
 * items, hit-tests items, and fits the graph into view.
 */
public class GraphComponent extends CanvasComponent {
    private static final Color SELECTION_COLOR = new Color(0x33, 0x66, 0xCC);
    private static final Color HIGHLIGHT_COLOR = new Color(0xFD, 0x86, 0x2B);

    private dM graph;
    private final GraphSelection selection = new GraphSelection();
    private final GraphModelManager modelManager = new GraphModelManager();
    private final Set<dY> highlights = new LinkedHashSet<>();
    private final Map<dY, Object[]> visuals = new IdentityHashMap<>();
    private final GraphListener listener = (g, item, change) -> onGraphChanged(item, change);
    private boolean contentDirty = true;
    private boolean loggedPaintError;

    public GraphComponent() {
        setGraph(new Z());
        selection.addItemSelectionChangedListener((s, a) -> getSurface().repaint());
    }

    public dM getGraph() {
        return graph;
    }

    public void setGraph(dM graph) {
        if (this.graph instanceof Z) {
            ((Z) this.graph).removeGraphListener(listener);
        }
        disposeVisuals();
        this.graph = graph;
        selection.clear();
        highlights.clear();
        if (graph instanceof Z) {
            ((Z) graph).addGraphListener(listener);
        }
        contentDirty = true;
        getSurface().repaint();
    }

    private void onGraphChanged(dY item, GraphListener.Change change) {
        contentDirty = true;
        if (change == GraphListener.Change.REMOVED || change == GraphListener.Change.CLEARED) {
            if (item == null) {
                selection.clear();
                highlights.clear();
            } else {
                selection.setSelected(item, false);
                highlights.remove(item);
            }
        }
        getSurface().repaint();
    }

    @Override
    public <T> T b(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        dM g = getGraph();
        if (g != null) {
            if (type.isInstance(g)) {
                return type.cast(g);
            }
            T t = g.b(type);
            if (t != null) {
                return t;
            }
        }
        if (type.isInstance(selection)) {
            return type.cast(selection);
        }
        return null;
    }

    public GraphSelection getSelection() {
        return selection;
    }

    public GraphModelManager getGraphModelManager() {
        return modelManager;
    }

    /** The folding view of the shown graph, or null. */
    public dL getFoldingView() {
        dM g = getGraph();
        return g == null ? null : g.b(dL.class);
    }

    // ------------------------------------------------------------------ highlights
    public void setHighlighted(dY item, boolean highlighted) {
        if (highlighted ? highlights.add(item) : highlights.remove(item)) {
            getSurface().repaint();
        }
    }

    public boolean isHighlighted(dY item) {
        return highlights.contains(item);
    }

    public void clearHighlights() {
        highlights.clear();
        getSurface().repaint();
    }

    public List<dY> getHighlightedItems() {
        return new ArrayList<>(highlights);
    }

    // ------------------------------------------------------------------ bounds
    @Override
    protected RectD computeContentRect() {
        dM g = getGraph();
        if (!(g instanceof Z)) {
            return new RectD(0, 0, 0, 0);
        }
        RectD r = ((Z) g).getBounds();
        return r.isEmpty() ? new RectD(0, 0, 0, 0) : r.getEnlarged(20);
    }

    /** Recomputes the content rectangle from the graph and shows all of it. */
    public void fitGraphBounds() {
        updateContentRect();
        zoomToContent();
    }

    // ------------------------------------------------------------------ hit test
    /** The items at a world point, the topmost first: labels, ports, nodes (innermost first), edges, groups. */
    public List<dY> getHitItems(PointD location) {
        List<dY> result = new ArrayList<>();
        dM g = getGraph();
        if (g == null) {
            return result;
        }
        CanvasContext ctx = createInputModeContext();
        List<INode> nodes = orderedNodes(g);
        List<INode> groups = new ArrayList<>(), leaves = new ArrayList<>();
        for (INode n : nodes) {
            (g.y(n) ? groups : leaves).add(n);
        }
        for (ILabel l : g.getLabels()) {
            ILabelStyle s = l.getStyle();
            if (s != null && safeHit(() -> s.nm().getHitTestable(l, s).isHit(ctx, location))) {
                result.add(l);
            }
        }
        Collections.reverse(result);
        for (IPort p : g.jD()) {
            IPortStyle s = p.getStyle();
            if (s != null && safeHit(() -> s.getRenderer().getHitTestable(p, s).isHit(ctx, location))) {
                result.add(p);
            }
        }
        List<INode> topFirst = new ArrayList<>(leaves);
        Collections.reverse(topFirst);
        for (INode n : topFirst) {
            INodeStyle s = n.getStyle();
            if (s != null && safeHit(() -> s.nw().getHitTestable(n, s).isHit(ctx, location))) {
                result.add(n);
            }
        }
        for (IEdge e : g.jC()) {
            IEdgeStyle s = e.getStyle();
            if (s != null && safeHit(() -> s.getRenderer().getHitTestable(e, s).isHit(ctx, location))) {
                result.add(e);
            }
        }
        List<INode> groupsTopFirst = new ArrayList<>(groups);
        Collections.reverse(groupsTopFirst);
        for (INode n : groupsTopFirst) {
            INodeStyle s = n.getStyle();
            if (s != null && safeHit(() -> s.nw().getHitTestable(n, s).isHit(ctx, location))) {
                result.add(n);
            }
        }
        return result;
    }

    private static boolean safeHit(java.util.function.BooleanSupplier test) {
        try {
            return test.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The HTML link under the point, in a label drawn with an HtmlLabelStyle, or null. */
    public HtmlLabelStyle.a getLinkAt(PointD location) {
        for (dY item : getHitItems(location)) {
            if (item instanceof dP && ((dP) item).getStyle() instanceof HtmlLabelStyle) {
                HtmlLabelStyle.a link = ((HtmlLabelStyle) ((dP) item).getStyle()).getLinkAt((dP) item, location);
                if (link != null) {
                    return link;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ painting
    private static List<INode> orderedNodes(dM g) {
        if (g instanceof Z) {
            return ((Z) g).getNodesInHierarchyOrder();
        }
        return g.jB().dG();
    }

    @Override
    protected void paintContent(Graphics2D g, CanvasContext ctx) {
        dM graph = getGraph();
        if (graph == null) {
            return;
        }
        if (contentDirty) {
            contentDirty = false;
            RectD r = computeContentRect();
            if (!r.equals(getContentRect())) {
                setContentRect(r);
            }
        }
        // In this stub every visible item is redrawn on each repaint by calling its style's visual
        // creator here, with the visuals cached per item in a map. In the library, the
        // GraphModelManager installs canvas objects for the graph items, and the canvas renders
        // those.
        Set<dY> painted = Collections.newSetFromMap(new IdentityHashMap<>());
        List<INode> nodes = orderedNodes(graph);
        List<INode> groups = new ArrayList<>(), leaves = new ArrayList<>();
        for (INode n : nodes) {
            (graph.y(n) ? groups : leaves).add(n);
        }
        bc policy = modelManager.getEdgePolicy();
        if (policy == bc.cFb) {
            paintEdges(graph, g, ctx, painted);
        }
        for (INode n : groups) {
            paintNode(n, g, ctx, painted);
        }
        if (policy == bc.cFd) {
            paintEdges(graph, g, ctx, painted);
        }
        for (INode n : leaves) {
            paintNode(n, g, ctx, painted);
        }
        if (policy == bc.cFc) {
            paintEdges(graph, g, ctx, painted);
        }
        for (IPort p : graph.jD()) {
            IPortStyle s = p.getStyle();
            if (s != null) {
                paintItem(p, s, s.getRenderer(), g, ctx, painted);
            }
        }
        for (ILabel l : graph.getLabels()) {
            ILabelStyle s = l.getStyle();
            if (s != null) {
                paintItem(l, s, s.nm(), g, ctx, painted);
            }
        }
        paintDecorations(graph, g, ctx);
        for (dY item : new ArrayList<>(visuals.keySet())) {
            if (!painted.contains(item)) {
                Object[] entry = visuals.remove(item);
                ctx.d((by) entry[1]);
            }
        }
    }

    private void paintEdges(dM graph, Graphics2D g, CanvasContext ctx, Set<dY> painted) {
        for (IEdge e : graph.jC()) {
            IEdgeStyle s = e.getStyle();
            if (s != null) {
                paintItem(e, s, s.getRenderer(), g, ctx, painted);
            }
        }
    }

    private void paintNode(INode n, Graphics2D g, CanvasContext ctx, Set<dY> painted) {
        INodeStyle s = n.getStyle();
        if (s != null) {
            paintItem(n, s, s.nw(), g, ctx, painted);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void paintItem(dY item, Object style, StyleRenderer renderer, Graphics2D g, CanvasContext ctx, Set<dY> painted) {
        try {
            if (renderer == null || !renderer.getVisibilityTestable(item, style).isVisible(ctx, ctx.getClip())) {
                return;
            }
            Object[] entry = visuals.get(item);
            by old = entry != null && entry[0] == style ? (by) entry[1] : null;
            if (entry != null && old == null) {
                ctx.d((by) entry[1]);
            }
            VisualCreator creator = renderer.getVisualCreator(item, style);
            by visual = old == null ? creator.a(ctx) : creator.a(ctx, old);
            if (old != null && visual != old) {
                ctx.d(old);
            }
            visuals.put(item, new Object[] { style, visual });
            painted.add(item);
            if (visual != null) {
                Graphics2D vg = (Graphics2D) g.create();
                try {
                    visual.a(ctx, vg);
                } finally {
                    vg.dispose();
                }
            }
        } catch (RuntimeException e) {
            if (!loggedPaintError) {
                loggedPaintError = true;
                System.err.println("graph item could not be painted: " + item + ": " + e);
            }
        }
    }

    private void paintDecorations(dM graph, Graphics2D g, CanvasContext ctx) {
        float width = (float) (2 / ctx.getZoom());
        Graphics2D dg = (Graphics2D) g.create();
        try {
            dg.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
                    new float[] { 3 * width, 2 * width }, 0f));
            dg.setColor(SELECTION_COLOR);
            for (dY item : selection.getSelectedItems()) {
                if (graph.contains(item)) {
                    outline(dg, item);
                }
            }
            dg.setStroke(new BasicStroke(width * 1.5f));
            dg.setColor(HIGHLIGHT_COLOR);
            Object installer = graph.ol().nH().kn().get();
            for (dY item : highlights) {
                if (!graph.contains(item)) {
                    continue;
                }
                if (item instanceof IPort && installer instanceof PortStyleDecorationInstaller
                        && ((PortStyleDecorationInstaller) installer).getStyle() != null) {
                    paintPortHighlight((IPort) item, (PortStyleDecorationInstaller) installer, g, ctx);
                } else {
                    outline(dg, item);
                }
            }
        } finally {
            dg.dispose();
        }
    }

    private void paintPortHighlight(IPort port, PortStyleDecorationInstaller installer, Graphics2D g, CanvasContext ctx) {
        I style = installer.getStyle();
        try {
            by visual = style.getRenderer().getVisualCreator(port, style).a(ctx);
            if (visual == null) {
                return;
            }
            Graphics2D vg = (Graphics2D) g.create();
            try {
                double scale = installer.getZoomPolicy().scaleFor(ctx.getZoom());
                PointD c = port.getLocation();
                vg.translate(c.x, c.y);
                vg.scale(scale, scale);
                vg.translate(-c.x, -c.y);
                visual.a(ctx, vg);
            } finally {
                vg.dispose();
            }
        } catch (RuntimeException e) {
            // a failing decoration leaves the port undecorated
        }
    }

    private static void outline(Graphics2D g, dY item) {
        Shape shape = null;
        if (item instanceof INode) {
            RectD r = ((INode) item).getLayout().iB().getEnlarged(2);
            shape = new Rectangle2D.Double(r.x, r.y, Math.max(0, r.width), Math.max(0, r.height));
        } else if (item instanceof IEdge) {
            Path2D.Double p = new Path2D.Double();
            List<PointD> pts = ((IEdge) item).getControlPoints();
            p.moveTo(pts.get(0).x, pts.get(0).y);
            for (int i = 1; i < pts.size(); i++) {
                p.lineTo(pts.get(i).x, pts.get(i).y);
            }
            shape = p;
        } else if (item instanceof dP) {
            RectD r = ((dP) item).getLayout().getBounds();
            shape = new Rectangle2D.Double(r.x, r.y, r.width, r.height);
        } else if (item instanceof IPort) {
            PointD c = ((IPort) item).getLocation();
            shape = new Rectangle2D.Double(c.x - 3, c.y - 3, 6, 6);
        }
        if (shape != null) {
            g.draw(shape);
        }
    }

    private void disposeVisuals() {
        CanvasContext ctx = createRenderContext();
        for (Object[] entry : visuals.values()) {
            ctx.d((by) entry[1]);
        }
        visuals.clear();
    }

    /** Renders the given world area at the scale into a new image (white background). */
    public BufferedImage createImage(RectD world, double scale) {
        int w = Math.max(1, (int) Math.ceil(world.width * scale)), h = Math.max(1, (int) Math.ceil(world.height * scale));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.scale(scale, scale);
            g.translate(-world.x, -world.y);
            paintContent(g, new CanvasContext(this, scale, world, null));
        } finally {
            g.dispose();
        }
        return img;
    }
}
