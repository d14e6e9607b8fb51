/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dP;

import java.util.List;

/**
 * Places edge labels on one segment of the edge (segment index counted from the source), at a
 * ratio of its length, on a side at a distance.
 */
public class EdgeSegmentLabelModel extends LabelModel {
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /** A parameter for segment index, ratio along it and side. */
    public n a(int segmentIndex, double ratio, EdgeSides side) {
        return new Param(this, segmentIndex, ratio, side);
    }

    @Override
    public n createDefaultParameter() {
        return new Param(this, 0, 0.5, EdgeSides.ON_EDGE);
    }

    @Override
    public IOrientedRectangle getGeometry(dP label, n param) {
        Param p = (Param) param;
        SizeD s = sizeOf(label);
        if (!(label.getOwner() instanceof dF)) {
            PointD c = ownerBounds(label.getOwner()).getCenter();
            return box(c.x - s.width / 2, c.y - s.height / 2, s);
        }
        List<PointD> pts = ((dF) label.getOwner()).getControlPoints();
        int seg = Math.max(0, Math.min(p.segment, pts.size() - 2));
        PointD a = pts.get(seg), b = pts.get(seg + 1);
        PointD at = new PointD(a.x + (b.x - a.x) * p.ratio, a.y + (b.y - a.y) * p.ratio);
        PointD dir = b.subtract(a).normalized();
        // left of the edge in screen coordinates (y down) is the direction (dy, -dx)
        PointD left = new PointD(dir.y, -dir.x);
        double off = p.side == EdgeSides.ON_EDGE ? 0 : ((EdgeSegmentLabelModel) p.getModel()).distance;
        double sign = p.side == EdgeSides.RIGHT_OF_EDGE ? -1 : 1;
        // push the box center out far enough that the whole box lies on the side
        double reach = Math.abs(left.x) * s.width / 2 + Math.abs(left.y) * s.height / 2;
        double cx = at.x + sign * left.x * (off + (p.side == EdgeSides.ON_EDGE ? 0 : reach));
        double cy = at.y + sign * left.y * (off + (p.side == EdgeSides.ON_EDGE ? 0 : reach));
        return box(cx - s.width / 2, cy - s.height / 2, s);
    }

    static final class Param implements n {
        final EdgeSegmentLabelModel model;
        final int segment;
        final double ratio;
        final EdgeSides side;

        Param(EdgeSegmentLabelModel model, int segment, double ratio, EdgeSides side) {
            this.model = model;
            this.segment = segment;
            this.ratio = ratio;
            this.side = side;
        }

        public LabelModel getModel() {
            return model;
        }
    }
}
