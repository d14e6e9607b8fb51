package ui.views.floorplan;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.netlist.NetRef;

/**
 * A routed segment of a net between two pins (a net segment in the device view, the net segment
 * table, timing paths), held by the engine under a handle. Engine properties: SOURCE and SINK (pin
 * handles), NET (net handle), START_NODE and END_NODE (routing node handles), START_NODE_NAME and
 * END_NODE_NAME.
 */
public class RouteItem implements SelectableObject {

  /** A node of the routing graph (a wire of a tile) at one end of a segment. */
  public static final class RouteNode {
    private final long m_handle;
    private final String m_name;

    public RouteNode(long handle, String name) {
      m_handle = handle;
      m_name = name;
    }

    public long getPointer() {
      return m_handle;
    }

    public String getName() {
      return m_name;
    }

    @Override
    public String toString() {
      return m_name;
    }
  }

  private final long m_handle;

  public RouteItem(long handle) {
    m_handle = handle;
  }

  public long getPointer() {
    return m_handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private long handleProperty(String key) {
    EngineObject o = object();
    if (o == null) {
      return 0;
    }
    try {
      return Long.parseLong(o.getString(key, "0"));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The segment itself (its engine object is the item's). */
  public RouteItem getSegment() {
    return this;
  }

  /** The pin the segment starts at, or null. */
  public HierAttr getSource() {
    long h = handleProperty("SOURCE");
    return h == 0 ? null : new HierAttr(h);
  }

  /** The pin the segment ends at, or null. */
  public HierAttr getSink() {
    long h = handleProperty("SINK");
    return h == 0 ? null : new HierAttr(h);
  }

  /** The end of the segment as the net segment table shows it: the sink pin's hierarchical name. */
  public String getDestination() {
    HierAttr sink = getSink();
    return sink == null ? "" : sink.getHierarchicalName();
  }

  /** The net the segment routes, or null for a segment without a net. */
  public NetRef getNet() {
    long h = handleProperty("NET");
    return h == 0 ? null : new NetRef(h);
  }

  public RouteNode getStartNode() {
    EngineObject o = object();
    return new RouteNode(handleProperty("START_NODE"), o == null ? "" : o.getString("START_NODE_NAME", ""));
  }

  public RouteNode getEndNode() {
    EngineObject o = object();
    return new RouteNode(handleProperty("END_NODE"), o == null ? "" : o.getString("END_NODE_NAME", ""));
  }

  /** "source -> sink" (pin names), or the engine object's name. */
  @Override
  public String getName() {
    HierAttr source = getSource();
    HierAttr sink = getSink();
    if (source != null && sink != null) {
      return source.getHierarchicalName() + " -> " + sink.getHierarchicalName();
    }
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.NET_SEGMENT;
  }

  @Override
  public String getTypeName() {
    return ObjectType.NET_SEGMENT.getName();
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getName() : getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RouteItem && ((RouteItem) o).m_handle == m_handle;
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
