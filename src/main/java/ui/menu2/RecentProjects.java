/*
 * Keeps a most-recent-first list of project paths in memory, mirrored into the RECENT_PROJECTS
 * setting. The constructor loads it once and registers a trim on NUM_RECENT_PROJECTS changes. Add,
 * remove and clear save the list. getExistingRecentProjects builds the menu's view, and
 * getLatestRecentProject takes its first entry.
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
import ui.utils.collections.ListUtils;
import ui.utils.files.FileNames;

public final class RecentProjects {
  private AppSettings settings = AppSettings.getInstance();

  private ArrayList<String> recentProjects;

  public RecentProjects() {
    loadRecentProjects();
  }

  private void loadRecentProjects() {
    recentProjects = new ArrayList<String>();
    // A string value under the key takes precedence over the list setting; loaded paths are not
    // normalized here.
    String recentProjectsStr = settings.getStringSetting("RECENT_PROJECTS", null);
    if (recentProjectsStr != null) {
      // Space-separated list of quoted paths
      int i = 0;
      int max = getMaxRecentProjects();
      StringTokenizer tokenizer = new StringTokenizer(recentProjectsStr);
      // Empty tokens still count, so at most max tokens are read.
      while (tokenizer.hasMoreTokens() && i++ < max) {
        String project = FileNames.unquote(tokenizer.nextToken());
        if (project.isEmpty()) {
          continue;
        }

        recentProjects.add(project);
      }
    } else {
      // Stored as a list setting
      recentProjects.addAll(settings.getListSetting("RECENT_PROJECTS", null));
    }

    // Trimming changes memory only; settings are rewritten on the next add, remove or clear.
    settings.addListener(new EventListener2() {
      public void handleEvent(Event2 event) {
        if (event.getType() == 245
            && ((String) event.getObject()).equals("NUM_RECENT_PROJECTS")) {
          trimRecentProjects();
        }
      }
    });
  }

  public int getMaxRecentProjects() {
    return AppSettings.getInstance().getIntSetting("NUM_RECENT_PROJECTS", 10);
  }

  /**
   * Ignored outside GUI mode, for null or empty input, or under the qfs_mode flag. With max 3 and
   * [a, b, c], adding b gives [b, a, c]; adding d gives [d, a, b].
   */
  public void addRecentProject(String project) {
    if (! AppEnvironment.isGuiMode()) return;
    if (project == null || project.isEmpty()) return;
    if (BuildInfo.getInstance().isFlagSet("qfs_mode")) return;
    
    project = FileNames.normalizePath(project);
    
    int max = getMaxRecentProjects();
    if (StringUtils3.contains(recentProjects, project)) {
      recentProjects.remove(project);
    }
    recentProjects.add(0, project);
    // Dropping one entry suffices when the list was within max before this add.
    if (recentProjects.size() > max) {
      recentProjects.remove(recentProjects.size() - 1);
    }

    settings.setListSetting("RECENT_PROJECTS", recentProjects);

    settings.save();
  }

  /**
   * Removes by exact string without normalizing; returns the internal list itself, not a copy.
   */
  public Collection<String> removeRecentProject(String project) {
    recentProjects.remove(project);
    settings.setListSetting("RECENT_PROJECTS", recentProjects);
    settings.save();
    return recentProjects;
  }

  public void clearRecentProjects() {
    recentProjects.clear();
    settings.setListSetting("RECENT_PROJECTS", recentProjects);
    settings.save();
  }

  public void trimRecentProjects() {
    int max = getMaxRecentProjects();
    if (recentProjects.size() <= max) {
      return;
    }

    ArrayList<String> tmp = new ArrayList<String>(recentProjects);
    recentProjects.clear();
    int i = 0;
    for (String s : tmp) {
      if (++i > max) {
        break;
      }
      recentProjects.add(s);
    }
  }

  /**
   * Returns the first existing project, or null when there is none; calling it can prune remote
   * entries as getExistingRecentProjects does.
   */
  public String getLatestRecentProject() {
    Collection<String> projects = getExistingRecentProjects();
    if (ListUtils.isEmpty(projects)) {
      return null;
    }
    return projects.iterator().next();
  }

  /**
   * Iterates over a copy because entries are removed from the field in the loop. On Windows,
   * missing or unreadable remote paths are dropped from memory by their stored form. Other entries
   * are returned, normalized and once each, unless they match a visible open project or lack an
   * xpr, tpr or lpr extension.
   */
  public Collection<String> getExistingRecentProjects() {
    ArrayList<String> tmp = new ArrayList<String>(recentProjects);
    ArrayList<String> result = new ArrayList<String>(recentProjects.size());

    for (String project : tmp) {
      String raw = project;
      project = FileNames.normalizePath(project);
      File f = new File(project);
      if (AppEnvironment.isWindowsOs() && FileNames.isRemote(f) && !(f.exists() && f.canRead())) {
        recentProjects.remove(raw);
      } else {
        boolean foundProject = false;
        for (Project p : PlanAhead.getInstance().getProjects()) {
          if (p.isHidden()) {
            continue;
          }
          String prjName = p.getFileName();
          if (!StringUtils3.isNonEmpty(prjName)) {
            continue;
          }
          if (project.equals(FileNames.normalizePath(prjName))) {
            foundProject = true;
            break;
          }
        }
        if (!foundProject) {
          boolean isXpr = "xpr".equals(FileNames.getExtension(project));
          boolean isTpr = "tpr".equals(FileNames.getExtension(project));
          boolean isLpr = "lpr".equals(FileNames.getExtension(project));
          // Entries with other extensions are skipped for display but stay in the stored list.
          if (!(isXpr || isTpr || isLpr)) {
            continue;
          }
          project = FileNames.normalizePath(project);
          if (!StringUtils3.contains(result, project)) {
            result.add(project);
          }
        }
      }
    }

    return result;
  }

  /**
   * Joins the quoted recent projects into a space-separated string.
   */
  @SuppressWarnings("unused")
  private String serializeRecentProjects() {
    StringBuilder result = new StringBuilder();
    for (Iterator<String> it = recentProjects.iterator(); it.hasNext();) {
      result.append(FileNames.quote(it.next()));
      if (it.hasNext()) {
        result.append(" ");
      }
    }
    return result.toString();
  }
}
