package ui.data.device.routing;

import engine.Engine;
import engine.EngineObject;

/** A wire of one tile of the device (a piece of a routing node), named by its engine pointer (kind "wire"). */
public class WireInstance {

  private final long m_pointer;

  public WireInstance(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }

  public String getName() {
    EngineObject o = m_pointer == 0 ? null : Engine.get(m_pointer, EngineObject.class);
    return o == null ? "" : o.name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WireInstance && ((WireInstance) o).m_pointer == m_pointer;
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
