package ui.data.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A set of bus ports handed to the port commands (portcmdi) or back from the engine in an event:
 * a registered list of bus handles.
 */
public class BusPortSet {

  private final List<Long> m_handles;
  private final long m_handle;

  public BusPortSet() {
    m_handles = Collections.synchronizedList(new ArrayList<>());
    m_handle = Engine.register(m_handles);
  }

  @SuppressWarnings("unchecked")
  public BusPortSet(long handle) {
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

  /** Adds a bus once. */
  public void add(Bus bus) {
    if (!m_handles.contains(bus.getCPtr())) {
      m_handles.add(bus.getCPtr());
    }
  }

  /** The buses of the set, in order. */
  public BusIterator busIterator() {
    List<Bus> buses = new ArrayList<>();
    synchronized (m_handles) {
      for (Object h : m_handles) {
        buses.add(new Bus(((Number) h).longValue()));
      }
    }
    return new BusIterator(buses);
  }

  public int size() {
    return m_handles.size();
  }
}
