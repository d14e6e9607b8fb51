/*
 * Stand-in for the design engine: the generic Tcl commands of the engine's shell (list, puts,
 * info_commands, get_property / set_property / list_property on the engine objects; set_property
 * takes lists of objects, as the queries return them). Output of puts
 * goes to the engine's output receivers (see Engine.output).
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class BuiltinCommands {

  private BuiltinCommands() {
  }

  static void register() {
    Engine.command("list", args -> {
      List<String> q = new ArrayList<>();
      for (String a : args) {
        q.add(Engine.quote(a));
      }
      return String.join(" ", q);
    });
    Engine.command("puts", args -> {
      List<String> rest = new ArrayList<>(args);
      boolean newline = true;
      if (!rest.isEmpty() && rest.get(0).equals("-nonewline")) {
        newline = false;
        rest.remove(0);
      }
      if (rest.size() == 2) {
        rest.remove(0); // a channel: stdout or stderr
      }
      if (rest.size() != 1) {
        throw new TclError("wrong # args: should be \"puts ?-nonewline? ?channelId? string\"");
      }
      Engine.output(rest.get(0) + (newline ? "\n" : ""));
      return "";
    });
    TclCommand infoCommands = args -> {
      Pattern p = args.isEmpty() ? null : Pattern.compile(globToRegex(args.get(0)));
      List<String> out = new ArrayList<>();
      for (String name : Engine.commandNames()) {
        if (p == null || p.matcher(name).matches()) {
          out.add(name);
        }
      }
      return String.join(" ", out);
    };
    // source FILE: runs the Tcl script of a file (the -source option of the start); a constraint file
    // (.xdc) runs in the open design, its constraints keeping their file and line (TimingCommands.readXdc).
    Engine.command("source", args -> {
      List<String> a = options(args);
      if (a.size() != 1) {
        throw new TclError("wrong # args: should be \"source fileName\"");
      }
      if (a.get(0).endsWith(".xdc") && DesignCommands.current() != null && new java.io.File(a.get(0)).isFile()) {
        TimingCommands.readXdc(new java.io.File(a.get(0)).getAbsoluteFile(), false);
        return "";
      }
      try {
        return Engine.run(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(a.get(0))),
            java.nio.charset.StandardCharsets.UTF_8));
      } catch (java.io.IOException e) {
        throw new TclError("couldn't read file \"" + a.get(0) + "\": no such file or directory");
      }
    });
    Engine.command("info_commands", infoCommands);
    Engine.command("rdi::info_commands", infoCommands);
    Engine.command("get_property", args -> {
      List<String> a = options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"get_property name object\"");
      }
      EngineObject o = Engine.resolve(a.get(1));
      Object v = o.get(a.get(0).toUpperCase());
      if (v == null && a.get(0).equalsIgnoreCase("name")) {
        v = o.name;
      }
      // a pin's or port's NET holds its net's handle (as the engine keeps it): answered by the net's name
      EngineObject net = a.get(0).equalsIgnoreCase("NET") && v != null && v.toString().matches("\\d{1,18}") ? Engine.get(Long.parseLong(v.toString()), EngineObject.class) : null;
      v = net != null && net.kind.equals("net") ? NetlistCommands.hierName(net) : v;
      return v == null ? "" : v.toString();
    });
    Engine.command("set_property", args -> {
      List<String> a = options(args);
      if (!args.isEmpty() && args.get(0).equals("-dict")) {
        if (args.size() < 3) {
          throw new TclError("wrong # args: should be \"set_property -dict list objects\"");
        }
        List<String> kv = Engine.split(args.get(1));
        if (kv.size() % 2 != 0) {
          throw new TclError("list must have an even number of elements");
        }
        for (String obj : args.subList(2, args.size())) {
          for (String one : Engine.split(obj)) {
            EngineObject o = Engine.resolve(one);
            for (int i = 0; i < kv.size(); i += 2) {
              Engine.setProperty(o, kv.get(i), kv.get(i + 1));
            }
          }
        }
        return "";
      }
      if (a.size() < 3) {
        throw new TclError("wrong # args: should be \"set_property name value objects\"");
      }
      List<String> objects = new ArrayList<>();
      for (String obj : a.subList(2, a.size())) {
        objects.addAll(Engine.split(obj));
      }
      if (objects.isEmpty()) {
        throw new TclError("ERROR: [Common 17-55] 'set_property' expects at least one object.");
      }
      for (String one : objects) {
        Engine.setProperty(Engine.resolve(one), a.get(0), a.get(1));
      }
      return "";
    });
    Engine.command("list_property", args -> {
      List<String> a = options(args);
      if (a.size() != 1) {
        throw new TclError("wrong # args: should be \"list_property object\"");
      }
      EngineObject o = Engine.resolve(a.get(0));
      List<String> names = new ArrayList<>();
      for (Map.Entry<String, Object> e : o.properties.entrySet()) {
        names.add(e.getKey());
      }
      return String.join(" ", names);
    });
  }

  /** The arguments without the options that change nothing here (-quiet, -verbose). */
  static List<String> options(List<String> args) {
    List<String> out = new ArrayList<>();
    for (String a : args) {
      if (!a.equals("-quiet") && !a.equals("-verbose")) {
        out.add(a);
      }
    }
    return out;
  }

  static String globToRegex(String glob) {
    StringBuilder b = new StringBuilder();
    for (char c : glob.toCharArray()) {
      if (c == '*') {
        b.append(".*");
      } else if (c == '?') {
        b.append('.');
      } else {
        b.append(Pattern.quote(String.valueOf(c)));
      }
    }
    return b.toString();
  }
}
