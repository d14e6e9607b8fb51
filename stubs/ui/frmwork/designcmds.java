/*
 * Stand-in for the native design/file-set command interface of the design engine (JNI class
 * designcmds). It is not the engine: it works on the engine objects that the GUI reads (see
 * engine.Engine): file sets (kind "fileset" under the project) and their files (kind "file", named
 * by their absolute path, PATH holds the same). Lists handed over are ArtifactRef string lists or
 * SourceList handle lists registered in the engine. Settings land as properties of the file set,
 * file, project or design that the GUI reads back (TOP, LIBRARY, IS_ENABLED, USED_IN, GENERIC...).
 * Export Hardware writes the project's platform (see exportHardwareAsDSA); other flows that need the
 * real tools (kernels, example projects) record what was asked on the project and print a line.
 */
package ui.frmwork;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import engine.ProjectCommands;

public final class designcmds {

  public static final String FILESET = "fileset";
  public static final String FILE = "file";

  private static boolean displayAllChildGraphs;
  private static boolean configureForGui;
  private static String sdxMode = "";

  private designcmds() {
  }

  // ---- dataflow viewer modes -------------------------------------------------------------------

  public static int get_HTCDesignCommands_DFV_ELAB_ONLY() { return 0; }
  public static int get_HTCDesignCommands_DFV_DATAFLOW_ONLY() { return 1; }
  public static int get_HTCDesignCommands_DFV_ELAB_FOLLOWED_BY_DATAFLOW() { return 2; }
  public static int get_HTCDesignCommands_DFV_DATAFLOW_FOLLOWED_BY_ELAB() { return 3; }
  public static int get_HTCDesignCommands_DFV_ELAB_DATAFLOW_IN_PARALLEL() { return 4; }
  public static int get_HTCDesignCommands_DFV_UNKNOWN() { return 5; }

  // ---- helpers ---------------------------------------------------------------------------------

  private static EngineObject project() {
    return ProjectCommands.current();
  }

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  /** The file set of a handle (a set, or a design entry's set); 0 names the project's first design-source set. */
  public static EngineObject fileSet(long handle) {
    if (handle != 0) {
      EngineObject o = object(handle);
      if (o != null && o.kind.equals("design_entry")) {
        // a design entry names its file set by the set's handle (FILESET)
        String fs = o.getString("FILESET", "");
        o = fs.matches("\\d+") ? object(Long.parseLong(fs)) : Engine.find(FILESET, fs);
      }
      return o;
    }
    EngineObject p = project();
    if (p == null) {
      return null;
    }
    for (EngineObject fs : p.children(FILESET)) {
      if (fs.getString("FILESET_TYPE", "").equalsIgnoreCase("DesignSrcs")) {
        return fs;
      }
    }
    List<EngineObject> sets = p.children(FILESET);
    return sets.isEmpty() ? null : sets.get(0);
  }

