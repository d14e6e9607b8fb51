package ui.data;

import java.util.BitSet;

import engine.EngineObject;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * The design shown in a project window (the floorplan): the design with the settings that the
 * window keeps for it, such as the directory that constraints are exported to and the grid types
 * that pblocks may cover.
 */
public class DesignModel extends Design {

  private String m_exportDirectory;
  private String m_recentDirectory;

  public DesignModel(long handle) {
    super(handle);
  }

  public DesignModel(Project project, long handle) {
    super(project, handle);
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
}
