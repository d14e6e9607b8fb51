package ui.data.signal;

import engine.EngineObject;

/** One bit of a bus port: a port (kind "port") whose parent is the bus (kind "bus"). */
public class BusBit extends Signal {

  public BusBit(long handle) {
    super(handle);
  }

  /** The bus of the bit, or null when the bit is no longer in one. */
  public Bus getBus() {
    EngineObject o = object();
    return o != null && o.parent != null && o.parent.kind.equals(Bus.KIND) ? new Bus(o.parent.handle()) : null;
  }

  /** The index of the bit in its bus (BUS_INDEX, else its position). */
  public int getIndex() {
    String i = property("BUS_INDEX");
    if (i.matches("-?\\d+")) {
      return Integer.parseInt(i);
    }
    EngineObject o = object();
    return o == null || o.parent == null ? -1 : o.parent.children.indexOf(o);
  }
}
