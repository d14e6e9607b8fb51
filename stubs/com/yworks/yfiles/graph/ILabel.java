/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IOrientedRectangle;

/** The label type that graphs return. */
public interface ILabel extends dP {
    @Override
    IOrientedRectangle getLayout();
}
