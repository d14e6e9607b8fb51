// Stand-in for the native routing interface (JNI) of the design engine behind the device view's
// routing API (RouteApi). It is not a router: it keeps one routing model per RouteApi (what the GUI
// sets: load state, layer, selected nets, manual route paths) and answers from the engine objects of
// the design (the physical database handle), as they are:
//   nets      kind "net" under the design: ROUTE_STATUS (a HierNet.RoutingState name), TYPE
//             (POWER/GROUND are special), LAYER, TAG, NODES / ARCS / TILES (handles, space separated);
//   pins      kind "pin": ROUTED (true/false), DELAY (ps), PULL_TYPE ("type value");
//   nodes     kind "node": CONNBOX, FEEDTHRU, JUMPER flags, SPEED_MODEL; wires are its children
//             (kind "wire": X, Y, FEEDTHRU, JUMPER); arcs kind "arc": FROM, TO (node handles);
//   tiles     kind "tile": TAG, COLUMN, ROW, HBM (top/bottom), HBM_BLOCK, ACTIVE;
//   sites     kind "site": children kind "site_pin" with NET; BELs: CELL (placed cell), HAS_INVERTER;
//   tables    children kind "timing_arc" (FROM, TO, DELAY) of cells, pins, BELs and BEL pins.
// Net proxies (kind "net_proxy", NET), route records ("route_record", NET_PROXY) and route solders
// ("route_solder", NODE, NET) are made on demand. Replies that the GUI reads as bytes (RouteInfo,
// TreeTableData) are built by the size call and copied by the byte-array call.
package ui.data.fed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.device.vector.RouteSolderVector;
import ui.data.fed.proto.messages.RouteInfo;
import ui.data.fed.proto.messages.RouteNetData;
import ui.data.fed.proto.messages.RouteNetEntry;
import ui.data.fed.proto.messages.RouteNodeInfo;
import ui.data.fed.proto.messages.RouteSolderInfo;
import ui.utils.swing.table.tree.proto.data.TreeTableData;
import ui.utils.swing.table.tree.proto.data.TreeTableRow;

public class fedi
{
  /** The routing model behind one RouteApi. */
  static final class Model
  {
    final long design;
    boolean initRunning;
    boolean loading;
    boolean interrupted;
    boolean mediatorBuilt;
    boolean timingInitialized;
    boolean showNodeDelays;
    int activeLayer;
    final List<String> xgdFiles = new ArrayList<>();
    final List<Integer> layerDeviceTypes = new ArrayList<>();
    final List<Long> selectedNets = new ArrayList<>();
    Set<Long> ioNets;
    String routeStamp = "";
    byte[] routeReply = new byte[0];
    byte[] tableReply = new byte[0];
    final Map<Long, String> routedSiteCache = new HashMap<>();
    final Map<Integer, List<Long>> solderPaths = new LinkedHashMap<>();
    int nextPathId = 1;

    Model(long design)
    {
      this.design = design;
    }
  }

  // ---- helpers ---------------------------------------------------------------------------------

  private static Model model(long api)
  {
    Model m = api == 0 ? null : Engine.get(api, Model.class);
    return m != null ? m : new Model(0);
  }

  private static EngineObject obj(long h)
  {
    return h == 0 ? null : Engine.get(h, EngineObject.class);
  }

  private static String prop(long h, String key)
  {
    EngineObject o = obj(h);
    return o == null ? "" : o.getString(key, "");
  }

