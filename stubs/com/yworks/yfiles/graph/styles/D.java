/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** A label style; nm() is its renderer. */
public interface D {
    LabelStyleRenderer nm();
}
