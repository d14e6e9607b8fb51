/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;

/** Insets that a group node keeps around its children (ar(node)). */
public interface db {
    InsetsD ar(INode node);
}
