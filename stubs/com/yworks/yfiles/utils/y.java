/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** An optional value: aQ() tells whether one is present, D() returns it. */
public final class y<T> {
    private final T value;

    y(T value) {
        this.value = value;
    }

    public boolean aQ() {
        return value != null;
    }

    public T D() {
        if (value == null) {
            throw new java.util.NoSuchElementException("no value");
        }
        return value;
    }
}
