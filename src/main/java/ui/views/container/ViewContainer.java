package ui.views.container;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.MainFrame;
import ui.MainWindow;
import ui.ProjectView;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.DesignNode;
import ui.project.Project;
import ui.project.projecti;
import ui.menu2.RecentHistory;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.gettingstarted.StartPageView;
import ui.views.manager.ViewManager;

/**
 * The views of one main window and what they show: the project (through the window's ProjectView)
 * and the designs open in it (a DesignView each). It opens and closes projects and designs by
 * running their Tcl commands, and follows the engine's project and design events, so commands
 * typed in the Tcl console show in the window too. It is the last context that menus search for a
 * command handler.
 */
public class ViewContainer extends ViewContext2 implements EventHandler2 {

  /** Hears a window's project and design changes. */
  public interface Listener {
    void projectChanged(ViewContainer container, Project project);

    void designChanged(ViewContainer container, ViewContext context);
  }

  private final MainWindow m_window;
  private final ViewManager m_viewManager;
  private final ProjectView m_projectView;
  private final Map<Long, DesignView> m_designViews = new LinkedHashMap<>();
  private final List<Listener> m_listeners = new CopyOnWriteArrayList<>();
  private ViewContext m_current;
  private boolean m_active = true;

  public ViewContainer(AppContext appContext, MainWindow window) {
    super(appContext);
    m_window = window;
    m_viewManager = new ViewManager(window, this);
    m_projectView = new ProjectView(appContext, this);
    m_current = m_projectView;
    EventManager em = EventManager.getInstance();
    for (TclEventType t : new TclEventType[] {TclEventType.PROJECT_NEW, TclEventType.PROJECT_OPEN, TclEventType.PROJECT_CLOSE,
        TclEventType.PROJECT_CHANGE, TclEventType.PROJECT_RENAME, TclEventType.DESIGN_OPEN, TclEventType.DESIGN_CLOSE,
        TclEventType.RUN_LAUNCH}) {
      em.register(t, null, this);
    }
  }

  @Override
  public ViewContext2 getParentContext() {
    return null;
  }

  // ---- what the window shows -------------------------------------------------------------------

  public ProjectView getProjectView() {
    return m_projectView;
  }

  /** The window's project view (it shows the project, or the start page without one). */
  public ProjectView getCurrentView() {
    return m_projectView;
  }

  /** The context of what the window shows: the active design's, else the project view. */
  public ViewContext getViewContext() {
    return m_current;
  }

  public Project getProject() {
    return m_projectView.getProject();
  }

  /**
   * Makes a context of the window's own kind the one the window shows (a window that shows a single
   * context, such as the power design manager's project view).
   */
  public void showContext(ViewContext context) {
    if (context != null && m_current != context) {
      m_current = context;
      fireDesignChanged();
    }
  }

  /**
   * Makes an open design's context the one the window shows (its menus and views follow it) and the
   * engine's current design, which the views that ask by project read (the I/O planner's objects).
   */
  public void showDesign(DesignView design) {
    if (design != null && m_designViews.containsValue(design) && m_current != design) {
      ui.sdcobjects.DesignLocks.checkDesign(design.getDesignLanguage());
      m_current = design;
      followShownDesign();
      fireDesignChanged();
    }
  }

  public Project getActiveProject() {
    return getProject();
  }

  public boolean isProjectOpen() {
    return getProject() != null;
  }

  private final Map<ui.views.design.DesignKind, ui.views.task.TaskView> m_tasks = new LinkedHashMap<>();

  /**
   * The task of a design kind for the window's project (made on first use), or null without a
   * project.
   */
  public ui.views.task.TaskView getTaskView(ui.views.design.DesignKind kind) {
    Project p = getProject();
    if (p == null) {
      return null;
    }
    synchronized (m_tasks) {
      ui.views.task.TaskView t = m_tasks.get(kind);
      if (t == null || !p.equals(t.getProject())) {
        if (t != null) {
          t.cleanup();
        }
        t = kind == ui.views.design.DesignKind.SIMULATION ? new ui.views.simulation.SimulationTaskView(p, this)
            : new ui.views.task.TaskView(p, kind, this);
        m_tasks.put(kind, t);
      }
      return t;
    }
  }

