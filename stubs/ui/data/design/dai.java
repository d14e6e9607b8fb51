/*
 * Stand-in for the native design-data interface (JNI class dai): the file-set manager of a project
 * (its GUI file sets, refresh, source-file types), the "used in" codes of design files, the top
 * file of a set, the generate-target checks of generated sources (IP, block designs) and the
 * ordered constraint files of a flow step. Built on the engine stand-in: a file-set manager is the
 * project's engine object, its sets are the project's children of kind "fileset" and their files
 * the sets' children of kind "file" (properties USED_IN, IS_ENABLED, FILE_TYPE, PROCESSING_ORDER,
 * GENERATE_TARGETS, GENERATED_TARGETS, GENERATE_SYNTH_CHECKPOINT, SYNTH_CHECKPOINT).
 */
package ui.data.design;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.vectors.StringVector;

public final class dai {

  /** The flow steps a file can be used in, by usage code (one bit each; UNKNOWN is 0). */
  private static final Map<Integer, String> USAGE = new LinkedHashMap<>();

  private static int usage(int bit, String name) {
    int code = bit < 0 ? 0 : 1 << bit;
    USAGE.put(code, name);
    return code;
  }

  private static final int SYNTHESIS = usage(0, "synthesis");
  private static final int IMPLEMENTATION = usage(1, "implementation");
  private static final int SIMULATION = usage(2, "simulation");
  private static final int OUT_OF_CONTEXT = usage(3, "out_of_context");
  private static final int OPT_DESIGN = usage(4, "opt_design");
  private static final int POWER_OPT_DESIGN = usage(5, "power_opt_design");
  private static final int PLACE_DESIGN = usage(6, "place_design");
  private static final int PHYS_OPT_DESIGN = usage(7, "phys_opt_design");
  private static final int ROUTE_DESIGN = usage(8, "route_design");
  private static final int WRITE_BITSTREAM = usage(9, "write_bitstream");
  private static final int POST_WRITE_BITSTREAM = usage(10, "post_write_bitstream");
  private static final int SYNTH_BLACKBOX_STUB = usage(11, "synth_blackbox_stub");
  private static final int TESTBENCH = usage(12, "testbench");
  private static final int BOARD = usage(13, "board");
  private static final int SINGLE_LANGUAGE = usage(14, "single_language");
  private static final int IPSHAREDLOGIC = usage(15, "ipsharedlogic");
  private static final int UNKNOWN = usage(-1, "unknown");

  private dai() {
  }

  public static int get_HDDATypes_USEDIN_SYNTHESIS() { return SYNTHESIS; }
  public static int get_HDDATypes_USEDIN_IMPLEMENTATION() { return IMPLEMENTATION; }
  public static int get_HDDATypes_USEDIN_SIMULATION() { return SIMULATION; }
  public static int get_HDDATypes_USEDIN_OUT_OF_CONTEXT() { return OUT_OF_CONTEXT; }
  public static int get_HDDATypes_USEDIN_OPT_DESIGN() { return OPT_DESIGN; }
  public static int get_HDDATypes_USEDIN_POWER_OPT_DESIGN() { return POWER_OPT_DESIGN; }
  public static int get_HDDATypes_USEDIN_PLACE_DESIGN() { return PLACE_DESIGN; }
  public static int get_HDDATypes_USEDIN_PHYS_OPT_DESIGN() { return PHYS_OPT_DESIGN; }
  public static int get_HDDATypes_USEDIN_ROUTE_DESIGN() { return ROUTE_DESIGN; }
  public static int get_HDDATypes_USEDIN_WRITE_BITSTREAM() { return WRITE_BITSTREAM; }
  public static int get_HDDATypes_USEDIN_POST_WRITE_BITSTREAM() { return POST_WRITE_BITSTREAM; }
  public static int get_HDDATypes_USEDIN_SYNTH_BLACKBOX_STUB() { return SYNTH_BLACKBOX_STUB; }
  public static int get_HDDATypes_USEDIN_TESTBENCH() { return TESTBENCH; }
  public static int get_HDDATypes_USEDIN_BOARD() { return BOARD; }
  public static int get_HDDATypes_USEDIN_SINGLE_LANGUAGE() { return SINGLE_LANGUAGE; }
  public static int get_HDDATypes_USEDIN_IPSHAREDLOGIC() { return IPSHAREDLOGIC; }
  public static int get_HDDATypes_USEDIN_UNKNOWN() { return UNKNOWN; }

  // ---- type manager ----------------------------------------------------------------------------

