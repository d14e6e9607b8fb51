package ui.utils.collection;

import java.util.Collection;

/**
 * Null-safe checks on collections.
 */
public final class CollectionChecks {

    private CollectionChecks() {
    }

    /** True when the collection holds at least one element (false for null). */
    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
