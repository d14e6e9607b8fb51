/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.j;

/** How the fallback layout treats the drawing: bPr keeps the current order, bPs starts over. */
public final class u {
    public static final u bPr = new u(true);
    public static final u bPs = new u(false);

    private final boolean keepOrder;

    private u(boolean keepOrder) {
        this.keepOrder = keepOrder;
    }

    public boolean isKeepOrder() {
        return keepOrder;
    }
}
