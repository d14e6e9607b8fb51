package ui.views;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JFrame;

import ui.AppController;
import ui.MainFrame;
import ui.MainWindow;
import ui.data.DesignModel;
import ui.data.HighlightManager;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.EventManager;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.views.container.ViewContainer;
import ui.views.design.DesignKind;
import ui.views.manager.ViewManager;
import ui.views.prompt.SaveChangesPrompt;

/**
 * The context of the views that show one project, and one open design of it when there is one:
 * the project, the design, the selection, the window and its view manager. Commands of the
 * project's views are dispatched through it (see ViewContext2).
 */
public class ViewContext extends ViewContext2 {

  private Project m_project;
  private DesignNode m_designNode;
  private final SelectionManager m_selectionManager = new SelectionManager();
  private final ui.data.HighlightModel m_highlightManager = new ui.data.HighlightModel(m_selectionManager);

  /**
   * Handler for the action which closes a design.
   */
  private final ActionHandler closeDesignAction = new ActionHandler() {
    final ViewContext viewContext = ViewContext.this;


	@Override
	public void actionPerformed(ActionEvent e) {
	    // closeDesign is passed as a callback, so the design closes only if SaveChangesPrompt runs
	    // it after the save prompt.
	    new SaveChangesPrompt(viewContext.getFrame()).promptAndRun(viewContext.getDesign(), "before close",
			new Runnable() {
				@Override
				public void run() {
					viewContext.closeDesign();
				}
			}, true);
	}


	@Override
	public Component createToolBarComponent() {
		// The toolbar uses the same button as the menu.
		return createMenuComponent();
	}


	@Override
	public Component createMenuComponent() {
		return ToolBarBase.createButton("Close design");
	}

  };

  /**
   * @param appContext the window's context
   * @param project the project shown, or null for a window with no project open
   * @param designNode the open design shown, or null
   */
  public ViewContext(AppContext appContext, Project project, DesignNode designNode) {
    super(appContext);
    m_project = project;
    m_designNode = designNode;
  }

  // ---- document area ---------------------------------------------------------------------------

  private ui.views.base.DiagramViewBase m_diagramView;
  private ui.views.base.DocumentView m_documentView;

  /** Makes the diagram area of the context (a plain one here; windows with their own kind override this). */
  protected ui.views.base.DiagramViewBase createDiagramView() {
    return new ui.views.base.DiagramViewBase(this);
  }

  /** Makes the document area of the context (its diagram area here). */
  protected ui.views.base.DocumentView createDocumentView() {
    return getDiagramView();
  }

  /** The diagram area, made on first use. */
  public synchronized ui.views.base.DiagramViewBase getDiagramView() {
    if (m_diagramView == null) {
      m_diagramView = createDiagramView();
      if (m_diagramView != null) {
        m_diagramView.initDocuments(new java.util.ArrayList<>());
      }
    }
    return m_diagramView;
  }

  /** The document area, made on first use. */
  public synchronized ui.views.base.DocumentView getDocumentView() {
    if (m_documentView == null) {
      m_documentView = createDocumentView();
    }
    return m_documentView;
  }

  // ---- project and design ----------------------------------------------------------------------

  public Project getProject() {
    return m_project;
  }

  /** Shows another project (or none); the open design is dropped. */
  protected void setProject(Project project) {
    m_project = project;
    m_designNode = null;
    m_selectionManager.clearSelection(this);
  }

  public DesignNode getDesignNode() {
    return m_designNode;
  }

  protected void setDesignNode(DesignNode node) {
    m_designNode = node;
    m_selectionManager.clearSelection(this);
  }

  /** The open design, or null. */
  public DesignNode getDesign() {
    return m_designNode;
  }

  /**
   * The open design as a design (whose netlist knows which cells and nets a source line makes),
   * or null without one.
   */
  public ui.data.Design getDesignLanguage() {
    DesignNode node = getDesign();
    return node == null ? null : new ui.data.Design(node.getProject() != null ? node.getProject() : getProject(), node.getHandle());
  }

