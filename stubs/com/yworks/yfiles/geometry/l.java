/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** A read-only size: cO() is the width. */
public interface l {
    double cO();

    double getHeight();
}
