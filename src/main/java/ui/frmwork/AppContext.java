package ui.frmwork;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainFrame;
import ui.MainWindow;
import ui.PlanAhead;
import ui.ProjectView;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.views.DesignView;
import ui.views.SourceOpener;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * The context of one main window of the application (its window, views, project and event
 * registrations) and, through its static methods, the application facade that code without a
 * window at hand uses: they act on the current window (the last one activated).
 */
public class AppContext implements ui.Owner {

  private static final MenuManager s_menuManager = new MenuManager();
  private static volatile AppContext s_default;
  private static final List<String> s_pendingFiles = new ArrayList<>();
  private static final List<String> s_pendingReports = new ArrayList<>();
  private static volatile boolean s_restoringSession;

  private final PlanAhead m_app;
  private MainFrame m_window;
  private ViewContainer m_container;

  /** The context of a window of the application (the window is attached with setWindow). */
  public AppContext(PlanAhead app) {
    m_app = app;
  }

  /** Attaches the window and its view container. */
  public void setWindow(MainFrame window, ViewContainer container) {
    m_window = window;
    m_container = container;
  }

  // ---- the current window ------------------------------------------------------------------------

  /** The context of the current window; a context without window when the GUI has none. */
  /**
   * Whether a file that is not one of the project's sources is guarded against edits: the outputs
   * the tools write under the project's folder (its .gen, .runs, .cache and .ip_user_files folders).
   */
  public static boolean isGuarded(Project project, File file) {
    if (project == null || file == null || project.getDirectory() == null || project.getDirectory().isEmpty()) {
      return false;
    }
    String path = file.getAbsoluteFile().toPath().normalize().toString();
    for (String suffix : new String[] {".gen", ".runs", ".cache", ".ip_user_files"}) {
      String dir = new File(project.getDirectory(), project.getName() + suffix).getAbsoluteFile().toPath().normalize().toString();
      if (path.startsWith(dir + File.separator)) {
        return true;
      }
    }
    return false;
  }

  public static AppContext getInstance() {
    PlanAhead app = PlanAhead.getInstanceIfCreated();
    AppContext ctx = app == null ? null : app.getCurrentContext();
    if (ctx != null) {
      return ctx;
    }
    synchronized (AppContext.class) {
      if (s_default == null) {
        s_default = new AppContext(null);
      }
      return s_default;
    }
  }

  public static AppContext getCurrent() {
    return getInstance();
  }

  public static PlanAhead getApplication() {
    return PlanAhead.getInstance();
  }

  private static java.awt.Component s_gettingStartedView;

  /** The start page of the window (the getting-started view), or null when none is shown. */
  public static java.awt.Component getGettingStartedView() {
    return s_gettingStartedView;
  }

  public static void setGettingStartedView(java.awt.Component view) {
    s_gettingStartedView = view;
  }

  public static MainWindow getMainWindow() {
    return getInstance().m_window;
  }

  public static MainFrame getMainFrame() {
    return getInstance().m_window;
  }

  private static final Services s_services = new Services();

  /** The application's services that panels are made with (their owner) and register with. */
  public static Services getServices() {
    return s_services;
  }

  /** The application's services: the event bus of the application events. */
  public static final class Services implements ui.Owner {
    private final EventBus m_eventBus = new EventBus();

    public EventBus getEventBus() {
      return m_eventBus;
    }
  }

  /** Delivers the application's events (selection, highlight, settings...) to registered listeners. */
  public static final class EventBus {
    /** Registers a listener of the application events (an EventListener2 or an AppEventListener). */
    public void register(Object listener) {
      EventManager m = EventManager.getInstance();
      if (listener instanceof ui.frmwork.event.EventListener2) {
        m.addListener((ui.frmwork.event.EventListener2) listener);
      }
      if (listener instanceof ui.frmwork.events.AppEventListener) {
        m.addListener((ui.frmwork.events.AppEventListener) listener);
      }
    }

    public void unregister(Object listener) {
      EventManager.getInstance().unregisterListener(listener);
    }

    /** Shows objects: they become the selection of the current window, made by the source. */
    public void show(java.util.Iterator<? extends ui.data.SelectableObject> objects, Object source) {
      AppContext ctx = getInstance();
      ui.data.SelectionManager selection = ctx != null ? ctx.getSelectionManager() : null;
      if (selection != null && objects != null) {
        selection.setSelection(objects, source);
      }
    }
  }

  private static volatile Object s_activeHolder;

  /** The report holder (a set of open reports) the workspace shows now; null when none. */
  @SuppressWarnings("unchecked")
  public static <T> T getActiveHolder() {
    return (T) s_activeHolder;
  }

