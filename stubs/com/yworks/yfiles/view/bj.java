/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** The context of a canvas: its zoom and (jY()) the canvas itself. */
public interface bj {
    double getZoom();

    CanvasComponent jY();
}
