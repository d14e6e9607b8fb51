package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

/** Goes once through catalog items; each is given as its engine handle. */
public class InterfaceItemIterator {

    private final List<Long> m_items;
    private int m_next;

    public InterfaceItemIterator(List<Long> items) {
        m_items = new ArrayList<>(items);
    }

    public boolean hasNext() {
        return m_next < m_items.size();
    }

    public long nextItem() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return m_items.get(m_next++);
    }
}
