/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.dF;

/** A renderer of edge styles. */
public interface IEdgeStyleRenderer extends StyleRenderer<dF, B> {
}
