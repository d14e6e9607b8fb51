/*
 * Keeps a most-recent-first list of checkpoint paths in memory and mirrors it into the
 * RECENT_CHECKPOINTS setting. The constructor loads the list once and registers a listener that
 * trims it when NUM_RECENT_CHECKPOINTS changes. Add, remove and clear write the list back and
 * save; getExistingRecentCheckpoints builds what the menu shows.
 */
package ui.menu2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.PlanAhead;
import ui.data.common.BuildInfo;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;

public final class RecentCheckpoints {
  private AppSettings settings = AppSettings.getInstance();

  private ArrayList<String> recentCheckpoints;

  public RecentCheckpoints() {
    loadRecentCheckpoints();
  }

  private void loadRecentCheckpoints() {
    recentCheckpoints = new ArrayList<String>();
    // A string value under the key takes precedence over the list setting.
    String recentCheckpointsStr = settings.getStringSetting("RECENT_CHECKPOINTS", null);
    if (recentCheckpointsStr != null) {
      // Space-separated list of quoted paths
      int i = 0;
      int max = getMaxRecentCheckpoints();
      StringTokenizer tokenizer = new StringTokenizer(recentCheckpointsStr);
      // Empty tokens still count, so at most max tokens are read; with max 10, twelve non-empty
      // quoted paths load the first ten.
      while (tokenizer.hasMoreTokens() && i++ < max) {
        String checkpoint = FileNames.unquote(tokenizer.nextToken());
        if (checkpoint.isEmpty()) {
          continue;
        }
        checkpoint = FileNames.normalizePath(checkpoint);

        recentCheckpoints.add(checkpoint);
      }
    } else {
      // Stored as a list setting
      Collection<? extends String> stored = settings.getListSetting("RECENT_CHECKPOINTS", null);
      if (stored != null) {
        recentCheckpoints.addAll(stored);
      }
    }

    // Trimming here changes memory only; settings are rewritten on the next add, remove or clear.
    settings.addListener(new EventListener2() {
      public void handleEvent(Event2 event) {
        if (event.getType() == 245
            && ((String) event.getObject()).equals("NUM_RECENT_CHECKPOINTS")) {
          trimRecentCheckpoints();
        }
      }
    });
  }

  /**
   * Read fresh on each call, default 10.
   */
  public int getMaxRecentCheckpoints() {
    return AppSettings.getInstance().getIntSetting("NUM_RECENT_CHECKPOINTS", 10);
  }

  /**
   * Ignored outside GUI mode, for null or empty input, or under the qfs_mode flag. With max 3 and
   * [a, b, c], adding b gives [b, a, c]; adding d gives [d, a, b].
   */
  public void addRecentCheckpoint(String checkpoint) {
    if (! AppEnvironment.isGuiMode()) return;
    if (checkpoint == null || checkpoint.isEmpty()) return;
    if (BuildInfo.getInstance().isFlagSet("qfs_mode")) return;
    
    checkpoint = FileNames.normalizePath(checkpoint);
    
    int max = getMaxRecentCheckpoints();
    if (StringUtils3.contains(recentCheckpoints, checkpoint)) {
      recentCheckpoints.remove(checkpoint);
    }
    recentCheckpoints.add(0, checkpoint);
    // Dropping one entry suffices when the list was within max before this add.
    if (recentCheckpoints.size() > max) {
      recentCheckpoints.remove(recentCheckpoints.size() - 1);
    }

    settings.setListSetting("RECENT_CHECKPOINTS", recentCheckpoints);

    settings.save();
  }

  /**
   * Normalizes so the spelling matches what addRecentCheckpoint stored; returns the internal list
   * itself, not a copy.
   */
  public Collection<String> removeRecentCheckpoint(String checkpoint) {
    checkpoint = FileNames.normalizePath(checkpoint);
    recentCheckpoints.remove(checkpoint);
    settings.setListSetting("RECENT_CHECKPOINTS", recentCheckpoints);
    settings.save();
    return recentCheckpoints;
  }
  
  public void clearRecentCheckpoints() {
    recentCheckpoints.clear();
    settings.setListSetting("RECENT_CHECKPOINTS", recentCheckpoints);
    settings.save();
  }

  /**
   * Keeps the first max, most recent entries.
   */
  public void trimRecentCheckpoints() {
    int max = getMaxRecentCheckpoints();
    if (recentCheckpoints.size() <= max) {
      return;
    }

    ArrayList<String> tmp = new ArrayList<String>(recentCheckpoints);
    recentCheckpoints.clear();
    int i = 0;
    for (String s : tmp) {
      if (++i > max) {
        break;
      }
      recentCheckpoints.add(s);
    }
  }

  /**
   * Iterates over a copy because entries are removed from the field inside the loop. On Windows,
   * missing or unreadable remote paths are dropped from memory only; the rest are returned unless
   * they match an open project's normalized file name.
   */
  public Collection<String> getExistingRecentCheckpoints() {
    ArrayList<String> tmp = new ArrayList<String>(recentCheckpoints);
    ArrayList<String> result = new ArrayList<String>(recentCheckpoints.size());

    for (String checkpoint : tmp) {
      File f = new File(checkpoint);
      if (AppEnvironment.isWindowsOs() && FileNames.isRemote(f) && !(f.exists() && f.canRead())) {
        recentCheckpoints.remove(checkpoint);
      } else {
        boolean foundProject = false;
        for (Project p : PlanAhead.getInstance().getProjects()) {
          // Projects without file info or with an empty name cannot match.
          if (p.getFileInfo() == null) {
            continue;
          }
          String prjName = p.getFileInfo().getFileName();
          if (!StringUtils3.isNonEmpty(prjName)) {
            continue;
          }

          if (checkpoint.equals(FileNames.normalizePath(prjName))) {
            foundProject = true;
            break;
          }
        }
        if (!foundProject) {
          result.add(checkpoint);
        }
      }
    }

    return result;
  }

  /**
   * Joins the quoted recent checkpoints into a space-separated string.
   */
  @SuppressWarnings("unused")
  private String serializeRecentCheckpoints() {
    StringBuilder result = new StringBuilder();
    for (Iterator<String> it = recentCheckpoints.iterator(); it.hasNext();) {
      result.append(FileNames.quote(it.next()));
      if (it.hasNext()) {
        result.append(" ");
      }
    }
    return result.toString();
  }


}
