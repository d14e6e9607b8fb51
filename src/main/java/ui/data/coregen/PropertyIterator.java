/*
 * Wraps a PropertyList iterator so callers step through its settings with hasNext and
 * nextProperty, in list order.
 */
package ui.data.coregen;

import java.util.Iterator;

/** Walks a PropertyList. */
public class PropertyIterator {

    private final Iterator<Property> m_items;

    PropertyIterator(Iterator<Property> items) {
        m_items = items;
    }

    public boolean hasNext() {
        return m_items.hasNext();
    }

    public Property nextProperty() {
        return m_items.next();
    }
}