  /** The context the window shows (see getViewContext). */
  public ViewContext getActiveView() {
    return m_current;
  }

  /** Shows a view of a task and makes it the task's active view. */
  public void selectView(ViewContext view) {
    if (view == null) {
      return;
    }
    ui.views.task.TaskView task = taskOf(view);
    showContext(view);
    if (task != null && task.getActiveView() != view) {
      task.activateView(view);
    }
  }

  /** The window shows the project view again. */
  public void clearActiveView() {
    if (m_current != m_projectView) {
      m_current = m_projectView;
      fireDesignChanged();
    }
  }

  /** Closes a view of a task: the task drops it and the window no longer shows it (nor its views). */
  public void closeView(ViewContext view) {
    ui.views.task.TaskView task = taskOf(view);
    if (m_current == view) {
      clearActiveView();
    }
    for (ui.views.BaseView v : m_viewManager.getViews()) {
      if (v.getViewContext() == view) {
        m_viewManager.closeView(v, false);
      }
    }
    if (task != null) {
      task.removeView(view);
    }
  }

  /** The views the window has refreshed so far (a view added since is a new one). */
  private final java.util.Set<ViewContext> m_refreshedViews = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

  /**
   * The views of a task kind changed: a view the task added since becomes the one the window shows
   * (the task's active view; the newest when several), and the window's listeners rebuild what they
   * show of it.
   */
  public void refresh(ui.views.design.DesignKind kind) {
    ui.views.task.TaskView task;
    synchronized (m_tasks) {
      task = m_tasks.get(kind);
    }
    ViewContext added = null;
    java.util.Collection<? extends ViewContext> views = task == null ? null : task.getChildViews();
    for (ViewContext v : views == null ? List.<ViewContext>of() : views) {
      if (m_refreshedViews.add(v)) {
        added = v;
      }
    }
    selectView(added);
    fireDesignChanged();
  }

  /** Whether a task of the window still has views open. */
  public boolean hasOpenTasks() {
    synchronized (m_tasks) {
      for (ui.views.task.TaskView t : m_tasks.values()) {
        if (!t.getChildViews().isEmpty()) {
          return true;
        }
      }
    }
    return false;
  }

  /** Runs the task that closes the window's tasks, with a progress dialog when shown. */
  public void runCloseTask(boolean showDialog, ui.frmwork.BackgroundTask closeTask, boolean modifyGuard, boolean wait) {
    if (closeTask == null) {
      return;
    }
    if (showDialog) {
      new ui.dialog.TaskDialog(getAppContext(), closeTask).showDialog();
    } else {
      closeTask.run();
    }
    if (modifyGuard && getProject() != null) {
      ui.bdcmd.ProjectGuard.setGuard(getProject(), false);
    }
  }

  private ui.views.task.TaskView taskOf(ViewContext view) {
    synchronized (m_tasks) {
      for (ui.views.task.TaskView t : m_tasks.values()) {
        if (t.getChildViews().contains(view)) {
          return t;
        }
      }
    }
    return null;
  }

  /** Makes a task the one of its kind (a part with its own task view registers it). */
  public void setTaskView(ui.views.design.DesignKind kind, ui.views.task.TaskView task) {
    synchronized (m_tasks) {
      ui.views.task.TaskView old = m_tasks.put(kind, task);
      if (old != null && old != task) {
        old.cleanup();
      }
    }
  }

  /** The contexts of the open designs, in opening order. */
  public List<DesignView> getDesignViews() {
    return new ArrayList<>(m_designViews.values());
  }

  public ViewManager getViewManager() {
    return m_viewManager;
  }

  /** Every open view of the container's window (docked or floating). */
  public List<ui.views.BaseView> getViews() {
    return m_viewManager.getViews();
  }

  private final IconFactory m_iconFactory = new IconFactory();

  /** The icons the container's views and dialogs show for project objects. */
  public IconFactory getIconFactory() {
    return m_iconFactory;
  }

  /** The icons of project objects: a file set shows its kind (constraints) and whether it is the active one. */
  public static class IconFactory {
    public ui.icon.Icons getFileSetIcon(ui.data.design.FileSet fs) {
      if (fs.getKind() != null && fs.getKind().isConstraints()) {
        return ui.icon.Icons.CONSTRAINT_SET;
      }
      return fs.isActive() ? ui.icon.Icons.OPENED_FOLDER : ui.icon.Icons.CLOSED_FOLDER;
    }
  }

