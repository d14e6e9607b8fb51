package ui.data.device.card;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import engine.Engine;
import engine.EngineObject;
import ui.data.Part;

/**
 * A device (part) that a design targets, e.g. "xc7a35tcpg236-1": an engine object of kind
 * "part", reached through its handle. Its properties are the part's parameters ("family",
 * "package", "speed", "architecture"...) and "pins" (the number of user I/O pins).
 */
public class DaughterCard {

  private final long handle;

  public DaughterCard(long handle) {
    this.handle = handle;
  }

  private EngineObject object() {
    return Engine.get(handle, EngineObject.class);
  }

  public long getHandle() {
    return handle;
  }

  public long nativeHandle() {
    return handle;
  }

  /** The part's name ("" when the handle names no part). */
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The name as shown in lists: the name, with the family when the part has one. */
  public String getDisplayName() {
    String family = getParameter("family");
    return family.isEmpty() ? getName() : getName() + " (" + family + ")";
  }

  /** A parameter of the part ("" when it has none). */
  public String getParameter(String key) {
    EngineObject o = object();
    return o == null || key == null ? "" : o.getString(key, "");
  }

  /** The device of the part (its "device" parameter, else the part's name). */
  public String getDevice() {
    String d = getParameter("device");
    return d.isEmpty() ? getName() : d;
  }

  /** The number of user I/O pins (0 when unknown). */
  public int getPinCount() {
    try {
      return Integer.parseInt(getParameter("pins").trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The architecture of the part. */
  public Part getPart() {
    return new Part(handle);
  }

  /**
   * The id of the first device (in name order) that the engine knows whose name starts with the
   * prefix; when it knows none, the default part (-Dapp.defaultPart) if it matches, else "".
   */
  public static String getDeviceId(String prefix) {
    String p = prefix == null ? "" : prefix.toLowerCase(Locale.ROOT);
    List<String> names = new ArrayList<>();
    for (EngineObject o : Engine.all("part")) {
      names.add(o.name);
    }
    names.sort(String.CASE_INSENSITIVE_ORDER);
    for (String n : names) {
      if (n.toLowerCase(Locale.ROOT).startsWith(p)) {
        return n;
      }
    }
    String dflt = System.getProperty("app.defaultPart", "");
    return dflt.toLowerCase(Locale.ROOT).startsWith(p) ? dflt : "";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DaughterCard && ((DaughterCard) o).handle == handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
