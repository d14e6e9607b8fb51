package ui.data.ahier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/**
 * A net segment of the netlist: a net inside one instance (or the top). The pins of hierarchical
 * instances join segments of different levels into one flat net. Engine properties: BUS_NAME and
 * BUS_INDEX for a bit of a bus, ALIAS (the handle of another net of the same signal), TYPE (SIGNAL,
 * POWER, GROUND), ROUTE_STATUS (a RoutingState name).
 */
public class HierNet extends HierNode2 {

  /** How far a net is routed. */
  public enum RoutingState {
    UNKNOWN_ROUTING, NOT_ROUTABLE, NOT_ROUTED, PARTIALLY_ROUTED, FULLY_ROUTED, INTERNALLY_ROUTED, INTERNAL_NODRIVER,
    INTERNAL_NOLOADS, PARTIAL_ANTENNAS, PARTIAL_CONFLICTS, ROUTED_HIERPORT
  }

  public HierNet(long handle) {
    super(handle);
  }

  @Override
  public Kind getKind() {
    return Kind.NET;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.NET;
  }

  /** The terminals that this segment connects (pins outside, hierarchical pins and ports inside). */
  public List<HierAttr> getTerminals() {
    List<HierAttr> out = new ArrayList<>();
    EngineObject o = object();
    if (o == null) {
      return out;
    }
    String me = Long.toString(handle);
    // a terminal names its net by handle, or (a checkpoint's design) by the net's path in the design
    String path = engine.NetlistCommands.hierName(o);
    List<EngineObject> terms = new ArrayList<>();
    EngineObject root = o;
    while (root.parent != null && !root.kind.equals("design")) {
      root = root.parent;
    }
    collect(root, PIN, terms);
    collect(root, PORT, terms);
    for (EngineObject t : terms) {
      String net = String.valueOf(t.get("NET"));
      if (me.equals(net) || (root.kind.equals("design") && path.equals(net)) || me.equals(String.valueOf(t.get("INNER_NET")))) {
        out.add(new HierAttr(t.handle()));
      }
    }
    return out;
  }

  /** The number of terminals on this segment. */
  public int getPinCount() {
    return getTerminals().size();
  }

  /** The segments of the flat net this one belongs to, this one first. */
  public List<HierNet> getSegments() {
    Set<HierNet> seen = new LinkedHashSet<>();
    List<HierNet> todo = new ArrayList<>();
    todo.add(this);
    while (!todo.isEmpty()) {
      HierNet n = todo.remove(todo.size() - 1);
      if (!seen.add(n)) {
        continue;
      }
      for (HierAttr t : n.getTerminals()) {
        HierInstance inst = t.getInstance();
        if (inst == null || inst.isLeaf()) {
          continue;
        }
        HierNet outer = t.getNet();
        HierNet inner = t.getInnerNet();
        if (outer != null && !seen.contains(outer)) {
          todo.add(outer);
        }
        if (inner != null && !seen.contains(inner)) {
          todo.add(inner);
        }
      }
    }
    return new ArrayList<>(seen);
  }

  /** The pins of leaf instances and the ports on the flat net. */
  public List<HierAttr> getFlatTerminals() {
    List<HierAttr> out = new ArrayList<>();
    for (HierNet seg : getSegments()) {
      for (HierAttr t : seg.getTerminals()) {
        HierInstance inst = t.getInstance();
        if ((inst == null || inst.isLeaf()) && !out.contains(t)) {
          out.add(t);
        }
      }
    }
    return out;
  }

  /** The terminal that drives the flat net: an output pin of a leaf or an input port; null if none. */
  public HierAttr getDriverPin(Hierarchy hierarchy) {
    for (HierAttr t : getFlatTerminals()) {
      HierAttr.Direction d = t.getDirection();
      if (t.getKind() == Kind.PORT ? d == HierAttr.Direction.IN : d == HierAttr.Direction.OUT) {
        return t;
      }
    }
    return null;
  }

  /** Whether something drives the net (a driver terminal, or the engine says so: IS_DRIVEN). */
  public boolean isDriven(Hierarchy hierarchy) {
    return getDriverPin(hierarchy) != null || flag("IS_DRIVEN");
  }

