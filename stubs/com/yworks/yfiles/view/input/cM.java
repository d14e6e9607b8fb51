/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Hit test: whether a world point hits the item. */
@FunctionalInterface
public interface cM {
    boolean isHit(cP context, PointD location);
}
