/*
 * Steps by index through the bus list it is given; next and nextBus return the same sequence.
 */
package ui.data.signal;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a list of bus ports in order. */
public class BusIterator implements Iterator<Bus> {

  private final List<Bus> m_buses;
  private int m_next;

  public BusIterator(List<Bus> buses) {
    m_buses = buses;
  }

  @Override
  public boolean hasNext() {
    return m_next < m_buses.size();
  }

  public Bus nextBus() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Returns then advances; with three buses m_next ends at 3.
    return m_buses.get(m_next++);
  }

  @Override
  public Bus next() {
    return nextBus();
  }
}
