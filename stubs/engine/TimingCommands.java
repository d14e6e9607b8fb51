/*
 * Stand-in for the design engine: the timing exception commands set_false_path, set_max_delay,
 * set_multicycle_path and set_bus_skew on the current design, get_clocks and report_clock_interaction. The clocks are the design's children of kind
 * "clock"; get_clocks returns the names asked for (every clock without a name) and refuses an
 * unknown one. A constraint is kept as a child of kind "timing_constraint" of the design, with its
 * TYPE (the command), FROM and TO (clock names), VALUE, DATAPATH_ONLY and COMMAND (its text).
 * paths() finds the register-to-register paths of the design's netlist and their delays, and
 * report_timing_summary sums up their slacks, report_timing lists the worst of them. readXdc reads a
 * constraint file; delete_timing_constraints and replace_timing_constraint change the constraints.
 * A constraint made or deleted sends TIMING_CONSTRAINT_CHANGE about the design.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

public final class TimingCommands {

  public static final String CONSTRAINT = "timing_constraint";

  private TimingCommands() {
  }

  static void register() {
    Engine.command("get_clocks", TimingCommands::getClocks);
    Engine.command("report_clock_interaction", TimingCommands::reportClockInteraction);
    Engine.command("report_timing_summary", TimingCommands::reportTimingSummary);
    Engine.command("report_timing", TimingCommands::reportTiming);
    Engine.command("delete_timing_constraints", TimingCommands::delete);
    Engine.command("replace_timing_constraint", TimingCommands::replace);
    for (String cmd : EXCEPTIONS) {
      Engine.command(cmd, args -> constrain(cmd, args));
    }
  }

  private static EngineObject design(String cmd) throws TclError {
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: " + cmd + ": no open design");
    }
    return design;
  }

  private static String getClocks(List<String> args) throws TclError {
    EngineObject design = design("get_clocks");
    if (args.stream().anyMatch(a -> a.startsWith("-"))) {
      // -of_objects, -filter, -regexp...: the options of the netlist queries
      return NetlistCommands.query("clock", design.children("clock"), args);
    }
    List<String> names = new ArrayList<>();
    if (args.isEmpty()) {
      for (EngineObject c : design.children("clock")) {
        names.add(Engine.quote(c.name));
      }
    }
    for (String a : args) {
      boolean found = false;
      for (EngineObject c : design.children("clock")) {
        found |= c.name.equals(a);
      }
      if (!found) {
        throw new TclError("ERROR: get_clocks: no clock matches '" + a + "'");
      }
      names.add(Engine.quote(a));
    }
    return String.join(" ", names);
  }

  private static String constrain(String cmd, List<String> args) throws TclError {
    EngineObject design = design(cmd);
    String from = null;
    String to = null;
    String value = null;
    boolean datapathOnly = false;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-from") && i + 1 < args.size()) {
        from = args.get(++i);
      } else if (a.equals("-to") && i + 1 < args.size()) {
        to = args.get(++i);
      } else if (a.equals("-datapath_only") && cmd.equals("set_max_delay")) {
        datapathOnly = true;
      } else if ((a.equals("-setup") || a.equals("-hold")) && cmd.equals("set_multicycle_path")) {
        // the check the multiplier is for; it stays in the kept COMMAND
      } else if (!a.startsWith("-") && value == null) {
        value = a;
      } else {
        throw new TclError("ERROR: " + cmd + ": unknown option '" + a + "'");
      }
    }
    if (from == null && to == null) {
      throw new TclError("ERROR: " + cmd + ": -from or -to is needed");
    }
    if (!cmd.equals("set_false_path")) {
      try {
        Double.parseDouble(value == null ? "" : value);
      } catch (NumberFormatException e) {
        throw new TclError("ERROR: " + cmd + ": a numeric value is needed");
      }
    }
    List<String> words = new ArrayList<>(List.of(cmd));
    for (String a : args) {
      words.add(Engine.quote(a));
    }
    EngineObject c = Engine.create(CONSTRAINT, cmd + "_" + (design.children(CONSTRAINT).size() + 1), design);
    c.set("TYPE", cmd).set("FROM", from == null ? "" : from).set("TO", to == null ? "" : to)
        .set("VALUE", value == null ? "" : value).set("DATAPATH_ONLY", String.valueOf(datapathOnly))
        .set("COMMAND", String.join(" ", words));
    if (source != null) {
      c.set("FILE", source[0]).set("LINE", source[1]).set("COMMAND", source[2]);
    }
    Engine.fire(EngineEvent.post("TIMING_CONSTRAINT_CHANGE", design.handle()));
    return "";
  }

  /** The timing exception commands, whose constraints the design keeps. */
  private static final List<String> EXCEPTIONS = List.of("set_false_path", "set_max_delay", "set_bus_skew", "set_multicycle_path");

  /** Where the constraint command being run comes from (FILE, LINE, its text), null when from no file. */
  private static String[] source;

  /**
   * Reads a constraint file into the current design: runs its commands in order (with exceptionsOnly,
   * as a design opened in a project and read_xdc read its timing constraints, only the timing
   * exceptions; read_xdc reads the ports' properties itself), each with the line it starts on, and
   * the constraints they make keep the file, the line and the command's text. A command that fails
   * is a critical warning naming the file and line, and the reading goes on.
   */
  public static void readXdc(java.io.File f, boolean exceptionsOnly) {
    List<String> lines;
    try {
      lines = java.nio.file.Files.readAllLines(f.toPath(), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      criticalWarning("cannot read constraint file '" + f + "'");
      return;
    }
    StringBuilder cmd = new StringBuilder();
    int first = 0;
    int depth = 0;
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n);
      first = cmd.length() == 0 ? n + 1 : first;
      cmd.append(line).append('\n');
      for (char ch : line.toCharArray()) {
        depth += ch == '{' || ch == '[' ? 1 : ch == '}' || ch == ']' ? -1 : 0;
      }
      if (depth > 0 || line.endsWith("\\")) {
        continue;
      }
      String text = cmd.toString().replace("\\\n", " ").trim();
      cmd.setLength(0);
      depth = 0;
      if (text.isEmpty() || text.startsWith("#") || exceptionsOnly && !EXCEPTIONS.contains(text.split("\\s+")[0])) {
        continue;
      }
      source = new String[] {f.getPath(), String.valueOf(first), text};
      try {
        Engine.run(text);
      } catch (TclError e) {
        criticalWarning(e.getMessage() + " [" + f.getPath() + ":" + first + "]");
      } finally {
        source = null;
      }
    }
  }

  /** A critical warning of a constraint file: printed, and kept among the session's messages (Window > Messages). */
  private static void criticalWarning(String text) {
    Engine.output("CRITICAL WARNING: [Designutils 20-1307] " + text + "\n");
    ui.data.msgmgr.messagemanageri.sendMessage(ui.data.msgmgr.messagemanageri.getRootMsgSrcHandle(), "Designutils 20-1307",
        ui.data.msgmgr.messagemanageri.CRITICAL_WARNING, text, false, "");
  }

  /** A timing constraint of the design by its handle or name. */
  private static EngineObject constraint(EngineObject design, String word, String cmd) throws TclError {
    for (EngineObject c : design.children(CONSTRAINT)) {
      if (word.equals(String.valueOf(c.handle())) || word.equals(c.name)) {
        return c;
      }
    }
    throw new TclError("ERROR: " + cmd + ": no timing constraint '" + word + "' in the current design");
  }

  /** delete_timing_constraints CONSTRAINT...: removes timing constraints (handles or names) of the current design. */
  private static String delete(List<String> args) throws TclError {
    EngineObject design = design("delete_timing_constraints");
    List<EngineObject> gone = new ArrayList<>();
    for (String a : BuiltinCommands.options(args)) {
      gone.add(constraint(design, a, "delete_timing_constraints"));
    }
    for (EngineObject c : gone) {
      design.children.remove(c);
      Engine.release(c.handle());
    }
    Engine.fire(EngineEvent.post("TIMING_CONSTRAINT_CHANGE", design.handle()));
    return "";
  }

  /**
   * replace_timing_constraint CONSTRAINT COMMAND: runs the constraint command in the place of a
   * timing constraint: the constraint it makes keeps the old one's FILE, LINE and place among the
   * design's constraints, and the old one is removed. A command that fails or makes no constraint
   * is an error and changes nothing.
   */
  private static String replace(List<String> args) throws TclError {
    EngineObject design = design("replace_timing_constraint");
    List<String> a = BuiltinCommands.options(args);
    if (a.size() != 2) {
      throw new TclError("wrong # args: should be \"replace_timing_constraint constraint command\"");
    }
    EngineObject old = constraint(design, a.get(0), "replace_timing_constraint");
    int before = design.children(CONSTRAINT).size();
    source = new String[] {old.getString("FILE", ""), old.getString("LINE", ""), a.get(1).trim()};
    try {
      Engine.run(a.get(1));
    } finally {
      source = null;
    }
    List<EngineObject> all = design.children(CONSTRAINT);
    if (all.size() != before + 1) {
      throw new TclError("ERROR: replace_timing_constraint: '" + a.get(1).trim() + "' makes no timing constraint");
    }
    EngineObject made = all.get(all.size() - 1);
    design.children.remove(made);
    design.children.set(design.children.indexOf(old), made);
    Engine.release(old.handle());
    return "";
  }

  /** The kind of the pairs a clock interaction report leaves under the design. */
  public static final String CLOCK_INTERACTION = "clock_interaction";

  /**
   * report_clock_interaction [-name N]: one "clock_interaction" child of the design per source and
   * destination clock (the last report's pairs are replaced), with SOURCE, DESTINATION,
   * CLASSIFICATION, EDGES, REQUIREMENT and HOLD_REQUIREMENT. A set_false_path between the two
   * clocks makes the pair "Ignored"; two clocks of one period are "Safe" when they are the same
   * clock and "Timed" otherwise, other periods are "Timed (unsafe)". REQUIREMENT is
   * the setup requirement (see reportTimingSummary); the paths between the two clocks give WNS,
   * TNS, TNS_FAILING, TNS_TOTAL and WHS, THS, THS_FAILING, THS_TOTAL (see figures).
   */
  private static String reportClockInteraction(List<String> args) throws TclError {
    EngineObject design = design("report_clock_interaction");
    for (int i = 0; i < args.size(); i++) {
      if (args.get(i).equals("-name") && i + 1 < args.size()) {
        i++;
      } else {
        throw new TclError("ERROR: report_clock_interaction: unknown option '" + args.get(i) + "'");
      }
    }
    for (EngineObject old : new ArrayList<>(design.children(CLOCK_INTERACTION))) {
      design.children.remove(old);
      Engine.release(old.handle());
    }
    List<EngineObject> clocks = design.children("clock");
    List<EngineObject> timed = timedPaths(design);
    StringBuilder out = new StringBuilder();
    for (EngineObject src : clocks) {
      for (EngineObject dst : clocks) {
        String classification;
        if (falsePath(design, src.name, dst.name)) {
          classification = "Ignored";
        } else if (src.getString("PERIOD", "").equals(dst.getString("PERIOD", ""))) {
          classification = src == dst ? "Safe" : "Timed";
        } else {
          classification = "Timed (unsafe)";
        }
        EngineObject pair = Engine.create(CLOCK_INTERACTION, src.name + ":" + dst.name, design);
        Double req = classification.equals("Ignored") ? null : requirement(design, src.name, dst.name);
        pair.set("SOURCE", src.name).set("DESTINATION", dst.name).set("CLASSIFICATION", classification)
            .set("REQUIREMENT", req == null ? "" : String.format(java.util.Locale.ROOT, "%.3f", req))
            .set("HOLD_REQUIREMENT", req == null ? "" : "0.000").set("EDGES", req == null ? "" : "rise - rise");
        List<EngineObject> between = new ArrayList<>();
        for (EngineObject p : timed) {
          if (p.getString("src_clock", "").equals(src.name) && p.getString("dst_clock", "").equals(dst.name)) {
            between.add(p);
          }
        }
        figures(pair, "WNS", "TNS", "TNS", "setup_slack", between);
        figures(pair, "WHS", "THS", "THS", "hold_slack", between);
        out.append(src.name).append(' ').append(dst.name).append(' ').append(classification).append('\n');
      }
    }
    return out.toString();
  }

  private static boolean falsePath(EngineObject design, String from, String to) {
    for (EngineObject c : design.children(CONSTRAINT)) {
      if ("set_false_path".equals(c.getString("TYPE", "")) && names(c.getString("FROM", ""), from)
          && names(c.getString("TO", ""), to)) {
        return true;
      }
    }
    return false;
  }

  /** The kind of the timing paths the stand-in finds in a design (see paths). */
  public static final String PATH = "timing_path";
  /** The kind of a path's children, one per cell and net it passes in order, whose "node" is the cell's or net's netlist node. */
  public static final String PATH_NODE = "path_node";

  /**
   * The timing paths of the design, found again each call (a path found again keeps its object and
   * handle, which reports and suggestion rows hold; the others are released): the registers of a
   * clock are the cells with an input pin on the net of one of the clock's SOURCES (that pin is
   * their clock pin); a path starts at a register's clock pin and goes from its output
   * pins through nets (and the input to output pins of the cells that are not registers) to an
   * input pin of a register that is not its clock pin. Each is a "timing_path" child of the design
   * with start_point / startpoint, end_point / endpoint (pin names, *_type "pin"), src_clock and
   * dst_clock, and delay: the data path delay in ps, the NET_DELAY (ns) of the pins it reaches and
   * the largest DELAY (ns) of the "timing_arc"s of the cells it passes (the launching register's
   * included), the largest where routes meet; its PATH_NODE children are the cells and nets of that route.
   */
  public static List<EngineObject> paths(EngineObject design) {
    java.util.Map<String, EngineObject> kept = new java.util.HashMap<>();
    for (EngineObject old : new ArrayList<>(design.children(PATH))) {
      design.children.remove(old);
      kept.put(old.getString("startpoint", "") + " " + old.getString("endpoint", ""), old);
    }
    java.util.Map<String, List<EngineObject>> loads = new java.util.HashMap<>();
    for (EngineObject pin : NetlistCommands.all(design, "pin")) {
      if ("IN".equalsIgnoreCase(pin.getString("DIRECTION", "")) && pin.get("NET") != null) {
        loads.computeIfAbsent(pin.get("NET").toString(), k -> new ArrayList<>()).add(pin);
      }
    }
    java.util.Map<EngineObject, EngineObject> clockPin = new java.util.LinkedHashMap<>();
    java.util.Map<EngineObject, EngineObject> clockOf = new java.util.HashMap<>();
    for (EngineObject clock : design.children("clock")) {
      for (String source : clock.getString("SOURCES", "").split("[\\s,]+")) {
        EngineObject s = source.matches("\\d+") ? Engine.get(Long.parseLong(source), EngineObject.class) : null;
        Object net = s == null ? null : s.get("NET");
        for (EngineObject pin : net == null ? new ArrayList<EngineObject>() : loads.getOrDefault(net.toString(), new ArrayList<>())) {
          if (pin.parent != null && pin.parent.kind.equals("cell") && !clockPin.containsKey(pin.parent)) {
            clockPin.put(pin.parent, pin);
            clockOf.put(pin.parent, clock);
          }
        }
      }
    }
    List<EngineObject> out = new ArrayList<>();
    for (java.util.Map.Entry<EngineObject, EngineObject> launch : clockPin.entrySet()) {
      java.util.Deque<EngineObject> cells = new java.util.ArrayDeque<>(List.of(launch.getKey()));
      java.util.Set<EngineObject> seen = new java.util.HashSet<>();
      java.util.Map<EngineObject, Double> arrival = new java.util.HashMap<>();
      java.util.Map<EngineObject, List<EngineObject>> route = new java.util.HashMap<>(); // the cells and nets to a cell's arrival
      arrival.put(launch.getKey(), cellDelay(launch.getKey()));
      route.put(launch.getKey(), List.of(launch.getKey()));
      while (!cells.isEmpty()) {
        EngineObject driver = cells.poll();
        for (EngineObject o : driver.children("pin")) {
          if (!"OUT".equalsIgnoreCase(o.getString("DIRECTION", "")) || o.get("NET") == null) {
            continue;
          }
          for (EngineObject pin : loads.getOrDefault(o.get("NET").toString(), new ArrayList<>())) {
            EngineObject cell = pin.parent;
            if (!seen.add(pin) || cell == null || !cell.kind.equals("cell")) {
              continue;
            }
            double at = arrival.get(driver) + number(pin.getString("NET_DELAY", ""));
            if (!clockPin.containsKey(cell)) {
              if (arrival.merge(cell, at + cellDelay(cell), Math::max) == at + cellDelay(cell)) {
                route.put(cell, routeTo(route.get(driver), o, cell));
              }
              cells.add(cell);
            } else if (clockPin.get(cell) != pin) {
              String from = NetlistCommands.hierName(launch.getValue());
              String to = NetlistCommands.hierName(pin);
              EngineObject p = kept.remove(from + " " + to);
              if (p == null) {
                p = Engine.create(PATH, "Path " + (out.size() + 1), design);
              } else {
                p.name = "Path " + (out.size() + 1);
                p.properties.clear();
                design.children.add(p);
              }
              p.set("start_point", from).set("startpoint", from).set("startpoint_type", "pin")
                  .set("end_point", to).set("endpoint", to).set("endpoint_type", "pin")
                  .set("src_clock", clockOf.get(launch.getKey()).name).set("dst_clock", clockOf.get(cell).name)
                  .set("delay", String.valueOf(Math.round(at * 1000.0)));
              p.children.forEach(c -> Engine.release(c.handle()));
              p.children.clear();
              for (EngineObject n : routeTo(route.get(driver), o, cell)) {
                Engine.create(PATH_NODE, n.name, p).set("node", ui.data.ahier.HierNode2.of(n.handle()));
              }
              out.add(p);
            }
          }
        }
      }
    }
    for (EngineObject old : kept.values()) {
      Engine.release(old.handle());
    }
    return out;
  }

  /** A route on to a cell through the net on a driver's output pin (its NET handle). */
  private static List<EngineObject> routeTo(List<EngineObject> route, EngineObject pin, EngineObject cell) {
    List<EngineObject> out = new ArrayList<>(route);
    String net = String.valueOf(pin.get("NET"));
    if (net.matches("\\d+") && Engine.get(Long.parseLong(net), EngineObject.class) != null) {
      out.add(Engine.get(Long.parseLong(net), EngineObject.class));
    }
    out.add(cell);
    return out;
  }

  /** The largest DELAY (ns) of a cell's timing arcs, 0 without any. */
  private static double cellDelay(EngineObject cell) {
    double d = 0.0;
    for (EngineObject arc : cell.children("timing_arc")) {
      d = Math.max(d, number(arc.getString("DELAY", "")));
    }
    return d;
  }

  private static double number(String value) {
    try {
      return value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim());
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }

  /** The kind of a timing summary report under the design, and of its groups. */
  public static final String SUMMARY = "timing_summary";
  public static final String SUMMARY_GROUP = "timing_group";

  /**
   * report_timing_summary [-delay_type max|min|min_max] [-name N] [-file F]: times the paths of
   * the design (see paths) and keeps the result as a "timing_summary" child N of the design (a
   * report of the same name is replaced) holding one "timing_group" for the whole design (RELATION
   * DESIGN), one per clock with paths inside it (INTRA_CLOCK) and one per pair of clocks with paths
   * between them (INTER_CLOCK), with FROM_CLOCK, TO_CLOCK and the figures of the checks asked
   * for: WNS, TNS, SETUP_FAILING, SETUP_TOTAL, SETUP_UNCONSTRAINED and WHS, THS, HOLD_FAILING,
   * HOLD_TOTAL, HOLD_UNCONSTRAINED (slacks in ns, counts of endpoints, TNS/THS the sums of the
   * negative worst slacks of the endpoints). A path's setup requirement is the period of its clock,
   * between two clocks the smallest distance of their rising edges (both start at 0), or the value
   * of a set_max_delay between them; its hold requirement is 0 (the stand-in has no clock skew).
   * Paths under a set_false_path are not timed; paths of a clock without PERIOD are unconstrained.
   * Each timed path keeps its setup_slack and hold_slack. The result (and -file) is the design's
   * summary table: a header line and a value line with '|' between cells.
   */
  private static String reportTimingSummary(List<String> args) throws TclError {
    EngineObject design = design("report_timing_summary");
    String name = null;
    String file = null;
    String delayType = "min_max";
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-name") && i + 1 < args.size()) {
        name = args.get(++i);
      } else if (a.equals("-file") && i + 1 < args.size()) {
        file = args.get(++i);
      } else if (a.equals("-delay_type") && i + 1 < args.size() && List.of("max", "min", "min_max").contains(args.get(i + 1))) {
        delayType = args.get(++i);
      } else {
        throw new TclError("ERROR: report_timing_summary: unknown option '" + a + "'");
      }
    }
    if (name == null) {
      name = "timing_1";
    }
    for (EngineObject old : new ArrayList<>(design.children(SUMMARY))) {
      if (old.name.equals(name)) {
        design.children.remove(old);
        Engine.release(old.handle());
      }
    }
    boolean setup = !delayType.equals("min");
    boolean hold = !delayType.equals("max");
    EngineObject report = Engine.create(SUMMARY, name, design).set("DELAY_TYPE", delayType);
    java.util.Map<String, List<EngineObject>> groups = new java.util.LinkedHashMap<>();
    groups.put("", new ArrayList<>());
    for (EngineObject p : timedPaths(design)) {
      String src = p.getString("src_clock", "");
      String dst = p.getString("dst_clock", "");
      groups.get("").add(p);
      groups.computeIfAbsent(src.equals(dst) ? src : src + ":" + dst, k -> new ArrayList<>()).add(p);
    }
    String table = "";
    for (java.util.Map.Entry<String, List<EngineObject>> g : groups.entrySet()) {
      String[] clocks = g.getKey().split(":", -1);
      EngineObject group = Engine.create(SUMMARY_GROUP, g.getKey().isEmpty() ? "design" : g.getKey(), report);
      group.set("RELATION", g.getKey().isEmpty() ? "DESIGN" : clocks.length == 1 ? "INTRA_CLOCK" : "INTER_CLOCK")
          .set("FROM_CLOCK", clocks[0]).set("TO_CLOCK", clocks[clocks.length - 1]);
      String setupFigures = setup ? figures(group, "WNS", "TNS", "SETUP", "setup_slack", g.getValue()) : "|  |  |  |  ";
      String holdFigures = hold ? figures(group, "WHS", "THS", "HOLD", "hold_slack", g.getValue()) : "|  |  |  |  ";
      if (g.getKey().isEmpty()) {
        table = "| WNS(ns) | TNS(ns) | TNS Failing Endpoints | TNS Total Endpoints | WHS(ns) | THS(ns) | THS Failing Endpoints | THS Total Endpoints |\n"
            + setupFigures + holdFigures + "|\n";
      }
    }
    if (file != null) {
      try {
        java.nio.file.Files.write(java.nio.file.Paths.get(file), table.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      } catch (java.io.IOException | RuntimeException e) {
        throw new TclError("ERROR: report_timing_summary: cannot write '" + file + "'");
      }
    }
    return table;
  }

  /**
   * The paths of the design (see paths) that no set_false_path leaves out, each with its
   * setup_slack and hold_slack (none when a clock has no period).
   */
  static List<EngineObject> timedPaths(EngineObject design) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject p : paths(design)) {
      String src = p.getString("src_clock", "");
      String dst = p.getString("dst_clock", "");
      if (falsePath(design, src, dst)) {
        continue;
      }
      Double req = requirement(design, src, dst);
      double delay = number(p.getString("delay", "")) / 1000.0;
      if (req != null) {
        p.set("setup_slack", String.format(java.util.Locale.ROOT, "%.3f", req - delay));
        p.set("hold_slack", String.format(java.util.Locale.ROOT, "%.3f", delay));
      }
      out.add(p);
    }
    return out;
  }

  /**
   * report_timing ?-from CLOCK|PIN|CELL? ?-to CLOCK|PIN|CELL? ?-max_paths N? ?-name NAME?: times the paths of
   * the design (see timedPaths) and gives the N (1 by default) worst of those
   * from and to the clocks, pins or cells (the paths through their pins) given, one a line: setup slack ("unconstrained" without one),
   * start and end point with their clocks, and data path delay. The reported paths keep the
   * report's name as REPORT.
   */
  private static String reportTiming(List<String> args) throws TclError {
    EngineObject design = design("report_timing");
    String[] opt = new String[3];
    int max = 1;
    for (int i = 0; i < args.size(); i++) {
      int k = List.of("-from", "-to", "-name", "-max_paths").indexOf(args.get(i));
      if (k < 0 || i + 1 >= args.size()) {
        throw new TclError("ERROR: report_timing: unknown option '" + args.get(i) + "'");
      } else if (k < 3) {
        opt[k] = args.get(++i);
      } else if (args.get(++i).matches("[1-9]\\d{0,5}")) {
        max = Integer.parseInt(args.get(i));
      } else {
        throw new TclError("ERROR: report_timing: -max_paths needs a positive number, not '" + args.get(i) + "'");
      }
    }
    List<EngineObject> found = new ArrayList<>();
    for (EngineObject p : timedPaths(design)) {
      if ((opt[0] == null || names(opt[0], p.getString("src_clock", "")) || names(opt[0], p.getString("startpoint", ""))
          || onCell(opt[0], p.getString("startpoint", "")))
          && (opt[1] == null || names(opt[1], p.getString("dst_clock", "")) || names(opt[1], p.getString("endpoint", ""))
          || onCell(opt[1], p.getString("endpoint", "")))) {
        found.add(p);
      }
    }
    found.sort(java.util.Comparator.comparingDouble(p -> p.getString("setup_slack", "").isEmpty() ? Double.MAX_VALUE
        : number(p.getString("setup_slack", ""))));
    StringBuilder out = new StringBuilder();
    for (EngineObject p : found.subList(0, Math.min(max, found.size()))) {
      p.set("REPORT", opt[2] == null ? "" : opt[2]);
      String slack = p.getString("setup_slack", "");
      out.append("Slack: ").append(slack.isEmpty() ? "unconstrained" : slack + " ns").append("  Source: ")
          .append(p.getString("startpoint", "")).append(" (").append(p.getString("src_clock", "")).append(")  Destination: ")
          .append(p.getString("endpoint", "")).append(" (").append(p.getString("dst_clock", "")).append(")  Data Path Delay: ")
          .append(String.format(java.util.Locale.ROOT, "%.3f", number(p.getString("delay", "")) / 1000.0)).append(" ns\n");
    }
    return found.isEmpty() ? "No timing paths found.\n" : out.toString();
  }

  /** The setup requirement (ns) of paths from one clock to another, null when one has no period. */
  static Double requirement(EngineObject design, String src, String dst) {
    for (EngineObject c : design.children(CONSTRAINT)) {
      if ("set_max_delay".equals(c.getString("TYPE", "")) && names(c.getString("FROM", ""), src)
          && names(c.getString("TO", ""), dst)) {
        return number(c.getString("VALUE", ""));
      }
    }
    long a = period(design, src);
    long b = period(design, dst);
    if (a <= 0 || b <= 0) {
      return null;
    }
    return java.math.BigInteger.valueOf(a).gcd(java.math.BigInteger.valueOf(b)).longValue() / 1000.0;
  }

  /** A clock's PERIOD in ps (0 without one). */
  private static long period(EngineObject design, String clock) {
    for (EngineObject c : design.children("clock")) {
      if (c.name.equals(clock)) {
        return Math.round(number(c.getString("PERIOD", "")) * 1000.0);
      }
    }
    return 0;
  }

  /**
   * Sets the figures of one check of a group (worst and total slack, failing, total and
   * unconstrained endpoints) from the worst slack of each endpoint of its paths; its table cells.
   */
  private static String figures(EngineObject group, String worst, String total, String count, String slackKey,
      List<EngineObject> paths) {
    java.util.Map<String, Double> endpoints = new java.util.LinkedHashMap<>();
    java.util.Set<String> unconstrained = new java.util.HashSet<>();
    for (EngineObject p : paths) {
      String end = p.getString("endpoint", "");
      String slack = p.getString(slackKey, "");
      if (slack.isEmpty()) {
        unconstrained.add(end);
      } else {
        endpoints.merge(end, number(slack), Math::min);
      }
    }
    unconstrained.removeAll(endpoints.keySet());
    double tns = 0.0;
    int failing = 0;
    Double wns = null;
    for (double s : endpoints.values()) {
      wns = wns == null ? s : Math.min(wns, s);
      if (s < 0.0) {
        tns += s;
        failing++;
      }
    }
    String w = wns == null ? "" : String.format(java.util.Locale.ROOT, "%.3f", wns);
    String t = String.format(java.util.Locale.ROOT, "%.3f", tns);
    group.set(worst, w).set(total, t).set(count + "_FAILING", String.valueOf(failing))
        .set(count + "_TOTAL", String.valueOf(endpoints.size())).set(count + "_UNCONSTRAINED", String.valueOf(unconstrained.size()));
    return "| " + w + " | " + t + " | " + failing + " | " + endpoints.size() + " ";
  }

  /** A -from/-to value (cell names, as [get_cells ...] gives them) names a cell the pin is on or under. */
  private static boolean onCell(String value, String pin) {
    return Engine.split(value).stream().anyMatch(c -> pin.startsWith(c + "/"));
  }

  /** A -from/-to value (a clock name or [get_clocks name]) names the clock. */
  private static boolean names(String value, String clock) {
    String v = value.replace("[get_clocks", "").replace("]", "").replace("{", "").replace("}", "").trim();
    return v.equals(clock);
  }
}
