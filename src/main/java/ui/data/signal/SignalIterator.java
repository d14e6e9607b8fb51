/*
 * Iterates a caller-supplied list of signals front to back by index, holding a reference to that
 * list rather than a copy.
 */
package ui.data.signal;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a list of I/O ports in order. */
public class SignalIterator implements Iterator<Signal> {

  private final List<Signal> m_signals;
  /**
   * Index of the next element to return; it starts at 0 and only grows, so the iterator cannot be
   * rewound.
   */
  private int m_next;

  public SignalIterator(List<Signal> signals) {
    m_signals = signals;
  }

  @Override
  public boolean hasNext() {
    return m_next < m_signals.size();
  }

  public Signal nextSignal() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_signals.get(m_next++);
  }

  @Override
  public Signal next() {
    return nextSignal();
  }
}
