/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.Pen;

/** Draws an edge as straight segments through its bends, with optional rounded corners and arrows. */
public class PolylineEdgeStyle implements IEdgeStyle {
    private final aa renderer;
    private Pen pen = Pen.BLACK;
    private IArrow sourceArrow = IArrow.NONE;
    private IArrow targetArrow = IArrow.NONE;
    private double smoothingLength;

    public PolylineEdgeStyle() {
        this(new aa());
    }

    public PolylineEdgeStyle(aa renderer) {
        this.renderer = renderer;
    }

    public IEdgeStyleRenderer getRenderer() {
        return renderer;
    }

    public Pen getPen() {
        return pen;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public IArrow getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(IArrow arrow) {
        this.sourceArrow = arrow;
    }

    public IArrow getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(IArrow arrow) {
        this.targetArrow = arrow;
    }

    public double getSmoothingLength() {
        return smoothingLength;
    }

    public void setSmoothingLength(double length) {
        this.smoothingLength = length;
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
