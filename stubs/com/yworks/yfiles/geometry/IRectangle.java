/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.geometry;

/**
 * The rectangle type that node layouts are given as. It has all members of {@link k}; k is the
 * other name under which the tree declares the same rectangles.
 */
public interface IRectangle extends k {
}
