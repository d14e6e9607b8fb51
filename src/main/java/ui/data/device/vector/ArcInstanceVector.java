package ui.data.device.vector;

import java.util.ArrayList;

import ui.data.common.vector.LongVector;
import ui.data.device.arc.ArcInstance;

/** Arcs (pips) of the device, as the engine fills it through the vector's pointer (the handles of the objects). */
public class ArcInstanceVector extends LongVector {

  public ArrayList<ArcInstance> getArcInstances() {
    ArrayList<ArcInstance> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new ArcInstance(h));
    }
    return out;
  }
}
