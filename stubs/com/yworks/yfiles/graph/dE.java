/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/** One link of a lookup chain: h(factory) answers lookups for items by calling the factory. */
public final class dE {
    /** Gives the implementation of a type for an item, or null. */
    @FunctionalInterface
    public interface Factory {
        Object create(Object item, Class<?> type);
    }

    private final Factory factory;

    private dE(Factory factory) {
        this.factory = factory;
    }

    public static dE h(Factory factory) {
        return factory == null ? null : new dE(factory);
    }

    public Object lookup(Object item, Class<?> type) {
        return factory.create(item, type);
    }
}
