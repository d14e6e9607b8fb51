/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A mutable size: I(w) sets the width. */
public class r implements l {
    private double width;
    private double height;

    public r(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double cO() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void I(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
