package ui.utils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URI;
import java.security.CodeSource;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import engine.Engine;
import ui.data.common.Session;

/**
 * The program's environment: which product and mode runs (IDE, analyzer, power design manager,
 * hardware manager, waveform viewer...), the OS, the folders, the switches set on the command line,
 * the busy and background-task state that views and the GUI robot test, and the console and log
 * output.
 * <p>
 * Modes and switches come from system properties: {@code -Dapp.mode=ide|analyzer|pdm|hwmgr|waveform|
 * rsb|vsi|system|titan|vorplex}, {@code -Dapp.edition=lite}, and each switch {@code -Dapp.<name>=true}
 * (for example {@code -Dapp.debug=true}, {@code -Dapp.tcl=true}, {@code -Dapp.internal=true}).
 */
public final class AppEnvironment {

  /** The locale of the user interface texts. */
  public static Locale locale = Locale.getDefault().getLanguage().equals("ja") ? Locale.JAPAN : Locale.US;

  /** The running session (install, version); created on first use. */
  public static Session session;

  private static final AppEnvironment INSTANCE = new AppEnvironment();
  private static final long START = System.currentTimeMillis();

  private static final AtomicInteger backgroundTasks = new AtomicInteger();
  private static final List<Predicate> activePredicates = new CopyOnWriteArrayList<>();
  private static volatile boolean printFlag;
  private static volatile boolean guiUpdating;
  private static volatile boolean precommitTest = true;
  private static volatile boolean flagOz;
  private static volatile boolean openingUrl;
  private static volatile boolean robotRunning;
  private static volatile Object robot;
  private static volatile int robotErrorLimit;
  private static volatile String busyText = "";
  private static volatile String statusMessage = "";
  private static volatile String errorContext = "";
  private static final AtomicInteger errorCount = new AtomicInteger();
  private static final AtomicInteger guiChanges = new AtomicInteger();
  private static final StringBuilder logBuffer = new StringBuilder();

  private AppEnvironment() {
  }

  public static AppEnvironment getInstance() {
    return INSTANCE;
  }

  // ---- switches --------------------------------------------------------------------------------

  /** A switch of the command line: -Dapp.NAME=true. */
  private static boolean flag(String name) {
    return flag(name, false);
  }

  private static boolean flag(String name, boolean dflt) {
    String v = System.getProperty("app." + name);
    return v == null ? dflt : (v.isEmpty() || StringUtils3.isTrue(v));
  }

  private static String setting(String name, String dflt) {
    String v = System.getProperty("app." + name);
    return v == null || v.isEmpty() ? dflt : v;
  }

  private static String mode() {
    return setting("mode", "ide").toLowerCase(Locale.ROOT);
  }

  // ---- products and modes ----------------------------------------------------------------------

  /** The IDE itself (also in its hardware-manager and waveform modes). */
  public static boolean isVivado() {
    String m = mode();
    return m.equals("ide") || m.equals("hwmgr") || m.equals("waveform");
  }

  public static boolean isVitisAnalyzer() {
    return mode().equals("analyzer");
  }

  public static boolean isAnalyzerMode() {
    return isVitisAnalyzer();
  }

  public static boolean isPdmMode() {
    return mode().equals("pdm");
  }

  public static boolean isPowerDesignManager() {
    return isPdmMode();
  }

  public static boolean isVitisOrPdm2() {
    return isVitisAnalyzer() || isPdmMode();
  }

  /** The hardware manager alone; the waveform viewer runs in it too. */
  public static boolean isHardwareManagerMode() {
    return mode().equals("hwmgr") || isWaveformMode();
  }

  public static boolean isWaveformMode() {
    return mode().equals("waveform");
  }

  /** The platform builder (block designs of a platform). */
  public static boolean isRsbMode() {
    return mode().equals("rsb");
  }

