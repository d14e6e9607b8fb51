/*
 * Wraps a list of net handles that is registered with the engine, so both sides share it through
 * one handle. Nets go in as raw handles and come back out as new Net wrappers.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A list of nets the engine hands back (a registered list of net handles), or one built here.
 */
public class SignalList {

  private final List<Long> m_handles;
  private final long m_handle;

  public SignalList() {
    m_handles = Collections.synchronizedList(new ArrayList<>());
    m_handle = Engine.register(m_handles);
  }

  @SuppressWarnings("unchecked")
  public SignalList(long handle) {
    // An unknown handle gives a new empty list under a new handle, so getCPtr may then differ from
    // the argument.
    List<Long> l = Engine.get(handle, List.class);
    if (l == null) {
      m_handles = Collections.synchronizedList(new ArrayList<>());
      m_handle = Engine.register(m_handles);
    } else {
      m_handles = l;
      m_handle = handle;
    }
  }

  public long getCPtr() {
    return m_handle;
  }

  public void add(Net net) {
    m_handles.add(net.getCPtr());
  }

  public List<Net> getNets() {
    List<Net> nets = new ArrayList<>();
    // Iterating a synchronized list requires holding its lock by hand.
    synchronized (m_handles) {
      for (Object h : m_handles) {
        nets.add(new Net(((Number) h).longValue()));
      }
    }
    return nets;
  }
}
