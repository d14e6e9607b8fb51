/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import java.util.ArrayList;
import java.util.List;

/** Extra lookups of a graph's items: a(itemType, link) adds a link for items of the type. */
public class dT {
    private final List<Object[]> links = new ArrayList<>();

    public void a(Class<?> itemType, dE link) {
        if (link != null) {
            links.add(0, new Object[] { itemType, link });
        }
    }

    public void remove(dE link) {
        links.removeIf(l -> l[1] == link);
    }

    /** The first answer of the links registered for the item's type, or null. */
    public <T> T lookup(Object item, Class<T> type) {
        for (Object[] l : links) {
            if (((Class<?>) l[0]).isInstance(item)) {
                Object o = ((dE) l[1]).lookup(item, type);
                if (type.isInstance(o)) {
                    return type.cast(o);
                }
            }
        }
        return null;
    }
}
