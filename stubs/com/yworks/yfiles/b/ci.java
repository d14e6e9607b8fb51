/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A side of a node where an edge end attaches: aEV north, aEW south, aEX east, aEY west. */
public final class ci {
    public static final ci aEV = new ci(0, -1, "north");
    public static final ci aEW = new ci(0, 1, "south");
    public static final ci aEX = new ci(1, 0, "east");
    public static final ci aEY = new ci(-1, 0, "west");
    public static final ci aEZ = new ci(0, 0, "any");

    private final int dx;
    private final int dy;
    private final String name;

    private ci(int dx, int dy, String name) {
        this.dx = dx;
        this.dy = dy;
        this.name = name;
    }

    /** The outward direction of the side. */
    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }

    @Override
    public String toString() {
        return name;
    }
}
