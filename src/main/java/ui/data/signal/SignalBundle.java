package ui.data.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.io.ByteGroup;

/**
 * The nets of one placement request for the I/O placement manager (grip.placeVec): a registered
 * list of net handles. assign pairs each net with a byte group by position and records the group on
 * the net (its LOC), so the manager places the whole bundle at once.
 */
public class SignalBundle {

  private final List<Long> m_handles = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle = Engine.register(m_handles);

  public SignalBundle() {
  }

  public long getCPtr() {
    return m_handle;
  }

  public void addNets(List<Net> nets) {
    for (Net n : nets) {
      m_handles.add(n.getCPtr());
    }
  }

  /** Adds the nets, the i-th to be placed at the i-th byte group (nets beyond the groups keep their place). */
  public void assign(List<Net> nets, List<ByteGroup> groups) {
    for (int i = 0; i < nets.size(); i++) {
      Net n = nets.get(i);
      m_handles.add(n.getCPtr());
      EngineObject o = Engine.get(n.getCPtr(), EngineObject.class);
      if (o != null && i < groups.size()) {
        o.set("LOC", groups.get(i).getName());
      }
    }
  }
}