  /** The IP integrator: block designs inside an IDE project. */
  public static boolean ipi() {
    return !isRsbMode() && !isSystemView() && !isVitisOrPdm2();
  }

  public static boolean isVsiMode() {
    return mode().equals("vsi");
  }

  public static boolean isSystemView() {
    return mode().equals("system");
  }

  public static boolean isTitan() {
    return mode().equals("titan");
  }

  public static boolean isNotTitan() {
    return !isTitan();
  }

  public static boolean isVorplex() {
    return mode().equals("vorplex");
  }

  public static boolean isVorplexEnabled() {
    return isVorplex() || flag("vorplex");
  }

  public static boolean isLiteEdition() {
    return setting("edition", "").equalsIgnoreCase("lite");
  }

  /** Started to run a Tcl script: the project-wide GUI parts (history, store, checkpoints) stay off. */
  public static boolean getTclFlag() {
    return flag("tcl");
  }

  public static boolean isBatchMode() {
    return flag("batch") || GraphicsEnvironment.isHeadless();
  }

  public static boolean isGuiMode() {
    return !isBatchMode();
  }

  public static boolean isRestrictedMode() {
    return flag("restricted");
  }

  public static boolean isPlainMode() {
    return flag("plain");
  }

  public static boolean isReadOnly() {
    return flag("readOnly");
  }

  public static boolean isEditLocked() {
    return flag("editLocked");
  }

  public static boolean isOfflineMode() {
    return flag("offline");
  }

  public static boolean isTestMode() {
    return flag("test");
  }

  public static boolean isSpriteTestMode() {
    return flag("spriteTest");
  }

  public static boolean isTransient() {
    return flag("transient");
  }

  public static boolean isRestoreDisabled() {
    return flag("noRestore");
  }

  // ---- developer switches ----------------------------------------------------------------------

  public static boolean isInternal() {
    return flag("internal");
  }

  public static boolean isInternalMode() {
    return isInternal();
  }

  public static boolean isDeveloperMode() {
    return flag("developer") || isInternal();
  }

  public static boolean isExpertMode() {
    return flag("expert");
  }

  public static boolean isAdvancedMode() {
    return flag("advanced");
  }

  public static boolean isExtendedMode() {
    return flag("extended") || isInternal();
  }

  public static boolean isDebug() {
    return flag("debug");
  }

  public static boolean isDebugFlag() {
    return flag("debug");
  }

  public static boolean isDebugEnabled() {
    return flag("debug");
  }

  public static boolean isVerbose() {
    return flag("verbose") || isDebug();
  }

  public static boolean isTraceEnabled() {
    return flag("trace");
  }

  public static boolean isTimingEnabled() {
    return flag("timing");
  }

  public static boolean isSwigTimingEnabled() {
    return flag("swigTiming");
  }

  public static boolean isResourceDebugEnabled() {
    return flag("resourceDebug");
  }

  public static boolean isMissingResourceWarningEnabled() {
    return flag("missingResourceWarning");
  }

  public static boolean showResourceKeys() {
    return flag("showResourceKeys");
  }

  public static boolean isToolTipGenerationEnabled() {
    return flag("toolTipGeneration");
  }

  /** Tooltips of menus forced on (they show by preference otherwise). */
  public static boolean isToolTipsEnabled() {
    return flag("toolTips");
  }

  public static boolean areToolTipsEnabled() {
    return flag("toolTips", true);
  }

  public static boolean isLspTraceEnabled() {
    return flag("lspTrace");
  }

  public static boolean isIpStatusDetailsEnabled() {
    return flag("ipStatusDetails", true);
  }

  public static boolean isCaretItemDebugEnabled() {
    return flag("featureBas");
  }

  public static boolean isNetlistScrollAdjustEnabled() {
    return flag("featureIns");
  }

  public static boolean isLargeReplyLoggingEnabled() {
    return flag("featureInG");
  }

  public static boolean getFlagPc() {
    return flag("pc");
  }

