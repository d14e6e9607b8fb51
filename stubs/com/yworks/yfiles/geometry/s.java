/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A mutable oriented rectangle; equal to any oriented rectangle with the same values. */
public class s implements IOrientedRectangle {
    private double anchorX;
    private double anchorY;
    private double width;
    private double height;
    private double upX;
    private double upY;

    public s() {
        this(0, 0, 0, 0, 0, -1);
    }

    public s(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    /** A copy of another oriented rectangle. */
    public s(i other) {
        this(other.getAnchorLocation().x, other.getAnchorLocation().y, other.cO(), other.getHeight(), other.it().x,
                other.it().y);
    }

    /** An unrotated box over the given rectangle. */
    public static s fromRect(k r) {
        return new s(r.getX(), r.getY() + r.getHeight(), r.cO(), r.getHeight(), 0, -1);
    }

    public PointD getAnchorLocation() {
        return new PointD(anchorX, anchorY);
    }

    public PointD it() {
        return new PointD(upX, upY);
    }

    public double cO() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setAnchor(double x, double y) {
        anchorX = x;
        anchorY = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setUpVector(double upX, double upY) {
        this.upX = upX;
        this.upY = upY;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof i)) {
            return false;
        }
        i r = (i) o;
        return r.getAnchorLocation().equals(getAnchorLocation()) && r.it().equals(it()) && r.cO() == width
                && r.getHeight() == height;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(anchorX, anchorY, width, height, upX, upY);
    }
}
