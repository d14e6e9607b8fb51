package ui.views;

import ui.MainFrame;
import ui.frmwork.AppContext;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * The context of the views of one open design of a project (a synthesized or implemented netlist,
 * a checkpoint, a block design): what the design views (device, schematic, netlist...) share.
 */
public class DesignView extends ViewContext {

  /** The window the design is shown in, or null for a context made without one. */
  protected MainFrame mainFrame;
  /** The project's data the design view reads (the project itself). */
  protected Project projectData;
  protected Project project;

  public DesignView(AppContext appContext, Project project, DesignNode designNode) {
    super(appContext, project, designNode);
    this.project = project;
    this.projectData = project;
    this.mainFrame = appContext == null ? null : AppContext.getMainFrame();
    // The netlist and path popups' editing, placement, pblock and routing items: their engine commands are not in this build.
    for (ui.frmwork.GuiCommand c : new ui.frmwork.GuiCommand[] {ui.frmwork.GuiCommand.CONNECT_PINS_PORTS,
        ui.frmwork.GuiCommand.SELECT_NET_DRIVER_PIN, ui.frmwork.GuiCommand.SHOW_CONNECTIVITY, ui.frmwork.GuiCommand.UNPLACE,
        ui.frmwork.GuiCommand.SWAP_LOCATIONS, ui.frmwork.GuiCommand.DELETE_CELLS, ui.frmwork.GuiCommand.DELETE_NETS,
        ui.frmwork.GuiCommand.ROUTE, ui.frmwork.GuiCommand.UNROUTE, ui.frmwork.GuiCommand.FIX_ROUTING, ui.frmwork.GuiCommand.UNFIX_ROUTING,
        ui.frmwork.GuiCommand.FED_ENTER_ASSIGN_ROUTING_MODE, ui.frmwork.GuiCommand.FED_EXIT_ASSIGN_ROUTING_MODE,
        ui.frmwork.GuiCommand.REPORT_NET_ROUTE_STATUS, ui.frmwork.GuiCommand.DRAW_PBLOCK_MODE, ui.frmwork.GuiCommand.NEW_PBLOCK}) {
      if (findHandler(c) == null) {
        registerHandler(c, new ui.views.tools.HardwareMenuCmds.NotInBuild(this));
      }
    }
  }

  /**
   * A design view of a window for a project (its design is set by the subclass, e.g. the block
   * design).
   */
  public DesignView(MainFrame mainFrame, Project projectData, Project project) {
    super(mainFrame == null ? AppContext.getInstance() : mainFrame.getAppContext(), project, null);
    this.mainFrame = mainFrame;
    this.projectData = projectData;
    this.project = project;
  }

  /** The session of the view: the program's session once opened; useDefault opens it if needed. */
  public ui.data.common.Session getSession(boolean useDefault) {
    return useDefault || ui.utils.AppEnvironment.hasSession() ? getSession() : null;
  }

  public Project getProjectData() {
    return projectData;
  }

  /** The context hierarchical names of the design's objects are given in (this design view). */
  public Object getDesignContext() {
    return this;
  }

  /** The part of the design's project. */
  public DesignPart getPart() {
    return new DesignPart(project == null ? "" : project.getCurrentPartId());
  }

  /** What is selected in the design's views (device places and sites included). */
  public ui.data.SelectionManager getSelectionState() {
    return getSelection();
  }

  /** Sites are named by their location (LOC) in the design's views, not by their own name. */
  public boolean getSiteNaming() {
    return true;
  }

  /** The design can be changed: the project can be written and no task runs. */
  public boolean canModify() {
    return canWriteProject() && !isLocked() && !isTaskRunning();
  }

  /** A background task runs (design changes wait for it). */
  public boolean isTaskRunning() {
    return ui.utils.AppEnvironment.isBackgroundTask();
  }

  /** The window that dialogs of the design are placed over. */
  public javax.swing.JFrame getFrameComponent() {
    return getFrame();
  }

  public java.awt.Window getDialogParent() {
    return getFrame();
  }

  public javax.swing.JFrame getParentWindow() {
    return getFrame();
  }

  /** The hub the design's views listen to (Tcl and application events). */
  public ui.frmwork.EventManager getEventSource() {
    return getEventHub();
  }

  public ui.frmwork.EventManager getEventManager() {
    return getEventHub();
  }

  /** The context that the design's menus run commands in: this view. */
  public ViewContext2 getCommandContext() {
    return this;
  }

  /** A design's views fall back to the handlers of its project view. */
  @Override
  public ViewContext2 getParentContext() {
    ui.views.container.ViewContainer c = getViewContainer();
    return c == null ? super.getParentContext() : c.getProjectView();
  }

  /** The QoR assessments of the design (one view per design). */
  public ui.views.qorassessment.QorAssessmentsView getAssessmentsView() {
    return ui.views.qorassessment.QorAssessmentsView.forDesign(getDesign());
  }

  /** The QoR suggestions of the design (one view per design). */
  public ui.views.qorsuggestion.QorSuggestionsView getSuggestionsView() {
    return ui.views.qorsuggestion.QorSuggestionsView.forDesign(getDesign());
  }

  /** The design is closed: its command handlers are dropped. */
  public void cleanup() {
    cleanupHandlers();
  }

  private ui.views.editor.WorkspaceView workspaceView;

  /** The device workspace of the design (made on first use). */
  public ui.views.editor.WorkspaceView getWorkspaceView() {
    if (workspaceView == null) {
      workspaceView = new ui.views.editor.WorkspaceView();
    }
    return workspaceView;
  }

  /** The name of the design shown. */
  public String getDesignName() {
    DesignNode node = getDesignNode();
    return node == null ? "" : node.getName();
  }

  /** A design shown as a diagram (the block design) answers true. */
  public boolean isDiagramView() {
    return false;
  }

  /** Adds the view's side panes; a subclass adds its own after the base's. */
  protected void createPanes() {
  }

  /** Registers the view's actions; a subclass adds its own after the base's. */
  protected void createActions() {
  }

  /** The help topic of the view, or null for none. */
  public String getHelpId() {
    return null;
  }

  /** The kind of design window. */
  public ui.views.manager.ViewType getViewType() {
    return ui.views.manager.ViewType.DESIGN;
  }

  /** Whether the view shows a banner over its design (e.g. of cells to upgrade). */
  public boolean hasBanner() {
    return false;
  }

  /** The design node whose I/O signal tree the ports views show (the open design), or null. */
  public DesignNode getSignalData() {
    return getDesign();
  }

  /** The name of the netlist whose signals the ports views show: the open design's name ("" without one). */
  public String getSignalsName() {
    DesignNode node = getDesign();
    return node == null ? "" : node.getName();
  }

  /** The objects selected in this design's views, which views that follow the selection filter on. */
  public ui.data.ObjectFilter getObjectFilter() {
    return getSelectionManager();
  }

  @Override
  public String toString() {
    return "DesignView[" + getDesignName() + "]";
  }

  /** The window the view is in (its frame). */
  public java.awt.Window getWindow() {
    return getFrame();
  }

  private final ui.views.device.view.DeviceViewState m_deviceViewState = new ui.views.device.view.DeviceViewState();

  /** Where the next device view of the design opens. */
  public ui.views.device.view.DeviceViewState getViewState() {
    return m_deviceViewState;
  }

  /** Opens new device views of the design in its window. */
  public ui.views.device.view.DeviceViewFactory getDeviceViewFactory() {
    return new ui.views.device.view.DeviceViewFactory(this);
  }
}
