/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A port constraint: the side an edge end must use; a strong one also keeps the port where it is. */
public final class ca {
    private final ci side;
    private final boolean strong;

    private ca(ci side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static ca a(ci side, boolean strong) {
        return new ca(side, strong);
    }

    public ci getSide() {
        return side;
    }

    public boolean isStrong() {
        return strong;
    }
}