  /** Told by the report workspace when another holder becomes the active one (null: none). */
  public static void setActiveHolder(Object holder) {
    s_activeHolder = holder;
  }

  /** Where the outputs of a build summary go: the summary file's directory. */
  public static java.io.File getOutputDirectory(java.io.File summaryFile) {
    java.io.File dir = summaryFile == null ? null : summaryFile.getAbsoluteFile().getParentFile();
    return dir != null ? dir : new java.io.File(System.getProperty("user.dir"));
  }

  /** Shows a status line of a report's work on the status bar. */
  public static void setStatus(Object report, String text) {
    AppContext ctx = getInstance();
    String line = report == null ? text : report + ": " + text;
    if (ctx != null && ctx.getViewContainer() != null && ctx.getViewContainer().getMainWindow() != null) {
      ctx.getViewContainer().getMainWindow().setStatus(line);
    }
  }

  /** Shows a progress line of a report's loading on the status line (and in the log). */
  public static void logProgress(Object report, String text) {
    String line = report == null ? text : report + ": " + text;
    ui.utils.AppEnvironment.log(line);
    AppContext ctx = getInstance();
    if (ctx != null && ctx.getViewContainer() != null && ctx.getViewContainer().getMainWindow() != null) {
      ctx.getViewContainer().getMainWindow().setStatus(line);
    }
  }

  public static MainFrame getFrame() {
    return getInstance().m_window;
  }

  public static MainWindow getWindow() {
    return getInstance().m_window;
  }

  /** The focused window, else the current main window. */
  public static Window getActiveWindow() {
    Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    return w != null ? w : getMainWindow();
  }

  /** The window's view container (its views, project and designs), or null without a window. */
  public ViewContainer getViewContainer() {
    return m_container;
  }

  public ViewManager getViewManager() {
    return m_container == null ? null : m_container.getViewManager();
  }

  /** The window's project view. */
  public ProjectView getCurrentView() {
    return m_container == null ? null : m_container.getCurrentView();
  }

  /** The same as getCurrentView(). */
  public ProjectView getProjectView() {
    return getCurrentView();
  }

  /** The views of the window (see ViewManager.getMessageView()). */
  public ViewManager getMainView() {
    return getViewManager();
  }

  /** The context of the open design the window shows, or null. */
  public DesignView getDesignView() {
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    return vc instanceof DesignView ? (DesignView) vc : null;
  }

  /** The current window's view context: its open design's, else its project view. */
  public static ViewContext getViewContext() {
    ViewContainer c = getInstance().m_container;
    return c == null ? null : c.getViewContext();
  }

  private static final ObjectManager OBJECT_MANAGER = new ObjectManager();

  /** The selection and tool bars the report views share. */
  public static ObjectManager getObjectManager() {
    return OBJECT_MANAGER;
  }

  /**
   * The selection of this window's view context (its open design's, else its project view's); a
   * context without a window has the application's selection (see ObjectManager).
   */
  public ui.data.SelectionManager getSelectionManager() {
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    ui.data.SelectionManager s = vc == null ? null : vc.getSelectionManager();
    return s != null ? s : getObjectManager().getSelectionManager();
  }

  /** The icon of a design object as this window's view context shows it (null without a context). */
  public javax.swing.Icon getIcon(ui.data.SelectableObject object, boolean always) {
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    return vc == null ? null : vc.getIcon(object, always);
  }

  public static ViewContext currentViewContext() {
    return getViewContext();
  }

  public static ViewContext getDefaultViewContext() {
    return getViewContext();
  }

  /** The current window's project, or null. */
  public static Project getProject() {
    ViewContainer c = getInstance().m_container;
    return c == null ? null : c.getProject();
  }

  public static Project getCurrentProject() {
    return getProject();
  }

  public PlanAhead getApp() {
    return m_app;
  }

  public Window getOwner() {
    return m_window;
  }

  public void bringToFront() {
    if (m_window != null) {
      m_window.setVisible(true);
      m_window.toFront();
    }
  }

  public boolean isVisible() {
    return m_window != null && m_window.isVisible();
  }

  public void requestFocus() {
    if (m_window != null) {
      m_window.requestFocus();
    }
  }

  public void refreshTitle() {
    if (m_window != null) {
      m_window.refreshTitle();
    }
  }

  /** The window's workspace: the view context of its open design, else of its project view. */
  public ViewContext getWorkspace() {
    return m_container == null ? null : m_container.getViewContext();
  }

