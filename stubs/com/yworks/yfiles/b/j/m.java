/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.j;

/** Quality settings of the fallback layout: bMQ fastest, bMR balanced. */
public final class m {
    public static final m bMQ = new m(1);
    public static final m bMR = new m(2);

    private final int passes;

    private m(int passes) {
        this.passes = passes;
    }

    public int getPasses() {
        return passes;
    }
}
