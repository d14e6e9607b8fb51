package ui.data.design;

import engine.Engine;
import engine.EngineObject;

/** A module chosen as the top of the design sources (an engine object of kind "module"). */
public class TopModuleRef {

  private final long m_handle;

  public TopModuleRef(long handle) {
    m_handle = handle;
  }

  /** A module of the given name, registered so the engine can read it. */
  public TopModuleRef(String moduleName) {
    m_handle = Engine.register(new EngineObject("module", moduleName, null));
  }

  public long nativeHandle() {
    return m_handle;
  }

  public String getName() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? "" : o.name;
  }
}
