/*
 * Stand-in for the design engine: the timing exception commands set_false_path, set_max_delay,
 * set_multicycle_path and set_bus_skew on the current design, get_clocks and report_clock_interaction. The clocks are the design's children of kind
 * "clock"; get_clocks returns the names asked for (every clock without a name) and refuses an
 * unknown one. A constraint is kept as a child of kind "timing_constraint" of the design, with its
 * TYPE (the command), FROM and TO (clock names), VALUE, DATAPATH_ONLY and COMMAND (its text).
 * paths() finds the register-to-register paths of the design's netlist (no delays).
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
    for (String cmd : new String[] {"set_false_path", "set_max_delay", "set_bus_skew", "set_multicycle_path"}) {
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
    return "";
  }

  /** The kind of the pairs a clock interaction report leaves under the design. */
  public static final String CLOCK_INTERACTION = "clock_interaction";

  /**
   * report_clock_interaction [-name N]: one "clock_interaction" child of the design per source and
   * destination clock (the last report's pairs are replaced), with SOURCE, DESTINATION,
   * CLASSIFICATION and, between edges of one clock, REQUIREMENT (its PERIOD). A set_false_path
   * between the two clocks makes the pair "Ignored"; two clocks of one period are "Safe" when they
   * are the same clock and "Timed" otherwise, other periods are "Timed (unsafe)". The stand-in
   * times no paths, so the pairs carry no slacks.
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
        pair.set("SOURCE", src.name).set("DESTINATION", dst.name).set("CLASSIFICATION", classification)
            .set("REQUIREMENT", src == dst ? src.getString("PERIOD", "") : "");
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

  /**
   * The timing paths of the design, found again each call (the last ones are replaced): the
   * registers of a clock are the cells with an input pin on the net of one of the clock's SOURCES
   * (that pin is their clock pin); a path starts at a register's clock pin and goes from its output
   * pins through nets (and the input to output pins of the cells that are not registers) to an
   * input pin of a register that is not its clock pin. Each is a "timing_path" child of the design
   * with start_point / startpoint, end_point / endpoint (pin names, *_type "pin"), src_clock and
   * dst_clock. The stand-in has no delays, so the paths carry none.
   */
  public static List<EngineObject> paths(EngineObject design) {
    for (EngineObject old : new ArrayList<>(design.children(PATH))) {
      design.children.remove(old);
      Engine.release(old.handle());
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
      while (!cells.isEmpty()) {
        for (EngineObject o : cells.poll().children("pin")) {
          if (!"OUT".equalsIgnoreCase(o.getString("DIRECTION", "")) || o.get("NET") == null) {
            continue;
          }
          for (EngineObject pin : loads.getOrDefault(o.get("NET").toString(), new ArrayList<>())) {
            EngineObject cell = pin.parent;
            if (!seen.add(pin) || cell == null || !cell.kind.equals("cell")) {
              continue;
            }
            if (!clockPin.containsKey(cell)) {
              cells.add(cell);
            } else if (clockPin.get(cell) != pin) {
              String from = NetlistCommands.hierName(launch.getValue());
              String to = NetlistCommands.hierName(pin);
              EngineObject p = Engine.create(PATH, "Path " + (out.size() + 1), design);
              p.set("start_point", from).set("startpoint", from).set("startpoint_type", "pin")
                  .set("end_point", to).set("endpoint", to).set("endpoint_type", "pin")
                  .set("src_clock", clockOf.get(launch.getKey()).name).set("dst_clock", clockOf.get(cell).name);
              out.add(p);
            }
          }
        }
      }
    }
    return out;
  }

  /** A -from/-to value (a clock name or [get_clocks name]) names the clock. */
  private static boolean names(String value, String clock) {
    String v = value.replace("[get_clocks", "").replace("]", "").replace("{", "").replace("}", "").trim();
    return v.equals(clock);
  }
}
