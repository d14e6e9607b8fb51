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

  private boolean m_schematicOpen;

  /** The context property accessors read the design's object properties in: the design itself. */
  public Object getPropertyStore() {
    return this;
  }

  /** True while a schematic window shows the design (the schematic sets it). */
  public boolean isSchematicOpen() {
    return m_schematicOpen;
  }

  public void setSchematicOpen(boolean open) {
    m_schematicOpen = open;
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

  /** The rectangle of the same range on this design's pblock of the same name, or null. */
  public Object findEquivalent(ui.data.floorplan.shape.PblockRect rect) {
    Pblock p = rect == null ? null : (Pblock) findEquivalent(rect.getPblock());
    return p == null ? null : new ui.data.floorplan.shape.PblockRect(p, rect.getRange());
  }

  /** The site constraints (LOC/BEL placements) of the design's cells. */
  public ui.data.floorplan.SiteConstraints getSiteConstraints() {
    return new ui.data.floorplan.SiteConstraints(getNativeHandle());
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

  /** The drive strength all the ports share (set or by default), -1 when they differ or have none. */
  public int getCommonDrive(java.util.List<ui.data.signal.Signal> ports) {
    ui.data.signal.SignalTree tree = new ui.data.signal.SignalTree(getHandle());
    Integer common = null;
    for (ui.data.signal.Signal s : ports) {
      Integer d = tree.getDriveStrength(this, s);
      if (d == null || (common != null && !common.equals(d))) {
        return -1;
      }
      common = d;
    }
    return common == null ? -1 : common;
  }

  /** The slew rate all the ports share, null when they differ or have none. */
  public ui.data.device.SlewRate getCommonSlew(java.util.List<ui.data.signal.Signal> ports) {
    ui.data.signal.SignalTree tree = new ui.data.signal.SignalTree(getHandle());
    ui.data.device.SlewRate common = null;
    for (ui.data.signal.Signal s : ports) {
      ui.data.device.SlewRate v = tree.getSlew(this, s);
      if (v == null || (common != null && common != v)) {
        return null;
      }
      common = v;
    }
    return common;
  }

  /** The off-chip termination all the ports share, null when they differ or have none. */
  public ui.data.device.OffchipTermType getCommonOffchipTerm(java.util.List<ui.data.signal.Signal> ports) {
    ui.data.signal.SignalTree tree = new ui.data.signal.SignalTree(getHandle());
    ui.data.device.OffchipTermType common = null;
    for (ui.data.signal.Signal s : ports) {
      ui.data.device.OffchipTermType v = tree.getOcTerm(this, s);
      if (v == null || (common != null && !common.equals(v))) {
        return null;
      }
      common = v;
    }
    return common;
  }

  /** The I/O side of the design's device: its I/O sites and which terminations the part offers. */
  public class IoDevice {

    /** The I/O site of a device site (the same engine object). */
    public ui.data.device.database.DeviceUtils getIoSite(ui.data.device.site.Site site) {
      return site == null ? null : new ui.data.device.database.DeviceUtils(site.getPointer());
    }

    /** The part has input (in-term) terminations: NO_IN_TERM on the design says it has not. */
    public boolean supportsInTerm() {
      return !isTrue("NO_IN_TERM");
    }

    /** The part has output (out-term) terminations: NO_OUT_TERM on the design says it has not. */
    public boolean supportsOutTerm() {
      return !isTrue("NO_OUT_TERM");
    }

    private boolean isTrue(String key) {
      EngineObject o = getEngineObject();
      String v = o == null ? "" : o.getString(key, "");
      return v.equals("1") || v.equalsIgnoreCase("true");
    }
  }

  /** The I/O ports of the design. */
  public class IoModel {

    /** Every port of the design (a bus's bits included), in the design's order. */
    public java.util.Collection<ui.data.signal.Signal> getPorts() {
      java.util.List<ui.data.signal.Signal> out = new java.util.ArrayList<>();
      collectPorts(getEngineObject(), out);
      return out;
    }

    private void collectPorts(EngineObject o, java.util.List<ui.data.signal.Signal> out) {
      if (o == null) {
        return;
      }
      for (EngineObject c : o.children) {
        if (c.kind.equals("port")) {
          out.add(new ui.data.signal.Signal(c.handle()));
        }
        collectPorts(c, out);
      }
    }
  }

  /** The sites of the design's device, by name. */
  public class DeviceSites {

    /** The site of a name (or LOC), null when the device has none. */
    public ui.data.device.site.Site findSite(String name) {
      EngineObject o = Engine.find(ui.data.device.site.Site.KIND, name);
      if (o == null) {
        for (EngineObject s : Engine.all(ui.data.device.site.Site.KIND)) {
          if (name != null && name.equals(s.getString("LOC", ""))) {
            o = s;
            break;
          }
        }
      }
      return o == null ? null : new ui.data.device.site.Site(o.handle());
    }

    /** The I/O bank of the site a pin's cell is placed on (the site's IO_BANK names it), or null. */
    public ui.data.device.iobank.IoBankRef getIoBank(ui.data.netlist.NetlistPin pin) {
      ui.data.device.site.Site site = pin == null ? null : pin.getSite(this);
      EngineObject s = site == null ? null : Engine.get(site.getPointer(), EngineObject.class);
      String bank = s == null ? "" : s.getString("IO_BANK", "");
      EngineObject b = bank.isEmpty() ? null : Engine.find(ui.data.device.iobank.IoBankRef.KIND, bank);
      return b == null ? null : new ui.data.device.iobank.IoBankRef(b.handle());
    }
  }

  public IoDevice getIoDevice() {
    return new IoDevice();
  }

  public IoModel getIoModel() {
    return new IoModel();
  }

  public DeviceSites getDevice() {
    return new DeviceSites();
  }

  /** The device of the design's part (as getDevice). */
  public DeviceSites getSelectedDevice() {
    return getDevice();
  }

  /**
   * Whether a port can go on a site: the site must exist, not be kept for the processor system, and
   * not hold another port already; the reason goes into reason when it cannot.
   */
  public boolean canPlace(ui.data.signal.Signal port, ui.data.device.site.Site site, StringBuilder reason) {
    if (site == null || Engine.get(site.getPointer(), EngineObject.class) == null) {
      reason.append("The site does not exist.");
      return false;
    }
    ui.data.device.database.DeviceUtils io = new ui.data.device.database.DeviceUtils(site.getPointer());
    if (io.isReserved()) {
      reason.append("Site ").append(io.getLoc()).append(" is reserved.");
      return false;
    }
    ui.data.signal.SignalTree tree = new ui.data.signal.SignalTree(getHandle());
    ui.data.signal.Signal there = tree.getPortAt(this, io);
    if (there != null && !there.equals(port)) {
      reason.append("Site ").append(io.getLoc()).append(" already holds port ").append(there.getName()).append('.');
      return false;
    }
    return true;
  }

  /**
   * The objects of a type in the design's project: its source files (SRC_FILE) or the nodes of its
   * design graphs (DESIGN_GRAPH_NODE, engine objects of kind "design_graph_node"); empty for other types.
   */
  public java.util.ArrayList<SelectableObject> getObjectsOfType(Object type) {
    java.util.ArrayList<SelectableObject> out = new java.util.ArrayList<>();
    Project p = getProject();
    if (type == ObjectType.SRC_FILE && p != null) {
      p.getDesign().streamFiles().forEach(f -> out.add(ui.data.design.SourceFile.of(f)));
    } else if (type == ObjectType.DESIGN_GRAPH_NODE) {
      for (engine.EngineObject o : engine.Engine.all("design_graph_node")) {
        out.add(new ui.data.design.DesignGraphNode(o.handle()));
      }
    }
    return out;
  }
}
