/*
 * Walks a copied list of netlist ports once, front to back; call hasNext before each nextPort,
 * which throws once the list is used up.
 */
package ui.data.netlist.refs;

import java.util.ArrayList;
import java.util.List;

/** Goes once through the ports of a netlist. */
public class NetlistIterator {

  private final List<NetlistRef.Port> m_ports;
  /**
   * Index of the next port to return; it starts at 0 and only grows, so a walk cannot be rewound.
   */
  private int m_next;

  public NetlistIterator(List<NetlistRef.Port> ports) {
    // The copy keeps the walk fixed even if the caller's list changes later.
    m_ports = new ArrayList<>(ports);
  }

  public boolean hasNext() {
    return m_next < m_ports.size();
  }

  public NetlistRef.Port nextPort() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return m_ports.get(m_next++);
  }
}
