package ui.data.netlist.vector;

import java.util.ArrayList;

import ui.data.ahier.HierNet;
import ui.data.common.vector.LongVector;

/** Net segments of the netlist, handed to the engine or filled by it through the vector's pointer (their handles). */
public class HierNetVector extends LongVector {

  public void add(HierNet net) {
    add(net.getPointer());
  }

  public ArrayList<HierNet> getNets() {
    ArrayList<HierNet> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new HierNet(h));
    }
    return out;
  }
}
