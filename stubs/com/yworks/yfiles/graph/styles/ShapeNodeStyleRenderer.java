/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

import java.awt.Paint;
import java.awt.Shape;

/** Renders a ShapeNodeStyle: its shape over the node layout, filled with its paint, outlined with its pen. */
public class ShapeNodeStyleRenderer extends AbstractNodeRenderer {
    private double hitMargin;

    /** The style being rendered. */
    public F vl() {
        return style;
    }

    /** Sets the extra margin (world units) around the shape that still counts as a hit. */
    public void ad(double margin) {
        this.hitMargin = margin;
    }

    protected ShapeNodeShape getShape() {
        return style instanceof ShapeNodeStyle ? ((ShapeNodeStyle) style).getShape() : ShapeNodeShape.RECTANGLE;
    }

    protected Shape createShape() {
        return getShape().createShape(node.getLayout().iB());
    }

    @Override
    protected com.yworks.yfiles.geometry.a createOutline() {
        return new com.yworks.yfiles.geometry.a(createShape());
    }

    @Override
    public by a(bt context) {
        Paint fill = style instanceof ShapeNodeStyle ? ((ShapeNodeStyle) style).getPaint() : null;
        Pen pen = style instanceof ShapeNodeStyle ? ((ShapeNodeStyle) style).getPen() : Pen.BLACK;
        return by.of(new ShapeVisual(createShape(), pen, fill));
    }

    @Override
    public boolean isHit(cP context, PointD location) {
        double eps = (context == null ? 0 : context.jZ()) + hitMargin;
        Shape s = createShape();
        if (s.contains(location.x, location.y)) {
            return true;
        }
        return eps > 0 && s.intersects(location.x - eps, location.y - eps, 2 * eps, 2 * eps);
    }
}
