/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/** A path of straight segments built with moveTo/lineTo, with tangents along it. */
public class GeneralPath extends a {
    public GeneralPath() {
    }

    public void moveTo(PointD p) {
        moveTo(p.x, p.y);
    }

    public void lineTo(PointD p) {
        lineTo(p.x, p.y);
    }

    /** The polyline points of the path (curves flattened). */
    public List<PointD> getPoints() {
        List<PointD> pts = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            int t = it.currentSegment(c);
            if (t == PathIterator.SEG_MOVETO || t == PathIterator.SEG_LINETO) {
                pts.add(new PointD(c[0], c[1]));
            } else if (t == PathIterator.SEG_CLOSE && !pts.isEmpty()) {
                pts.add(pts.get(0));
            }
        }
        return pts;
    }

    public double getLength() {
        List<PointD> pts = getPoints();
        double len = 0;
        for (int i = 1; i < pts.size(); i++) {
            len += pts.get(i - 1).distanceTo(pts.get(i));
        }
        return len;
    }

    /** The tangent at the given distance from the start; negative distances count from the end. */
    public Tangent getTangent(double length) {
        List<PointD> pts = getPoints();
        if (pts.size() < 2) {
            return null;
        }
        double total = getLength();
        double d = length < 0 ? total + length : length;
        d = Math.max(0, Math.min(total, d));
        for (int i = 1; i < pts.size(); i++) {
            PointD p0 = pts.get(i - 1), p1 = pts.get(i);
            double seg = p0.distanceTo(p1);
            if (d <= seg || i == pts.size() - 1) {
                double t = seg == 0 ? 0 : Math.min(1, d / seg);
                return new Tangent(new PointD(p0.x + (p1.x - p0.x) * t, p0.y + (p1.y - p0.y) * t), p1.subtract(p0).normalized());
            }
            d -= seg;
        }
        return null;
    }

    /** The tangent at the given ratio (0..1) of the given segment. */
    public Tangent getTangent(int segmentIndex, double ratio) {
        List<PointD> pts = getPoints();
        if (segmentIndex < 0 || segmentIndex + 1 >= pts.size()) {
            return null;
        }
        PointD p0 = pts.get(segmentIndex), p1 = pts.get(segmentIndex + 1);
        return new Tangent(new PointD(p0.x + (p1.x - p0.x) * ratio, p0.y + (p1.y - p0.y) * ratio), p1.subtract(p0).normalized());
    }

    public int getSegmentCount() {
        return Math.max(0, getPoints().size() - 1);
    }
}
