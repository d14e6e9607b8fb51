/*
 * Stand-in for the design engine's cluster configurations: the store of named configurations
 * (engine objects of kind "cluster_configuration" with the properties SUBMIT_CMD, KILL_CMD, TYPE
 * and IS_EDITABLE) and the Tcl commands get_cluster_configurations, create_cluster_configuration
 * and delete_cluster_configurations that the GUI runs on them. set_property works on them through
 * the engine's generic set_property. The engine comes with one read-only configuration of each
 * type it knows.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineObject;
import engine.TclError;

public final class ClusterConfigStore {

  public static final String KIND = "cluster_configuration";

  /** The cluster managers the engine can submit to. */
  public static final List<String> TYPES = Collections.unmodifiableList(Arrays.asList("LSF", "SGE", "SLURM"));

  private static boolean registered;

  private ClusterConfigStore() {
  }

  /** Registers the commands and the predefined configurations once. */
  public static synchronized void ensureRegistered() {
    if (registered) {
      return;
    }
    registered = true;
    Engine.command("get_cluster_configurations", ClusterConfigStore::getConfigurations);
    Engine.command("create_cluster_configuration", ClusterConfigStore::createConfiguration);
    Engine.command("delete_cluster_configurations", ClusterConfigStore::deleteConfigurations);
    predefine("lsf_default", "bsub -R \"select[type=X86_64]\" -N", "bkill", "LSF");
    predefine("sge_default", "qsub -V -b y -cwd", "qdel", "SGE");
    predefine("slurm_default", "sbatch --export=ALL", "scancel", "SLURM");
  }

  private static void predefine(String name, String submit, String kill, String type) {
    if (Engine.find(KIND, name) == null) {
      EngineObject o = Engine.create(KIND, name, null);
      o.set("SUBMIT_CMD", submit);
      o.set("KILL_CMD", kill);
      o.set("TYPE", type);
      o.set("IS_EDITABLE", "0");
    }
  }

  /** All configurations in creation order. */
  public static List<EngineObject> all() {
    ensureRegistered();
    return Engine.all(KIND);
  }

  /** get_cluster_configurations ?pattern?: the handles of the configurations whose name matches. */
  private static String getConfigurations(List<String> args) throws TclError {
    List<String> names = new ArrayList<>();
    for (String a : args) {
      if (!a.startsWith("-")) {
        names.add(a);
      }
    }
    List<String> out = new ArrayList<>();
    for (EngineObject o : all()) {
      boolean match = names.isEmpty();
      for (String n : names) {
        if (Pattern.compile(globToRegex(n)).matcher(o.name).matches()) {
          match = true;
        }
      }
      if (match) {
        out.add(Long.toString(o.handle()));
      }
    }
    if (out.isEmpty() && !names.isEmpty()) {
      throw new TclError("ERROR: no cluster configurations matched '" + String.join(" ", names) + "'");
    }
    return String.join(" ", out);
  }

  /** create_cluster_configuration -submit_cmd c -kill_cmd k -type t name (an existing name is updated). */
  private static String createConfiguration(List<String> args) throws TclError {
    String name = null;
    String submit = null;
    String kill = null;
    String type = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-submit_cmd") && i + 1 < args.size()) {
        submit = args.get(++i).trim();
      } else if (a.equals("-kill_cmd") && i + 1 < args.size()) {
        kill = args.get(++i).trim();
      } else if (a.equals("-type") && i + 1 < args.size()) {
        type = args.get(++i).trim();
      } else if (!a.startsWith("-")) {
        name = a;
      }
    }
    if (name == null || name.isEmpty()) {
      throw new TclError("ERROR: create_cluster_configuration needs a name");
    }
    if (type != null && !TYPES.contains(type)) {
      throw new TclError("ERROR: unknown cluster type '" + type + "'; expected one of " + TYPES);
    }
    EngineObject o = Engine.find(KIND, name);
    if (o != null && "0".equals(o.getString("IS_EDITABLE", "1"))) {
      throw new TclError("ERROR: cluster configuration '" + name + "' is read-only");
    }
    if (o == null) {
      if (submit == null || kill == null) {
        throw new TclError("ERROR: a new cluster configuration needs -submit_cmd and -kill_cmd");
      }
      o = Engine.create(KIND, name, null);
      o.set("IS_EDITABLE", "1");
      o.set("TYPE", TYPES.get(0));
    }
    if (submit != null) {
      Engine.setProperty(o, "SUBMIT_CMD", submit);
    }
    if (kill != null) {
      Engine.setProperty(o, "KILL_CMD", kill);
    }
    if (type != null) {
      Engine.setProperty(o, "TYPE", type);
    }
    return Long.toString(o.handle());
  }

  /** delete_cluster_configurations objects: removes editable configurations. */
  private static String deleteConfigurations(List<String> args) throws TclError {
    for (String word : Engine.split(String.join(" ", args))) {
      EngineObject o = Engine.resolve(word);
      if (!KIND.equals(o.kind)) {
        throw new TclError("ERROR: '" + word + "' is not a cluster configuration");
      }
      if ("0".equals(o.getString("IS_EDITABLE", "1"))) {
        throw new TclError("ERROR: cluster configuration '" + o.name + "' is read-only");
      }
      Engine.release(o.handle());
    }
    return "";
  }

  private static String globToRegex(String glob) {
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
