/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

import java.awt.Shape;
import java.awt.geom.Path2D;

/** A general path; a(target, matrix) writes it, transformed, into a Path2D; c(matrix) transforms it in place. */
public class a {
    protected Path2D.Double path = new Path2D.Double();

    public a() {
    }

    public a(Shape shape) {
        path.append(shape, false);
    }

    public void moveTo(double x, double y) {
        path.moveTo(x, y);
    }

    public void lineTo(double x, double y) {
        path.lineTo(x, y);
    }

    public void quadTo(double cx, double cy, double x, double y) {
        path.quadTo(cx, cy, x, y);
    }

    public void close() {
        path.closePath();
    }

    public void append(Shape shape, boolean connect) {
        path.append(shape, connect);
    }

    /** Replaces the content of target with this path transformed by the matrix. */
    public void a(Path2D target, n matrix) {
        target.reset();
        target.append(path.createTransformedShape(matrix == null ? null : matrix.toAffineTransform()), false);
    }

    /** Transforms this path in place. */
    public void c(n matrix) {
        path.transform(matrix.toAffineTransform());
    }

    public Shape toShape() {
        return (Shape) path.clone();
    }

    public RectD getBounds() {
        java.awt.geom.Rectangle2D b = path.getBounds2D();
        return path.getCurrentPoint() == null ? RectD.EMPTY : new RectD(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }

    public boolean contains(PointD p) {
        return path.contains(p.x, p.y);
    }
}