  /** The global type manager (one engine object). */
  public static synchronized long HDDATypeMgr_getGlobal() {
    EngineObject mgr = Engine.find("dda_type_manager", "types");
    if (mgr == null) {
      mgr = Engine.create("dda_type_manager", "types", null);
    }
    return mgr.handle();
  }

  /** The id of a source file type by its name (a language name or label), 0 when unknown. */
  public static long HDDATypeMgr_getSFTForDbId(long mgr, String name) {
    DesignLanguage l = language(name);
    return l == null ? 0 : l.getCPtr();
  }

  private static DesignLanguage language(String name) {
    if (name == null || name.isEmpty()) {
      return null;
    }
    for (DesignLanguage l : DesignLanguage.values()) {
      if (l != DesignLanguage.UNKNOWN && (l.name().equalsIgnoreCase(name.replace(' ', '_')) || l.getLabel().equalsIgnoreCase(name))) {
        return l;
      }
    }
    return null;
  }

  // ---- file-set manager ------------------------------------------------------------------------

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  /** The sets a manager shows: the project's file sets that are not hidden. */
  private static List<EngineObject> sets(long mgr) {
    List<EngineObject> out = new ArrayList<>();
    EngineObject p = object(mgr);
    if (p != null) {
      for (EngineObject fs : p.children(FileSet.KIND)) {
        if (!isTrue(fs.getString("IS_HIDDEN", ""))) {
          out.add(fs);
        }
      }
    }
    return out;
  }

