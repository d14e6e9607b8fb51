/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** The canvas context type under its other name; same members as {@link bj}. */
public interface ICanvasContext extends bj {
}
