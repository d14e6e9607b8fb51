package ui.data.physdb;

import engine.Engine;
import engine.EngineObject;
import ui.data.netlist.NetRef;

/**
 * A physical net of the design's physical database: the routed side of one logical net (an engine
 * object of kind "net_proxy" whose property NET holds the handle of the logical net).
 */
public class NetProxy {

  public static final String KIND = "net_proxy";

  private final long m_pointer;

  public NetProxy(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }

  /** The logical net, or null when the proxy has none. */
  public NetRef getNet() {
    EngineObject o = m_pointer == 0 ? null : Engine.get(m_pointer, EngineObject.class);
    long net = o == null ? 0 : PhysicalDatabase.handle(o.get("NET"));
    return net == 0 ? null : new NetRef(net);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NetProxy && ((NetProxy) o).m_pointer == m_pointer;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_pointer);
  }
}
