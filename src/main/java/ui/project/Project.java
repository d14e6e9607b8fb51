package ui.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.data.common.ProjectHolder;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * An open project of the engine, reached through its native handle: its name, folder, part and
 * properties, the designs open in it (DesignNode) and the listeners of its events. Project
 * properties are read from and written to the engine (set_property on the project).
 */
public class Project extends ProjectHolder {

  /** How the source hierarchy is updated after a file changes. */
  public enum AutoUpdateMode {
    UNKNOWN("Unknown"), AUTOMATIC("Automatic Update and Compile Order"), AUTO_UPDATE_MANUAL_ORDER("Automatic Update, Manual Compile Order"), MANUAL("No Update, Manual Compile Order");

    private final String m_name;

    AutoUpdateMode(String name) {
      m_name = name;
    }

    public String getName() {
      return m_name;
    }

    /** The resource of the mode's menu item: the one of the hierarchy update command. */
    public ui.frmwork.resource.HResource getResource() {
      return ui.frmwork.GuiCommand.AUTO_UPDATE_HIER.getResource();
    }

    /** The mode of a SOURCE_MGMT_MODE-like property value, UNKNOWN when none matches. */
    public static AutoUpdateMode fromValue(String value) {
      for (AutoUpdateMode m : values()) {
        if (m.name().equalsIgnoreCase(value)) {
          return m;
        }
      }
      return UNKNOWN;
    }
  }

  /** Which graph of the design sources the engine keeps. */
  public enum GraphMode {
    NONE(0), FLAT(1), HIERARCHICAL(2);

    private final int m_native;

    GraphMode(int nativeValue) {
      m_native = nativeValue;
    }

    public int nativeValue() {
      return m_native;
    }
  }

  /** How the project manages its sources (SOURCE_MGMT_MODE). */
  public enum SourceMgmtMode {
    ALL, DISPLAY_ONLY, NONE;

    /** The user orders and updates the sources by hand (no automatic management). */
    public boolean isManual() {
      return this != ALL;
    }

    public static SourceMgmtMode fromValue(String value) {
      for (SourceMgmtMode m : values()) {
        if (m.name().equalsIgnoreCase(value)) {
          return m;
        }
      }
      return ALL;
    }
  }

  /** How the compile order of the sources is set. */
  public enum CompileOrderMode {
    ALL, MANUAL
  }

  private final List<EventListener2> m_listeners = new CopyOnWriteArrayList<>();
  private final List<DesignNode> m_designNodes = new ArrayList<>();
  private volatile boolean m_closing;
  private String m_launchDir;
  private final ui.data.flow.FlowStatus m_flowStatus = new ui.data.flow.FlowStatus();
  private final ui.data.SelectionManager m_selection = new ui.data.SelectionManager();

  /** The project of an engine handle. */
  public Project(long handle) {
    super(handle);
  }

  /** The handle of a project holder, 0 for null. */
  public static long unwrap(ProjectHolder holder) {
    return holder == null ? 0 : holder.getHandle();
  }

  public long getCPtr() {
    return getHandle();
  }

  public long nativeHandle() {
    return getHandle();
  }

  public long getId() {
    return getHandle();
  }

  /** Whether the engine still has this project open. */
  public boolean isOpen() {
    return projecti.Project_isOpen(getHandle());
  }

  // ---- properties ------------------------------------------------------------------------------

  public String getName() {
    return projecti.Project_getName(getHandle());
  }

  /** A project property, "" when unset. */
  public String getProperty(String key) {
    return projecti.Project_getProperty(getHandle(), key);
  }

  /** Sets a project property in the engine; returns the engine's error message, "" when done. */
  public String setProperty(String key, String value) {
    return projecti.Project_setProperty(getHandle(), key, value);
  }

  /** The project's folder. */
  public String getDirectory() {
    return getProperty("DIRECTORY");
  }

  public String getProjectDirectory() {
    return getDirectory();
  }

  /** The project's settings as the export dialogs read them (its folder). */
  public Settings getProjectSettings() {
    return new Settings(getDirectory(), getBoardPart() != null);
  }

  /** The settings of a project that the export dialogs read: where the project lives. */
  public static final class Settings {
    private final String m_directory;
    private final boolean m_boardSet;

    Settings(String directory, boolean boardSet) {
      m_directory = directory == null ? "" : directory;
      m_boardSet = boardSet;
    }

    /** The project targets a board, whose cooling and board values are given (not set by the user). */
    public boolean isBoardSet() {
      return m_boardSet;
    }

    /** The project's folder ("" path when the project has none). */
    public File getLocation() {
      return new File(m_directory);
    }
  }

  /** The project file (.xpr), "" for a project kept in memory only. */
  public String getFileName() {
    return getProperty("FILE");
  }

  /** The project file as a file record, or null for a project kept in memory only. */
  public FileInfo getFileInfo() {
    String name = getFileName();
    return name.isEmpty() ? null : new FileInfo(name);
  }

  /** The file of a project: its path as stored and as a File. */
  public static final class FileInfo {
    private final String m_fileName;

    public FileInfo(String fileName) {
      m_fileName = fileName;
    }

    public String getFileName() {
      return m_fileName;
    }

    public File getFile() {
      return new File(m_fileName);
    }
  }

  /** A project kept in memory only (no project file). */
  public boolean isTemporary() {
    return getFileName().isEmpty();
  }

  public String getCurrentPartId() {
    return getProperty("PART");
  }

