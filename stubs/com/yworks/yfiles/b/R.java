/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** Where a layout takes the order of nodes from: awE the current drawing, awF from scratch. */
public final class R {
    public static final R awE = new R(true);
    public static final R awF = new R(false);

    private final boolean fromSketch;

    private R(boolean fromSketch) {
        this.fromSketch = fromSketch;
    }

    public boolean isFromSketch() {
        return fromSketch;
    }
}
