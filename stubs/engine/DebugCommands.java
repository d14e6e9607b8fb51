/*
 * Stand-in for the design engine: the debug cores inserted in a synthesized design. A core is an
 * engine object of kind "debug_core" (CORE_TYPE, IS_ASSIGNABLE), its ports are children of kind
 * "debug_port" (PORT_TYPE clk or probe, PROBE_TYPE) and a port's bits are children of kind
 * "debug_channel" whose PROBE_NET names the probed net (empty: unconnected). Objects are named by
 * handle or by name in Tcl arguments. Commands: create_debug_core, create_debug_port,
 * connect_debug_port, disconnect_debug_port, delete_debug_core, delete_debug_port,
 * get_debug_cores, get_debug_ports; set_property PORT_WIDTH on a port adds unconnected channels
 * or drops the last unconnected ones. Each change is sent as a DEBUG_CHANGE event (the Debug view
 * rebuilds on it). Registered when the engine starts (ensureRegistered, also called by the GUI's
 * debug data).
 */
package engine;

import java.util.ArrayList;
import java.util.List;

public final class DebugCommands {

  public static final String CORE = "debug_core";
  public static final String PORT = "debug_port";
  public static final String CHANNEL = "debug_channel";

  private static boolean registered;

  private DebugCommands() {
  }

  /** Registers the debug commands, the name resolver and the width rule once. */
  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      register();
    }
  }

  private static void register() {
    Engine.addResolver(name -> {
      for (String kind : new String[] {CORE, PORT}) {
        for (EngineObject o : Engine.all(kind)) {
          if (o.name.equals(name) || o.path().equals(name)) {
            return o;
          }
        }
      }
      return null;
    });
    Engine.listen(e -> {
      if (e.type.equals("PROPERTY_CHANGE") && e.args.length == 2 && e.args[0].equals("PORT_WIDTH")) {
        EngineObject port = Engine.get(e.handles[0], EngineObject.class);
        if (port != null && port.kind.equals(PORT)) {
          resize(port, Integer.parseInt(e.args[1].trim()));
          Engine.fire(EngineEvent.post("DEBUG_CHANGE", port.handle()));
        }
      }
    });
    Engine.command("create_debug_core", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"create_debug_core name type\"");
      }
      if (Engine.find(CORE, a.get(0)) != null) {
        throw new TclError("ERROR: [Chipscope 16-1] Debug core '" + a.get(0) + "' already exists.");
      }
      EngineObject core = Engine.create(CORE, a.get(0), null);
      core.set("CORE_TYPE", a.get(1));
      core.set("IS_ASSIGNABLE", "true");
      Engine.create(PORT, "clk", core).set("PORT_TYPE", "clk");
      Engine.create(PORT, "probe0", core).set("PORT_TYPE", "probe");
      Engine.fire(EngineEvent.post("DEBUG_CHANGE", core.handle()));
      return Long.toString(core.handle());
    });
    Engine.command("create_debug_port", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"create_debug_port core type\"");
      }
      EngineObject core = of(a.get(0), CORE);
      EngineObject port = Engine.create(PORT, "probe" + core.children(PORT).stream()
          .filter(p -> !"clk".equals(p.getString("PORT_TYPE", ""))).count(), core);
      port.set("PORT_TYPE", a.get(1));
      Engine.fire(EngineEvent.post("DEBUG_CHANGE", port.handle()));
      return Long.toString(port.handle());
    });
    Engine.command("connect_debug_port", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"connect_debug_port port nets\"");
      }
      EngineObject port = of(a.get(0), PORT);
      List<EngineObject> free = new ArrayList<>();
      for (EngineObject c : port.children(CHANNEL)) {
        if (c.getString("PROBE_NET", "").isEmpty()) {
          free.add(c);
        }
      }
      for (String net : Engine.split(a.get(1))) {
        EngineObject c = free.isEmpty() ? Engine.create(CHANNEL, Integer.toString(port.children(CHANNEL).size()), port) : free.remove(0);
        c.set("PROBE_NET", Long.toString(Engine.resolve(net).handle()));
      }
      Engine.fire(EngineEvent.post("DEBUG_CHANGE", port.handle()));
      return "";
    });
    Engine.command("disconnect_debug_port", args -> {
      for (String w : Engine.split(String.join(" ", BuiltinCommands.options(args)))) {
        EngineObject o = Engine.resolve(w);
        List<EngineObject> channels = o.kind.equals(CHANNEL) ? List.of(o) : of(w, PORT).children(CHANNEL);
        for (EngineObject c : channels) {
          c.set("PROBE_NET", "");
          c.set("INPUT", "0");
          c.set("OUTPUT", "0");
        }
        Engine.fire(EngineEvent.post("DEBUG_CHANGE", o.handle()));
      }
      return "";
    });
    Engine.command("delete_debug_core", args -> delete(args, CORE));
    Engine.command("delete_debug_port", args -> delete(args, PORT));
    Engine.command("get_debug_cores", args -> list(Engine.all(CORE)));
    Engine.command("get_debug_ports", args -> list(Engine.all(PORT)));
  }

  private static String delete(List<String> args, String kind) throws TclError {
    for (String w : Engine.split(String.join(" ", BuiltinCommands.options(args)))) {
      EngineObject o = of(w, kind);
      remove(o);
      Engine.fire(EngineEvent.post("DEBUG_CHANGE", o.handle()));
    }
    return "";
  }

  private static void remove(EngineObject o) {
    for (EngineObject c : new ArrayList<>(o.children)) {
      remove(c);
    }
    if (o.parent != null) {
      o.parent.children.remove(o);
    }
    Engine.release(o.handle());
  }

  /** Keeps the connected channels; adds unconnected ones up to the width or drops unconnected ones above it. */
  private static void resize(EngineObject port, int width) {
    List<EngineObject> channels = port.children(CHANNEL);
    for (int i = channels.size() - 1; i >= 0 && port.children(CHANNEL).size() > width; i--) {
      if (channels.get(i).getString("PROBE_NET", "").isEmpty()) {
        remove(channels.get(i));
      }
    }
    while (port.children(CHANNEL).size() < width) {
      Engine.create(CHANNEL, Integer.toString(port.children(CHANNEL).size()), port);
    }
  }

  private static EngineObject of(String word, String kind) throws TclError {
    EngineObject o = Engine.resolve(word);
    if (!o.kind.equals(kind)) {
      throw new TclError("ERROR: [Common 17-161] '" + word + "' is not a " + kind.replace('_', ' ') + ".");
    }
    return o;
  }

  private static String list(List<EngineObject> objects) {
    List<String> out = new ArrayList<>();
    for (EngineObject o : objects) {
      out.add(Long.toString(o.handle()));
    }
    return String.join(" ", out);
  }
}
