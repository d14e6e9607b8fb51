package ui.data.device.pin;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.iostd.IoAttrs;

/**
 * A pin of the device package (an engine object of kind "package_pin", by handle). Properties:
 * IOBANK, IOSTANDARD, VCCO, VREF, IO_ATTR_MODE (its I/O group), PROHIBIT (the reason the pin may
 * not be used, when it is prohibited).
 */
public class PackagePin {

  private final long m_handle;

  public PackagePin(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The I/O attribute group of the pin, or null when the engine has no such pin. */
  public IoAttrs getIoAttrs() {
    return IoAttrs.of(object());
  }

  /** Why the pin is prohibited, or null when it may be used. */
  public String getProhibitInfo() {
    EngineObject o = object();
    String why = o == null ? "" : o.getString("PROHIBIT", "");
    return why.isEmpty() || why.equalsIgnoreCase("false") || why.equals("0") ? null : why;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PackagePin && ((PackagePin) o).m_handle == m_handle;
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
