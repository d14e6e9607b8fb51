/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** Horizontal alignment of text lines inside a label box. */
public enum TextAlignment {
    LEFT, CENTER, RIGHT
}
