/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A read-only axis-parallel rectangle: x, y, width (cO()) and height. */
public interface k extends l {
    double getX();

    double getY();

    default double getWidth() {
        return cO();
    }

    /** The right edge (max x). */
    default double cW() {
        return getX() + cO();
    }

    default double getMaxX() {
        return getX() + cO();
    }

    default double getMaxY() {
        return getY() + getHeight();
    }

    default PointD getTopLeft() {
        return new PointD(getX(), getY());
    }

    default PointD getTopRight() {
        return new PointD(getX() + cO(), getY());
    }

    default PointD getBottomLeft() {
        return new PointD(getX(), getY() + getHeight());
    }

    default PointD getBottomRight() {
        return new PointD(getX() + cO(), getY() + getHeight());
    }

    default PointD getCenter() {
        return new PointD(getX() + cO() / 2, getY() + getHeight() / 2);
    }

    /** The size of the rectangle. */
    default SizeD iw() {
        return new SizeD(cO(), getHeight());
    }

    /** A value copy. */
    default RectD iB() {
        return new RectD(getX(), getY(), cO(), getHeight());
    }

    default RectD toRectD() {
        return iB();
    }

    default boolean contains(PointD p) {
        return p.x >= getX() && p.y >= getY() && p.x <= getX() + cO() && p.y <= getY() + getHeight();
    }
}
