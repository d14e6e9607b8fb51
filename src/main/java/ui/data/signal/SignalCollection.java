package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A list of I/O ports that the GUI and the engine share through a handle: the engine list holds
 * the ports' handles (a java.util.List&lt;Long&gt; registered under the handle), so the engine
 * commands (placement, pin queries) read and fill the same list.
 */
public class SignalCollection {

  private final List<Long> m_handles;
  private final long m_handle;

  public SignalCollection() {
    m_handles = Collections.synchronizedList(new ArrayList<>());
    m_handle = Engine.register(m_handles);
  }

  public SignalCollection(Collection<? extends Signal> signals) {
    this();
    if (signals != null) {
      for (Signal s : signals) {
        add(s);
      }
    }
  }

  /** The list the engine holds under a handle (a new empty one when the handle names none). */
  @SuppressWarnings("unchecked")
  public SignalCollection(long handle) {
    List<Long> l = Engine.get(handle, List.class);
    if (l == null) {
      m_handles = Collections.synchronizedList(new ArrayList<>());
      m_handle = Engine.register(m_handles);
    } else {
      m_handles = l;
      m_handle = handle;
    }
  }

  public long getHandle() {
    return m_handle;
  }

  public long getCPtr() {
    return m_handle;
  }

  /** Adds a port (once). */
  public void add(Signal signal) {
    if (signal != null && !m_handles.contains(signal.getHandle())) {
      m_handles.add(signal.getHandle());
    }
  }

  public int size() {
    return m_handles.size();
  }

  /** The ports, a bit of a bus as a BusBit. */
  /** The same walk as iterator(), under the name the port commands use. */
  public SignalIterator signalIterator() {
    return iterator();
  }

  public SignalIterator iterator() {
    List<Signal> out = new ArrayList<>();
    synchronized (m_handles) {
      for (Long h : m_handles) {
        EngineObject o = Engine.get(h, EngineObject.class);
        out.add(o != null && o.parent != null && o.parent.kind.equals(Bus.KIND) ? new BusBit(h) : new Signal(h));
      }
    }
    return new SignalIterator(out);
  }
}
