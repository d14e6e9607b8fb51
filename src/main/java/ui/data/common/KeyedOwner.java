package ui.data.common;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * The property owner of a design object, keyed by the handle of its engine object. It stands for
 * the selected object it was made for (name, type, info), so views that show it still report that
 * object as selected; two owners of one handle are equal.
 */
public class KeyedOwner implements PropertyOwner, SelectableObject {

  private final long handle;
  private final SelectableObject object;

  public KeyedOwner(long handle, SelectableObject object) {
    this.handle = handle;
    this.object = object;
  }

  /** The engine object of the design object. */
  public long getObjectHandle() {
    return handle;
  }

  @Override
  public long getPropertyHandle() {
    return handle;
  }

  /** The object the owner was made for, or null. */
  public SelectableObject getObject() {
    return object;
  }

  @Override
  public String getName() {
    if (object != null) {
      return object.getName();
    }
    engine.EngineObject o = engine.Engine.get(handle, engine.EngineObject.class);
    return o == null ? "" : o.name;
  }

  @Override
  public String getSelectableName(Object on) {
    return object != null ? object.getSelectableName(on) : getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return object != null ? object.getObjectType() : null;
  }

  @Override
  public String getTypeName() {
    if (object != null) {
      return object.getTypeName();
    }
    engine.EngineObject o = engine.Engine.get(handle, engine.EngineObject.class);
    return o == null ? "" : o.kind;
  }

  @Override
  public String getInfo(boolean word) {
    return object != null ? object.getInfo(word) : getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof KeyedOwner && ((KeyedOwner) o).handle == handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
