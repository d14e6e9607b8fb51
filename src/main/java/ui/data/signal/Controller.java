package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;
import ui.data.common.ProjectHolder;

/**
 * A memory controller of the design as the I/O planner sees it: an engine object (kind "controller")
 * whose signals are the ports below it, in order (directly or inside its signal groups).
 */
public class Controller extends ProjectHolder {

  public static final String KIND = "controller";

  public Controller(long handle) {
    super(handle);
  }

  public String getName() {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.name;
  }

  public List<Signal> getSignals() {
    List<Signal> out = new ArrayList<>();
    collect(getEngineObject(), out);
    return out;
  }

  private static void collect(EngineObject o, List<Signal> out) {
    if (o == null) {
      return;
    }
    for (EngineObject c : o.children) {
      if (c.kind.equals("port")) {
        out.add((c.parent != null && c.parent.kind.equals(Bus.KIND) ? new BusBit(c.handle()) : new Signal(c.handle())));
      } else {
        collect(c, out);
      }
    }
  }

  @Override
  public String toString() {
    return getName();
  }
}
