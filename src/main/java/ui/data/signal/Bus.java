package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A bus port of a design: an engine object of kind "bus" whose children are its bits (ports, in
 * order from the first index to the last). Properties: LEFT and RIGHT (the range).
 */
public class Bus {

  public static final String KIND = "bus";

  private final long m_handle;

  public Bus(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  public long getCPtr() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The bits of the bus, in order. */
  public List<Signal> getSignals() {
    return new ArrayList<>(bits());
  }

  private List<BusBit> bits() {
    List<BusBit> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject c : o.children("port")) {
        out.add(new BusBit(c.handle()));
      }
    }
    return out;
  }

  /** The bit at a position (0 is the first bit), or null outside the bus. */
  public Signal getSignal(int index) {
    List<BusBit> bits = bits();
    return index >= 0 && index < bits.size() ? bits.get(index) : null;
  }

  public int getWidth() {
    return bits().size();
  }

  public BusBitIterator iterator() {
    return new BusBitIterator(bits());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Bus && ((Bus) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  /** The bus as one port (renaming it renames every bit). */
  public class BusPort {
    public Signal getPortSignal() {
      return new Signal(getHandle());
    }
  }

  public BusPort getBusPort() {
    return new BusPort();
  }
}
