/*
 * Stand-in for the design engine: the netlist queries get_cells, get_pins, get_ports and get_nets
 * on the current design. They list the design's engine objects of kind "cell", "pin", "port" and
 * "net" by hierarchical name (the names of the cells above joined with '/', then the object's
 * name). Each pattern (glob) matches the hierarchical name, with -hierarchical also the object's
 * own name; no pattern lists them all. A pattern that matches nothing prints a warning (none with
 * -quiet) and adds nothing.
 */
package engine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class NetlistCommands {

  private NetlistCommands() {
  }

  static void register() {
    for (String kind : new String[] {"cell", "pin", "port", "net"}) {
      Engine.command("get_" + kind + "s", args -> get(kind, args));
    }
  }

  /** The name of a netlist object below the top of its design. */
  public static String hierName(EngineObject o) {
    StringBuilder sb = new StringBuilder(o.name);
    for (EngineObject p = o.parent; p != null && p.kind.equals("cell"); p = p.parent) {
      sb.insert(0, p.name + "/");
    }
    return sb.toString();
  }

  /** The engine objects of a kind under an object, depth first. */
  public static List<EngineObject> all(EngineObject o, String kind) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : o.children) {
      if (c.kind.equals(kind)) {
        out.add(c);
      }
      out.addAll(all(c, kind));
    }
    return out;
  }

  private static String get(String kind, List<String> args) throws TclError {
    String cmd = "get_" + kind + "s";
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: " + cmd + ": no open design");
    }
    boolean hier = false;
    boolean quiet = false;
    List<String> patterns = new ArrayList<>();
    for (String a : args) {
      if (a.equals("-hierarchical") || a.equals("-hier")) {
        hier = true;
      } else if (a.equals("-quiet")) {
        quiet = true;
      } else if (a.startsWith("-")) {
        throw new TclError("ERROR: " + cmd + ": unknown option '" + a + "'");
      } else {
        patterns.addAll(Engine.split(a));
      }
    }
    List<EngineObject> objects = all(design, kind);
    Set<String> out = new LinkedHashSet<>();
    if (patterns.isEmpty()) {
      for (EngineObject o : objects) {
        out.add(Engine.quote(hierName(o)));
      }
    }
    for (String p : patterns) {
      Pattern re = Pattern.compile(BuiltinCommands.globToRegex(p));
      boolean found = false;
      for (EngineObject o : objects) {
        String name = hierName(o);
        if (re.matcher(name).matches() || hier && re.matcher(o.name).matches()) {
          out.add(Engine.quote(name));
          found = true;
        }
      }
      if (!found && !quiet) {
        Engine.output("WARNING: " + cmd + ": no " + kind + "s matched '" + p + "'.\n");
      }
    }
    return String.join(" ", out);
  }
}
