/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/** A paint and a line width; c(g) puts both on a graphics. */
public class Pen {
    public static final Pen BLACK = new Pen(Color.BLACK, 1);

    private final Paint paint;
    private final double thickness;
    private float[] dashes;

    public Pen(Paint paint) {
        this(paint, 1);
    }

    public Pen(Paint paint, double thickness) {
        this.paint = paint;
        this.thickness = thickness;
    }

    public Paint getPaint() {
        return paint;
    }

    public double getThickness() {
        return thickness;
    }

    public void setDashes(float... dashes) {
        this.dashes = dashes;
    }

    public Stroke createStroke() {
        float w = (float) Math.max(0, thickness);
        return dashes == null ? new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER)
                : new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0f);
    }

    /** Applies paint and stroke to the graphics. */
    public void c(Graphics2D g) {
        if (paint != null) {
            g.setPaint(paint);
        }
        g.setStroke(createStroke());
    }

    /** Draws the shape's outline; nothing for a null paint or a zero width. */
    public void draw(Graphics2D g, java.awt.Shape shape) {
        if (paint == null || thickness <= 0) {
            return;
        }
        Paint oldPaint = g.getPaint();
        Stroke oldStroke = g.getStroke();
        c(g);
        g.draw(shape);
        g.setPaint(oldPaint);
        g.setStroke(oldStroke);
    }
}
