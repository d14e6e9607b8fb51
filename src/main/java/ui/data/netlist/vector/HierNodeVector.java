package ui.data.netlist.vector;

import java.util.Collection;

import ui.data.HierNode;
import ui.data.common.vector.LongVector;

/** Netlist objects (instances to start a walk from) handed to the engine through the vector's pointer (their handles). */
public class HierNodeVector extends LongVector {

  public HierNodeVector(Collection<? extends HierNode> nodes) {
    if (nodes != null) {
      for (HierNode n : nodes) {
        add(n.getPointer());
      }
    }
  }
}
