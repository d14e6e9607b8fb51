package ui.data.device.vector;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.vector.LongVector;
import ui.data.physdb.RouteSolder;

/**
 * A path of route solders (the points where a manual route joins wires), handed to the engine or
 * filled by it through the vector's pointer (the solders' handles, in path order).
 */
public class RouteSolderVector extends LongVector {

  public RouteSolderVector() {
  }

  public RouteSolderVector(Collection<RouteSolder> solders) {
    if (solders != null) {
      for (RouteSolder s : solders) {
        add(s.getPointer());
      }
    }
  }

  public ArrayList<RouteSolder> getSolders() {
    ArrayList<RouteSolder> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new RouteSolder(h));
    }
    return out;
  }
}
