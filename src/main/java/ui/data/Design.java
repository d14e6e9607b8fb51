package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierarchyScope;
import ui.data.common.ProjectHolder;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.pin.PackagePin;
import ui.data.signal.Bus;
import ui.data.signal.Signal;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * A design as the engine holds it, by handle: an open design (elaborated, synthesized, implemented,
 * a checkpoint) or a run of the project that makes one. Its state is the engine object's properties
 * (TYPE, DIRECTORY, IS_MODIFIED, IS_READ_ONLY, STATUS, PARENT...); its netlist is the engine
 * objects under it (see {@link Hierarchy}).
 */
public class Design extends ProjectHolder implements SelectableObject {

  /** How the device view draws an object of the design. */
  public enum Mode {
    NORMAL, SELECT, HIGHLIGHT, MARK, METRIC
  }

  /** Event id sent to the design's listeners when the design was reloaded. */
  public static final int DESIGN_RELOADED = 301;

  /** The timing data of each open design, by handle (one set per design, shared by its views). */
  private static final java.util.Map<Long, ui.data.timing.TimingData> s_timing = new java.util.HashMap<>();

  private final Project m_project;
  private final List<Object> m_listeners = new CopyOnWriteArrayList<>();
  private final Set<Object> m_nameFilter = new HashSet<>();
  private SelectionManager m_selectionManager;
  private PblockMapper m_hierarchy;

  public Design(long handle) {
    this(null, handle);
  }

  public Design(Project project, long handle) {
    super(handle);
    m_project = project;
  }

  // ---- engine access ---------------------------------------------------------------------------

  public long getNativeHandle() {
    return handle;
  }

  public long nativeHandle() {
    return handle;
  }

  public long getCPtr() {
    return handle;
  }

  /** An engine property (upper-case key), "" when unset or when the handle names nothing. */
  protected String getProperty(String key) {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.getString(key.toUpperCase(), "");
  }

