/*
 * Stand-in for the native I/O placement interface (JNI class ui.data.grip.grip): a design's I/O
 * placement manager (projecti.Design_getGripMgr), memory-controller ("mig") signal groups and the
 * byte / nibble planner. Built on the engine stand-in: the manager is an engine object; controllers,
 * signal groups, bank bytes and memory signals are its child objects (kinds "controller",
 * "signal_group", "bank_byte", "memory_signal"); a placement sets the net's LOC property to the site's
 * name. Lists are handed back as handles of registered lists (names or handles), as the callers read them.
 */
package ui.data.grip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

public final class grip {

  /** A pending placement of a net at a site (site 0: unplace). */
  static final class Placement {
    final long net;
    final long site;

    Placement(long net, long site) {
      this.net = net;
      this.site = site;
    }
  }

  private grip() {
  }

  private static EngineObject obj(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  private static long handles(List<EngineObject> objects) {
    List<Long> l = Collections.synchronizedList(new ArrayList<>());
    for (EngineObject o : objects) {
      l.add(o.handle());
    }
    return Engine.register(l);
  }

  private static long names(List<String> names) {
    return Engine.register(Collections.synchronizedList(new ArrayList<>(names)));
  }

  @SuppressWarnings("unchecked")
  private static List<String> list(long handle) {
    List<String> l = Engine.get(handle, List.class);
    return l == null ? Collections.<String>emptyList() : new ArrayList<>(l);
  }

  private static List<EngineObject> children(long mgr, String kind) {
    EngineObject m = obj(mgr);
    return m == null ? Collections.<EngineObject>emptyList() : m.children(kind);
  }

  private static EngineObject child(long mgr, String kind, String name) {
    for (EngineObject c : children(mgr, kind)) {
      if (c.name.equals(name)) {
        return c;
      }
    }
    return null;
  }

  private static boolean flag(EngineObject o, String key) {
    Object v = o == null ? null : o.get(key);
    return v != null && (v.toString().equals("1") || v.toString().equalsIgnoreCase("true"));
  }

  // ---- memory controller manager ---------------------------------------------------------------

  public static void GripMgr_loadMigManager(long mgr) {
    EngineObject m = obj(mgr);
    if (m != null) {
      m.set("MIG_LOADED", "1");
    }
  }

  public static void GripMgr_unloadMigManager(long mgr) {
    EngineObject m = obj(mgr);
    if (m != null) {
      m.set("MIG_LOADED", "0");
    }
  }

  /** A design with memory controllers is a mig design. */
  public static boolean GripMgr_isMigDesign(long mgr) {
    return !children(mgr, "controller").isEmpty();
  }

  public static long getControllers(long mgr) {
    return handles(children(mgr, "controller"));
  }

  public static long GripMgr_getMemorySignals(long mgr) {
    return handles(children(mgr, "memory_signal"));
  }

  /** A controller is placed when every net under it has a LOC. */
  public static boolean GripMgr_isControllerPlaced(long mgr, long controller) {
    EngineObject c = obj(controller);
    if (c == null) {
      return false;
    }
    for (EngineObject n : c.children) {
      if (n.get("LOC") == null || n.get("LOC").toString().isEmpty()) {
        return false;
      }
    }
    return true;
  }

  /** The names of a controller's signals that are not connected to the top level (TOP_CONNECTED unset). */
  public static long getMigSigWithoutTopForInstance(long mgr, long controller) {
    List<String> out = new ArrayList<>();
    EngineObject c = obj(controller);
    if (c != null) {
      for (EngineObject n : c.children) {
        if (!flag(n, "TOP_CONNECTED")) {
          out.add(n.name);
        }
      }
    }
    return names(out);
  }

  public static boolean GripMgr_isValidSignalGroup(long mgr, long group) {
    EngineObject g = obj(group);
    return g != null && !g.children.isEmpty();
  }

  /** A signal group is complete when it has as many nets as its WIDTH says (any, without WIDTH). */
  public static boolean GripMgr_isCompleteSignalGroup(long mgr, long group) {
    EngineObject g = obj(group);
    if (g == null) {
      return false;
    }
    Object w = g.get("WIDTH");
    return w == null || g.children.size() >= Integer.parseInt(w.toString());
  }

  /** Whether a signal group or controller may be placed: it is known and not fixed (IS_FIXED). */
  public static boolean isLegal(long mgr, long object) {
    EngineObject o = obj(object);
    return o != null && !flag(o, "IS_FIXED");
  }

  // ---- placement ---------------------------------------------------------------------------------

  public static long new_GripPlacement(long net, long site) {
    return Engine.register(new Placement(net, site));
  }

  public static void delete_GripPlacement(long placement) {
    Engine.release(placement);
  }

  /** Places (or, for site 0, unplaces) the net; "" on success, else the reason. */
  public static String place(long mgr, long placement) {
    Placement p = Engine.get(placement, Placement.class);
    EngineObject net = p == null ? null : obj(p.net);
    if (net == null) {
      return "No net to place";
    }
    if (flag(net, "IS_FIXED")) {
      return "Net '" + net.name + "' is fixed";
    }
    if (p.site == 0) {
      Engine.setProperty(net, "LOC", "");
      return "";
    }
    EngineObject site = obj(p.site);
    if (site == null) {
      return "No site to place '" + net.name + "' on";
    }
    Engine.setProperty(net, "LOC", site.name);
    return "";
  }

  /** Places the nets of a bundle (a list of net handles) at the sites their LOC names. */
  @SuppressWarnings("unchecked")
  public static void placeVec(long mgr, long bundle) {
    List<Object> l = Engine.get(bundle, List.class);
    if (l == null) {
      return;
    }
    for (Object h : l) {
      if (h instanceof Number) {
        EngineObject net = obj(((Number) h).longValue());
        if (net != null && net.get("LOC") != null) {
          Engine.setProperty(net, "LOC", net.get("LOC").toString());
        }
      }
    }
  }

  /**
   * DRC of a net's placement: the list of problems (empty when none). A signal group of the byte
   * planner is checked against its byte group: placed, complete, and no more signals than the byte
   * group has bit lanes.
   */
  public static long drc(long mgr, long net) {
    List<String> out = new ArrayList<>();
    EngineObject n = obj(net);
    if (n == null) {
      out.add("Unknown net");
    } else if (n.kind.equals("signal_group")) {
      drcSignalGroup(mgr, n, out);
    } else if (n.get("LOC") == null || n.get("LOC").toString().isEmpty()) {
      out.add("Net '" + n.name + "' is not placed");
    }
    return names(out);
  }

  private static void drcSignalGroup(long mgr, EngineObject g, List<String> out) {
    Object w = g.get("WIDTH");
    int signals = g.children.size();
    if (w != null && signals < Integer.parseInt(w.toString())) {
      out.add("ERROR: Signal group '" + g.name + "' is incomplete: " + signals + " of " + w + " signals");
    }
    Object b = g.get("BYTE");
    if (b == null) {
      out.add("WARNING: Signal group '" + g.name + "' is not placed in a byte group");
      return;
    }
    for (EngineObject bank : children(mgr, "device_port")) {
      for (EngineObject byteGroup : bank.children("byte_group")) {
        int lanes = byteGroup.children("bitlane").size();
        if (byteGroup.name.equals(b.toString()) && signals > lanes) {
          out.add("ERROR: Signal group '" + g.name + "' has " + signals + " signals but byte group " + b + " has "
              + lanes + " bit lanes");
        }
      }
    }
  }

  /** DRC over all memory signals; the problems go to the engine output. */
  public static void GripMgr_drc__SWIG_1(long mgr) {
    for (EngineObject s : children(mgr, "memory_signal")) {
      for (String p : list(drc(mgr, s.handle()))) {
        Engine.output(p + "\n");
      }
    }
  }

  public static void GripMgr_refresh(long mgr) {
    EngineObject m = obj(mgr);
    if (m != null) {
      Engine.setProperty(m, "REFRESHED", Long.toString(System.currentTimeMillis()));
    }
  }

  // ---- byte / nibble planner -------------------------------------------------------------------

  /** The byte group a signal group is placed in, 0 when none. */
  public static long getPbyte(long mgr, long group) {
    EngineObject g = obj(group);
    Object b = g == null ? null : g.get("BYTE");
    EngineObject bb = b == null ? null : child(mgr, "bank_byte", b.toString());
    return bb == null ? 0 : bb.handle();
  }

  /** The signal group placed in a byte group, 0 when none. */
  public static long getNbyte(long mgr, long byteGroup) {
    EngineObject b = obj(byteGroup);
    if (b == null) {
      return 0;
    }
    for (EngineObject g : children(mgr, "signal_group")) {
      if (b.name.equals(String.valueOf(g.get("BYTE")))) {
        return g.handle();
      }
    }
    return 0;
  }

  /** Names of all bank bytes ("bank:byte"). */
  public static long GripMgr_getBankBytes(long mgr) {
    List<String> out = new ArrayList<>();
    for (EngineObject b : children(mgr, "bank_byte")) {
      out.add(b.name);
    }
    return names(out);
  }

  /** Names of the signals that are not memory signals and sit in a bank's byte. */
  public static long GripMgr_getNonMigSignalForBankByte(long mgr, String bank, String byteName) {
    List<String> out = new ArrayList<>();
    for (EngineObject g : children(mgr, "signal_group")) {
      if ((bank + ":" + byteName).equals(String.valueOf(g.get("BYTE"))) && !flag(g, "IS_MIG")) {
        out.add(g.name);
      }
    }
    return names(out);
  }

  /** The status words of a signal's byte placement: its byte or "UNPLACED". */
  public static long GripMgr_bytePlannerPortStatus(long mgr, long signal) {
    EngineObject s = obj(signal);
    Object b = s == null ? null : s.get("BYTE");
    return names(Collections.singletonList(b == null ? "UNPLACED" : b.toString()));
  }

  /** Places a signal group at the byte the position list names; "" on success. */
  public static String GripMgr_userPlaceinNibblePlanner(long mgr, String signal, long position) {
    EngineObject g = child(mgr, "signal_group", signal);
    List<String> pos = list(position);
    if (g == null) {
      return "Unknown signal '" + signal + "'";
    }
    if (pos.isEmpty() || child(mgr, "bank_byte", pos.get(0)) == null) {
      return "Invalid position for '" + signal + "'";
    }
    Engine.setProperty(g, "BYTE", pos.get(0));
    return "";
  }

  /** Places each named signal group in the first bank byte no group holds; "" when all found a place. */
  public static String GripMgr_autoPlaceinNibblePlanner(long mgr, long signalNames, long unused) {
    List<String> failed = new ArrayList<>();
    for (String name : list(signalNames)) {
      EngineObject g = child(mgr, "signal_group", name);
      if (g == null) {
        failed.add(name);
        continue;
      }
      if (g.get("BYTE") != null) {
        continue;
      }
      EngineObject free = null;
      for (EngineObject b : children(mgr, "bank_byte")) {
        if (getNbyte(mgr, b.handle()) == 0) {
          free = b;
          break;
        }
      }
      if (free == null) {
        failed.add(name);
      } else {
        Engine.setProperty(g, "BYTE", free.name);
      }
    }
    return failed.isEmpty() ? "" : "Could not place: " + String.join(", ", failed);
  }

  public static void GripMgr_unPlaceinNibblePlanner(long mgr, long signalNames) {
    for (String name : list(signalNames)) {
      GripMgr_onUnPlace(mgr, name);
    }
  }

  /** A signal group was unplaced: it holds no byte any more. */
  public static void GripMgr_onUnPlace(long mgr, String name) {
    EngineObject g = child(mgr, "signal_group", name);
    if (g != null && g.properties.remove("BYTE") != null) {
      Engine.setProperty(g, "UNPLACED", "1");
    }
  }

  // ---- I/O instances: memory controllers and the device ports (banks) they sit on ---------------
  // A controller's TYPE ("hard mc" or a soft controller's type) and PERFORMANCE are its properties;
  // the device ports are the manager's children of kind "device_port"; a port a controller holds
  // names it in CONTROLLER (the controller's handle).

  public static String GripMgr_getControllerType(long mgr, long controller) {
    EngineObject c = obj(controller);
    return c == null ? "" : c.getString("TYPE", "");
  }

  public static String GripMgr_getControllerPerformance(long mgr, long controller) {
    EngineObject c = obj(controller);
    return c == null ? "" : c.getString("PERFORMANCE", "");
  }

  /** The handles of the device ports a controller holds. */
  public static long GripMgr_getControllerPorts(long mgr, long controller) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject p : children(mgr, "device_port")) {
      if (Long.valueOf(controller).equals(p.get("CONTROLLER"))) {
        out.add(p);
      }
    }
    return handles(out);
  }

  /** The handles of the device ports a controller can take: the free ones and its own. */
  public static long GripMgr_getAvailablePorts(long mgr, long controller) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject p : children(mgr, "device_port")) {
      Object owner = p.get("CONTROLLER");
      if (owner == null || Long.valueOf(controller).equals(owner)) {
        out.add(p);
      }
    }
    return handles(out);
  }

  @SuppressWarnings("unchecked")
  private static List<Long> handleList(long list) {
    List<Long> l = Engine.get(list, List.class);
    return l == null ? Collections.<Long>emptyList() : new ArrayList<>(l);
  }

  /** Gives a controller exactly these ports; "" on success, else why not (nothing changes then). */
  public static String GripMgr_assignControllerPorts(long mgr, long controller, long ports) {
    EngineObject c = obj(controller);
    if (c == null) {
      return "Unknown controller";
    }
    List<Long> wanted = handleList(ports);
    for (long h : wanted) {
      EngineObject p = obj(h);
      Object owner = p == null ? null : p.get("CONTROLLER");
      if (p == null || (owner != null && !Long.valueOf(controller).equals(owner))) {
        return "Port " + (p == null ? h : p.name) + " is not available for " + c.name;
      }
    }
    if (c.getString("TYPE", "").equalsIgnoreCase("hard mc") && wanted.size() > 1) {
      return "A hard memory controller sits on one port";
    }
    for (EngineObject p : children(mgr, "device_port")) {
      if (Long.valueOf(controller).equals(p.get("CONTROLLER"))) {
        p.properties.remove("CONTROLLER");
      }
    }
    for (long h : wanted) {
      obj(h).set("CONTROLLER", controller);
    }
    return "";
  }

  /** Gives each controller without ports the first free port; "" when all found one. */
  public static String GripMgr_autoAssignControllers(long mgr, long controllers) {
    List<String> failed = new ArrayList<>();
    for (long h : handleList(controllers)) {
      EngineObject c = obj(h);
      if (c == null || !handleList(GripMgr_getControllerPorts(mgr, h)).isEmpty()) {
        continue;
      }
      EngineObject free = null;
      for (EngineObject p : children(mgr, "device_port")) {
        if (p.get("CONTROLLER") == null) {
          free = p;
          break;
        }
      }
      if (free == null) {
        failed.add(c.name);
      } else {
        free.set("CONTROLLER", h);
      }
    }
    return failed.isEmpty() ? "" : "No free port for: " + String.join(", ", failed);
  }

  /** Frees the ports of the controllers. */
  public static void GripMgr_unassignControllers(long mgr, long controllers) {
    List<Long> cs = handleList(controllers);
    for (EngineObject p : children(mgr, "device_port")) {
      if (cs.contains(p.get("CONTROLLER"))) {
        p.properties.remove("CONTROLLER");
      }
    }
  }
}