  public MainWindow getMainWindow() {
    return m_window;
  }

  public MainFrame getMainFrame() {
    return m_window instanceof MainFrame ? (MainFrame) m_window : null;
  }

  @Override
  public JFrame getFrame() {
    return m_window;
  }

  public JFrame getParentWindow() {
    return m_window;
  }

  @Override
  public Component getParentComponent() {
    return m_window;
  }

  /** Whether this window is the one the user works in. */
  public boolean isActive() {
    return m_active;
  }

  /** Makes this window the active one and brings it to the front. */
  public void activate() {
    m_active = true;
    if (m_window != null) {
      m_window.toFront();
    }
  }

  public void setActive(boolean active) {
    m_active = active;
  }

  public void addListener(Listener l) {
    if (l != null && !m_listeners.contains(l)) {
      m_listeners.add(l);
    }
  }

  public void removeListener(Object l) {
    m_listeners.remove(l);
  }

  // ---- opening and closing ---------------------------------------------------------------------

  /**
   * Opens a project file (open_project) in this window. The engine's project events make it the
   * window's project. An error is shown in a dialog when showErrors is true.
   *
   * @return whether the project opened
   */
  public boolean openProject(String path, boolean showErrors) {
    if (path == null || path.trim().isEmpty()) {
      return false;
    }
    AppController ac = AppController.getInstance();
    int rc = ac.execute("open_project {" + new File(path.trim()).getAbsolutePath() + "}");
    if (rc != 0) {
      if (showErrors) {
        Dialogs.showMessage(m_window, ac.getResult(), "Open Project", JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }
    syncProject();
    RecentHistory.getInstance().getRecentProjects().addRecentProject(new File(path.trim()).getAbsolutePath());
    return true;
  }

  /** Opens a checkpoint file (open_checkpoint) as a design of this window. */
  public boolean openCheckpoint(String path, boolean showErrors) {
    AppController ac = AppController.getInstance();
    int rc = ac.execute("open_checkpoint {" + new File(path.trim()).getAbsolutePath() + "}");
    if (rc != 0) {
      if (showErrors) {
        Dialogs.showMessage(m_window, ac.getResult(), "Open Checkpoint", JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }
    syncDesigns();
    RecentHistory.getInstance().getRecentCheckpoints().addRecentCheckpoint(new File(path.trim()).getAbsolutePath());
    return true;
  }

  // ---- recent lists of the start page and the File menu ----------------------------------------

  /** The start page of the window, or null when it is not open. */
  private StartPageView startPage() {
    ViewManager vm = getViewManager();
    Object v = vm == null ? null : vm.getView(ViewType2.GETTING_STARTED);
    return v instanceof StartPageView ? (StartPageView) v : null;
  }

  /** Clears the recent projects and hides their section of the start page. */
  public void hideRecentProjects() {
    RecentHistory.getInstance().getRecentProjects().clearRecentProjects();
    StartPageView page = startPage();
    if (page != null) {
      page.hideRecentProjects();
    }
  }

  /** Clears the recent checkpoints and hides their section of the start page. */
  public void hideRecentCheckpoints() {
    RecentHistory.getInstance().getRecentCheckpoints().clearRecentCheckpoints();
    StartPageView page = startPage();
    if (page != null) {
      page.hideRecentCheckpoints();
    }
  }

  /** Clears the recent IP locations and hides their section of the start page. */
  public void hideRecentIpLocations() {
    clearRecentIpLocations();
    StartPageView page = startPage();
    if (page != null) {
      page.hideRecentIpLocations();
    }
  }

  /** Clears the recent IP locations (File > Open Recent IP Location > Clear List). */
  public void clearRecentIpLocations() {
    RecentHistory.getInstance().clearIpLocations();
  }

  /**
   * Closes the window's project (close_project); its designs close with it.
   *
   * @return whether no project is open afterwards
   */
  public boolean closeProject() {
    if (getProject() == null) {
      return true;
    }
    AppController ac = AppController.getInstance();
    int rc = ac.execute("current_project {" + getProject().getName() + "}; close_project");
    if (rc != 0) {
      Dialogs.showMessage(m_window, ac.getResult(), "Close Project", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    syncProject();
    return getProject() == null;
  }

  /** A view context closed its design: drop its context and show what is left. */
  public void designClosed(ViewContext context, DesignNode node) {
    syncDesigns();
  }

  // ---- following the engine --------------------------------------------------------------------

  @Override
  public void handleTclEvent(TclEvent event) {
    switch (event.getType()) {
      case PROJECT_NEW:
      case PROJECT_OPEN:
      case PROJECT_CHANGE:
      case PROJECT_RENAME:
      case PROJECT_CLOSE:
        if (!event.isPre()) {
          syncProject();
        }
        break;
      case DESIGN_OPEN:
      case DESIGN_CLOSE:
        if (!event.isPre()) {
          syncDesigns();
        }
        break;
      case RUN_LAUNCH:
        if (event.isActive() && event.getPayload() != 0) {
          m_launchedRun = event.getPayload();
        }
        break;
      default:
        break;
    }
  }

  private volatile long m_launchedRun;

  /** The run launched last in the window's project (the Log view shows it), or null. */
  public ui.data.Design getLaunchedRun() {
    engine.EngineObject run = engine.Engine.get(m_launchedRun, engine.EngineObject.class);
    Project p = getProject();
    return run != null && p != null && run.parent != null && run.parent.handle() == p.getHandle() ? new ui.data.Design(m_launchedRun) : null;
  }

  /** Shows the engine's current project (or none) and its designs. */
  public void syncProject() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this::syncProject);
      return;
    }
    long current = projecti.ProjectMgr_getCurrProject(projecti.ProjectMgr_get());
    Project shown = getProject();
    if (current == 0) {
      if (shown != null) {
        showProject(null);
      }
    } else if (shown == null || shown.getHandle() != current) {
      showProject(new Project(current));
    } else {
      fireProjectChanged(shown);
    }
    syncDesigns();
  }

  /** The views that take the window's project when made (Sources its file sets, Log and IP Status its events, IP Catalog its repositories). */
  private static final java.util.Set<ui.views.ViewCategory> PROJECT_VIEWS =
      java.util.Set.of(ViewType2.SOURCES, ViewType2.LOG, ViewType2.IP_STATUS_RESULTS, ViewType2.CORE_VIEW);

  private void showProject(Project project) {
    for (DesignView dv : m_designViews.values()) {
      dv.cleanupHandlers();
    }
    m_designViews.clear();
    ui.views.hardware.OpenHardwareManagerCmd.close(this); // the old project's hardware manager
    m_current = m_projectView;
    // the open project views are made again for the new project (closed without one)
    List<ui.views.ViewCategory> remade = new ArrayList<>();
    for (ui.views.BaseView v : m_viewManager.getViews()) {
      if (PROJECT_VIEWS.contains(v.getViewType()) && m_viewManager.closeView(v, false) && project != null) {
        remade.add(v.getViewType());
      }
    }
    m_projectView.showProject(project);
    remade.forEach(type -> m_viewManager.showView(type, false));
    if (project != null) {
      getTaskView(ui.views.design.DesignKind.SIMULATION);
    }
    fireProjectChanged(project);
    fireDesignChanged();
  }

  /**
   * Keeps a DesignView for each design open in the project; the newest one is the current, then (while
   * a design is shown) the engine's current one.
   */
  public void syncDesigns() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this::syncDesigns);
      return;
    }
    Project p = getProject();
    List<DesignNode> nodes = p == null ? new ArrayList<>() : p.getDesignNodes();
    boolean changed = false;
    for (Long h : new ArrayList<>(m_designViews.keySet())) {
      boolean open = false;
      for (DesignNode n : nodes) {
        open |= n.getHandle() == h;
      }
      if (!open) {
        DesignView dv = m_designViews.remove(h);
        // the views of the closed design (its Netlist...) close with it
        for (ui.views.BaseView v : m_viewManager.getViews()) {
          if (v.getViewContext() == dv) {
            m_viewManager.closeView(v, false);
          }
        }
        dv.cleanupHandlers();
        if (m_current == dv) {
          // the design opened last of those left is shown (the engine's current one), else the project
          m_current = m_designViews.isEmpty() ? m_projectView : new ArrayList<>(m_designViews.values()).get(m_designViews.size() - 1);
        }
        changed = true;
      }
    }
    for (DesignNode n : nodes) {
      if (!m_designViews.containsKey(n.getHandle())) {
        DesignView dv = new DesignView(getAppContext(), p, n);
        m_designViews.put(n.getHandle(), dv);
        m_current = dv;
        changed = true;
      }
    }
    if (changed) {
      followShownDesign();
      fireDesignChanged();
    }
    // while a design is shown, the engine's current one (current_design) is, once the command that made it current is done
    SwingUtilities.invokeLater(() -> {
      engine.EngineObject d = engine.DesignCommands.current();
      if (d != null && m_designViews.containsValue(m_current)) {
        showDesign(m_designViews.get(d.handle()));
      }
    });
  }

