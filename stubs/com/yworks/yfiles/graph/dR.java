/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;

/** An item that owns labels. */
public interface dR extends dY {
    IListEnumerable<ILabel> getLabels();
}
