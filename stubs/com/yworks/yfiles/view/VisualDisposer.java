/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** Called when a visual leaves the canvas (removing == true) or is only detached; returns the visual to keep. */
@FunctionalInterface
public interface VisualDisposer {
    by dispose(bt context, by visual, boolean removing);
}
