/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** Layout directions: aBo top to bottom, aBp left to right. */
public final class bx {
    public static final bx aBo = new bx(false);
    public static final bx aBp = new bx(true);

    private final boolean horizontal;

    private bx(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isHorizontal() {
        return horizontal;
    }
}
