/*
 * Stand-in for the design engine: its part library, read from a plain part list that the parameter
 * part.listFile names (set_param part.listFile FILE, or -Dparam.part.listFile=FILE at start). Each
 * line is a record, words separated by blanks, '#' starts a comment, KEY=VALUE words (no blanks;
 * lists separated by commas) add properties:
 *   part NAME FAMILY PACKAGE SPEED [K=V...]   a "part" (family, package, speed; pins: its package's pin count)
 *   bank PACKAGE NAME [K=V...]                an I/O bank of a package
 *   pin PACKAGE NAME BANK [K=V...]            a package pin of a package (IOBANK)
 *   iostandard NAME [K=V...]                  an I/O standard of the library ("iostandard")
 * The pins ("package_pin") and banks ("iobank") of the current part (the open design's PART, else
 * the project's) are the part's children while it is current.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ui.data.common.Params;

public final class PartCommands {

  public static final String PARAM = "part.listFile";

  /** The records of the list read last, and the objects made from it. */
  private static final List<List<String>> records = new ArrayList<>();
  private static final List<EngineObject> made = new ArrayList<>();
  private static final List<EngineObject> device = new ArrayList<>();

  private PartCommands() {
  }

  static void register() {
    Engine.listen(e -> {
      if (e.type.startsWith("PROJECT_") || e.type.equals("DESIGN_OPEN") || e.type.equals("DESIGN_CLOSE")
          || e.type.equals("PROPERTY_CHANGE") && e.args.length > 0 && e.args[0].equals("PART")) {
        loadDevice();
      }
    });
    String file = Params.getInstance().get(PARAM);
    if (file != null) {
      try {
        load(file);
      } catch (TclError e) {
        Engine.output(e.getMessage() + "\n");
      }
    }
  }

  /** Reads a part list in place of the one read before (see the class comment). */
  public static synchronized void load(String file) throws TclError {
    List<List<String>> read = new ArrayList<>();
    List<String> lines;
    try {
      lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: [Device 21-403] Cannot read the part list '" + file + "': " + e.getMessage());
    }
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n).replaceFirst("#.*", "").trim();
      if (line.isEmpty()) {
        continue;
      }
      List<String> w = List.of(line.split("\\s+"));
      int need = List.of("iostandard", "bank", "pin", "part").indexOf(w.get(0)) + 2;
      if (need == 1 || w.size() < need || w.subList(1, need).stream().anyMatch(s -> s.contains("="))) {
        throw new TclError("ERROR: [Device 21-404] " + file + ":" + (n + 1) + ": expected 'part NAME FAMILY PACKAGE SPEED',"
            + " 'bank PACKAGE NAME', 'pin PACKAGE NAME BANK' or 'iostandard NAME', each with KEY=VALUE words; found '" + line + "'");
      }
      read.add(w);
    }
    for (EngineObject o : made) {
      Engine.release(o.handle());
    }
    made.clear();
    records.clear();
    records.addAll(read);
    for (List<String> w : read) {
      if (w.get(0).equals("part")) {
        EngineObject p = props(Engine.create("part", w.get(1), null), w, 5).set("family", w.get(2)).set("package", w.get(3))
            .set("speed", w.get(4));
        p.properties.putIfAbsent("pins", String.valueOf(read.stream().filter(r -> r.get(0).equals("pin") && r.get(1).equals(w.get(3))).count()));
        made.add(p);
      } else if (w.get(0).equals("iostandard")) {
        made.add(props(Engine.create("iostandard", w.get(1), null), w, 2));
      }
    }
    loadDevice();
  }

  private static EngineObject props(EngineObject o, List<String> words, int from) {
    for (String kv : words.subList(from, words.size())) {
      int i = kv.indexOf('=');
      o.set(i < 0 ? kv : kv.substring(0, i), i < 0 ? "1" : kv.substring(i + 1));
    }
    return o;
  }

  /** Makes the banks and pins of the current part's package its children (and drops the others). */
  static synchronized void loadDevice() {
    EngineObject d = DesignCommands.current();
    EngineObject project = ProjectCommands.current();
    String name = d != null ? d.getString("PART", "") : project == null ? "" : project.getString("PART", "");
    EngineObject part = made.stream().filter(p -> p.kind.equals("part") && p.name.equals(name)).findFirst().orElse(null);
    if (part != null && !device.isEmpty() && device.get(0).parent == part) {
      return;
    }
    for (EngineObject o : device) {
      o.reparent(null);
      Engine.release(o.handle());
    }
    device.clear();
    String pkg = part == null ? null : part.getString("package", "");
    for (List<String> w : records) {
      if (w.get(0).equals("bank") && w.get(1).equals(pkg)) {
        device.add(props(Engine.create("iobank", w.get(2), part), w, 3));
      } else if (w.get(0).equals("pin") && w.get(1).equals(pkg)) {
        device.add(props(Engine.create("package_pin", w.get(2), part), w, 4).set("IOBANK", w.get(3)));
      }
    }
  }
}
