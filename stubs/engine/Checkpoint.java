/*
 * Stand-in for the design engine: its design checkpoint, in the stand-in's own plain text form (not
 * the engine's). One object a line, "KIND PATH PROPERTY VALUE ...", as Tcl words ('#' starts a
 * comment line). "design NAME ..." starts the design's section, "part NAME ..." the section of the
 * part it is made for (its device: tiles, sites, BELs, package pins, I/O banks; objects of a part
 * the engine already holds are kept as they are). The PATH of the other lines names the object
 * below its section, with '/' between the names of its parents (cell u1, pin u1/C, net u1/n1). A
 * pin's or port's NET names its net by that path, a clock's SOURCES the pins or ports it starts at.
 * The design line's NAME is the design's TOP, which names the open design (made unique) and is
 * written back. read() checks the whole file before anything is made; write() writes the same form.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Checkpoint {

  static final Set<String> DESIGN_KINDS = Set.of("cell", "pin", "port", "bus", "interface", "net", "clock",
      "timing_arc", TimingCommands.CONSTRAINT);
  static final Set<String> PART_KINDS = Set.of("tile", "site", "bel", "site_pin", "package_pin", "iobank", "iostandard", "clock_region",
      "device_layer", "lib_cell");
  private static final Set<String> RUNTIME = Set.of("FILE", "TYPE", "IS_MODIFIED");

  /** The design read (not registered yet) and the part section's objects that the engine lacks. */
  final EngineObject design;
  private final List<EngineObject> newParts = new ArrayList<>();
  /** Design kinds of the I/O planner, which go to the design's I/O placement manager; hard IP blocks stay. */
  static final Set<String> GRIP_KINDS = Set.of("controller", "signal_group", "bank_byte", "memory_signal", "device_port");
  private static final Set<String> PLANNER_KINDS = Set.of("hard_ip", "controller", "signal_group", "bank_byte",
      "memory_signal", "device_port", "byte_group", "bitlane");

  private Checkpoint(EngineObject design) {
    this.design = design;
  }

  /** Reads a checkpoint file; a missing file or a bad line is an error and nothing is made. */
  static Checkpoint read(File f) throws TclError {
    List<String> lines;
    try {
      lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: [Common 17-69] Command failed: File '" + f + "' does not exist or cannot be read");
    }
    EngineObject design = null;
    List<EngineObject> made = new ArrayList<>();
    Map<String, EngineObject> paths = new LinkedHashMap<>();
    EngineObject section = null;
    String part = "";
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n).trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String where = "ERROR: [Designutils 20-1] Bad checkpoint line " + (n + 1) + " of '" + f.getName() + "': ";
      List<String> w = Engine.split(line);
      if (w.size() < 2 || w.size() % 2 != 0) {
        throw new TclError(where + "expected KIND PATH and property-value pairs");
      }
      String kind = w.get(0);
      String path = w.get(1);
      EngineObject o;
      if (kind.equals("design") || kind.equals("part")) {
        if (kind.equals("design") && design != null) {
          throw new TclError(where + "a second design");
        }
        o = kind.equals("part") ? Engine.find("part", path) : null;
        section = o = o != null ? o : new EngineObject(kind, path, null);
        design = kind.equals("design") ? section : design;
        part = kind.equals("part") ? path : part;
      } else {
        if (section == null) {
          throw new TclError(where + "no design or part line before it");
        }
        String s = section.kind + "|" + section.name + "|";
        if (!(section.kind.equals("design") ? DESIGN_KINDS : PART_KINDS).contains(kind)
            && !(section.kind.equals("design") && PLANNER_KINDS.contains(kind))) {
          throw new TclError(where + "unknown kind '" + kind + "' in a " + section.kind);
        }
        if (paths.containsKey(s + kind + "|" + path)) {
          throw new TclError(where + "a second " + kind + " '" + path + "'");
        }
        int cut = path.lastIndexOf('/');
        String above = cut < 0 ? "" : path.substring(0, cut);
        EngineObject parent = cut < 0 ? section : null;
        for (String k : new String[] {"cell", "bus", "interface", "tile", "site", "controller", "signal_group", "device_port", "byte_group"}) {
          parent = parent == null ? paths.get(s + k + "|" + above) : parent;
        }
        String name = path.substring(cut + 1);
        if (parent == null || name.isEmpty()) {
          throw new TclError(where + "no cell above '" + path + "'");
        }
        o = parent.handle() != 0 ? child(parent, kind, name) : null;
        paths.put(s + kind + "|" + path, o != null ? o : (o = new EngineObject(kind, name, parent)));
        if (o.handle() == 0 && parent.handle() == 0) {
          parent.children.add(o);
        }
      }
      if (o.handle() != 0) {
        continue; // the engine's own part objects stay as they are
      }
      if (o.parent == null || o.parent.handle() != 0) {
        made.add(o);
      }
      for (int i = 2; i < w.size(); i += 2) {
        o.set(w.get(i), w.get(i + 1));
      }
    }
    if (design == null) {
      throw new TclError("ERROR: [Designutils 20-2] '" + f.getName() + "' is not a design checkpoint: it has no design line");
    }
    if (design.getString("PART", "").isEmpty()) {
      design.set("PART", part);
    }
    Checkpoint cp = new Checkpoint(design);
    made.remove(design);
    cp.newParts.addAll(made);
    cp.check(paths);
    return cp;
  }

  private static EngineObject child(EngineObject parent, String kind, String name) {
    for (EngineObject c : parent.children(kind)) {
      if (c.name.equals(name)) {
        return c;
      }
    }
    return null;
  }

  /** Checks that each NET names a net of the design and each clock's SOURCES its pins or ports. */
  private void check(Map<String, EngineObject> paths) throws TclError {
    String s = "design|" + design.name + "|";
    for (Map.Entry<String, EngineObject> e : paths.entrySet()) {
      EngineObject o = e.getValue();
      String net = o.getString("NET", "");
      if (e.getKey().startsWith(s) && !net.isEmpty() && paths.get(s + "net|" + net) == null) {
        throw new TclError("ERROR: [Designutils 20-3] " + o.kind + " '" + NetlistCommands.hierName(o) + "': no net '" + net + "'");
      }
      String ctl = o.getString("CONTROLLER", "");
      if (e.getKey().startsWith(s) && !ctl.isEmpty() && paths.get(s + "controller|" + ctl) == null) {
        throw new TclError("ERROR: [Designutils 20-3] " + o.kind + " '" + o.name + "': no controller '" + ctl + "'");
      }
      for (String src : e.getKey().startsWith(s + "clock|") ? Engine.split(o.getString("SOURCES", "")) : List.<String>of()) {
        if (paths.values().stream().noneMatch(x -> (x.kind.equals("pin") || x.kind.equals("port")) && NetlistCommands.hierName(x).equals(src))) {
          throw new TclError("ERROR: [Designutils 20-3] clock '" + o.name + "': no pin or port '" + src + "'");
        }
      }
    }
  }

  /**
   * Makes the part objects the engine lacks and moves what was read under the open design d
   * (registered; NET and a clock's SOURCES become the handles of the objects they name, as the
   * engine holds them).
   */
  void attach(EngineObject d) {
    for (EngineObject p : newParts) {
      if (p.parent != null) {
        p.parent.children.add(p);
      }
      registerAll(p);
    }
    for (Map.Entry<String, Object> e : design.properties.entrySet()) {
      if (!RUNTIME.contains(e.getKey())) {
        d.set(e.getKey(), e.getValue());
      }
    }
    if (d.get("TOP") == null) {
      d.set("TOP", design.name); // the design line's name, kept when the open design is named apart
    }
    EngineObject mgr = Engine.get(ui.project.projecti.Design_getGripMgr(d.handle()), EngineObject.class);
    for (EngineObject c : new ArrayList<>(design.children)) {
      c.parent = GRIP_KINDS.contains(c.kind) ? mgr : d;
      c.parent.children.add(c);
      registerAll(c);
    }
    for (EngineObject o : NetlistCommands.all(mgr, null)) {
      EngineObject ctl = o.get("CONTROLLER") instanceof String ? child(mgr, "controller", o.get("CONTROLLER").toString()) : null;
      if (ctl != null) {
        o.set("CONTROLLER", ctl.handle()); // the controller's handle, as the planner compares it
      }
    }
    Map<String, String> handles = new java.util.HashMap<>();
    for (String kind : new String[] {"net", "pin", "port"}) {
      for (EngineObject o : NetlistCommands.all(d, kind)) {
        handles.put(kind + "|" + NetlistCommands.hierName(o), Long.toString(o.handle()));
      }
    }
    for (EngineObject o : NetlistCommands.all(d, null)) {
      if (o.get("NET") != null) {
        o.set("NET", handles.getOrDefault("net|" + o.get("NET"), o.get("NET").toString()));
      }
    }
    for (EngineObject clock : NetlistCommands.all(d, "clock")) {
      List<String> sources = new ArrayList<>();
      for (String s : Engine.split(clock.getString("SOURCES", ""))) {
        sources.add(handles.getOrDefault("pin|" + s, handles.get("port|" + s)));
      }
      clock.set("SOURCES", String.join(" ", sources));
    }
  }

  private static void registerAll(EngineObject o) {
    if (o.handle() == 0) {
      Engine.register(o);
    }
    for (EngineObject c : o.children) {
      registerAll(c);
    }
  }

  /** Writes a design (with its part, when the engine holds it) in the form read() reads. */
  static void write(EngineObject d, File f) throws TclError {
    StringBuilder out = new StringBuilder("# design checkpoint (plain form of the engine stand-in)\n");
    EngineObject part = Engine.find("part", d.getString("PART", ""));
    if (part != null) {
      line(out, part, part.name, part);
      writeBelow(out, part, "", PART_KINDS, part);
    }
    line(out, d, d.getString("TOP", d.name), d);
    writeBelow(out, d, "", DESIGN_KINDS, d);
    writeBelow(out, d, "", Set.of("hard_ip"), d);
    Set<String> planner = new java.util.HashSet<>(PLANNER_KINDS);
    planner.addAll(DESIGN_KINDS); // a controller's or signal group's ports and nets
    writeBelow(out, Engine.get(ui.project.projecti.Design_getGripMgr(d.handle()), EngineObject.class), "", planner, d);
    try {
      Files.write(f.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: [Common 17-70] Cannot write '" + f + "': " + e.getMessage());
    }
  }

  private static void writeBelow(StringBuilder out, EngineObject o, String path, Set<String> kinds, EngineObject top) {
    for (EngineObject c : o.children) {
      if (kinds.contains(c.kind)) {
        String p = path + c.name;
        line(out, c, p, top);
        writeBelow(out, c, p + "/", kinds, top);
      }
    }
  }

  private static void line(StringBuilder out, EngineObject o, String path, EngineObject top) {
    out.append(o.kind).append(' ').append(Engine.quote(path));
    for (Map.Entry<String, Object> e : o.properties.entrySet()) {
      Object v = e.getValue();
      if (o == top && (RUNTIME.contains(e.getKey()) || e.getKey().equals("TOP") && path.equals(v))
          || !(v instanceof String || v instanceof Number || v instanceof Boolean)) {
        continue;
      }
      String value = v.toString();
      if (e.getKey().equals("NET") || e.getKey().equals("SOURCES") || e.getKey().equals("CONTROLLER")) {
        List<String> names = new ArrayList<>();
        for (String h : Engine.split(value)) {
          EngineObject r = h.matches("\\d+") ? Engine.get(Long.parseLong(h), EngineObject.class) : null;
          names.add(Engine.quote(r == null ? h : NetlistCommands.hierName(r)));
        }
        value = String.join(" ", names);
      }
      out.append(' ').append(Engine.quote(e.getKey())).append(' ').append(Engine.quote(value));
    }
    out.append('\n');
  }
}
