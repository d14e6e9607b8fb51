/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

import com.yworks.yfiles.b.bF;

/** An immutable rectangle; a negative width or height means empty. */
public final class RectD implements IRectangle, bF {
    public static final RectD EMPTY = new RectD(0, 0, -1, -1);

    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public RectD() {
        this(0, 0, -1, -1);
    }

    public RectD(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public RectD(PointD topLeft, SizeD size) {
        this(topLeft.x, topLeft.y, size.width, size.height);
    }

    public static RectD fromCenter(PointD center, SizeD size) {
        return new RectD(center.x - size.width / 2, center.y - size.height / 2, size.width, size.height);
    }

    /** The smallest rectangle that holds both points. */
    public static RectD fromPoints(PointD a, PointD b) {
        return new RectD(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x - b.x), Math.abs(a.y - b.y));
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double cO() {
        return width;
    }

    @Override
    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width < 0 || height < 0;
    }

    /** Contains with a tolerance of eps around the border. */
    public boolean c(PointD p, double eps) {
        return !isEmpty() && p.x >= x - eps && p.y >= y - eps && p.x <= x + width + eps && p.y <= y + height + eps;
    }

    public boolean contains(RectD r) {
        return !isEmpty() && !r.isEmpty() && r.x >= x && r.y >= y && r.getMaxX() <= getMaxX() && r.getMaxY() <= getMaxY();
    }

    public boolean intersects(RectD r) {
        return !isEmpty() && !r.isEmpty() && r.x <= getMaxX() && r.getMaxX() >= x && r.y <= getMaxY() && r.getMaxY() >= y;
    }

    /** The union; an empty side is ignored. */
    public RectD add(RectD r) {
        if (r == null || r.isEmpty()) {
            return this;
        }
        if (isEmpty()) {
            return r;
        }
        double nx = Math.min(x, r.x), ny = Math.min(y, r.y);
        return new RectD(nx, ny, Math.max(getMaxX(), r.getMaxX()) - nx, Math.max(getMaxY(), r.getMaxY()) - ny);
    }

    public RectD add(PointD p) {
        return add(new RectD(p.x, p.y, 0, 0));
    }

    public RectD getEnlarged(double d) {
        return isEmpty() ? this : new RectD(x - d, y - d, width + 2 * d, height + 2 * d);
    }

    public RectD getEnlarged(InsetsD i) {
        return isEmpty() ? this
                : new RectD(x - i.getLeft(), y - i.getTop(), width + i.getHorizontalInsets(), height + i.getVerticalInsets());
    }

    public RectD getTranslated(double dx, double dy) {
        return new RectD(x + dx, y + dy, width, height);
    }

    public java.awt.geom.Rectangle2D.Double toRectangle2D() {
        return new java.awt.geom.Rectangle2D.Double(x, y, Math.max(0, width), Math.max(0, height));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RectD)) {
            return false;
        }
        RectD r = (RectD) o;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, width, height);
    }

    @Override
    public String toString() {
        return "RectD[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
