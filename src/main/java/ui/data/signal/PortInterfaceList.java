/*
 * Gathers interface handles in a synchronized list registered with the engine when the object is
 * built, so getCPtr names that list to the port commands.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * Port interfaces handed to the port commands (portcmdi): a registered list of interface handles.
 */
public class PortInterfaceList {

  private final List<Long> m_handles = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle = Engine.register(m_handles);

  public PortInterfaceList() {
  }

  public PortInterfaceList(Collection<Interface> interfaces) {
    for (Interface i : interfaces) {
      add(i);
    }
  }

  public long getCPtr() {
    return m_handle;
  }

  public void add(Interface i) {
    // No duplicate check: an interface added twice is listed twice.
    m_handles.add(i.getCPtr());
  }

  public int size() {
    return m_handles.size();
  }
}
