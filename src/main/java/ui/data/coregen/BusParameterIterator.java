/*
 * Walks a snapshot of a bus interface's parameters once, front to back, with no way to rewind.
 */
package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

/** Goes once through the parameters of a bus interface. */
public class BusParameterIterator {

    private final List<BusParameter> m_params;
    private int m_next;

    public BusParameterIterator(List<BusParameter> params) {
        // Copying the list means later changes to the caller's list never shift this walk; m_next
        // starts at 0.
        m_params = new ArrayList<>(params);
    }

    public boolean hasNext() {
        return m_next < m_params.size();
    }

    public BusParameter nextParameter() {
        if (!hasNext()) {
            // Past the end it throws rather than returning null, so callers check hasNext first.
            throw new java.util.NoSuchElementException();
        }
        return m_params.get(m_next++);
    }
}
