/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/**
 * The context of one paint pass: the zoom, the canvas, the visible world area, and the
 * registration of dispose callbacks for visuals (a) and their disposal (d).
 */
public interface bt extends bj {
    /** Registers a callback that runs when the visual is disposed. */
    void a(by visual, VisualDisposer disposer);

    /** Disposes a visual that is no longer used: its registered callback runs. */
    void d(by visual);

    /** The visible world area. */
    RectD getClip();
}
