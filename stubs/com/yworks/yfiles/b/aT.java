/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** Options of label placement during layout. */
public class aT {
    private boolean autoFlipping = true;

    public boolean isAutoFlippingEnabled() {
        return autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        this.autoFlipping = enabled;
    }
}
