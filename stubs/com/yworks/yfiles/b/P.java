/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** The ordering policy of a layered layout: a(R) where node orders come from. */
public class P {
    private R ordering = R.awF;

    public void a(R ordering) {
        this.ordering = ordering == null ? R.awF : ordering;
    }

    public R getOrdering() {
        return ordering;
    }
}
