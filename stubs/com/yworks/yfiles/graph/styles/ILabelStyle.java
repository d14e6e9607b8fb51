/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/** The label style type under its other name: a {@link D} that can be copied. */
public interface ILabelStyle extends D, Cloneable {
    default LabelStyleRenderer getRenderer() {
        return nm();
    }

    Object clone();
}
