package ui.data.ahier;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A node of a design's netlist hierarchy held by the engine under a handle: an instance, a net, a
 * bus of nets, a port, a pin or a group of hierarchical net segments. Two nodes are equal when
 * they stand for the same engine object.
 */
public abstract class HierNode2 implements HierItem, iHierNode, ui.data.HierNode {

  /** What a node is. */
  public enum Kind {
    INSTANCE, NET, BUS_NET, PORT, PIN, GROUP, ATTR
  }

  /** Engine kinds of the netlist objects. */
  public static final String CELL = "cell";
  public static final String NET = "net";
  public static final String PIN = "pin";
  public static final String PORT = "port";

  protected final long handle;

  protected HierNode2(long handle) {
    this.handle = handle;
  }

  /** The node of an engine object, by its kind; null for a missing object. */
  public static HierNode2 of(long handle) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    if (o == null) {
      return null;
    }
    switch (o.kind) {
      case CELL:
        return new HierInstance(handle);
      case NET:
        return Boolean.parseBoolean(o.getString("IS_BUS", "false")) ? new HierBusNet(handle) : new ui.data.netlist.NetRef(handle);
      default:
        return new HierAttr(handle);
    }
  }

  @Override
  public long getHandle() {
    return handle;
  }

  public long getPointer() {
    return handle;
  }

  /** The engine object of this node, or null once it was removed. */
  protected EngineObject object() {
    return Engine.get(handle, EngineObject.class);
  }

  protected String property(String key, String dflt) {
    EngineObject o = object();
    return o == null ? dflt : o.getString(key, dflt);
  }

  protected boolean flag(String key) {
    return Boolean.parseBoolean(property(key, "false"));
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  public abstract Kind getKind();

  /**
   * The name of this node below the top of its design: the instance names from the top, joined
   * with '/', then its own name.
   */
  public String getHierarchicalName() {
    EngineObject o = object();
    if (o == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(o.name);
    for (EngineObject p = o.parent; p != null && CELL.equals(p.kind); p = p.parent) {
      sb.insert(0, p.name + "/");
    }
    return sb.toString();
  }

  /** The hierarchical name of this node in a netlist (the netlist the node belongs to names it the same way). */
  public String getHierarchicalName(Hierarchy hierarchy) {
    return getHierarchicalName();
  }

  /** One line about the node: its kind and hierarchical name; verbose adds its properties. */
  public String describe(boolean verbose) {
    StringBuilder sb = new StringBuilder(getKind().name().toLowerCase()).append(' ').append(getHierarchicalName());
    EngineObject o = object();
    if (verbose && o != null && !o.properties.isEmpty()) {
      sb.append(' ').append(o.properties);
    }
    return sb.toString();
  }

  @Override
  public String getSelectableName(Object on) {
    return getHierarchicalName();
  }

  @Override
  public String getTypeName() {
    ResourceBackedObject t = getObjectType();
    return t instanceof ObjectType ? ((ObjectType) t).getName() : String.valueOf(t);
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getHierarchicalName() : getHierarchicalName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HierNode2 && ((HierNode2) o).handle == handle && ((HierNode2) o).getKind() == getKind();
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle) * 31 + getKind().ordinal();
  }

  @Override
  public String toString() {
    return getName();
  }

  /** The engine objects of a kind under an object, depth first. */
  static void collect(EngineObject o, String kind, java.util.List<EngineObject> out) {
    for (EngineObject c : o.children) {
      if (c.kind.equals(kind)) {
        out.add(c);
      }
      collect(c, kind, out);
    }
  }

  /** The handle of an object given as a node, an engine object or a handle; 0 otherwise. */
  static long handleOf(Object node) {
    if (node instanceof iHierNode) {
      return ((iHierNode) node).getHandle();
    }
    if (node instanceof EngineObject) {
      return ((EngineObject) node).handle();
    }
    if (node instanceof Long) {
      return (Long) node;
    }
    try {
      return node == null ? 0 : ((Number) node.getClass().getMethod("getHandle").invoke(node)).longValue();
    } catch (ReflectiveOperationException | RuntimeException e) {
      return 0;
    }
  }

  @Override
  public SelectableObject getSelectable() {
    return this;
  }
}
