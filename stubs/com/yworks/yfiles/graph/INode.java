/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.styles.INodeStyle;

/** A node: a rectangle layout, a style, labels, ports and a tag. */
public interface INode extends dR, ed {
    IRectangle getLayout();

    INodeStyle getStyle();
}
