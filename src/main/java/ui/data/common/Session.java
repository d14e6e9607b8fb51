package ui.data.common;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.utils.AppEnvironment;

/**
 * The running session of the program: its install folder, its version and build, and the
 * places where its data files (locale texts, layouts, examples) are looked up.
 */
public class Session implements VersionInfo {

  private final String home;

  public Session(String home) {
    this.home = home;
  }

  /** The version as shown to users: -Dapp.version, the jar's version, else "dev". */
  public String getVersionName() {
    String v = System.getProperty("app.version");
    if (v == null || v.isEmpty()) {
      v = Session.class.getPackage() == null ? null : Session.class.getPackage().getImplementationVersion();
    }
    return v == null || v.isEmpty() ? "dev" : v;
  }

  /** The part of the version before the first dot ("2024" of "2024.1"). */
  @Override
  public String getMajorVersion() {
    String v = getVersionName();
    int i = v.indexOf('.');
    return i < 0 ? v : v.substring(0, i);
  }

  /** The part of the version after the first dot, up to the next one ("1" of "2024.1.2"), or "". */
  @Override
  public String getMinorVersion() {
    String v = getVersionName();
    int i = v.indexOf('.');
    if (i < 0) {
      return "";
    }
    int j = v.indexOf('.', i + 1);
    return j < 0 ? v.substring(i + 1) : v.substring(i + 1, j);
  }

  /** The build: -Dapp.build, else the version. */
  public String getBuildName() {
    String b = System.getProperty("app.build");
    return b == null || b.isEmpty() ? getVersionName() : b;
  }

  public String getHome() {
    return home;
  }

  /**
   * The folder under which a relative file exists: the install folder, the working folder or its
   * src/main/resources, in that order. When none holds it, the install folder.
   */
  public String resolveLocation(String fileSpec) {
    for (String root : roots()) {
      if (new File(root, fileSpec).exists()) {
        return root;
      }
    }
    return home;
  }

  private List<String> roots() {
    List<String> out = new ArrayList<>();
    out.add(home);
    String wd = System.getProperty("user.dir");
    out.add(wd);
    out.add(wd + File.separator + "src" + File.separator + "main" + File.separator + "resources");
    return out;
  }

  /** The user's advanced mode: more options in the configuration pages. */
  public boolean isAdvancedMode() {
    return AppEnvironment.isAdvancedMode();
  }

  /** Cache-coherent interconnect options are offered (-Dapp.coherency=false turns them off). */
  public boolean isCoherencyEnabled() {
    String v = System.getProperty("app.coherency");
    return v == null || Boolean.parseBoolean(v);
  }

  /** The session supports the full feature set: not in the lite edition. */
  public boolean isSupported() {
    return !AppEnvironment.isLiteEdition();
  }

  /** Opens a file with the desktop's application for it. */
  public boolean openFile(Component parent, String path) {
    return AppEnvironment.getDocumentViewer().openFile(parent, path);
  }
}
