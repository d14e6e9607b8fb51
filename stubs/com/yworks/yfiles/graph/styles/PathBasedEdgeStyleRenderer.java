/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.Tangent;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cM;
import com.yworks.yfiles.view.input.cP;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of edge renderers that draw a path: createPath() gives the route (uX() is the edge,
 * getStyle() its style). The drawn path starts and ends at the border of the end nodes, is
 * shortened for the arrows, and its corners are rounded by the smoothing length.
 */
public abstract class PathBasedEdgeStyleRenderer<T extends B>
        implements IEdgeStyleRenderer, VisualCreator, BoundsProvider, VisibilityTest, cM, MarqueeTest, ItemLookup {
    private final Class<T> styleType;
    private IEdge edge;
    private T style;

    public PathBasedEdgeStyleRenderer(Class<T> styleType) {
        this.styleType = styleType;
    }

    protected void configure(dF edge, B style) {
        this.edge = (IEdge) edge;
        this.style = styleType.isInstance(style) ? styleType.cast(style) : null;
    }

    public T getStyle() {
        return style;
    }

    /** The edge being rendered. */
    public IEdge uX() {
        return edge;
    }

    protected abstract GeneralPath createPath();

    public GeneralPath getPath() {
        return createPath();
    }

    protected Pen getPen() {
        return Pen.BLACK;
    }

    protected IArrow getSourceArrow() {
        return IArrow.NONE;
    }

    protected IArrow getTargetArrow() {
        return IArrow.NONE;
    }

    protected double getSmoothingLength() {
        return 0;
    }

    public Tangent getTangent(double length) {
        return getPath().getTangent(length);
    }

    public Tangent getTangent(int segmentIndex, double ratio) {
        return getPath().getTangent(segmentIndex, ratio);
    }

    public int getSegmentCount() {
        return getPath().getSegmentCount();
    }

    public VisualCreator getVisualCreator(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    public BoundsProvider getBoundsProvider(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    public VisibilityTest getVisibilityTestable(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    public cM getHitTestable(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    public MarqueeTest getMarqueeTestable(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    public ItemLookup getContext(dF edge, B style) {
        configure(edge, style);
        return this;
    }

    /** The route cropped at the end nodes' outlines. */
    protected List<PointD> getCroppedPoints() {
        List<PointD> pts = new ArrayList<>(createPath().getPoints());
        if (pts.size() < 2) {
            return pts;
        }
        cropStart(pts, edge.nZ());
        java.util.Collections.reverse(pts);
        cropStart(pts, edge.oa());
        java.util.Collections.reverse(pts);
        return pts;
    }

    /** Moves the first point to where the route leaves the node's outline, when it starts inside. */
    private static void cropStart(List<PointD> pts, INode node) {
        if (node == null || node.getStyle() == null || pts.size() < 2) {
            return;
        }
        Shape outline = node.getStyle().nw().getOutline(node, node.getStyle()).toShape();
        PointD a = pts.get(0);
        if (!outline.contains(a.x, a.y)) {
            return;
        }
        for (int i = 1; i < pts.size(); i++) {
            PointD b = pts.get(i);
            if (!outline.contains(b.x, b.y)) {
                PointD in = pts.get(i - 1), out = b;
                for (int k = 0; k < 30; k++) {
                    PointD mid = new PointD((in.x + out.x) / 2, (in.y + out.y) / 2);
                    if (outline.contains(mid.x, mid.y)) {
                        in = mid;
                    } else {
                        out = mid;
                    }
                }
                for (int k = 0; k < i; k++) {
                    pts.remove(0);
                }
                pts.add(0, out);
                return;
            }
        }
    }

    private static PointD shorten(List<PointD> pts, boolean atStart, double by) {
        int i0 = atStart ? 0 : pts.size() - 1, i1 = atStart ? 1 : pts.size() - 2;
        PointD tip = pts.get(i0), next = pts.get(i1);
        PointD dir = tip.subtract(next).normalized();
        double len = tip.distanceTo(next);
        if (by > 0 && len > 0) {
            pts.set(i0, tip.subtract(dir.times(Math.min(by, len))));
        }
        return dir;
    }

    static Shape createShape(List<PointD> pts, double smoothing) {
        Path2D.Double p = new Path2D.Double();
        if (pts.isEmpty()) {
            return p;
        }
        p.moveTo(pts.get(0).x, pts.get(0).y);
        for (int i = 1; i < pts.size(); i++) {
            PointD c = pts.get(i);
            if (smoothing > 0 && i < pts.size() - 1) {
                PointD prev = pts.get(i - 1), next = pts.get(i + 1);
                double r = Math.min(smoothing, Math.min(c.distanceTo(prev), c.distanceTo(next)) / 2);
                PointD in = c.subtract(c.subtract(prev).normalized().times(r));
                PointD out = c.add(next.subtract(c).normalized().times(r));
                p.lineTo(in.x, in.y);
                p.quadTo(c.x, c.y, out.x, out.y);
            } else {
                p.lineTo(c.x, c.y);
            }
        }
        return p;
    }

    public by a(bt context) {
        final List<PointD> pts = getCroppedPoints();
        if (pts.size() < 2) {
            return null;
        }
        final PointD sourceTip = pts.get(0), targetTip = pts.get(pts.size() - 1);
        final IArrow sourceArrow = getSourceArrow() == null ? IArrow.NONE : getSourceArrow();
        final IArrow targetArrow = getTargetArrow() == null ? IArrow.NONE : getTargetArrow();
        final PointD sourceDir = shorten(pts, true, sourceArrow.getLength());
        final PointD targetDir = shorten(pts, false, targetArrow.getLength());
        final Shape shape = createShape(pts, getSmoothingLength());
        final Pen pen = getPen();
        return new by() {
            @Override
            public void a(bt ctx, Graphics2D g) {
                if (pen != null) {
                    pen.draw(g, shape);
                }
                sourceArrow.paint(g, sourceTip, sourceDir);
                targetArrow.paint(g, targetTip, targetDir);
            }
        };
    }

    /**
     * The old visual is ignored in this stub and a new one is built from the route on every call,
     * while the yFiles renderer can update and reuse the visual it is given.
     */
    public by a(bt context, by oldVisual) {
        return a(context);
    }

    public RectD getBounds(bj context) {
        RectD r = RectD.EMPTY;
        for (PointD p : getCroppedPoints()) {
            r = r.isEmpty() ? new RectD(p.x, p.y, 0, 0) : r.add(p);
        }
        // The bounds are the cropped route points grown by a fixed 10 world units in this stub,
        // whatever the pen width or arrow sizes, while yFiles works out the bounds from the path
        // that is actually drawn.
        return r.getEnlarged(10);
    }

    public boolean isVisible(bj context, RectD clip) {
        return clip == null || getBounds(context).intersects(clip);
    }

    public boolean isHit(cP context, PointD location) {
        double eps = Math.max(context == null ? 2 : context.jZ(), getPen() == null ? 1 : getPen().getThickness() / 2);
        List<PointD> pts = getCroppedPoints();
        for (int i = 1; i < pts.size(); i++) {
            if (location.distanceToSegment(pts.get(i - 1), pts.get(i)) <= eps) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBox(cP context, RectD box) {
        for (PointD p : getCroppedPoints()) {
            if (box.c(p, 0)) {
                return true;
            }
        }
        return false;
    }

    public <L> L lookup(Class<L> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (edge != null && type.isInstance(edge)) {
            return type.cast(edge);
        }
        return null;
    }

    public <L> L b(Class<L> type) {
        return lookup(type);
    }
}