  public static boolean isRespinEnabled() {
    return flag("respin");
  }

  // ---- features --------------------------------------------------------------------------------

  public static boolean isBlockDesignEnabled() {
    return flag("blockDesign", true);
  }

  public static boolean isBoardStoreSupported() {
    return flag("boardStore", !isOfflineMode());
  }

  public static boolean isCodeEditorLsp() {
    return setting("codeEditor", "lsp").equalsIgnoreCase("lsp");
  }

  public static boolean isCodeEditorRodin() {
    return setting("codeEditor", "lsp").equalsIgnoreCase("rodin");
  }

  /** Source files open in the browser-based (Monaco) editor (-Dapp.codeEditor=monaco). */
  public static boolean isCodeEditorMonaco() {
    return setting("codeEditor", "lsp").equalsIgnoreCase("monaco");
  }

  public static boolean isRodinRunning() {
    return flag("rodin");
  }

  public static boolean isLinterEnabled() {
    return flag("linter", true);
  }

  public static boolean isNdpaEnabled() {
    return flag("ndpa");
  }

  public static boolean isPbfEnabled() {
    return flag("pbf");
  }

  public static boolean isQorAssessmentsEnabled() {
    return flag("qorAssessments", true);
  }

  public static boolean isRqsSuggestions() {
    return flag("rqsSuggestions", true);
  }

  public static boolean isQuickHelpEnabled() {
    return flag("quickHelp", true);
  }

  public static boolean isSimulationDebugEnabled() {
    return flag("simulationDebug");
  }

  public static boolean isWhatsNewEnabled() {
    return flag("whatsNew");
  }

  public static boolean isXhubEnabled() {
    return flag("xhub", !isOfflineMode());
  }

  public static boolean isVsiMenuDisabled() {
    return flag("noVsiMenu", !isVsiMode());
  }

  public static boolean isSdxDisabled() {
    return flag("noSdx");
  }

  public static boolean isGuiOptionSupportEnabled() {
    return flag("guiOptions", true);
  }

  public static boolean isAdvancedIoEnabled() {
    return flag("advancedIo");
  }

  public static boolean isAddrPathLock() {
    return flag("addrPathLock");
  }

  public static boolean isShowAddrPathGraph() {
    return flag("addrPathGraph");
  }

  public static boolean isLockNocConnections() {
    return flag("lockNocConnections");
  }

  public static boolean isMergeSettings() {
    return flag("mergeSettings");
  }

  public static boolean useUnifiedSettings() {
    return flag("unifiedSettings", true);
  }

  public static boolean isEncryptedArchiveIp() {
    return flag("encryptedArchiveIp");
  }

  public static boolean isInstanceFlow() {
    return flag("instanceFlow");
  }

  public static boolean isPspmcQuadUsage() {
    return flag("pspmcQuadUsage");
  }

  public static boolean isKeepOnTop() {
    return flag("keepOnTop");
  }

  /** Cache-coherent interconnect: supported by the session and the switch. */
  public boolean isCoherencySupported() {
    return getSession().isCoherencyEnabled();
  }

  // ---- OS and Java -----------------------------------------------------------------------------

  public static String getOsName() {
    return System.getProperty("os.name", "");
  }

  public static boolean isWindows() {
    return getOsName().toLowerCase(Locale.ROOT).startsWith("windows");
  }

  public static boolean isWindowsOs() {
    return isWindows();
  }

  public static boolean isLinux() {
    return getOsName().toLowerCase(Locale.ROOT).contains("linux");
  }

  public static boolean isLinuxFlag() {
    return !isWindows();
  }

  /** Java 11 or newer. */
  public static boolean isJava11Minus() {
    return Runtime.version().feature() >= 11;
  }

  public static boolean isSyntheticaLookAndFeel() {
    return UIManager.getLookAndFeel() != null && UIManager.getLookAndFeel().getClass().getName().contains("synthetica");
  }

