/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.l;

/** How a grid layout puts a node in its cell: cfk centered, cfl at the top left. */
public final class a {
    public static final a cfk = new a(true);
    public static final a cfl = new a(false);

    private final boolean centered;

    private a(boolean centered) {
        this.centered = centered;
    }

    public boolean isCentered() {
        return centered;
    }
}
