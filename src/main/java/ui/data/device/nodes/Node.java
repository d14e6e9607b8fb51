package ui.data.device.nodes;

import engine.Engine;
import engine.EngineObject;

/** A routing node of the device (an engine object of kind "node", by handle): a set of connected wires. */
public class Node {

  private final long m_pointer;

  public Node(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }

  public String getName() {
    EngineObject o = Engine.get(m_pointer, EngineObject.class);
    return o == null ? "" : o.name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Node && ((Node) o).m_pointer == m_pointer;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_pointer);
  }

  @Override
  public String toString() {
    return getName();
  }
}
