package ui.data.chipscope;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A debug core inserted in a synthesized design (an ILA), held by the engine under a handle; its
 * ports ("debug_port" children) take the probed nets. A core made by the user (not locked by an
 * IP) accepts net assignments (IS_ASSIGNABLE, true by default).
 */
public class DebugCore implements SelectableObject {

  private final long m_handle;

  public DebugCore(long handle) {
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

  /** Whether nets may be assigned to the core's ports. */
  public boolean isAssignable() {
    EngineObject o = object();
    return o != null && Boolean.parseBoolean(o.getString("IS_ASSIGNABLE", "true"));
  }

  /** A core deleted from the design. */
  public boolean isRemoved() {
    return object() == null;
  }

  public List<DebugPort> getPortList() {
    List<DebugPort> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject p : o.children(DebugPort.KIND)) {
        out.add(new DebugPort(p.handle()));
      }
    }
    return out;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DebugCore && ((DebugCore) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  public PortIterator portIterator() {
    return new PortIterator(getPortList());
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.DEBUG_CORE;
  }

  @Override
  public String getTypeName() {
    return ObjectType.DEBUG_CORE.getName();
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getName() : getName();
  }
}
