package ui.data.netlist.vector;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.vector.LongVector;
import ui.data.netlist.NetlistPin;

/** Pins of netlist instances, handed to the engine or filled by it through the vector's pointer (their handles). */
public class PinVector extends LongVector {

  public PinVector() {
  }

  public PinVector(Collection<NetlistPin> pins) {
    if (pins != null) {
      for (NetlistPin p : pins) {
        add(p.getPointer());
      }
    }
  }

  public ArrayList<NetlistPin> getPins() {
    ArrayList<NetlistPin> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new NetlistPin(h));
    }
    return out;
  }
}
