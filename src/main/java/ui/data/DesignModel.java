package ui.data;

import java.util.BitSet;

import engine.Engine;
import engine.EngineObject;
import ui.data.floorplan.pblocks.Pblock;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * The design shown in a project window (the floorplan): the design with the settings that the
 * window keeps for it, such as the directory that constraints are exported to and the grid types
 * that pblocks may cover.
 */
public class DesignModel extends Design {

  private String m_exportDirectory;
  private Pblock m_activePblock;
  private String m_recentDirectory;

  public DesignModel(long handle) {
    super(handle);
  }

  public DesignModel(Project project, long handle) {
    super(project, handle);
  }

  /** The object that tells the design's listeners about changes (the design: addListener/removeListener). */
  public Design getChangeSupport() {
    return this;
  }

  /** The pblocks of the design, nested ones after their parent. */
  public java.util.List<Pblock> getPblocks() {
    java.util.List<Pblock> out = new java.util.ArrayList<>();
    EngineObject o = getEngineObject();
    if (o != null) {
      java.util.ArrayDeque<EngineObject> todo = new java.util.ArrayDeque<>(o.children("pblock"));
      while (!todo.isEmpty()) {
        EngineObject p = todo.removeFirst();
        out.add(new Pblock(p.handle()));
        todo.addAll(p.children("pblock"));
      }
    }
    return out;
  }

  /** The pblock of this design with the same name as a pblock (of this or another design), or null. */
  public Object findEquivalent(Pblock pblock) {
    if (pblock == null) {
      return null;
    }
    for (Pblock p : getPblocks()) {
      if (p.getName().equals(pblock.getName())) {
        return p;
      }
    }
    return null;
  }

  /** Whether the pblock holds the design's top instance (add_cells_to_pblock -top puts the design in CELLS). */
  public boolean containsTop(Pblock pblock) {
    EngineObject o = pblock == null ? null : Engine.get(pblock.getNativeHandle(), EngineObject.class);
    if (o == null) {
      return false;
    }
    for (String h : o.getString("CELLS", "").trim().split("\\s+")) {
      if (h.equals(Long.toString(getHandle()))) {
        return true;
      }
    }
    return false;
  }

  /** The pblock the floorplan edits (drawn, resized), or null. */
  public Pblock getActivePblock() {
    return m_activePblock;
  }

  public void setActivePblock(Pblock pblock) {
    m_activePblock = pblock;
  }

  /** The design of the window (this model). */
  public Design getDesign() {
    return this;
  }

  public DesignNode getSignalManager() {
    return getActiveNode();
  }

  public DesignNode getSignalModel() {
    return getActiveNode();
  }

  /**
   * The directory that constraints are exported to: the one last chosen, else the project's export
   * directory, else the design's directory.
   */
  public String getExportDirectory() {
    if (m_exportDirectory != null) {
      return m_exportDirectory;
    }
    Project project = getProject();
    String dir = project == null ? "" : project.getExportDirectory();
    return dir == null || dir.isEmpty() ? getDirectory() : dir;
  }

  public void setExportDirectory(String directory) {
    m_exportDirectory = directory;
  }

  /** The directory last used by a file dialog of this design, or the export directory. */
  public String getRecentDirectory() {
    return m_recentDirectory != null ? m_recentDirectory : getExportDirectory();
  }

  public void setRecentDirectory(String directory) {
    m_recentDirectory = directory;
  }

  /**
   * The site grid types that pblocks of the design may cover: the engine's ALLOWED_GRID_TYPES (grid
   * type numbers separated by spaces or commas).
   */
  public BitSet getAllowedGridTypes() {
    BitSet out = new BitSet();
    EngineObject o = getEngineObject();
    String value = o == null ? "" : o.getString("ALLOWED_GRID_TYPES", "");
    for (String t : value.trim().split("[\\s,]+")) {
      if (t.matches("\\d+")) {
        out.set(Integer.parseInt(t));
      }
    }
    return out;
  }

  /** The floorplan may be changed: the design is neither read-only nor locked. */
  public boolean isFloorplanEditable() {
    return !isReadOnly() && !isLocked();
  }

  /** The relatively placed macros of the design. */
  public ui.data.rpm.RpmManager getRpmManager() {
    return new ui.data.rpm.RpmManager(getNativeHandle());
  }
}
