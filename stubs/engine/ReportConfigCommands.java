/*
 * Stand-in for the design engine: the steps of a run and their report configurations.
 * create_run gives a run its steps (objects of kind "step": synth_design for a synthesis run;
 * init_design, opt_design, place_design, route_design, write_bitstream for an implementation run).
 * create_report_config -report_name N -report_type T -steps S -runs R adds an object of kind
 * "report_config" under step S of run R (REPORT_TYPE, IS_ENABLED, OPTIONS, OUTPUT_FILE N.rpt,
 * DISPLAY_NAME such as "Timing Summary - Route Design"). get_report_config ?-of_objects R? ?pattern?
 * returns their handles; delete_report_configs removes them; generate_reports writes a report file
 * (a header naming the report, run and step) into the run DIRECTORY for each enabled one given.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ReportConfigCommands {

  public static final String STEP = "step";
  public static final String KIND = "report_config";

  private ReportConfigCommands() {
  }

  static void register() {
    Engine.command("create_report_config", ReportConfigCommands::create);
    Engine.command("get_report_config", ReportConfigCommands::get);
    Engine.command("delete_report_configs", ReportConfigCommands::delete);
    Engine.command("generate_reports", ReportConfigCommands::generate);
  }

  /** Gives a new run the steps of its flow. */
  static void createSteps(EngineObject run, boolean synthesis) {
    // An implementation run gets only these five steps here, while the engine's implementation
    // runs also have optional steps such as phys_opt_design, so naming one of those in -steps
    // fails in this stub.
    String[] steps = synthesis ? new String[] {"synth_design"}
        : new String[] {"init_design", "opt_design", "place_design", "route_design", "write_bitstream"};
    for (String s : steps) {
      Engine.create(STEP, s, run);
    }
  }

  /** "report_timing_summary" → "Timing Summary", "route_design" → "Route Design". */
  static String label(String word) {
    String w = word.startsWith("report_") ? word.substring(7) : word;
    StringBuilder b = new StringBuilder();
    for (String part : w.split("_")) {
      if (!part.isEmpty()) {
        b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    return b.toString();
  }

  private static List<EngineObject> configs(EngineObject run) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject s : run.children(STEP)) {
      out.addAll(s.children(KIND));
    }
    return out;
  }

  private static EngineObject run(String word) throws TclError {
    String name = Engine.split(word).isEmpty() ? word : Engine.split(word).get(0);
    EngineObject r = RunCommands.find(name);
    if (r == null) {
      throw new TclError("ERROR: [Common 17-55] no run named '" + name + "'");
    }
    return r;
  }

  private static String create(List<String> args) throws TclError {
    String name = null;
    String type = null;
    String step = null;
    String runName = null;
    String options = "";
    List<String> a = BuiltinCommands.options(args);
    for (int i = 0; i + 1 < a.size(); i += 2) {
      switch (a.get(i)) {
        case "-report_name": name = a.get(i + 1); break;
        case "-report_type": type = a.get(i + 1); break;
        case "-steps": step = a.get(i + 1); break;
        case "-runs": runName = a.get(i + 1); break;
        case "-options": options = a.get(i + 1); break;
        default: throw new TclError("ERROR: create_report_config: unknown option '" + a.get(i) + "'");
      }
    }
    if (name == null || type == null || step == null || runName == null || a.size() % 2 != 0) {
      throw new TclError("wrong # args: should be \"create_report_config -report_name name -report_type type -steps step -runs run\"");
    }
    EngineObject run = run(runName);
    EngineObject stepObject = null;
    for (EngineObject s : run.children(STEP)) {
      if (s.name.equals(step)) {
        stepObject = s;
      }
    }
    if (stepObject == null) {
      throw new TclError("ERROR: create_report_config: run '" + run.name + "' has no step '" + step + "'");
    }
    for (EngineObject c : configs(run)) {
      if (c.name.equals(name)) {
        throw new TclError("ERROR: create_report_config: run '" + run.name + "' already has a report '" + name + "'");
      }
    }
    EngineObject c = Engine.create(KIND, name, stepObject);
    c.set("REPORT_TYPE", type).set("IS_ENABLED", "1").set("OPTIONS", options).set("OUTPUT_FILE", name + ".rpt")
        .set("DISPLAY_NAME", label(type) + " - " + label(step));
    return Long.toString(c.handle());
  }

  private static String get(List<String> args) throws TclError {
    List<EngineObject> runs = new ArrayList<>();
    Pattern p = null;
    List<String> a = BuiltinCommands.options(args);
    for (int i = 0; i < a.size(); i++) {
      if (a.get(i).equals("-of_objects") || a.get(i).equals("-of_object")) {
        if (i + 1 >= a.size()) {
          throw new TclError("ERROR: get_report_config: -of_objects needs a run");
        }
        for (String w : Engine.split(a.get(++i))) {
          runs.add(run(w));
        }
      } else {
        p = Pattern.compile(BuiltinCommands.globToRegex(a.get(i)));
      }
    }
    if (runs.isEmpty()) {
      EngineObject project = ProjectCommands.current();
      if (project != null) {
        runs.addAll(project.children(RunCommands.KIND));
      }
    }
    List<String> out = new ArrayList<>();
    for (EngineObject r : runs) {
      for (EngineObject c : configs(r)) {
        if (p == null || p.matcher(c.name).matches()) {
          out.add(Long.toString(c.handle()));
        }
      }
    }
    return String.join(" ", out);
  }

  private static List<EngineObject> resolveAll(List<String> words) throws TclError {
    List<EngineObject> out = new ArrayList<>();
    for (String w : words) {
      for (String h : Engine.split(w)) {
        EngineObject o = Engine.resolve(h);
        if (!KIND.equals(o.kind)) {
          throw new TclError("ERROR: '" + o.name + "' is not a report configuration");
        }
        out.add(o);
      }
    }
    return out;
  }

  private static String delete(List<String> args) throws TclError {
    for (EngineObject o : resolveAll(BuiltinCommands.options(args))) {
      o.reparent(null);
      Engine.release(o.handle());
    }
    return "";
  }

  private static String generate(List<String> args) throws TclError {
    List<String> words = new ArrayList<>();
    List<String> a = BuiltinCommands.options(args);
    for (int i = 0; i < a.size(); i++) {
      if (a.get(i).equals("-jobs")) {
        i++;
      } else {
        words.add(a.get(i));
      }
    }
    for (EngineObject c : resolveAll(words)) {
      String enabled = c.getString("IS_ENABLED", "1");
      if (enabled.equals("0") || enabled.equalsIgnoreCase("false")) {
        continue;
      }
      EngineObject step = c.parent;
      EngineObject run = step == null ? null : step.parent;
      String dir = run == null ? "" : run.getString("DIRECTORY", "");
      if (dir.isEmpty()) {
        throw new TclError("ERROR: generate_reports: run '" + (run == null ? "" : run.name) + "' has no run directory");
      }
      File out = new File(dir, c.getString("OUTPUT_FILE", c.name + ".rpt"));
      try {
        out.getParentFile().mkdirs();
        // The file holds only these header lines, and the REPORT_TYPE command is never run with
        // its OPTIONS, unlike the engine, where the file holds the report's own output.
        Files.write(out.toPath(), (c.getString("DISPLAY_NAME", c.name) + "\nReport: " + c.getString("REPORT_TYPE", "") + " "
            + c.getString("OPTIONS", "") + "\nRun: " + run.name + "\nStep: " + step.name + "\n").getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        throw new TclError("ERROR: generate_reports: cannot write " + out + ": " + e.getMessage());
      }
    }
    return "";
  }
}
