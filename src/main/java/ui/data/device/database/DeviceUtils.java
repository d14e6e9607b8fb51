package ui.data.device.database;

import java.util.Collection;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.signal.Signal;

/**
 * An I/O site of the device (an engine object of kind "site", by handle; properties LOC, the site's
 * location name, and IS_RESERVED, set for sites kept for the processor system), and the checks of
 * whether the I/O attributes of ports may be edited.
 */
public class DeviceUtils {

  private final long m_handle;

  public DeviceUtils(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  /** The device site itself. */
  public ui.data.device.site.Site getSite() {
    return new ui.data.device.site.Site(m_handle);
  }

  /** The location name of the site (LOC, else its name). */
  public String getLoc() {
    EngineObject o = object();
    if (o == null) {
      return "";
    }
    String loc = o.getString("LOC", "");
    return loc.isEmpty() ? o.name : loc;
  }

  /** The site is kept for the processor system and takes no user port. */
  public boolean isReserved() {
    EngineObject o = object();
    String r = o == null ? "" : o.getString("IS_RESERVED", "");
    return r.equalsIgnoreCase("true") || r.equals("1");
  }

  /**
   * Whether any of the ports is locked: the design is locked, or a port's placement is fixed
   * (IS_LOC_FIXED) or locked (IS_LOCKED).
   */
  public static boolean isLocked(Design design, Collection<Signal> signals) {
    if (design != null && design.isLocked()) {
      return true;
    }
    if (signals == null) {
      return false;
    }
    for (Signal s : signals) {
      EngineObject o = s == null ? null : Engine.get(s.getHandle(), EngineObject.class);
      if (o != null && (isTrue(o.getString("IS_LOC_FIXED", "")) || isTrue(o.getString("IS_LOCKED", "")))) {
        return true;
      }
    }
    return false;
  }

  /** Whether the ports' attributes cannot be edited: no design, a read-only design, or a locked port. */
  public static boolean isReadOnly(Design design, Collection<Signal> signals) {
    return design == null || design.isReadOnly() || isLocked(design, signals);
  }

  private static boolean isTrue(String v) {
    return v.equalsIgnoreCase("true") || v.equals("1");
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DeviceUtils && ((DeviceUtils) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getLoc();
  }
}
