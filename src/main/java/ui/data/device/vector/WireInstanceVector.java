package ui.data.device.vector;

import java.util.ArrayList;

import ui.data.common.vector.LongVector;
import ui.data.device.routing.WireInstance;

/** Wires of device tiles, as the engine fills it through the vector's pointer (the handles of the objects). */
public class WireInstanceVector extends LongVector {

  public ArrayList<WireInstance> getWires() {
    ArrayList<WireInstance> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new WireInstance(h));
    }
    return out;
  }
}
