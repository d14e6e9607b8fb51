/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;

/** Places labels inside their owner's box, at a corner, a side or the center. */
public class InteriorLabelModel extends LabelModel {
    static final InteriorLabelModel DEFAULT = new InteriorLabelModel();

    public static final n CENTER = new Param(DEFAULT, 0.5, 0.5);
    public static final n NORTH = new Param(DEFAULT, 0.5, 0);
    public static final n SOUTH = new Param(DEFAULT, 0.5, 1);
    public static final n EAST = new Param(DEFAULT, 1, 0.5);
    public static final n WEST = new Param(DEFAULT, 0, 0.5);
    public static final n NORTH_EAST = new Param(DEFAULT, 1, 0);
    public static final n NORTH_WEST = new Param(DEFAULT, 0, 0);
    public static final n SOUTH_EAST = new Param(DEFAULT, 1, 1);
    public static final n SOUTH_WEST = new Param(DEFAULT, 0, 1);

    private InsetsD insets = InsetsD.EMPTY;

    public InsetsD getInsets() {
        return insets;
    }

    public void setInsets(InsetsD insets) {
        this.insets = insets;
    }

    @Override
    public IOrientedRectangle getGeometry(dP label, n param) {
        Param p = (Param) param;
        RectD r = ownerBounds(label.getOwner());
        SizeD size = sizeOf(label);
        InsetsD in = ((InteriorLabelModel) p.getModel()).insets;
        double x0 = r.x + in.getLeft(), y0 = r.y + in.getTop();
        double w = r.width - in.getHorizontalInsets(), h = r.height - in.getVerticalInsets();
        return box(x0 + (w - size.width) * p.fx, y0 + (h - size.height) * p.fy, size);
    }

    /** The size an owner needs so that the label fits inside with the model's insets. */
    public SizeD m(dP label, n param) {
        SizeD size = sizeOf(label);
        InsetsD in = param.getModel() instanceof InteriorLabelModel ? ((InteriorLabelModel) param.getModel()).insets : insets;
        return new SizeD(size.width + in.getHorizontalInsets(), size.height + in.getVerticalInsets());
    }

    /** The box of the given size placed inside outer the way the parameter places labels (no insets). */
    public static RectD placeInside(RectD outer, SizeD size, n param) {
        double fx = 0.5, fy = 0.5;
        if (param instanceof Param) {
            fx = ((Param) param).fx;
            fy = ((Param) param).fy;
        }
        return new RectD(outer.x + (outer.width - size.width) * fx, outer.y + (outer.height - size.height) * fy, size.width,
                size.height);
    }

    @Override
    public n createDefaultParameter() {
        return new Param(this, 0.5, 0.5);
    }

    public n createParameter(double fx, double fy) {
        return new Param(this, fx, fy);
    }

    static final class Param implements n {
        final InteriorLabelModel model;
        final double fx;
        final double fy;

        Param(InteriorLabelModel model, double fx, double fy) {
            this.model = model;
            this.fx = fx;
            this.fy = fy;
        }

        public LabelModel getModel() {
            return model;
        }
    }
}
