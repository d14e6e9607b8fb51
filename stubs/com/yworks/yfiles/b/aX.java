/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

/** A layout stage: a layout algorithm that runs after (or around) the core layout. */
public interface aX extends au {
}
