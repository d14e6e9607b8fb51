/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

/** Event arguments that carry one item. */
public class I<T> extends z {
    private final T item;

    public I(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