  public boolean isReadOnly() {
    String v = getProperty("IS_READONLY");
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  /** The project may be changed (it is not read-only). */
  public boolean isEditable() {
    return !isReadOnly();
  }

  /**
   * A restricted project offers no floorplanning, results or simulation menus: the application
   * runs in restricted mode or the project is marked so (IS_RESTRICTED).
   */
  public boolean isRestricted() {
    return ui.utils.AppEnvironment.isRestrictedMode() || isTrue("IS_RESTRICTED");
  }

  /** The simulation sets of the project (engine file sets of type SimulationSrcs), by name. */
  public List<String> getSimulationSets() {
    List<String> out = new ArrayList<>();
    engine.EngineObject p = engine.Engine.get(getHandle(), engine.EngineObject.class);
    if (p == null) {
      return out;
    }
    projecti.ProjUtils_getDefaultSimSet(getHandle());
    for (engine.EngineObject fs : p.children("fileset")) {
      if ("SimulationSrcs".equals(fs.getString("FILESET_TYPE", ""))) {
        out.add(fs.name);
      }
    }
    return out;
  }

  // ---- simulation export (File > Export > Export Simulation) ----

  /** The simulators the project can export simulation scripts for. */
  public SimulatorRegistry getSimulatorRegistry() {
    return new SimulatorRegistry();
  }

  /** The registry of simulators (the engine's list). */
  public static final class SimulatorRegistry {
    public SimulatorIter simulatorIterator() {
      return new SimulatorIter(unifiedsimi.SimulatorRegistry_createIter(), true);
    }
  }

  /** The project's sources grouped by file set. */
  public DesignData getDesignData() {
    return new DesignData(this);
  }

  /** The source groups of a project: its file sets, in the project's order. */
  public static final class DesignData {
    private final Project m_project;

    DesignData(Project project) {
      m_project = project;
    }

    public ui.data.design.DesignGroupIterator groupIterator() {
      List<ui.data.design.FileSet> sets = new ArrayList<>();
      engine.EngineObject p = engine.Engine.get(m_project.getHandle(), engine.EngineObject.class);
      if (p != null) {
        for (engine.EngineObject fs : p.children("fileset")) {
          sets.add(new ui.data.design.FileSet(fs.handle()));
        }
      }
      return new ui.data.design.DesignGroupIterator(sets);
    }
  }

  /** Whether a source of the project is an IP. */
  public boolean hasIpSources() {
    return hasSourceOf(true);
  }

  private boolean hasSourceOf(boolean ip) {
    ui.data.design.DesignGroupIterator it = getDesignData().groupIterator();
    while (it.hasNext()) {
      for (ui.data.design.DesignFile f : it.nextGroup().getAllFiles()) {
        ui.data.design.DesignLanguage l = f.getLanguage();
        if (l != null && (ip ? l.isIp() : l.isBlockDesign())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Whether a simulator other than the integrated one needs compiled libraries to simulate the
   * project: IP and block designs use the vendor simulation libraries.
   */
  public boolean requiresLibraryPath() {
    return hasSourceOf(true) || hasSourceOf(false);
  }

  /** The compiled library folder last set for a simulator (COMPILED_LIBRARY_DIR.<simulator>), "" when none. */
  public String getCompiledLibraryPath(String simulator) {
    return simulator == null ? "" : getProperty("COMPILED_LIBRARY_DIR." + simulator.toUpperCase());
  }

  /** The language simulation uses (SIMULATOR_LANGUAGE, "Mixed" when unset). */
  public String getSimulatorLanguage() {
    String v = getProperty("SIMULATOR_LANGUAGE");
    return v.isEmpty() ? "Mixed" : v;
  }

  /** The active simulation set: the project's SIMSET property, else the default one. */
  private engine.EngineObject activeSimSet() {
    engine.EngineObject p = engine.Engine.get(getHandle(), engine.EngineObject.class);
    String name = getProperty("SIMSET");
    if (p != null && !name.isEmpty()) {
      for (engine.EngineObject fs : p.children("fileset")) {
        if (fs.name.equals(name)) {
          return fs;
        }
      }
    }
    return engine.Engine.get(projecti.ProjUtils_getDefaultSimSet(getHandle()), engine.EngineObject.class);
  }

  private static String option(String flag, engine.EngineObject set, String key) {
    String v = set == null ? "" : set.getString(key, "");
    return v.isEmpty() ? "" : flag + " {" + v + "} ";
  }

  /** The design source set the simulation set simulates with (its SOURCE_SET), as an export option. */
  public String getSourceFilesOption() {
    return option("-source_set", activeSimSet(), "SOURCE_SET");
  }

  /** The simulation set's include directories (INCLUDE_DIRS), as an export option. */
  public String getIncludeDirsOption() {
    return option("-include_dirs", activeSimSet(), "INCLUDE_DIRS");
  }

  /** The simulation set's Verilog defines (VERILOG_DEFINE), as an export option. */
  public String getDefinesOption() {
    return option("-define", activeSimSet(), "VERILOG_DEFINE");
  }

  /** Whether the simulation set names its own top (then it alone says what is simulated). */
  public boolean isSimSetMode() {
    engine.EngineObject set = activeSimSet();
    return set != null && !set.getString("TOP", "").isEmpty();
  }

  /** The design's top module (the design source set's TOP), as an export option. */
  public String getTopModuleOption() {
    return option("-top", engine.Engine.get(projecti.ProjUtils_getDefaultSrcSet(getHandle()), engine.EngineObject.class), "TOP");
  }

  /** The simulation set's generics (GENERIC), as an export option. */
  public String getRunOptions() {
    return option("-generic", activeSimSet(), "GENERIC");
  }

  /** Whether the project has a simulation set to export. */
  public boolean hasSimSetOption() {
    return activeSimSet() != null;
  }

  /** The active simulation set, as an export option. */
  public String getSimSetOption() {
    engine.EngineObject set = activeSimSet();
    return set == null ? "" : "-simset " + set.name + " ";
  }

  /** The system design (VSI) files of the project: platforms and systems. */
  public VsiModel getVsiModel() {
    return new VsiModel();
  }

  /**
   * The source files of the project that are system designs: files under the project's design_src
   * folder in a vsi_platform or a vsi_system folder.
   */
  public final class VsiModel {
    public ArrayList<File> getPlatformFiles() {
      return filesUnder("vsi_platform");
    }

    public ArrayList<File> getSystemFiles() {
      return filesUnder("vsi_system");
    }

    private ArrayList<File> filesUnder(String folder) {
      ArrayList<File> out = new ArrayList<>();
      engine.EngineObject set = engine.Engine.get(projecti.ProjUtils_getDefaultSrcSet(getHandle()), engine.EngineObject.class);
      if (set == null) {
        return out;
      }
      for (engine.EngineObject f : set.children("file")) {
        String path = f.name.replace('\\', '/');
        int i = path.indexOf("/design_src/");
        if (i >= 0 && path.substring(i).contains("/" + folder + "/")) {
          out.add(new File(f.name));
        }
      }
      return out;
    }
  }

  /** IP of the project cannot be upgraded: the project is read-only or upgrades are locked (IP_UPGRADE_DISABLED). */
  public boolean isUpgradeDisabled() {
    return isReadOnly() || isTrue("IP_UPGRADE_DISABLED");
  }

  /** The project uses the dynamic function exchange flow (PR_FLOW). */
  public boolean isDfxEnabled() {
    return isTrue("PR_FLOW");
  }

  /** A project opened only for viewing (IS_VIEW_ONLY): nothing of it can be edited. */
  public boolean isViewOnly() {
    return isTrue("IS_VIEW_ONLY");
  }

  /**
   * The source of the block design cells' lock events (BDCELL_LOCK_CHANGE): the engine sends them
   * about the project, so the project is the source to register for.
   */
  public Object getBdCellManager() {
    return this;
  }

  private ui.data.model.BlockDesign m_blockDesign;

  /**
   * The block design of the view in use (the block design window last brought to front, which
   * BlockDesignViewFactory sets), else the engine's current one; null when none is open.
   */
  public ui.data.model.BlockDesign getBlockDesign() {
    ui.data.model.BlockDesign inUse = m_blockDesign;
    return inUse != null ? inUse : ui.data.model.BlockDesign.getCurrent();
  }

  /** The block design of the view in use; null when its window closed. */
  public void setBlockDesign(ui.data.model.BlockDesign design) {
    m_blockDesign = design;
  }

  /** The file-set manager of the project (Sources views, top modules, generate checks). */
  public ui.data.design.DesignFileSetManager getFileSetManager() {
    return ui.data.design.FileSetManagers.get(this);
  }

  private SourceManager m_sourceManager;

  /** The sources of the project as the block design dialogs see them (one per project: it keeps the refresh suspension). */
  public synchronized SourceManager getSourceManager() {
    if (m_sourceManager == null) {
      m_sourceManager = new SourceManager(this);
    }
    return m_sourceManager;
  }

  /** The file-set manager of the parent project, null without one. */
  public ui.data.design.DesignFileSetManager getParentFileSetManager() {
    return ui.data.design.FileSetManagers.forParentOf(this);
  }

  /** The design graphs of the project's source sets. */
  public ui.data.design.DesignGraphManager getDesignGraphManager() {
    return ui.data.design.DesignGraphManager.forProject(this);
  }

  /** The IP generation settings of the project. */
  public ui.data.coregen.CoreGenSettings getCoreGenSettings() {
    return new ui.data.coregen.CoreGenSettings(this);
  }

  /** The configurations of the project's partitions. */
  public ui.data.partition.ConfigurationSet getConfigurationSet() {
    return new ui.data.partition.ConfigurationSet(getHandle());
  }

  /** The partition setup of the project: its configurations and the active one. */
  public ui.data.partition.ConfigurationSet getPartitionInfo() {
    return getConfigurationSet();
  }

  /** The part the project targets (its part id). */
  public String getPart() {
    return getCurrentPartId();
  }

  /** Which flow step of the project runs now. */
  public ui.data.flow.FlowStatus getFlowStatus() {
    return m_flowStatus;
  }

  /** The selection of the project's view in the window that shows the project, else the project's own. */
  public ui.data.SelectionManager getSelectionManager() {
    ui.views.container.ViewContainer c = ui.frmwork.AppContext.getInstance().getViewContainer();
    if (c != null && c.getProjectView() != null && equals(c.getProject())) {
      return c.getProjectView().getSelectionManager();
    }
    return m_selection;
  }

  /** The project's runs as one set (export dialogs). */
  public ui.data.experiment.RunSet getRunSet() {
    return new ui.data.experiment.RunSet(this);
  }

  /** The project has more than one run. */
  public boolean hasMultipleRuns() {
    return ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this).size() > 1;
  }

  /** The runs of the project as run trees. */
  public ui.data.experiment.ExperimentLibrary getExperiments() {
    return new ui.data.experiment.ExperimentLibrary(this);
  }

  public ui.data.experiment.ExperimentLibrary getExperimentLibrary() {
    return getExperiments();
  }

  /** The runs as the reports tree groups them (active synthesis and implementation runs). */
  public ui.data.experiment.ExperimentInfo getExperimentInfo() {
    return new ui.data.experiment.ExperimentInfo(this);
  }

  /** The project's runs (synthesis, implementation and out-of-context runs). */
  public ArrayList<ui.data.Design> getDesigns() {
    return new ArrayList<>(ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this));
  }

  /** Child implementation runs are shown under their parent run (projects in the DFX flow have them). */
  public boolean isShowingChildren() {
    return isDfxEnabled();
  }

  /** The active first run of the flow, as the run tables name it: the active top-level run (null without runs). */
  public ui.data.Design getActiveFirstRun() {
    return getActiveTopLevelRun();
  }

  /** The active last run of the flow, as the run tables name it: the active run (null without runs). */
  public ui.data.Design getActiveLastRun() {
    return getActiveRun();
  }

  /** Whether the project is shown restricted (see {@link #isRestricted()}). */
  public boolean isRestrictedMode() {
    return isRestricted();
  }

  /**
   * The active top-level run: the run named by ACTIVE_TOP_RUN when it is a top-level run, else the
   * active run's first run (the top of its parent chain); null without runs.
   */
  public ui.data.Design getActiveTopLevelRun() {
    String name = getProperty("ACTIVE_TOP_RUN");
    for (ui.data.Design d : ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this)) {
      if (!name.isEmpty() && name.equals(d.getName()) && d.isTopLevel()) {
        return d;
      }
    }
    ui.data.Design active = getActiveRun();
    if (active == null) {
      return null;
    }
    ui.data.Design owner = new ui.data.experiment.ExperimentRunInfo(active).getOwnerRun();
    return owner != null ? owner : active;
  }

  /** The active run: the one named by ACTIVE_RUN, else the first implementation run, else the first run; null without runs. */
  public ui.data.Design getActiveRun() {
    String name = getProperty("ACTIVE_RUN");
    java.util.List<ui.data.Design> runs = ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this);
    for (ui.data.Design d : runs) {
      if (name != null && name.equals(d.getName())) {
        return d;
      }
    }
    ui.data.Design impl = ui.data.experiment.ExperimentColumns.getInstance().findImplDesign(this);
    return impl != null || runs.isEmpty() ? impl : runs.get(0);
  }

  /** The source of the design the run choosers start from: the active run. */
  public DesignSource getDesignSource() {
    return new DesignSource(this);
  }

  /** The design a project's run choosers start from. */
  public static final class DesignSource {
    private final Project m_project;

    DesignSource(Project project) {
      m_project = project;
    }

    /** The active run (null without runs). */
    public ui.data.Design getDesign() {
      return m_project.getActiveRun();
    }
  }

  /** The active implementation run (the one launches and exports use), or null. */
  public ui.data.Design getActiveImplRun() {
    return getActiveImplementationRun();
  }

  /** Whether the project has out-of-context module runs. */
  public boolean usesOutOfContextModules() {
    for (ui.data.Design d : ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this)) {
      if (d.isModuleRun() || d.isOutOfContext()) {
        return true;
      }
    }
    return false;
  }

