/*
 * Stand-in for the design engine: pblocks (physical blocks) of the current design. A pblock is an
 * engine object of kind "pblock" under the design (a nested pblock under its parent pblock), with
 * GRID_RANGES (its site ranges, e.g. "SLICE_X0Y0:SLICE_X9Y19 RAMB36_X0Y0:RAMB36_X0Y3", separated by
 * spaces) and CELLS (the handles of its member cells). create_pblock, delete_pblocks, resize_pblock
 * (-add / -remove ranges), add_cells_to_pblock and get_pblocks change and list them; each change
 * sends PHY_BLOCK_NEW, PHY_BLOCK_DELETE or PHY_BLOCK_MODIFY. The commands are registered with the
 * engine's others at its start (see ensureRegistered).
 */
package engine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class FloorplanCommands {

  public static final String PBLOCK = "pblock";

  private static boolean registered;

  private FloorplanCommands() {
  }

  public static synchronized void ensureRegistered() {
    if (registered) {
      return;
    }
    registered = true;
    Engine.addResolver(name -> {
      for (EngineObject o : Engine.all(PBLOCK)) {
        if (o.name.equals(name)) {
          return o;
        }
      }
      return null;
    });
    Engine.command("create_pblock", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 1) {
        throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: create_pblock name");
      }
      EngineObject design = DesignCommands.current();
      if (design == null) {
        throw new TclError("ERROR: [Common 17-53] User Exception: No open design.");
      }
      if (Engine.find(PBLOCK, a.get(0)) != null) {
        throw new TclError("ERROR: [Constraints 18-5] Pblock '" + a.get(0) + "' already exists");
      }
      EngineObject p = Engine.create(PBLOCK, a.get(0), design);
      p.set("GRID_RANGES", "");
      p.set("CELLS", "");
      Engine.fire(EngineEvent.post("PHY_BLOCK_NEW", p.handle(), p.name));
      return p.name;
    });
    Engine.command("delete_pblocks", args -> {
      for (String w : BuiltinCommands.options(args)) {
        for (String n : Engine.split(w)) {
          EngineObject p = pblock(n);
          Engine.fire(new EngineEvent("PHY_BLOCK_DELETE", "pre", new long[] {p.handle()}, new String[] {p.name}));
          if (p.parent != null) {
            p.parent.children.remove(p);
          }
          Engine.release(p.handle());
          Engine.fire(new EngineEvent("PHY_BLOCK_DELETE", "post", new long[] {p.handle()}, new String[] {p.name}));
        }
      }
      return "";
    });
    Engine.command("resize_pblock", args -> {
      List<String> a = BuiltinCommands.options(args);
      Set<String> add = new LinkedHashSet<>();
      Set<String> remove = new LinkedHashSet<>();
      String name = null;
      for (int i = 0; i < a.size(); i++) {
        if (a.get(i).equals("-add") && i + 1 < a.size()) {
          add.addAll(Engine.split(a.get(++i)));
        } else if (a.get(i).equals("-remove") && i + 1 < a.size()) {
          remove.addAll(Engine.split(a.get(++i)));
        } else if (a.get(i).equals("-replace") || a.get(i).equals("-locs")) {
          if (a.get(i).equals("-locs")) {
            i++;
          }
        } else {
          name = a.get(i);
        }
      }
      if (name == null) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'pblock'");
      }
      EngineObject p = pblock(name);
      Set<String> ranges = new LinkedHashSet<>(ranges(p));
      ranges.removeAll(remove);
      ranges.addAll(add);
      p.set("GRID_RANGES", String.join(" ", ranges));
      Engine.fire(EngineEvent.post("PHY_BLOCK_MODIFY", p.handle(), p.name));
      return "";
    });
    Engine.command("add_cells_to_pblock", args -> {
      List<String> a = BuiltinCommands.options(args);
      boolean top = a.remove("-top");
      // This stub drops -clear_locs and leaves the cells' placement untouched. The real
      // add_cells_to_pblock clears the LOC constraints of the cells it adds.
      a.remove("-clear_locs");
      if (a.isEmpty() || a.size() < 2 && !top) {
        throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: add_cells_to_pblock pblock cells");
      }
      EngineObject p = pblock(a.get(0));
      Set<String> cells = new LinkedHashSet<>(Engine.split(p.getString("CELLS", "")));
      if (top) {
        // the top instance: the design the pblock is in
        EngineObject d = p;
        while (d.parent != null && d.kind.equals(PBLOCK)) {
          d = d.parent;
        }
        cells.add(Long.toString(d.handle()));
      }
      for (String w : a.subList(1, a.size())) {
        for (String c : Engine.split(w)) {
          cells.add(Long.toString(Engine.resolve(c).handle()));
        }
      }
      p.set("CELLS", String.join(" ", cells));
      Engine.fire(EngineEvent.post("PHY_BLOCK_ADD_INST", p.handle(), p.name));
      return "";
    });
    Engine.command("get_pblocks", args -> {
      List<String> a = BuiltinCommands.options(args);
      Pattern pat = a.isEmpty() ? null : Pattern.compile(BuiltinCommands.globToRegex(a.get(a.size() - 1)));
      List<String> out = new ArrayList<>();
      for (EngineObject p : Engine.all(PBLOCK)) {
        if (pat == null || pat.matcher(p.name).matches()) {
          out.add(Engine.quote(p.name));
        }
      }
      return String.join(" ", out);
    });
  }

  private static EngineObject pblock(String name) throws TclError {
    EngineObject p = Engine.resolve(name);
    if (!p.kind.equals(PBLOCK)) {
      throw new TclError("ERROR: [Common 17-55] '" + name + "' is not a pblock");
    }
    return p;
  }

  /** The site ranges of a pblock. */
  public static List<String> ranges(EngineObject pblock) {
    List<String> out = new ArrayList<>();
    for (String r : pblock.getString("GRID_RANGES", "").trim().split("\\s+")) {
      if (!r.isEmpty()) {
        out.add(r);
      }
    }
    return out;
  }
}
