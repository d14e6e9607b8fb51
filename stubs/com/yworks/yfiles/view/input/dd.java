/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;

/** Size limits of a node: as() minimum, at() maximum, au() the area it must always enclose. */
public interface dd {
    SizeD as(INode node);

    SizeD at(INode node);

    RectD au(INode node);
}
