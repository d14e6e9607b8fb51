package ui.data.ahier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/**
 * A bus of the netlist: an engine net object marked IS_BUS whose bits are the nets beside it with
 * BUS_NAME equal to its name, ordered by BUS_INDEX.
 */
public class Bus extends HierNode2 {

  public Bus(long handle) {
    super(handle);
  }

  @Override
  public Kind getKind() {
    return Kind.BUS_NET;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.BUS_NET;
  }

  /** The bits of the bus, by index (as NetRef, which the Scalar Nets table reads). */
  public List<HierNet> getNetList() {
    List<HierNet> out = new ArrayList<>();
    EngineObject o = object();
    if (o == null || o.parent == null) {
      return out;
    }
    List<EngineObject> bits = new ArrayList<>();
    for (EngineObject n : o.parent.children(NET)) {
      if (getName().equals(n.get("BUS_NAME")) && n.get("BUS_INDEX") != null) {
        bits.add(n);
      }
    }
    bits.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("BUS_INDEX").toString()), Integer.parseInt(b.get("BUS_INDEX").toString())));
    for (EngineObject n : bits) {
      out.add(new ui.data.netlist.NetRef(n.handle()));
    }
    return out;
  }

  public Iterator<HierNet> getNets() {
    return getNetList().iterator();
  }

  public int getNetCount() {
    return getNetList().size();
  }
}
