/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

import java.util.ArrayList;
import java.util.List;

/** A modifiable list that is also an IListEnumerable. */
public class O<T> implements IListEnumerable<T> {
    private final List<T> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public void add(T item) {
        items.add(item);
    }

    public boolean remove(Object item) {
        return items.remove(item);
    }

    public void clear() {
        items.clear();
    }
}
