package ui.data.design;

import engine.Engine;
import engine.EngineObject;

/**
 * An IP source of the project (an .xci/.bd file of kind IP) reached through its engine handle; its
 * design file is the same engine "file" object, so upgrade locks and regeneration are asked on it.
 */
public class IpSourceFile {

  private final long m_handle;

  public IpSourceFile(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  /** The design file of this IP, or null when the engine no longer holds the file. */
  public DesignFile getDesignFile() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? null : new DesignFile(m_handle);
  }
}
