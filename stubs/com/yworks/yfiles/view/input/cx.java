/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** A click handler of an item: tD() tells where it reacts, h(context, location) acts on a click. */
public interface cx {
    cM tD();

    void h(cP context, PointD location);
}
