package ui;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.core.reports.base.util.ReportFiles;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.menu2.AppCommands;
import ui.menu2.RecentCheckpoints;
import ui.menu2.RecentFiles;
import ui.menu2.RecentHistory;
import ui.menu2.RecentProjects;
import ui.pdm.panel.PdmStart;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.utils.HResourceUtils;
import ui.session.SessionLauncher;
import ui.utils.AppEnvironment;
import ui.views.container.ViewContainer;
import ui.views.document.CodeViewOpener;
import ui.views.p.devicelayers.DeviceLayersCommand;
import ui.views.settings.SettingsView;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * The IDE application: its main windows (one AppContext each), the current window, the projects
 * they show, and the refreshes that settings changes ask for. main() reads the command line, sets
 * the mode, and opens the first main window.
 */
public class PlanAhead implements Owner {

  /** Event id: a main window opened (the event's object is its AppContext). */
  public static final int WINDOW_OPENED = 601;
  /** Event id: a main window closed (the event's object is its AppContext). */
  public static final int WINDOW_CLOSED = 602;
  /** Event id: the application is exiting. */
  public static final int EXITING = 603;

  private static volatile PlanAhead s_instance;

  private final List<AppContext> m_contexts = new CopyOnWriteArrayList<>();
  private final List<EventListener2> m_listeners = new CopyOnWriteArrayList<>();
  private volatile AppContext m_current;
  private volatile boolean m_exiting;
  private volatile boolean m_closing;

  protected PlanAhead() {
  }

  public static synchronized PlanAhead getInstance() {
    if (s_instance == null) {
      s_instance = new PlanAhead();
    }
    return s_instance;
  }

  /** The application when it was made, else null (code that must not create it). */
  public static PlanAhead getInstanceIfCreated() {
    return s_instance;
  }

  public static PlanAhead getApplication() {
    return getInstance();
  }

  /**
   * Asks to save the unsaved work of the controller before it is closed; false when the user
   * cancels. The application keeps no document of its own, so it has nothing to ask about; a
   * controller of a document (a simulation's) overrides this.
   */
  public boolean promptSave() {
    return true;
  }

  public static EventManager getEventManager() {
    return EventManager.getInstance();
  }

  // ---- windows ---------------------------------------------------------------------------------

  /** Opens a new main window and makes it the current one. */
  public AppContext createWindow() {
    AppContext ctx = new AppContext(this);
    MainFrame frame = new MainFrame(ctx);
    ctx.setWindow(frame, frame.getViewContainer());
    m_contexts.add(ctx);
    m_current = ctx;
    for (Consumer<ViewContainer> hook : WINDOW_HOOKS) {
      if (s_installed) {
        callHook(() -> hook.accept(frame.getViewContainer()));
      }
    }
    fire(WINDOW_OPENED, ctx);
    return ctx;
  }

  /**
   * Closes a window and its project. Closing the last window exits the application (after
   * asking, when ask is true).
   *
   * @return whether the window closed
   */
  public boolean closeWindow(AppContext ctx, boolean ask) {
    if (m_contexts.size() == 1 && m_contexts.contains(ctx)) {
      return exit(ask, 0);
    }
    m_closing = true;
    try {
      if (!ctx.getViewContainer().closeProject()) {
        return false;
      }
      m_contexts.remove(ctx);
      ctx.getViewContainer().getMainWindow().cleanup();
      if (m_current == ctx) {
        m_current = m_contexts.isEmpty() ? null : m_contexts.get(0);
      }
      fire(WINDOW_CLOSED, ctx);
      return true;
    } finally {
      m_closing = false;
    }
  }

  /** The windows, oldest first. */
  public List<AppContext> getWindows() {
    return new ArrayList<>(m_contexts);
  }

  public List<AppContext> getContexts() {
    return getWindows();
  }

  /** The window the user works in (the last one activated). */
  public AppContext getCurrentContext() {
    return m_current;
  }

  public void setCurrentContext(AppContext ctx) {
    if (ctx != null && m_contexts.contains(ctx)) {
      m_current = ctx;
      for (AppContext c : m_contexts) {
        c.getViewContainer().setActive(c == ctx);
      }
    }
  }

  public MainFrame getMainFrame() {
    AppContext ctx = m_current;
    return ctx == null ? null : AppContext.getMainFrame();
  }

  public MainFrame getFrame() {
    return getMainFrame();
  }

  private final PanelRegistry m_panelRegistry = new PanelRegistry();

  /**
   * The panels of the application that follow application-wide changes (settings, fonts): a panel
   * registers itself when it is made and is forgotten when it is garbage (held weakly) or unregistered.
   */
  public static class PanelRegistry {
    private final java.util.Map<Object, Boolean> m_panels = new java.util.WeakHashMap<>();