  /** The timing data (constraints, clocks) of the open design; an empty one without a design. */
  public ui.data.timing.TimingData getTimingData() {
    ui.data.Design design = getDesignLanguage();
    return design == null ? new ui.data.timing.TimingData() : design.getTimingData();
  }

  public DesignNode getActiveDesign() {
    return m_designNode;
  }

  /** The object of the context's open design that stands for an object (of this or another design); the object itself without a design. */
  public Object resolveObject(Object object) {
    if (m_designNode == null || !(object instanceof SelectableObject)) {
      return object;
    }
    SelectableObject r = m_designNode.getDesign().resolve((SelectableObject) object);
    return r != null ? r : object;
  }

  private PblockMapper m_netlist;

  /**
   * The handler of a command in this context (or a parent context), or null: of a handler
   * registered through a wrapper, the handler it passes the command on to (the wrapper while there
   * is none), so that callers can ask what kind of handler it is.
   */
  @Override
  public ui.frmwork.cmd.CommandHandler findHandler(ui.frmwork.cmd.CommandDescriptor command) {
    ui.frmwork.cmd.CommandHandler h = super.findHandler(command);
    Object target = h instanceof java.util.function.Supplier ? ((java.util.function.Supplier<?>) h).get() : null;
    return target instanceof ui.frmwork.cmd.CommandHandler ? (ui.frmwork.cmd.CommandHandler) target : h;
  }

  /** The handler of a command in this context (or a parent context), or null. */
  public ui.frmwork.cmd.CommandHandler getCommand(ui.frmwork.cmd.CommandDescriptor command) {
    return findHandler(command);
  }

  /**
   * The dialog a command opens in this context (made by the command's handler on first use), or
   * null when its handler opens none.
   */
  public java.awt.Window getDialog(ui.frmwork.cmd.CommandDescriptor command) {
    Object h = findHandler(command);
    return h instanceof ui.frmwork.cmd.DialogProvider ? ((ui.frmwork.cmd.DialogProvider) h).getDialog() : null;
  }

  /**
   * The icon of an object in the views of this context: its type's icon; with always, the default
   * icon when the type has none.
   */
  public javax.swing.Icon getIcon(SelectableObject object, boolean always) {
    Object type = object == null ? null : object.getObjectType();
    if (type instanceof ui.data.ObjectType) {
      return ((ui.data.ObjectType) type).getIcon(always);
    }
    return always ? ui.icon.Icons.getDefault().getIcon() : null;
  }

  /** The icon of a bus of ports (always one when always is set). */
  public javax.swing.Icon getBusIcon(ui.data.signal.Bus bus, boolean always) {
    java.util.List<ui.data.signal.Signal> bits = bus.getSignals();
    String dir = bits.isEmpty() ? "" : String.valueOf(bits.get(0).getDirection()).toUpperCase(java.util.Locale.ENGLISH);
    ui.icon.Icons icon = dir.contains("INOUT") || dir.contains("BIDIR") ? ui.icon.Icons.BUSPORT_INOUT
        : dir.startsWith("OUT") ? ui.icon.Icons.BUSPORT_OUTPUT : ui.icon.Icons.BUSPORT_INPUT;
    return icon.getIcon();
  }

  /** The icon of a port. */
  public javax.swing.Icon getSignalIcon(ui.data.signal.Signal signal, boolean always) {
    return getIcon(signal, always);
  }

  /** The icon of a run: running, out of date, synthesis or implementation. */
  public ui.icon.Icons getRunIcon(ui.data.Design run) {
    if (run.isRunning()) {
      return ui.icon.Icons.RUN_RUNNING_SIMPLE;
    }
    if (run.isOutOfDate()) {
      return ui.icon.Icons.RUN_STALE;
    }
    return run.isSynthesis() ? ui.icon.Icons.RUN_SYNTHESIS : ui.icon.Icons.RUN;
  }

  /** Whether anything is selected in the context. */
  public boolean hasSelection() {
    return getSelectionManager().getSelectionCount() > 0;
  }

