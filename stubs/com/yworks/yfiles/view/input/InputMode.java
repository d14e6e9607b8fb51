/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.bI;

/** Handles the mouse on a canvas. */
public interface InputMode {
    void install(CanvasComponent canvas);

    void uninstall(CanvasComponent canvas);

    /** Handles a mouse event; true when it was used. */
    boolean handle(CanvasComponent canvas, bI event);

    /** The tooltip for a world location, or null. */
    String getToolTipText(CanvasComponent canvas, PointD location);
}