  /**
   * The window's views made for another design than the shown one (its I/O Ports, Netlist, Timing
   * Constraints...) are made again for the shown one; Device and Schematic views, opened one by one
   * for a design, stay.
   */
  private void followShownDesign() {
    for (ui.views.BaseView v : m_current instanceof DesignView ? m_viewManager.getViews() : List.<ui.views.BaseView>of()) {
      if (v.getViewContext() instanceof DesignView && v.getViewContext() != m_current && ViewManager.hasFactory(v.getViewType())
          && !(v instanceof ui.views.device.view.DeviceView || v instanceof ui.views.schematic.SchematicWindow)) {
        boolean shown = v.isShowing();
        // a view with unapplied changes asks first, as when it is closed; No keeps it, with them, on its design
        if (m_viewManager.closeView(v, true)) {
          m_viewManager.showView(v.getViewType(), shown);
        }
      }
    }
  }

  private void fireProjectChanged(Project p) {
    if (m_window != null) {
      m_window.refreshTitle();
    }
    for (Listener l : m_listeners) {
      l.projectChanged(this, p);
    }
  }

  private void fireDesignChanged() {
    if (m_window != null) {
      m_window.refreshTitle();
    }
    for (Listener l : m_listeners) {
      l.designChanged(this, m_current);
    }
  }