    public synchronized void register(Object panel) {
      if (panel != null) {
        m_panels.put(panel, Boolean.TRUE);
      }
    }

    public synchronized void unregister(Object panel) {
      m_panels.remove(panel);
    }

    public synchronized boolean isRegistered(Object panel) {
      return m_panels.containsKey(panel);
    }

    /** The registered panels that are still alive. */
    public synchronized List<Object> getPanels() {
      return new ArrayList<>(m_panels.keySet());
    }
  }

  /** The panels that follow application-wide changes. */
  public PanelRegistry getPanelRegistry() {
    return m_panelRegistry;
  }

  /** The icon constant of an object's type (the default icon when the type has none). */
  public ui.icon.Icons getIconFor(ui.data.SelectableObject object) {
    Object type = object == null ? null : object.getObjectType();
    ui.icon.Icons kind = type instanceof ui.data.ObjectType ? ((ui.data.ObjectType) type).getKind() : null;
    return kind != null ? kind : ui.icon.Icons.getDefault();
  }

  /** The frame of the window that shows a project (the main frame when no window shows it). */
  public javax.swing.JFrame getFrame(Project project) {
    AppContext ctx = findWindow(project);
    return ctx != null && ctx.getViewContainer().getFrame() != null ? ctx.getViewContainer().getFrame() : getMainFrame();
  }

  /** The window that shows a project, or null. */
  public AppContext findWindow(Project project) {
    for (AppContext c : m_contexts) {
      if (project != null && project.equals(c.getViewContainer().getProject())) {
        return c;
      }
    }
    return null;
  }

  public AppContext getContext(Project project) {
    return findWindow(project);
  }

  public AppContext getProjectFrame(Project project) {
    return findWindow(project);
  }

  // ---- recent lists (File > Open Recent, start page) --------------------------------------------

  public RecentProjects getRecentProjects() {
    return RecentHistory.getInstance().getRecentProjects();
  }

  public RecentCheckpoints getRecentCheckpoints() {
    return RecentHistory.getInstance().getRecentCheckpoints();
  }

  public RecentFiles getRecentFiles() {
    return RecentHistory.getInstance().getRecentFiles();
  }

  /** The recent projects, checkpoints and IP locations together. */
  public RecentHistory getRecentItems() {
    return RecentHistory.getInstance();
  }

  public RecentHistory getProjectHistory() {
    return RecentHistory.getInstance();
  }

  public RecentHistory getCheckpointHistory() {
    return RecentHistory.getInstance();
  }

  public RecentHistory getIpLocationHistory() {
    return RecentHistory.getInstance();
  }

  /** The projects the windows show. */
  public List<Project> getProjects() {
    List<Project> out = new ArrayList<>();
    for (AppContext c : m_contexts) {
      Project p = c.getViewContainer().getProject();
      if (p != null && !out.contains(p)) {
        out.add(p);
      }
    }
    return out;
  }

  /** The project of an engine handle that a window shows, or null. */
  public Project findProject(long id) {
    for (Project p : getProjects()) {
      if (p.getHandle() == id) {
        return p;
      }
    }
    return null;
  }

  public boolean isExiting() {
    return m_exiting;
  }

  public boolean isClosing() {
    return m_closing || m_exiting;
  }

  /** Adds a listener of the application's events (WINDOW_OPENED, WINDOW_CLOSED, EXITING). */
  public void addListener(EventListener2 l) {
    if (l != null && !m_listeners.contains(l)) {
      m_listeners.add(l);
    }
  }

  public void removeListener(EventListener2 l) {
    m_listeners.remove(l);
  }

  private void fire(int id, Object object) {
    Event2 e = new Event2(id, this, object);
    for (EventListener2 l : m_listeners) {
      l.handleEvent(e);
    }
  }

  // ---- refreshing ------------------------------------------------------------------------------

