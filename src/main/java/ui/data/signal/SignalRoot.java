package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The root of a signal tree: the design's engine object. Its signals are all the ports (kind "port")
 * below it, bus bits included, in tree order.
 */
public class SignalRoot {

  private final long m_handle;

  public SignalRoot(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private List<Signal> signals() {
    List<Signal> out = new ArrayList<>();
    collect(Engine.get(m_handle, EngineObject.class), out);
    return out;
  }

  private static void collect(EngineObject o, List<Signal> out) {
    if (o == null) {
      return;
    }
    for (EngineObject c : o.children) {
      if (c.kind.equals("port")) {
        out.add((c.parent != null && c.parent.kind.equals(Bus.KIND) ? new BusBit(c.handle()) : new Signal(c.handle())));
      }
      collect(c, out);
    }
  }

  public int getSignalCount() {
    return signals().size();
  }

  public SignalIterator iterator() {
    return new SignalIterator(signals());
  }
}
