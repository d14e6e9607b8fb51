package ui.data.device.arc;

import engine.Engine;
import engine.EngineObject;

/**
 * A programmable arc (pip) of the device that connects two routing nodes, named by its engine
 * pointer (an engine object of kind "arc"). Engine properties: IS_INTERNAL (an arc inside a site
 * or tile that the device view does not draw) and IS_HIDDEN.
 */
public class ArcInstance {

  private final long m_pointer;

  public ArcInstance(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }

  private boolean flag(String key) {
    EngineObject o = m_pointer == 0 ? null : Engine.get(m_pointer, EngineObject.class);
    String v = o == null ? "" : o.getString(key, "");
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  public boolean isInternal() {
    return flag("IS_INTERNAL");
  }

  public boolean isHidden() {
    return flag("IS_HIDDEN");
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ArcInstance && ((ArcInstance) o).m_pointer == m_pointer;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_pointer);
  }
}
