/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Paint;

/** Draws a node as a shape with a fill paint and an outline pen. */
public class ShapeNodeStyle implements INodeStyle {
    private ShapeNodeStyleRenderer renderer;
    private ShapeNodeShape shape = ShapeNodeShape.RECTANGLE;
    private Paint paint = Color.WHITE;
    private Pen pen = Pen.BLACK;
    private boolean normalizingGradients = true;

    public ShapeNodeStyle() {
        this(new ShapeNodeStyleRenderer());
    }

    public ShapeNodeStyle(ShapeNodeStyleRenderer renderer) {
        this.renderer = renderer;
    }

    public NodeStyleRenderer nw() {
        return renderer;
    }

    public ShapeNodeShape getShape() {
        return shape;
    }

    public void setShape(ShapeNodeShape shape) {
        this.shape = shape;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Pen getPen() {
        return pen;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public boolean isNormalizingGradientsEnabled() {
        return normalizingGradients;
    }

    public void setNormalizingGradientsEnabled(boolean enabled) {
        this.normalizingGradients = enabled;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
