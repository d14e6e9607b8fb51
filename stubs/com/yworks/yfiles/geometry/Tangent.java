/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A point on a path and the unit direction of the path there. */
public final class Tangent {
    private final PointD point;
    private final PointD vector;

    public Tangent(PointD point, PointD vector) {
        this.point = point;
        this.vector = vector;
    }

    public PointD getPoint() {
        return point;
    }

    public PointD getVector() {
        return vector;
    }
}
