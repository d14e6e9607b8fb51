/*
 * Stand-in for the design engine: the runs of a project. create_run NAME -flow FLOW ?-parent_run P?
 * ?-strategy S? adds a run (engine object of kind "run" under the current project; IS_SYNTHESIS or
 * IS_IMPLEMENTATION from the flow, STATUS "Not started"). get_runs ?PATTERN? lists them (and run
 * names resolve as objects). launch_runs RUNS... ?-jobs N? ?-scripts_only? ?-to_step S? ?-force?
 * ?-remote_cmd C? ?-cluster_configurations C? records the launch (STATUS "Running", or
 * "Scripts Generated"; NEEDS_REFRESH cleared; LAUNCH_OPTIONS holds the options); a running run is
 * refused unless -force. Each launched run gets the project's top module (TOP of sources_1) as its TOP,
 * its DIRECTORY (<project>/<project>.runs/<run>
 * unless set) and a log there, runme.log (LOG_FILE), that says what the stand-in did (run, flow,
 * step, status), and a RUN_LAUNCH event (active; handles: the run, its project). A run launched
 * with its parent run waits "Queued..." until the parent is done. RUN_MS after it starts the
 * stand-in finishes a run (on its timer thread): STATUS "<step> Complete!" and PROGRESS for the
 * last step (or the -to_step step), completion lines in the log, then RUN_COMPLETED (or
 * RUN_STEP_COMPLETED when it stopped at -to_step), with the same handles. reset_runs RUNS... sets
 * STATUS back to "Not started" (PROGRESS 0%), drops a pending finish and sends RUN_RESET (active).
 * A run's START_TIME and END_TIME ("yyyy-MM-dd HH:mm:ss") are when it started running and finished,
 * its STATS.ELAPSED ("hh:mm:ss", set when it finishes, cleared by a reset) the time between.
 * Nothing is synthesized or implemented. A run made without -strategy gets the strategy "Default";
 * every run gets the report strategy "Default Reports". A change of the files of a set that a launched
 * run reads (FILE_SET_CHANGE: added, removed or changed files) marks the run out of date: NEEDS_REFRESH 1
 * and STALE_REASON.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public final class RunCommands {

  public static final String KIND = "run";

  /** How long a run runs in the stand-in (ms). */
  static final long RUN_MS = 5000;
  private static final Timer TIMER = new Timer("Run stand-in", true);
  /** The pending finish of each running run (a reset or a new launch replaces it). */
  private static final Map<EngineObject, Object> LAUNCHES = new HashMap<>();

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
    // a change of a file set's files (FILE_SET_CHANGE) puts the runs that read the set out of date
    Engine.listen(e -> {
      if (e.type.equals("FILE_SET_CHANGE") && e.handles.length > 0) {
        sourcesChanged(Engine.get(e.handles[0], EngineObject.class));
      }
    });
    Engine.command("reset_runs", args -> {
      for (String name : BuiltinCommands.options(args)) {
        EngineObject r = require(name);
        synchronized (LAUNCHES) {
          LAUNCHES.remove(r);
          r.set("START_TIME", "").set("END_TIME", "").set("STATS.ELAPSED", "");
          Engine.setProperty(r, "STATUS", "Not started");
          Engine.setProperty(r, "PROGRESS", "0%");
        }
        fire("RUN_RESET", r, "ACTIVE");
      }
      return "";
    });
  }

  /**
   * Marks out of date (NEEDS_REFRESH, STALE_REASON) each launched run of the set's project that
   * reads the set: its SRCSET (sources_1 when not set) or CONSTRSET (constrs_1 when not set).
   */
  private static void sourcesChanged(EngineObject fs) {
    if (fs == null || !fs.kind.equals("fileset") || fs.parent == null) {
      return;
    }
    for (EngineObject r : fs.parent.children(KIND)) {
      boolean reads = fs.name.equals(r.getString("SRCSET", "sources_1")) || fs.name.equals(r.getString("CONSTRSET", "constrs_1"));
      if (reads && !r.getString("STATUS", "Not started").equals("Not started")) {
        Engine.setProperty(r, "STALE_REASON", (fs.getString("FILESET_TYPE", "").equals("Constrs") ? "Constraints" : "Sources")
            + " of " + fs.name + " changed.");
        Engine.setProperty(r, "NEEDS_REFRESH", "1");
      }
    }
  }

  /** The project's top module: the TOP of its sources_1 (when not set, the module no other instantiates), else "". */
  public static String top(EngineObject project) {
    for (EngineObject fs : project.children("fileset")) {
      if (fs.name.equals("sources_1")) {
        ui.frmwork.designcmds.HTCDesignCommands_findAndSetTop(fs.handle());
        return fs.getString("TOP", "");
      }
    }
    return "";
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
    String strategy = "Default";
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
    r.set("FLOW", flow).set("PARENT", parent).set("STRATEGY", strategy).set("REPORT_STRATEGY", "Default Reports")
        .set("STATUS", "Not started")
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
      if (!force && r.getString("STATUS", "").toLowerCase().matches(".*(running|queued).*")) {
        throw new TclError("ERROR: launch_runs: run '" + r.name + "' is already running");
      }
    }
    for (EngineObject r : targets) {
      if (!top(r.parent).isEmpty()) {
        r.set("TOP", top(r.parent));
      }
      boolean queued = !scriptsOnly && targets.contains(find(r.getString("PARENT", "")));
      r.set("LAUNCH_OPTIONS", String.join(" ", options));
      Engine.setProperty(r, "NEEDS_REFRESH", "0");
      Engine.setProperty(r, "PROGRESS", "0%");
      synchronized (LAUNCHES) {
        LAUNCHES.remove(r);
        r.set("START_TIME", scriptsOnly || queued ? "" : now()).set("END_TIME", "").set("STATS.ELAPSED", "");
        Engine.setProperty(r, "STATUS", scriptsOnly ? "Scripts Generated" : queued ? "Queued..." : "Running");
      }
      writeLog(r, toStep, options);
      Engine.output("[" + (scriptsOnly ? "Scripts generated" : "Launched") + "] " + r.name + "\n");
      fire("RUN_LAUNCH", r, "ACTIVE");
      if (!scriptsOnly && !queued) {
        finishLater(r, toStep, targets);
      }
    }
    return "";
  }

  /** The time a run starts or ends, as its START_TIME and END_TIME hold it. */
  private static String now() {
    return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
  }

  /** The time from a run's START_TIME to its END_TIME as "hh:mm:ss" ("" without a start). */
  private static String elapsed(EngineObject r) {
    java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      long s = (f.parse(r.getString("END_TIME", "")).getTime() - f.parse(r.getString("START_TIME", "")).getTime()) / 1000;
      return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    } catch (java.text.ParseException e) {
      return "";
    }
  }

  /** Sends a run event (handles: the run, its project). */
  private static void fire(String type, EngineObject r, String... flags) {
    long project = r.parent == null ? 0 : r.parent.handle();
    Engine.fire(new EngineEvent(type, "post", new long[] {r.handle(), project}, new String[] {r.name}, flags));
  }

  private static void finishLater(EngineObject r, String toStep, List<EngineObject> launched) {
    Object launch = new Object();
    synchronized (LAUNCHES) {
      LAUNCHES.put(r, launch);
    }
    TIMER.schedule(new TimerTask() {
      @Override
      public void run() {
        finish(r, launch, toStep, launched);
      }
    }, RUN_MS);
  }

  /**
   * Ends a run at its last step, or at the -to_step step when it has that step; its runs queued
   * behind it start then (or go back to "Not started" when it stopped at a step).
   */
  private static void finish(EngineObject r, Object launch, String toStep, List<EngineObject> launched) {
    List<EngineObject> steps = r.children(ReportConfigCommands.STEP);
    int stop = steps.size() - 1;
    for (int i = 0; i < steps.size(); i++) {
      if (steps.get(i).name.equals(toStep)) {
        stop = i;
      }
    }
    boolean whole = stop == steps.size() - 1;
    String status = (stop < 0 ? r.name : steps.get(stop).name) + " Complete!";
    List<EngineObject> next = new ArrayList<>();
    synchronized (LAUNCHES) {
      if (LAUNCHES.get(r) != launch || Engine.get(r.handle()) != r) {
        return; // reset, launched again or deleted since
      }
      LAUNCHES.remove(r);
      Engine.setProperty(r, "PROGRESS", (steps.isEmpty() ? 100 : 100 * (stop + 1) / steps.size()) + "%");
      r.set("END_TIME", now()).set("STATS.ELAPSED", elapsed(r));
      Engine.setProperty(r, "STATUS", status);
      appendLog(r, "Status: " + status + "\nProgress: " + r.getString("PROGRESS", "") + "\n"
          + "Run " + r.name + " finished (engine stand-in: nothing was synthesized or implemented)\n");
      for (EngineObject c : launched) {
        if (r.name.equals(c.getString("PARENT", "")) && c.getString("STATUS", "").startsWith("Queued")) {
          c.set("START_TIME", whole ? now() : "");
          Engine.setProperty(c, "STATUS", whole ? "Running" : "Not started");
          appendLog(c, "Status: " + c.getString("STATUS", "") + " (run " + r.name + ": " + status + ")\n");
          next.add(c);
        }
      }
    }
    for (EngineObject c : next) {
      if (whole) {
        finishLater(c, toStep, launched);
      }
    }
    fire(whole ? "RUN_COMPLETED" : "RUN_STEP_COMPLETED", r);
  }

  private static void appendLog(EngineObject r, String text) {
    String log = r.getString("LOG_FILE", "");
    if (log.isEmpty()) {
      return;
    }
    try {
      Files.write(new File(log).toPath(), text.getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.CREATE,
          java.nio.file.StandardOpenOption.APPEND);
    } catch (IOException e) {
      // the log went away with its folder; the run's properties still tell
    }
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
