/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** Base class of all event arguments. */
public class z {
    public z() {
    }
}
