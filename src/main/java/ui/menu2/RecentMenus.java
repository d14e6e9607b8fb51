package ui.menu2;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JMenu;

import ui.MenuBarBase;
import ui.ProjectView;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.utils.AppEnvironment;

/**
 * One "Open Recent ..." submenu of the main menu bar as its listeners see it: the submenu that they
 * fill (filesItems / checkpointsItems, the same menu), the menu it sits in (checkpointsMenu), the
 * recent lists with what opens or clears them (recents()) and what opens a file (actions()).
 */
public final class RecentMenus {

  /** Recent lists are switched off in restricted mode or by the setting DISABLE_RECENT_LISTS. */
  public static final String DISABLED_KEY = "DISABLE_RECENT_LISTS";

  final RecentMenus menus = this;
  final JMenu filesItems;
  final JMenu checkpointsItems;
  final JMenu checkpointsMenu;
  private final MenuBarBase bar;
  private final Recents recents = new Recents();
  private final Actions actions = new Actions();

  public RecentMenus(MenuBarBase bar, JMenu items, JMenu parent) {
    this.bar = bar;
    this.filesItems = items;
    this.checkpointsItems = items;
    this.checkpointsMenu = parent;
  }

  public Recents recents() {
    return recents;
  }

  public Actions actions() {
    return actions;
  }

  /** The window runs a task (its project view is busy), or a background task runs. */
  public boolean isBusy() {
    return recents.isBusy();
  }

  public static boolean isRecentDisabled(Recents r) {
    return AppEnvironment.isRestrictedMode() || AppSettings.getInstance().getBoolean(DISABLED_KEY, false);
  }

  /** The lists can be used: the window has a project view and its project is not locked. */
  public static boolean isRecentAvailable(Recents r) {
    ProjectView pv = r.view();
    return pv != null && (pv.getProject() == null || !pv.isProjectLocked());
  }

  /**
   * The width that a submenu's items may take: the wanted width, less what would run off the
   * screen when the popup opens beside the component (at least 120 pixels).
   */
  public static int popupBounds(Component c, int width) {
    int room = popupRoom(c, width);
    return room < 0 ? Math.max(120, width + room) : width;
  }

  /**
   * The pixels between the right edge of a popup of this width opened at the component's left edge
   * and the right edge of the component's screen (negative: it would run off the screen); 0 when
   * the component is not shown.
   */
  static int popupRoom(Component c, int width) {
    try {
      GraphicsConfiguration gc = c.getGraphicsConfiguration();
      if (gc == null || !c.isShowing()) {
        return 0;
      }
      Rectangle screen = gc.getBounds();
      int x = c.getLocationOnScreen().x;
      return screen.width - (x - screen.x) - width;
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /** The recent lists of the window's menus and what they do. */
  public final class Recents {

    ProjectView view() {
      return bar.getWindow() instanceof ProjectView ? (ProjectView) bar.getWindow() : null;
    }

    public boolean isBusy() {
      ProjectView pv = view();
      return AppEnvironment.isBackgroundTask() || pv == null || pv.isBusy();
    }

    /** Opens a recent project (it moves to the top of the list). */
    public boolean openProject(String path) {
      ProjectView pv = view();
      return pv != null && FileCommands.OpenProject.open(pv, path);
    }

    public void clearRecentProjects() {
      RecentHistory.getInstance().getRecentProjects().clearRecentProjects();
    }

    public void clearRecentCheckpoints() {
      RecentHistory.getInstance().getRecentCheckpoints().clearRecentCheckpoints();
    }

    public void clearRecentFiles() {
      RecentHistory.getInstance().getRecentFiles().clearRecentFiles();
    }
  }

  /** Opening recent checkpoints and files. */
  public final class Actions {

    public boolean openCheckpoint(String path) {
      ProjectView pv = recents.view();
      return pv != null && FileCommands.OpenCheckpoint.open(pv, path);
    }

    /** Opens a file in the text editor and moves it to the top of the recent files. */
    public void openFile(String path) {
      File f = new File(path);
      AppContext.openFile(f);
      RecentHistory.getInstance().getRecentFiles().addRecentFile(f.getAbsolutePath());
    }
  }
}
