/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/** The oriented rectangle type that label layouts are given as; same members as {@link i}. */
public interface IOrientedRectangle extends i {
    default double getWidth() {
        return cO();
    }
}
