package ui.data.timing;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A clock of the timing constraints of a design (create_clock, generated clocks), held by the
 * engine under a handle: its name, PERIOD (ns) and the pins or ports it is defined on (the clock
 * graph of the timing data gives its drivers).
 */
public class TimingClock implements SelectableObject {

  private final long m_handle;

  public TimingClock(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The period in ns (PERIOD), 0 when not set. */
  public double getPeriod() {
    EngineObject o = object();
    try {
      return o == null ? 0 : Double.parseDouble(o.getString("PERIOD", "0"));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.XILINX_CLOCK;
  }

  @Override
  public String getTypeName() {
    return "Clock";
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getName() : getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TimingClock && ((TimingClock) o).m_handle == m_handle;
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
