/*
 * Stand-in for the design engine: the netlist queries get_cells, get_pins, get_ports and get_nets
 * on the current design, and get_iobanks. They list the design's engine objects of kind "cell",
 * "pin", "port" and "net" (the engine's objects of kind "iobank") by hierarchical name (the names
 * of the cells above joined with '/', then the object's name), with the options of ObjectQuery
 * (patterns, -hierarchical, -regexp, -nocase, -filter, -quiet). -of_objects lists instead the
 * objects related to the ones named: a pin or port is on the net its NET property names (a handle
 * or a name), a pin belongs to its cell, a clock to the pins and ports on the nets of its SOURCES
 * (handles). With -top_net_of_hierarchical_group a net inside a cell that continues a net outside
 * it (the cell's pin of that name is on a net) is left out. A net's FLAT_PIN_COUNT, when not set,
 * is the number of pins and ports on it. set_property and get_property find these objects by their
 * names, first among those the last query answered (a net before a port of its name after
 * get_nets), else as a cell, port, net or pin of the current design. The definitions of the net and I/O bank properties that
 * the finders offer are engine objects of kind "option_definition".
 */
package engine;

import java.util.ArrayList;
import java.util.List;

public final class NetlistCommands {

  private NetlistCommands() {
  }

  /** The objects the last query answered, which set_property and get_property find first by name. */
  static List<EngineObject> lastQuery = new ArrayList<>();

  static void register() {
    Engine.addResolver(name -> {
      EngineObject design = DesignCommands.current();
      List<EngineObject> found = new ArrayList<>(lastQuery);
      for (String kind : new String[] {"cell", "port", "net", "pin"}) {
        found.addAll(design == null ? List.of() : all(design, kind));
      }
      return found.stream().filter(o -> hierName(o).equals(name) && Engine.get(o.handle()) == o).findFirst().orElse(null);
    });
    for (String kind : new String[] {"cell", "pin", "port", "net"}) {
      Engine.command("get_" + kind + "s", args -> get(kind, args));
    }
    Engine.command("get_iobanks", args -> get("iobank", args));
    // the definitions of the properties the finders offer (see ui.data.PropertyMetadata)
    String[][] defs = {{"net", "NAME", "string"}, {"net", "TYPE", "string"}, {"net", "FLAT_PIN_COUNT", "int"},
        {"net", "ROUTE_STATUS", "string"}, {"net", "MARK_DEBUG", "bool"}, {"iobank", "NAME", "string"}};
    for (String[] d : defs) {
      Engine.create("option_definition", d[1], null).set("objectType", d[0]).set("type", d[2]);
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

  /** The engine objects of a kind (null: of every kind) under an object, depth first. */
  public static List<EngineObject> all(EngineObject o, String kind) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : o.children) {
      if (kind == null || c.kind.equals(kind)) {
        out.add(c);
      }
      out.addAll(all(c, kind));
    }
    return out;
  }

  private static EngineObject design(String cmd) throws TclError {
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: " + cmd + ": no open design");
    }
    return design;
  }

  private static String get(String kind, List<String> args) throws TclError {
    String cmd = "get_" + kind + "s";
    EngineObject design = design(cmd);
    return query(kind, kind.equals("iobank") ? Engine.all(kind) : all(design, kind), args);
  }

  /** Answers a query of objects of a kind among the candidates (see the class comment). */
  public static String query(String kind, List<EngineObject> candidates, List<String> args) throws TclError {
    ObjectQuery q = new ObjectQuery("get_" + kind + "s", args);
    List<EngineObject> objects = candidates;
    if (q.of != null) {
      EngineObject design = design(q.cmd);
      objects = new ArrayList<>();
      for (String word : Engine.split(q.of)) {
        List<EngineObject> named = new ArrayList<>();
        for (String k : new String[] {"pin", "port", "net", "cell"}) {
          for (EngineObject o : all(design, k)) {
            if (!k.equals(kind) && (word.equals(hierName(o)) || word.equals(Long.toString(o.handle())))) {
              named.add(o);
            }
          }
        }
        if (named.isEmpty()) {
          throw new TclError("ERROR: [Common 17-161] Invalid option value '" + word + "' specified for 'objects'.");
        }
        for (EngineObject o : named) {
          for (EngineObject r : candidates) {
            if (!objects.contains(r) && related(design, o, r)) {
              objects.add(r);
            }
          }
        }
      }
    }
    if (q.topNets) {
      objects = new ArrayList<>(objects);
      objects.removeIf(n -> n.kind.equals("net") && n.parent != null && n.parent.kind.equals("cell")
          && n.parent.children("pin").stream().anyMatch(p -> p.name.equals(n.name) && p.get("NET") != null));
    }
    return q.select(objects);
  }

  /** The net a pin or port is on, or null. */
  static EngineObject netOf(EngineObject design, EngineObject p) {
    Object v = p.get("NET");
    if (v == null) {
      return null;
    }
    String s = v.toString();
    for (EngineObject n : all(design, "net")) {
      if (s.equals(Long.toString(n.handle())) || s.equals(hierName(n))) {
        return n;
      }
    }
    return null;
  }

  /** The nets of an object: a net itself, the net of a pin or port, those of a cell's pins. */
  private static List<EngineObject> nets(EngineObject design, EngineObject o) {
    List<EngineObject> out = new ArrayList<>();
    if (o.kind.equals("net")) {
      out.add(o);
    }
    for (EngineObject p : o.kind.equals("cell") ? o.children("pin") : List.of(o)) {
      EngineObject n = netOf(design, p);
      if (n != null) {
        out.add(n);
      }
    }
    return out;
  }

  /** Whether r (a pin, port, cell, net or clock) is related to the netlist object o. */
  private static boolean related(EngineObject design, EngineObject o, EngineObject r) {
    if (r.kind.equals("pin") && o.kind.equals("cell") || r.kind.equals("cell") && o.kind.equals("pin")) {
      return r.parent == o || o.parent == r;
    }
    List<EngineObject> theirs = new ArrayList<>();
    if (r.kind.equals("clock")) {
      for (String source : r.getString("SOURCES", "").split("[\\s,]+")) {
        EngineObject s = source.matches("\\d+") ? Engine.get(Long.parseLong(source), EngineObject.class) : null;
        if (s == o) {
          return true;
        }
        if (s != null) {
          theirs.addAll(nets(design, s));
        }
      }
    } else {
      theirs = nets(design, r);
    }
    List<EngineObject> ours = nets(design, o);
    return theirs.stream().anyMatch(ours::contains);
  }

  /** A property of an object for a filter: the one it holds, else its NAME or a net's FLAT_PIN_COUNT. */
  static String property(EngineObject o, String key) {
    Object v = o.get(key);
    if (v != null) {
      return v.toString();
    }
    if (key.equals("NAME")) {
      return hierName(o);
    }
    if (key.equals("FLAT_PIN_COUNT") && o.kind.equals("net")) {
      EngineObject design = DesignCommands.current();
      int count = 0;
      for (String k : new String[] {"pin", "port"}) {
        for (EngineObject p : design == null ? new ArrayList<EngineObject>() : all(design, k)) {
          count += netOf(design, p) == o ? 1 : 0;
        }
      }
      return Integer.toString(count);
    }
    return "";
  }
}
