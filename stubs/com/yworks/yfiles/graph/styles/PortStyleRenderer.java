/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.eb;

/** A renderer of port styles. */
public interface PortStyleRenderer extends StyleRenderer<eb, I> {
}
