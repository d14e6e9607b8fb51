package ui.data.design;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierNet;

/**
 * The router of an open design, as the net tables ask it: whether a route runs on the design
 * (its STATUS says running or it carries IS_ROUTING) and how far a net is routed (the net's
 * ROUTE_STATUS, shown as words).
 */
public class DesignRouter {

  private final long m_design;

  public DesignRouter(long designHandle) {
    m_design = designHandle;
  }

  public boolean isBusy() {
    EngineObject o = Engine.get(m_design, EngineObject.class);
    return o != null && (Boolean.parseBoolean(o.getString("IS_ROUTING", "false"))
        || o.getString("STATUS", "").toLowerCase().contains("running"));
  }

  public String getRouteStatus(HierNet net) {
    return statusText(net);
  }

  /** "Fully Routed" for FULLY_ROUTED..., "Unknown" for an unknown state or no net. */
  static String statusText(HierNet net) {
    HierNet.RoutingState state = net == null ? HierNet.RoutingState.UNKNOWN_ROUTING : net.getRoutingState();
    if (state == HierNet.RoutingState.UNKNOWN_ROUTING) {
      return "Unknown";
    }
    StringBuilder sb = new StringBuilder();
    for (String w : state.name().toLowerCase().split("_")) {
      sb.append(sb.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
    }
    return sb.toString();
  }
}