  /** The label of the net in a hierarchy: its name there. */
  public String getLabel(Hierarchy hierarchy) {
    return hierarchy != null ? hierarchy.getNetName(this) : getHierarchicalName();
  }

  /** The segment that stands for the flat net: the one at the highest level (first found on a tie). */
  public HierNet resolveIn(Hierarchy hierarchy) {
    HierNet best = this;
    int bestDepth = depth(this);
    for (HierNet seg : getSegments()) {
      int d = depth(seg);
      if (d < bestDepth) {
        best = seg;
        bestDepth = d;
      }
    }
    return best;
  }

  private static int depth(HierNet n) {
    int d = 0;
    EngineObject o = n.object();
    for (EngineObject p = o == null ? null : o.parent; p != null && CELL.equals(p.kind); p = p.parent) {
      d++;
    }
    return d;
  }

  /** A signal or clock net; power and ground nets are not routed by the router. */
  public boolean isRoutable() {
    String type = property("TYPE", "SIGNAL");
    return !"POWER".equalsIgnoreCase(type) && !"GROUND".equalsIgnoreCase(type) && !flag("DONT_ROUTE");
  }

  public RoutingState getRoutingState() {
    try {
      return RoutingState.valueOf(property("ROUTE_STATUS", "UNKNOWN_ROUTING"));
    } catch (IllegalArgumentException e) {
      return RoutingState.UNKNOWN_ROUTING;
    }
  }

  // ---- statics on nets given as any netlist object ---------------------------------------------

  private static HierNet asNet(Object net) {
    if (net instanceof HierNet) {
      return (HierNet) net;
    }
    long h = handleOf(net);
    EngineObject o = h == 0 ? null : Engine.get(h, EngineObject.class);
    return o != null && NET.equals(o.kind) ? new HierNet(h) : null;
  }

  /** Whether the net has another name for the same signal (ALIAS). */
  public static boolean hasAlias(HierNet net) {
    return getAlias(net) != null;
  }

  /** The net that ALIAS names, or null. */
  public static HierNet getAlias(HierNet net) {
    Object a = net == null ? null : net.property("ALIAS", null);
    if (a == null) {
      return null;
    }
    try {
      EngineObject o = Engine.get(Long.parseLong(a.toString()), EngineObject.class);
      return o != null ? new HierNet(o.handle()) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Whether the net is one bit of a bus (BUS_NAME and BUS_INDEX set). */
  public static boolean isBusBit(HierNet net) {
    return net != null && net.property("BUS_NAME", null) != null && net.property("BUS_INDEX", null) != null;
  }

  /** The bus net of a bus bit: the bus object of BUS_NAME beside it, or null. */
  public static HierBusNet getBusNet(HierNet net) {
    EngineObject o = net == null ? null : net.object();
    if (o == null || o.parent == null || !isBusBit(net)) {
      return null;
    }
    String bus = net.property("BUS_NAME", null);
    for (EngineObject sib : o.parent.children(NET)) {
      if (sib.name.equals(bus) && Boolean.parseBoolean(sib.getString("IS_BUS", "false"))) {
        return new HierBusNet(sib.handle());
      }
    }
    return null;
  }

  /** Whether the net crosses levels of the hierarchy (it has more than one segment). */
  public static boolean isHierarchical(Object net) {
    HierNet n = asNet(net);
    return n != null && n.getSegments().size() > 1;
  }

  /** The group of the segments of a hierarchical net. */
  public static HierGroup getGroup(Object net) {
    HierNet n = asNet(net);
    return n == null ? null : new HierGroup(n.resolveIn(null).getHandle());
  }

  /** The hierarchy a net is walked in: the mapper's own, or the design above the net. */
  public Hierarchy getHierarchy(Hierarchy mapper) {
    if (mapper != null) {
      return mapper;
    }
    engine.EngineObject o = object();
    while (o != null && o.parent != null && (CELL.equals(o.parent.kind) || NET.equals(o.kind) || CELL.equals(o.kind))) {
      o = o.parent;
    }
    return new Hierarchy(o == null ? 0 : o.handle());
  }
}
