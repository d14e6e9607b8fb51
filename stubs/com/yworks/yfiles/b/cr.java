/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A column of a partition grid: FF()/aX() its left inset, FE()/aW() its right inset. */
public class cr {
    private double left;
    private double right;
    private final int index;

    public cr(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public double FF() {
        return left;
    }

    public void aX(double left) {
        this.left = left;
    }

    public double FE() {
        return right;
    }

    public void aW(double right) {
        this.right = right;
    }
}
