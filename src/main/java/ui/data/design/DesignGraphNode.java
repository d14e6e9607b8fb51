package ui.data.design;

import engine.Engine;
import engine.EngineObject;

/**
 * A node of a source set's design graph (a module instance in the source hierarchy), reached
 * through its engine handle. Its FILE property is the handle of the source file that defines the
 * module.
 */
public class DesignGraphNode implements ui.data.SelectableObject {

  private final long m_handle;

  public DesignGraphNode(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  public String getName() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    return o == null ? "" : o.name;
  }

  /** The source file of the node's module, or null. */
  public SourceFile getSourceFile() {
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    Object v = o == null ? null : o.get("FILE");
    if (v == null || v.toString().isEmpty()) {
      return null;
    }
    try {
      return new SourceFile(Long.parseLong(v.toString()));
    } catch (NumberFormatException e) {
      EngineObject f = Engine.find("file", v.toString());
      return f == null ? null : new SourceFile(f.handle());
    }
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ui.data.ResourceBackedObject getObjectType() {
    return ui.data.ObjectType.DESIGN_GRAPH_NODE;
  }

  @Override
  public String getTypeName() {
    return "Design Source";
  }

  @Override
  public String getInfo(boolean word) {
    return getTypeName() + (word ? " " : ": ") + getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignGraphNode && ((DesignGraphNode) o).m_handle == m_handle;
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