  /** The view of this context's window that is in use (its active view), or null when none is open. */
  public BaseView getView() {
    ui.views.container.ViewContainer c = getViewContainer();
    ui.views.manager.ViewManager vm = c == null ? null : c.getViewManager();
    return vm == null ? null : vm.getActiveView();
  }

  /** What a schematic of this context is built from: the netlist of its open design (null without one). */
  public Object getSchematicSource() {
    return getNetlistModel();
  }

  /** The netlist of the open design that commands work on (see getNetlistModel). */
  public PblockMapper getActiveNetlist() {
    return getNetlistModel();
  }

  /** The netlist of the open design (see getNetlistModel). */
  public PblockMapper getNetlist() {
    return getNetlistModel();
  }

  /** The project-level context of the window (its project view), or this context without a window. */
  public ViewContext getMainContext() {
    AppContext app = getAppContext();
    return app == null || app.getViewContainer() == null ? this : app.getViewContainer().getCurrentView();
  }

  /** The tool session the context's objects are read in (property access, schematic). */
  public ui.data.common.Session getSession() {
    return AppEnvironment.getSession();
  }

  /** The device of the project's part, or null without a project. */
  public ui.data.device.model.Device getDevice() {
    Project p = getProject();
    return p == null ? null : new ui.data.device.model.Device(p.getCurrentPartId());
  }

  /** Highlights objects in the next cycle color. */
  public void highlightObjects(java.util.Collection<? extends SelectableObject> objects) {
    getHighlightManager().highlightCycle(objects);
  }

  private ui.views.labtools.TriggerSettings m_triggerSettings;

  /** The trigger settings of the hardware manager in this window (made on first use). */
  public synchronized ui.views.labtools.TriggerSettings getTriggerSettings() {
    if (m_triggerSettings == null) {
      m_triggerSettings = new ui.views.labtools.TriggerSettings();
    }
    return m_triggerSettings;
  }

  /** The icon of an object in menus (see getIcon). */
  public javax.swing.Icon iconForObject(SelectableObject object, boolean always) {
    return getIcon(object, always);
  }

  /** What selects objects in this context (its selection manager). */
  public SelectionManager getSelector() {
    return getSelectionManager();
  }

  /** The dashboards of the window's hardware manager (null without a project). */
  public ui.views.base.DashboardEditor getDashboardEditor() {
    return ui.views.base.DashboardEditor.of(this);
  }

  /** The panel view of the context: the dashboards in a hardware manager context, else null. */
  public ui.views.base.DashboardEditor getDiagramPanelView() {
    return isHardwareViewActive() ? getDashboardEditor() : null;
  }

  /** The editor of the context's views: its dashboards in a hardware manager (a block design: itself). */
  public Object getEditor() {
    return getDiagramPanelView();
  }

  /** The designs of the project as the menus ask about them. */
  public DesignSet getDesignSet() {
    return new DesignSet(this);
  }

  /** The design data of the context (its device...). */
  public DesignSet getDesignData() {
    return getDesignSet();
  }

  /** Whether View > Highlight applies: the selection can be highlighted. */
  public boolean hasHighlights() {
    return canHighlightSelection();
  }

  /** Whether View > Mark applies: the selection can be marked. */
  public boolean hasMarks() {
    return canMarkSelection();
  }

  /** The handler of a command in this context (its model: whether it is available), or null. */
  public ui.frmwork.cmd.CommandHandler getCommandModel(ui.frmwork.cmd.CommandDescriptor command) {
    return findHandler(command);
  }

  private DesignModel m_model;

  /** The model of the open design (its engine object with the project), or null without one. */
  public synchronized DesignModel getModel() {
    long h = m_designNode == null ? 0 : m_designNode.getHandle();
    if (h == 0) {
      return null;
    }
    if (m_model == null || m_model.getNativeHandle() != h) {
      m_model = new DesignModel(m_project, h);
    }
    return m_model;
  }

  /** The project whose runs and settings the run tables show (the window's project), or null. */
  public Project getProjectModel() {
    return getProject();
  }

  /** The design sources the window works on (the project's current source set): the scope of its runs. */
  public ui.data.design.FileSet getCurrentDesign() {
    return m_project == null ? null : m_project.getCurrentDesign();
  }

