/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.utils.HandledArgs;

/** Told when a layout run (and its animation) has finished. */
public class ba extends HandledArgs {
    private final Throwable error;

    public ba(Throwable error) {
        this.error = error;
    }

    /** The error that stopped the layout, or null. */
    public Throwable getError() {
        return error;
    }
}
