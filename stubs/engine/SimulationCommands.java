/*
 * Stand-in for the simulator: launch_simulation ?-simset S? ?-mode M? ?-type T? starts a
 * simulation of the current project (engine object of kind "simulation" named after the simulation
 * set, default sim_1; TIME 0, TIME_UNIT ns, MODE) and posts SIMULATION_CREATE_SIMULATION_OBJECT and
 * SIMULATION_CURRENT_SIMULATION for it. It elaborates the top of the set (its TOP, else that of
 * sources_1, else the module of their HDL files that no other module instantiates; see HdlModules):
 * the top scope, current, with its signals and a scope per instance below it; without HDL sources
 * read, the project's open design is the top scope. The simulation gets a waveform configuration
 * (kind "waveform", named Untitled N) with a "wave_object" for each signal of the top scope, or
 * without one read, for each top-level port and bus of the project's open design. close_sim closes the newest simulation (posting
 * SIMULATION_MODEL_ABOUT_TO_CLOSE for it). current_scope ?SCOPE?
 * gives the current scope of the newest simulation, or makes a scope (a handle or a name of kind
 * "scope" under it) current (CURRENT_SCOPE) and posts SIMULATION_CURRENT_SCOPE_CHANGED. Nothing is
 * simulated.
 */
package engine;

import java.util.List;

public final class SimulationCommands {

  public static final String KIND = "simulation";

  private SimulationCommands() {
  }

  static void register() {
    Engine.command("launch_simulation", SimulationCommands::launch);
    Engine.command("current_scope", SimulationCommands::currentScope);
    // get_filesets ?patterns?: the names of the current project's filesets (all, or those matching)
    Engine.command("get_filesets", args -> {
      EngineObject project = ProjectCommands.current();
      List<String> patterns = BuiltinCommands.options(args);
      StringBuilder sb = new StringBuilder();
      for (EngineObject fs : project == null ? List.<EngineObject>of() : project.children("fileset")) {
        if (patterns.isEmpty() || patterns.stream().anyMatch(p -> fs.name.matches(BuiltinCommands.globToRegex(p)))) {
          sb.append(sb.length() == 0 ? "" : " ").append(fs.name);
        }
      }
      if (sb.length() == 0 && !patterns.isEmpty() && !args.contains("-quiet")) {
        throw new TclError("ERROR: [Common 17-55] No filesets matched '" + String.join(" ", patterns) + "'");
      }
      return sb.toString();
    });
    Engine.command("close_sim", args -> {
      List<EngineObject> sims = Engine.all(KIND);
      if (sims.isEmpty()) {
        throw new TclError("ERROR: [Simtcl 6-50] No open simulation");
      }
      EngineObject sim = sims.get(sims.size() - 1);
      Engine.fire(EngineEvent.post("SIMULATION_MODEL_ABOUT_TO_CLOSE", sim.handle(), sim.name));
      if (sim.parent != null) {
        sim.parent.children.remove(sim);
      }
      Engine.release(sim.handle());
      return "";
    });
  }

  private static String currentScope(List<String> args) throws TclError {
    List<EngineObject> sims = Engine.all(KIND);
    if (sims.isEmpty()) {
      throw new TclError("ERROR: [Simtcl 6-50] No open simulation");
    }
    EngineObject sim = sims.get(sims.size() - 1);
    List<String> a = BuiltinCommands.options(args);
    if (a.isEmpty()) {
      Object current = Engine.get(Long.parseLong(sim.getString("CURRENT_SCOPE", "0")));
      return current instanceof EngineObject ? ((EngineObject) current).path() : "";
    }
    EngineObject scope = findScope(sim, a.get(0));
    if (scope == null) {
      throw new TclError("ERROR: [Simtcl 6-1] Scope '" + a.get(0) + "' does not exist");
    }
    sim.set("CURRENT_SCOPE", String.valueOf(scope.handle()));
    Engine.fire(EngineEvent.post("SIMULATION_CURRENT_SCOPE_CHANGED", sim.handle(), scope.name));
    return scope.name;
  }

  private static EngineObject findScope(EngineObject under, String word) {
    for (EngineObject c : under.children("scope")) {
      if (String.valueOf(c.handle()).equals(word) || c.name.equals(word)) {
        return c;
      }
      EngineObject inner = findScope(c, word);
      if (inner != null) {
        return inner;
      }
    }
    return null;
  }