  /** The scope of the runs the window shows (see {@link #getCurrentDesign()}). */
  public ui.data.design.FileSet getScope() {
    return getCurrentDesign();
  }

  /**
   * The icon of an object in the run tables: a run by its kind (out of date, synthesis,
   * implementation), anything else a folder.
   */
  public ui.icon.Icons getIcon(SelectableObject object) {
    if (object instanceof ui.data.Design) {
      ui.data.Design run = (ui.data.Design) object;
      if (run.isStale()) {
        return ui.icon.Icons.RUN_STALE;
      }
      return run.isSynthesis() ? ui.icon.Icons.RUN_SYNTHESIS : ui.icon.Icons.RUN;
    }
    return ui.icon.Icons.CLOSED_FOLDER;
  }

  /** As {@link #getIcon(SelectableObject)}, for any row object. */
  public ui.icon.Icons getIconFor(Object object) {
    return getIcon(object instanceof SelectableObject ? (SelectableObject) object : null);
  }

  /** The model of the open design whose settings (such as the recent directory) dialogs keep, or null. */
  public DesignModel getDesignModel() {
    return getModel();
  }

  /** The context of the view in use: this context (its selection and its path reports). */
  public ViewContext getActiveView() {
    return this;
  }

  private ui.views.dialog.report.PathReportManager m_pathReports;

  /** Shows timing path reports of this context's design. */
  public synchronized ui.views.dialog.report.PathReportManager getPathReportManager() {
    if (m_pathReports == null) {
      m_pathReports = new ui.views.dialog.report.PathReportManager(javax.swing.JOptionPane.getRootFrame());
    }
    return m_pathReports;
  }

  /** The root cell of the open design's netlist (Design.getRootCell), or null without a design. */
  public PblockMapper getRootCell() {
    DesignModel model = getDesignModel();
    return model == null ? null : model.getRootCell();
  }

  /** True when the open design can be timed: a design is open. */
  public boolean isAnalysisReady() {
    return getDesignModel() != null;
  }

  /** The design whose LOC constraints the netlist views follow (the open design), or null. */
  public DesignModel getLocConstraintSource() {
    return getModel();
  }

  /** The project-level context whose active design the schematic views follow (the window's project view). */
  public ViewContext getProjectContext() {
    return getMainContext();
  }

  private final ui.views.trigger.TriggerController m_triggerController = new ui.views.trigger.TriggerController();

  /** Which logic-analyzer cores the trigger commands of this context work on now. */
  public ui.views.trigger.TriggerController getTriggerController() {
    return m_triggerController;
  }

  /** The netlist tree of the open design, or null without one. */
  public synchronized PblockMapper getNetlistModel() {
    long h = m_designNode == null ? 0 : m_designNode.getHandle();
    if (h == 0) {
      return null;
    }
    if (m_netlist == null || m_netlist.getHandle() != h) {
      m_netlist = new PblockMapper(h);
    }
    return m_netlist;
  }

  public PblockMapper getPblockMapper() {
    return getNetlistModel();
  }

  public PblockMapper getHierarchyMapper() {
    return getNetlistModel();
  }

  /** The project whose designs the views follow. */
  public Project getDesignManager() {
    return m_project;
  }

  /** The kind of design shown (PROJECT_MANAGER when no design is open). */
  public DesignKind getDesignKind() {
    return DesignKind.forDesign(m_designNode);
  }

  /** Whether the project can be written (it is open and not read-only). */
  public boolean canWriteProject() {
    return m_project != null && !m_project.isReadOnly();
  }

  /** The action of the "Close design" button: asks to save, then closes the design. */
  public ActionHandler getCloseDesignAction() {
    return closeDesignAction;
  }

  /**
   * Closes the open design in the engine (close_design) and goes back to the project. Does
   * nothing when no design is open.
   */
  public void closeDesign() {
    DesignNode node = m_designNode;
    if (node == null) {
      return;
    }
    AppController ac = AppController.getInstance();
    int rc = ac.execute("current_design " + engineQuote(node.getName()) + "; close_design");
    if (rc != 0) {
      AppEnvironment.logError(ac.getResult());
      return;
    }
    setDesignNode(null);
    ViewContainer container = getViewContainer();
    if (container != null) {
      container.designClosed(this, node);
    }
  }