  public static String getEnv(String name) {
    return System.getenv(name);
  }

  public static String getUserName() {
    return System.getProperty("user.name", "");
  }

  public static String getHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      String h = System.getenv("HOSTNAME");
      return h != null ? h : "localhost";
    }
  }

  public static String getDisplay() {
    String d = System.getenv("DISPLAY");
    return d == null ? "" : d;
  }

  public static long getPid() {
    return ProcessHandle.current().pid();
  }

  /** Where a class was loaded from: its jar or class folder, or "" when unknown. */
  public static String locateClass(Class<?> c) {
    CodeSource cs = c.getProtectionDomain() == null ? null : c.getProtectionDomain().getCodeSource();
    if (cs == null || cs.getLocation() == null) {
      return "";
    }
    try {
      return new File(cs.getLocation().toURI()).getPath();
    } catch (Exception e) {
      return cs.getLocation().getPath();
    }
  }

  public static void sleepMs(int ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  // ---- folders ---------------------------------------------------------------------------------

  /** The install folder: -Dapp.home, else the working folder. */
  public static String getBaseDir() {
    return setting("home", System.getProperty("user.dir"));
  }

  public static String getExecutableDir() {
    return getBaseDir() + File.separator + "bin";
  }

  public static String getResourceDir() {
    return setting("resources", getBaseDir());
  }

  public static String getVivadoDir() {
    return setting("ideHome", getBaseDir());
  }

  public static String getVitisAnalyzerDir() {
    return setting("analyzerHome", getBaseDir());
  }

  public static String getPdmDir() {
    return setting("pdmHome", getBaseDir());
  }

  public static String getAietoolsBinDir() {
    return setting("aietoolsBin", getBaseDir() + File.separator + "aietools" + File.separator + "bin");
  }

  /** The command that starts the IDE (setting "ideCommand"); empty leaves the caller's own default command. */
  public static String getVivadoCommandPath() {
    return setting("ideCommand", "");
  }

  public static String getWorkDir() {
    return setting("workDir", System.getProperty("user.dir"));
  }

  public static String getWorkingDir() {
    return System.getProperty("user.dir");
  }

  /** A folder of this run for temporary files, ending with a separator. */
  public static String getSessionTempDir() {
    File dir = new File(System.getProperty("java.io.tmpdir"), "app-" + getUserName() + "-" + getPid());
    dir.mkdirs();
    return dir.getPath() + File.separator;
  }

  public static String getRegressionGuiDir() {
    return setting("regressionGuiDir", getWorkingDir());
  }

  public static String getRdiRegrWorkDir() {
    return setting("regressionWorkDir", getWorkingDir());
  }

  // ---- product names ---------------------------------------------------------------------------

  public static String getProductName() {
    if (isVitisAnalyzer()) {
      return "Analyzer";
    }
    if (isPdmMode()) {
      return "Power Design Manager";
    }
    return setting("product", "Design Suite");
  }

  public static String getProductDisplayName() {
    if (isHardwareManagerMode() && !isWaveformMode()) {
      return getProductName() + " Hardware Manager";
    }
    return isLiteEdition() ? getProductName() + " Lite" : getProductName();
  }

  public static String getAppName() {
    return getProductName();
  }

  /** The suffix of window titles: " - " and the product name. */
  public static String getProductTitle() {
    return " - " + getProductDisplayName();
  }

  public static boolean hasProductInfo() {
    return hasSession() && StringUtils3.hasText(getSession().getVersionName());
  }

  public static String getWebsiteUrl() {
    return setting("website", "https://www.vendor.example/");
  }

  // ---- session ---------------------------------------------------------------------------------

  public static synchronized Session getSession() {
    if (session == null) {
      session = new Session(getBaseDir());
    }
    return session;
  }

  public static boolean hasSession() {
    return session != null;
  }

  // ---- busy state, background tasks, predicates ------------------------------------------------

  /** A background task runs: the GUI must not start work of its own nor show modal dialogs. */
  public static boolean isBackgroundTask() {
    return backgroundTasks.get() > 0;
  }

  /** Counts a background task as running (until {@link #backgroundTaskFinished()}). */
  public static void backgroundTaskStarted() {
    backgroundTasks.incrementAndGet();
  }

  public static void backgroundTaskFinished() {
    backgroundTasks.updateAndGet(n -> Math.max(0, n - 1));
  }

  /** Synthesis, implementation or another run holds the engine. */
  public static boolean isInhibited() {
    return isBackgroundTask();
  }

  /** A task runs or the GUI is updating (the active predicates, a pending refresh, only make the robot wait). */
  public static boolean isBusy() {
    return isBackgroundTask() || guiUpdating;
  }

  public static boolean isGuiBusy() {
    return isBusy();
  }

  public static String getBusyStateText() {
    if (isBackgroundTask()) {
      return "A background task is running";
    }
    if (guiUpdating) {
      return "The GUI is updating";
    }
    Predicate p = findActivePredicate();
    return p != null ? "Waiting for " + p : busyText;
  }

  /** Shows that the program is busy (when it is) and tells whether it is. */
  public static boolean warnIfBusy(Component parent) {
    if (!isBusy()) {
      return false;
    }
    String msg = getBusyStateText() + ". Please wait until it completes.";
    out(msg);
    if (!GraphicsEnvironment.isHeadless() && !isRobotRunning()) {
      JOptionPane.showMessageDialog(parent, msg, getProductDisplayName(), JOptionPane.WARNING_MESSAGE);
    }
    return true;
  }

  /** The GUI is updating (set while a long refresh runs). */
  public static void setGuiUpdating(boolean on) {
    guiUpdating = on;
  }

  public static boolean isGuiUpdating() {
    return guiUpdating;
  }

  /** Adds a test that says whether some part is still working (and the robot must wait). */
  public static void addActivePredicate(Predicate p) {
    if (p != null && !activePredicates.contains(p)) {
      activePredicates.add(p);
    }
  }

  public static void removeActivePredicate(Predicate p) {
    activePredicates.remove(p);
  }

  /** The first added test that holds now, or null. */
  @SuppressWarnings("unchecked")
  public static Predicate findActivePredicate() {
    for (Predicate p : activePredicates) {
      try {
        if (p.test(null)) {
          return p;
        }
      } catch (RuntimeException e) {
        debug(e);
      }
    }
    return null;
  }

  public static boolean isTimerActive() {
    return findActivePredicate() != null;
  }

  public static boolean isPaused() {
    return flag("paused");
  }

  // ---- robot -----------------------------------------------------------------------------------

  public static void setRobot(Object r) {
    robot = r;
  }

  public static void setRobotRunningMode(boolean on) {
    robotRunning = on;
  }

  public static boolean isRobotRunning() {
    return robotRunning;
  }

  /** A robot is attached (running or not). */
  public static boolean isRobotAttached() {
    return robot != null;
  }

  public static boolean isRobotInUse() {
    return robotRunning || robot != null || flag("robot");
  }

  public static boolean isGuiOrRobot() {
    return isGuiMode() || robotRunning;
  }

  public static boolean isGuiOrRobotAny() {
    return isGuiMode() || isRobotInUse();
  }

  public static void setPrecommitTest(boolean on) {
    precommitTest = on;
  }

  public static boolean isPrecommitTest() {
    return precommitTest;
  }

  public static void setFlagOz(boolean on) {
    flagOz = on;
  }

  public static boolean getFlagOz() {
    return flagOz;
  }

  /** The robot's error limit: below zero once it gave up. */
  public static void setRobotErrorLimit(int l) {
    robotErrorLimit = l;
  }

  public static int getRobotErrorLimit() {
    return robotErrorLimit;
  }

  public static int getErrorCount() {
    return errorCount.get();
  }

  public static String getErrorContext() {
    return errorContext;
  }

  // ---- print flag, url opening -----------------------------------------------------------------

  /** Dialog packets are printed (and shown) even while a background task runs. */
  public static void setPrintFlag(boolean on) {
    printFlag = on;
  }

  public static boolean getPrintFlag() {
    return printFlag;
  }

  public static void setOpeningUrl(boolean on) {
    openingUrl = on;
  }

  public static boolean isOpeningUrl() {
    return openingUrl;
  }

  // ---- startup commands ------------------------------------------------------------------------

  /** Commands given with -Dapp.startup="cmd1;cmd2" to run after a new instance opened a project. */
  public static boolean hasStartupCommands() {
    return StringUtils3.hasText(setting("startup", ""));
  }

  public static void appendStartupCommands(StringBuilder b) {
    for (String c : setting("startup", "").split(";")) {
      if (StringUtils3.hasText(c)) {
        b.append(System.lineSeparator()).append(c.trim());
      }
    }
  }

  // ---- commands --------------------------------------------------------------------------------

  /** Runs a Tcl command in the engine; its error is printed. */
  public static boolean runCommand(String command) {
    if (!StringUtils3.hasText(command)) {
      return false;
    }
    log("Run Command: " + command);
    if (Engine.eval(command) != 0) {
      out("ERROR: " + Engine.result());
      errorCount.incrementAndGet();
      errorContext = command;
      return false;
    }
    return true;
  }

  public static boolean runCloseDesign(boolean force, boolean quiet) {
    return runCommand("close_design" + (quiet ? " -quiet" : ""));
  }

  public static boolean runCloseProject(boolean force, boolean quiet) {
    return runCommand("close_project" + (quiet ? " -quiet" : ""));
  }

  // ---- GUI notifications -----------------------------------------------------------------------

  /** A status message for the main window: shown in its title bar's status and logged. */
  public static void notifyMessage(String message) {
    statusMessage = message == null ? "" : message;
    log("Status: " + statusMessage);
  }

  public static void notifyEmpty() {
    statusMessage = "";
  }

  public static String getStatusMessage() {
    return statusMessage;
  }

  /** Counts a change of the GUI (a command ran); windows repaint. */
  public static void notifyGuiChanged() {
    guiChanges.incrementAndGet();
    if (!GraphicsEnvironment.isHeadless()) {
      SwingUtilities.invokeLater(() -> {
        for (Frame f : Frame.getFrames()) {
          if (f.isShowing()) {
            f.repaint();
          }
        }
      });
    }
  }

  /**
   * The usage report of the licence/usage service. Nothing is sent anywhere: the count of command
   * runs is kept in the log only.
   */
  public static void initLsp2() {
    log("Usage check-point: " + guiChanges.get() + " GUI changes");
  }

  // ---- windows ---------------------------------------------------------------------------------

  /**
   * The application's main window (PlanAhead's main frame); before the application exists, the
   * first shown frame of this program, or null.
   */
  public static JFrame getMainFrame() {
    JFrame appFrame = applicationMainFrame();
    if (appFrame != null) {
      return appFrame;
    }
    JFrame first = null;
    for (Frame f : Frame.getFrames()) {
      if (f instanceof JFrame && f.isDisplayable()) {
        if (f.isShowing()) {
          return (JFrame) f;
        }
        if (first == null) {
          first = (JFrame) f;
        }
      }
    }
    return first;
  }

  /** The application's main frame; null before the application exists. */
  private static JFrame applicationMainFrame() {
    ui.PlanAhead app = ui.PlanAhead.getInstanceIfCreated();
    return app == null ? null : app.getMainFrame();
  }

  /** The window that has the focus, else the main window. */
  public static Window getActiveWindow() {
    Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    return w != null ? w : getMainFrame();
  }

  /** Opens a web address in the desktop browser. */
  public void openUrl(Component parent, String url) {
    HelpManager.browse(parent, url);
  }

  public static HelpManager getHelpManager() {
    return HelpManager.INSTANCE;
  }

  public static DocumentViewer getDocumentViewer() {
    return DocumentViewer.INSTANCE;
  }

  /** Help: the release name and the documentation pages of the vendor site. */
  public static final class HelpManager {
    static final HelpManager INSTANCE = new HelpManager();

    public String getReleaseName() {
      return getProductName() + " " + getSession().getVersionName();
    }

    public void showTopic(Component parent, String topic) {
      openUrl(parent, getWebsiteUrl() + "docs/" + (topic == null ? "" : topic.trim().replace(' ', '_')));
    }

    public void openUrl(Component parent, String url) {
      browse(parent, url);
    }

    static void browse(Component parent, String url) {
      log("Open URL: " + url);
      try {
        if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
          setOpeningUrl(true);
          Desktop.getDesktop().browse(new URI(url));
        } else {
          out("Open in a browser: " + url);
        }
      } catch (Exception e) {
        report("Can't open '" + url + "': " + e.getMessage(), true, true);
      } finally {
        setOpeningUrl(false);
      }
    }
  }

  /** Opens documents (PDF and other files) with the desktop's application for them. */
  public static final class DocumentViewer {
    static final DocumentViewer INSTANCE = new DocumentViewer();

    public boolean openPdf(Component parent, String path) {
      return openFile(parent, path);
    }

    public boolean openFile(Component parent, String path) {
      File f = path == null ? null : new File(path);
      if (f == null || !f.exists()) {
        report("File not found: " + path, true, true);
        return false;
      }
      try {
        if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
          Desktop.getDesktop().open(f);
          return true;
        }
        out("Open: " + f.getPath());
      } catch (Exception e) {
        report("Can't open '" + path + "': " + e.getMessage(), true, true);
      }
      return false;
    }
  }

  // ---- output and log --------------------------------------------------------------------------

  /** The log of this run (what was logged so far). */
  public static synchronized String getLog() {
    return logBuffer.toString();
  }

  /** Writes a line to the log (and to the console when verbose). */
  public static void log(String message) {
    synchronized (AppEnvironment.class) {
      logBuffer.append(message).append('\n');
      if (logBuffer.length() > 1 << 20) {
        logBuffer.delete(0, logBuffer.length() - (1 << 19));
      }
    }
    if (isVerbose()) {
      System.err.println(message);
    }
  }

  /** Logs when enabled; also prints when asked. */
  public static void logAndPrint(String message, boolean print, boolean enabled) {
    if (!enabled) {
      return;
    }
    log(message);
    if (print) {
      out(message);
    }
  }

  public static void logLine(String message, boolean print, boolean enabled) {
    logAndPrint(message, print, enabled);
  }

  /** Logs, and also prints when the flag is set. */
  public static void logWithFlag(String message, boolean print) {
    logAndPrint(message, print, true);
  }

  public static void logIfInternal(String message) {
    if (isInternal()) {
      log(message);
    }
  }

  /** Logs a message about a slow or incomplete part. */
  public static void logSluggish(String message) {
    log("WARNING: " + message);
  }

  public static void logError(String message) {
    errorCount.incrementAndGet();
    errorContext = message;
    log("ERROR: " + message);
    System.err.println("ERROR: " + message);
  }

  /** Logs an error; shows it in a dialog too when asked and a screen exists. */
  public static void logError(String title, String message, boolean dialog) {
    logError(title + ": " + message);
    if (dialog && !GraphicsEnvironment.isHeadless() && !isRobotRunning()) {
      JOptionPane.showMessageDialog(getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);
    }
  }

  public static void logThrowable(Throwable t) {
    log(StringUtils3.stackTraceOf(t, 0));
  }

  /** Logs an exception; prints its stack when debugging. */
  public static void debug(Throwable e) {
    if (e == null) {
      return;
    }
    logThrowable(e);
    if (isDebug()) {
      e.printStackTrace();
    }
  }

  /** Logs a trace line; prints it too when asked and tracing is on. */
  public static void trace(String message, boolean print) {
    log(message);
    if (print && isTraceEnabled()) {
      out(message);
    }
  }

  /** Prints to the console. */
  public static void out(String message) {
    System.out.println(message);
  }

  public static void printOutput(String message) {
    out(message);
  }

  /** Prints as it is, with a line end when asked, flushed when asked. */
  public static void printRaw(String message, boolean newline, boolean flush) {
    PrintStream o = System.out;
    if (newline) {
      o.println(message);
    } else {
      o.print(message);
    }
    if (flush) {
      o.flush();
    }
  }

  public static void printInline(String message, boolean newline, boolean flush) {
    printRaw(message, newline, flush);
  }

  public static void printWithNewline(String message, boolean flush) {
    printRaw(message, true, flush);
  }

  /** Prints a message; in a dialog too when asked and a screen exists. */
  public static void printMessage(String message, boolean useGui) {
    out(message);
    if (useGui && !GraphicsEnvironment.isHeadless() && !isRobotRunning()) {
      JOptionPane.showMessageDialog(getActiveWindow(), message, getProductDisplayName(), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /** Logs a report line; prints it (errors to the error stream) when asked. */
  public static void report(String message, boolean error, boolean print) {
    log(message);
    if (print) {
      (error ? System.err : System.out).println(message);
    }
  }

  /** Whether the caller's log lines should be printed: when verbose. */
  public static boolean getDefaultLogger() {
    return isVerbose();
  }

  // ---- exit ------------------------------------------------------------------------------------

  /** Leaves the program: closes windows (unless forced) and exits with the code. */
  public static void exitApplication(int code, boolean force, boolean ask, boolean cleanup) {
    if (ask && !GraphicsEnvironment.isHeadless()
        && JOptionPane.showConfirmDialog(getActiveWindow(), "Exit " + getProductDisplayName() + "?",
            getProductDisplayName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
      return;
    }
    exitWithCodeAndCleanup(code, cleanup || !force);
  }

  public static void exitWithCodeAndCleanup(int code, boolean cleanup) {
    log("Exit (" + code + ")");
    if (cleanup) {
      for (Frame f : Frame.getFrames()) {
        f.dispose();
      }
      File tmp = new File(System.getProperty("java.io.tmpdir"), "app-" + getUserName() + "-" + getPid());
      File[] files = tmp.listFiles();
      if (files != null) {
        for (File f : files) {
          f.delete();
        }
      }
      tmp.delete();
    }
    System.exit(code);
  }

  public static void exitWithMessage(int code, String message) {
    System.err.println(message);
    exitWithCodeAndCleanup(code, true);
  }

  /** The open code editor views of every main window. */
  public static List<ui.views.document.EditorView> getEditorViews() {
    List<ui.views.document.EditorView> views = new java.util.ArrayList<>();
    ui.PlanAhead app = ui.PlanAhead.getInstanceIfCreated();
    List<ui.frmwork.AppContext> contexts = app == null ? List.of(ui.frmwork.AppContext.getInstance()) : app.getContexts();
    for (ui.frmwork.AppContext ctx : contexts) {
      ui.views.manager.ViewManager vm = ctx == null ? null : ctx.getViewManager();
      if (vm != null) {
        for (ui.views.BaseView v : vm.getViews()) {
          if (v instanceof ui.views.document.EditorView) {
            views.add((ui.views.document.EditorView) v);
          }
        }
      }
    }
    return views;
  }

  /** The open code editor views (as {@link #getEditorViews}). */
  public static List<ui.views.document.EditorView> getAllViews() {
    return getEditorViews();
  }

  /** Milliseconds since the program started. */
  static long elapsed() {
    return System.currentTimeMillis() - START;
  }
}
