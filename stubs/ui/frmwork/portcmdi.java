/*
 * Stand-in for the native I/O port editing interface of the design engine (JNI class portcmdi). It
 * is not the engine: it edits the I/O ports of the current design (engine objects of kind "port";
 * buses "bus" with their bits as "port" children named name[i]; interfaces "interface" holding
 * ports and buses): create, delete, rename, direction, properties, bus ranges, parents, and
 * differential pairs (DIFF_PAIR_PORT / DIFF_PAIR_TYPE P or N on both ports). Every change sends the
 * engine event PORT_CHANGE.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;

public final class portcmdi {

  private portcmdi() {
  }

  private static final String[] DIRECTIONS = {"IN", "OUT", "INOUT"};

  private static String direction(int code) {
    return code >= 0 && code < DIRECTIONS.length ? DIRECTIONS[code] : "IN";
  }

  private static EngineObject design() {
    return engine.DesignCommands.current();
  }

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  private static List<EngineObject> objects(long handle) {
    List<EngineObject> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          EngineObject e = o instanceof Long ? object((Long) o) : null;
          if (e != null) {
            out.add(e);
          }
        }
      }
    }
    return out;
  }

  private static void changed() {
    EngineObject d = design();
    if (d != null) {
      Engine.fire(new EngineEvent("PORT_CHANGE", "post", new long[] {d.handle()}, new String[0]));
    }
  }

  private static boolean exists(String name) {
    EngineObject d = design();
    if (d == null) {
      return false;
    }
    for (EngineObject p : writecmdi.ports()) {
      if (p.name.equals(name)) {
        return true;
      }
    }
    for (EngineObject c : d.children) {
      if ((c.kind.equals("bus") || c.kind.equals("interface")) && c.name.equals(name)) {
        return true;
      }
    }
    return false;
  }

  private static void delete(EngineObject o) {
    for (EngineObject c : new ArrayList<>(o.children)) {
      delete(c);
    }
    o.reparent(null);
    Engine.release(o.handle());
  }

  // ---- ports -----------------------------------------------------------------------------------

  public static void CreatePort(long project, String name, int direction, boolean commit, String interfaceName) {
    EngineObject d = design();
    if (d == null) {
      throw new IllegalStateException("ERROR: [Common 17-53] No open design");
    }
    if (exists(name)) {
      throw new IllegalStateException("ERROR: [Designutils 20-970] Port '" + name + "' already exists");
    }
    Engine.create("port", name, d).set("DIRECTION", direction(direction));
    changed();
  }

  public static void PortDelete(long project, long ports) {
    for (EngineObject p : objects(ports)) {
      EngineObject bus = p.parent != null && p.parent.kind.equals("bus") ? p.parent : null;
      delete(p);
      if (bus != null && bus.children("port").isEmpty()) {
        delete(bus);
      }
    }
    changed();
  }

  public static void RenamePort(long port, String name) {
    EngineObject p = object(port);
    if (p != null && !p.name.equals(name)) {
      if (exists(name)) {
        throw new IllegalStateException("ERROR: [Designutils 20-970] Port '" + name + "' already exists");
      }
      String old = p.name;
      p.name = name;
      if (p.kind.equals("bus")) {
        for (EngineObject bit : p.children("port")) {
          bit.name = name + bit.name.substring(old.length());
        }
      }
      changed();
    }
  }

  public static void SetPortDirection(long port, int direction) {
    EngineObject p = object(port);
    if (p != null) {
      p.set("DIRECTION", direction(direction));
      for (EngineObject bit : p.children("port")) {
        bit.set("DIRECTION", direction(direction));
      }
      changed();
    }
  }

  /** Sets a property on every port; returns the number of ports it could not be set on. */
  public static int PortSetProperty(String property, String value, long ports) {
    int errors = 0;
    for (EngineObject p : objects(ports)) {
      if (p.kind.equals("port") || p.kind.equals("bus")) {
        if (value == null || value.isEmpty()) {
          p.properties.remove(property.toUpperCase());
        } else {
          p.set(property.toUpperCase(), value);
        }
      } else {
        errors++;
      }
    }
    changed();
    return errors;
  }

  // ---- buses -----------------------------------------------------------------------------------

  public static void CreatePortBus(long project, String name, int direction, boolean commit, int left, int right, String interfaceName) {
    EngineObject d = design();
    if (d == null) {
      throw new IllegalStateException("ERROR: [Common 17-53] No open design");
    }
    if (exists(name)) {
      throw new IllegalStateException("ERROR: [Designutils 20-970] Port '" + name + "' already exists");
    }
    EngineObject bus = Engine.create("bus", name, d).set("DIRECTION", direction(direction)).set("LEFT", left).set("RIGHT", right);
    bits(bus, left, right);
    changed();
  }

  private static void bits(EngineObject bus, int left, int right) {
    int step = left >= right ? -1 : 1;
    for (int i = left; ; i += step) {
      Engine.create("port", bus.name + "[" + i + "]", bus).set("DIRECTION", bus.getString("DIRECTION", "IN"))
          .set("BUS_NAME", bus.name).set("BUS_INDEX", i);
      if (i == right) {
        break;
      }
    }
  }

  public static void DeleteBusPort(long project, long buses) {
    for (EngineObject b : objects(buses)) {
      delete(b);
    }
    changed();
  }

  /** null when the range may change: a bus whose placed bits would all stay in the new range. */
  public static String CanEditBusRange(long project, long bus, int left, int right, boolean quiet) {
    EngineObject b = object(bus);
    if (b == null || !b.kind.equals("bus")) {
      return "Not a bus port";
    }
    int lo = Math.min(left, right);
    int hi = Math.max(left, right);
    for (EngineObject bit : b.children("port")) {
      Object idx = bit.get("BUS_INDEX");
      int i = idx == null ? lo : Integer.parseInt(idx.toString());
      if ((i < lo || i > hi) && !bit.getString("PACKAGE_PIN", "").isEmpty()) {
        return "Bit " + bit.name + " is placed on " + bit.getString("PACKAGE_PIN", "") + " and would be removed";
      }
    }
    return null;
  }

  /** Gives the bus the new range: bits in both ranges keep their settings, the others come and go. */
  public static void EditBusRange(long project, long bus, int left, int right, boolean quiet) {
    EngineObject b = object(bus);
    if (b == null) {
      return;
    }
    List<EngineObject> old = new ArrayList<>(b.children("port"));
    b.children.removeAll(old);
    b.set("LEFT", left).set("RIGHT", right);
    int step = left >= right ? -1 : 1;
    for (int i = left; ; i += step) {
      EngineObject keep = null;
      for (EngineObject o : old) {
        if (String.valueOf(i).equals(String.valueOf(o.get("BUS_INDEX")))) {
          keep = o;
        }
      }
      if (keep != null) {
        old.remove(keep);
        b.children.add(keep);
      } else {
        Engine.create("port", b.name + "[" + i + "]", b).set("DIRECTION", b.getString("DIRECTION", "IN"))
            .set("BUS_NAME", b.name).set("BUS_INDEX", i);
      }
      if (i == right) {
        break;
      }
    }
    for (EngineObject o : old) {
      o.parent = null;
      Engine.release(o.handle());
    }
    changed();
  }

  // ---- interfaces ------------------------------------------------------------------------------

  public static void CreatePortInterface(long project, String name, long parent) {
    EngineObject d = design();
    if (d == null) {
      throw new IllegalStateException("ERROR: [Common 17-53] No open design");
    }
    EngineObject p = parent == 0 ? d : object(parent);
    Engine.create("interface", name, p == null ? d : p);
    changed();
  }

  /** Deletes interfaces; their ports go too when asked, else they move up to the design. */
  public static void PortInterfaceDelete(long project, boolean deleteSignals, long interfaces) {
    EngineObject d = design();
    for (EngineObject i : objects(interfaces)) {
      if (!deleteSignals) {
        for (EngineObject c : new ArrayList<>(i.children)) {
          c.reparent(d);
        }
      }
      delete(i);
    }
    changed();
  }

  public static void RenameInterface(long iface, String name) {
    EngineObject i = object(iface);
    if (i != null) {
      i.name = name;
      changed();
    }
  }

  public static void SetParentForPorts(long ports, long parent) {
    EngineObject d = design();
    EngineObject to = parent == 0 ? d : object(parent);
    for (EngineObject p : objects(ports)) {
      EngineObject top = p.parent != null && p.parent.kind.equals("bus") ? p.parent : p;
      top.reparent(to);
    }
    changed();
  }

  public static void SetParentForInterfaces(long interfaces, long parent) {
    EngineObject d = design();
    EngineObject to = parent == 0 ? d : object(parent);
    for (EngineObject i : objects(interfaces)) {
      if (i != to) {
        i.reparent(to);
      }
    }
    changed();
  }

  // ---- differential pairs ----------------------------------------------------------------------

  /** Whether two ports can be a pair; the reason when not is added to the messages list. */
  @SuppressWarnings("unchecked")
  public static boolean ShouldMakeDiffPair(long project, long positive, long negative, long messages) {
    EngineObject p = object(positive);
    EngineObject n = object(negative);
    String why = null;
    if (p == null || n == null) {
      why = "Both ports of a pair must exist";
    } else if (p == n) {
      why = "A port cannot pair with itself";
    } else if (!p.getString("DIFF_PAIR_PORT", "").isEmpty() || !n.getString("DIFF_PAIR_PORT", "").isEmpty()) {
      why = (p.getString("DIFF_PAIR_PORT", "").isEmpty() ? n.name : p.name) + " is already in a differential pair";
    } else if (!p.getString("DIRECTION", "IN").equals(n.getString("DIRECTION", "IN"))) {
      why = p.name + " and " + n.name + " have different directions";
    }
    if (why != null) {
      List<String> l = Engine.get(messages, List.class);
      if (l != null) {
        l.add(why);
      }
    }
    return why == null;
  }

  public static void MakeDiffPair(long project, long positive, long negative) {
    EngineObject p = object(positive);
    EngineObject n = object(negative);
    if (p == null || n == null) {
      return;
    }
    p.set("DIFF_PAIR_PORT", n.name).set("DIFF_PAIR_TYPE", "P");
    n.set("DIFF_PAIR_PORT", p.name).set("DIFF_PAIR_TYPE", "N");
    changed();
  }

  public static void SplitDiffPair(long project, long positive, long negative) {
    for (long h : new long[] {positive, negative}) {
      EngineObject o = object(h);
      if (o != null) {
        o.properties.remove("DIFF_PAIR_PORT");
        o.properties.remove("DIFF_PAIR_TYPE");
      }
    }
    changed();
  }
}
