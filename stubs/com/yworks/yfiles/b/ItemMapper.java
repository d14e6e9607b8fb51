/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import java.util.IdentityHashMap;
import java.util.Map;

/** Values given to items for a layout: h(item, value) sets one. */
public class ItemMapper<K, V> {
    private final Map<K, V> values = new IdentityHashMap<>();

    public void h(K item, V value) {
        if (value == null) {
            values.remove(item);
        } else {
            values.put(item, value);
        }
    }

    public V get(K item) {
        return values.get(item);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Map<K, V> asMap() {
        return values;
    }
}
