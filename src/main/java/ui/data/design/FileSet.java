package ui.data.design;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A file set of a project (an engine object of kind "fileset" under the project; its children of
 * kind "file" are its files, in compile order). Properties: FILESET_TYPE, TOP (the top module),
 * DESIGN_MODE (RTL, GateLvl...), IS_ACTIVE, IS_REFERENCED, STATUS.
 */
public class FileSet implements SelectableObject {

  public static final String KIND = "fileset";

  /** How the design of a source set is described: RTL sources or a gate-level netlist. */
  public enum DesignKind {
    RTL, GATE_LEVEL, UNKNOWN;

    static DesignKind of(String mode) {
      if (mode.equalsIgnoreCase("RTL")) {
        return RTL;
      }
      return mode.toUpperCase().startsWith("GATE") ? GATE_LEVEL : UNKNOWN;
    }
  }

  /** The kind of a project's source set whose folders are expanded into files: HDL sources or netlists. */
  public enum Kind {
    RTL, GATE
  }

  /** The state of the set's design. */
  public enum Status {
    UNKNOWN, CURRENT, OUT_OF_DATE, NOT_LOADED
  }

  private final long m_handle;

  public FileSet(long handle) {
    m_handle = handle;
  }

  /** The file set of a name (as the engine's file set events name it); handle 0 when none has it. */
  public FileSet(String name) {
    this(handleOf(name));
  }

  private static long handleOf(String name) {
    EngineObject o = name == null ? null : Engine.find(KIND, name);
    return o == null ? 0 : o.handle();
  }

  /**
   * A set by its engine id; owned tells whether the caller keeps the engine object alive (the GUI
   * never deletes sets, so both forms are the same wrapper).
   */
  public FileSet(long handle, boolean owned) {
    this(handle);
  }

  /** The set is one of a project's file sets (its engine parent is the project). */
  public boolean belongsTo(ui.data.common.ProjectHolder project) {
    EngineObject o = object();
    return o != null && project != null && o.parent != null && o.parent.handle() == project.getHandle();
  }

  /** The files of the set, in order, as a stream. */
  public java.util.stream.Stream<DesignFile> streamFiles() {
    return getAllFiles().stream();
  }

  public long nativeHandle() {
    return m_handle;
  }

  public SourceIterator sourceIterator() {
    return SourceIterator.of(this);
  }

  /** The RTL settings of the set (Verilog version, IP HDL, defines...). */
  public ui.data.rtl.RtlConfig getRtlConfig() {
    return ui.data.rtl.RtlConfig.of(nativeHandle());
  }

  public DesignGraphInfo getGraphInfo() {
    return DesignGraphInfo.of(this);
  }

  public long getHandle() {
    return m_handle;
  }

  /** The engine id of the set (its handle). */
  public long getId() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private String property(String key) {
    EngineObject o = object();
    return o == null ? "" : o.getString(key, "");
  }

  private boolean flag(String key) {
    String v = property(key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  public FileSetType getType() {
    return FileSetType.fromValue(property("FILESET_TYPE"));
  }

  public FileSetType getFileSetType() {
    return getType();
  }

  public FileSetType getProperties() {
    return getType();
  }

  public FileSetKind getKind() {
    return FileSetKind.fromValue(property("FILESET_TYPE"));
  }

  public DesignKind getDesignKind() {
    String mode = property("DESIGN_MODE");
    return mode.isEmpty() ? DesignKind.RTL : DesignKind.of(mode);
  }

  /** The top module of the set, "" when none is set. */
  public String getTopName() {
    return property("TOP");
  }

  public Status getStatus() {
    if (object() == null) {
      return Status.UNKNOWN;
    }
    String s = property("STATUS").toUpperCase().replace(' ', '_').replace('-', '_');
    for (Status st : Status.values()) {
      if (st.name().equals(s)) {
        return st;
      }
    }
    return Status.UNKNOWN;
  }

  /** The engine still has the set. */
  public boolean isLoaded() {
    return object() != null;
  }

  public boolean isActive() {
    return flag("IS_ACTIVE");
  }

  /** Another set uses this one (a block set referenced by the sources). */
  public boolean isReferenced() {
    return flag("IS_REFERENCED");
  }

  /** Users may select the set in views: any set but a block set of an IP. */
  public boolean isSelectable() {
    return getType() != FileSetType.IP;
  }

  // ---- files -----------------------------------------------------------------------------------

  /** The files of the set, in order. */
  public List<DesignFile> getAllFiles() {
    List<DesignFile> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject f : o.children("file")) {
        out.add(new DesignFile(f.handle()));
      }
    }
    return out;
  }

