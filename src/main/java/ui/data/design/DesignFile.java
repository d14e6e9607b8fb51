package ui.data.design;

import java.io.File;

import javax.swing.Icon;

import engine.Engine;
import engine.EngineObject;
import ui.icon.Icons;

/**
 * A file of a file set (an engine object of kind "file" under its "fileset"; its name is the
 * file's path). Properties: FILE_TYPE (the language name, else found from the extension),
 * LIBRARY, IS_ENABLED, USED_IN (empty: default steps), IS_GENERATED, IS_READ_ONLY, IS_FLAGGED (changed
 * since the last run), STATE (the state of the file in the design: the text of its status).
 */
public class DesignFile implements ui.data.SelectableObject {

  /** Chooses files (for a command that works on some of the selected files). */
  public interface Filter {
    boolean accept(DesignFile file);
  }

  /** What the design knows of the file. */
  public enum State {
    UNKNOWN, CURRENT, OUT_OF_DATE, MISSING;

    static State of(DesignFile f) {
      if (!f.getFile().exists()) {
        return MISSING;
      }
      String s = f.property("STATE").toUpperCase().replace(' ', '_');
      for (State st : values()) {
        if (st.name().equals(s)) {
          return st;
        }
      }
      return UNKNOWN;
    }

    @Override
    public String toString() {
      return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
    }
  }

  private final long m_handle;

  public DesignFile(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  String property(String key) {
    EngineObject o = object();
    return o == null ? "" : o.getString(key, "");
  }

  private boolean flag(String key, boolean dflt) {
    String v = property(key);
    return v.isEmpty() ? dflt : v.equals("1") || v.equalsIgnoreCase("true");
  }

  /** The full path of the file. */
  public String getPath() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  public File getFile() {
    return new File(getPath());
  }

  /** The file's name without its folder. */
  public String getName() {
    return getFile().getName();
  }

  /** The set the file is in, or null when it is in none. */
  public FileSet getFileSet() {
    EngineObject o = object();
    return o != null && o.parent != null && o.parent.kind.equals(FileSet.KIND) ? new FileSet(o.parent.handle()) : null;
  }

  /** The language of the file: FILE_TYPE when set, else the one of its extension (null if none). */
  public DesignLanguage getLanguage() {
    String type = property("FILE_TYPE");
    if (!type.isEmpty()) {
      for (DesignLanguage l : DesignLanguage.values()) {
        if (l.name().equalsIgnoreCase(type.replace(' ', '_')) || l.toString().equalsIgnoreCase(type)) {
          return l;
        }
      }
    }
    return DesignLanguage.forFile(getFile());
  }

  public DesignLanguage getFileType() {
    return getLanguage();
  }

  /** The name of the file type for messages (the language's name, or "Unknown"). */
  public String getTypeLabel() {
    DesignLanguage l = getLanguage();
    return l == null ? "Unknown" : l.toString();
  }

  /** The HDL library the file is compiled into (LIBRARY, "xil_defaultlib" when unset). */
  public String getLibraryName() {
    String lib = property("LIBRARY");
    return lib.isEmpty() ? "xil_defaultlib" : lib;
  }

  /**
   * The generator of a generated source (an IP or block design, or any file with GENERATE_TARGETS),
   * null for a plain source.
   */
  public GeneratorInfo getGeneratorInfo() {
    DesignLanguage l = getLanguage();
    boolean generated = (l != null && (l.isIp() || l.isBlockDesign())) || !property("GENERATE_TARGETS").isEmpty();
    return generated && object() != null ? new GeneratorInfo(m_handle) : null;
  }

  public boolean isEnabled() {
    return flag("IS_ENABLED", true);
  }

  /** Enabled and used by at least one step of the flow. */
  public boolean isUsed() {
    return isEnabled() && (property("USED_IN").isEmpty() ? true : !property("USED_IN").equalsIgnoreCase("none"));
  }

  /** A file that can be edited: not generated, not read-only, and writable on disk. */
  public boolean isEditable() {
    File f = getFile();
    return !flag("IS_GENERATED", false) && !flag("IS_READ_ONLY", false) && (!f.exists() || f.canWrite());
  }

  /** The file changed since the design was last run. */
  public boolean isFlagged() {
    return flag("IS_FLAGGED", false);
  }

  public State getState() {
    return State.of(this);
  }

  /** The path, the library and the type of the file, on lines. */
  public String getToolTip() {
    StringBuilder sb = new StringBuilder(getPath());
    sb.append("\nLibrary: ").append(getLibraryName());
    sb.append("\nType: ").append(getTypeLabel());
    if (!isEnabled()) {
      sb.append("\n(disabled)");
    }
    return sb.toString();
  }

  public Icons getIconValue() {
    DesignLanguage l = getLanguage();
    return l == null ? null : l.getIconValue();
  }

  public Icons getIcon() {
    return getIconValue();
  }

  /** The icon of the file's type (as the editors' find results show it). */
  public Icons getIconResource() {
    return getIconValue();
  }

  /** What the file is used for. */
  public class Attributes {
    /** A design checkpoint: a utility source of the runs (their incremental checkpoint) beside the constraints. */
    public boolean isUtility() {
      return getLanguage() == DesignLanguage.DESIGN_CHECKPOINT;
    }
  }

  public Attributes getAttributes() {
    return new Attributes();
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ui.data.ResourceBackedObject getObjectType() {
    return ui.data.ObjectType.SRC_FILE;
  }

  @Override
  public String getTypeName() {
    return getTypeLabel();
  }

  @Override
  public String getInfo(boolean word) {
    return getTypeLabel() + (word ? " " : ": ") + getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignFile && ((DesignFile) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
