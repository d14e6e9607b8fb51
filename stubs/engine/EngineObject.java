/*
 * Stand-in for the design engine: one object that the engine holds (a project, a design, a cell,
 * a file set...), with its kind, name, parent, children and properties, under a handle (see Engine).
 */
package engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EngineObject {
  public final String kind;
  public String name;
  public EngineObject parent;
  public final List<EngineObject> children = new ArrayList<>();
  public final Map<String, Object> properties = new LinkedHashMap<>();
  long handle;

  public EngineObject(String kind, String name, EngineObject parent) {
    this.kind = kind;
    this.name = name;
    this.parent = parent;
  }

  public long handle() {
    return handle;
  }

  public Object get(String key) {
    return properties.get(key);
  }

  public String getString(String key, String dflt) {
    Object v = properties.get(key);
    return v == null ? dflt : v.toString();
  }

  public EngineObject set(String key, Object value) {
    properties.put(key, value);
    return this;
  }

  /** Moves this object under another parent (null: to the top), at the end of its children. */
  public void reparent(EngineObject newParent) {
    if (parent != null) {
      parent.children.remove(this);
    }
    parent = newParent;
    if (newParent != null) {
      newParent.children.add(this);
    }
  }

  /** The children of a kind, in creation order. */
  public List<EngineObject> children(String kind) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : children) {
      if (c.kind.equals(kind)) {
        out.add(c);
      }
    }
    return out;
  }

  /** The path of names from the top object, joined with '/'. */
  public String path() {
    return parent == null ? name : parent.path() + "/" + name;
  }

  @Override
  public String toString() {
    return name;
  }
}
