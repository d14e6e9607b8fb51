/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

/**
 * Answers lookups for one item drawn by one style. Callers use b(type); implementations override
 * either b or lookup (each default forwards to the other in the base renderers).
 */
public interface ItemLookup {
    <T> T b(Class<T> type);
}
