/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A mutable rectangle; node layouts are held in these. a(k) copies another rectangle into it. */
public class q implements IRectangle {
    private double x;
    private double y;
    private double width;
    private double height;

    public q() {
        this(0, 0, 0, 0);
    }

    public q(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public q(k r) {
        this(r.getX(), r.getY(), r.cO(), r.getHeight());
    }

    public void a(k r) {
        setBounds(r.getX(), r.getY(), r.cO(), r.getHeight());
    }

    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setCenter(PointD c) {
        setLocation(c.x - width / 2, c.y - height / 2);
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

    public double getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "q[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
