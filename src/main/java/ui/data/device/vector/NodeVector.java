package ui.data.device.vector;

import java.util.ArrayList;

import ui.data.common.vector.LongVector;
import ui.data.device.nodes.Node;

/** Routing nodes of the device, as the engine fills it through the vector's pointer (the handles of the objects). */
public class NodeVector extends LongVector {

  public ArrayList<Node> getNodes() {
    ArrayList<Node> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new Node(h));
    }
    return out;
  }
}