  /** The strings of an ArtifactRef list. */
  private static List<String> strings(long handle) {
    List<String> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          out.add(String.valueOf(o));
        }
      }
    }
    return out;
  }

  /** The file objects of a SourceList (a registered list of file handles). */
  public static List<EngineObject> files(long handle) {
    List<EngineObject> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          EngineObject f = o instanceof Long ? object((Long) o) : null;
          if (f != null) {
            out.add(f);
          }
        }
      }
    }
    return out;
  }

  @SuppressWarnings("unchecked")
  private static void fill(long handle, Collection<?> values) {
    List<Object> l = Engine.get(handle, List.class);
    if (l != null) {
      l.clear();
      l.addAll(values);
    }
  }

  /**
   * Tells the GUI that a set's files or settings changed: FILE_SET_CHANGE names the set as its change record
   * (which counts no missing or retyped files here) and as its target.
   */
  public static void changed(EngineObject o) {
    if (o != null) {
      Engine.fire(new EngineEvent("FILE_SET_CHANGE", "post", new long[] {o.handle(), o.handle()}, new String[] {o.name}));
    }
    // the design graph of a changed file set (its newest "design_entry") is built again from the
    // modules of its files (the Sources hierarchy follows it); a set without a graph yet stands for it
    EngineObject graph = o;
    for (EngineObject e : o != null && o.parent != null ? o.parent.children("design_entry") : new ArrayList<EngineObject>()) {
      graph = e.getString("FILESET", "").equals(Long.toString(o.handle())) ? e : graph;
    }
    if (graph != o) { // from the set's enabled files and top (set_property TOP, Disable File), as the GUI builds it
      new ui.project.Project(o.parent.handle()).getDesignGraphManager().build(new ui.data.design.DesignEntry(graph.handle()), new ui.data.design.FileSet(o.handle()));
    }
    for (String phase : graph == o && o != null && o.kind.equals(FILESET) ? new String[] {"pre", "post"} : new String[0]) {
      Engine.fire(new EngineEvent("DG_UPDATE_GRAPH", phase, new long[] {o.handle(), o.handle()}, new String[0]));
    }
  }

  private static void setAll(long sources, String key, Object value) {
    EngineObject last = null;
    for (EngineObject f : files(sources)) {
      f.set(key, value);
      last = f.parent;
    }
    changed(last);
  }

  private static String path(String name, String base) {
    File f = new File(name);
    if (!f.isAbsolute()) {
      // relative to the base folder when one is given, else (as the GUI sends them) to the working folder
      f = base != null && !base.isEmpty() ? new File(base, name) : f.getAbsoluteFile();
    }
    return f.getAbsoluteFile().toPath().normalize().toString();
  }

  /** Adds each path of a list to a file set once (a file already in the set is kept). */
  private static void add(long fileSet, long paths, String base, boolean imported) {
    EngineObject fs = fileSet(fileSet);
    if (fs == null) {
      return;
    }
    for (String name : strings(paths)) {
      String p = path(name, base);
      EngineObject f = findFile(fs, p);
      if (f == null) {
        f = Engine.create(FILE, p, fs).set("PATH", p).set("IS_ENABLED", "1").set("LIBRARY", "xil_defaultlib")
            .set("USED_IN", "synthesis implementation simulation");
      }
      f.set("IMPORTED", imported ? "1" : "0");
    }
    changed(fs);
  }

  private static EngineObject findFile(EngineObject fs, String path) {
    for (EngineObject f : fs.children(FILE)) {
      if (f.name.equals(path)) {
        return f;
      }
    }
    return null;
  }

  private static EngineObject newFileSet(String name, String type) {
    EngineObject p = project();
    if (p == null) {
      return null;
    }
    for (EngineObject fs : p.children(FILESET)) {
      if (fs.name.equals(name)) {
        return fs;
      }
    }
    EngineObject fs = Engine.create(FILESET, name, p).set("FILESET_TYPE", type);
    changed(fs);
    return fs;
  }

  private static void setOn(long fileSet, String key, Object value) {
    EngineObject fs = fileSet(fileSet);
    if (fs != null) {
      fs.set(key, value);
      changed(fs);
    }
  }

  private static boolean flag(EngineObject o, String key) {
    String v = o == null ? "" : o.getString(key, "");
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  private static String bool(boolean b) {
    return b ? "1" : "0";
  }

  private static void setOnProject(String key, Object value) {
    EngineObject p = project();
    if (p != null) {
      p.set(key, value);
    }
  }

  /** Records a flow that needs the real tools on the project and prints what was asked. */
  private static void record(String what, String detail) {
    setOnProject(what, detail);
    Engine.output("INFO: " + what.toLowerCase().replace('_', ' ') + ": " + detail + "\n");
  }

  private static String joined(long list) {
    return String.join(" ", strings(list));
  }

  private static EngineObject currentDesign() {
    return engine.DesignCommands.current();
  }

  // ---- sources ---------------------------------------------------------------------------------

  public static void HTCDesignCommands_addSources(long fileSet, long paths, boolean copy, boolean relative, String base, boolean quiet) {
    if (allExist(paths, base)) {
      add(fileSet, paths, base, copy);
    }
  }

  /** Whether each file exists; the first missing one is reported as add_files reports it. */
  private static boolean allExist(long paths, String base) {
    for (String name : strings(paths)) {
      if (!new File(path(name, base)).exists()) {
        ui.data.msgmgr.messagemanageri.commandFailed("ERROR: [filemgmt 56-12] File '" + name + "' does not exist.");
        return false;
      }
    }
    return true;
  }

  public static void HTCDesignCommands_createSources(long fileSet, long paths, String base, boolean recurse) {
    add(fileSet, paths, base, false);
  }

  public static void HTCDesignCommands_createSourcesWithoutImport(long fileSet, long paths, String base) {
    add(fileSet, paths, base, false);
  }

  public static void HTCDesignCommands_importSources(long fileSet, long paths, boolean relative, boolean addAll, String base) {
    if (allExist(paths, base)) {
      add(fileSet, paths, base, true);
    }
  }

  public static void HTCDesignCommands_createSimFileSet(String name) {
    newFileSet(name, "SimulationSrcs");
  }

  public static void HTCDesignCommands_createConstrFileSet(String name) {
    newFileSet(name, "Constrs");
  }

  public static void HTCDesignCommands_setConstrsType(long fileSet, int type) {
    setOn(fileSet, "CONSTRS_TYPE", Integer.toString(type));
  }

  public static void HTCDesignCommands_deleteFileset(long fileSet, boolean removeFiles) {
    EngineObject fs = object(fileSet);
    if (fs != null) {
      EngineObject p = fs.parent;
      fs.reparent(null);
      Engine.release(fileSet);
      changed(p);
    }
  }

  public static void HTCDesignCommands_reimportFiles(long sources, boolean lookup) {
    setAll(sources, "IMPORTED", "1");
  }

  public static void HTCDesignCommands_reimportAllFiles(boolean lookup) {
    EngineObject p = project();
    if (p != null) {
      for (EngineObject fs : p.children(FILESET)) {
        for (EngineObject f : fs.children(FILE)) {
          if (flag(f, "IMPORTED")) {
            f.set("STATE", "Current");
          }
        }
      }
    }
  }

  public static void HTCDesignCommands_updateFile(long file, String newPath) {
    EngineObject f = object(file);
    if (f != null) {
      f.name = newPath;
      f.set("PATH", newPath);
      changed(f.parent);
    }
  }

  /** Removes the files whose path or name is in the list (from the set, or every set). */
  public static void HTCDesignCommands_removeSources(long fileSet, long paths, boolean removeFromProject) {
    List<EngineObject> sets = new ArrayList<>();
    if (fileSet != 0) {
      sets.add(object(fileSet));
    } else if (project() != null) {
      sets.addAll(project().children(FILESET));
    }
    List<String> names = strings(paths);
    for (EngineObject fs : sets) {
      if (fs == null) {
        continue;
      }
      for (EngineObject f : new ArrayList<>(fs.children(FILE))) {
        if (names.contains(f.name) || names.contains(new File(f.name).getName()) || names.contains(path(f.name, ""))) {
          f.reparent(null);
          Engine.release(f.handle());
        }
      }
      changed(fs);
    }
  }

  public static void HTCDesignCommands_setEnabled(long sources, boolean enabled) {
    setAll(sources, "IS_ENABLED", bool(enabled));
  }

  public static void HTCDesignCommands_setGlobalInclude(long sources, boolean include) {
    setAll(sources, "IS_GLOBAL_INCLUDE", bool(include));
  }

  public static void HTCDesignCommands_setIsManaged(long sources, boolean managed) {
    setAll(sources, "IS_MANAGED", bool(managed));
  }

  public static void HTCDesignCommands_setLibrary(long sources, String library) {
    setAll(sources, "LIBRARY", library);
  }

  public static void HTCDesignCommands_setType(long sources, String type) {
    setAll(sources, "FILE_TYPE", type);
  }

  public static void HTCDesignCommands_setGenerateReferenceFiles(long sources, boolean generate) {
    setAll(sources, "GENERATE_REFERENCE_FILES", bool(generate));
  }

  public static void HTCDesignCommands_setGenerateSynthCheckpoint(long sources, boolean generate) {
    setAll(sources, "GENERATE_SYNTH_CHECKPOINT", bool(generate));
  }

  public static void HTCDesignCommands_setSynthCheckpointMode(long sources, int mode) {
    setAll(sources, "SYNTH_CHECKPOINT_MODE", Integer.toString(mode));
  }

  public static void HTCDesignCommands_moveSources(long sources, long fileSet) {
    EngineObject fs = object(fileSet);
    if (fs == null) {
      return;
    }
    for (EngineObject f : files(sources)) {
      EngineObject from = f.parent;
      f.reparent(fs);
      changed(from);
    }
    changed(fs);
  }

  /** Moves the selected files before (up) or after (down) the anchor file, or to an end (anchor 0). */
  public static void HTCDesignCommands_reorderSources(long fileSet, long sources, boolean up, boolean down, long anchor) {
    EngineObject fs = object(fileSet);
    if (fs == null) {
      return;
    }
    List<EngineObject> moved = files(sources);
    List<EngineObject> rest = new ArrayList<>(fs.children);
    rest.removeAll(moved);
    EngineObject a = object(anchor);
    int at;
    if (a == null || !rest.contains(a)) {
      at = up ? 0 : rest.size();
    } else {
      at = rest.indexOf(a) + (up ? 0 : 1);
    }
    rest.addAll(at, moved);
    fs.children.clear();
    fs.children.addAll(rest);
    changed(fs);
  }

  public static void HTCDesignCommands_autoOrderSources(long fileSet, boolean preserveManual) {
    setOn(fileSet, "SOURCE_MGMT_MODE", preserveManual ? "DisplayOnly" : "All");
  }

  public static void HTCDesignCommands_createSysGen(long fileSet, String fileName, String syntax) {
    EngineObject fs = fileSet(fileSet);
    if (fs != null) {
      String p = path(fileName, "");
      Engine.create(FILE, p, fs).set("PATH", p).set("FILE_TYPE", "SysGen").set("SYNTAX", syntax).set("IS_ENABLED", "1");
      changed(fs);
    }
  }

  public static void HTCDesignCommands_createTestbench(long file, long fileSet) {
    EngineObject f = object(file);
    EngineObject fs = object(fileSet);
    if (f != null && fs != null) {
      String name = f.name.replaceFirst("(\\.[^./\\\\]*)?$", "_tb$1");
      Engine.create(FILE, name, fs).set("PATH", name).set("FILE_TYPE", f.getString("FILE_TYPE", "")).set("IS_ENABLED", "1");
      changed(fs);
    }
  }

  public static void HTCDesignCommands_setUsedIn(int usage, long sources, boolean enabled) {
    String[] stages = {"synthesis", "implementation", "simulation", "out_of_context", "opt_design", "power_opt_design",
      "place_design", "phys_opt_design", "route_design", "write_bitstream", "post_write_bitstream", "synth_blackbox_stub",
      "testbench", "board", "single_language", "ipsharedlogic"};
    String stage = usage >= 0 && usage < stages.length ? stages[usage] : "unknown";
    usedIn(sources, stage, enabled);
  }

  private static void usedIn(long sources, String stage, boolean enabled) {
    EngineObject last = null;
    for (EngineObject f : files(sources)) {
      List<String> stages = new ArrayList<>(Engine.split(f.getString("USED_IN", "")));
      stages.remove(stage);
      if (enabled) {
        stages.add(stage);
      }
      f.set("USED_IN", String.join(" ", stages));
      last = f.parent;
    }
    changed(last);
  }

  public static void HTCDesignCommands_setUsedInSynthesis(long sources, boolean used) {
    usedIn(sources, "synthesis", used);
  }

  public static void HTCDesignCommands_setUsedInImplementation(long sources, boolean used) {
    usedIn(sources, "implementation", used);
  }

  public static void HTCDesignCommands_setUsedInSimulation(long sources, boolean used) {
    usedIn(sources, "simulation", used);
  }

  public static void HTCDesignCommands_setTop(long topModule) {
    EngineObject t = object(topModule);
    EngineObject fs = fileSet(0);
    if (t != null && fs != null) {
      fs.set("TOP", t.name);
      changed(fs);
    }
  }

  /**
   * Makes the set's top the module that no other module of its enabled HDL files instantiates when
   * the set has none yet; true when it did.
   */
  public static boolean HTCDesignCommands_findAndSetTop(long fileSet) {
    EngineObject fs = fileSet(fileSet);
    if (fs == null || !fs.getString("TOP", "").isEmpty()) {
      return false;
    }
    List<File> hdl = new ArrayList<>();
    for (EngineObject f : fs.children(FILE)) {
      if (!f.getString("IS_ENABLED", "1").matches("0|(?i:false)")) {
        hdl.add(new File(f.getString("PATH", f.name)));
      }
    }
    String top = engine.HdlModules.topName(hdl);
    if (top != null) {
      fs.set("TOP", top);
      changed(fs);
      return true;
    }
    return false;
  }

  // ---- file set settings -----------------------------------------------------------------------

  public static void HTCDesignCommands_setLinkDCPsForElaboration(boolean link, long fileSet) {
    setOn(fileSet, "LINK_DCPS", bool(link));
  }

  public static void HTCDesignCommands_setLoadTimingConstraintsForElaboration(boolean load, long fileSet) {
    setOn(fileSet, "LOAD_TIMING", bool(load));
  }

  public static void HTCDesignCommands_setDataflowViewerSettings(String settings, long fileSet) {
    setOn(fileSet, "DATAFLOW_VIEWER_SETTINGS", settings);
  }

  public static String HTCDesignCommands_dataflowViewerSettings(long fileSet) {
    EngineObject fs = fileSet(fileSet);
    return fs == null ? "" : fs.getString("DATAFLOW_VIEWER_SETTINGS", "");
  }

  public static void HTCDesignCommands_setTopModule(String top, long fileSet) {
    setOn(fileSet, "TOP", top);
  }

  public static void HTCDesignCommands_setTopLibName(String lib, long fileSet) {
    setOn(fileSet, "TOP_LIB", lib);
  }

  public static void HTCDesignCommands_setTopFile(String path, long fileSet) {
    setOn(fileSet, "TOP_FILE", path);
  }

  public static void HTCDesignCommands_setVerilogDirs(long dirs, long fileSet) {
    setOn(fileSet, "INCLUDE_DIRS", joined(dirs));
  }

  /** Stores name=value pairs of a parameter list (RtlParamList: a list of "name=value" strings). */
  public static void HTCDesignCommands_setGenerics(long params, long fileSet) {
    setOn(fileSet, "GENERIC", joined(params));
  }

  public static void HTCDesignCommands_setDefines(long params, long fileSet) {
    setOn(fileSet, "VERILOG_DEFINE", joined(params));
  }

  public static void HTCDesignCommands_setVerilogVersion(int version, long fileSet) {
    setOn(fileSet, "VERILOG_VERSION", Integer.toString(version));
  }

  public static void HTCDesignCommands_setUpperCase(boolean upper, long fileSet) {
    setOn(fileSet, "VERILOG_UPPERCASE", bool(upper));
  }

  public static void HTCDesignCommands_setLoopCount(int count) {
    setOn(0, "LOOP_COUNT", Integer.toString(count));
  }

  public static void HTCDesignCommands_setIPHDL(String language) {
    setOnProject("TARGET_LANGUAGE", language);
  }

  public static void HTCDesignCommands_setTargetPart(long fileSet, long part) {
    EngineObject p = object(part);
    setOn(fileSet, "PART", p == null ? "" : p.name);
  }

  public static void HTCDesignCommands_setPart(long node, long part) {
    EngineObject n = object(node);
    EngineObject p = object(part);
    if (n != null) {
      n.set("PART", p == null ? "" : p.name);
    }
  }

  public static void HTCDesignCommands_setTargetConstrsFile(long fileSet, long file) {
    EngineObject f = object(file);
    setOn(fileSet, "TARGET_CONSTRS_FILE", f == null ? "" : f.name);
  }

  public static void HTCDesignCommands_setFileSetUUT(long fileSet, String uut) {
    setOn(fileSet, "TOP", uut);
  }

  public static void HTCDesignCommands_setFileSetRuntime(long fileSet, int ticks, String unit) {
    setOn(fileSet, "RUNTIME", ticks + unit);
  }

  public static void HTCDesignCommands_setSimMode(long fileSet, String mode) {
    setOn(fileSet, "SIM_MODE", mode);
  }

  public static void HTCDesignCommands_setFileSetSourceSet(long fileSet, long sourceSet) {
    EngineObject src = sourceSet == 0 ? null : object(sourceSet);
    setOn(fileSet, "SOURCE_SET", src == null ? "" : src.name);
  }

  public static boolean HTCDesignCommands_isIncludeDesignSourcesForSim(long fileSet) {
    EngineObject fs = fileSet(fileSet);
    return fs != null && !fs.getString("SOURCE_SET", "").isEmpty();
  }

  public static void HTCDesignCommands_setIncrementalSimulation(long fileSet, boolean enabled) {
    setOn(fileSet, "INCREMENTAL", bool(enabled));
  }

  public static boolean HTCDesignCommands_isIncrementalSimulation(long fileSet) {
    return flag(fileSet(fileSet), "INCREMENTAL");
  }

  public static void HTCDesignCommands_setUseBlackBoxStub(boolean use, long fileSet) {
    setOn(fileSet, "USE_BLACKBOX_STUB", bool(use));
  }

  public static void HTCDesignCommands_updateCompileOrderEcho(long fileSet) {
    changed(fileSet(fileSet));
  }

  public static void HTCDesignCommands_setSimIpAutoExportScripts(boolean auto) {
    setOnProject("SIM.IP.AUTO_EXPORT_SCRIPTS", bool(auto));
  }

  public static void HTCDesignCommands_updateSwParamChanges(long project, boolean compact, boolean underscores) {
    EngineObject p = object(project);
    if (p != null) {
      p.set("SW_PARAM_COMPACT", bool(compact)).set("SW_PARAM_UNDERSCORES", bool(underscores));
    }
  }

  // ---- designs ---------------------------------------------------------------------------------

  private static void open(String name) {
    Engine.eval("link_design -name " + Engine.quote(name == null || name.isEmpty() ? "rtl_1" : name));
  }

  public static void HTCDesignCommands_openRtlDesignNew(long src, long target, long part, String device, String name) {
    open(name);
  }

  public static void HTCDesignCommands_openDfvDesignNew(long src, long target, long part, String device, String mode, String name, int viewerMode, String filter) {
    open(name);
    EngineObject d = currentDesign();
    if (d != null) {
      d.set("DFV_MODE", mode).set("DFV_VIEWER_MODE", Integer.toString(viewerMode)).set("DFV_FILTER", filter);
    }
  }

  public static void HTCDesignCommands_openRTLDesignWithLinter(long src, long target, long part, String top, String name) {
    open(name);
    EngineObject d = currentDesign();
    if (d != null) {
      d.set("TOP", top).set("LINTER", "1");
      ui.data.linter.linteri.run(d);
    }
  }

  public static void HTCDesignCommands_saveDesign(boolean force) {
    EngineObject d = currentDesign();
    if (d != null && (force || flag(d, "IS_MODIFIED"))) {
      d.set("IS_MODIFIED", "0");
      Engine.fire(new EngineEvent("DESIGN_SAVE", "post", new long[] {d.handle()}, new String[0]));
    }
  }

  public static void HTCDesignCommands_saveDesignAs(String src, String name, String target) {
    EngineObject d = currentDesign();
    if (d != null) {
      if (!name.isEmpty()) {
        d.name = name;
      }
      if (!target.isEmpty()) {
        d.set("TARGET", target);
      }
      HTCDesignCommands_saveDesign(true);
    }
  }

  public static void HTCDesignCommands_closeDesign() {
    Engine.eval("close_design -quiet");
  }

  public static void HTCDesignCommands_refreshDesign() {
    EngineObject d = currentDesign();
    if (d != null) {
      Engine.fire(new EngineEvent("DESIGN_REFRESH", "post", new long[] {d.handle()}, new String[0]));
    }
  }

  public static void HTCDesignCommands_setPartsCompatible(long parts) {
    EngineObject d = currentDesign();
    if (d != null) {
      d.set("PART_COMPATIBLE", joined(parts));
    }
  }

  public static void HTCDesignCommands_setConfigModes(long modes) {
    EngineObject d = currentDesign();
    if (d != null) {
      d.set("CONFIG_MODE", joined(modes));
    }
  }

  public static boolean HTCDesignCommands_canMigrateIoPlanningToRtl(String assignmentFile, String pinPlanFile, boolean includeUnused, long warnings) {
    List<String> out = new ArrayList<>();
    if (!new File(assignmentFile).isFile()) {
      out.add("ERROR: assignment file '" + assignmentFile + "' does not exist");
    }
    fill(warnings, out);
    return !out.isEmpty();
  }

  public static void HTCDesignCommands_migrateIoPlanningToRtl(String assignmentFile, String pinPlanFile, boolean includeUnused) {
    record("MIGRATED_IO_PLANNING", assignmentFile + " -> " + pinPlanFile);
  }

  // ---- graphs ----------------------------------------------------------------------------------

  public static boolean HTCDesignCommands_updateGraph(long entry, int mode, boolean showHierarchy, long context) {
    EngineObject e = object(entry);
    if (e == null) {
      return false;
    }
    e.set("GRAPH_MODE", Integer.toString(mode)).set("SHOW_HIERARCHY", bool(showHierarchy)).set("STATUS", "CURRENT");
    return true;
  }

  public static boolean HTCDesignCommands_updatePairOfGraphs(long lhs, long rhs, int mode, boolean showHierarchy, long context) {
    boolean a = HTCDesignCommands_updateGraph(lhs, mode, showHierarchy, context);
    boolean b = HTCDesignCommands_updateGraph(rhs, mode, showHierarchy, context);
    return a && b;
  }

  public static boolean HTCDesignCommands_updateGraphFilesets(long entry, int mode) {
    return HTCDesignCommands_updateGraph(entry, mode, displayAllChildGraphs, 0);
  }

  public static boolean HTCDesignCommands_getDisplayAllChildGraphs() {
    return displayAllChildGraphs;
  }

  public static void HTCDesignCommands_setDisplayAllChildGraphs(boolean all) {
    displayAllChildGraphs = all;
  }

  // ---- IP sub-designs --------------------------------------------------------------------------

  public static void HTCDesignCommands_setupAndConvertAllIPs(boolean repoMode, boolean all) {
    EngineObject p = project();
    if (p == null) {
      return;
    }
    for (EngineObject fs : p.children(FILESET)) {
      for (EngineObject f : fs.children(FILE)) {
        if (f.name.endsWith(".xci")) {
          f.set("CORE_CONTAINER", f.name.replaceFirst("\\.xci$", ".xcix"));
        }
      }
    }
  }

  /** Fills the list with the project's IP files (.xci) that are not core containers yet. */
  public static void HTCDesignCommands_getIPsToBeConverted(boolean userSelectedTop, long list) {
    List<Long> out = new ArrayList<>();
    EngineObject p = project();
    if (p != null) {
      for (EngineObject fs : p.children(FILESET)) {
        for (EngineObject f : fs.children(FILE)) {
          if (f.name.endsWith(".xci") && f.getString("CORE_CONTAINER", "").isEmpty()) {
            out.add(f.handle());
          }
        }
      }
    }
    fill(list, out);
  }

  public static void HTCDesignCommands_convertCoreContainers(long sources) {
    for (EngineObject f : files(sources)) {
      f.set("CORE_CONTAINER", f.name.replaceFirst("\\.xci$", ".xcix"));
    }
  }

  /** Writes an HDL wrapper of a block design next to it and adds it to the sources; returns its path. */
  public static String HTCDesignCommands_createTopHdlv2(long file) {
    EngineObject f = object(file);
    if (f == null) {
      return "";
    }
    File design = new File(f.getString("PATH", f.name));
    String top = design.getName().replaceFirst("\\.[^.]*$", "");
    File wrapper = new File(design.getAbsoluteFile().getParentFile(), "hdl" + File.separator + top + "_wrapper.v");
    try {
      wrapper.getParentFile().mkdirs();
      java.nio.file.Files.write(wrapper.toPath(), ("module " + top + "_wrapper ();\n  " + top + " " + top + "_i ();\nendmodule\n")
          .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    } catch (java.io.IOException e) {
      return "";
    }
    EngineObject fs = f.parent;
    if (fs != null && findFile(fs, wrapper.getAbsolutePath()) == null) {
      Engine.create(FILE, wrapper.getAbsolutePath(), fs).set("PATH", wrapper.getAbsolutePath()).set("FILE_TYPE", "Verilog").set("IS_ENABLED", "1");
      changed(fs);
    }
    return wrapper.getAbsolutePath();
  }

  public static void HTCDesignCommands_createTopHdl(long file) {
    HTCDesignCommands_createTopHdlv2(file);
  }

  public static void HTCDesignCommands_viewInstTemplate(long file) {
    EngineObject f = object(file);
    if (f != null) {
      String top = new File(f.name).getName().replaceFirst("\\.[^.]*$", "");
      Engine.output(top + " your_instance_name (\n);\n");
    }
  }

  public static void HTCDesignCommands_resetSubDesignTargets(long sources) {
    for (EngineObject f : files(sources)) {
      f.set("GENERATED", "0");
    }
  }

  /** Marks the sub-designs generated; block designs (.bd) go into the run list, all into the sim export list. */
  public static void HTCDesignCommands_generateSubDesignTargets(long sources, long runs, long simExports) {
    List<String> names = new ArrayList<>();
    List<Long> sims = new ArrayList<>();
    for (EngineObject f : files(sources)) {
      f.set("GENERATED", "1");
      if (f.name.endsWith(".bd")) {
        names.add(new File(f.name).getName().replaceFirst("\\.bd$", "") + "_synth_1");
      }
      sims.add(f.handle());
    }
    fill(runs, names);
    fill(simExports, sims);
  }

  public static void HTCDesignCommands_exportSimulation(long sources) {
    for (EngineObject f : files(sources)) {
      f.set("SIM_EXPORTED", "1");
    }
  }

  public static boolean HTCDesignCommands_isBlockRunRunning(long file) {
    EngineObject f = object(file);
    return f != null && f.getString("RUN_STATUS", "").toLowerCase().contains("running");
  }

  public static void HTCDesignCommands_createBlockFromNodeInfo(String nodeInfo, long fileSet, String blockName, boolean forceExist) {
    EngineObject fs = fileSet(fileSet);
    if (fs != null) {
      newFileSet(blockName, "BlockSrcs").set("NODE_INFO", nodeInfo);
    }
  }

  public static void HTCDesignCommands_absorbBlockFileset(long fileSet, long into) {
    EngineObject fs = object(fileSet);
    EngineObject target = fileSet(into);
    if (fs == null || target == null || fs == target) {
      return;
    }
    for (EngineObject f : new ArrayList<>(fs.children(FILE))) {
      f.reparent(target);
    }
    HTCDesignCommands_deleteFileset(fileSet, false);
    changed(target);
  }

  public static void HTCDesignCommands_findFilesNeedGenerateTargetForExport(long list) {
    List<Long> out = new ArrayList<>();
    EngineObject p = project();
    if (p != null) {
      for (EngineObject fs : p.children(FILESET)) {
        for (EngineObject f : fs.children(FILE)) {
          if ((f.name.endsWith(".bd") || f.name.endsWith(".xci")) && !flag(f, "GENERATED")) {
            out.add(f.handle());
          }
        }
      }
    }
    fill(list, out);
  }

  // ---- export, platforms, kernels (recorded only) ----------------------------------------------

  public static boolean HTCDesignCommands_canExportAsHDF() {
    return project() != null;
  }

  public static boolean HTCDesignCommands_canExportAsDSA() {
    return project() != null;
  }

  /**
   * Writes the hardware platform of the project (Export Hardware) to <top>.xsa in the project folder
   * ("default") or in the folder given (a path ending in .xsa is the file): a zip whose platform.xml
   * holds the part, board, top and the open block designs' cells, ports and address segments, with
   * the implementation run's bitstream when useExt (include bitstream) and it exists.
   */
  public static void HTCDesignCommands_exportHardwareAsDSA(long platform, boolean includeFiles, boolean useExt, String definition, String version) {
    EngineObject p = project();
    File file = new File(HTCDesignCommands_getExportedHardwareSystemFile(p.getString("DIRECTORY", ""), definition, ""));
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<platform name=\"" + top(p) + "\" part=\""
        + p.getString("PART", "") + "\" board=\"" + p.getString("BOARD_PART", "") + "\">\n");
    for (EngineObject bd : p.children(rsbcmdi.DESIGN)) {
      xml.append("  <design name=\"").append(bd.name).append("\">\n");
      for (String kind : new String[] {rsbcmdi.CELL, rsbcmdi.PORT, rsbcmdi.ADDR_SEG}) {
        for (EngineObject o : engine.NetlistCommands.all(rsbcmdi.top(bd), kind)) {
          xml.append("    <").append(o.kind.substring(3)).append(" name=\"").append(rsbcmdi.path(o)).append('"');
          for (String k : new String[] {"VLNV", "DIR", "TYPE", "OFFSET", "RANGE"}) {
            if (!o.getString(k, "").isEmpty()) {
              xml.append(' ').append(k.toLowerCase()).append("=\"").append(o.getString(k, "")).append('"');
            }
          }
          xml.append("/>\n");
        }
      }
      xml.append("  </design>\n");
    }
    EngineObject impl = p.children("run").stream().filter(r -> r.get("IS_IMPLEMENTATION") != null).findFirst().orElse(null);
    File bit = impl == null ? null : new File(impl.getString("DIRECTORY", ""), top(p) + ".bit");
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
      zip.putNextEntry(new java.util.zip.ZipEntry("platform.xml"));
      zip.write(xml.append("</platform>\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
      if (useExt && bit != null && bit.isFile()) {
        zip.putNextEntry(new java.util.zip.ZipEntry(bit.getName()));
        zip.write(java.nio.file.Files.readAllBytes(bit.toPath()));
      }
    } catch (java.io.IOException e) {
      Engine.output("ERROR: [Project 1-50] Cannot write '" + file + "': " + e.getMessage() + "\n");
      return;
    }
    record("EXPORTED_HARDWARE", file.getPath());
  }

  private static String top(EngineObject project) {
    return engine.RunCommands.top(project).isEmpty() ? project.name : engine.RunCommands.top(project);
  }

  public static void HTCDesignCommands_exportHardwareAsDSAEx(long platform, boolean includeFiles, boolean bd, boolean carryMem, boolean keepUsedIn, String format, String version) {
    record("EXPORTED_PLATFORM", format + " " + version);
  }

  public static void HTCDesignCommands_exportHardwareEmuPlatform(String path) {
    record("EXPORTED_EMU_PLATFORM", path);
  }

  public static void HTCDesignCommands_includeEmulationContent(boolean include) {
    setOnProject("PLATFORM.EMU_CONTENT", bool(include));
  }

  public static void HTCDesignCommands_combineHardwarePlatforms(String xsa, String dir, String part) {
    record("COMBINED_PLATFORM", xsa + " " + dir + " " + part);
  }

  public static void HTCDesignCommands_launchSdk(long platform, String workspace, String platformDir) {
    record("LAUNCHED_SDK", workspace);
  }

  /** The software tool is not part of the stand-in: it never starts. */
  public static boolean HTCDesignCommands_launchVitis() {
    return false;
  }

  public static void HTCDesignCommands_exportHardwareAndLaunchSDK(String outDir, long run, boolean bitstream, String file, boolean addBitstreams, boolean linux, String platform) {
    record("EXPORTED_HARDWARE", outDir + File.separator + file);
  }

  /** With a project folder: the file Export Hardware writes for a location ("" or "default": the folder); else the one written last. */
  public static String HTCDesignCommands_getExportedHardwareSystemFile(String platform, String sysName, String ext) {
    EngineObject p = project();
    if (p == null || platform.isEmpty()) {
      return p == null ? "" : p.getString("EXPORTED_HARDWARE", "");
    }
    String dir = sysName.isEmpty() || sysName.equals("default") ? platform : sysName;
    return dir.endsWith(".xsa") ? dir : new File(dir, top(p) + ".xsa").getPath();
  }

  public static String HTCDesignCommands_getExportedHardwareDesignFile(long run, String cell) {
    return HTCDesignCommands_getExportedHardwareSystemFile("", cell, "");
  }

  public static String HTCDesignCommands_runExportHardwareDRC() {
    return "";
  }

  public static String HTCDesignCommands_hwHandoffFileExists() {
    return HTCDesignCommands_getExportedHardwareSystemFile("", "", "");
  }

  public static boolean HTCDesignCommands_isBitstreamStale(long run) {
    EngineObject r = object(run);
    return r != null && r.getString("NEEDS_REFRESH", "0").equals("1");
  }

  public static boolean HTCDesignCommands_isExportedSystemStale(long run, String file) {
    return HTCDesignCommands_isBitstreamStale(run) || !new File(file).exists();
  }

  public static String HTCDesignCommands_sysdefFileExists(long run) {
    return HTCDesignCommands_getExportedHardwareSystemFile("", "", "");
  }

  public static String HTCDesignCommands_getStaleBitstreamMessage(long run) {
    EngineObject r = object(run);
    return HTCDesignCommands_isBitstreamStale(run) ? "The bitstream of run '" + r.name + "' is out of date." : "";
  }

  public static String HTCDesignCommands_getStaleExportFileMessage(long run, String file) {
    return HTCDesignCommands_isExportedSystemStale(run, file) ? "The exported file '" + file + "' is out of date." : "";
  }

  public static String HTCDesignCommands_getStaleBlockDesignsMessage() {
    List<String> stale = new ArrayList<>();
    EngineObject p = project();
    if (p != null) {
      for (EngineObject fs : p.children(FILESET)) {
        for (EngineObject f : fs.children(FILE)) {
          if (f.name.endsWith(".bd") && !flag(f, "GENERATED")) {
            stale.add(new File(f.name).getName());
          }
        }
      }
    }
    return stale.isEmpty() ? "" : "Block designs not generated: " + String.join(", ", stale);
  }

  public static void HTCDesignCommands_openExampleProject(long fileSet, String template, String object, boolean forceCopy, long options) {
    record("EXAMPLE_PROJECT", template + " " + object + " " + joined(options));
  }

  public static void HTCDesignCommands_packageRTLKernelSourceOnly(long portDefs, String xgd) {
    record("PACKAGED_KERNEL", "source " + joined(portDefs) + " " + xgd);
  }

  public static void HTCDesignCommands_packageRTLKernelPreSynthizedKernel(long portDefs, String xgd) {
    record("PACKAGED_KERNEL", "presynth " + joined(portDefs) + " " + xgd);
  }

  public static void HTCDesignCommands_packageRTLKernelNetlist(boolean edif, long portDefs, String xgd) {
    record("PACKAGED_KERNEL", (edif ? "edif " : "netlist ") + joined(portDefs) + " " + xgd);
  }

  public static void HTCDesignCommands_packageRTLKernelFromPackager(String kernelXml, String sdx, String kernelDef, String genKernel) {
    record("PACKAGED_KERNEL", kernelXml + " " + kernelDef);
  }

  public static String HTCDesignCommands_getSdxInteractiveMode() {
    return sdxMode;
  }

  public static boolean HTCDesignCommands_hasSdxInteractiveResults() {
    return !sdxMode.isEmpty() && currentDesign() != null;
  }

  public static void HTCDesignCommands_writeSdxInteractiveCheckpoint(String dir) {
    record("SDX_CHECKPOINT", dir);
  }

  public static String HTCDesignCommands_getResourceDataUsed(long repoDirs) {
    return joined(repoDirs);
  }

  public static String HTCDesignCommands_getResourceDataForIp(String repoPath, long ip) {
    EngineObject d = object(ip);
    return d == null ? "" : repoPath + File.separator + d.name;
  }

  public static void HTCDesignCommands_setConfigureForGuiMode(boolean gui) {
    configureForGui = gui;
  }

  public static boolean HTCDesignCommands_isConfigureForGuiMode() {
    return configureForGui;
  }
}
