package ui;

import java.awt.event.ActionListener;

import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.project.Project;
import ui.views.LaunchXhubDownloaderCommand;
import ui.views.LaunchXhubProjectsCommand;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.design.DesignKind;
import ui.views.manager.ViewManager;

/**
 * The project context of a main window: the window's project (null while none is open, when the
 * window shows the start page) and the handlers of the project-level commands. It is the command
 * host of the menus, the start page and the project's views.
 */
public class ProjectView extends ViewContext {

  private final ViewContainer m_container;
  private boolean m_detached;

  public ProjectView(AppContext appContext, ViewContainer container) {
    super(appContext, null, null);
    m_container = container;
    registerHandlers();
  }

  /** The handlers of the commands that work at project level. */
  private void registerHandlers() {
    registerHandler(GuiCommand.LAUNCH_XHUB_DOWNLOADER, new LaunchXhubDownloaderCommand(this));
    registerHandler(GuiCommand.LAUNCH_XHUB_PROJECT_DOWNLOADER, new LaunchXhubProjectsCommand(this));
    for (java.util.Map.Entry<CommandDescriptor, java.util.function.Function<ProjectView, ui.frmwork.cmd.CommandHandler>> e : HANDLERS.entrySet()) {
      registerHandler(e.getKey(), e.getValue().apply(this));
    }
  }

  private static final java.util.Map<CommandDescriptor, java.util.function.Function<ProjectView, ui.frmwork.cmd.CommandHandler>> HANDLERS =
      new java.util.LinkedHashMap<>();

  /**
   * Adds the handler of a project-level command to every project view made from now on (the
   * application registers its command handlers at start).
   */
  public static void addHandlerFactory(CommandDescriptor command, java.util.function.Function<ProjectView, ui.frmwork.cmd.CommandHandler> factory) {
    HANDLERS.put(command, factory);
  }

  /** Shows another project (or none, back to the start page). */
  public void showProject(Project project) {
    setProject(project);
  }

  @Override
  public ViewContainer getViewContainer() {
    return m_container;
  }

  /** The window's application context. */
  public AppContext getViewContext() {
    return getAppContext();
  }

  /** The window's views (show a view by name, get a view). */
  public ViewManager getWindowManager() {
    return m_container.getViewManager();
  }

  /** The shown design's kind; without one, IP_INTEGRATOR while a block design's window is open (File > Close Block Design). */
  @Override
  public DesignKind getDesignKind() {
    ViewContext current = m_container.getViewContext();
    return current != null && current != this ? current.getDesignKind() : getProject() != null
        && ui.views.systembuilder.BlockDesignViewFactory.getView(getProject().getBlockDesign()) != null ? DesignKind.IP_INTEGRATOR : DesignKind.PROJECT_MANAGER;
  }

  /**
   * The selection, highlights and marks of the window (what the View menu works on): those of the
   * design the window shows, else the project view's own.
   */
  private ViewContext shown() {
    ViewContext current = m_container == null ? null : m_container.getViewContext();
    return current == null ? this : current;
  }

  @Override
  public ui.data.SelectionManager getSelectionManager() {
    return shown() == this ? super.getSelectionManager() : shown().getSelectionManager();
  }

  @Override
  public ui.data.SelectionManager getSelection() {
    return getSelectionManager();
  }

  @Override
  public ui.data.HighlightManager getHighlightManager() {
    return shown() == this ? super.getHighlightManager() : shown().getHighlightManager();
  }

  @Override
  public ui.data.HighlightModel getHighlightModel() {
    return shown() == this ? super.getHighlightModel() : shown().getHighlightModel();
  }

  /** The designs as the menus see them: from the design the window shows (Close <design kind>). */
  @Override
  public ui.views.DesignSet getDesignSet() {
    return shown() == this ? super.getDesignSet() : shown().getDesignSet();
  }

  @Override
  public boolean canHighlight(java.util.Collection<ui.data.SelectableObject> objects) {
    return shown() == this ? super.canHighlight(objects) : shown().canHighlight(objects);
  }

  /** The window shows its hardware manager (Window > Dashboard is offered then). */
  @Override
  public boolean isHardwareView() {
    ViewContext current = m_container.getViewContext();
    return current != null && current != this ? current.isHardwareView() : super.isHardwareView();
  }

  /** Whether the project view was moved out of its main window. */
  public boolean isDetached() {
    return m_detached;
  }

  public void setDetached(boolean detached) {
    m_detached = detached;
  }

  /** The project cannot be changed: it is read-only or a background task runs. */
  public boolean isProjectLocked() {
    Project p = getProject();
    return p == null || p.isReadOnly() || isBusy();
  }

  // ---- opening ---------------------------------------------------------------------------------

  /** Opens a project file in this window, telling errors in a dialog. */
  public boolean openProject(String path) {
    return m_container.openProject(path, true);
  }

  /** Opens a checkpoint file in this window, telling errors in a dialog. */
  public boolean openCheckpoint(String path) {
    return m_container.openCheckpoint(path, true);
  }

  /** Opens a managed IP location: the IP project in that folder. */
  public boolean openIpLocation(String path) {
    java.io.File dir = new java.io.File(path);
    java.io.File[] xprs = dir.isDirectory() ? dir.listFiles((d, n) -> n.endsWith(".xpr")) : null;
    if (xprs != null && xprs.length > 0) {
      return m_container.openProject(xprs[0].getPath(), true);
    }
    return m_container.openProject(path, true);
  }

  /** Runs a command through its handler in this window. */
  public boolean runCommand(CommandDescriptor command) {
    return super.runCommand(command);
  }

  // ---- help actions of the start page ----------------------------------------------------------

  public ActionListener getDocumentationAction() {
    return getAppContext().getDocumentationAction();
  }

  public ActionListener getVideosAction() {
    return getAppContext().getVideoAction();
  }

  public ActionListener getReleaseNotesAction() {
    return getAppContext().getReleaseNotesAction();
  }
}
