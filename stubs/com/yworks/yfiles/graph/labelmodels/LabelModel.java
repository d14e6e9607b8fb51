/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dR;
import com.yworks.yfiles.graph.eb;

import java.util.List;

/** Base of the label models: computes a label's box from its owner and its parameter. */
public abstract class LabelModel {
    public abstract IOrientedRectangle getGeometry(dP label, n param);

    public abstract n createDefaultParameter();

    /** The rectangle the label is placed against: node layout, port point or edge middle. */
    protected static RectD ownerBounds(dR owner) {
        if (owner instanceof INode) {
            return ((INode) owner).getLayout().iB();
        }
        if (owner instanceof eb) {
            PointD p = ((eb) owner).getLocation();
            return new RectD(p.x, p.y, 0, 0);
        }
        if (owner instanceof dF) {
            PointD p = pointAlong(((dF) owner).getControlPoints(), 0.5);
            return new RectD(p.x, p.y, 0, 0);
        }
        return new RectD(0, 0, 0, 0);
    }

    protected static SizeD sizeOf(dP label) {
        SizeD s = label.getPreferredSize();
        return s == null || s.isEmpty() ? new SizeD(0, 0) : s;
    }

    /** An unrotated box with the given top left corner. */
    protected static IOrientedRectangle box(double x, double y, SizeD size) {
        return new com.yworks.yfiles.geometry.s(x, y + size.height, size.width, size.height, 0, -1);
    }

    /** The point at the given ratio of the length of a polyline. */
    protected static PointD pointAlong(List<PointD> pts, double ratio) {
        double total = 0;
        for (int i = 1; i < pts.size(); i++) {
            total += pts.get(i - 1).distanceTo(pts.get(i));
        }
        double d = total * ratio;
        for (int i = 1; i < pts.size(); i++) {
            double seg = pts.get(i - 1).distanceTo(pts.get(i));
            if (d <= seg || i == pts.size() - 1) {
                double t = seg == 0 ? 0 : Math.min(1, d / seg);
                PointD a = pts.get(i - 1), b = pts.get(i);
                return new PointD(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
            }
            d -= seg;
        }
        return pts.isEmpty() ? PointD.ORIGIN : pts.get(0);
    }
}
