package ui.data.design;

import java.util.ArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.netlist.NetlistPin;

/**
 * The timing analyzer of an open design for the net tables: the delay of a net to each of its
 * pins (the pin's NET_DELAY, in ns, that timing analysis leaves on it) and a net's route status.
 */
public class NetDelayAnalyzer {

  public static final String NET_DELAY = "NET_DELAY";

  private final long m_design;

  public NetDelayAnalyzer(long designHandle) {
    m_design = designHandle;
  }

  public long getDesignHandle() {
    return m_design;
  }

  /** Some terminal of the routable net carries a delay. */
  public boolean hasNetDelays(HierNet net) {
    if (net == null || !net.isRoutable()) {
      return false;
    }
    for (HierAttr t : net.getFlatTerminals()) {
      if (!delay(t.getHandle()).isEmpty()) {
        return true;
      }
    }
    return false;
  }

  /** One delay text per pin ("" for a pin without one); null when the net has no delays. */
  public ArrayList<String> computeNetDelays(HierNet net, ArrayList<NetlistPin> pins) {
    if (!hasNetDelays(net) || pins == null) {
      return null;
    }
    ArrayList<String> out = new ArrayList<>(pins.size());
    for (NetlistPin pin : pins) {
      out.add(pin == null ? "" : delay(pin.getHandle()));
    }
    return out;
  }

  public String getRouteStatus(HierNet net) {
    return DesignRouter.statusText(net);
  }

  private static String delay(long pin) {
    EngineObject o = Engine.get(pin, EngineObject.class);
    return o == null ? "" : o.getString(NET_DELAY, "").trim();
  }
}
