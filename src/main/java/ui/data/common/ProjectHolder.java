package ui.data.common;

import engine.Engine;
import engine.EngineObject;

/**
 * An object that the engine holds (a project, a design, a signal tree...), reached through its
 * engine handle.
 */
public class ProjectHolder {

  protected long handle;
  /** The same handle, under the name the project list uses. */
  protected long nativePtr;
  /** The same handle, under the name the engine-backed managers use. */
  protected long nativeHandle;

  public ProjectHolder(long handle) {
    this.handle = handle;
    this.nativePtr = handle;
    this.nativeHandle = handle;
  }

  public long getHandle() {
    return handle;
  }

  /** The engine id of the object (its handle). */
  public long getId() {
    return handle;
  }

  /** The engine object behind the handle, or null when the handle names none. */
  public EngineObject getEngineObject() {
    return Engine.get(handle, EngineObject.class);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ProjectHolder && o.getClass() == getClass() && ((ProjectHolder) o).handle == handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle);
  }
}