  private void eachWindow(java.util.function.Consumer<MainWindow> action) {
    Runnable r = () -> {
      for (AppContext c : m_contexts) {
        MainWindow w = c.getViewContainer().getMainWindow();
        if (w != null) {
          action.accept(w);
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  /** Redraws every window. */
  public void repaint() {
    eachWindow(MainWindow::repaint);
  }

  /** Re-reads what every window shows (titles, views). */
  public void refresh() {
    eachWindow(w -> w.refresh(w));
  }

  /** Brings the menus and toolbar buttons up to date (enablement, names). */
  public void refreshActions() {
    AppContext.getMenuManager().refresh();
  }

  public void updateActions() {
    refreshActions();
  }

  /** Whether the application runs read-only (nothing the user edits is written). */
  public boolean isReadOnlyMode() {
    return AppEnvironment.isReadOnly();
  }

  /** The user changed data (a property, for example): menus and buttons follow, the views redraw. */
  public void fireChanged() {
    refreshActions();
    eachWindow(w -> w.getViewManager().getComponent().repaint());
  }

  /** Refreshes every view of every window. */
  public void refreshViews() {
    eachWindow(w -> {
      for (ui.views.BaseView v : w.getViewManager().getViews()) {
        v.refresh();
      }
    });
  }

  /** The text editors follow the new editor settings (also those with unsaved changes, which refresh does not read again). */
  public void refreshEditors() {
    refreshViews();
    for (ui.views.document.EditorView v : AppEnvironment.getEditorViews()) {
      if (v.getTextEditor() != null) {
        v.getTextEditor().updateSettings();
      }
    }
  }

  /** Lays the windows out again after a font change. */
  public void refreshLayout() {
    eachWindow(w -> {
      SwingUtilities.updateComponentTreeUI(w);
      w.getContentPane().revalidate();
    });
  }

  /** The views follow the new colours. */
  public void updateColors() {
    refreshViews();
    repaint();
  }

  public void updateAll() {
    refresh();
    refreshActions();
    refreshViews();
  }

  // ---- exit ------------------------------------------------------------------------------------

  /**
   * Closes every window and its project and ends the program with the status. With ask, the
   * user confirms first.
   *
   * @return false when the user declined
   */
  public boolean exit(boolean ask, int status) {
    if (ask && !GraphicsEnvironment.isHeadless() && !AppEnvironment.isBatchMode()) {
      int answer = JOptionPane.showConfirmDialog(AppContext.getMainWindow(),
          "Are you sure you want to exit " + AppEnvironment.getProductName() + "?", "Exit " + AppEnvironment.getProductName(),
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (answer != JOptionPane.OK_OPTION) {
        return false;
      }
    }
    m_exiting = true;
    if (AppEnvironment.isVitisAnalyzer()) {
      AppContext.getRecentHistory().saveSessionState(); // the files the analyzer's next start reopens
    }
    fire(EXITING, this);
    ui.frmwork.AppSettings.getInstance().save();
    for (AppContext c : getWindows()) {
      if (!c.getViewContainer().closeProject()) {
        m_current = c;
        m_exiting = false;
        return false;
      }
      m_contexts.remove(c);
      c.getViewContainer().getMainWindow().cleanup();
    }
    m_contexts.clear();
    m_current = null;
    AppEnvironment.log("Exiting with status " + status);
    if (!Boolean.getBoolean("app.noExit")) {
      System.exit(status);
    }
    return true;
  }

  // ---- start -----------------------------------------------------------------------------------

  /** What the command line asks for, besides the modes and switches it sets. */
  public static final class CommandLine {
    public final List<String> files = new ArrayList<>();
    public final List<String> scripts = new ArrayList<>();
    public boolean analyzer;
  }

  /** The switches that take no value and turn on an AppEnvironment flag (-name → app.name=true). */
  private static final String[] FLAGS = {"batch", "tcl", "internal", "developer", "debug", "test", "spriteTest", "noRestore",
      "offline", "readOnly", "editLocked", "restricted", "plain", "expert", "advanced", "extended", "transient", "verbose"};

  /**
   * Reads the command line: "-mode NAME" (ide, analyzer, pdm, hwmgr, waveform...) and "-edition
   * NAME" set the mode, the switches of FLAGS set their flags, "-source FILE" runs a Tcl script once
   * the window is up, and other words are files to open.
   *
   * @throws IllegalArgumentException for an option it does not know or one missing its value
   */
  public static CommandLine parseCommandLine(String[] args) {
    CommandLine cl = new CommandLine();
    for (int i = 0; i < args.length; i++) {
      String a = args[i];
      if (a.equals("-mode") || a.equals("-edition") || a.equals("-source")) {
        if (i + 1 >= args.length) {
          throw new IllegalArgumentException("Option " + a + " needs a value");
        }
        String v = args[++i];
        if (a.equals("-source")) {
          cl.scripts.add(v);
        } else {
          System.setProperty("app." + a.substring(1), v.toLowerCase());
        }
        continue;
      }
      if (a.startsWith("-")) {
        String name = a.replaceFirst("^-+", "");
        boolean known = false;
        for (String f : FLAGS) {
          if (f.equalsIgnoreCase(name)) {
            System.setProperty("app." + f, "true");
            known = true;
          }
        }
        if (!known) {
          throw new IllegalArgumentException("Unknown option " + a);
        }
        continue;
      }
      cl.files.add(a);
    }
    cl.analyzer = "analyzer".equals(System.getProperty("app.mode"));
    return cl;
  }

  /**
   * The parts that join the application at start: each is called once before the first window
   * opens (they register command handlers, view factories and the menu bar builder).
   */
  private static final Runnable[] START_HOOKS = {
    HResourceUtils::loadPropertiesFiles,
    AppCommands::install,
    BlockDesignViewFactory::register,
    DeviceLayersCommand::install,
    messagemanageri::register,
    CodeViewOpener::install,
  };

  /** What each new window's view container is told. */
  private static final List<Consumer<ViewContainer>> WINDOW_HOOKS = List.of(
    BlockDesignViewFactory::setContainer,
    SettingsView::install
  );

  private static boolean s_installed;

  /** Calls the start hooks of the parts (once). */
  public static synchronized void installParts() {
    if (s_installed) {
      return;
    }
    s_installed = true;
    // JavaFX's pages need GTK 3; the JDK's own first use of GTK (Robot, Desktop) would load GTK 2 otherwise
    if (System.getProperty("jdk.gtk.version") == null) {
      System.setProperty("jdk.gtk.version", "3");
    }
    for (Runnable hook : START_HOOKS) {
      callHook(hook);
    }
  }

  /** Runs a part's hook; its failure is logged and the start goes on. */
  private static void callHook(Runnable hook) {
    try {
      hook.run();
    } catch (RuntimeException e) {
      AppEnvironment.logThrowable(e);
    }
  }

  /** Opens the first main window and the files and scripts of the command line. */
  public AppContext start(CommandLine cl) {
    installParts();
    AppContext ctx = createWindow();
    MainFrame frame = (MainFrame) ctx.getViewContainer().getMainWindow();
    AppContext.getMenuManager().initialize();
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
    frame.showStartPage(ctx.getViewContainer().getProject() == null);
    for (String f : cl.files) {
      openFile(ctx, f);
    }
    for (String script : cl.scripts) {
      AppController ac = AppController.getInstance();
      if (ac.execute("source {" + new File(script).getAbsolutePath() + "}") != 0) {
        AppContext.showWarning(ac.getResult(), "Source " + script);
      }
    }
    frame.setStatus("Ready");
    return ctx;
  }

  /** Opens a file of the command line: a project (.xpr), a checkpoint (.dcp), else a pending open. */
  private static void openFile(AppContext ctx, String path) {
    if (path.endsWith(".xpr")) {
      ctx.getViewContainer().openProject(path, true);
    } else if (path.endsWith(".dcp")) {
      ctx.getViewContainer().openCheckpoint(path, true);
    } else {
      AppContext.addPendingOpen(path, false);
    }
  }

  /** The current project's engine handle, 0 without one (for the engine's project manager). */
  public static long currentProjectHandle() {
    return projecti.ProjectMgr_getCurrProject(projecti.ProjectMgr_get());
  }

  public static void main(String[] args) {
    CommandLine cl;
    try {
      cl = parseCommandLine(args);
    } catch (IllegalArgumentException e) {
      System.err.println("ERROR: " + e.getMessage());
      System.err.println("usage: PlanAhead [-mode ide|analyzer|pdm|hwmgr|waveform] [-edition lite] [-source script.tcl] [-debug ...] [files]");
      System.exit(1);
      return;
    }
    AppEnvironment.log("Starting " + AppEnvironment.getProductDisplayName() + " in " + System.getProperty("app.mode", "ide") + " mode");
    try {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    } catch (Exception e) {
      AppEnvironment.debug(e);
    }
    final CommandLine line = cl;
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The power design manager's part: its preferences before the window, its project view and
        // desktop in the window after.
        boolean pdm = AppEnvironment.isPdmMode();
        if (pdm) {
          callHook(PdmStart::installSettings);
        }
        AppContext ctx = getInstance().start(line);
        if (line.analyzer) {
          startAnalyzer(args);
        }
        if (pdm) {
          callHook(() -> PdmStart.start(ctx, line.files));
        }
      });
    } catch (InterruptedException | InvocationTargetException e) {
      AppEnvironment.logThrowable(e);
      System.exit(2);
    }
  }

  /** The analyzer's start: its command line and session handling. */
  private static void startAnalyzer(String[] args) {
    // The analyzer's report opener (AppContext.openFile routes report files to their views).
    callHook(ReportFiles::install);
    callHook(() -> SessionLauncher.handleCommandLine(args));
  }

  /** Every visible frame of the program (for robot and dialogs). */
  public static Frame[] getFrames() {
    return Frame.getFrames();
  }
}
