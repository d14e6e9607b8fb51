/*
 * Stand-in for the design engine's run commands that the design-runs table uses beyond creating,
 * launching and resetting runs: delete_runs RUNS... removes runs of the current project (with the
 * runs started from them; a running run is refused unless -force) and current_run RUN makes a run
 * the project's active run (its ACTIVE_RUN property; a top-level run also ACTIVE_TOP_RUN); setting a
 * run's NAME property renames it. Run
 * names resolve among the "run" objects of the current project. A command that the engine already
 * has is left as it is.
 */
package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import engine.TclError;

public final class RunTableCommands {

  private static boolean registered;

  private RunTableCommands() {
  }

  public static synchronized void ensureRegistered() {
    if (registered) {
      return;
    }
    registered = true;
    List<String> known = Engine.commandNames();
    if (!known.contains("delete_runs")) {
      Engine.command("delete_runs", RunTableCommands::deleteRuns);
    }
    if (!known.contains("current_run")) {
      Engine.command("current_run", RunTableCommands::currentRun);
    }
    // set_property NAME renames a run, as the engine's run objects take their name from it.
    Engine.listen(e -> {
      if ("PROPERTY_CHANGE".equals(e.type) && e.handles.length == 1 && e.args.length == 2 && "NAME".equals(e.args[0])) {
        EngineObject o = Engine.get(e.handles[0], EngineObject.class);
        if (o != null && o.kind.equals("run") && !e.args[1].isEmpty()) {
          o.name = e.args[1];
        }
      }
    });
  }

  private static EngineObject project() throws TclError {
    EngineObject p = ProjectCommands.current();
    if (p == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project");
    }
    return p;
  }

  private static EngineObject run(EngineObject project, String name) throws TclError {
    for (EngineObject r : project.children("run")) {
      if (r.name.equals(name)) {
        return r;
      }
    }
    throw new TclError("ERROR: [Common 17-55] no run named '" + name + "'");
  }

  private static String deleteRuns(List<String> args) throws TclError {
    EngineObject p = project();
    boolean force = args.contains("-force");
    List<EngineObject> targets = new ArrayList<>();
    for (String a : args) {
      if (a.equals("-force") || a.equals("-noclean_dir")) {
        continue;
      }
      if (a.startsWith("-")) {
        throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "'");
      }
      for (String name : Engine.split(a)) {
        targets.add(run(p, name));
      }
    }
    if (targets.isEmpty()) {
      throw new TclError("ERROR: delete_runs: no runs given");
    }
    // The runs started from a deleted run go with it.
    for (int i = 0; i < targets.size(); i++) {
      for (EngineObject r : p.children("run")) {
        if (r.getString("PARENT", "").equals(targets.get(i).name) && !targets.contains(r)) {
          targets.add(r);
        }
      }
    }
    for (EngineObject r : targets) {
      if (!force && r.getString("STATUS", "").toLowerCase().contains("running")) {
        throw new TclError("ERROR: delete_runs: run '" + r.name + "' is running");
      }
    }
    List<String> names = new ArrayList<>();
    for (EngineObject r : targets) {
      p.children.remove(r);
      Engine.release(r.handle());
      names.add(r.name);
      if (r.name.equals(p.getString("ACTIVE_RUN", ""))) {
        Engine.setProperty(p, "ACTIVE_RUN", "");
      }
    }
    Engine.output("INFO: deleted runs: " + String.join(" ", names) + "\n");
    return "";
  }

  private static String currentRun(List<String> args) throws TclError {
    EngineObject p = project();
    String name = null;
    for (String a : args) {
      if (!a.startsWith("-")) {
        name = a;
      }
    }
    if (name == null) {
      return p.getString("ACTIVE_RUN", "");
    }
    EngineObject r = run(p, name);
    Engine.setProperty(p, "ACTIVE_RUN", r.name);
    if (r.getString("PARENT", "").isEmpty()) {
      Engine.setProperty(p, "ACTIVE_TOP_RUN", r.name);
    }
    return r.name;
  }
}
