package ui.vitis.settings;

import ui.frmwork.DefaultAppSettings;

/**
 * The settings as shipped for the analyzer: its own defaults file
 * &lt;install&gt;/data/settings/analyzer_defaults.properties, else the built-in defaults.
 */
public class VitisAppSettings extends DefaultAppSettings {

  public static final String DEFAULTS_FILE = "analyzer_defaults.properties";

  public VitisAppSettings() {
    super(DEFAULTS_FILE);
  }
}
