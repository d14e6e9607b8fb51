/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** How a decoration scales with the zoom (PortStyleDecorationInstaller.a). */
public final class cm {
    /** Scales with the zoom. */
    public static final cm cLg = new cm(false, false);
    /** Keeps its size on screen. */
    public static final cm cLh = new cm(true, true);
    /** Scales with the zoom when zoomed out, keeps its size when zoomed in. */
    public static final cm cLi = new cm(false, true);

    private final boolean fixedWhenZoomedOut;
    private final boolean fixedWhenZoomedIn;

    private cm(boolean fixedWhenZoomedOut, boolean fixedWhenZoomedIn) {
        this.fixedWhenZoomedOut = fixedWhenZoomedOut;
        this.fixedWhenZoomedIn = fixedWhenZoomedIn;
    }

    /** The factor world sizes of a decoration are multiplied with at the given zoom. */
    public double scaleFor(double zoom) {
        if (zoom > 1 && fixedWhenZoomedIn) {
            return 1 / zoom;
        }
        if (zoom < 1 && fixedWhenZoomedOut) {
            return 1 / zoom;
        }
        return 1;
    }
}
