/*
 * Stand-in for the design engine: the partition commands of dynamic function exchange, for
 * scripts. create_partition_def -name N -module M adds a partition definition (kind
 * "partition_def" under the current project, MODULE_TYPE M); create_reconfig_module -name R
 * -partition_def D adds a reconfigurable module (kind "rm" under D); create_pr_configuration -name C
 * -partitions {INST:RM ...} ?-greyboxes {INST ...}? adds a configuration (kind "pr_configuration",
 * one "pr_assignment" child per instance whose MODULE is its module, "" for a grey box), and each
 * instance named with a module becomes a partition instance (INSTANCES) of that module's
 * definition. get_partition_defs, get_reconfig_modules and get_pr_configurations ?PATTERN? list
 * the names (which resolve as objects). The objects are the ones ui.frmwork.partitioncmdi keeps.
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class PartitionCommands {

  private static final String[][] KINDS = {{"get_partition_defs", "partition_def"}, {"get_reconfig_modules", "rm"},
      {"get_pr_configurations", "pr_configuration"}};

  private PartitionCommands() {
  }

  static void register() {
    for (String[] k : KINDS) {
      Engine.command(k[0], args -> {
        List<String> a = BuiltinCommands.options(args);
        Pattern p = Pattern.compile(a.isEmpty() ? ".*" : BuiltinCommands.globToRegex(a.get(0)));
        List<String> out = new ArrayList<>();
        for (EngineObject o : all(k[1])) {
          if (p.matcher(o.name).matches()) {
            out.add(Engine.quote(o.name));
          }
        }
        return String.join(" ", out);
      });
    }
    Engine.addResolver(name -> {
      for (String[] k : KINDS) {
        for (EngineObject o : all(k[1])) {
          if (o.name.equals(name)) {
            return o;
          }
        }
      }
      return null;
    });
    Engine.command("create_partition_def", args -> {
      String name = option(args, "-name");
      if (find("partition_def", name) != null) {
        throw new TclError("ERROR: create_partition_def: partition definition '" + name + "' already exists");
      }
      Engine.create("partition_def", name, project()).set("MODULE_TYPE", option(args, "-module"));
      return name;
    });
    Engine.command("create_reconfig_module", args -> {
      String name = option(args, "-name");
      EngineObject pd = find("partition_def", option(args, "-partition_def"));
      if (pd == null || find("rm", name) != null) {
        throw new TclError("ERROR: create_reconfig_module: no partition definition '" + option(args, "-partition_def")
            + "', or module '" + name + "' exists");
      }
      Engine.create("rm", name, pd);
      return name;
    });
    Engine.command("create_pr_configuration", PartitionCommands::createConfiguration);
  }

  private static String createConfiguration(List<String> args) throws TclError {
    String name = option(args, "-name");
    if (find("pr_configuration", name) != null) {
      throw new TclError("ERROR: create_pr_configuration: configuration '" + name + "' already exists");
    }
    List<String[]> assigned = new ArrayList<>();
    for (String p : Engine.split(optional(args, "-partitions"))) {
      String[] im = p.split(":", 2);
      EngineObject rm = find("rm", im.length < 2 ? "" : im[1]);
      if (rm == null) {
        throw new TclError("ERROR: create_pr_configuration: '" + p + "' names no reconfigurable module (INSTANCE:MODULE)");
      }
      assigned.add(new String[] {im[0], rm.name});
      List<String> inst = new ArrayList<>(Engine.split(rm.parent.getString("INSTANCES", "")));
      if (!inst.contains(im[0])) {
        inst.add(im[0]);
        rm.parent.set("INSTANCES", String.join(" ", inst));
      }
    }
    for (String g : Engine.split(optional(args, "-greyboxes"))) {
      assigned.add(new String[] {g, ""});
    }
    EngineObject c = Engine.create("pr_configuration", name, project());
    for (String[] a : assigned) {
      Engine.create("pr_assignment", a[0], c).set("MODULE", a[1]);
    }
    return name;
  }

  private static EngineObject project() throws TclError {
    EngineObject p = ProjectCommands.current();
    if (p == null) {
      throw new TclError("ERROR: no open project");
    }
    return p;
  }

  private static List<EngineObject> all(String kind) {
    List<EngineObject> out = new ArrayList<>();
    EngineObject p = ProjectCommands.current();
    for (EngineObject o : p == null ? new ArrayList<EngineObject>() : p.children) {
      if (o.kind.equals(kind)) {
        out.add(o);
      }
      if (kind.equals("rm")) {
        out.addAll(o.children("rm"));
      }
    }
    return out;
  }

  private static EngineObject find(String kind, String name) {
    for (EngineObject o : all(kind)) {
      if (o.name.equals(name)) {
        return o;
      }
    }
    return null;
  }

  private static String optional(List<String> args, String key) {
    int i = args.indexOf(key);
    return i >= 0 && i + 1 < args.size() ? args.get(i + 1) : "";
  }

  private static String option(List<String> args, String key) throws TclError {
    String v = optional(args, key);
    if (v.isEmpty()) {
      throw new TclError("ERROR: [Common 17-163] Missing value for option '" + key + "'");
    }
    return v;
  }
}