  private static String engineQuote(String s) {
    return s.matches("[A-Za-z0-9_./:-]+") ? s : "{" + s + "}";
  }

  // ---- selection -------------------------------------------------------------------------------

  public SelectionManager getSelectionManager() {
    return m_selectionManager;
  }

  private final ui.data.AssignmentModel m_assignmentModel = new ui.data.AssignmentModel();

  /** The groups of primitives set aside for assignment in this context. */
  public ui.data.AssignmentModel getAssignmentModel() {
    return m_assignmentModel;
  }

  /** The views of this context publish the objects picked in them to its selection. */
  @Override
  public SelectionManager getChangeManager() {
    return getSelectionManager();
  }

  /** The selection (the selected objects, in selection order, and the marks). */
  public SelectionManager getSelection() {
    return m_selectionManager;
  }

  /** The icon of a design object in trees and tables (decorated: with its state overlays). */
  public javax.swing.Icon getObjectIcon(SelectableObject object, boolean decorated) {
    return getIcon(object, decorated);
  }

  /** Opens files of the context in the text editor. */
  public EditorManager getEditorManager() {
    return new EditorManager(this);
  }

  /** Opens objects picked in the views (a run report opens its report file in the editor, read-only). */
  public Navigator getNavigator() {
    return new Navigator(this);
  }

  public static final class Navigator {
    private final ViewContext m_context;

    Navigator(ViewContext context) {
      m_context = context;
    }

    /** Opens the object; false when it has nothing to open. */
    public boolean open(Object object) {
      java.io.File file = null;
      Object design = null;
      if (object instanceof ui.data.experiment.RunReport) {
        file = ((ui.data.experiment.RunReport) object).getOutputFile();
        design = ((ui.data.experiment.RunReport) object).getDesign();
      } else if (object instanceof java.io.File) {
        file = (java.io.File) object;
      }
      if (file == null || !file.isFile()) {
        return false;
      }
      return m_context.getEditorManager().openFile(file, true, true, true, design, null, 0, false);
    }
  }

  /** Opens files in the text editor for a context. */
  public static final class EditorManager {
    private final ViewContext m_context;

    EditorManager(ViewContext context) {
      m_context = context;
    }

    /**
     * Opens a file at a line (0: its start) in the editor.
     *
     * @param activate bring the editor to the front
     * @param reuse show it in the editor tab that already has it
     * @param readOnly open it read-only
     * @param design the design the file belongs to (may be null)
     * @param fileSet the file set it belongs to (may be null)
     * @param addToRecent also list it under File > Recent Files
     * @return whether an editor took the file
     */
    public boolean openFile(java.io.File file, boolean activate, boolean reuse, boolean readOnly, Object design,
        Object fileSet, int line, boolean addToRecent) {
      boolean opened = SourceOpener.openFile(m_context.getFrame(), file, line);
      if (opened && addToRecent && file != null) {
        ui.PlanAhead.getInstance().getRecentFiles().addRecentFile(file.getAbsolutePath());
      }
      return opened;
    }
  }

  /** The context whose busy state guards the tasks started from it (see ViewTasks.GuardedRunner). */
  public ViewContext2 getTaskContext() {
    return this;
  }

  /** The icon of a run or design in run tables (its type's icon). */
  public javax.swing.Icon getDesignIcon(ui.data.Design design, boolean decorated) {
    return getIcon(design, decorated);
  }

  /** Finds the netlist hierarchies of the context's designs (see findHierarchy). */
  public ViewContext getHierarchyManager() {
    return this;
  }

  /** The netlist hierarchy a netlist object belongs to: its design's, else this context's netlist. */
  public ui.data.ahier.Hierarchy findHierarchy(Object netlistObject) {
    Project p = getProject();
    PblockMapper m = p == null ? null : p.getMapper(netlistObject);
    return m != null ? m : getHierarchyMapper();
  }