  private static boolean isTrue(String v) {
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  /** Fills the vector with the handles of the manager's GUI file sets. */
  public static void HADAFileMgr_getGUIFileSets(long mgr, long vector) {
    FileSetVector v = Engine.get(vector, FileSetVector.class);
    if (v == null) {
      return;
    }
    for (EngineObject fs : sets(mgr)) {
      v.add(new FileSet(fs.handle()));
    }
  }

  /** Re-reads the files of the manager's sets from disk: IS_MISSING follows the file's existence. */
  public static void HADAFileMgr_refreshFileSets(long mgr) {
    for (EngineObject fs : sets(mgr)) {
      for (EngineObject f : fs.children("file")) {
        String missing = new File(f.name).exists() ? "0" : "1";
        if (!missing.equals(f.getString("IS_MISSING", ""))) {
          f.set("IS_MISSING", missing);
        }
      }
    }
  }

  /** Whether a set of the manager holds a file of a source file type. */
  public static boolean HADAFileMgr_containsSrcFileType(long mgr, long sft) {
    for (EngineObject fs : sets(mgr)) {
      for (EngineObject f : fs.children("file")) {
        DesignLanguage l = new DesignFile(f.handle()).getLanguage();
        if (l != null && l.getCPtr() == sft) {
          return true;
        }
      }
    }
    return false;
  }

  // ---- files -----------------------------------------------------------------------------------

  /**
   * The path of a set's top file: TOP_FILE when set, else the file named after the set's TOP module
   * (any extension); "" when none.
   */
  public static String HADAUtils_getTopFileGuiHelper(long fileSet) {
    EngineObject fs = object(fileSet);
    if (fs == null) {
      return "";
    }
    String topFile = fs.getString("TOP_FILE", "");
    if (!topFile.isEmpty()) {
      return topFile;
    }
    String top = fs.getString("TOP", "");
    if (top.isEmpty()) {
      return "";
    }
    for (EngineObject f : fs.children("file")) {
      String name = new File(f.name).getName();
      int dot = name.indexOf('.');
      if ((dot < 0 ? name : name.substring(0, dot)).equals(top)) {
        return f.name;
      }
    }
    return "";
  }

  /** The targets a generator (a generated source: IP, block design) can generate. */
  static List<String> targets(EngineObject gen) {
    return Engine.split(gen.getString("GENERATE_TARGETS", ""));
  }

  /** Whether a generator has generated a target (GENERATED_TARGETS lists them). */
  static boolean isGenerated(EngineObject gen, String target) {
    for (String t : Engine.split(gen.getString("GENERATED_TARGETS", ""))) {
      if (t.equalsIgnoreCase(target) || t.equalsIgnoreCase("all")) {
        return true;
      }
    }
    return false;
  }

  private static boolean needsTarget(EngineObject gen, List<String> wanted) {
    List<String> have = targets(gen);
    for (String t : wanted) {
      boolean known = t.equalsIgnoreCase("all") ? !have.isEmpty() : containsIgnoreCase(have, t);
      if (!known) {
        continue;
      }
      if (t.equalsIgnoreCase("all")) {
        for (String h : have) {
          if (!isGenerated(gen, h)) {
            return true;
          }
        }
      } else if (!isGenerated(gen, t)) {
        return true;
      }
    }
    return false;
  }

  private static boolean containsIgnoreCase(List<String> list, String s) {
    for (String e : list) {
      if (e.equalsIgnoreCase(s)) {
        return true;
      }
    }
    return false;
  }

  /** Puts into outFiles each file of the manager's sets that has one of the targets not generated. */
  public static void HADAUtils_needsGenerateTarget(long mgr, long targetNames, long outFiles) {
    StringVector names = Engine.get(targetNames, StringVector.class);
    FileVector out = Engine.get(outFiles, FileVector.class);
    if (names == null || out == null) {
      return;
    }
    for (EngineObject fs : sets(mgr)) {
      for (EngineObject f : fs.children("file")) {
        if (needsTarget(f, names.toList())) {
          out.add(new DesignFile(f.handle()));
        }
      }
    }
  }

  /** Whether a generator has one of the named targets not generated yet. */
  public static boolean HADAUtils_fileNeedsGenerateTarget(long generator, long targetNames) {
    EngineObject gen = object(generator);
    StringVector names = Engine.get(targetNames, StringVector.class);
    return gen != null && names != null && needsTarget(gen, names.toList());
  }

  /** Whether a generator is meant to have a synthesis checkpoint (out of context) that is not there yet. */
  public static boolean HADAUtils_fileNeedsGenerateSynthCheckpoint(long generator) {
    EngineObject gen = object(generator);
    if (gen == null || !isTrue(gen.getString("GENERATE_SYNTH_CHECKPOINT", ""))) {
      return false;
    }
    String dcp = gen.getString("SYNTH_CHECKPOINT", "");
    return dcp.isEmpty() || !new File(dcp).exists();
  }

  /**
   * Puts into outFiles the enabled constraint files used in a flow step, first those of the source
   * set and then those of the constraint set, ordered by PROCESSING_ORDER (EARLY, NORMAL, LATE).
   * implXdc / synthXdc keep only the files also used in implementation / synthesis.
   */
  public static void HADAUtils_getOrderedConstraintFiles(long outFiles, int usage, long srcSet, long constrSet, boolean implXdc, boolean synthXdc) {
    FileVector out = Engine.get(outFiles, FileVector.class);
    if (out == null) {
      return;
    }
    List<EngineObject> files = new ArrayList<>();
    for (long set : new long[] { srcSet, constrSet }) {
      EngineObject fs = object(set);
      if (fs != null) {
        for (EngineObject f : fs.children("file")) {
          DesignFile df = new DesignFile(f.handle());
          DesignLanguage l = df.getLanguage();
          if (!df.isEnabled() || l == null || l.getCategory() != DesignLanguage.Category.CONSTRS) {
            continue;
          }
          int used = usedIn(f);
          if ((usage == UNKNOWN || (used & usage) != 0) && (!implXdc || (used & IMPLEMENTATION) != 0)
              && (!synthXdc || (used & SYNTHESIS) != 0)) {
            files.add(f);
          }
        }
      }
    }
    for (String order : new String[] { "EARLY", "NORMAL", "LATE" }) {
      for (EngineObject f : files) {
        String o = f.getString("PROCESSING_ORDER", "NORMAL").toUpperCase(Locale.ROOT);
        if (o.equals(order) || (order.equals("NORMAL") && !o.equals("EARLY") && !o.equals("LATE"))) {
          out.add(new DesignFile(f.handle()));
        }
      }
    }
  }

  /** The usage bits of a file: its USED_IN names, by default synthesis and implementation for
   * constraints and sources, simulation too for sources. */
  static int usedIn(EngineObject f) {
    String names = f.getString("USED_IN", "");
    if (names.isEmpty()) {
      DesignLanguage l = new DesignFile(f.handle()).getLanguage();
      boolean constraint = l != null && l.getCategory() == DesignLanguage.Category.CONSTRS;
      return SYNTHESIS | IMPLEMENTATION | (constraint ? 0 : SIMULATION);
    }
    int bits = 0;
    for (String n : Engine.split(names)) {
      for (Map.Entry<Integer, String> e : USAGE.entrySet()) {
        if (e.getValue().equalsIgnoreCase(n)) {
          bits |= e.getKey();
        }
      }
    }
    return bits;
  }
}