  /** Stops following the engine and closes the views (the window closes). */
  public void cleanup() {
    EventManager.getInstance().unregister(this);
    m_viewManager.closeAll();
    ui.views.hardware.OpenHardwareManagerCmd.close(this);
    m_projectView.cleanupHandlers();
    synchronized (m_tasks) {
      for (ui.views.task.TaskView t : m_tasks.values()) {
        t.cleanup();
      }
      m_tasks.clear();
    }
    cleanupHandlers();
  }

  private final java.util.Map<ui.views.ViewCategory, java.util.List<javax.swing.AbstractButton>> m_viewButtons = new java.util.HashMap<>();

  /** Records a button of a view (the GUI robot and the view's commands find it by the view's type). */
  public void registerButton(ui.views.ViewCategory type, javax.swing.AbstractButton button) {
    if (type == null || button == null) {
      return;
    }
    java.util.List<javax.swing.AbstractButton> list = m_viewButtons.computeIfAbsent(type, t -> new java.util.ArrayList<>());
    list.removeIf(b -> b == button || !b.isDisplayable() && b.getParent() == null);
    list.add(button);
  }

  /** The buttons recorded for a view type, in the order they were recorded. */
  public java.util.List<javax.swing.AbstractButton> getRegisteredButtons(ui.views.ViewCategory type) {
    return new java.util.ArrayList<>(m_viewButtons.getOrDefault(type, java.util.Collections.emptyList()));
  }

  /**
   * What carries out a command in this window: the handler of the command, or the handler that a
   * joining handler passes it on to for the current context (a Supplier of it).
   */
  public Object getView(ui.frmwork.cmd.CommandDescriptor command) {
    ui.frmwork.cmd.CommandHandler h = getHandler(command);
    if (h instanceof java.util.function.Supplier) {
      Object target = ((java.util.function.Supplier<?>) h).get();
      if (target != null) {
        return target;
      }
    }
    return h;
  }
}
