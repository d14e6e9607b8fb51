/*
 * Stand-in for the native partition-command interface (JNI class partitioncmdi) of dynamic function
 * exchange: it keeps the partition setup of the current project in the engine stand-in. Partition
 * definitions are objects of kind "partition_def" under the project (INSTANCES: the partition
 * instance paths; MODULE_TYPE), their reconfigurable modules are children of kind "rm" (FILES,
 * DIRECTORIES, DESCRIPTION and whatever setRMProperty sets), and configurations are objects of kind
 * "pr_configuration" with one child per partition instance whose MODULE is the module it gets (""
 * for a grey box). The current configuration is the project's CURRENT_PR_CONFIGURATION, the flow
 * its PR_FLOW. Files and folders on disk are never deleted. The licence check asks the engine's
 * licences (the stand-in grants none). Problems are printed as the engine's messages.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.data.common.ExecutionContext;
import ui.data.partition.ConfigurationDef;

public final class partitioncmdi {

  private static final String PDEF = "partition_def";
  private static final String RM = "rm";
  private static final String CONFIG = "pr_configuration";

  private partitioncmdi() {
  }

  private static EngineObject project() {
    return ProjectCommands.current();
  }

  private static EngineObject project(long handle) {
    EngineObject p = Engine.get(handle, EngineObject.class);
    return p != null ? p : project();
  }

  private static void error(String message) {
    Engine.output("ERROR: [DFX] " + message + "\n");
  }

  private static EngineObject child(EngineObject parent, String kind, String name) {
    if (parent != null) {
      for (EngineObject o : parent.children(kind)) {
        if (o.name.equals(name)) {
          return o;
        }
      }
    }
    return null;
  }

  private static EngineObject findRm(String rmName) {
    EngineObject p = project();
    if (p != null) {
      for (EngineObject pd : p.children(PDEF)) {
        EngineObject rm = child(pd, RM, rmName);
        if (rm != null) {
          return rm;
        }
      }
    }
    return null;
  }

  private static void remove(EngineObject o) {
    if (o != null && o.parent != null) {
      o.parent.children.remove(o);
      Engine.release(o.handle());
    }
  }

  @SuppressWarnings("unchecked")
  private static List<String> list(long handle) {
    List<String> l = Engine.get(handle, List.class);
    return l == null ? new ArrayList<>() : l;
  }

  private static List<String> words(String s) {
    List<String> out = new ArrayList<>();
    for (String w : (s == null ? "" : s).trim().split("\\s+")) {
      if (!w.isEmpty()) {
        out.add(w);
      }
    }
    return out;
  }

  private static void addWords(EngineObject o, String key, List<String> more) {
    List<String> have = words(o.getString(key, ""));
    for (String m : more) {
      if (!have.contains(m)) {
        have.add(m);
      }
    }
    Engine.setProperty(o, key, String.join(" ", have));
  }

  // ---- reconfigurable modules ----

  public static void HTCPRCmds_createRM(String rmName, String moduleDirectories, String pDefName, String pDefDirectories,
      boolean add, String copySources) {
    EngineObject p = project();
    if (p == null) {
      error("no open project");
      return;
    }
    if (findRm(rmName) != null) {
      error("reconfigurable module '" + rmName + "' already exists");
      return;
    }
    EngineObject pd = child(p, PDEF, pDefName);
    if (pd == null) {
      pd = Engine.create(PDEF, pDefName, p).set("DIRECTORIES", pDefDirectories == null ? "" : pDefDirectories);
    }
    Engine.create(RM, rmName, pd).set("DIRECTORIES", moduleDirectories == null ? "" : moduleDirectories)
        .set("ADD_TO_PROJECT", add ? "1" : "0").set("COPY_SOURCES", copySources == null ? "" : copySources);
  }

  /**
   * The stub ignores deleteFiles and rmDirectories and removes only the module's engine object, so
   * no file or folder on disk is touched even when deleteFiles is true. The real command also
   * deletes the module's files when asked.
   */
  public static void HTCPRCmds_removeRM(String rmName, boolean deleteFiles, String rmDirectories) {
    EngineObject rm = findRm(rmName);
    if (rm == null) {
      error("no reconfigurable module '" + rmName + "'");
      return;
    }
    remove(rm);
  }

  public static void HTCPRCmds_renameRM(String oldName, String newName) {
    EngineObject rm = findRm(oldName);
    if (rm == null || findRm(newName) != null) {
      error("cannot rename reconfigurable module '" + oldName + "' to '" + newName + "'");
      return;
    }
    EngineObject pd = rm.parent;
    EngineObject renamed = Engine.create(RM, newName, pd);
    renamed.properties.putAll(rm.properties);
    remove(rm);
    // Configurations that used the module now name the new one.
    for (EngineObject c : project().children(CONFIG)) {
      for (EngineObject a : c.children) {
        if (a.getString("MODULE", "").equals(oldName)) {
          Engine.setProperty(a, "MODULE", newName);
        }
      }
    }
  }

  public static void HTCPRCmds_setRMProperty(String rmName, String key, String value) {
    EngineObject rm = findRm(rmName);
    if (rm == null) {
      error("no reconfigurable module '" + rmName + "'");
      return;
    }
    Engine.setProperty(rm, key, value);
  }

  public static void HTCPRCmds_addFilesToRM(long files, String rmName, boolean scanSources, boolean add, String library,
      boolean imported) {
    EngineObject rm = findRm(rmName);
    if (rm == null) {
      error("no reconfigurable module '" + rmName + "'");
      return;
    }
    addWords(rm, "FILES", list(files));
    if (imported) {
      Engine.setProperty(rm, "IMPORTED", "1");
    }
  }

  public static void HTCPRCmds_importFilesToRM(long files, String rmName, boolean add, boolean scanSources, String library) {
    HTCPRCmds_addFilesToRM(files, rmName, scanSources, add, library, true);
  }

  public static void HTCPRCmds_removeFiles(long files, String rmName) {
    EngineObject rm = findRm(rmName);
    if (rm == null) {
      error("no reconfigurable module '" + rmName + "'");
      return;
    }
    List<String> have = words(rm.getString("FILES", ""));
    have.removeAll(list(files));
    Engine.setProperty(rm, "FILES", String.join(" ", have));
  }

  // ---- partition definitions ----

  public static void HTCPRCmds_createPartitionDefinition(String partitionName, String topModuleType, String rmName) {
    EngineObject p = project();
    if (p == null || child(p, PDEF, partitionName) != null) {
      error("cannot create partition definition '" + partitionName + "'");
      return;
    }
    EngineObject pd = Engine.create(PDEF, partitionName, p).set("MODULE_TYPE", topModuleType == null ? "" : topModuleType);
    if (rmName != null && !rmName.isEmpty()) {
      Engine.create(RM, rmName, pd);
    }
  }

  public static void HTCPRCmds_deletePartitionDefinition(String partitionName, boolean deleteFiles, String rmDirectories) {
    EngineObject pd = child(project(), PDEF, partitionName);
    if (pd == null) {
      error("no partition definition '" + partitionName + "'");
      return;
    }
    remove(pd);
  }

  // ---- configurations ----

  private static void assign(EngineObject config, long definition) {
    ConfigurationDef def = Engine.get(definition, ConfigurationDef.class);
    for (EngineObject a : new ArrayList<>(config.children)) {
      remove(a);
    }
    if (def != null) {
      for (Map.Entry<String, String> e : def.getModules().entrySet()) {
        String module = ConfigurationDef.GREYBOX.equals(e.getValue()) ? "" : e.getValue();
        Engine.create("pr_assignment", e.getKey(), config).set("MODULE", module);
      }
    }
  }

  public static void HTCPRCmds_createConfiguration(String name, long definition, long design) {
    EngineObject p = project();
    if (p == null || child(p, CONFIG, name) != null) {
      error("cannot create configuration '" + name + "'");
      return;
    }
    assign(Engine.create(CONFIG, name, p), definition);
  }

  public static void HTCPRCmds_modifyConfiguration(String name, long definition, long design) {
    EngineObject c = child(project(), CONFIG, name);
    if (c == null) {
      error("no configuration '" + name + "'");
      return;
    }
    assign(c, definition);
  }

  public static void HTCPRCmds_renameConfiguration(String oldName, String newName) {
    EngineObject p = project();
    EngineObject c = child(p, CONFIG, oldName);
    if (c == null || child(p, CONFIG, newName) != null) {
      error("cannot rename configuration '" + oldName + "' to '" + newName + "'");
      return;
    }
    EngineObject renamed = Engine.create(CONFIG, newName, p);
    for (EngineObject a : new ArrayList<>(c.children)) {
      a.reparent(renamed);
    }
    remove(c);
    if (p.getString("CURRENT_PR_CONFIGURATION", "").equals(oldName)) {
      Engine.setProperty(p, "CURRENT_PR_CONFIGURATION", newName);
    }
  }

  public static void HTCPRCmds_deleteConfiguration(String name) {
    EngineObject p = project();
    EngineObject c = child(p, CONFIG, name);
    if (c == null) {
      error("no configuration '" + name + "'");
      return;
    }
    remove(c);
    if (p.getString("CURRENT_PR_CONFIGURATION", "").equals(name)) {
      Engine.setProperty(p, "CURRENT_PR_CONFIGURATION", "");
    }
  }

  public static void HTCPRCmds_setCurrentPRConfig(String name) {
    EngineObject p = project();
    if (child(p, CONFIG, name) == null) {
      error("no configuration '" + name + "'");
      return;
    }
    Engine.setProperty(p, "CURRENT_PR_CONFIGURATION", name);
  }

  public static void HTCPRCmds_convertToPRFlowProject() {
    EngineObject p = project();
    if (p == null) {
      error("no open project");
      return;
    }
    Engine.setProperty(p, "PR_FLOW", "1");
  }

  // ---- checks ----

  /** The problems of the configurations: instances without a known module of their definition. */
  private static List<String> configurationProblems(EngineObject p) {
    List<String> problems = new ArrayList<>();
    for (EngineObject c : p.children(CONFIG)) {
      for (EngineObject pd : p.children(PDEF)) {
        for (String inst : words(pd.getString("INSTANCES", ""))) {
          EngineObject a = child(c, "pr_assignment", inst);
          String module = a == null ? null : a.getString("MODULE", "");
          if (module == null) {
            problems.add("configuration '" + c.name + "' assigns nothing to partition '" + inst + "'");
          } else if (!module.isEmpty() && child(pd, RM, module) == null) {
            problems.add("configuration '" + c.name + "' assigns unknown module '" + module + "' to partition '" + inst + "'");
          }
        }
      }
    }
    return problems;
  }

  public static void HTCPRUtils_areConfigurationsValid(long project, long configurationSet, long topEntry, long design) {
    EngineObject p = project(project);
    if (p == null) {
      return;
    }
    List<String> problems = configurationProblems(p);
    list(design).addAll(problems);
    for (String s : problems) {
      error(s);
    }
    Engine.setProperty(p, "PR_CONFIGURATIONS_VALID", problems.isEmpty() ? "1" : "0");
  }

  /**
   * The stub only checks that each configuration assigns a known module of its definition to every
   * partition instance, and it reports that as pass or fail. The real pr_verify compares
   * implemented configurations with one another, so a PASS from this stub does not show that they
   * are compatible.
   */
  public static void HTCPRCmds_runPRVerify(String pdName, long design, boolean all) {
    EngineObject p = project();
    if (p == null) {
      return;
    }
    List<String> problems = configurationProblems(p);
    for (String s : problems) {
      error(s);
    }
    Engine.output("INFO: [DFX] pr_verify of '" + pdName + "': " + (problems.isEmpty() ? "compatible" : problems.size() + " problems")
        + "\n");
    Engine.setProperty(p, "PR_VERIFY_RESULT", problems.isEmpty() ? "PASS" : "FAIL");
  }

  public static void HTCPRUtils_getPartitionDefInstancePaths(long project, long partitionDef, long paths, long context) {
    EngineObject pd = Engine.get(partitionDef, EngineObject.class);
    ExecutionContext ctx = Engine.get(context, ExecutionContext.class);
    if (pd == null) {
      if (ctx != null) {
        ctx.setState(ExecutionContext.FAILED);
      }
      return;
    }
    list(paths).addAll(Arrays.asList(words(pd.getString("INSTANCES", "")).toArray(new String[0])));
    if (ctx != null) {
      ctx.setState(ExecutionContext.SUCCESS);
    }
  }

  /** Partial reconfiguration needs its licence. */
  public static boolean HTCPRUtils_checkPRLicense() {
    return Engine.checkLicense("PartialReconfiguration");
  }

  /** Verifying needs at least two configurations to compare. */
  public static boolean HTCPRUtils_isPRVerifyEnabled(long project) {
    EngineObject p = project(project);
    return p != null && p.children(CONFIG).size() >= 2;
  }

  /** Whether the top block design's output products were generated (a .bd source marked GENERATED). */
  public static boolean HTCPRUtils_isTopBDGenerated(long project) {
    EngineObject p = project(project);
    if (p == null) {
      return false;
    }
    for (EngineObject fs : p.children("fileset")) {
      for (EngineObject f : fs.children("file")) {
        if (f.name.endsWith(".bd")) {
          String g = f.getString("GENERATED", "");
          return g.equals("1") || g.equalsIgnoreCase("true");
        }
      }
    }
    return false;
  }
}
