package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;
import ui.data.common.ProjectHolder;

/**
 * A group of memory-interface signals that is placed on one byte group (a nibble/byte of pins): an
 * engine object whose children of kind "port" are its signals.
 */
public class SignalGroup extends ProjectHolder {

  public SignalGroup(long handle) {
    super(handle);
  }

  public String getName() {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.name;
  }

  public List<Signal> getSignals() {
    List<Signal> out = new ArrayList<>();
    EngineObject o = getEngineObject();
    if (o != null) {
      for (EngineObject p : o.children("port")) {
        out.add((p.parent != null && p.parent.kind.equals(Bus.KIND) ? new BusBit(p.handle()) : new Signal(p.handle())));
      }
    }
    return out;
  }

  @Override
  public String toString() {
    return getName();
  }
}