  private static boolean flag(long h, String key)
  {
    String v = prop(h, key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  private static long num(String text)
  {
    try
    {
      return text == null || text.trim().isEmpty() ? 0 : Long.parseLong(text.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  private static List<Long> handles(long h, String key)
  {
    List<Long> out = new ArrayList<>();
    for (String w : prop(h, key).trim().split("\\s+"))
    {
      if (num(w) != 0) out.add(num(w));
    }
    return out;
  }

  @SuppressWarnings("unchecked")
  private static <T> List<T> list(long vector)
  {
    List<T> l = vector == 0 ? null : Engine.get(vector, List.class);
    return l != null ? l : new ArrayList<>();
  }

  private static void collect(EngineObject o, String kind, List<EngineObject> out)
  {
    if (o == null) return;
    for (EngineObject c : new ArrayList<>(o.children))
    {
      if (c.kind.equals(kind)) out.add(c);
      collect(c, kind, out);
    }
  }

  private static List<EngineObject> under(long h, String kind)
  {
    List<EngineObject> out = new ArrayList<>();
    collect(obj(h), kind, out);
    return out;
  }

  private static List<EngineObject> nets(long api)
  {
    return under(model(api).design, "net");
  }

  private static String state(long net)
  {
    String s = prop(net, "ROUTE_STATUS");
    return s.isEmpty() ? "UNKNOWN_ROUTING" : s;
  }

  private static boolean special(long net)
  {
    String t = prop(net, "TYPE");
    return t.equalsIgnoreCase("POWER") || t.equalsIgnoreCase("GROUND");
  }

  private static boolean isAnyPartial(String s)
  {
    return s.equals("PARTIALLY_ROUTED") || s.equals("PARTIAL_ANTENNAS") || s.equals("PARTIAL_CONFLICTS");
  }

  private static long count(long api, java.util.function.Predicate<EngineObject> test)
  {
    long n = 0;
    for (EngineObject net : nets(api))
    {
      if (test.test(net)) n++;
    }
    return n;
  }

  private static long countState(long api, String state)
  {
    return count(api, n -> state(n.handle()).equals(state));
  }

  private static boolean onLayer(Model m, EngineObject net)
  {
    return num(net.getString("LAYER", "0")) == m.activeLayer;
  }

  /** The net of a proxy (a proxy's NET), or the handle itself when it is a net. */
  private static long netOf(long h)
  {
    EngineObject o = obj(h);
    return o != null && o.kind.equals("net_proxy") ? num(o.getString("NET", "")) : h;
  }

  /** The net proxy of a net, made when the net has none yet. */
  private static synchronized long proxyOf(long api, long net)
  {
    for (EngineObject p : under(model(api).design, "net_proxy"))
    {
      if (num(p.getString("NET", "")) == net) return p.handle();
    }
    EngineObject parent = obj(model(api).design);
    EngineObject p = Engine.create("net_proxy", obj(net) == null ? "" : obj(net).name, parent);
    p.set("NET", Long.toString(net));
    return p.handle();
  }

  private static synchronized long recordOf(long api, long proxy)
  {
    EngineObject p = obj(proxy);
    for (EngineObject r : p == null ? new ArrayList<EngineObject>() : p.children("route_record"))
    {
      return r.handle();
    }
    EngineObject r = Engine.create("route_record", p == null ? "" : p.name, p);
    r.set("NET_PROXY", Long.toString(proxy));
    return r.handle();
  }

  private static synchronized long solderOf(long node, long net)
  {
    EngineObject n = obj(node);
    if (n == null) return 0;
    for (EngineObject s : n.children("route_solder"))
    {
      if (num(s.getString("NET", "")) == net) return s.handle();
    }
    EngineObject s = Engine.create("route_solder", n.name, n);
    s.set("NODE", Long.toString(node));
    s.set("NET", Long.toString(net));
    return s.handle();
  }

  private static boolean isDriver(HierAttr t)
  {
    HierAttr.Direction d = t.getDirection();
    return t.getKind() == HierAttr.Kind.PORT ? d == HierAttr.Direction.IN : d == HierAttr.Direction.OUT;
  }

  private static List<Long> loads(long net)
  {
    List<Long> out = new ArrayList<>();
    if (obj(net) == null) return out;
    for (HierAttr t : new HierNet(net).getFlatTerminals())
    {
      if (t.getKind() == HierAttr.Kind.PIN && !isDriver(t) && t.getDirection() != HierAttr.Direction.INOUT) out.add(t.getHandle());
    }
    return out;
  }

  private static boolean placed(HierAttr t)
  {
    if (t.getKind() == HierAttr.Kind.PORT) return !prop(t.getHandle(), "PACKAGE_PIN").isEmpty() || !prop(t.getHandle(), "LOC").isEmpty();
    EngineObject pin = obj(t.getHandle());
    return pin != null && pin.parent != null && !pin.parent.getString("LOC", "").isEmpty();
  }

  /** The nets that use a routing node (its handle in their NODES). */
  private static List<Long> netsOfNode(long api, long node)
  {
    List<Long> out = new ArrayList<>();
    for (EngineObject net : nets(api))
    {
      if (handles(net.handle(), "NODES").contains(node)) out.add(net.handle());
    }
    return out;
  }

  private static List<EngineObject> wires(String flagKey)
  {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject w : Engine.all("wire"))
    {
      String v = w.getString(flagKey, "");
      if (v.equals("1") || v.equalsIgnoreCase("true")) out.add(w);
    }
    return out;
  }

  private static boolean inRect(EngineObject w, int xMin, int xMax, int yMax, int yMin)
  {
    long x = num(w.getString("X", "")), y = num(w.getString("Y", ""));
    return x >= xMin && x <= xMax && y >= yMin && y <= yMax;
  }

  private static boolean childWire(long node, String flagKey)
  {
    EngineObject n = obj(node);
    if (n == null) return false;
    for (EngineObject w : n.children("wire"))
    {
      String v = w.getString(flagKey, "");
      if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
    }
    return false;
  }

  private static long sizeOf(long api, TreeTableData table)
  {
    byte[] b = table.toByteArray();
    model(api).tableReply = b;
    return b.length;
  }

  private static TreeTableData table(List<String> columns, List<TreeTableRow> rows)
  {
    return TreeTableData.newBuilder().addAllColumn(columns).addAllRow(rows).build();
  }

  private static TreeTableRow row(String... values)
  {
    return TreeTableRow.newBuilder().addAllValue(Arrays.asList(values)).build();
  }

  private static long timingArcs(long api, long h)
  {
    List<TreeTableRow> rows = new ArrayList<>();
    EngineObject o = obj(h);
    for (EngineObject a : o == null ? new ArrayList<EngineObject>() : o.children("timing_arc"))
    {
      rows.add(row(a.getString("FROM", ""), a.getString("TO", ""), a.getString("DELAY", "")));
    }
    return rows.isEmpty() ? 0 : sizeOf(api, table(Arrays.asList("From", "To", "Delay"), rows));
  }

  private static String name(long h)
  {
    EngineObject o = obj(h);
    return o == null ? "" : o.name;
  }

  private static long speedModel(long api, List<Long> objects)
  {
    List<TreeTableRow> rows = new ArrayList<>();
    for (long h : objects)
    {
      if (obj(h) != null) rows.add(row(name(h), prop(h, "SPEED_MODEL"), prop(h, "DELAY")));
    }
    return rows.isEmpty() ? 0 : sizeOf(api, table(Arrays.asList("Name", "Speed Model", "Delay"), rows));
  }

  private static String routeStamp(long api)
  {
    StringBuilder sb = new StringBuilder();
    for (EngineObject net : nets(api))
    {
      sb.append(net.handle()).append('=').append(state(net.handle())).append(';');
    }
    return sb.toString();
  }

  // ---- life cycle and loading ------------------------------------------------------------------

  public static long new_RouteApi(long physicalDatabase, String options)
  {
    return Engine.register(new Model(physicalDatabase));
  }

  public static void delete_RouteApi(long api)
  {
    Engine.release(api);
  }

  public static boolean RouteApi_initRouteStorageRunning(long api)
  {
    return model(api).initRunning;
  }

  public static void RouteApi_setInitRouteStorageRunning(long api, boolean running)
  {
    model(api).initRunning = running;
  }

  public static boolean RouteApi_isRoutingResourcesLoading(long api)
  {
    return model(api).loading;
  }

  public static String RouteApi_checkFileAccess(long api, String path)
  {
    File f = new File(path);
    if (!f.isFile()) return "Cannot find file: " + path;
    if (!f.canRead()) return "Cannot read file: " + path;
    return "";
  }

  /** Loads the device files and takes the design's routing as it is now (update clears the difference). */
  private static void load(long api, List<String> paths)
  {
    Model m = model(api);
    if (m.interrupted) return;
    m.loading = true;
    m.xgdFiles.clear();
    m.xgdFiles.addAll(paths);
    m.routeStamp = routeStamp(api);
    m.loading = false;
  }

  public static void RouteApi_loadXgdAndInitRouteStorage(long api, String path)
  {
    load(api, Collections.singletonList(path));
  }

  public static void RouteApi_loadLayeredXgdsAndInitRouteStorage(long api, long deviceTypes, long files)
  {
    Model m = model(api);
    m.layerDeviceTypes.clear();
    m.layerDeviceTypes.addAll(fedi.<Integer>list(deviceTypes));
    load(api, new ArrayList<>(fedi.<String>list(files)));
  }

  public static void RouteApi_interruptLoadXgdAndInitRouteStorage(long api)
  {
    model(api).interrupted = true;
  }

  /** "" when every loaded file is a non-empty file, else what is wrong. */
  public static String RouteApi_validateXgd(long api)
  {
    Model m = model(api);
    if (m.xgdFiles.isEmpty()) return m.interrupted ? "" : "No routing-graph file was loaded.";
    for (String p : m.xgdFiles)
    {
      if (new File(p).length() == 0) return "Routing-graph file is empty: " + p;
    }
    return "";
  }

  public static void RouteApi_update(long api)
  {
    Model m = model(api);
    m.routeStamp = routeStamp(api);
    m.ioNets = null;
    m.routedSiteCache.clear();
  }

  public static boolean RouteApi_requireUpdate(long api)
  {
    Model m = model(api);
    return !m.xgdFiles.isEmpty() && !m.routeStamp.equals(routeStamp(api));
  }

  public static boolean RouteApi_requireUpdateFast(long api)
  {
    return RouteApi_requireUpdate(api);
  }

  public static void RouteApi_initDelayMediator(long api)
  {
    model(api).mediatorBuilt = true;
  }

  public static void RouteApi_unInitDelayMediator(long api)
  {
    Model m = model(api);
    m.mediatorBuilt = false;
    m.timingInitialized = false;
  }

  public static boolean RouteApi_isDelayMediatorBuilt(long api)
  {
    return model(api).mediatorBuilt;
  }

  public static void RouteApi_initTimingData(long api)
  {
    Model m = model(api);
    m.timingInitialized = m.mediatorBuilt;
  }

  public static boolean RouteApi_timingDataInitialized(long api)
  {
    return model(api).timingInitialized;
  }

  public static void RouteApi_setActiveLayerIndex(long api, int layer)
  {
    model(api).activeLayer = layer;
  }

  public static void RouteApi_setShowNodeDelays(long api, boolean show)
  {
    model(api).showNodeDelays = show;
  }

  public static void RouteApi_clearIONets(long api)
  {
    model(api).ioNets = null;
  }

  public static void RouteApi_clearRoutedSiteCache(long api)
  {
    model(api).routedSiteCache.clear();
  }

  public static void RouteApi_initSelectedNetInstTerms(long api, long nets)
  {
    Model m = model(api);
    m.selectedNets.clear();
    m.selectedNets.addAll(fedi.<Long>list(nets));
  }

  public static boolean RouteApi_isNodeFilterValid(long api, String filter)
  {
    if (filter == null || filter.trim().isEmpty()) return false;
    try
    {
      Pattern.compile(filter.trim().replace("*", ".*").replace("?", "."));
      return true;
    }
    catch (PatternSyntaxException e)
    {
      return false;
    }
  }

  /** Routes are drawn abstracted when one tree node covers more than one device pixel. */
  public static boolean RouteApi_isAbstractRouteData(long api, float pixelsPerTreeNode, int routeSegment)
  {
    return pixelsPerTreeNode > 1.0f;
  }

  // ---- counts ----------------------------------------------------------------------------------

  public static long RouteApi_getNumNets(long api)
  {
    return nets(api).size();
  }

  public static long RouteApi_getNumFullyRoutedNets(long api)
  {
    return countState(api, "FULLY_ROUTED");
  }

  public static long RouteApi_getNumUnroutedNets(long api)
  {
    return countState(api, "NOT_ROUTED");
  }

  public static long RouteApi_getNumRoutedPortNets(long api)
  {
    return countState(api, "ROUTED_HIERPORT");
  }

  public static long RouteApi_getNumPartialConflictsNets(long api)
  {
    return countState(api, "PARTIAL_CONFLICTS");
  }

  public static long RouteApi_getNumUnplacedPinNets(long api)
  {
    return countState(api, "NOT_ROUTABLE");
  }

  public static long RouteApi_getNumAnyPartialNets(long api)
  {
    return count(api, n -> isAnyPartial(state(n.handle())));
  }

  public static long RouteApi_getNumAnyInternalNets(long api)
  {
    return count(api, n -> state(n.handle()).startsWith("INTERNAL"));
  }

  public static long RouteApi_getNumSpecialNets(long api)
  {
    return count(api, n -> special(n.handle()));
  }

  public static long RouteApi_getNumFullyRoutedLayerNets(long api)
  {
    Model m = model(api);
    return count(api, n -> onLayer(m, n) && state(n.handle()).equals("FULLY_ROUTED"));
  }

  public static long RouteApi_getNumPartiallyRoutedLayerNets(long api)
  {
    Model m = model(api);
    return count(api, n -> onLayer(m, n) && isAnyPartial(state(n.handle())));
  }

  public static long RouteApi_getNumUnroutedLayerNets(long api)
  {
    Model m = model(api);
    return count(api, n -> onLayer(m, n) && state(n.handle()).equals("NOT_ROUTED"));
  }

  public static boolean RouteApi_hasRoutedNets(long api)
  {
    return RouteApi_getNumFullyRoutedNets(api) + RouteApi_getNumAnyPartialNets(api) + RouteApi_getNumRoutedPortNets(api) > 0;
  }

  /** Flylines: the loads of a net that no route reaches (all of an unrouted net's, the unrouted ones of a partial net). */
  private static long flylines(long api, boolean partial, boolean abstractOnly)
  {
    long n = 0;
    for (EngineObject net : nets(api))
    {
      String s = state(net.handle());
      if (abstractOnly && !flag(net.handle(), "ABSTRACT")) continue;
      if (partial ? !isAnyPartial(s) : !s.equals("NOT_ROUTED")) continue;
      for (long pin : loads(net.handle()))
      {
        if (!partial || !flag(pin, "ROUTED")) n++;
      }
    }
    return n;
  }

  public static long RouteApi_getNumUnroutedFlylines(long api)
  {
    return flylines(api, false, false);
  }

  public static long RouteApi_getNumPartialFlylines(long api)
  {
    return flylines(api, true, false);
  }

  public static long RouteApi_getNumAbstractUnroutedFlylines(long api)
  {
    return flylines(api, false, true);
  }

  public static long RouteApi_getNumAbstractPartialFlylines(long api)
  {
    return flylines(api, true, true);
  }

  // ---- net states ------------------------------------------------------------------------------

  private static boolean is(long netOrProxy, String state)
  {
    return state(netOf(netOrProxy)).equals(state);
  }

  public static boolean RouteApi_isFullyRoutedNet(long api, long net) { return is(net, "FULLY_ROUTED"); }
  public static boolean RouteApi_isFullyRoutedNetProxy(long api, long proxy) { return is(proxy, "FULLY_ROUTED"); }
  public static boolean RouteApi_isUnroutedNet(long api, long net) { return is(net, "NOT_ROUTED"); }
  public static boolean RouteApi_isUnroutedNetProxy(long api, long proxy) { return is(proxy, "NOT_ROUTED"); }
  public static boolean RouteApi_isPartiallyRoutedNet(long api, long net) { return is(net, "PARTIALLY_ROUTED"); }
  public static boolean RouteApi_isPartiallyRoutedNetProxy(long api, long proxy) { return is(proxy, "PARTIALLY_ROUTED"); }
  public static boolean RouteApi_isPartialAntennasNet(long api, long net) { return is(net, "PARTIAL_ANTENNAS"); }
  public static boolean RouteApi_isPartialAntennasNetProxy(long api, long proxy) { return is(proxy, "PARTIAL_ANTENNAS"); }
  public static boolean RouteApi_isPartialConflictsNet(long api, long net) { return is(net, "PARTIAL_CONFLICTS"); }
  public static boolean RouteApi_isPartialConflictsNetProxy(long api, long proxy) { return is(proxy, "PARTIAL_CONFLICTS"); }
  public static boolean RouteApi_isInternallyRoutedNet(long api, long net) { return is(net, "INTERNALLY_ROUTED"); }
  public static boolean RouteApi_isInternallyRoutedNetProxy(long api, long proxy) { return is(proxy, "INTERNALLY_ROUTED"); }
  public static boolean RouteApi_isInternalNoDriverNet(long api, long net) { return is(net, "INTERNAL_NODRIVER"); }
  public static boolean RouteApi_isInternalNoDriverNetProxy(long api, long proxy) { return is(proxy, "INTERNAL_NODRIVER"); }
  public static boolean RouteApi_isInternalNoLoadsNet(long api, long net) { return is(net, "INTERNAL_NOLOADS"); }
  public static boolean RouteApi_isInternalNoLoadsNetProxy(long api, long proxy) { return is(proxy, "INTERNAL_NOLOADS"); }
  public static boolean RouteApi_isRoutedPortNet(long api, long net) { return is(net, "ROUTED_HIERPORT"); }
  public static boolean RouteApi_isRoutedPortNetProxy(long api, long proxy) { return is(proxy, "ROUTED_HIERPORT"); }
  public static boolean RouteApi_netHasUnplacedPins(long api, long net) { return is(net, "NOT_ROUTABLE"); }
  public static boolean RouteApi_netProxyHasUnplacedPins(long api, long proxy) { return is(proxy, "NOT_ROUTABLE"); }

  public static boolean RouteApi_isAnyPartialNet(long api, long net)
  {
    return isAnyPartial(state(net));
  }

  public static boolean RouteApi_isAnyPartialNetProxy(long api, long proxy)
  {
    return isAnyPartial(state(netOf(proxy)));
  }

  /** The state's name as the engine spells it ("FULLY_ROUTED"). */
  public static String RouteApi_getNetRawRoutingStateName(long api, long net)
  {
    return state(net);
  }

  /** The state as words ("is fully routed"). */
  public static String RouteApi_getNetRoutingStateText(long api, long net)
  {
    return "is " + state(net).toLowerCase().replace('_', ' ');
  }

  public static String RouteApi_getNetProxyRoutingStateText(long api, long proxy)
  {
    return RouteApi_getNetRoutingStateText(api, netOf(proxy));
  }

  /** A net with a top-level port among its terminals. */
  public static boolean RouteApi_isIONet(long api, long net)
  {
    Model m = model(api);
    synchronized (m)
    {
      if (m.ioNets == null)
      {
        m.ioNets = new LinkedHashSet<>();
        for (EngineObject n : nets(api))
        {
          for (HierAttr t : new HierNet(n.handle()).getFlatTerminals())
          {
            if (t.getKind() == HierAttr.Kind.PORT) m.ioNets.add(n.handle());
          }
        }
      }
      return m.ioNets.contains(net);
    }
  }

  public static boolean RouteApi_hasPlacedDriverAndLoad(long api, long net)
  {
    if (obj(net) == null) return false;
    boolean driver = false, load = false;
    for (HierAttr t : new HierNet(net).getFlatTerminals())
    {
      if (!placed(t)) continue;
      if (isDriver(t)) driver = true;
      else load = true;
    }
    return driver && load;
  }

  public static boolean RouteApi_canManualRoute(long api, long net)
  {
    return obj(net) != null && !special(net) && !is(net, "FULLY_ROUTED") && RouteApi_hasPlacedDriverAndLoad(api, net);
  }

  // ---- nets, pins and delays -------------------------------------------------------------------

  public static void RouteApi_getAllNets(long api, long startNodes, long out, int maxDepth)
  {
    List<Long> r = list(out);
    for (long cell : fedi.<Long>list(startNodes))
    {
      addNets(obj(cell), maxDepth, r);
    }
  }

  private static void addNets(EngineObject o, int depth, List<Long> out)
  {
    if (o == null || depth < 0) return;
    for (EngineObject c : new ArrayList<>(o.children))
    {
      if (c.kind.equals("net")) out.add(c.handle());
      else if (c.kind.equals("cell")) addNets(c, depth - 1, out);
    }
  }

  public static void RouteApi_getFlatPins(long api, long net, long out)
  {
    List<Long> r = list(out);
    if (obj(net) == null) return;
    for (HierAttr t : new HierNet(net).getFlatTerminals())
    {
      if (t.getKind() == HierAttr.Kind.PIN) r.add(t.getHandle());
    }
  }

  public static void RouteApi_getLoadInstTermsForNet(long api, long net, long out)
  {
    fedi.<Long>list(out).addAll(loads(net));
  }

  public static void RouteApi_getLoadInstTermsForNetProxy(long api, long proxy, long out)
  {
    fedi.<Long>list(out).addAll(loads(netOf(proxy)));
  }

  public static boolean RouteApi_isRouted(long api, long pin)
  {
    if (flag(pin, "ROUTED")) return true;
    HierNet net = obj(pin) == null ? null : new HierAttr(pin).getNet();
    return net != null && state(net.getHandle()).equals("FULLY_ROUTED");
  }

  public static void RouteApi_getRouteStatus(long api, long pins, long out)
  {
    List<Boolean> r = list(out);
    for (long pin : fedi.<Long>list(pins))
    {
      r.add(RouteApi_isRouted(api, pin));
    }
  }

  /** Each pin's DELAY; an estimate (the net is not fully routed) is given negative. */
  public static void RouteApi_getLoadDelays(long api, long net, long pins, long out)
  {
    List<Long> r = list(out);
    boolean estimated = !state(net).equals("FULLY_ROUTED");
    for (long pin : fedi.<Long>list(pins))
    {
      long d = Math.abs(num(prop(pin, "DELAY")));
      r.add(estimated ? -d : d);
    }
  }

  public static void RouteApi_getPullType(long api, long node, long out)
  {
    List<Integer> r = list(out);
    for (String w : prop(node, "PULL_TYPE").trim().split("\\s+"))
    {
      if (!w.isEmpty()) r.add((int) num(w));
    }
  }

  public static long RouteApi_getFirstLogicalNet(long api)
  {
    Model m = model(api);
    List<Long> nets = new ArrayList<>(m.selectedNets);
    for (EngineObject n : nets(api))
    {
      nets.add(n.handle());
    }
    return nets.isEmpty() ? 0 : proxyOf(api, nets.get(0));
  }

  public static long RouteApi_getFirstLoadInstTerm(long api)
  {
    long proxy = RouteApi_getFirstLogicalNet(api);
    List<Long> l = proxy == 0 ? new ArrayList<Long>() : loads(netOf(proxy));
    return l.isEmpty() ? 0 : l.get(0);
  }

  // ---- nodes, arcs, tiles and wires ------------------------------------------------------------

  public static void RouteApi_getNodesAndArcInstancesOfNet(long api, long net, long nodes, long arcs)
  {
    fedi.<Long>list(nodes).addAll(handles(net, "NODES"));
    fedi.<Long>list(arcs).addAll(handles(net, "ARCS"));
  }

  public static void RouteApi_getTilesOfNet(long api, long net, long tiles, boolean allTiles)
  {
    fedi.<Long>list(tiles).addAll(tilesOf(net, allTiles));
  }

  /** The net's TILES; with allTiles also the tiles of its nodes' wires. */
  private static List<Long> tilesOf(long net, boolean allTiles)
  {
    Set<Long> out = new LinkedHashSet<>(handles(net, "TILES"));
    if (allTiles)
    {
      for (long node : handles(net, "NODES"))
      {
        EngineObject n = obj(node);
        for (EngineObject w : n == null ? new ArrayList<EngineObject>() : n.children("wire"))
        {
          if (num(w.getString("TILE", "")) != 0) out.add(num(w.getString("TILE", "")));
        }
      }
    }
    return new ArrayList<>(out);
  }

  public static void RouteApi_getTilesAndNodesAndArcInstancesOfNet(long api, long net, long tiles, long nodes, long arcs, boolean allTiles)
  {
    RouteApi_getTilesOfNet(api, net, tiles, allTiles);
    RouteApi_getNodesAndArcInstancesOfNet(api, net, nodes, arcs);
  }

  public static int RouteApi_getNumTilesOfNet(long api, long net, boolean allTiles)
  {
    return tilesOf(net, allTiles).size();
  }

  public static void RouteApi_getRoutesFromNode(long api, long node, long out)
  {
    List<Long> r = list(out);
    for (long net : netsOfNode(api, node))
    {
      r.add(proxyOf(api, net));
    }
  }

  public static long RouteApi_getFirstNetOfNode(long api, long node)
  {
    List<Long> nets = netsOfNode(api, node);
    return nets.isEmpty() ? 0 : proxyOf(api, nets.get(0));
  }

  public static void RouteApi_getFirstNetOfNodes(long api, long nodes, long out)
  {
    List<Long> r = list(out);
    for (long node : fedi.<Long>list(nodes))
    {
      long p = RouteApi_getFirstNetOfNode(api, node);
      if (p != 0) r.add(p);
    }
  }

  /** A node that more than one net uses. */
  public static boolean RouteApi_hasConflicts(long api, long node)
  {
    return netsOfNode(api, node).size() > 1;
  }

  public static void RouteApi_getConflictNodesOfNet(long api, long net, long out)
  {
    List<Long> r = list(out);
    for (long node : handles(net, "NODES"))
    {
      if (RouteApi_hasConflicts(api, node)) r.add(node);
    }
  }

  public static void RouteApi_getConflictNodesOfNetProxy(long api, long proxy, long out)
  {
    RouteApi_getConflictNodesOfNet(api, netOf(proxy), out);
  }

  public static void RouteApi_getConflictWiresOfNode(long api, long node, long out)
  {
    List<Long> r = list(out);
    EngineObject n = obj(node);
    if (n == null || !RouteApi_hasConflicts(api, node)) return;
    for (EngineObject w : n.children("wire"))
    {
      r.add(w.handle());
    }
  }

  /** The TAG of each net that uses a conflicting node. */
  public static void RouteApi_getConflictWireTagsOfNode(long api, long node, long out)
  {
    List<Long> r = list(out);
    if (!RouteApi_hasConflicts(api, node)) return;
    for (long net : netsOfNode(api, node))
    {
      r.add(num(prop(net, "TAG")));
    }
  }

  public static boolean RouteApi_hasConnboxOfNode(long api, long node)
  {
    return flag(node, "CONNBOX");
  }

  public static boolean RouteApi_hasConnboxOfTile(long api, long tile)
  {
    return !handles(tile, "CONNBOX_NODES").isEmpty();
  }

  public static void RouteApi_getConnboxNodes(long api, long tile, long out)
  {
    fedi.<Long>list(out).addAll(handles(tile, "CONNBOX_NODES"));
  }

  public static void RouteApi_getConnboxWires(long api, long tile, long out)
  {
    List<Long> r = list(out);
    for (long node : handles(tile, "CONNBOX_NODES"))
    {
      EngineObject n = obj(node);
      for (EngineObject w : n == null ? new ArrayList<EngineObject>() : n.children("wire"))
      {
        r.add(w.handle());
      }
    }
  }

  public static boolean RouteApi_hasFeedthruData(long api)
  {
    return !wires("FEEDTHRU").isEmpty();
  }

  public static long RouteApi_findFeedthruWire(long api, int xMin, int xMax, int yMax, int yMin)
  {
    for (EngineObject w : wires("FEEDTHRU"))
    {
      if (inRect(w, xMin, xMax, yMax, yMin)) return w.handle();
    }
    return 0;
  }

  public static boolean RouteApi_hasFeedthruWiresOfTile(long api, int xMin, int xMax, int yMax, int yMin)
  {
    return RouteApi_findFeedthruWire(api, xMin, xMax, yMax, yMin) != 0;
  }

  public static boolean RouteApi_hasFeedthruWiresOfNode(long api, long node)
  {
    return childWire(node, "FEEDTHRU");
  }

  public static long RouteApi_findInterChipJumper(long api, int xMin, int xMax, int yMax, int yMin)
  {
    for (EngineObject w : wires("JUMPER"))
    {
      if (inRect(w, xMin, xMax, yMax, yMin)) return w.handle();
    }
    return 0;
  }

  public static boolean RouteApi_hasInterChipJumpersOfNode(long api, long node)
  {
    return childWire(node, "JUMPER");
  }

  public static boolean RouteApi_hasInterChipJumpersOfTile(long api, long tile)
  {
    for (EngineObject w : wires("JUMPER"))
    {
      if (num(w.getString("TILE", "")) == tile) return true;
    }
    return false;
  }

  public static boolean RouteApi_hasInterChipJumpersOfWireInstance(long api, long wire)
  {
    return flag(wire, "JUMPER");
  }

  public static long RouteApi_getTileFromTag(long api, int tag)
  {
    for (EngineObject t : Engine.all("tile"))
    {
      if (num(t.getString("TAG", "")) == tag) return t.handle();
    }
    return 0;
  }

  private static long hbm(String where, long tiles, long rows)
  {
    List<Integer> t = list(tiles), y = list(rows);
    long first = 0;
    for (EngineObject tile : Engine.all("tile"))
    {
      if (!tile.getString("HBM", "").equalsIgnoreCase(where)) continue;
      t.add((int) num(tile.getString("COLUMN", "")));
      y.add((int) num(tile.getString("ROW", "")));
      if (first == 0) first = tile.handle();
    }
    return first;
  }

  public static long RouteApi_getHBMParams(long api, long tiles, long rows)
  {
    return hbm("top", tiles, rows);
  }

  public static long RouteApi_getBottomHBMParams(long api, long tiles, long rows)
  {
    return hbm("bottom", tiles, rows);
  }

  public static boolean RouteApi_isActiveHBMBlock(long api, int block)
  {
    for (EngineObject t : Engine.all("tile"))
    {
      if (num(t.getString("HBM_BLOCK", "-1")) == block) return flag(t.handle(), "ACTIVE");
    }
    return false;
  }

  /** The routing nodes (wires' nodes) of the tiles in a column/row range. */
  public static long RouteApi_getTotalRouteResourceCount(long api, int xMin, int xMax, int yMin, int yMax)
  {
    Set<Long> nodes = new LinkedHashSet<>();
    for (EngineObject w : Engine.all("wire"))
    {
      EngineObject tile = obj(num(w.getString("TILE", "")));
      if (tile == null || w.parent == null) continue;
      long x = num(tile.getString("COLUMN", "")), y = num(tile.getString("ROW", ""));
      if (x >= xMin && x <= xMax && y >= yMin && y <= yMax) nodes.add(w.parent.handle());
    }
    return nodes.size();
  }

  /** Whether the range holds more routing resources than the limit (the type's value). */
  public static boolean RouteApi_isTotalRouteResourceCountGreaterThan(long api, int limit, int xMin, int xMax, int yMin, int yMax)
  {
    return RouteApi_getTotalRouteResourceCount(api, xMin, xMax, yMin, yMax) > limit;
  }

  // ---- sites and BELs --------------------------------------------------------------------------

  /** The name of the cell placed on the BEL (its CELL), or "". */
  public static String RouteApi_hasPhysicalCell(long api, long bel)
  {
    long cell = num(prop(bel, "CELL"));
    return cell != 0 ? name(cell) : prop(bel, "CELL");
  }

  public static boolean RouteApi_hasInverter(long api, long bel)
  {
    return flag(bel, "HAS_INVERTER");
  }

  /** A site with a pin on a net. */
  public static boolean RouteApi_hasValidRoutedSite(long api, long site)
  {
    EngineObject s = obj(site);
    if (s == null) return false;
    for (EngineObject p : s.children("site_pin"))
    {
      if (num(p.getString("NET", "")) != 0) return true;
    }
    return false;
  }

  // ---- tables (size call, then copy) -----------------------------------------------------------

  public static long RouteApi_getRoutedSiteDataSizeForSite(long api, long site)
  {
    List<TreeTableRow> rows = new ArrayList<>();
    EngineObject s = obj(site);
    for (EngineObject p : s == null ? new ArrayList<EngineObject>() : s.children("site_pin"))
    {
      long net = num(p.getString("NET", ""));
      if (net != 0) rows.add(row(p.name, name(net), state(net)));
    }
    return rows.isEmpty() ? 0 : sizeOf(api, table(Arrays.asList("Pin", "Net", "Route Status"), rows));
  }

  /** The net's nodes in route order, each with its arcs' ends below it. */
  public static long RouteApi_getRouteTreeDataSizeForNet(long api, long net)
  {
    List<TreeTableRow> rows = new ArrayList<>();
    List<Long> arcs = handles(net, "ARCS");
    for (long node : handles(net, "NODES"))
    {
      TreeTableRow.Builder r = TreeTableRow.newBuilder().addValue(name(node)).addValue(prop(node, "DELAY"));
      for (long arc : arcs)
      {
        if (num(prop(arc, "FROM")) == node) r.addChild(row(name(num(prop(arc, "TO"))), prop(arc, "DELAY")));
      }
      rows.add(r.build());
    }
    return rows.isEmpty() ? 0 : sizeOf(api, table(Arrays.asList("Node", "Delay"), rows));
  }

  public static long RouteApi_getSpeedModelDataSizeForNet(long api, long net)
  {
    return speedModel(api, handles(net, "NODES"));
  }

  public static long RouteApi_getSpeedModelDataSizeForLoadCellPin(long api, long pin, long net)
  {
    return speedModel(api, Arrays.asList(pin));
  }

  public static long RouteApi_getSpeedModelDataSizeForNetSegment(long api, long startNode, long endNode, long net)
  {
    return speedModel(api, Arrays.asList(startNode, endNode));
  }

  public static long RouteApi_getSpeedModelDataSizeForNode(long api, long node)
  {
    return speedModel(api, Arrays.asList(node));
  }

  public static long RouteApi_getSpeedModelDataSizeForPip(long api, long arc)
  {
    return speedModel(api, Arrays.asList(arc));
  }

  public static long RouteApi_getTimingArcDataSizeForCell(long api, long cell) { return timingArcs(api, cell); }
  public static long RouteApi_getTimingArcDataSizeForCellPin(long api, long pin) { return timingArcs(api, pin); }
  public static long RouteApi_getTimingArcDataSizeForPlaceLoc(long api, long bel) { return timingArcs(api, bel); }
  public static long RouteApi_getTimingArcDataSizeForPlaceLocPin(long api, long belPin) { return timingArcs(api, belPin); }

  public static void RouteApi_getTreeTableDataByteArray(long api, byte[] out, int size)
  {
    byte[] b = model(api).tableReply;
    System.arraycopy(b, 0, out, 0, Math.min(size, Math.min(b.length, out.length)));
  }

  // ---- route data (size call, then copy) -------------------------------------------------------

  /** The nets a request names (nets, proxies, cells, tags), or every routed net when it names none. */
  private static List<Long> requestedNets(long api, RouteInfo q)
  {
    Set<Long> out = new LinkedHashSet<>(q.getNetsList());
    for (long p : q.getNetProxiesList())
    {
      out.add(netOf(p));
    }
    for (long cell : q.getCellsList())
    {
      List<Long> l = new ArrayList<>();
      addNets(obj(cell), q.hasMaxHierarchyDepth() ? q.getMaxHierarchyDepth() : Integer.MAX_VALUE, l);
      out.addAll(l);
    }
    for (int tag : q.getTagsList())
    {
      for (EngineObject n : nets(api))
      {
        if (num(n.getString("TAG", "")) == tag) out.add(n.handle());
      }
    }
    boolean named = q.getNetsCount() + q.getNetProxiesCount() + q.getCellsCount() + q.getTagsCount() + q.getNodeCount() > 0;
    if (!named)
    {
      for (EngineObject n : nets(api))
      {
        String s = state(n.handle());
        if (!s.equals("NOT_ROUTED") && !s.equals("UNKNOWN_ROUTING") && !s.equals("NOT_ROUTABLE")) out.add(n.handle());
      }
    }
    return new ArrayList<>(out);
  }

  public static long RouteApi_getRouteInfoSize(long api, byte[] request, int length)
  {
    RouteInfo q;
    try
    {
      q = RouteInfo.parseFrom(Arrays.copyOf(request, length));
    }
    catch (Exception e)
    {
      return 0;
    }
    RouteInfo.Builder r = RouteInfo.newBuilder();
    RouteNetData.Builder data = RouteNetData.newBuilder();
    for (long net : requestedNets(api, q))
    {
      data.addEntry(RouteNetEntry.newBuilder().setHandle(recordOf(api, proxyOf(api, net))));
    }
    r.setNetData(data);
    for (long node : q.getNodeList())
    {
      List<Long> nets = netsOfNode(api, node);
      if (q.getRequestRouteNodes())
      {
        r.addRouteNode(RouteNodeInfo.newBuilder().setHandle(node).setName(name(node)).setNet(nets.isEmpty() ? 0 : nets.get(0)));
      }
      if (q.getRequestRouteSolders())
      {
        for (long net : nets)
        {
          r.addRouteSolder(RouteSolderInfo.newBuilder().setHandle(solderOf(node, net)).setNode(node).setNet(net));
        }
      }
    }
    byte[] b = r.build().toByteArray();
    model(api).routeReply = b;
    return data.getEntryCount() == 0 && r.getRouteNodeCount() == 0 && r.getRouteSolderCount() == 0 ? 0 : b.length;
  }

  public static void RouteApi_getRouteInfoByteArray(long api, byte[] out, int size)
  {
    byte[] b = model(api).routeReply;
    System.arraycopy(b, 0, out, 0, Math.min(size, Math.min(b.length, out.length)));
  }

  // ---- manual routing (route solders) ----------------------------------------------------------

  private static long nodeOf(long solder)
  {
    return num(prop(solder, "NODE"));
  }

  /** The nodes one arc away from a node (arcs of kind "arc" FROM it). */
  private static List<Long> next(long node)
  {
    List<Long> out = new ArrayList<>();
    for (EngineObject a : Engine.all("arc"))
    {
      if (num(a.getString("FROM", "")) == node) out.add(num(a.getString("TO", "")));
    }
    return out;
  }

  public static long RouteApi_getConnectedArc(long api, long startSolder, long endSolder)
  {
    long from = nodeOf(startSolder), to = nodeOf(endSolder);
    for (EngineObject a : Engine.all("arc"))
    {
      if (num(a.getString("FROM", "")) == from && num(a.getString("TO", "")) == to) return a.handle();
    }
    return 0;
  }

  /** One candidate path [current, next] per node one arc away from the current solder's node. */
  public static boolean RouteApi_getNeighborRouteSolders(long api, long current, int previousType, int type, boolean wiresOnly, long sinkPin, String userData, long neighbors, long out)
  {
    List<RouteSolderVector> paths = list(out);
    long net = num(prop(current, "NET"));
    for (long node : next(nodeOf(current)))
    {
      RouteSolderVector v = new RouteSolderVector();
      v.add(current);
      v.add(solderOf(node, net));
      paths.add(v);
    }
    return !paths.isEmpty();
  }

  public static void RouteApi_deleteRouteSolderVectors(long api, long array)
  {
    list(array).clear();
  }

  /** Keeps the path under the next path id and hands it back. */
  public static void RouteApi_addRouteSolderPath(long api, long path, int iconType, long neighbors, long out)
  {
    Model m = model(api);
    List<Long> solders = new ArrayList<>(fedi.<Long>list(path));
    synchronized (m)
    {
      m.solderPaths.put(m.nextPathId++, solders);
    }
    fedi.<Long>list(out).addAll(solders);
  }

  public static boolean RouteApi_canRemoveRouteSolders(long api, int iconType, int pathId, long neighbors)
  {
    Model m = model(api);
    synchronized (m)
    {
      return m.solderPaths.containsKey(pathId);
    }
  }

  public static void RouteApi_removeRouteSolders(long api, int iconType, int pathId, long neighbors, long out)
  {
    Model m = model(api);
    List<Long> removed;
    synchronized (m)
    {
      removed = m.solderPaths.remove(pathId);
    }
    if (removed != null) fedi.<Long>list(out).addAll(removed);
  }

  /** The solders of the kept paths on the net, else one solder per node of the net. */
  public static void RouteApi_getRouteSolderList(long api, long net, long pin, long sinkSolder, long out)
  {
    List<Long> r = list(out);
    Model m = model(api);
    synchronized (m)
    {
      for (List<Long> path : m.solderPaths.values())
      {
        for (long s : path)
        {
          if (num(prop(s, "NET")) == net) r.add(s);
        }
      }
    }
    if (r.isEmpty())
    {
      RouteApi_getCandidateBranchStarts(api, net, pin, out);
    }
  }

  public static void RouteApi_getCandidateBranchStarts(long api, long net, long previousSinkPin, long out)
  {
    List<Long> r = list(out);
    for (long node : handles(net, "NODES"))
    {
      r.add(solderOf(node, net));
    }
  }

  public static boolean RouteApi_canAutorouteGap(long api, int tag, long neighbors)
  {
    return fedi.<Long>list(neighbors).size() >= 2;
  }

  /**
   * Routes between the first two neighbor solders along arcs (breadth first); the path's solders go
   * to out. Returns "" when routed, else why not.
   */
  public static String RouteApi_autorouteGap(long api, int tag, boolean disableCost, String userData, long neighbors, long out)
  {
    List<Long> n = list(neighbors);
    if (n.size() < 2) return "Select two route solders to route the gap between.";
    long from = nodeOf(n.get(0)), to = nodeOf(n.get(1)), net = num(prop(n.get(0), "NET"));
    Map<Long, Long> prev = new HashMap<>();
    ArrayDeque<Long> todo = new ArrayDeque<>();
    todo.add(from);
    prev.put(from, 0L);
    while (!todo.isEmpty() && !prev.containsKey(to))
    {
      long node = todo.poll();
      for (long nx : next(node))
      {
        if (!prev.containsKey(nx))
        {
          prev.put(nx, node);
          todo.add(nx);
        }
      }
    }
    if (!prev.containsKey(to)) return "No route found between " + name(from) + " and " + name(to) + ".";
    List<Long> path = new ArrayList<>();
    for (long node = to; node != 0; node = prev.get(node))
    {
      path.add(0, solderOf(node, net));
    }
    fedi.<Long>list(out).addAll(path);
    return "";
  }
}
