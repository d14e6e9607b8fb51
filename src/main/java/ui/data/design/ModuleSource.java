package ui.data.design;

import engine.Engine;
import engine.EngineObject;

/**
 * An HDL module of the project's sources that can be referenced as a module cell of a block design
 * (create_bd_cell -type module -reference name); reached through its engine handle.
 */
public class ModuleSource {

  private final long m_handle;

  public ModuleSource(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  /** The module's name, "" when the engine no longer holds it. */
  public String getName() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  @Override
  public String toString() {
    return getName();
  }
}
