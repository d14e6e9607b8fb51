/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A row of a partition grid: zj()/aj() its top inset, zk()/ak() its bottom inset. */
public class e {
    private double top;
    private double bottom;
    private final int index;

    public e(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public double zj() {
        return top;
    }

    public void aj(double top) {
        this.top = top;
    }

    public double zk() {
        return bottom;
    }

    public void ak(double bottom) {
        this.bottom = bottom;
    }
}
