/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

/** The side of an edge, seen in the edge's direction, that a label is put on. */
public enum EdgeSides {
    ON_EDGE, LEFT_OF_EDGE, RIGHT_OF_EDGE
}