  /** The netlist hierarchy the floorplan popups work on (with the pblock mapping of its cells). */
  public PblockMapper getFloorplan() {
    return getHierarchyMapper();
  }

  /** The application context of the view (the parent of its messages). */
  public AppContext getContext() {
    return getAppContext();
  }

  /** Highlights objects by colour as a command does (colour -> objects): the command is logged, then the highlight manager follows. */
  public void highlightObjects(java.util.Map<?, ?> objectsByColor) {
    for (java.util.Map.Entry<?, ?> e : objectsByColor.entrySet()) {
      if (!(e.getKey() instanceof java.awt.Color) || !(e.getValue() instanceof Collection) || ((Collection<?>) e.getValue()).isEmpty()) {
        continue;
      }
      java.awt.Color c = (java.awt.Color) e.getKey();
      StringBuilder names = new StringBuilder(String.format("highlight_objects -rgb {%d %d %d}", c.getRed(), c.getGreen(), c.getBlue()));
      for (Object o : (Collection<?>) e.getValue()) {
        names.append(' ').append(o instanceof SelectableObject ? ((SelectableObject) o).getName() : String.valueOf(o));
      }
      AppEnvironment.log(names.toString());
      m_highlightManager.highlight((Collection<?>) e.getValue(), c);
    }
  }

  /** Unhighlights objects as a command does: the command is logged, then the highlight manager follows. */
  public void unhighlightObjects(Collection<?> objects) {
    StringBuilder names = new StringBuilder("unhighlight_objects");
    for (Object o : objects) {
      names.append(' ').append(o instanceof SelectableObject ? ((SelectableObject) o).getName() : String.valueOf(o));
    }
    AppEnvironment.log(names.toString());
    m_highlightManager.unhighlight(objects);
  }

  /** The highlighted objects by colour; highlightSelection takes a colour's highlight away. */
  public HighlightManager getHighlightManager() {
    return m_highlightManager;
  }

  public ui.data.HighlightModel getHighlightModel() {
    return m_highlightManager;
  }

  /** Objects can be highlighted in an open design. */
  public boolean canHighlight(Collection<SelectableObject> objects) {
    return objects != null && !objects.isEmpty() && m_designNode != null;
  }

  public boolean canHighlightSelection() {
    return canHighlight(getSelectionManager().getSelection());
  }

  public boolean canMarkSelection() {
    return canHighlight(getSelectionManager().getSelection());
  }

  // ---- window ----------------------------------------------------------------------------------

  public AppSettings getSettings() {
    return AppSettings.getInstance();
  }

  private final ui.frmwork.selection.SelectionHub m_selectionHub = new ui.frmwork.selection.SelectionHub();

  /** The hub that tells the context's views of selection changes. */
  public ui.frmwork.selection.SelectionHub getSelectionHub() {
    return m_selectionHub;
  }

  /** The hub of the engine's events and the application's events. */
  public EventManager getEventHub() {
    return EventManager.getInstance();
  }

  public ViewContainer getViewContainer() {
    AppContext ctx = getAppContext();
    return ctx == null ? null : ctx.getViewContainer();
  }

  public ViewManager getViewManager() {
    MainWindow w = getMainWindow();
    return w == null ? null : w.getViewManager();
  }

  public MainWindow getMainWindow() {
    ViewContainer c = getViewContainer();
    return c == null ? AppContext.getMainWindow() : c.getMainWindow();
  }

  /** The window's application context. */
  public AppContext getApp() {
    return getAppContext();
  }

  public MainFrame getMainFrame() {
    MainWindow w = getMainWindow();
    return w instanceof MainFrame ? (MainFrame) w : AppContext.getMainFrame();
  }

  @Override
  public JFrame getFrame() {
    return getMainWindow();
  }

  public JFrame getParentFrame() {
    return getMainWindow();
  }

  public Window getOwnerWindow() {
    return getMainWindow();
  }

  /** The window dialogs of the views are parented to (as getOwnerWindow). */
  public Window getParentWindow() {
    return getOwnerWindow();
  }

