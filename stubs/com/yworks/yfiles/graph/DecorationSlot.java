/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** One replaceable implementation (for example the highlight look of ports): ao(impl) sets it. */
public class DecorationSlot {
    private Object implementation;

    public void ao(Object implementation) {
        this.implementation = implementation;
    }

    public Object get() {
        return implementation;
    }
}
