/*
 * Stand-in for the design engine: open designs. link_design, synth_design, open_run and
 * open_checkpoint make an engine object of kind "design" (under the current project when there is
 * one) and make it current; close_design closes the current one; save_checkpoint writes a small
 * checkpoint file and clears the design's IS_MODIFIED flag. They send DESIGN_OPEN and DESIGN_CLOSE
 * (pre and post).
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class DesignCommands {

  public static final String KIND = "design";

  private static EngineObject current;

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
    Engine.command("link_design", args -> open(args, "netlist", null));
    Engine.command("synth_design", args -> open(args, "synthesized", null));
    Engine.command("open_run", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'run'");
      }
      String run = a.get(a.size() - 1);
      return open(List.of("-name", run), run.startsWith("impl") ? "implemented" : "synthesized", null);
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
      String name = f.getName().replaceFirst("\\.[^.]*$", "");
      return open(List.of("-name", name), "checkpoint", f.getAbsolutePath());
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
      try {
        Files.write(f.toPath(), ("checkpoint " + d.name + "\n").getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        throw new TclError("ERROR: [Common 17-70] Cannot write '" + f + "': " + e.getMessage());
      }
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

  private static String open(List<String> args, String type, String file) throws TclError {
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
    setCurrent(d);
    Engine.fire(new EngineEvent("DESIGN_OPEN", "post", new long[] {d.handle(), project == null ? 0 : project.handle()}, new String[] {name}));
    return name;
  }

  /** Closes a design: DESIGN_CLOSE pre, removal, DESIGN_CLOSE post. */
  public static void close(EngineObject d) {
    long p = d.parent == null ? 0 : d.parent.handle();
    Engine.fire(new EngineEvent("DESIGN_CLOSE", "pre", new long[] {d.handle(), p}, new String[] {d.name}));
    if (d.parent != null) {
      d.parent.children.remove(d);
    }
    Engine.release(d.handle());
    List<EngineObject> rest = Engine.all(KIND);
    setCurrent(rest.isEmpty() ? null : rest.get(rest.size() - 1));
    Engine.fire(new EngineEvent("DESIGN_CLOSE", "post", new long[] {d.handle(), p}, new String[] {d.name}));
  }
}
