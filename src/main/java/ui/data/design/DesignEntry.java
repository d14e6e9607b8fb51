package ui.data.design;

import java.util.ArrayList;
import java.util.Collection;

import engine.Engine;
import engine.EngineObject;

/**
 * The design graph of one source set of the project (the sources elaborated under a top module),
 * reached through its engine handle. The engine keeps on it the handle of its file set (FILESET),
 * its top module (TOP) and whether the user confirmed it (TOP_CONFIRMED), and whether the graph is
 * being rebuilt (UPDATING) or out of date (NEEDS_UPDATE). Its child objects of kind "file" are the
 * files of the graph; a file's REFERENCED_BY lists the names of the files that instantiate it.
 */
public class DesignEntry {

  private final long m_handle;

  public DesignEntry(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  public long nativeHandle() {
    return m_handle;
  }

  public long getId() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private String property(String key) {
    EngineObject o = object();
    Object v = o == null ? null : o.get(key);
    return v == null ? "" : v.toString();
  }

  private boolean flag(String key) {
    String v = property(key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The file set the graph is built from, or null when none is set. */
  public FileSet getFileSet() {
    String v = property("FILESET");
    if (v.isEmpty()) {
      return null;
    }
    try {
      return new FileSet(Long.parseLong(v));
    } catch (NumberFormatException e) {
      EngineObject fs = Engine.find("fileset", v);
      return fs == null ? null : new FileSet(fs.handle());
    }
  }

  public void setFileSet(FileSet fileSet) {
    EngineObject o = object();
    if (o != null) {
      Engine.setProperty(o, "FILESET", fileSet == null ? "" : Long.toString(fileSet.nativeHandle()));
    }
  }

  public boolean hasTop() {
    return !property("TOP").isEmpty();
  }

  /** The top is missing when one is named but the graph holds no module of that name. */
  public boolean isTopMissing() {
    return hasTop() && flag("TOP_MISSING");
  }

  /** The top counts as confirmed (a top the tool found, or one chosen) unless the graph marks it unconfirmed. */
  public boolean isTopConfirmed() {
    return !property("TOP_CONFIRMED").equals("0");
  }

  public boolean isUpdating() {
    return flag("UPDATING");
  }

  public boolean needsUpdate() {
    return flag("NEEDS_UPDATE");
  }

  /** The files of the graph that instantiate a file (its parents in the hierarchy). */
  public Collection<DesignFile> getReferences(DesignFile file) {
    Collection<DesignFile> parents = new ArrayList<>();
    EngineObject o = object();
    EngineObject f = file == null ? null : Engine.get(file.getHandle(), EngineObject.class);
    if (o == null || f == null) {
      return parents;
    }
    Object refs = f.get("REFERENCED_BY");
    if (refs == null) {
      return parents;
    }
    for (String name : Engine.split(refs.toString())) {
      for (EngineObject c : o.children("file")) {
        if (c.name.equals(name)) {
          parents.add(new DesignFile(c.handle()));
        }
      }
    }
    return parents;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignEntry && ((DesignEntry) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  // ---- modules of the project's sources that a block design can reference ----

  /** The module types the sources offer, by id (RTL modules and block designs). */
  public static void collectModuleTypes(ui.data.common.vector.ValueBuffer found) {
    java.util.List<Integer> ids = new ArrayList<>(found.getIntValues());
    for (ModuleType type : new ModuleType[] {ModuleType.RTL, ModuleType.BLOCK_DESIGN}) {
      if (!ids.contains(type.getId())) {
        ids.add(type.getId());
      }
    }
    found.clear();
    // The buffer is the engine's list, registered under its pointer: fill that list.
    @SuppressWarnings("unchecked")
    java.util.List<Integer> values = (java.util.List<Integer>) Engine.get(found.getPointer());
    if (values != null) {
      values.addAll(ids);
    }
  }

  /**
   * The modules of the given type (a {@link ModuleType} key) in the project's source files, one
   * per file: those the design can reference go to addable, the others (the design itself, a
   * disabled file) to notAddable.
   */
  public static void collectModules(ui.data.model.BlockDesign design, String typeKey,
      ArrayList<DesignModule> addable, ArrayList<DesignModule> notAddable) {
    java.util.Set<String> seen = new java.util.HashSet<>();
    for (EngineObject file : Engine.all("file")) {
      String path = file.get("PATH") != null ? file.get("PATH").toString() : file.name;
      if (path == null || !seen.add(path) || !typeKey.equals(typeOf(file, path))) {
        continue;
      }
      // the Add Module dialog lists complete modules for block designs, the others for other types
      DesignModule module = new DesignModule(moduleName(path), path, ModuleType.BLOCK_DESIGN.getKey().equals(typeKey));
      StringBuilder reason = new StringBuilder();
      describeModule(design, typeKey, module, reason);
      if (reason.length() == 0 && !"0".equals(String.valueOf(file.get("IS_ENABLED")))) {
        addable.add(module);
      } else {
        notAddable.add(module);
      }
    }
  }

  /** Appends why the module cannot be added to the design; nothing when it can. */
  public static void describeModule(ui.data.model.BlockDesign design, String typeKey, DesignModule module,
      StringBuilder desc) {
    if (design != null && module.getName().equals(design.getName())) {
      desc.append("A block design cannot reference itself.");
      return;
    }
    for (EngineObject file : Engine.all("file")) {
      String path = file.get("PATH") != null ? file.get("PATH").toString() : file.name;
      if (module.getFile() != null && module.getFile().equals(path) && "0".equals(String.valueOf(file.get("IS_ENABLED")))) {
        desc.append("The file ").append(new java.io.File(path).getName()).append(" is disabled.");
        return;
      }
    }
  }

  /** "rtl" for HDL files, "bd" for block designs, "" for other files. */
  private static String typeOf(EngineObject file, String path) {
    String lower = path.toLowerCase();
    if ("Block Designs".equals(String.valueOf(file.get("FILE_TYPE"))) || lower.endsWith(".bd")) {
      return ModuleType.BLOCK_DESIGN.getKey();
    }
    if (lower.endsWith(".v") || lower.endsWith(".sv") || lower.endsWith(".vhd") || lower.endsWith(".vhdl")) {
      return ModuleType.RTL.getKey();
    }
    return "";
  }

  /** The module a file defines: the file's name without its extension. */
  private static String moduleName(String path) {
    String name = new java.io.File(path).getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The file set (source set) the design graph is built from, or null. */
  public FileSet getDesign() {
    return getFileSet();
  }

  /** The engine's messages of the design graph. */
  public ui.frmwork.messages.MessageHandle getMessageHandle() {
    return ui.frmwork.messages.MessageHandle.of(m_handle, "design_graph_" + getName());
  }
}
