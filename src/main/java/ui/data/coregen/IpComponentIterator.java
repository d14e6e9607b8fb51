/*
 * Hands out a copied list of IP instances once, in order; next() throws NoSuchElementException
 * past the end, and there is no reset.
 */
package ui.data.coregen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Goes once through the IP instances of a report. */
public class IpComponentIterator implements Iterator<IpComponent> {

    private final List<IpComponent> m_components;
    private int m_next;

    public IpComponentIterator(List<IpComponent> components) {
        // Copying keeps later changes to the caller's list out of the walk.
        m_components = new ArrayList<>(components);
    }

    @Override
    public boolean hasNext() {
        return m_next < m_components.size();
    }

    @Override
    public IpComponent next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return m_components.get(m_next++);
    }

    public IpComponent nextComponent() {
        return next();
    }
}
