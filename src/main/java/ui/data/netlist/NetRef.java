package ui.data.netlist;

import java.util.ArrayList;
import java.util.List;

import ui.data.HierNode;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.ahier.Hierarchy;

/**
 * A reference to a logical net of the netlist (an engine object of kind "net"), as the power,
 * routing and net-table code asks about it: how many terminals drive it and how many it feeds.
 */
public class NetRef extends HierNet {

  public NetRef(long handle) {
    super(handle);
  }

  /** The leaf output pins and input ports on the flat net (its drivers). */
  public int getDriverCount() {
    int n = 0;
    for (HierAttr t : getFlatTerminals()) {
      if (isDriver(t)) {
        n++;
      }
    }
    return n;
  }

  /** The leaf input pins and output ports on the flat net (its loads). */
  public int getLoadCount() {
    int n = 0;
    for (HierAttr t : getFlatTerminals()) {
      if (!isDriver(t) && t.getDirection() != HierAttr.Direction.INOUT) {
        n++;
      }
    }
    return n;
  }

  /**
   * The pins and ports this net segment connects, as NetlistPin / NetlistPort. The hierarchy is
   * the netlist the caller works in; the terminals come from the engine object of the net itself.
   */
  public List<HierNode> getConnections(Hierarchy hierarchy) {
    List<HierNode> out = new ArrayList<>();
    for (HierAttr t : getTerminals()) {
      out.add(t.getKind() == Kind.PORT ? new NetlistPort(t.getHandle()) : new NetlistPin(t.getHandle()));
    }
    return out;
  }

  private static boolean isDriver(HierAttr t) {
    HierAttr.Direction d = t.getDirection();
    return t.getKind() == Kind.PORT ? d == HierAttr.Direction.IN : d == HierAttr.Direction.OUT;
  }
}
