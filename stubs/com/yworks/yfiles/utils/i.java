/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** Helpers: al(v) wraps a value (or null) into an optional. */
public final class i {
    private i() {
    }

    public static <T> y<T> al(T value) {
        return new y<>(value);
    }
}
