package ui.data.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import engine.Engine;

/**
 * Buses the engine hands back as a registered list of bus handles; iterates them as Bus2. An owned
 * collection releases the engine's list when closed (release()).
 */
public class BusCollection implements Iterable<Bus2> {

  private final long m_handle;
  private final List<Long> m_handles;
  private final boolean m_owned;

  @SuppressWarnings("unchecked")
  public BusCollection(long handle, boolean owned) {
    List<Long> l = Engine.get(handle, List.class);
    m_handles = l == null ? Collections.<Long>emptyList() : l;
    m_handle = handle;
    m_owned = owned;
  }

  public long getCPtr() {
    return m_handle;
  }

  public int size() {
    return m_handles.size();
  }

  @Override
  public Iterator<Bus2> iterator() {
    List<Bus2> buses = new ArrayList<>();
    synchronized (m_handles) {
      for (Object h : m_handles) {
        buses.add(new Bus2(((Number) h).longValue()));
      }
    }
    return buses.iterator();
  }

  /** Releases the engine's list of an owned collection. */
  public void release() {
    if (m_owned) {
      Engine.release(m_handle);
    }
  }
}
