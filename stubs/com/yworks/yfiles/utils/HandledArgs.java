/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** Event arguments that a listener can mark as handled: xp() reads the flag, af(b) sets it. */
public class HandledArgs extends z {
    private boolean handled;

    public boolean xp() {
        return handled;
    }

    public void af(boolean handled) {
        this.handled = handled;
    }
}
