/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** An immutable point. */
public final class PointD {
    public static final PointD ORIGIN = new PointD(0, 0);

    public final double x;
    public final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public PointD add(PointD o) {
        return new PointD(x + o.x, y + o.y);
    }

    public PointD subtract(PointD o) {
        return new PointD(x - o.x, y - o.y);
    }

    public PointD times(double f) {
        return new PointD(x * f, y * f);
    }

    public double distanceTo(PointD o) {
        return Math.hypot(x - o.x, y - o.y);
    }

    public double getVectorLength() {
        return Math.hypot(x, y);
    }

    public PointD normalized() {
        double len = getVectorLength();
        return len == 0 ? this : new PointD(x / len, y / len);
    }

    /** Distance from this point to the segment a-b. */
    public double distanceToSegment(PointD a, PointD b) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        if (len2 == 0) {
            return distanceTo(a);
        }
        double t = Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    public java.awt.geom.Point2D.Double toPoint2D() {
        return new java.awt.geom.Point2D.Double(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PointD && ((PointD) o).x == x && ((PointD) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