  /** The implementation run that exports use, or null. */
  public ui.data.Design getActiveImplementationRun() {
    return ui.data.experiment.ExperimentColumns.getInstance().findImplDesign(this);
  }

  /** The design the run settings start from: the active run (null without runs). */
  public ui.data.Design getActiveDesign() {
    return getActiveRun();
  }

  /** The lock state of the project's design: locked while LOCKED is set or the project is read-only. */
  public LockState getLockState() {
    return new LockState(this);
  }

  public static final class LockState {
    private final Project m_project;

    LockState(Project project) {
      m_project = project;
    }

    public boolean isLocked() {
      String v = m_project.getProperty("LOCKED");
      return "1".equals(v) || "true".equalsIgnoreCase(v) || m_project.isReadOnly();
    }
  }

  /** The board (daughter card) of the project's part, or null when the engine knows no such part. */
  public ui.data.device.card.DaughterCard getDaughterCard() {
    engine.EngineObject part = getPart() == null || getPart().isEmpty() ? null : engine.Engine.find("part", getPart());
    return part == null ? null : new ui.data.device.card.DaughterCard(part.handle());
  }

  /** The project's constraint sets. */
  public ConstraintsManager getConstraintsManager() {
    return new ConstraintsManager(getFileSetManager());
  }

  /** The constraint set new runs use: the default one. */
  public ui.data.design.FileSet getActiveConstraints() {
    return getConstraintsManager().getDefaultFileSet();
  }

