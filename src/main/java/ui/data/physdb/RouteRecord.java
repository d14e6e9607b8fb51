package ui.data.physdb;

import engine.Engine;
import engine.EngineObject;

/**
 * One entry of a routing reply: the routed net it draws (an engine object of kind "route_record"
 * whose property NET_PROXY holds the handle of the net proxy).
 */
public class RouteRecord {

  public static final String KIND = "route_record";

  private final long m_handle;

  public RouteRecord(long handle) {
    m_handle = handle;
  }

  public NetProxy getNetProxy() {
    EngineObject o = m_handle == 0 ? null : Engine.get(m_handle, EngineObject.class);
    return new NetProxy(o == null ? 0 : PhysicalDatabase.handle(o.get("NET_PROXY")));
  }
}
