/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** An immutable size; cO() is the width. */
public final class SizeD implements l {
    public static final SizeD EMPTY = new SizeD(-1, -1);
    public static final SizeD ZERO = new SizeD(0, 0);
    public static final SizeD INFINITE = new SizeD(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    public final double width;
    public final double height;

    public SizeD(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** An immutable copy of any size. */
    public static SizeD c(l size) {
        return new SizeD(size.cO(), size.getHeight());
    }

    public double cO() {
        return width;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width < 0 || height < 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SizeD && ((SizeD) o).width == width && ((SizeD) o).height == height;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(width) * 31 + Double.hashCode(height);
    }

    @Override
    public String toString() {
        return width + " x " + height;
    }
}