  /**
   * Brings the window up to date after its project changed outside it (kind 1: the title and
   * every view are redrawn; other kinds redraw the views only).
   */
  public void updateView(int kind) {
    if (kind == 1) {
      refreshTitle();
    }
    if (m_window != null) {
      m_window.revalidate();
      m_window.repaint();
    }
  }

  /** Tells the views that the selection changed, so they redraw it. */
  public void refreshSelection() {
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    if (vc != null) {
      vc.getSelectionManager().fireSelectionChanged(this);
    }
  }

  public boolean isFlowNavigatorShown() {
    ViewManager vm = getViewManager();
    return vm != null && vm.getView(ViewType2.FLOW_NAVIGATOR) != null;
  }

  public boolean isEcoNavigatorShown() {
    ViewManager vm = getViewManager();
    return vm != null && vm.getView(ViewType2.ECO_NAVIGATOR) != null;
  }

  /** Whether a main window is shown to a user (not headless, not batch). */
  public static boolean isGuiActive() {
    MainWindow w = getMainWindow();
    return !GraphicsEnvironment.isHeadless() && !AppEnvironment.isBatchMode() && w != null && w.isShowing();
  }

  public static AppSettings getSettings() {
    return AppSettings.getInstance();
  }

  /** The settings charts read (colours, fonts): the user's settings. */
  public static AppSettings getChartSettings() {
    return AppSettings.getInstance();
  }

  /** The view manager of the current window (zoom and view commands act on its active view). */
  public static ViewManager getViewController() {
    ViewContainer c = getInstance().m_container;
    return c == null ? null : c.getViewManager();
  }

  private static ui.session.RecentHistory s_recentHistory;

  /** The recent summaries, reports and files and the last session of the report tool (made on first use). */
  public static synchronized ui.session.RecentHistory getRecentHistory() {
    if (s_recentHistory == null) {
      s_recentHistory = new ui.session.RecentHistory();
    }
    return s_recentHistory;
  }

  public static MenuManager getMenuManager() {
    return s_menuManager;
  }

  public static boolean hasText(String s) {
    return StringUtils3.hasText(s);
  }

  // ---- events ----------------------------------------------------------------------------------

  public static EventManager getEventHandler() {
    return EventManager.getInstance();
  }

  public static EventManager getEventManager() {
    return EventManager.getInstance();
  }

  public static EventManager getEventDispatcher() {
    return EventManager.getInstance();
  }

  public static EventManager getEventHub() {
    return EventManager.getInstance();
  }

  public static EventManager getReportEventManager() {
    return EventManager.getInstance();
  }

  /** Sends an application event to every listener. */
  public static void fireEvent(Event2 event) {
    EventManager.getInstance().fireEvent(event);
  }

  /** Stops every event delivery to a listener or handler. */
  public static void removeListener(Object listener) {
    EventManager.getInstance().unregister(listener);
  }

  public static void removeEventListener(Object listener) {
    EventManager.getInstance().unregister(listener);
  }

  public void register(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().register(type, source, handler);
  }

  public void registerListener(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().register(type, source, handler);
  }

  public void addTclListener(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().addTclListener(type, source, handler);
  }

  public void addTclListener(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
    EventManager.getInstance().addTclListener(type, source, handler, onEventThread);
  }

  public void addListener(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().addTclListener(type, source, handler);
  }

  /**
   * @param onEventThread false to get the event in the thread that runs the Tcl command
   */
  public void addListener(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
    EventManager.getInstance().addTclListener(type, source, handler, onEventThread);
  }

  public void addEventListener(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().addTclListener(type, source, handler);
  }

  public void addListener(EventListener2 listener) {
    EventManager.getInstance().addListener(listener);
  }

  public void unregister(Object handler) {
    EventManager.getInstance().unregister(handler);
  }

  public void unregisterListener(Object handler) {
    EventManager.getInstance().unregister(handler);
  }

  /** Drops every Tcl event registration of a handler. */
  public void removeTclListener(Object handler) {
    EventManager.getInstance().unregister(handler);
  }

  public void removeTclListeners(Object handler) {
    EventManager.getInstance().unregister(handler);
  }

  /** The current window's context (the owner of its background tasks). */
  public static AppContext currentWorkspace() {
    return getInstance();
  }

  private ui.core.workspace.DocumentWorkspace m_documents;

  /** The document workspace of the current window (its tab area of workspace documents). */
  public static ui.core.workspace.DocumentWorkspace getDocumentWorkspace() {
    AppContext ctx = getInstance();
    synchronized (ctx) {
      if (ctx.m_documents == null) {
        ctx.m_documents = new ui.core.workspace.DocumentWorkspace(ctx);
      }
      return ctx.m_documents;
    }
  }