  private static String launch(List<String> args) throws TclError {
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project. Please create or open a project before executing this command.");
    }
    List<String> a = BuiltinCommands.options(args);
    String simset = "sim_1";
    String mode = "behavioral";
    for (int i = 0; i < a.size(); i++) {
      String w = a.get(i);
      if (w.equals("-simset") && i + 1 < a.size()) {
        simset = a.get(++i);
      } else if (w.equals("-mode") && i + 1 < a.size()) {
        mode = a.get(++i);
      } else if (w.equals("-type") && i + 1 < a.size()) {
        mode = mode + " " + a.get(++i);
      } else if (w.startsWith("-")) {
        // -install_path, -scripts_only... change nothing here
      } else {
        throw new TclError("ERROR: [Common 17-165] Too many positional options when parsing '" + w + "'");
      }
    }
    EngineObject sim = Engine.create(KIND, simset, project);
    sim.set("TIME", "0").set("TIME_UNIT", "ns").set("MODE", mode);
    // the simulation elaborates the top of its simulation set (its TOP, else that of sources_1, else the
    // module of their HDL files that no other instantiates): the top scope, its instances' scopes below
    List<java.io.File> files = new java.util.ArrayList<>();
    String top = "";
    for (String set : new String[] {simset, "sources_1"}) {
      for (EngineObject fs : project.children("fileset")) {
        if (fs.name.equals(set)) {
          top = top.isEmpty() ? fs.getString("TOP", "") : top;
          for (EngineObject f : fs.children("file")) {
            files.add(new java.io.File(f.getString("PATH", f.name)));
          }
        }
      }
    }
    java.util.Map<String, HdlModules.Module> modules = HdlModules.read(files);
    HdlModules.Module module = modules.containsKey(top) ? modules.get(top) : top.isEmpty() ? HdlModules.top(modules) : null;
    // without HDL sources read, the project's open design is the top
    EngineObject design = DesignCommands.current();
    design = module == null && design != null && design.parent == project ? design : null;
    String unit = top.isEmpty() && design != null ? design.name : top;
    EngineObject topScope = module != null ? addScope(sim, module, module.name, modules, 0)
        : unit.isEmpty() ? null : Engine.create("scope", unit, sim).set("TYPE", "instance").set("DESIGN_UNIT", unit).set("BLOCK_TYPE", "module");
    if (topScope != null) {
      sim.set("CURRENT_SCOPE", String.valueOf(topScope.handle()));
    }
    // its waveform configuration: a wave object for each signal of the top scope, else for each
    // top-level port of the project's open design
    EngineObject wave = Engine.create("waveform", "Untitled " + (Engine.all("waveform").size() + 1), sim);
    if (module != null) {
      addWaveObjects(wave, topScope);
    } else if (design != null) {
      addWaveObjects(wave, design);
    }
    Engine.fire(EngineEvent.post("SIMULATION_CREATE_SIMULATION_OBJECT", sim.handle(), sim.name));
    Engine.fire(EngineEvent.post("SIMULATION_CURRENT_SIMULATION", sim.handle(), sim.name));
    return sim.name;
  }

  /**
   * The scope of an instance of a module (TYPE instance, DESIGN_UNIT the module): its signals as
   * objects of kind "port" (one bit) or "bus" (its bits the "port"s under it) with their DIRECTION,
   * each with the VALUE its HDL gives it (a bus in hexadecimal, its bits each 0, 1, X or Z; X where
 * the HDL gives none), and a scope per instance of a module read (to a depth of 32).
   */
  private static EngineObject addScope(EngineObject parent, HdlModules.Module m, String name, java.util.Map<String, HdlModules.Module> modules, int depth) {
    EngineObject scope = Engine.create("scope", name, parent).set("TYPE", "instance").set("DESIGN_UNIT", m.name)
        .set("BLOCK_TYPE", m.vhdl ? "VHDL Entity" : "Verilog Module");
    for (String[] s : m.signals) {
      int width = Integer.parseInt(s[2]);
      String bits = m.value(s[0], width);
      EngineObject signal = Engine.create(width > 1 ? "bus" : "port", s[0], scope).set("DIRECTION", s[1].isEmpty() ? "internal" : s[1])
          .set("VALUE", width > 1 ? hex(bits) : bits);
      for (int bit = width > 1 ? width - 1 : -1; bit >= 0; bit--) {
        Engine.create("port", s[0] + "[" + bit + "]", signal).set("VALUE", bits.substring(width - 1 - bit, width - bit));
      }
    }
    for (String[] i : depth < 32 ? m.instances : List.<String[]>of()) {
      addScope(scope, modules.get(i[0]), i[1], modules, depth + 1);
    }
    return scope;
  }

  /** A bus's value in hexadecimal, a digit per four bits from the least significant: X (Z) where its bits are unknown. */
  private static String hex(String bits) {
    StringBuilder out = new StringBuilder();
    for (int end = bits.length(); end > 0; end -= 4) {
      String n = bits.substring(Math.max(0, end - 4), end);
      out.insert(0, n.matches("[01]+") ? Integer.toHexString(Integer.parseInt(n, 2)).toUpperCase() : n.matches("Z+") ? "Z" : "X");
    }
    return out.toString();
  }

  /** A wave object (OBJECT: the handle, BIT_WIDTH: a bus's bits) per port and bus of a design or interface. */
  private static void addWaveObjects(EngineObject wave, EngineObject under) {
    for (EngineObject c : new java.util.ArrayList<>(under.children)) {
      if (c.kind.equals("port") || c.kind.equals("bus")) {
        int width = c.kind.equals("bus") ? c.children("port").size() : 1;
        Engine.create("wave_object", c.name, wave).set("OBJECT", String.valueOf(c.handle())).set("BIT_WIDTH", String.valueOf(width));
      } else if (c.kind.equals("interface")) {
        addWaveObjects(wave, c);
      }
    }
  }
}
