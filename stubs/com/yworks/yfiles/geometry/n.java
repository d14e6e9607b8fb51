/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

import java.awt.geom.AffineTransform;

/** An affine 2D matrix (m11, m12, m21, m22, dx, dy), as AffineTransform(m11, m12, m21, m22, dx, dy). */
public class n {
    private final AffineTransform transform;

    public n() {
        transform = new AffineTransform();
    }

    public n(double m11, double m12, double m21, double m22, double dx, double dy) {
        transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }

    public PointD transform(PointD p) {
        java.awt.geom.Point2D r = transform.transform(p.toPoint2D(), null);
        return new PointD(r.getX(), r.getY());
    }
}
