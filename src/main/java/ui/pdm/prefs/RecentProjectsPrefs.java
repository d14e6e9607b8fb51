package ui.pdm.prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import ui.frmwork.AppSettings;

/**
 * The preferences of the power design manager mode: the application settings plus the lists of
 * recent project files that its File menu keeps (one list per key, most recent first).
 */
public class RecentProjectsPrefs extends AppSettings {

  public RecentProjectsPrefs() {
  }

  public RecentProjectsPrefs(File file) {
    super(file);
  }

  /** The list stored under a key, or dflt (which may be null) when the key is unset. */
  public List<String> getStringList(String key, List<String> dflt) {
    if (!contains(key)) {
      return dflt;
    }
    return getListSetting(key, dflt);
  }

  public void putStringList(String key, List<String> values) {
    setListSetting(key, values);
  }

  public void putString(String key, String value) {
    setString(key, value);
  }

  /**
   * The recent projects stored under a key, each once and without blanks; with filter, only the
   * files that still exist.
   */
  public List<String> getProjectList(String key, boolean filter) {
    LinkedHashSet<String> out = new LinkedHashSet<>();
    for (String path : getListSetting(key, new ArrayList<String>())) {
      String p = path.trim();
      if (!p.isEmpty() && (!filter || new File(p).isFile())) {
        out.add(p);
      }
    }
    return new ArrayList<>(out);
  }

  /** Writes the preferences to their file (when they have one). */
  public boolean flush() {
    return save();
  }
}
