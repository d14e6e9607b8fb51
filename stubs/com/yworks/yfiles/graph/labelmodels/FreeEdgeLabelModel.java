/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dP;

/** Places edge labels at a ratio of the whole edge path, shifted by an offset; qF() is the middle. */
public class FreeEdgeLabelModel extends LabelModel {
    public static final FreeEdgeLabelModel INSTANCE = new FreeEdgeLabelModel();

    /** The default parameter: the label centered on the middle of the path. */
    public n qF() {
        return createParameter(0.5, 0, 0);
    }

    @Override
    public n createDefaultParameter() {
        return qF();
    }

    public n createParameter(double ratio, double dx, double dy) {
        return new Param(this, ratio, dx, dy);
    }

    @Override
    public IOrientedRectangle getGeometry(dP label, n param) {
        Param p = (Param) param;
        SizeD s = sizeOf(label);
        PointD c = label.getOwner() instanceof dF ? pointAlong(((dF) label.getOwner()).getControlPoints(), p.ratio)
                : ownerBounds(label.getOwner()).getCenter();
        return box(c.x + p.dx - s.width / 2, c.y + p.dy - s.height / 2, s);
    }

    static final class Param implements n {
        final FreeEdgeLabelModel model;
        final double ratio;
        final double dx;
        final double dy;

        Param(FreeEdgeLabelModel model, double ratio, double dx, double dy) {
            this.model = model;
            this.ratio = ratio;
            this.dx = dx;
            this.dy = dy;
        }

        public LabelModel getModel() {
            return model;
        }
    }
}
