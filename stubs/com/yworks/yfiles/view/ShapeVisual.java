/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/** Fills a shape and outlines it with a pen. */
public class ShapeVisual implements IVisual {
    private Shape shape;
    private Pen pen;
    private Paint fill;

    public ShapeVisual(Shape shape, Pen pen, Paint fill) {
        this.shape = shape;
        this.pen = pen;
        this.fill = fill;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Pen getPen() {
        return pen;
    }

    public Paint getFill() {
        return fill;
    }

    @Override
    public void paint(IRenderContext context, Graphics2D g) {
        if (shape == null) {
            return;
        }
        Paint old = g.getPaint();
        if (fill != null) {
            g.setPaint(fill);
            g.fill(shape);
        }
        g.setPaint(old);
        if (pen != null) {
            pen.draw(g, shape);
        }
    }
}
