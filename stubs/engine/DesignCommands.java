/*
 * Stand-in for the design engine: open designs. link_design, synth_design, open_run and
 * open_checkpoint make an engine object of kind "design" (under the current project when there is
 * one) and make it current; close_design closes the current one; save_checkpoint writes the design
 * as a checkpoint (see Checkpoint) and clears its IS_MODIFIED flag. open_checkpoint reads the
 * design from a checkpoint; link_design, synth_design and open_run from the first checkpoint (.dcp)
 * in the run's folder (open_run) or among the project's sources, else the design is empty; without
 * an open project, open_checkpoint makes an in-memory one for its design, which close_design closes
 * with the last design in it. A design opened in a
 * project reads the timing constraints of the .xdc files of the project's first constraint set
 * (TimingCommands.readXdc). They
 * send DESIGN_OPEN and DESIGN_CLOSE (pre and post); current_design NAME sends PROJECT_CHANGE about
 * the design's project (its current design changed).
 */
package engine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DesignCommands {

  public static final String KIND = "design";

  private static EngineObject current;
  /** The in-memory projects open_checkpoint made to hold checkpoints opened without a project. */
  private static final java.util.Set<EngineObject> HOLDERS = new java.util.HashSet<>();

  private DesignCommands() {
  }

  static void register() {
    Engine.addResolver(name -> {
      for (EngineObject d : Engine.all(KIND)) {
        if (d.name.equals(name)) {
          return d;
        }
      }
      return null;
    });
    Engine.command("link_design", args -> open(args, "netlist", null, projectCheckpoint(null)));
    Engine.command("synth_design", args -> open(args, "synthesized", null, projectCheckpoint(null)));
    Engine.command("open_run", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'run'");
      }
      String run = a.get(a.size() - 1);
      return open(List.of("-name", run), run.startsWith("impl") ? "implemented" : "synthesized", null,
          projectCheckpoint(Engine.find(RunCommands.KIND, run)));
    });
    Engine.command("open_checkpoint", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 1) {
        throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: open_checkpoint file");
      }
      File f = new File(a.get(0));
      if (!f.isFile()) {
        throw new TclError("ERROR: [Common 17-69] Command failed: File '" + a.get(0) + "' does not exist");
      }
      Checkpoint cp = Checkpoint.read(f);
      String name = cp.design.name;
      for (int i = 1; Engine.find(KIND, name) != null; i++) {
        name = cp.design.name + "_" + i;
      }
      if (ProjectCommands.current() == null) {
        // as the engine does, a checkpoint opened without a project gets an in-memory one
        String project = "checkpoint";
        for (int i = 1; ProjectCommands.find(project) != null; i++) {
          project = "checkpoint_" + i;
        }
        Engine.run("create_project -in_memory " + project + " -part " + Engine.quote(cp.design.getString("PART", "")));
        HOLDERS.add(ProjectCommands.current());
      }
      return open(List.of("-name", name), "checkpoint", f.getAbsolutePath(), cp);
    });
    Engine.command("close_design", args -> {
      EngineObject d = current();
      if (d == null) {
        if (args.contains("-quiet")) {
          return "";
        }
        throw new TclError("ERROR: [Common 17-53] User Exception: No open design. Please open an elaborated, synthesized or implemented design before executing this command.");
      }
      close(d);
      if (d.parent != null && d.parent.children(KIND).isEmpty() && HOLDERS.remove(d.parent)) {
        Engine.run("current_project " + Engine.quote(d.parent.name) + "; close_project");
      }
      return "";
    });
    Engine.command("current_design", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (!a.isEmpty()) {
        EngineObject d = Engine.find(KIND, a.get(0));
        if (d == null) {
          throw new TclError("ERROR: [Common 17-55] No design named '" + a.get(0) + "'");
        }
        setCurrent(d);
        Engine.fire(EngineEvent.post("PROJECT_CHANGE", d.parent == null ? 0 : d.parent.handle(), d.parent == null ? "" : d.parent.name));
        return d.name;
      }
      EngineObject d = current();
      if (d == null) {
        if (args.contains("-quiet")) {
          return "";
        }
        throw new TclError("ERROR: [Common 17-53] User Exception: No open design.");
      }
      return d.name;
    });
    Engine.command("get_designs", args -> {
      List<String> out = new ArrayList<>();
      for (EngineObject d : Engine.all(KIND)) {
        out.add(Engine.quote(d.name));
      }
      return String.join(" ", out);
    });
    Engine.command("save_checkpoint", args -> {
      List<String> a = BuiltinCommands.options(args);
      a.remove("-force");
      EngineObject d = current();
      if (d == null) {
        throw new TclError("ERROR: [Common 17-53] User Exception: No open design.");
      }
      if (a.size() != 1) {
        throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: save_checkpoint file");
      }
      File f = new File(a.get(0));
      Checkpoint.write(d, f);
      d.set("IS_MODIFIED", "0");
      d.set("FILE", f.getAbsolutePath());
      return "";
    });
  }

  /** The current design, or null. */
  public static synchronized EngineObject current() {
    return current;
  }

  private static void setCurrent(EngineObject d) {
    synchronized (DesignCommands.class) {
      current = d;
    }
  }

  /**
   * The checkpoint a design of the current project starts from, or null: the first .dcp file in
   * the run's folder (open_run), else the first .dcp file among the project's sources.
   */
  private static Checkpoint projectCheckpoint(EngineObject run) throws TclError {
    File[] inRun = run == null ? null : new File(run.getString("DIRECTORY", "")).listFiles((dir, n) -> n.endsWith(".dcp"));
    if (inRun != null && inRun.length > 0) {
      java.util.Arrays.sort(inRun);
      return Checkpoint.read(inRun[0]);
    }
    EngineObject project = ProjectCommands.current();
    for (EngineObject fs : project == null ? List.<EngineObject>of() : project.children("fileset")) {
      for (EngineObject f : fs.children("file")) {
        if (f.getString("PATH", f.name).endsWith(".dcp")) {
          return Checkpoint.read(new File(f.getString("PATH", f.name)));
        }
      }
    }
    return null;
  }

  private static String open(List<String> args, String type, String file, Checkpoint cp) throws TclError {
    String name = null;
    List<String> a = BuiltinCommands.options(args);
    for (int i = 0; i < a.size(); i++) {
      if (a.get(i).equals("-name") && i + 1 < a.size()) {
        name = a.get(++i);
      }
    }
    if (name == null) {
      name = type.equals("synthesized") ? "synth_1" : type.equals("implemented") ? "impl_1" : "netlist_1";
    }
    if (Engine.find(KIND, name) != null) {
      throw new TclError("ERROR: [Project 1-9] Design '" + name + "' is already open");
    }
    EngineObject project = ProjectCommands.current();
    EngineObject d = Engine.create(KIND, name, project);
    d.set("TYPE", type);
    d.set("IS_MODIFIED", "0");
    d.set("FILE", file == null ? "" : file);
    d.set("PART", project == null ? "" : project.getString("PART", ""));
    if (cp != null) {
      cp.attach(d);
    }
    setCurrent(d);
    EngineObject constrs = project == null ? null : project.children("fileset").stream()
        .filter(fs -> fs.getString("FILESET_TYPE", "").equals("Constrs")).findFirst().orElse(null);
    for (EngineObject f : constrs == null ? List.<EngineObject>of() : constrs.children("file")) {
      if (f.getString("PATH", f.name).endsWith(".xdc") && !f.getString("IS_ENABLED", "1").equals("0")) {
        TimingCommands.readXdc(new File(f.getString("PATH", f.name)), true);
      }
    }
    Engine.fire(new EngineEvent("DESIGN_OPEN", "post", new long[] {d.handle(), project == null ? 0 : project.handle()}, new String[] {name}));
    return name;
  }

  /** Closes a design: DESIGN_CLOSE pre, removal, DESIGN_CLOSE post. */
  public static void close(EngineObject d) {
    long p = d.parent == null ? 0 : d.parent.handle();
    Engine.fire(new EngineEvent("DESIGN_CLOSE", "pre", new long[] {d.handle(), p}, new String[] {d.name}));
    if (d.parent != null) {
      d.parent.children.remove(d);
      // the design's I/O planner objects (projecti.Design_getGripMgr) go with it
      d.parent.children.removeIf(o -> o.kind.equals("grip_manager") && o.get("DESIGN").equals(d.handle()));
    }
    Engine.release(d.handle());
    List<EngineObject> rest = Engine.all(KIND);
    setCurrent(rest.isEmpty() ? null : rest.get(rest.size() - 1));
    Engine.fire(new EngineEvent("DESIGN_CLOSE", "post", new long[] {d.handle(), p}, new String[] {d.name}));
  }
}
