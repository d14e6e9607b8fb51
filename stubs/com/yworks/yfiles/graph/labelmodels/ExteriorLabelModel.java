/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;

/** Places labels outside their owner's box, next to a side or a corner, at a small gap. */
public class ExteriorLabelModel extends LabelModel {
    static final ExteriorLabelModel DEFAULT = new ExteriorLabelModel();

    public static final n NORTH = new Param(DEFAULT, 0, -1);
    public static final n SOUTH = new Param(DEFAULT, 0, 1);
    public static final n EAST = new Param(DEFAULT, 1, 0);
    public static final n WEST = new Param(DEFAULT, -1, 0);
    public static final n NORTH_EAST = new Param(DEFAULT, 1, -1);
    public static final n NORTH_WEST = new Param(DEFAULT, -1, -1);
    public static final n SOUTH_EAST = new Param(DEFAULT, 1, 1);
    public static final n SOUTH_WEST = new Param(DEFAULT, -1, 1);

    private double gap = 2;

    public double getGap() {
        return gap;
    }

    public void setGap(double gap) {
        this.gap = gap;
    }

    @Override
    public IOrientedRectangle getGeometry(dP label, n param) {
        Param p = (Param) param;
        double g = ((ExteriorLabelModel) p.getModel()).gap;
        RectD r = ownerBounds(label.getOwner());
        SizeD s = sizeOf(label);
        double x = p.dx < 0 ? r.x - g - s.width : p.dx > 0 ? r.getMaxX() + g : r.x + (r.width - s.width) / 2;
        double y = p.dy < 0 ? r.y - g - s.height : p.dy > 0 ? r.getMaxY() + g : r.y + (r.height - s.height) / 2;
        return box(x, y, s);
    }

    @Override
    public n createDefaultParameter() {
        return new Param(this, 0, 1);
    }

    static final class Param implements n {
        final ExteriorLabelModel model;
        final int dx;
        final int dy;

        Param(ExteriorLabelModel model, int dx, int dy) {
            this.model = model;
            this.dx = dx;
            this.dy = dy;
        }

        public LabelModel getModel() {
            return model;
        }
    }
}