  @Override
  public Component getParentComponent() {
    return getMainWindow();
  }

  /** Whether the user can act on the views now (no background task runs). */
  public boolean isInteractive() {
    return !isBusy();
  }

  /** Whether the hardware manager is what the window works with (hardware commands are shown). */
  public boolean isHardwareViewActive() {
    return isHardwareView() || getDesignKind() == DesignKind.PROGRAM_DEBUG;
  }

  /** Whether a command may start now: no task runs in the window or in the background. */
  public boolean isReady() {
    return !isBusy() && !AppEnvironment.isBackgroundTask();
  }

  /** The hardware manager shows no project design. */
  public boolean isHardwareView() {
    return AppEnvironment.isHardwareManagerMode();
  }

  /** The block design the context shows (null: it shows none). */
  public ui.data.model.SystemModel getSystemModel() {
    return null;
  }

  /** The NoC side of the context's block design: its connections and QoS estimates. */
  public ui.data.noc.NocDesign getNocDesign() {
    return ui.data.noc.NocDesign.forContext(this, getSystemModel());
  }

  /** The NoC project the context shows (null: the context shows a block design, not a NoC project). */
  public ui.data.noc.NocProject getNocProject() {
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + (m_project == null ? "no project" : m_project.getName())
        + (m_designNode == null ? "" : ", " + m_designNode.getName()) + "]";
  }

  /** The window's view container the context is in (the report links' name for getViewContainer). */
  public ViewContainer getParentView() {
    return getViewContainer();
  }

  // ---- the IP catalog of the context's project (the Interface Catalog) ----------------------------

  private static final java.util.Map<ui.project.Project, ui.data.coregen.RepositoryManager> REPOSITORY_MANAGERS =
      new java.util.WeakHashMap<>();

  /** The repositories of a project (one manager per project, shared with getRepositoryManager). */
  public static ui.data.coregen.RepositoryManager repositoryManagerOf(ui.project.Project project) {
    synchronized (REPOSITORY_MANAGERS) {
      return REPOSITORY_MANAGERS.computeIfAbsent(project, ui.data.coregen.RepositoryManager::new);
    }
  }

  /** Ends the edits under way in the context's window (a table cell being edited keeps its value). */
  public void prepareForPackaging() {
    java.awt.Window w = getOwnerWindow();
    if (w == null) {
      return;
    }
    for (java.awt.Component c : ui.utils.swing.ComponentFinder.findAll(w, javax.swing.JTable.class)) {
      javax.swing.JTable t = (javax.swing.JTable) c;
      if (t.isEditing() && t.getCellEditor() != null && !t.getCellEditor().stopCellEditing()) {
        t.getCellEditor().cancelCellEditing();
      }
    }
  }

  /** Closes the context's project (keeping its files). */
  public void closeProject() {
    ui.bdcmd.ProjectGuard.closeProject(getProject(), false);
  }

  /**
   * The object as the context knows it: an IP of the project's catalog (by its VLNV), else the
   * object itself; null when the IP is not in the catalog.
   */
  public ui.data.SelectableObject lookup(ui.data.SelectableObject object) {
    if (object instanceof ui.data.coregen.InterfaceItem) {
      ui.project.Project p = getProject();
      String vlnv = ((ui.data.coregen.InterfaceItem) object).getVLNV();
      return p != null && p.getIpCatalog().findEntry(vlnv) != null ? object : null;
    }
    return object;
  }

  private CrossProbeManager m_crossProbeManager;

  /** Hands the objects the context's views pick to its selection (cross-probing). */
  public synchronized CrossProbeManager getCrossProbeManager() {
    if (m_crossProbeManager == null) {
      m_crossProbeManager = new CrossProbeManager(this);
    }
    return m_crossProbeManager;
  }

  /** The IP catalog services of the project. */
  public ui.data.coregen.IpServices getIpServices() {
    return new ui.data.coregen.IpServices(getProject());
  }

