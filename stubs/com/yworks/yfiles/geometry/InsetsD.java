/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

import com.yworks.yfiles.b.bF;

/** Immutable insets in the order top, left, bottom, right (iG, iH, iI, iJ). */
public final class InsetsD implements bF {
    public static final InsetsD EMPTY = new InsetsD(0, 0, 0, 0);

    private final double top;
    private final double left;
    private final double bottom;
    private final double right;

    public InsetsD(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public InsetsD(double all) {
        this(all, all, all, all);
    }

    public static InsetsD m(double top, double left, double bottom, double right) {
        return new InsetsD(top, left, bottom, right);
    }

    public double iG() {
        return top;
    }

    public double iH() {
        return left;
    }

    public double iI() {
        return bottom;
    }

    public double iJ() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getHorizontalInsets() {
        return left + right;
    }

    public double getVerticalInsets() {
        return top + bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InsetsD)) {
            return false;
        }
        InsetsD i = (InsetsD) o;
        return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(top, left, bottom, right);
    }

    @Override
    public String toString() {
        return "[" + top + ", " + left + ", " + bottom + ", " + right + "]";
    }
}