  public boolean isEmpty() {
    EngineObject o = object();
    return o == null || o.children("file").isEmpty();
  }

  public FileIterator getFiles() {
    return new FileIterator(getAllFiles());
  }

  public FileIterator getFileIterator() {
    return getFiles();
  }

  /** The files of the set as files on disk. */
  public List<File> getSourceList() {
    List<File> out = new ArrayList<>();
    for (DesignFile f : getAllFiles()) {
      out.add(f.getFile());
    }
    return out;
  }

  /** The file of the set at a path (compared as absolute, normalised paths), or null. */
  public DesignFile findFile(File file) {
    if (file == null) {
      return null;
    }
    String want = normalize(file);
    for (DesignFile f : getAllFiles()) {
      if (normalize(f.getFile()).equals(want)) {
        return f;
      }
    }
    return null;
  }

  public boolean containsFile(String path) {
    return path != null && findFile(new File(path)) != null;
  }

  /**
   * The file of the set that a path names: the path itself, or relative to the project directory,
   * or the one file with that name; null when none matches.
   */
  public DesignFile resolveFile(String path) {
    if (path == null || path.isEmpty()) {
      return null;
    }
    DesignFile f = findFile(new File(path));
    if (f != null) {
      return f;
    }
    EngineObject o = object();
    EngineObject project = o == null ? null : o.parent;
    String dir = project == null ? "" : project.getString("DIRECTORY", "");
    if (!dir.isEmpty() && !new File(path).isAbsolute()) {
      f = findFile(new File(dir, path));
      if (f != null) {
        return f;
      }
    }
    DesignFile byName = null;
    for (DesignFile d : getAllFiles()) {
      if (d.getName().equals(new File(path).getName())) {
        if (byName != null) {
          return null;
        }
        byName = d;
      }
    }
    return byName;
  }

  /**
   * The set's file for a path (compared as an absolute, normalised path, else resolved like
   * resolveFile); null when the set does not hold it.
   */
  public DesignFile toSourceFile(File file) {
    DesignFile f = findFile(file);
    return f != null || file == null ? f : resolveFile(file.getPath());
  }

  private static String normalize(File f) {
    return f.getAbsoluteFile().toPath().normalize().toString();
  }

  // ---- selection -------------------------------------------------------------------------------

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.SRC_FILE;
  }

  @Override
  public String getTypeName() {
    return "File Set";
  }

  @Override
  public String getInfo(boolean word) {
    return (word ? "File Set " : "") + getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FileSet && ((FileSet) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  /** The simulator a simulation set runs with (the project's TARGET_SIMULATOR, else the set's SIMULATOR). */
  public static final class Simulator {
    private final String m_name;

    Simulator(String name) {
      m_name = name == null ? "" : name;
    }

    public String getName() {
      return m_name;
    }

    /** A simulator is named, so a simulation can be run. */
    public boolean isAvailable() {
      return !m_name.isEmpty();
    }
  }

  public Simulator getSimulator() {
    EngineObject o = object();
    String name = o == null || o.parent == null ? "" : o.parent.getString("TARGET_SIMULATOR", "");
    if (name.isEmpty()) {
      name = property("SIMULATOR");
    }
    return new Simulator(name);
  }
}