  /** The repositories of the project (one manager per project). */
  public ui.data.coregen.RepositoryManager getRepositoryManager() {
    synchronized (REPOSITORY_MANAGERS) {
      return REPOSITORY_MANAGERS.computeIfAbsent(getProject(), ui.data.coregen.RepositoryManager::new);
    }
  }

  /**
   * The interface pin of a block of the current block design that uses an interface definition (a
   * BusDefinition), or null.
   */
  public ui.data.model.BlockInterface findBlockInterface(Object definition) {
    if (!(definition instanceof ui.data.coregen.BusDefinition)) {
      return null;
    }
    ui.data.model.BlockDesign design = ui.data.model.SystemModel.getCurrent();
    if (design == null) {
      return null;
    }
    String key = ((ui.data.coregen.BusDefinition) definition).getVLNV().getKey();
    for (ui.data.model.BlockNode b : design.getAllBlocks()) {
      for (ui.data.model.Block pin : b.getInterfacePins()) {
        if (key.equals(pin.getVlnv())) {
          return pin;
        }
      }
    }
    return null;
  }

  /** The context's project cannot be changed (it is read-only), or there is none. */
  public boolean isReadOnly() {
    ui.project.Project p = getProject();
    return p == null || p.isReadOnly();
  }

  /** The state of a command in this context: enabled while its handler can run now; running it runs the handler. */
  public javax.swing.Action getCommandState(ui.frmwork.cmd.CommandDescriptor command) {
    final ui.frmwork.cmd.CommandHandler handler = getHandler(command);
    javax.swing.Action state = new javax.swing.AbstractAction(command.getLabel()) {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        if (handler != null) {
          handler.execute();
        }
      }
    };
    state.setEnabled(handler != null && handler.canExecute());
    return state;
  }

  private ui.views.packager.FacetManager m_facetManager;

  /** The IP packager pages open in this context's window (made on first use). */
  public synchronized ui.views.packager.FacetManager getFacetManager() {
    if (m_facetManager == null) {
      m_facetManager = new ui.views.packager.FacetManager();
    }
    return m_facetManager;
  }

  /** The context's selection (as getSelectionManager). */
  public SelectionManager getSelectionModel() {
    return getSelectionManager();
  }

  /** The application controller the context's edits report to. */
  public ui.PlanAhead getController() {
    return ui.PlanAhead.getInstance();
  }

  private GuiLayout m_guiLayout;

  /** Where the context is shown in its window (made on first use). */
  public synchronized GuiLayout getGuiLayout() {
    if (m_guiLayout == null) {
      m_guiLayout = new GuiLayout();
    }
    return m_guiLayout;
  }

  /** The device views open in the context's window, in the order they were opened. */
  public java.util.Collection<ui.views.device.view.DeviceView> deviceViews() {
    java.util.List<ui.views.device.view.DeviceView> out = new java.util.ArrayList<>();
    ViewManager vm = getViewManager();
    if (vm != null) {
      for (BaseView v : vm.getViews()) {
        if (v instanceof ui.views.device.view.DeviceView) {
          out.add((ui.views.device.view.DeviceView) v);
        }
      }
    }
    return out;
  }

  private ui.data.debug.DebugData m_debugData;

  /** The debug cores of the view's design as the debug menus see them. */
  public ui.data.debug.DebugData getDebugData() {
    if (m_debugData == null) {
      m_debugData = new ui.data.debug.DebugData(this);
    }
    return m_debugData;
  }

  /** The debug core the debug menus act on, or null without one. */
  public ui.data.chipscope.DebugCore getActiveCore() {
    return getDebugData().getActiveCore();
  }

  /** Debug is active when the design holds a debug core. */
  public boolean isDebugActive() {
    return getActiveCore() != null;
  }

  /** Debug cores may be changed: debug is active and the project is writable. */
  public boolean isDebugReady() {
    return isDebugActive() && !getDebugData().isReadOnly();
  }

  /** The selected objects by type. */
  public ui.data.debug.ObjectIndex getObjectIndex() {
    return new ui.data.debug.ObjectIndex(() -> getSelectionManager() == null ? null : getSelectionManager().getSelection());
  }
}
