package ui.menu2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.frmwork.AppSettings;

/**
 * The histories that the start page and the File menu show: recent projects (RECENT_PROJECTS),
 * checkpoints (RECENT_CHECKPOINTS) and managed IP locations (RECENT_IP_LOCATIONS), most recent
 * first, only paths that still exist. Projects and checkpoints are the stores of the File menu
 * (RecentProjects, RecentCheckpoints); IP locations are kept here, capped by NUM_RECENT_IP_LOCATIONS
 * (default 10).
 */
public final class RecentHistory {

  public static final String IP_LOCATIONS_KEY = "RECENT_IP_LOCATIONS";

  private static RecentHistory instance;

  private RecentProjects projects;
  private RecentCheckpoints checkpoints;
  private RecentFiles files;

  private RecentHistory() {
  }

  public static synchronized RecentHistory getInstance() {
    if (instance == null) {
      instance = new RecentHistory();
    }
    return instance;
  }

  /** The project store (made on first use). */
  public synchronized RecentProjects getRecentProjects() {
    if (projects == null) {
      projects = new RecentProjects();
    }
    return projects;
  }

  public synchronized RecentCheckpoints getRecentCheckpoints() {
    if (checkpoints == null) {
      checkpoints = new RecentCheckpoints();
    }
    return checkpoints;
  }

  public synchronized RecentFiles getRecentFiles() {
    if (files == null) {
      files = new RecentFiles();
    }
    return files;
  }

  /** A snapshot of the recent project files. */
  public Collection<String> getProjectPaths() {
    return new ArrayList<>(getRecentProjects().getExistingRecentProjects());
  }

  public Collection<String> getCheckpointPaths() {
    return new ArrayList<>(getRecentCheckpoints().getExistingRecentCheckpoints());
  }

  public Collection<String> getIpLocationPaths() {
    return getRecentIpLocations();
  }

  /** The recent IP locations that still exist as folders. */
  public List<String> getRecentIpLocations() {
    List<String> out = new ArrayList<>();
    for (String p : AppSettings.getInstance().getListSetting(IP_LOCATIONS_KEY, null)) {
      if (!p.isEmpty() && new File(p).isDirectory() && !out.contains(p)) {
        out.add(p);
      }
    }
    return out;
  }

  /** Puts an IP location first in the history, keeping at most NUM_RECENT_IP_LOCATIONS. */
  public void addIpLocation(String path) {
    if (path == null || path.trim().isEmpty()) {
      return;
    }
    String p = new File(path).getAbsolutePath();
    AppSettings s = AppSettings.getInstance();
    List<String> list = s.getListSetting(IP_LOCATIONS_KEY, null);
    list.remove(p);
    list.add(0, p);
    int max = Math.max(1, s.getInt("NUM_RECENT_IP_LOCATIONS", 10));
    while (list.size() > max) {
      list.remove(list.size() - 1);
    }
    s.setListSetting(IP_LOCATIONS_KEY, list);
    s.save();
  }

  /** Empties the IP location history (saved at once, as the project and checkpoint histories are). */
  public void clearIpLocations() {
    AppSettings.getInstance().setListSetting(IP_LOCATIONS_KEY, new ArrayList<>());
    AppSettings.getInstance().save();
  }
}
