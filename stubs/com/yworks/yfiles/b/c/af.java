/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

/** Layout modes of the layered layout: aTu from scratch, aTv incremental (keeps the drawing's order). */
public final class af {
    public static final af aTu = new af(false);
    public static final af aTv = new af(true);

    private final boolean incremental;

    private af(boolean incremental) {
        this.incremental = incremental;
    }

    public boolean isIncremental() {
        return incremental;
    }
}