  /** The constraint sets of the project's file sets. */
  public static final class ConstraintsManager {
    private final ui.data.design.DesignFileSetManager m_sets;

    ConstraintsManager(ui.data.design.DesignFileSetManager sets) {
      m_sets = sets;
    }

    /** The default constraint set, or null. */
    public ui.data.design.FileSet getDefaultFileSet() {
      return m_sets == null ? null : m_sets.getDefaultConstrsSet();
    }

    /** All constraint sets (empty without a file set manager). */
    public List<ui.data.design.FileSet> getFileSets() {
      return m_sets == null ? new ArrayList<ui.data.design.FileSet>() : m_sets.getConstrSets();
    }
  }

  /** Whether a run is the active one. */
  public boolean isActive(ui.data.Design run) {
    ui.data.Design active = getActiveRun();
    return run != null && active != null && active.getHandle() == run.getHandle();
  }

  /** The partition definitions of the project ("partition_def" objects of the engine project). */
  public ui.data.partition.PartitionSet getPartitions() {
    return new ui.data.partition.PartitionSet(getHandle());
  }

  /** A project the user hid from the recent lists (the HIDDEN property). */
  public boolean isHidden() {
    return getProperty("HIDDEN").equals("1");
  }

  private boolean isTrue(String key) {
    String v = getProperty(key);
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  /** A project opened only to view simulation waveforms (PROJECT_TYPE waveform). */
  public boolean isWaveformProject() {
    return getProperty("PROJECT_TYPE").equalsIgnoreCase("waveform");
  }

  /** A project that edits one IP (PROJECT_TYPE ip). */
  public boolean isEditIpProject() {
    return getProperty("PROJECT_TYPE").equalsIgnoreCase("ip");
  }

  /** A project whose design sources are a netlist (DESIGN_MODE GateLvl). */
  public boolean isGateProject() {
    return getProperty("DESIGN_MODE").equalsIgnoreCase("GateLvl");
  }

  /** A project whose design sources are RTL (the default DESIGN_MODE). */
  public boolean isRtl() {
    String mode = getProperty("DESIGN_MODE");
    return mode.isEmpty() || mode.equalsIgnoreCase("RTL");
  }

  /** A managed IP project (MANAGED_IP). */
  public boolean isManagedProject() {
    return isTrue("MANAGED_IP");
  }

  public boolean isRecursiveProject() {
    return isTrue("IS_RECURSIVE");
  }

  /** A child project opened from a parent project (PARENT_PROJECT set). */
  public boolean hasParentProject() {
    return !getProperty("PARENT_PROJECT").isEmpty();
  }

  public boolean isIpRepoMode() {
    return isTrue("IP_REPO_MODE");
  }

  /** Block designs need an RTL project that is not a waveform project. */
  public boolean supportsBlockDesign() {
    return isRtl() && !isWaveformProject();
  }

  /** The design graph is kept unless the graph mode is NONE. */
  public boolean isDesignGraphActive() {
    return getGraphMode() != GraphMode.NONE;
  }

  public GraphMode getGraphMode() {
    String v = getProperty("GRAPH_MODE");
    for (GraphMode m : GraphMode.values()) {
      if (m.name().equalsIgnoreCase(v)) {
        return m;
      }
    }
    return GraphMode.HIERARCHICAL;
  }

  public SourceMgmtMode getSourceMgmtMode() {
    return SourceMgmtMode.fromValue(getProperty("SOURCE_MGMT_MODE"));
  }

  public AutoUpdateMode getAutoUpdateMode() {
    String v = getProperty("AUTO_UPDATE_MODE");
    if (v.isEmpty()) {
      return getSourceMgmtMode() == SourceMgmtMode.ALL ? AutoUpdateMode.AUTOMATIC
          : getSourceMgmtMode() == SourceMgmtMode.DISPLAY_ONLY ? AutoUpdateMode.AUTO_UPDATE_MANUAL_ORDER
          : AutoUpdateMode.MANUAL;
    }
    return AutoUpdateMode.fromValue(v);
  }

  /** The hierarchy of the sources is shown simplified (SIMPLIFIED_VIEW). */
  public boolean isSimplifiedView() {
    return isTrue("SIMPLIFIED_VIEW");
  }

  public String getPlatformName() {
    return getProperty("PLATFORM.NAME");
  }

  public String getPlatformVendor() {
    return getProperty("PLATFORM.VENDOR");
  }

  public String getPlatformBoardId() {
    return getProperty("PLATFORM.BOARD_ID");
  }

  public String getPlatformVersion() {
    return getProperty("PLATFORM.VERSION");
  }

  /** The IP repository paths (IP_REPO_PATHS). */
  public String getRepoPath() {
    return getProperty("IP_REPO_PATHS");
  }

  /** The repositories of the project's IP catalog (the catalog is read when first asked for). */
  public ui.data.coregen.RepositoryCatalog getRepositoryCatalog() {
    return new ui.data.coregen.IpServices(this).getRepositoryCatalog();
  }

  /** Whether the IP catalog shows the IPs that do not support the project's part (SHOW_ALL_IP). */
  public boolean isAllIpShown() {
    String v = getProperty("SHOW_ALL_IP");
    return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
  }

  /** The part the project's IPs are checked against. */
  public ui.data.coregen.TargetPart getTarget() {
    return new ui.data.coregen.TargetPart(getPart());
  }

  /** The project's IP catalog: the IPs (engine objects of kind "ip") under the project. */
  public ui.data.coregen.IpCatalog getIpCatalog() {
    return new ui.data.coregen.IpCatalog(getHandle(), false);
  }

  /** The project's IP repositories (see ViewContext.repositoryManagerOf). */
  public ui.data.coregen.RepositoryManager getRepositoryManager() {
    return ui.views.ViewContext.repositoryManagerOf(this);
  }

  /** The key of the project's messages in the message sources (its name). */
  public String getMessageFilter() {
    return getName();
  }

  /** The project's designs and sources (its file-set manager), as the editor and compile-order panels call it. */
  public ui.data.design.DesignFileSetManager getDesign() {
    return getFileSetManager();
  }

  public ui.data.design.DesignFileSetManager getDesignManager() {
    return getFileSetManager();
  }

  /** The project's sources (its file-set manager), as the project wizards call it. */
  public ui.data.design.DesignFileSetManager getDataManager() {
    return getFileSetManager();
  }

  /** The source set of the project's current design (its active sources set), or null. */
  public ui.data.design.FileSet getCurrentDesign() {
    ui.data.design.DesignFileSetManager m = getFileSetManager();
    return m == null ? null : m.getDefaultSrcSet();
  }

  /** The active file set (IS_ACTIVE, e.g. the active simulation set), else the current design's sources, or null. */
  public ui.data.design.FileSet getActiveFileSet() {
    for (ui.data.design.FileSet fs : getSourceManager().getFileSets()) {
      if (fs.isActive()) {
        return fs;
      }
    }
    return getCurrentDesign();
  }

  /** The project's default file set (see DesignFileSetManager.getDefaultFileSet), or null. */
  public ui.data.design.FileSet getDefaultFileSet() {
    ui.data.design.DesignFileSetManager m = getFileSetManager();
    return m == null ? null : m.getDefaultFileSet();
  }

  /** The source set of a part: the set whose PART property names it, else the current design's. */
  public ui.data.design.FileSet getFileSetFor(String partId) {
    ui.data.design.DesignFileSetManager m = getFileSetManager();
    if (m == null) {
      return null;
    }
    for (ui.data.design.FileSet fs : m.getSelectableSets()) {
      engine.EngineObject o = engine.Engine.get(fs.getHandle(), engine.EngineObject.class);
      if (o != null && partId != null && partId.equals(o.getString("PART", ""))) {
        return fs;
      }
    }
    return m.getDefaultSrcSet();
  }

  /** The IP repository paths, one per entry of IP_REPO_PATHS. */
  public List<String> getIpRepositories() {
    List<String> out = new ArrayList<>();
    for (String p : getRepoPath().trim().split("\\s+")) {
      if (!p.isEmpty()) {
        out.add(p);
      }
    }
    return out;
  }

  /** The compile order of the sources is set by hand (sources not managed automatically). */
  public boolean isManualCompileOrder() {
    return getSourceMgmtMode().isManual();
  }

  /** The names of the catalog IPs that are black boxes (IS_BLACKBOX): their resources cannot be estimated. */
  public static List<String> getBlackBoxIps() {
    List<String> out = new ArrayList<>();
    for (engine.EngineObject ip : engine.Engine.all("ip")) {
      if (Boolean.parseBoolean(ip.getString("IS_BLACKBOX", "false")) && !out.contains(ip.name)) {
        out.add(ip.name);
      }
    }
    return out;
  }

  /**
   * Sums the resource estimates of IPs (their catalog properties EST_&lt;RESOURCE&gt;, e.g. EST_LUT) into
   * usage (per resource) and gives a report: one line per resource, then the IPs without an estimate.
   */
  public static String estimateResources(List<String> ipNames, java.util.Map<String, Long> usage) {
    List<String> unknown = new ArrayList<>();
    for (String name : ipNames) {
      engine.EngineObject found = null;
      for (engine.EngineObject ip : engine.Engine.all("ip")) {
        if (ip.name.equals(name)) {
          found = ip;
          break;
        }
      }
      boolean any = false;
      if (found != null) {
        for (java.util.Map.Entry<String, Object> e : found.properties.entrySet()) {
          if (e.getKey().startsWith("EST_")) {
            try {
              long n = Long.parseLong(String.valueOf(e.getValue()).trim());
              usage.merge(e.getKey().substring(4), n, Long::sum);
              any = true;
            } catch (NumberFormatException ex) {
              // not a count
            }
          }
        }
      }
      if (!any && !unknown.contains(name)) {
        unknown.add(name);
      }
    }
    StringBuilder sb = new StringBuilder();
    for (java.util.Map.Entry<String, Long> e : new java.util.TreeMap<>(usage).entrySet()) {
      sb.append(String.format("%-12s %10d%n", e.getKey(), e.getValue()));
    }
    if (!unknown.isEmpty()) {
      sb.append("No estimate: ").append(String.join(", ", unknown)).append(System.lineSeparator());
    }
    return sb.toString();
  }

  // ---- parts ------------------------------------------------------------------------------------

  /** The part of an id among the engine's parts (objects of kind "part"), or null. */
  public ui.data.device.card.DaughterCard getDaughterCardFor(String partId) {
    engine.EngineObject o = partId == null || partId.isEmpty() ? null : engine.Engine.find("part", partId);
    return o == null ? null : new ui.data.device.card.DaughterCard(o.handle());
  }

  /** The project's part (PART); added to the engine's parts when it is not known yet. */
  public ui.data.device.card.DaughterCard getDefaultPart() {
    ui.data.device.card.DaughterCard dc = getDaughterCardFor(getCurrentPartId());
    if (dc == null) {
      dc = new ui.data.device.card.DaughterCard(engine.Engine.create("part", getCurrentPartId(), null).handle());
    }
    return dc;
  }

  /** The board part of the project (BOARD_PART), null without a board. */
  public String getBoardPart() {
    String b = getProperty("BOARD_PART");
    return b.isEmpty() ? null : b;
  }

  /** The part the project targets (its device and parameters). */
  public ui.data.device.card.DaughterCard getPartInfo() {
    return getDefaultPart();
  }

  /** Where the results of designs of a kind are written: &lt;project&gt;/&lt;name&gt;.cache/&lt;kind&gt;. */
  public String getResultsPath(DesignNode.Kind kind) {
    return new File(new File(getDirectory(), getName() + ".cache"), kind.getType()).getPath();
  }

  // ---- timers, runs, open designs, board, IP settings -------------------------------------------

  /** The timers of each project handle: all Project objects of a handle share them, so any of them stops them on close. */
  private static final java.util.Map<Long, List<ui.utils.timer.ActionTimer>> TIMERS = new java.util.concurrent.ConcurrentHashMap<>();
  private final List<ui.utils.timer.ActionTimer> m_timers = TIMERS.computeIfAbsent(getHandle(), h -> new CopyOnWriteArrayList<>());

  /** A timer that works for the project (refreshes of its sources...); stopped when the project closes. */
  public void addTimer(ui.utils.timer.ActionTimer timer) {
    if (timer != null && !m_timers.contains(timer)) {
      m_timers.add(timer);
    }
  }

  public void removeTimer(ui.utils.timer.ActionTimer timer) {
    m_timers.remove(timer);
  }

  public List<ui.utils.timer.ActionTimer> getTimers() {
    return new ArrayList<>(m_timers);
  }

  /** The runs of the project (its experiment): the engine objects of kind "run" under the project. */
  public Experiment getExperiment() {
    return new Experiment(this);
  }

  /** The runs of a project. */
  public static final class Experiment {
    private final Project m_project;

    Experiment(Project project) {
      m_project = project;
    }

    public List<ui.data.Design> getDesigns() {
      return ui.data.experiment.ExperimentColumns.getInstance().getDesigns(m_project);
    }
  }

  /** The hardware platform of the project (its engine child of kind "hw_platform", made on first use): what Export Hardware writes. */
  public HwPlatform getHwPlatform() {
    return new HwPlatform(this);
  }

  /** The hardware platform of a project. */
  public static final class HwPlatform {
    private final Project m_project;

    HwPlatform(Project project) {
      m_project = project;
    }

    public synchronized long nativeHandle() {
      engine.EngineObject p = engine.Engine.get(m_project.getHandle(), engine.EngineObject.class);
      if (p == null) {
        return 0;
      }
      List<engine.EngineObject> hw = p.children("hw_platform");
      return hw.isEmpty() ? engine.Engine.create("hw_platform", m_project.getName(), p).handle() : hw.get(0).handle();
    }
  }

  /** The runs of the project (synthesis and implementation runs). */
  public RunManager getRunManager() {
    return new RunManager(this);
  }

  /** The runs of a project: the engine objects of kind "run" under the project, in creation order. */
  public static final class RunManager {
    private final Project m_project;

    RunManager(Project project) {
      m_project = project;
    }

    public List<ui.data.experiment.ExperimentRun> getRuns() {
      List<ui.data.experiment.ExperimentRun> out = new ArrayList<>();
      engine.EngineObject p = engine.Engine.get(m_project.getHandle(), engine.EngineObject.class);
      if (p != null) {
        for (engine.EngineObject r : p.children("run")) {
          out.add(new ui.data.experiment.ExperimentRun(r.handle()));
        }
      }
      return out;
    }
  }

  /** The open designs of a kind, in opening order. */
  public List<OpenDesign> getOpenDesigns(OpenDesign.Kind kind) {
    List<OpenDesign> out = new ArrayList<>();
    for (DesignNode n : getDesignNodes()) {
      OpenDesign d = new OpenDesign(this, n.getHandle());
      if (kind == null || d.getKind() == kind) {
        out.add(d);
      }
    }
    return out;
  }

  /** The board of the project (its BOARD_PART among the boards of the repository), or null. */
  public ui.data.Board getBoard() {
    String part = getProperty("BOARD_PART");
    if (part.isEmpty()) {
      return null;
    }
    for (ui.data.Board b : ui.data.Board.getAllBoards(this)) {
      if (b.getName().equals(part)) {
        return b;
      }
    }
    return null;
  }

  /** How the IPs of the project are generated. */
  public IpSettings getIpSettings() {
    return new IpSettings(this);
  }

  /** The IP generation settings of a project (its properties). */
  public static final class IpSettings {
    private final Project m_project;

    IpSettings(Project project) {
      m_project = project;
    }

    /** IPs are only synthesized out of context, no other output is generated (IP_SYNTHESIS_ONLY). */
    public boolean usesSynthesisOnly() {
      return m_project.isTrue("IP_SYNTHESIS_ONLY");
    }
  }

  /** The parts and devices the project targets (its PART, the SLR count of its SLRS property). */
  public ui.data.device.model.DeviceInfo getDeviceInfo() {
    int slrs = 1;
    try {
      slrs = Integer.parseInt(getProperty("SLRS").trim());
    } catch (NumberFormatException e) {
      // one SLR
    }
    return new ui.data.device.model.DeviceInfo(getPart(), slrs, slrs > 1, true);
  }

  /** The key under which message filters of this project are stored: its file, else its name. */
  public String getFilterKey() {
    String file = getFileName();
    return file.isEmpty() ? getName() : file;
  }

  /** Where exports go: &lt;project&gt;/&lt;name&gt;.ip_user_files. */
  public String getExportDirectory() {
    return new File(getDirectory(), getName() + ".ip_user_files").getPath();
  }

  /** Where runs are launched: the folder the user chose, else the default. */
  public String getLaunchDir() {
    return m_launchDir != null ? m_launchDir : getDefaultLaunchDir();
  }

  public void setLaunchDir(String dir) {
    m_launchDir = dir == null || dir.equals(getDefaultLaunchDir()) ? null : dir;
  }

  /** &lt;project&gt;/&lt;name&gt;.runs */
  public String getDefaultLaunchDir() {
    return new File(getDirectory(), getName() + ".runs").getPath();
  }

  /** The project's data that design views read: the project itself. */
  public Project getProjectData() {
    return this;
  }

  // ---- state -----------------------------------------------------------------------------------

  public boolean isClosing() {
    return m_closing;
  }

  public void setClosing(boolean closing) {
    m_closing = closing;
    if (closing) {
      for (ui.utils.timer.ActionTimer t : m_timers) {
        t.stop();
      }
      TIMERS.remove(getHandle(), m_timers);
    } else {
      TIMERS.putIfAbsent(getHandle(), m_timers);
    }
  }

  // ---- designs ---------------------------------------------------------------------------------

  /** The designs open in the project, in opening order; the nodes are kept across calls. */
  public synchronized List<DesignNode> getDesignNodes() {
    long[] handles = projecti.Project_getDesigns(getHandle());
    List<DesignNode> nodes = new ArrayList<>();
    for (long h : handles) {
      DesignNode node = null;
      for (DesignNode n : m_designNodes) {
        if (n.getHandle() == h) {
          node = n;
        }
      }
      nodes.add(node != null ? node : new DesignNode(this, h));
    }
    m_designNodes.clear();
    m_designNodes.addAll(nodes);
    return new ArrayList<>(nodes);
  }

  /**
   * The netlist tree of the design a netlist object (a net, pin, instance) belongs to: the design
   * above it in the engine; null for an object of no design.
   */
  public ui.data.PblockMapper getMapper(Object netlistObject) {
    long h = netlistObject instanceof ui.data.ahier.iHierNode ? ((ui.data.ahier.iHierNode) netlistObject).getHandle() : 0;
    engine.EngineObject o = h == 0 ? null : engine.Engine.get(h, engine.EngineObject.class);
    while (o != null && !"design".equals(o.kind)) {
      o = o.parent;
    }
    return o == null || o.handle() == h ? null : new ui.data.PblockMapper(o.handle());
  }

  /** A design node outside the engine's designs (a simulation's), not listed in getDesignNodes. */
  public DesignNode createDesignNode() {
    return new DesignNode(this, 0);
  }

  /** The open design of a handle, or null. */
  public DesignNode findDesignNode(long handle) {
    for (DesignNode n : getDesignNodes()) {
      if (n.getHandle() == handle) {
        return n;
      }
    }
    for (ui.data.model.SystemModel m : getSystemModels()) {
      if (m.getHandle() == handle) {
        return m;
      }
    }
    return null;
  }

  /** The block designs open in the project (one SystemModel per design, kept across calls). */
  public List<ui.data.model.SystemModel> getSystemModels() {
    return new ArrayList<>(ui.data.model.SystemModel.getDesigns(getHandle()));
  }

  // ---- events ----------------------------------------------------------------------------------

  public void addListener(EventListener2 listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  public void removeListener(EventListener2 listener) {
    m_listeners.remove(listener);
  }

  /** Removes a listener the project's editors registered (one that is an EventListener2). */
  public void unregister(Object listener) {
    if (listener instanceof EventListener2) {
      removeListener((EventListener2) listener);
    }
  }

  /** The text editor settings that apply to the project's files (the application's). */
  public ui.texteditor.settings.TextEditorSettings getEditorModel() {
    return ui.texteditor.settings.TextEditorSettings.getInstance();
  }

  /** Whether the project's files open read-only in its editors (a read-only project). */
  public boolean isReadOnlyEditor() {
    return isReadOnly();
  }

  public void addEventListener(EventListener2 listener) {
    addListener(listener);
  }

  public void removeEventListener(EventListener2 listener) {
    removeListener(listener);
  }

  public void addProjectListener(EventListener2 listener) {
    addListener(listener);
  }

  /** Tells the project's listeners (but the event's source) about an event of this project. */
  public void fireEvent(Event2 event) {
    for (EventListener2 l : m_listeners) {
      if (l != event.getSource()) {
        l.handleEvent(event);
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Project && ((Project) o).getHandle() == getHandle();
  }

  @Override
  public int hashCode() {
    return Long.hashCode(getHandle());
  }

  @Override
  public String toString() {
    return getName();
  }

  // ---- the IP status report ----------------------------------------------------------------------

  private ProjectFileManager m_fileManager;

  /** A synthesis run of the project is running. */
  public boolean isSynthesisRunning() {
    for (ui.data.experiment.ExperimentRun r : getRunManager().getRuns()) {
      if (r.isSynthesis() && r.isRunning()) {
        return true;
      }
    }
    return false;
  }

  /** An implementation run of the project is running. */
  public boolean isImplementationRunning() {
    for (ui.data.experiment.ExperimentRun r : getRunManager().getRuns()) {
      if (!r.isSynthesis() && r.isRunning()) {
        return true;
      }
    }
    return false;
  }

  /** The project's design is locked (LOCKED is set or the project is read-only). */
  public boolean isLocked() {
    return getLockState().isLocked();
  }

  /** The files the project follows besides its sources (made on first use). */
  public synchronized ProjectFileManager getFileManager() {
    if (m_fileManager == null) {
      m_fileManager = new ProjectFileManager(this);
    }
    return m_fileManager;
  }

  /** The open block design whose design file (.bd) is a file, or null. */
  public ui.data.model.BlockDesign findDesignFile(java.io.File file) {
    if (file == null) {
      return null;
    }
    java.nio.file.Path wanted = file.getAbsoluteFile().toPath().normalize();
    for (ui.data.model.BlockDesign d : ui.data.model.BlockDesign.all(getHandle())) {
      String f = d.getFileName();
      if (f != null && !f.isEmpty() && new java.io.File(f).getAbsoluteFile().toPath().normalize().equals(wanted)) {
        return d;
      }
    }
    return null;
  }

  /** The project's block designs as IP (by library and name). */
  public DesignLibrary getDesignLibrary() {
    return new DesignLibrary(this, null);
  }

  /** The block designs of the user library ("user"). */
  public DesignLibrary getUserLibrary() {
    return new DesignLibrary(this, "user");
  }

  /** A project made by a custom build's flow (IS_CUSTOM). */
  public boolean isCustomProject() {
    String v = getProperty("IS_CUSTOM");
    return "1".equals(v) || "true".equalsIgnoreCase(v);
  }

  /** The open designs of a kind: the block designs (IP_INTEGRATOR) or the other designs. */
  public List<DesignNode> findNodes(DesignNode.NodeKind kind) {
    List<DesignNode> out = new ArrayList<>();
    if (kind == DesignNode.NodeKind.IP_INTEGRATOR) {
      out.addAll(getSystemModels());
    } else {
      for (DesignNode n : getDesignNodes()) {
        if (n.getSystemModel() == null) {
          out.add(n);
        }
      }
    }
    return out;
  }

  /** The open block design of a name, or null. */
  public ui.data.model.SystemModel findBlockByName(String name) {
    for (ui.data.model.SystemModel m : getSystemModels()) {
      if (m.getName().equals(name)) {
        return m;
      }
    }
    return null;
  }

  /** The block designs of a project that can be used as IP, found by library and name. */
  public static final class DesignLibrary {
    private final Project m_project;
    private final String m_library;

    DesignLibrary(Project project, String library) {
      m_project = project;
      m_library = library;
    }

    /** The open block design of a name (in the library, when the design names one), or null. */
    public ui.data.model.BlockDesign findDesign(String library, String name) {
      for (ui.data.model.BlockDesign d : ui.data.model.BlockDesign.all(m_project.getHandle())) {
        String lib = d.getProperty("LIBRARY");
        boolean inLibrary = m_library == null || m_library.equals(lib);
        boolean libraryMatches = library == null || lib == null || lib.isEmpty() || library.equals(lib);
        if (inLibrary && libraryMatches && d.getName().equals(name)) {
          return d;
        }
      }
      return null;
    }
  }

  /** The run that current_run names: the active run (null without runs). */
  public ui.data.Design getSelectedDesign() {
    return getActiveRun();
  }

  /** Whether a run of the project was started from another one (a child run). */
  public boolean hasSubDesigns() {
    for (ui.data.Design d : ui.data.experiment.ExperimentColumns.getInstance().getDesigns(this)) {
      if (d.isChildRun()) {
        return true;
      }
    }
    return false;
  }

  /** The design entries (design graphs of the source sets) of the project. */
  public ui.data.design.DesignFileSetManager getEntries() {
    return getDesign();
  }

  private ui.data.labtools.LabTools m_labTools;

  /** The project's hardware-debug data (its logic-analyzer captures). */
  public synchronized ui.data.labtools.LabTools getLabTools() {
    if (m_labTools == null) {
      m_labTools = new ui.data.labtools.LabTools();
    }
    return m_labTools;
  }

  /** The project's own settings as the sources view reads them. */
  public final class SourceSettings {
    /** IP can be added and shown: an RTL project. */
    public boolean isIpEnabled() {
      return isRtl();
    }
  }

  public SourceSettings getSettings() {
    return new SourceSettings();
  }

  /** How many IP sources show their own source hierarchy in the sources view, and how many not. */
  public final class IpHierarchy {
    private int ipSourceCount() {
      return (int) getDesign().streamFiles().filter(f -> ui.data.design.SourceFile.of(f).isIpSource()).count();
    }

    /** The IP sources whose hierarchy can be shown (all, while the hierarchy of IP is hidden). */
    public int getShowCount() {
      return ui.bdcmd.DesignCommands.getDisplayAllChildGraphs(Project.this) ? 0 : ipSourceCount();
    }

    /** The IP sources whose hierarchy can be hidden (all, while it is shown). */
    public int getHideCount() {
      return ui.bdcmd.DesignCommands.getDisplayAllChildGraphs(Project.this) ? ipSourceCount() : 0;
    }
  }

  public IpHierarchy getIpHierarchy() {
    return new IpHierarchy();
  }

  private ui.data.coregen.CoreGenModel m_coreGenModel;

  /** The core generator's model of the components the project packages (made on first use). */
  public synchronized ui.data.coregen.CoreGenModel getCoreGenModel() {
    if (m_coreGenModel == null) {
      m_coreGenModel = new ui.data.coregen.CoreGenModel();
    }
    return m_coreGenModel;
  }

  // ---- the NoC traffic of the current block design ----------------------------------------------

  /** The NoC side of this project (whether its NoC paths may be changed). */
  public ui.data.noc.Project getProject() {
    return new ui.data.noc.Project(this);
  }

  /** The NoC traffic (paths, nets, channels, locks) of the project's current block design. */
  public ui.data.noc.DataModel getNocDataModel() {
    ui.data.model.SystemModel system = ui.data.model.SystemModel.getCurrent();
    return new ui.data.noc.DataModel(ui.data.noc.NocDesign.forContext(this, system));
  }

  /** The run of the project that is running now (it holds the design), or null. */
  public ui.data.experiment.ExperimentRun getActiveSession() {
    for (ui.data.experiment.ExperimentRun r : getRunManager().getRuns()) {
      if (r.isRunning()) {
        return r;
      }
    }
    return null;
  }

  /** A change made through the views (a NoC lock) must be saved: the current block design is marked modified. */
  public void notifyModified() {
    ui.data.model.SystemModel system = ui.data.model.SystemModel.getCurrent();
    if (system != null) {
      system.markModified();
    }
  }
}