  protected boolean flag(String key) {
    String v = getProperty(key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  // ---- names -----------------------------------------------------------------------------------

  @Override
  public String getName() {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.name;
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return isRun() ? ObjectType.EXP_RUN : ObjectType.NETLIST;
  }

  /** The kind of design (the engine's TYPE: rtl, synthesized, implemented...) or of run. */
  @Override
  public String getTypeName() {
    String type = getProperty("TYPE");
    if (isRun()) {
      return isSynthesis() ? "Synthesis" : "Implementation";
    }
    return type.isEmpty() ? "Design" : type;
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getName() : getTypeName() + " '" + getName() + "'";
  }

  /** The character that joins the names of the hierarchy (HIERARCHY_SEPARATOR, "/" by default). */
  public String getHierarchySeparator() {
    String sep = getProperty("HIERARCHY_SEPARATOR");
    return sep.isEmpty() ? "/" : sep;
  }

  // ---- project and nodes -----------------------------------------------------------------------

  private boolean isRun() {
    EngineObject o = getEngineObject();
    return o != null && o.kind.equals("run");
  }

  /** The project the design is in: the one given, else the engine object's project. */
  public Project getProject() {
    if (m_project != null) {
      return m_project;
    }
    for (EngineObject o = getEngineObject(); o != null; o = o.parent) {
      if (o.kind.equals("project")) {
        return new Project(o.handle());
      }
    }
    return null;
  }

  public Project getCoreProject() {
    return getProject();
  }

  /** The design the engine works on (this one: the Java object is only a view of it). */
  public Design getCoreDesign() {
    return this;
  }

  /** The project's node of this design. */
  public DesignNode getActiveNode() {
    return new DesignNode(getProject(), handle);
  }

  public DesignNode getDesignNode() {
    return getActiveNode();
  }

  /** The node that holds the design's data (signals, I/O ports...). */
  public DesignNode getModel() {
    return getActiveNode();
  }

  public DesignNode getDataModel() {
    return getActiveNode();
  }

  public DesignNode getSignalContext() {
    return getActiveNode();
  }

  public DesignNode getSignalData() {
    return getActiveNode();
  }

  public DesignNode getSignalSystem() {
    return getActiveNode();
  }

  /** The part the design targets (engine object of kind "part" named by PART), or a part of handle 0. */
  public Part getPart() {
    EngineObject part = Engine.find("part", getProperty("PART"));
    return new Part(part == null ? 0 : part.handle());
  }

  /** The design as its project information: the part it targets ({@link #getDeviceInfo()}). */
  public Design getProjectInfo() {
    return this;
  }

  /** The device the design targets, as the handle the architecture queries take (not owned: never released here). */
  public PartInfo getDeviceInfo() {
    EngineObject part = Engine.find("part", getProperty("PART"));
    return new PartInfo(part == null ? 0 : part.handle());
  }

  /** The design's part as the engine holds it (engine object of kind "part"). */
  public static class PartInfo extends ui.data.common.NativeInterface {

    PartInfo(long handle) {
      super(handle, false);
    }

    /** The part itself (the device information is the part's). */
    public PartInfo getPart() {
      return this;
    }

    /** The part has hardened memory controllers (MIG_CONTROLLER on the part): the advanced I/O planner plans them. */
    public boolean hasMigController() {
      EngineObject o = Engine.get(getNativeHandle(), EngineObject.class);
      String v = o == null ? "" : o.getString("MIG_CONTROLLER", "");
      return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The part's memory controllers are placed as instances (INSTANCE_FLOW on the part). */
    public boolean hasInstanceFlow() {
      EngineObject o = Engine.get(getNativeHandle(), EngineObject.class);
      String v = o == null ? "" : o.getString("INSTANCE_FLOW", "");
      return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The device type of each layer (die) of the device (LAYER_DEVICE_TYPES on the part, numbers). */
    public List<Integer> getLayerDeviceTypes() {
      EngineObject o = Engine.get(getNativeHandle(), EngineObject.class);
      List<Integer> out = new ArrayList<>();
      for (String w : (o == null ? "" : o.getString("LAYER_DEVICE_TYPES", "")).trim().split("\\s+")) {
        if (w.matches("\\d+")) {
          out.add(Integer.valueOf(w));
        }
      }
      return out;
    }

    /** A device of more than one layer: its routing graph is one file per layer device type. */
    public boolean isLayered() {
      return getLayerDeviceTypes().size() > 1;
    }

    /** The device types whose routing-graph files a layered device loads, each once. */
    public List<Integer> getXgdDeviceTypes() {
      return new ArrayList<>(new LinkedHashSet<>(getLayerDeviceTypes()));
    }

    /** The routing-graph file of the device (XGD_FILE on the part), or null. */
    public java.io.File getXgdFile() {
      EngineObject o = Engine.get(getNativeHandle(), EngineObject.class);
      String f = o == null ? "" : o.getString("XGD_FILE", "");
      return f.isEmpty() ? null : new java.io.File(f);
    }
  }

  /** The site grid types of the part (its SITE_GRID_TYPES names, else all), as the grid selection lists them. */
  private java.util.List<Integer> siteGridTypes() {
    EngineObject part = Engine.find("part", getProperty("PART"));
    String names = part == null ? "" : part.getString("SITE_GRID_TYPES", "").trim();
    java.util.List<Integer> out = new java.util.ArrayList<>();
    for (int t = 0; t < ui.data.device.archi.get_SiteGridType_GRID_UNKNOWN(); t++) {
      if (names.isEmpty() || (" " + names + " ").contains(" " + ui.data.device.archi.siteGridTypeName(t) + " ")) {
        out.add(t);
      }
    }
    return out;
  }

  /** The number of site grid types of the part. */
  public int getEntryCount() {
    return siteGridTypes().size();
  }

  /** The grid type number of entry index. */
  public int getGridLocation(int index) {
    return siteGridTypes().get(index);
  }

  /** The name of entry index's grid type (SLICE, RAMB36...). */
  public String getLabel(int index) {
    return ui.data.device.archi.siteGridTypeName(getGridLocation(index));
  }

  /** The I/O standards and sites of the design's part. */
  public ui.data.device.database.DeviceDatabase getDeviceDatabase() {
    EngineObject part = Engine.find("part", getProperty("PART"));
    return new ui.data.device.database.DeviceDatabase(part == null ? 0 : part.handle());
  }

  /** The part library of the design's part: its I/O standards, their defaults and attribute values. */
  public ui.data.device.database.DeviceDatabase getPartLibrary() {
    return getDeviceDatabase();
  }

  /** The node whose I/O signal tree the board-part queries go through (the active design node). */
  public DesignNode getBoardPart() {
    return getActiveNode();
  }

  /** The netlist hierarchy of the design (its netlist tree model). */
  public synchronized Hierarchy getHierarchy() {
    return getNetlist();
  }

  /** The root cell of the design's netlist, as menus on its objects take it: the netlist (getNetlist). */
  public PblockMapper getRootCell() {
    return getNetlist();
  }

  /** The netlist data of the design: the design itself, which holds its netlist (getNetlist). */
  public Design getNetlistData() {
    return this;
  }

    /** The netlist of the design: its hierarchy with the names of instances, nets and pins. */
  public synchronized PblockMapper getNetlist() {
    if (m_hierarchy == null) {
      m_hierarchy = new PblockMapper(handle);
    }
    return m_hierarchy;
  }

  /** The names of the design's netlist objects as messages show them (its netlist). */
  public PblockMapper getNameMapper() {
    return getNetlist();
  }

  /** The physical database of the design: placement and routing, held under the design's engine object. */
  public ui.data.physdb.PhysicalDatabase getPhysicalDatabase() {
    return new ui.data.physdb.PhysicalDatabase(handle);
  }

  /** The routing API of the design's device view, as its host registered it. */
  private ui.data.common.NativeInterface m_routeApi;

  /** The routing API that the device view registered (setRouteApi), typed as the caller takes it; null before. */
  @SuppressWarnings("unchecked")
  public synchronized <T extends ui.data.common.NativeInterface> T getRouteApi() {
    return (T) m_routeApi;
  }

  public synchronized void setRouteApi(ui.data.common.NativeInterface routeApi) {
    m_routeApi = routeApi;
  }

  /** The timing data of the design (made on first use; dropped when the design is removed). */
  public ui.data.timing.TimingData getTimingData() {
    synchronized (s_timing) {
      s_timing.keySet().removeIf(h -> Engine.get(h) == null);
      return getEngineObject() == null ? new ui.data.timing.TimingData()
          : s_timing.computeIfAbsent(handle, h -> new ui.data.timing.TimingData());
    }
  }

  public synchronized SelectionManager getSelectionManager() {
    if (m_selectionManager == null) {
      m_selectionManager = new SelectionManager();
    }
    return m_selectionManager;
  }

  /** The objects that the I/O name filter hides. */
  public Set<Object> getNameFilter() {
    return m_nameFilter;
  }

  // ---- state -----------------------------------------------------------------------------------

  public boolean isReadOnly() {
    return flag("IS_READ_ONLY") || getProject() != null && getProject().isReadOnly();
  }

  public boolean isLocked() {
    return flag("IS_LOCKED");
  }

  /** The placement checks of the design's cells (placed, fixed, assignable). */
  public ui.data.floorplan.FloorplanChecker getFloorplanChecker() {
    return new ui.data.floorplan.FloorplanChecker(handle);
  }

  /** The design session the design's constraints belong to: the open design itself. */
  public Design getSession() {
    return this;
  }

  /** The root instance of the design's netlist (the design itself as a cell). */
  public ui.data.ahier.HierInstance getTopCell() {
    return new ui.data.ahier.HierInstance(handle);
  }

  public boolean isRouted() {
    String type = getProperty("TYPE");
    return type.equals("implemented") || flag("IS_ROUTED");
  }

  public boolean hasRouteData() {
    return isRouted() || flag("HAS_ROUTE_DATA");
  }

  /** The placed and routed netlist of the design: the design itself. */
  public Design getPhysicalNetlist() {
    return this;
  }

  /** Whether the design has timing data: it is synthesized or implemented, or the engine says so (HAS_TIMING). */
  public boolean isTimingAvailable() {
    String type = getProperty("TYPE");
    return type.equals("synthesized") || type.equals("implemented") || flag("HAS_TIMING");
  }

  /** Whether route status is not shown for the design: it has no route data, or it is turned off (SUPPRESS_ROUTE_STATUS). */
  public boolean isRouteStatusSuppressed() {
    return !hasRouteData() || flag("SUPPRESS_ROUTE_STATUS");
  }

  /** Whether net delays are known: once the design has route data. */
  public boolean hasNetDelays() {
    return hasRouteData();
  }

  public ui.data.design.DesignRouter getRouter() {
    return new ui.data.design.DesignRouter(handle);
  }

  /** The timing analyzer of the net tables (net delays, route status). */
  public ui.data.design.NetDelayAnalyzer getAnalyzer() {
    return new ui.data.design.NetDelayAnalyzer(handle);
  }

  public ui.data.design.DesignGeometry getGeometry() {
    return new ui.data.design.DesignGeometry(handle);
  }

  public boolean isModular() {
    return flag("IS_MODULAR");
  }

  // ---- runs ------------------------------------------------------------------------------------

  public String getDirectory() {
    return getProperty("DIRECTORY");
  }

  public String getDirectoryPath() {
    return getDirectory();
  }

  /** The steps of the run (synthesis, opt, place, route...) in order. */
  /** The part of the design the run works on (DESIGN_PART, a hierarchical path), or null. */
  public ui.data.design.DesignPart getDesignPart() {
    return ui.data.design.DesignPart.forPath(getProperty("DESIGN_PART"));
  }

  public ui.data.design.DesignPart getContextPart() {
    return ui.data.design.DesignPart.forPath(getProperty("CONTEXT"));
  }

  public ui.data.design.DesignReference getReference() {
    return ui.data.design.DesignReference.forPath(getProperty("REFERENCE"));
  }

  public ui.data.design.DesignReference getParentReference() {
    return ui.data.design.DesignReference.forPath(getProperty("PARENT_REFERENCE"));
  }

  public ui.data.experiment.ConfigIterator getConfigs() {
    return new ui.data.experiment.ConfigIterator(this);
  }

  public ui.data.experiment.ConfigIterator stepIterator() {
    return getConfigs();
  }

  /** The bitstream of the run (its file in the run directory). */
  public ui.data.experiment.BitstreamInfo getBitstreamInfo() {
    return new ui.data.experiment.BitstreamInfo(this);
  }

  public String getDirective() {
    return getProperty("DIRECTIVE");
  }

  public String getFlow() {
    return getProperty("FLOW");
  }

  /** The run's strategy (STRATEGY, with its DESCRIPTION and FLOW), or null when none is set. */
  public ui.data.experiment.Strategy getStrategy() {
    String name = getProperty("STRATEGY");
    return name.isEmpty() ? null
        : new ui.data.experiment.Strategy(name, getProperty("DESCRIPTION"), getFlow(), flag("IS_USER_STRATEGY"));
  }

  /** The run's report strategy (REPORT_STRATEGY), or null when none is set. */
  public ui.data.experiment.ReportStrategy getReportStrategy() {
    String name = getProperty("REPORT_STRATEGY");
    return name.isEmpty() ? null : new ui.data.experiment.ReportStrategy(name, "", flag("IS_USER_REPORT_STRATEGY"));
  }

  public boolean isSynthesis() {
    return flag("IS_SYNTHESIS") || !flag("IS_IMPLEMENTATION") && getProperty("TYPE").equals("synthesized");
  }

  public boolean isImplementation() {
    return flag("IS_IMPLEMENTATION") || !isSynthesis() && isRun();
  }

  public boolean isImplementationRun() {
    return isImplementation();
  }

  /** A run that ended with its outputs written (STATUS complete), or an implemented design. */
  public boolean isImplemented() {
    if (!isRun()) {
      return getProperty("TYPE").equals("implemented");
    }
    return isImplementation() && getProperty("STATUS").toLowerCase().contains("complete");
  }

  public boolean isRunning() {
    String status = getProperty("STATUS").toLowerCase();
    return status.contains("running") || status.contains("queued");
  }

  public boolean isInProgress() {
    return isRunning() || getProperty("PROGRESS").matches("([1-9]|[1-9]\\d)%");
  }

  public boolean isStale() {
    return flag("NEEDS_REFRESH");
  }

  public boolean isOutOfDate() {
    return isStale();
  }

  /** Whether the run is out of date; if so the reason (STALE_REASON, else "Sources changed.") goes into reason. */
  public boolean isOutOfDate(Project project, ui.data.state.StaleReason reason) {
    if (!isStale()) {
      return false;
    }
    if (reason != null) {
      String why = getProperty("STALE_REASON");
      reason.setMessage(why.isEmpty() ? "Sources changed." : why);
    }
    return true;
  }

  public boolean isHidden() {
    return flag("IS_HIDDEN");
  }

  public boolean isRemoved() {
    return getEngineObject() == null;
  }

  public boolean isConfigRun() {
    return flag("IS_CONFIG_RUN");
  }

  public boolean isModuleRun() {
    return flag("IS_MODULE_RUN");
  }

  public boolean isModuleInstance() {
    return flag("IS_MODULE_INSTANCE");
  }

  public boolean isOutOfContext() {
    return flag("IS_OUT_OF_CONTEXT");
  }

  public boolean isStepRun() {
    return flag("IS_STEP_RUN");
  }

  public boolean isPrimary() {
    return !isChildRun() && !isStepRun();
  }

  public boolean isTopLevel() {
    return !isModuleRun() && !isOutOfContext();
  }

  /** The runs started from this one (their PARENT names it), in the project's run order. */
  public List<Design> getChildDesigns(Project project) {
    List<Design> out = new ArrayList<>();
    for (Design d : ui.data.experiment.ExperimentColumns.getInstance().getDesigns(project)) {
      Design p = d.getParentRun();
      if (p != null && p.getName().equals(getName())) {
        out.add(d);
      }
    }
    return out;
  }

  /** The run's settings as the run configuration pages show them. */
  public RunSettings getSettings() {
    return new RunSettings(this);
  }

  /** A run's settings, read from its engine properties. */
  public static final class RunSettings {
    private final Design m_design;

    RunSettings(Design design) {
      m_design = design;
    }

    /**
     * The module each partition instance gets (MODULES: "instance:module" pairs separated by
     * blanks), in that order; empty for a run without modules.
     */
    public java.util.Map<String, String> getModules() {
      java.util.Map<String, String> out = new java.util.LinkedHashMap<>();
      for (String pair : m_design.getProperty("MODULES").trim().split("\\s+")) {
        int at = pair.indexOf(':');
        if (at > 0) {
          out.put(pair.substring(0, at), pair.substring(at + 1));
        }
      }
      return out;
    }

    /** The design format number (FORMAT), 0 when unset. */
    public int getFormat() {
      try {
        return Integer.parseInt(m_design.getProperty("FORMAT").trim());
      } catch (NumberFormatException e) {
        return 0;
      }
    }

    public String getRmInstance() {
      return m_design.getProperty("RM_INSTANCE");
    }

    public String getDfxMode() {
      return m_design.getProperty("DFX_MODE");
    }

    /** The run this one starts from, or null. */
    public ui.data.experiment.ExperimentRunInfo getParentRun(Project project) {
      Design parent = m_design.getParentRun();
      return parent == null ? null : new ui.data.experiment.ExperimentRunInfo(parent);
    }

    /** The run's constraint set (CONSTRSET), else the project's default one. */
    public ui.data.design.FileSet getConstraints() {
      Project project = m_design.getProject();
      if (project == null) {
        return null;
      }
      String name = m_design.getProperty("CONSTRSET");
      for (ui.data.design.FileSet fs : project.getConstraintsManager().getFileSets()) {
        if (fs.getName().equals(name)) {
          return fs;
        }
      }
      return project.getConstraintsManager().getDefaultFileSet();
    }

    /** Puts why the run is out of date (STALE_REASON, else "Sources changed.") into reason. */
    public void fillStaleReason(ui.data.state.StaleReason reason) {
      String why = m_design.getProperty("STALE_REASON");
      reason.setMessage(why.isEmpty() ? "Sources changed." : why);
    }
  }

  /** The run this one was started from (PARENT), or null. */
  public Design getParentRun() {
    String parent = getProperty("PARENT");
    if (parent.isEmpty()) {
      return null;
    }
    EngineObject o = getEngineObject();
    EngineObject p = Engine.find(o == null ? "run" : o.kind, parent);
    return p == null ? null : new Design(m_project, p.handle());
  }

  public Design getParentDesign() {
    return getParentRun();
  }

  /** The run's value in a result column of the run tables. */
  public ui.data.experiment.ExpValue getValue(ui.data.experiment.ExpColumn column) {
    return new ui.data.experiment.ExpValue(column, column == null ? null : column.getValue(this));
  }

  public ui.data.experiment.ExpValue getCell(ui.data.experiment.ExpColumn column) {
    return getValue(column);
  }

  /** The link to the run this run was started from. */
  public ui.data.experiment.RunLink getParentLink() {
    return new ui.data.experiment.RunLink(this);
  }

  public ui.data.experiment.RunLink getRunRef() {
    return getParentLink();
  }

  public boolean hasParentRun() {
    return getParentRun() != null;
  }

  public boolean isChildRun() {
    return hasParentRun();
  }

  public boolean isRoot() {
    return !hasParentRun();
  }

  /**
   * The runs this run depends on: its parent runs (nearest first), then the out-of-context module
   * runs of its project; null when it depends on none.
   */
  public ui.data.experiment.RunGroup getParentGroup() {
    List<Design> runs = new ArrayList<>();
    Set<Long> seen = new HashSet<>();
    for (Design p = getParentRun(); p != null && seen.add(p.handle); p = p.getParentRun()) {
      runs.add(p);
    }
    Project project = getProject();
    if (project != null && isTopLevel()) {
      runs.addAll(getModuleRuns(project));
    }
    return runs.isEmpty() ? null : new ui.data.experiment.RunGroup(runs);
  }

  /** The out-of-context module runs of the project (other than this run). */
  public List<Design> getModuleRuns(Project project) {
    List<Design> out = new ArrayList<>();
    for (Design d : ui.data.experiment.ExperimentColumns.getInstance().getDesigns(project)) {
      if (d.handle != handle && (d.isModuleRun() || d.isOutOfContext())) {
        out.add(d);
      }
    }
    return out;
  }

  /** Whether a run this one was started from (or one of theirs) is out of date. */
  public boolean hasStaleParents() {
    Set<Long> seen = new HashSet<>();
    for (Design p = getParentRun(); p != null && seen.add(p.handle); p = p.getParentRun()) {
      if (p.isStale()) {
        return true;
      }
    }
    return false;
  }

  // ---- listeners and reload --------------------------------------------------------------------

  /** A receiver of the design's events; those that are EventListener2 get them. */
  public void addListener(Object listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  public void removeListener(Object listener) {
    m_listeners.remove(listener);
  }

  /** Sends a framework event to the design's listeners (as fireEvent does). */
  public void dispatch(ui.frmwork.event.FrameworkEvent event) {
    fireEvent(event);
  }

  public void fireEvent(Event2 event) {
    for (Object l : m_listeners) {
      if (l instanceof EventListener2 && l != event.getSource()) {
        ((EventListener2) l).handleEvent(event);
      }
    }
  }

  /**
   * Reads the design again from the engine: the netlist and selection are rebuilt on next use, the
   * design is no longer out of date, and the listeners hear DESIGN_RELOADED.
   */
  public void reload() {
    synchronized (this) {
      m_hierarchy = null;
    }
    EngineObject o = getEngineObject();
    if (o != null) {
      o.set("NEEDS_REFRESH", "0");
    }
    fireEvent(new Event2(DESIGN_RELOADED, this));
  }

  // ---- netlist queries -------------------------------------------------------------------------

  /**
   * Whether a net can be connected to a new output port; the reasons it cannot go into reasons.
   */
  public boolean canPunchOut(HierNet net, List<String> reasons) {
    int before = reasons.size();
    if (net == null) {
      reasons.add("No net is selected.");
      return false;
    }
    if (isReadOnly()) {
      reasons.add("The design is read-only.");
    }
    EngineObject o = Engine.get(net.getHandle(), EngineObject.class);
    if (o == null) {
      reasons.add("The net '" + net.getName() + "' is not in the design.");
    } else {
      for (EngineObject c : o.children) {
        if (HierNode2.PORT.equals(c.kind)) {
          reasons.add("The net '" + net.getName() + "' is already connected to port '" + c.name + "'.");
        }
      }
      if (o.getString("TYPE", "").matches("(?i)power|ground|gnd|vcc")) {
        reasons.add("The net '" + net.getName() + "' is a power or ground net.");
      }
    }
    return reasons.size() == before;
  }

  /** The net with a hierarchical name, or null. */
  public HierNet findNet(String name) {
    EngineObject root = getEngineObject();
    if (root == null || name == null) {
      return null;
    }
    List<EngineObject> nets = new ArrayList<>();
    collect(root, HierNode2.NET, nets);
    for (EngineObject n : nets) {
      if (HierNode2.of(n.handle()).getHierarchicalName().equals(name.trim())) {
        return new HierNet(n.handle());
      }
    }
    return null;
  }

  /** The hierarchical name of a netlist object of the design. */
  public String getHierName(HierNode2 node) {
    return node == null ? "" : node.getHierarchicalName();
  }

  /** The cell with a name in a scope (the scope's prefix is added), or null. */
  public Object findCell(String name, HierarchyScope scope) {
    String full = scope == null ? name : scope.qualify(name);
    EngineObject root = getEngineObject();
    if (root == null) {
      return null;
    }
    List<EngineObject> cells = new ArrayList<>();
    collect(root, HierNode2.CELL, cells);
    for (EngineObject c : cells) {
      if (HierNode2.of(c.handle()).getHierarchicalName().equals(full)) {
        return HierNode2.of(c.handle());
      }
    }
    return null;
  }

  /**
   * The netlist objects made by the source lines of a file (FILE_NAME, LINE_NUMBER): rows are
   * 0-based and endRow is past the last row; the columns narrow the first and last row.
   */
  public Collection<HierNode2> findItems(String filename, int startRow, int endRow, int startCol, int endCol) {
    Collection<HierNode2> out = new LinkedHashSet<>();
    EngineObject root = getEngineObject();
    if (root == null) {
      return out;
    }
    List<EngineObject> all = new ArrayList<>();
    collect(root, null, all);
    for (EngineObject o : all) {
      String file = o.getString("FILE_NAME", "").replace('\\', '/').toLowerCase();
      if (file.isEmpty() || filename == null || !file.equals(filename.replace('\\', '/').toLowerCase())) {
        continue;
      }
      int line;
      try {
        line = Integer.parseInt(o.getString("LINE_NUMBER", "")) - 1;
      } catch (NumberFormatException e) {
        continue;
      }
      if (line < startRow || line >= endRow) {
        continue;
      }
      int col;
      try {
        col = Integer.parseInt(o.getString("COLUMN_NUMBER", "-1"));
      } catch (NumberFormatException e) {
        col = -1;
      }
      if (col >= 0 && (line == startRow && col < startCol || line == endRow - 1 && col > endCol)) {
        continue;
      }
      HierNode2 node = HierNode2.of(o.handle());
      if (node != null) {
        out.add(node);
      }
    }
    return out;
  }

  private static void collect(EngineObject o, String kind, List<EngineObject> out) {
    for (EngineObject c : o.children) {
      if (kind == null || c.kind.equals(kind)) {
        out.add(c);
      }
      collect(c, kind, out);
    }
  }

  // ---- I/O ports, package pins and sites ------------------------------------------------------

  /**
   * The I/O ports that an object stands for: a port, the bits of a bus, the port of a name in this
   * design, or those of each member of a collection (once each, in order).
   */
  public List<Signal> getSignals(Object object) {
    Set<Signal> out = new LinkedHashSet<>();
    addSignals(object, out);
    return new ArrayList<>(out);
  }

  public List<Signal> getSignalsOf(Object object) {
    return getSignals(object);
  }

  private void addSignals(Object object, Set<Signal> out) {
    if (object instanceof Signal) {
      out.add((Signal) object);
    } else if (object instanceof Bus) {
      out.addAll(((Bus) object).getSignals());
    } else if (object instanceof Collection) {
      for (Object o : (Collection<?>) object) {
        addSignals(o, out);
      }
    } else if (object instanceof Object[]) {
      for (Object o : (Object[]) object) {
        addSignals(o, out);
      }
    } else if (object instanceof String) {
      EngineObject root = getEngineObject();
      if (root == null) {
        return;
      }
      List<EngineObject> ports = new ArrayList<>();
      collect(root, HierNode2.PORT, ports);
      for (EngineObject p : ports) {
        if (p.name.equals(object)) {
          out.add(new Signal(p.handle()));
        }
      }
      for (EngineObject b : root.children(Bus.KIND)) {
        if (b.name.equals(object)) {
          out.addAll(new Bus(b.handle()).getSignals());
        }
      }
    }
  }

  /** The package pin a port is placed on (its PACKAGE_PIN), or null. */
  private static PackagePin pinOf(Signal signal) {
    EngineObject o = Engine.get(signal.getHandle(), EngineObject.class);
    String pin = o == null ? "" : o.getString("PACKAGE_PIN", "");
    EngineObject p = pin.isEmpty() ? null : Engine.find("package_pin", pin);
    return p == null ? null : new PackagePin(p.handle());
  }

  /** The package pins of an object: a pin itself, or the pins its ports are placed on. */
  public List<PackagePin> getPinsOf(Object object) {
    Set<PackagePin> out = new LinkedHashSet<>();
    if (object instanceof PackagePin) {
      out.add((PackagePin) object);
    } else if (object instanceof Collection && !((Collection<?>) object).isEmpty()
        && ((Collection<?>) object).iterator().next() instanceof PackagePin) {
      for (Object o : (Collection<?>) object) {
        if (o instanceof PackagePin) {
          out.add((PackagePin) o);
        }
      }
    } else {
      for (Signal s : getSignals(object)) {
        PackagePin p = pinOf(s);
        if (p != null) {
          out.add(p);
        }
      }
    }
    return new ArrayList<>(out);
  }

  /**
   * The I/O sites an object names: a site itself, the site of a package pin (its SITE, else the
   * site of the same name), the site of a name, or those of each member of a collection.
   */
  public List<DeviceUtils> getIoSites(Object object) {
    List<DeviceUtils> out = new ArrayList<>();
    addSites(object, out);
    return out;
  }

  private void addSites(Object object, List<DeviceUtils> out) {
    if (object instanceof DeviceUtils) {
      out.add((DeviceUtils) object);
    } else if (object instanceof Collection) {
      for (Object o : (Collection<?>) object) {
        addSites(o, out);
      }
    } else if (object instanceof PackagePin || object instanceof String) {
      String name = object instanceof String ? (String) object : ((PackagePin) object).getName();
      if (object instanceof PackagePin) {
        EngineObject pin = Engine.get(((PackagePin) object).getHandle(), EngineObject.class);
        String site = pin == null ? "" : pin.getString("SITE", "");
        name = site.isEmpty() ? name : site;
      }
      EngineObject site = Engine.find("site", name);
      if (site != null) {
        out.add(new DeviceUtils(site.handle()));
      }
    }
  }

  /**
   * The package pins that the ports are placed on, or null when none of them is placed (no
   * assignment covers them).
   */
  public List<PackagePin> findAssignment(List<Signal> signals) {
    List<PackagePin> pins = new ArrayList<>();
    for (Signal s : signals) {
      PackagePin p = pinOf(s);
      if (p != null) {
        pins.add(p);
      }
    }
    return pins.isEmpty() ? null : pins;
  }

  /**
   * Whether an I/O standard may be given to the ports: the part knows it, and each placed port's
   * bank has no other supply voltage (VCCO) than the standard's.
   */
  public boolean isLegalFor(Set<Signal> signals, IoStandard ioStandard) {
    if (ioStandard == null || !ioStandard.isDefined()) {
      return false;
    }
    Float vcc = ioStandard.getVcc();
    for (Signal s : signals) {
      PackagePin p = pinOf(s);
      if (p == null || vcc == null || p.getIoAttrs() == null) {
        continue;
      }
      String vcco = p.getIoAttrs().getVcco();
      try {
        if (!vcco.isEmpty() && Math.abs(Float.parseFloat(vcco) - vcc) > 1e-3) {
          return false;
        }
      } catch (NumberFormatException e) {
        // a bank without a numeric supply takes any standard
      }
    }
    return true;
  }

  /** The object of this design that stands for an object (of this or another open design). */
  public SelectableObject resolve(SelectableObject object) {
    if (object instanceof HierNode2) {
      HierNode2 node = (HierNode2) object;
      EngineObject o = Engine.get(node.getHandle(), EngineObject.class);
      EngineObject root = getEngineObject();
      if (o == null || root == null) {
        return null;
      }
      for (EngineObject p = o; p != null; p = p.parent) {
        if (p == root) {
          return object;
        }
      }
      List<EngineObject> same = new ArrayList<>();
      collect(root, o.kind, same);
      String name = node.getHierarchicalName();
      for (EngineObject c : same) {
        HierNode2 n = HierNode2.of(c.handle());
        if (n != null && n.getHierarchicalName().equals(name)) {
          return n;
        }
      }
      return null;
    }
    return object;
  }

  /** The objects of this design that stand for the given ones (those found). */
  public List resolveObjects(Set objects) {
    List<Object> out = new ArrayList<>();
    for (Object o : objects) {
      Object r = o instanceof SelectableObject ? resolve((SelectableObject) o) : o;
      if (r != null) {
        out.add(r);
      }
    }
    return out;
  }

  /** The library cells the design can instantiate (the part's cell library). */
  public CellLibrary getCellLibrary() {
    return new CellLibrary();
  }

  /** The objects of a list that have a type. */
  public static <T> List<T> filterByType(Design design, List objects, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Object o : objects) {
      if (type.isInstance(o)) {
        out.add(type.cast(o));
      }
    }
    return out;
  }

  /**
   * The selected objects that have a type, resolved in the design (the same objects when the
   * design is null).
   */
  @SuppressWarnings("unchecked")
  public static <T> List<T> filterSelection(Design design, List<?> selected, Class<?> type) {
    List<T> out = new ArrayList<>();
    for (Object o : selected) {
      Object r = design != null && o instanceof SelectableObject ? design.resolve((SelectableObject) o) : o;
      if (type == ui.data.netlist.NetRef.class && r instanceof HierNet && !(r instanceof ui.data.netlist.NetRef)) {
        // a net the Netlist shows (a HierNet) is a reference to its net
        r = new ui.data.netlist.NetRef(((HierNet) r).getHandle());
      }
      if (r != null && type.isInstance(r)) {
        out.add((T) r);
      }
    }
    return out;
  }

  @Override
  public String toString() {
    return getName();
  }
}
