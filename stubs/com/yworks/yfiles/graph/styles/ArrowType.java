/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** The shapes of arrow heads. */
public enum ArrowType {
    NONE, DEFAULT, SIMPLE, SHORT, TRIANGLE, DIAMOND, CIRCLE, CROSS
}
