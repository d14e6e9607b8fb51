/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;

/** A renderer of label styles; f(label, style) is the size the label would like. */
public interface LabelStyleRenderer extends StyleRenderer<dP, D> {
    SizeD f(dP label, D style);
}
