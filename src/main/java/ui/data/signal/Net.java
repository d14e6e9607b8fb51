package ui.data.signal;

import engine.Engine;
import engine.EngineObject;

/**
 * One net (scalar signal) of a design's I/O ports, reached through its engine handle; placing it
 * sets its LOC property.
 */
public class Net {

  private final long m_handle;

  public Net(long handle) {
    m_handle = handle;
  }

  public long getCPtr() {
    return m_handle;
  }

  public long getHandle() {
    return m_handle;
  }

  public String getName() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Net && ((Net) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
