/*
 * Wraps an iterator over a list of debug ports; nextPort throws once hasNext is false, as
 * Iterator.next does.
 */
package ui.data.chipscope;

import java.util.Iterator;
import java.util.List;

/** Walks the ports of one debug core. */
public class PortIterator {

  private final Iterator<DebugPort> m_ports;

  public PortIterator(List<DebugPort> ports) {
    m_ports = ports.iterator();
  }

  public boolean hasNext() {
    return m_ports.hasNext();
  }

  public DebugPort nextPort() {
    return m_ports.next();
  }
}
