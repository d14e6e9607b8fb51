/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** A listener for events whose arguments are of type T (delivered as z). */
@FunctionalInterface
public interface A<T> {
    void onEvent(Object sender, z args);
}