  /** The open workspace document of a summary item in the current window, or null. */
  public static ui.core.workspace.tabs.WorkspaceDocument findDocumentFor(ui.core.view.report.doc.Selectable selectable) {
    return getDocumentWorkspace().findDocumentFor(selectable);
  }

  /** Remembers a view the current window's workspace opened. */
  public static void registerView(ui.views.BaseView view) {
    getDocumentWorkspace().registerView(view);
  }

  /** The group of tabs in front of the current window's workspace. */
  public static void updateDocumentGroup(ui.views.base.SplitGroup group) {
    getDocumentWorkspace().setDocumentGroup(group);
  }

  /** The view in front of the current window's workspace, or null. */
  public static ui.views.BaseView getActiveDocument() {
    return getDocumentWorkspace().getActiveDocument();
  }

  /** Records whether the workspace shows its views' toolbars. */
  public static void setToolbarShown(boolean shown) {
    getDocumentWorkspace().setToolbarShown(shown);
  }

  // ---- messages --------------------------------------------------------------------------------

  /** Shows a message over the current window (or prints it without a GUI). */
  public static void showMessage(String message, String title) {
    show(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showInfoDialog(String message, String title) {
    show(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showWarning(String message, String title) {
    show(message, title, JOptionPane.WARNING_MESSAGE);
  }

  private static void show(String message, String title, int type) {
    AppEnvironment.log(title + ": " + message);
    if (GraphicsEnvironment.isHeadless() || AppEnvironment.isBatchMode()) {
      AppEnvironment.out(title + ": " + message);
      return;
    }
    Runnable r = () -> JOptionPane.showMessageDialog(getActiveWindow(), message, title, type);
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  /** Opens the folder of a file in the desktop's file manager. */
  public static void showInFolder(File file) {
    File dir = file.isDirectory() ? file : file.getParentFile();
    try {
      if (dir != null && !GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
          && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
        Desktop.getDesktop().open(dir);
      } else {
        AppEnvironment.out("Folder: " + dir);
      }
    } catch (IOException e) {
      showWarning("Cannot open the folder " + dir + ": " + e.getMessage(), "Show in Folder");
    }
  }

  // ---- help ------------------------------------------------------------------------------------

  private ActionListener help(String topic) {
    return e -> AppEnvironment.getHelpManager().showTopic(m_window, topic);
  }

  private ActionListener web(String path) {
    return e -> AppEnvironment.getHelpManager().openUrl(m_window, AppEnvironment.getWebsiteUrl() + path);
  }

  public ActionListener getDocumentationAction() {
    return help("documentation");
  }

  public ActionListener getVideoAction() {
    return help("video tutorials");
  }

  public ActionListener getReleaseNotesAction() {
    return help("release notes");
  }

  public ActionListener getWhatsNewAction() {
    return help("whats new");
  }

  public ActionListener getAnswerRecordAction() {
    return web("support/answers");
  }

  public ActionListener getWebCaseAction() {
    return web("support/cases");
  }

  public ActionListener getOnTheWebAction() {
    return web("");
  }

  // ---- opening files ---------------------------------------------------------------------------

  private static volatile java.util.function.Predicate<File> s_fileOpener;

  /**
   * Sets what opens files that are neither projects nor checkpoints (the analyzer's reports):
   * it returns false for a file it does not open, which then goes to the source editor.
   */
  public static void setFileOpener(java.util.function.Predicate<File> opener) {
    s_fileOpener = opener;
  }

  /**
   * Opens a file of the command line or of a report list: a project (.xpr) or checkpoint (.dcp)
   * in the current window, any other file in the source editor.
   */
  public static void openFile(File file) {
    openFile(getMainWindow(), file, 0);
  }

  public static void openFile(Object owner, File file, int line) {
    openFile(owner, file, line, file == null ? null : file.getName());
  }

  /**
   * A component that shows the text of a report's file (of the report category), read-only and
   * scrollable; a file that cannot be read shows why.
   */
  public static java.awt.Component createComponent(ui.core.navigator.categories.ReportCategory category, File file) {
    javax.swing.JTextArea text = new javax.swing.JTextArea();
    text.setEditable(false);
    text.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
    text.setName(category == null ? "text" : category.name().toLowerCase());
    try {
      text.setText(file == null ? "" : new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
      text.setCaretPosition(0);
    } catch (IOException e) {
      text.setText("The file " + file + " cannot be read: " + e.getMessage());
    }
    return new javax.swing.JScrollPane(text);
  }

  /** Opens a file at a line (1-based; 0 for none) with a title for its editor tab. */
  public static void openFile(Object owner, File file, int line, String title) {
    if (file == null) {
      return;
    }
    String name = file.getName();
    ViewContainer c = getInstance().m_container;
    if (c != null && name.endsWith(".xpr")) {
      c.openProject(file.getPath(), true);
    } else if (c != null && name.endsWith(".dcp")) {
      c.openCheckpoint(file.getPath(), true);
    } else {
      java.util.function.Predicate<File> opener = s_fileOpener;
      // a file opened at a line goes to the source editor, which shows the line (a report opens at its top)
      if (line > 0 || opener == null || !opener.test(file)) {
        SourceOpener.openFile(owner instanceof java.awt.Component ? (java.awt.Component) owner : getMainWindow(), file, line);
      }
    }
  }

  /** Opens a source file at a line in the source editor; extra data is passed to the editor. */
  public static void openSourceFile(Object owner, File file, int line, String extraData) {
    SourceOpener.openFile(owner instanceof java.awt.Component ? (java.awt.Component) owner : getMainWindow(), file, line);
  }

  /** Opens files by path (see openFile); with check, a missing file is reported instead. */
  public static void openFiles(List<String> paths, boolean check) {
    for (String p : paths) {
      File f = new File(p);
      if (check && !f.exists()) {
        showWarning("The file " + p + " does not exist.", "Open File");
        continue;
      }
      openFile(f);
    }
  }

  /**
   * Opens the items of a list (report or file paths) as the analyzer's report opener does
   * (ui.core.reports.base.util.ReportFiles.openItems). The filter is asked about the notices of the
   * opening (see ItemFilter).
   */
  public static void openItems(List<?> items, boolean check, ui.utils.filters.ItemFilter filter) {
    if (items == null || items.isEmpty()) {
      return;
    }
    try {
      ui.core.reports.base.util.ReportFiles.openItems(items, check, filter);
    } catch (RuntimeException e) {
      AppEnvironment.logThrowable(e);
    }
  }

  /** The analyzer's global report filter (what the reports hide). */
  public static ui.core.filter.Filter2 getFilter() {
    return ui.core.filter.Filter2.getGlobal();
  }

  // ---- start and session -----------------------------------------------------------------------

  /** Files to open once the window is up: (reports, files) given on the command line. */
  public static synchronized Pair2<List<String>, List<String>> getPendingOpens() {
    return new Pair2<>(new ArrayList<>(s_pendingReports), new ArrayList<>(s_pendingFiles));
  }

  /** Records a file given on the command line; report files (.run_summary...) go to the first list. */
  public static synchronized void addPendingOpen(String path, boolean report) {
    (report ? s_pendingReports : s_pendingFiles).add(path);
  }

  public static synchronized void clearPendingOpens() {
    s_pendingReports.clear();
    s_pendingFiles.clear();
  }

  /** The summary files that were open when the last session ended (FRANK_RECENT_REPORT_HOLDERS_LIST). */
  public static List<String> getLastSessionItems() {
    return AppSettings.getInstance().getListSetting("FRANK_RECENT_REPORT_HOLDERS_LIST", null);
  }

  public static void setRestoringSession(boolean restoring) {
    s_restoringSession = restoring;
  }

  public static boolean isRestoringSession() {
    return s_restoringSession;
  }

  /** The session is not saved in batch mode, while restoring, or when restoring is disabled. */
  public static boolean isSessionSaveDisabled() {
    return AppEnvironment.isBatchMode() || AppEnvironment.isRestoreDisabled() || s_restoringSession;
  }

  /** Makes the current window ready to open items: shown and in front. */
  public static void prepareOpen() {
    AppContext ctx = getInstance();
    if (ctx.m_window != null) {
      ctx.bringToFront();
    }
  }

  /**
   * The developer setup: the settings in developer.ini of the working folder, when there is one,
   * are loaded over the user's settings.
   */
  public static void applyDeveloperSetup() {
    File ini = new File(System.getProperty("user.dir"), "developer.ini");
    if (ini.isFile()) {
      AppSettings.getInstance().loadFile(ini.getPath(), true);
      AppEnvironment.log("Developer setup loaded from " + ini);
    }
  }

  /**
   * @param onEventThread false to get the event in the thread that runs the Tcl command
   */
  public void register(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
    EventManager.getInstance().addTclListener(type, source, handler, onEventThread);
  }

  public void addTclHandler(TclEventType type, Object source, EventHandler2 handler) {
    EventManager.getInstance().addTclListener(type, source, handler);
  }

  /** Whether this context lives inside another window's context; every window context is top-level. */
  public boolean isNested() {
    return false;
  }
}
