/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** Decorations for one kind of item; kn() is the highlight decoration. */
public class ItemDecorator {
    private final DecorationSlot highlight = new DecorationSlot();
    private final DecorationSlot selection = new DecorationSlot();

    public DecorationSlot kn() {
        return highlight;
    }

    public DecorationSlot getSelectionDecorator() {
        return selection;
    }
}
