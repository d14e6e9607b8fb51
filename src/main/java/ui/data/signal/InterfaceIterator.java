/*
 * Steps by index through the interface list it is given, holding that list itself, so hasNext
 * rereads its size each call.
 */
package ui.data.signal;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a list of port interfaces in order. */
public class InterfaceIterator implements Iterator<Interface> {

  private final List<Interface> m_interfaces;
  private int m_next;

  public InterfaceIterator(List<Interface> interfaces) {
    m_interfaces = interfaces;
  }

  @Override
  public boolean hasNext() {
    return m_next < m_interfaces.size();
  }

  @Override
  public Interface next() {
    // Past the end, next throws rather than returning null.
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_interfaces.get(m_next++);
  }
}
