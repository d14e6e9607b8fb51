/*
 * Stand-in for the store server (the hubs of downloadable boards and example designs): it serves
 * the items of a local store folder, which the parameter xhub.storeDir names (set_param, or
 * -Dparam.xhub.storeDir). The folder holds one file per hub, HUB.xitems, one item a line as Tcl
 * words: NAME PROPERTY VALUE ... (vendor, display_name, revision, category, description; a board
 * also board_name, part, image; supported false: this release cannot install it); '#' starts a
 * comment. Reading it makes each hub an engine object of kind "xhub_catalog" with its items
 * ("xhub_item"); a line whose last property has no value is left out with a warning. What is
 * installed from the store is recorded in the folder's file "installed" (HUB NAME REVISION a line).
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.common.Params;

public final class StoreFolder {

  public static final String PARAM = "xhub.storeDir";

  private StoreFolder() {
  }

  /** Reads the store folder into the engine's hubs; returns why there is no store, or null. */
  public static synchronized String read() {
    File folder = folder();
    File[] files = folder == null ? null : folder.listFiles((d, n) -> n.endsWith(".xitems"));
    if (files == null) {
      return folder == null ? "No store folder is set (set_param " + PARAM + " DIR)."
          : "The store folder '" + folder + "' (" + PARAM + ") does not exist.";
    }
    Arrays.sort(files);
    Map<String, String> installed = installed(folder);
    for (File f : files) {
      String hubName = f.getName().substring(0, f.getName().length() - ".xitems".length());
      EngineObject hub = Engine.find("xhub_catalog", hubName);
      hub = hub != null ? hub : Engine.create("xhub_catalog", hubName, null);
      List<String> lines;
      try {
        lines = Files.readAllLines(f.toPath());
      } catch (IOException e) {
        Engine.output("WARNING: [Store 1-1] " + f + " cannot be read: " + e.getMessage());
        continue;
      }
      Set<String> names = new HashSet<>();
      for (int i = 0; i < lines.size(); i++) {
        List<String> w = Engine.split(lines.get(i).trim());
        if (w.isEmpty() || w.get(0).startsWith("#")) {
          continue;
        }
        if (w.size() % 2 == 0) {
          Engine.output("WARNING: [Store 1-2] " + f.getName() + " line " + (i + 1) + ": property '" + w.get(w.size() - 1)
              + "' has no value; the item is left out.");
          continue;
        }
        EngineObject item = null;
        for (EngineObject c : hub.children("xhub_item")) {
          item = c.name.equals(w.get(0)) ? c : item;
        }
        item = item != null ? item : Engine.create("xhub_item", w.get(0), hub);
        item.properties.clear();
        for (int k = 1; k < w.size(); k += 2) {
          item.set(w.get(k), w.get(k + 1));
        }
        String revision = installed.get(key(item));
        if (revision != null) {
          item.set("installed_version", revision);
        }
        names.add(item.name);
      }
      for (EngineObject c : hub.children("xhub_item")) {
        if (!names.contains(c.name)) {
          hub.children.remove(c);
          Engine.release(c.handle());
        }
      }
    }
    return null;
  }

  /** Installs (a revision) or removes (null) an item: its installed_version, and the folder's record. */
  public static synchronized void setInstalled(EngineObject item, String revision) {
    if (revision == null) {
      item.properties.remove("installed_version");
    } else {
      item.set("installed_version", revision);
    }
    File folder = folder();
    if (folder == null || item.parent == null || !new File(folder, item.parent.name + ".xitems").isFile()) {
      return;
    }
    Map<String, String> installed = installed(folder);
    if (revision == null) {
      installed.remove(key(item));
    } else {
      installed.put(key(item), revision);
    }
    List<String> lines = new ArrayList<>();
    for (Map.Entry<String, String> e : installed.entrySet()) {
      lines.add(e.getKey() + " " + Engine.quote(e.getValue()));
    }
    try {
      Files.write(new File(folder, "installed").toPath(), lines);
    } catch (IOException e) {
      Engine.output("WARNING: [Store 1-3] The install record of '" + folder + "' cannot be written: " + e.getMessage());
    }
  }

  private static File folder() {
    String dir = Params.getInstance().get(PARAM);
    return dir == null || dir.trim().isEmpty() ? null : new File(dir.trim());
  }

  /** An item's key in the install record: its hub and name as Tcl words. */
  private static String key(EngineObject item) {
    return Engine.quote(item.parent.name) + " " + Engine.quote(item.name);
  }

  /** The keys of the installed items to their revisions, from the folder's record. */
  private static Map<String, String> installed(File folder) {
    Map<String, String> out = new LinkedHashMap<>();
    try {
      for (String line : Files.readAllLines(new File(folder, "installed").toPath())) {
        List<String> w = Engine.split(line);
        if (w.size() == 3) {
          out.put(Engine.quote(w.get(0)) + " " + Engine.quote(w.get(1)), w.get(2));
        }
      }
    } catch (IOException e) {
      // nothing installed yet
    }
    return out;
  }
}
