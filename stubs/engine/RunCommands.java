/*
 * Stand-in for the design engine: the runs of a project. create_run NAME -flow FLOW ?-parent_run P?
 * ?-strategy S? adds a run (engine object of kind "run" under the current project; IS_SYNTHESIS or
 * IS_IMPLEMENTATION from the flow, STATUS "Not started"). get_runs ?PATTERN? lists them (and run
 * names resolve as objects). launch_runs RUNS... ?-jobs N? ?-scripts_only? ?-to_step S? ?-force?
 * ?-remote_cmd C? ?-cluster_configurations C? records the launch (STATUS "Running", or
 * "Scripts Generated"; NEEDS_REFRESH cleared; LAUNCH_OPTIONS holds the options); a running run is
 * refused unless -force. Each launched run gets its DIRECTORY (<project>/<project>.runs/<run>
 * unless set) and a log there, runme.log (LOG_FILE), that says what the stand-in did (run, flow,
 * step, status), and a RUN_LAUNCH event (active; handles: the run, its project). reset_runs
 * RUNS... sets STATUS back to "Not started". Nothing is synthesized or implemented.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class RunCommands {

  public static final String KIND = "run";

  private RunCommands() {
  }

  static void register() {
    Engine.addResolver(RunCommands::find);
    Engine.command("create_run", RunCommands::createRun);
    Engine.command("get_runs", args -> {
      List<String> a = BuiltinCommands.options(args);
      Pattern p = a.isEmpty() ? null : Pattern.compile(BuiltinCommands.globToRegex(a.get(0)));
      List<String> out = new ArrayList<>();
      for (EngineObject r : runs()) {
        if (p == null || p.matcher(r.name).matches()) {
          out.add(Engine.quote(r.name));
        }
      }
      return String.join(" ", out);
    });
    Engine.command("launch_runs", RunCommands::launchRuns);
    Engine.command("reset_runs", args -> {
      for (String name : BuiltinCommands.options(args)) {
        Engine.setProperty(require(name), "STATUS", "Not started");
      }
      return "";
    });
  }

  private static List<EngineObject> runs() {
    EngineObject project = ProjectCommands.current();
    return project == null ? new ArrayList<>() : project.children(KIND);
  }

  /** The run of the current project of that name, or null. */
  public static EngineObject find(String name) {
    for (EngineObject r : runs()) {
      if (r.name.equals(name)) {
        return r;
      }
    }
    return null;
  }

  private static EngineObject require(String name) throws TclError {
    EngineObject r = find(name);
    if (r == null) {
      throw new TclError("ERROR: [Common 17-55] no run named '" + name + "'");
    }
    return r;
  }

  private static String createRun(List<String> args) throws TclError {
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: create_run: no open project");
    }
    String name = null;
    String flow = null;
    String parent = "";
    String strategy = "";
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      String v = i + 1 < args.size() ? args.get(i + 1) : null;
      if (a.equals("-flow")) {
        flow = v;
        i++;
      } else if (a.equals("-parent_run")) {
        parent = v;
        i++;
      } else if (a.equals("-strategy")) {
        strategy = v;
        i++;
      } else if (!a.startsWith("-")) {
        name = a;
      }
    }
    if (name == null || flow == null) {
      throw new TclError("wrong # args: should be \"create_run name -flow flow ?-parent_run run? ?-strategy s?\"");
    }
    if (find(name) != null) {
      throw new TclError("ERROR: create_run: run '" + name + "' already exists");
    }
    if (!parent.isEmpty()) {
      require(parent);
    }
    boolean synth = flow.toLowerCase().contains("synth");
    EngineObject r = Engine.create(KIND, name, project);
    r.set("FLOW", flow).set("PARENT", parent).set("STRATEGY", strategy).set("STATUS", "Not started")
        .set("NEEDS_REFRESH", "0").set(synth ? "IS_SYNTHESIS" : "IS_IMPLEMENTATION", "1");
    ReportConfigCommands.createSteps(r, synth);
    return name;
  }

  private static String launchRuns(List<String> args) throws TclError {
    List<EngineObject> targets = new ArrayList<>();
    List<String> options = new ArrayList<>();
    boolean scriptsOnly = false;
    boolean force = false;
    String toStep = "";
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-to_step") && i + 1 < args.size()) {
        toStep = args.get(i + 1);
      }
      if (a.equals("-scripts_only")) {
        scriptsOnly = true;
        options.add(a);
      } else if (a.equals("-force")) {
        force = true;
        options.add(a);
      } else if (a.startsWith("-")) {
        options.add(a);
        if (i + 1 < args.size()) {
          options.add(Engine.quote(args.get(++i)));
        }
      } else {
        targets.add(require(a));
      }
    }
    if (targets.isEmpty()) {
      throw new TclError("ERROR: launch_runs: no runs given");
    }
    for (EngineObject r : targets) {
      if (!force && r.getString("STATUS", "").toLowerCase().contains("running")) {
        throw new TclError("ERROR: launch_runs: run '" + r.name + "' is already running");
      }
    }
    for (EngineObject r : targets) {
      r.set("LAUNCH_OPTIONS", String.join(" ", options));
      Engine.setProperty(r, "NEEDS_REFRESH", "0");
      Engine.setProperty(r, "STATUS", scriptsOnly ? "Scripts Generated" : "Running");
      writeLog(r, toStep, options);
      Engine.output("[" + (scriptsOnly ? "Scripts generated" : "Launched") + "] " + r.name + "\n");
      long project = r.parent == null ? 0 : r.parent.handle();
      Engine.fire(new EngineEvent("RUN_LAUNCH", "post", new long[] {r.handle(), project}, new String[] {r.name}, "ACTIVE"));
    }
    return "";
  }

  /**
   * Writes the run's log (a new one each launch) in its directory: the run, its flow, the step it
   * goes to (-to_step, else its last step) and its status. No log without a project folder (an
   * in-memory project has none on disk).
   */
  private static void writeLog(EngineObject r, String toStep, List<String> options) throws TclError {
    String dir = r.getString("DIRECTORY", "");
    if (dir.isEmpty()) {
      String projectDir = r.parent == null || r.parent.getString("FILE", "").isEmpty() ? "" : r.parent.getString("DIRECTORY", "");
      if (projectDir.isEmpty()) {
        return;
      }
      dir = new File(new File(projectDir, r.parent.name + ".runs"), r.name).getPath();
      r.set("DIRECTORY", dir);
    }
    List<EngineObject> steps = r.children(ReportConfigCommands.STEP);
    String step = !toStep.isEmpty() ? toStep : steps.isEmpty() ? "" : steps.get(steps.size() - 1).name;
    File log = new File(dir, "runme.log");
    r.set("LOG_FILE", log.getPath());
    String text = "# launch_runs " + r.name + (options.isEmpty() ? "" : " " + String.join(" ", options)) + "\n"
        + "Run: " + r.name + "\n"
        + "Flow: " + r.getString("FLOW", "") + "\n"
        + "Step: " + step + "\n"
        + "Status: " + r.getString("STATUS", "") + "\n"
        + "(engine stand-in: nothing is synthesized or implemented)\n";
    try {
      log.getParentFile().mkdirs();
      Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: launch_runs: cannot write " + log + ": " + e.getMessage());
    }
  }
}
