package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * An interface of I/O ports (an engine object of kind "interface"): the ports, buses and
 * sub-interfaces grouped under it (its children of kind "port", "bus" and "interface").
 */
public class Interface {

  public static final String KIND = "interface";

  private final long m_handle;

  public Interface(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  public long getCPtr() {
    return m_handle;
  }

  private List<EngineObject> children(String kind) {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? new ArrayList<>() : o.children(kind);
  }

  public String getName() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  /** The ports directly in the interface (not those of its buses or sub-interfaces). */
  public SignalIterator getSignals() {
    List<Signal> out = new ArrayList<>();
    for (EngineObject p : children("port")) {
      out.add(new Signal(p.handle()));
    }
    return new SignalIterator(out);
  }

  public BusIterator getBuses() {
    List<Bus> out = new ArrayList<>();
    for (EngineObject b : children(Bus.KIND)) {
      out.add(new Bus(b.handle()));
    }
    return new BusIterator(out);
  }

  public InterfaceIterator getInterfaces() {
    List<Interface> out = new ArrayList<>();
    for (EngineObject i : children(KIND)) {
      out.add(new Interface(i.handle()));
    }
    return new InterfaceIterator(out);
  }

  /** Every port of the interface: its own, its buses' bits and those of its sub-interfaces. */
  public List<Signal> getAllSignals() {
    List<Signal> out = new ArrayList<>();
    for (SignalIterator it = getSignals(); it.hasNext();) {
      out.add(it.nextSignal());
    }
    for (BusIterator it = getBuses(); it.hasNext();) {
      out.addAll(it.nextBus().getSignals());
    }
    for (InterfaceIterator it = getInterfaces(); it.hasNext();) {
      out.addAll(it.next().getAllSignals());
    }
    return out;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Interface && ((Interface) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
