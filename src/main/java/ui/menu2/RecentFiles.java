/*
 * Keeps a most-recent-first list of file paths in memory, mirrored into the RECENT_FILES setting.
 * Loading happens once in the constructor, which also registers a trim on NUM_RECENT_FILES
 * changes. Add, remove and clear save the list; getExistingRecentFiles builds the menu's
 * normalized, de-duplicated view.
 */
package ui.menu2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.data.common.BuildInfo;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.AppEnvironment;

public final class RecentFiles {
  private AppSettings settings = AppSettings.getInstance();

  private ArrayList<String> recentFiles;

  public RecentFiles() {
    loadRecentFiles();
  }

  private void loadRecentFiles() {
    recentFiles = new ArrayList<String>();
    // A string value under the key takes precedence over the list setting; paths loaded either way
    // are not normalized here.
    String recentFilesStr = settings.getStringSetting("RECENT_FILES", null);
    if (recentFilesStr != null) {
      // Space-separated list of quoted paths
      int i = 0;
      int max = getMaxRecentFiles();
      StringTokenizer tokenizer = new StringTokenizer(recentFilesStr);
      // Empty tokens still count against max, so at most max tokens are read.
      while (tokenizer.hasMoreTokens() && i++ < max) {
        String filePath = FileNames.unquote(tokenizer.nextToken());
        if (filePath.isEmpty()) {
          continue;
        }

        recentFiles.add(filePath);
      }
    } else {
      // Stored as a list setting
      recentFiles.addAll(settings.getListSetting("RECENT_FILES", null));
    }

    // Trimming changes memory only; settings are rewritten on the next add, remove or clear.
    settings.addListener(new EventListener2() {
      public void handleEvent(Event2 event) {
        if (event.getType() == 245
            && ((String) event.getObject()).equals("NUM_RECENT_FILES")) {
          trimRecentFiles();
        }
      }
    });
  }

  public int getMaxRecentFiles() {
    return AppSettings.getInstance().getIntSetting("NUM_RECENT_FILES", 10);
  }

  /**
   * Ignored outside GUI mode, for null or empty input, or under the qfs_mode flag. With max 2 and
   * [a, b], adding c gives [c, a]; adding b gives [b, a].
   */
  public void addRecentFile(String file) {
    if (! AppEnvironment.isGuiMode()) return;
    if (file == null || file.isEmpty()) return;
    if (BuildInfo.getInstance().isFlagSet("qfs_mode")) return;
    
    file = FileNames.normalizePath(file);
    
    int max = getMaxRecentFiles();
    if (StringUtils3.contains(recentFiles, file)) {
      recentFiles.remove(file);
    }
    recentFiles.add(0, file);
    if (recentFiles.size() > max) {
      recentFiles.remove(recentFiles.size() - 1);
    }

    StringBuilder result = new StringBuilder();
    for (Iterator<String> it = recentFiles.iterator(); it.hasNext();) {
      result.append(FileNames.quote(it.next()));
      if (it.hasNext()) {
        result.append(" ");
      }
    }

    settings.setListSetting("RECENT_FILES", recentFiles);

    settings.save();
  }

  /**
   * Removes by exact string, with no normalization, so the argument must match the stored form.
   */
  public void removeRecentFile(String file) {
    recentFiles.remove(file);

    StringBuilder result = new StringBuilder();
    for (Iterator<String> it = recentFiles.iterator(); it.hasNext();) {
      result.append(FileNames.quote(it.next()));
      if (it.hasNext()) {
        result.append(" ");
      }
    }

    settings.setListSetting("RECENT_FILES", recentFiles);

    settings.save();
  }
  
  public void clearRecentFiles() {
    recentFiles.clear();

    settings.setListSetting("RECENT_FILES", recentFiles);

    settings.save();
  }

  public void trimRecentFiles() {
    int max = getMaxRecentFiles();
    if (recentFiles.size() <= max) {
      return;
    }

    ArrayList<String> tmp = new ArrayList<String>(recentFiles);
    recentFiles.clear();
    int i = 0;
    for (String s : tmp) {
      if (++i > max) {
        break;
      }
      recentFiles.add(s);
    }
  }

  /**
   * Iterates over a copy because entries are removed from the field in the loop. Missing or
   * unreadable remote paths are dropped from memory by their stored form; the rest are normalized
   * and returned once each.
   */
  public Collection<String> getExistingRecentFiles() {
    ArrayList<String> tmp = new ArrayList<String>(recentFiles);
    ArrayList<String> result = new ArrayList<String>(recentFiles.size());

    for (String file : tmp) {
      String raw = file;
      file = FileNames.normalizePath(file);
      File f = new File(file);
      if (FileNames.isRemote(f) && !(f.exists() && f.canRead())) {
        recentFiles.remove(raw);
      } else {
        if (!StringUtils3.contains(result, file)) {
          result.add(file);
        }
      }
    }

    return result;
  }
}
