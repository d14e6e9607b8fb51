package ui.frmwork;

import java.io.File;

/**
 * The settings as shipped, without the user's changes: the values of the installation's defaults
 * file &lt;install&gt;/data/settings/&lt;name&gt; when it exists, and otherwise the built-in default
 * of each getter. Used to put settings back to their defaults; never saved.
 */
public class DefaultAppSettings extends AppSettings {

  /** The defaults file of the design tools. */
  public static final String DEFAULTS_FILE = "defaults.properties";

  public DefaultAppSettings() {
    this(DEFAULTS_FILE);
  }

  protected DefaultAppSettings(String fileName) {
    File file = new File(new File(getInstallPath("settings"), "settings"), fileName);
    if (file.isFile()) {
      loadFile(file.getPath(), false);
    }
  }

  /** Defaults are read-only. */
  @Override
  public synchronized boolean save() {
    return false;
  }
}
