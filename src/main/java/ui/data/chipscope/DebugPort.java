package ui.data.chipscope;

import engine.Engine;
import engine.EngineObject;

/** A port of a debug core ("debug_port" under the core's engine object); its channels probe nets. */
public class DebugPort {

  /** The engine kind of a debug port. */
  public static final String KIND = "debug_port";

  private final long m_handle;

  public DebugPort(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The core the port belongs to, or null once removed. */
  public DebugCore getCore() {
    EngineObject o = object();
    return o == null || o.parent == null ? null : new DebugCore(o.parent.handle());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DebugPort && ((DebugPort) o).m_handle == m_handle;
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
