/*
 * Stand-in for the design engine: report_utilization -hierarchical ?-name NAME? of the current
 * design. The leaf cells of the netlist (objects of kind "cell" that have a SITE_TYPE, e.g.
 * "CLB LUTs") are counted per site type, for the whole design and for each cell below it; what the
 * device offers of a type is the part's property "AVAILABLE:<site type>". The result is kept as an
 * engine object of kind "utilization_report" under the design: one "report_section" (HEADER: Site
 * Type, Used, Fixed, Available, Util%) with "report_row"s (CELLS) for the design and nested
 * "report_node"s (CELL: the cell's handle) for the cells that hold counted cells. Without
 * -hierarchical the command is refused (the flat text report is not made by the stand-in).
 */
package engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReportCommands {

  private ReportCommands() {
  }

  static void register() {
    Engine.command("report_utilization", ReportCommands::reportUtilization);
  }

  private static String reportUtilization(List<String> args) throws TclError {
    boolean hier = false;
    String name = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-hierarchical")) {
        hier = true;
      } else if (a.equals("-name") && i + 1 < args.size()) {
        name = args.get(++i);
      } else {
        throw new TclError("ERROR: report_utilization: unknown option '" + a + "'");
      }
    }
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: report_utilization: no open design");
    }
    if (!hier) {
      throw new TclError("ERROR: report_utilization: only -hierarchical reports are made");
    }
    if (name == null) {
      name = "utilization_" + (design.children("utilization_report").size() + 1);
    }
    for (EngineObject r : design.children("utilization_report")) {
      if (r.name.equals(name)) {
        throw new TclError("ERROR: report_utilization: a report named '" + name + "' exists");
      }
    }
    EngineObject part = Engine.find("part", design.getString("PART", ""));
    Map<String, Integer> total = count(design);
    EngineObject report = Engine.create("utilization_report", name, design);
    EngineObject section = Engine.create("report_section", "Utilization by Hierarchy", report);
    section.set("HEADER", Engine.quote("Site Type") + " Used Fixed Available " + Engine.quote("Util%"));
    addRows(section, total, part);
    for (EngineObject c : design.children("cell")) {
      addNode(section, c, part);
    }
    return name;
  }

  private static void addNode(EngineObject parent, EngineObject cell, EngineObject part) {
    Map<String, Integer> used = count(cell);
    if (used.isEmpty() || !cell.getString("SITE_TYPE", "").isEmpty()) {
      return;
    }
    EngineObject node = Engine.create("report_node", cell.name, parent);
    node.set("CELL", Long.toString(cell.handle()));
    addRows(node, used, part);
    for (EngineObject c : cell.children("cell")) {
      addNode(node, c, part);
    }
  }

  private static void addRows(EngineObject owner, Map<String, Integer> used, EngineObject part) {
    for (Map.Entry<String, Integer> e : used.entrySet()) {
      String available = part == null ? "" : part.getString("AVAILABLE:" + e.getKey(), "");
      String util = "";
      try {
        double a = Double.parseDouble(available);
        util = a > 0 ? String.format(Locale.ROOT, "%.2f", 100.0 * e.getValue() / a) : "";
      } catch (NumberFormatException ex) {
        available = "0";
      }
      List<String> cells = new ArrayList<>();
      cells.add(Engine.quote(e.getKey()));
      cells.add(Integer.toString(e.getValue()));
      cells.add("0");
      cells.add(available);
      cells.add(util.isEmpty() ? "0.00" : util);
      Engine.create("report_row", e.getKey(), owner).set("CELLS", String.join(" ", cells));
    }
  }

  /** The leaf cells below (and of) an object per site type, in order of first appearance. */
  private static Map<String, Integer> count(EngineObject o) {
    Map<String, Integer> out = new LinkedHashMap<>();
    collect(o, out);
    return out;
  }

  private static void collect(EngineObject o, Map<String, Integer> out) {
    String type = o.kind.equals("cell") ? o.getString("SITE_TYPE", "") : "";
    if (!type.isEmpty()) {
      out.merge(type, 1, Integer::sum);
    }
    for (EngineObject c : o.children) {
      if (c.kind.equals("cell")) {
        collect(c, out);
      }
    }
  }
}
