/*
 * Stand-in for the native port placement helper of the design engine (JNI class loccmdi). It is not
 * the engine: it places the I/O ports of a list (engine objects of kind "port", handles in a
 * registered list) on the sites of another list (engine objects of kind "site", "bel" of a site, or
 * "package_pin"),
 * pair by pair, by setting the port's PACKAGE_PIN (and IS_FIXED for user placement); unplacing
 * clears it. Auto-placement gives each port without a pin the next free, non-prohibited package
 * pin of the device in name order. Placing on a pin already used by another port fails with an
 * engine error (IllegalStateException), as the native call throws.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;

public final class loccmdi {

  private loccmdi() {
  }

  private static List<EngineObject> objects(long handle) {
    List<EngineObject> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          EngineObject e = o instanceof Long ? Engine.get((Long) o, EngineObject.class) : null;
          if (e != null) {
            out.add(e);
          }
        }
      }
    }
    return out;
  }

  /** The package pin a site stands for: its PACKAGE_PIN, the pin whose SITE it is, or its own name. */
  static String pinOf(EngineObject site) {
    if (site.kind.equals("bel") && site.parent != null) {
      site = site.parent;
    }
    if (site.kind.equals("package_pin")) {
      return site.name;
    }
    String pin = site.getString("PACKAGE_PIN", "");
    if (!pin.isEmpty()) {
      return pin;
    }
    for (EngineObject p : Engine.all("package_pin")) {
      if (p.getString("SITE", "").equals(site.name)) {
        return p.name;
      }
    }
    return site.getString("LOC", site.name);
  }

  private static void changed(List<EngineObject> ports) {
    if (!ports.isEmpty()) {
      long[] h = new long[ports.size()];
      for (int i = 0; i < h.length; i++) {
        h[i] = ports.get(i).handle();
      }
      Engine.fire(new EngineEvent("LOC_CONSTRAINT_MODIFY", "post", h, new String[0]));
    }
  }

  private static Set<String> usedPins(List<EngineObject> except) {
    Set<String> used = new HashSet<>();
    for (EngineObject p : writecmdi.ports()) {
      if (!except.contains(p) && !p.getString("PACKAGE_PIN", "").isEmpty()) {
        used.add(p.getString("PACKAGE_PIN", ""));
      }
    }
    return used;
  }

  private static void place(long signals, long sites) {
    List<EngineObject> ports = objects(signals);
    List<EngineObject> locs = objects(sites);
    Set<String> used = usedPins(ports);
    for (int i = 0; i < ports.size() && i < locs.size(); i++) {
      String pin = pinOf(locs.get(i));
      if (used.contains(pin)) {
        throw new IllegalStateException("ERROR: [Place 30-58] Site " + pin + " is already occupied: cannot place port " + ports.get(i).name);
      }
    }
    for (int i = 0; i < ports.size() && i < locs.size(); i++) {
      ports.get(i).set("PACKAGE_PIN", pinOf(locs.get(i))).set("IS_FIXED", "1");
    }
    changed(ports);
  }

  public static void HTCLocPlaceHelper_placePortsAtSites(long signals, long sites) {
    place(signals, sites);
  }

  public static void HTCLocPlaceHelper_placePortsAtPlaceLocs(long signals, long placeLocs) {
    place(signals, placeLocs);
  }

  public static void HTCLocPlaceHelper_unplacePorts(long signals) {
    List<EngineObject> ports = objects(signals);
    for (EngineObject p : ports) {
      p.properties.remove("PACKAGE_PIN");
      p.properties.remove("IS_FIXED");
    }
    changed(ports);
  }

  public static void HTCLocPlaceHelper_fixPorts(long signals, boolean fixed) {
    List<EngineObject> ports = objects(signals);
    for (EngineObject p : ports) {
      if (!p.getString("PACKAGE_PIN", "").isEmpty()) {
        p.set("IS_FIXED", fixed ? "1" : "0");
      }
    }
    changed(ports);
  }

  private static void autoPlace(List<EngineObject> ports, boolean overwrite) {
    List<EngineObject> todo = new ArrayList<>();
    for (EngineObject p : ports) {
      boolean fixed = "1".equals(p.getString("IS_FIXED", "0"));
      if (p.getString("PACKAGE_PIN", "").isEmpty() || (overwrite && !fixed)) {
        todo.add(p);
      }
    }
    Set<String> used = usedPins(todo);
    List<String> free = new ArrayList<>();
    for (EngineObject pin : Engine.all("package_pin")) {
      if (!used.contains(pin.name) && pin.getString("PROHIBIT", "").isEmpty()) {
        free.add(pin.name);
      }
    }
    free.sort(null);
    for (int i = 0; i < todo.size() && i < free.size(); i++) {
      todo.get(i).set("PACKAGE_PIN", free.get(i)).set("IS_FIXED", "0");
    }
    changed(todo);
  }

  public static void HTCLocPlaceHelper_autoPlacePorts(long signals, boolean visible, boolean overwrite, boolean quiet) {
    autoPlace(objects(signals), overwrite);
  }

  public static void HTCLocPlaceHelper_autoPlaceAllPorts(boolean visible, boolean overwrite) {
    autoPlace(writecmdi.ports(), overwrite);
  }
}
