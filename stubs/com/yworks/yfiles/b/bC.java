/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A labeling stage: CN() gives its label placement options (an aT). */
public class bC implements aX {
    private final aT options = new aT();

    public Object CN() {
        return options;
    }

    public void layout(LayoutGraph graph) {
        // edge labels follow their label models; nothing to move here
    }
}
