/*
 * Answers the GUI's switch and parameter questions from one lazily built, process-wide set of
 * loaded properties combined with live system properties. getInstance builds the singleton on
 * first call: the constructor loads the class-path build.properties, then the file named by
 * -Dbuild.properties, into one Properties object. getValue asks System.getProperty first on every
 * call, so system properties set later still take effect, while file contents are read only once.
 * The static predicates go through flag, which turns a value's text into a boolean with the
 * caller's default, and all build-kind checks derive from kind().
 */
package ui.data.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;

/**
 * The build's switches and the engine parameters that the GUI reads ("ips.repoChangeMonitor",
 * "cips.enableWDT", "gui.animateIcons"...).
 * <p>
 * A value is looked up, in order, in the system properties ({@code -Dcips.enableWDT=true}), in the
 * file named by {@code -Dbuild.properties=FILE}, in {@code build.properties} on the class path; else
 * the default of the switch applies. The build kind comes from {@code -Dbuild.kind=release|debug|
 * internal|developer|test|devserver|custom|partition} (default release).
 */
public class BuildInfo {

  /**
   * Created by the first getInstance call and kept from then on; nothing in this class resets it.
   */
  private static BuildInfo instance;

  private final Properties properties = new Properties();

  private BuildInfo() {
    // A null stream means there is no build.properties on the class path, and loading it is simply
    // skipped.
    try (InputStream in = BuildInfo.class.getResourceAsStream("/build.properties")) {
      if (in != null) {
        properties.load(in);
      }
    } catch (IOException e) {
      // The failure is only logged and construction goes on, so keys that were not loaded fall
      // back to the callers' defaults.
      AppEnvironment.debug(e);
    }
    String file = System.getProperty("build.properties");
    // Loaded after the class-path resource into the same Properties, so a key in this file
    // replaces the class-path value; a path that is missing or names a directory is ignored.
    if (file != null && new File(file).isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        properties.load(in);
      } catch (IOException e) {
        AppEnvironment.debug(e);
      }
    }
  }

  /**
   * Synchronized so that concurrent first calls build one instance and read the files once.
   */
  public static synchronized BuildInfo getInstance() {
    if (instance == null) {
      instance = new BuildInfo();
    }
    return instance;
  }

  /**
   * This accessor and the four below it all return the same singleton.
   */
  public static BuildInfo getBuildInfo() {
    return getInstance();
  }

  /** The parameters of the engine (set_param values). */
  public static BuildInfo getParameters() {
    return getInstance();
  }

  public static BuildInfo getSettings() {
    return getInstance();
  }

  public static BuildInfo getPreferences() {
    return getInstance();
  }

  public static BuildInfo getProperties() {
    return getInstance();
  }

  // ---- values ----------------------------------------------------------------------------------

  /** The text of a parameter, or null when it is not set anywhere. */
  public String getValue(String name) {
    String v = System.getProperty(name);
    // System properties are read live on each call and win over the loaded file values.
    return v != null ? v : properties.getProperty(name);
  }

  /** A parameter that is set to true (or set without a value). */
  public boolean getBoolean(String name) {
    return getBoolean(name, false);
  }

  public boolean getBoolean(String name, boolean dflt) {
    String v = getValue(name);
    if (v == null) {
      return dflt;
    }
    // A key that is present with an empty or blank value counts as true, so -Dgui.timing= gives
    // true; otherwise StringUtils3.isTrue decides, and an absent key returns dflt.
    return v.trim().isEmpty() || StringUtils3.isTrue(v);
  }

  /**
   * This alias and the five below it delegate to getBoolean(name), so a key that is set nowhere
   * gives false.
   */
  public boolean hasFeature(String name) {
    return getBoolean(name);
  }

  public boolean isFeatureEnabled(String name) {
    return getBoolean(name);
  }

  public boolean isEnabled(String name) {
    return getBoolean(name);
  }

  public boolean isFlagSet(String name) {
    return getBoolean(name);
  }

  public boolean isSettingEnabled(String name) {
    return getBoolean(name);
  }

  public boolean getFlag(String name) {
    return getBoolean(name);
  }

  /**
   * Shorthand used by every switch below; dflt applies only when the key is set neither as a
   * system property nor in the loaded files.
   */
  private static boolean flag(String name, boolean dflt) {
    return getInstance().getBoolean(name, dflt);
  }

  /** The command line of the program (-Dapp.args, else what the JVM was started with). */
  public static String getCommandLineArguments() {
    String a = System.getProperty("app.args");
    if (a != null) {
      return a;
    }
    // Example: a sun.java.command of "app.Main -mode gui" gives "-mode gui"; a value without a
    // space (only the main class) or an absent property gives "".
    String cmd = System.getProperty("sun.java.command", "");
    int i = cmd.indexOf(' ');
    return i < 0 ? "" : cmd.substring(i + 1);
  }

  // ---- build kind ------------------------------------------------------------------------------

  private static String kind() {
    String k = getInstance().getValue("build.kind");
    // Trimmed and lowercased with Locale.ROOT, so " Debug " matches "debug"; an unrecognized kind
    // matches none of the kind comparisons below.
    return k == null ? "release" : k.trim().toLowerCase(java.util.Locale.ROOT);
  }

  public static boolean isDebugBuild() {
    // A developer build also counts as a debug build.
    return kind().equals("debug") || isDeveloperBuild();
  }

  public static boolean isInternalBuild() {
    // Also true for a developer build or when AppEnvironment reports internal, whatever the kind.
    return kind().equals("internal") || isDeveloperBuild() || AppEnvironment.isInternal();
  }

  public static boolean isInternal() {
    return isInternalBuild();
  }

  public static boolean isDeveloperBuild() {
    return kind().equals("developer");
  }

  public static boolean isDevelopmentBuild() {
    // Gives the same result as isDebugBuild: true for the debug and developer kinds.
    return isDeveloperBuild() || kind().equals("debug");
  }

  /** A build served by the developers' server: tooltips are shown without HTML. */
  public static boolean isDevServerBuild() {
    return kind().equals("devserver");
  }

  public static boolean isTestBuild() {
    return kind().equals("test");
  }

  public static boolean isCustomBuild() {
    return kind().equals("custom");
  }

  public static boolean isPartitionBuild() {
    return kind().equals("partition");
  }

  /** Not a reduced (lab or lite) build. */
  public static boolean isFullBuild() {
    // The lite edition forces false even when gui.fullBuild is set to true.
    return !AppEnvironment.isLiteEdition() && flag("gui.fullBuild", true);
  }

  public static boolean isDebugMode() {
    // The build kind supplies only the default; gui.debugMode=false turns debug mode off even in a
    // debug build.
    return flag("gui.debugMode", isDebugBuild());
  }

  public static boolean isDeveloperMode() {
    return flag("gui.developerMode", isDeveloperBuild());
  }

  public static boolean isAdvancedMode() {
    return flag("gui.advancedMode", AppEnvironment.isAdvancedMode());
  }

  public static boolean isAdvancedEnabled() {
    return flag("gui.advanced", isInternalBuild());
  }

  public static boolean showCommandKeys() {
    return flag("gui.showCommandKeys", false);
  }

  // ---- features --------------------------------------------------------------------------------

  public static boolean isFeatureEnabled() {
    // Reads only bd.automationBar, unlike the instance method isFeatureEnabled(String), which
    // reads any name.
    return flag("bd.automationBar", true);
  }

  public static boolean isGuiEnabled() {
    // Defaults to off in batch mode, but setting gui.enabled to true overrides that.
    return flag("gui.enabled", !AppEnvironment.isBatchMode());
  }

  public static boolean isCommandModeEnabled() {
    return flag("gui.commandMode", true);
  }

  public static boolean useCommandHighlighting() {
    return flag("gui.commandHighlighting", true);
  }

  public static boolean isStatusEnabled() {
    return flag("gui.messageStatus", true);
  }

  public static boolean isTreeView() {
    return flag("gui.treeView", true);
  }

  public static boolean isWizardMode() {
    return flag("gui.wizardMode", false);
  }

  public static boolean isCompactSelector() {
    return flag("ips.compactSelector", false);
  }

  public static boolean isReportStrategySupported() {
    return flag("runs.reportStrategy", true);
  }

  public static boolean isClusterLaunchEnabled() {
    return flag("runs.clusterLaunch", true);
  }

  public static boolean isLsfLaunchEnabled() {
    return flag("runs.lsfLaunch", true);
  }

  /** Sources are managed by the file manager rather than the design graph. */
  public static boolean isFileMgrMode() {
    return flag("project.fileMgrMode", false);
  }

  public static boolean isDesignGraphEnabled() {
    return flag("project.designGraph", true);
  }

  public static boolean isNestedProjectMode() {
    return flag("project.nested", false);
  }

  public static boolean isSchematicEnabled() {
    return flag("gui.schematic", true);
  }

  public static boolean isPrimitiveHierarchyEnabled() {
    return flag("gui.primitiveHierarchy", false);
  }

  public static boolean isTimingEnabled() {
    return flag("gui.timing", true);
  }

  public static boolean isSlrTabsEnabled() {
    return flag("cips.slrTabs", true);
  }

  public static boolean isTileRangeFormat() {
    return flag("rqs.tileRangeFormat", false);
  }

  public static boolean isTclStoreEnabled() {
    // The default follows offline mode: on when online, off when offline, unless the key is set.
    return flag("tclapp.store", !AppEnvironment.isOfflineMode());
  }

  public static boolean isBoardRepositoryEnabled() {
    return flag("board.repository", true);
  }

  /** The educational edition (edition.educational): New Project is the single-form wizard. */
  public static boolean isEducationalEdition() {
    return flag("edition.educational", false);
  }

  public static boolean usesBoardComponents() {
    return flag("board.components", true);
  }

  public static boolean isXhubDownloaderEnabled() {
    // Like tclapp.store, the default is off in offline mode.
    return flag("xhub.downloader", !AppEnvironment.isOfflineMode());
  }

  public static boolean isXhubProjectsDownloaderEnabled() {
    return flag("xhub.projectsDownloader", !AppEnvironment.isOfflineMode());
  }

  public static boolean hasHtmlBrowser() {
    return flag("gui.htmlBrowser", false);
  }

  public static boolean hasHtmlFallback() {
    return flag("gui.htmlFallback", true);
  }

  public static boolean isAddressMapEnabled() {
    return flag("bd.addressMap", true);
  }

  public static boolean isIsolationEditorEnabled() {
    return flag("bd.isolationEditor", true);
  }

  public static boolean isAutomationWizardEnabled() {
    return flag("bd.automationWizard", true);
  }

  public static boolean isVariantBoundarySupported() {
    return flag("bd.variantBoundary", false);
  }

  public static boolean supportsGroupConnections() {
    return flag("bd.groupConnections", true);
  }

  public static boolean supportsPinAdjust() {
    return flag("bd.pinAdjust", true);
  }

  public static boolean supportsPartitions() {
    return flag("bd.partitions", true);
  }

  public static boolean supportsPartitionDefs() {
    return flag("bd.partitionDefs", true);
  }
}
