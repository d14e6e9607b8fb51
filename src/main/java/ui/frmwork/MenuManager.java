package ui.frmwork;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Builds and refreshes the menus of the application's windows. The main menu bar registers what
 * it does for initialize (build), refresh (update enablement and names) and the update of a
 * recent-files list; until one registers, the windows have no menus.
 */
public class MenuManager {

  private final List<Runnable> m_builders = new CopyOnWriteArrayList<>();
  private final List<Runnable> m_refreshers = new CopyOnWriteArrayList<>();
  private final List<Consumer<String>> m_recentUpdaters = new CopyOnWriteArrayList<>();
  private volatile boolean m_initialized;
  private int m_refreshCount;

  /** Adds what builds a window's menus (run by initialize). */
  public synchronized void addBuilder(Runnable builder) {
    m_builders.add(builder);
    if (m_initialized) {
      builder.run();
    }
  }

  /** Adds what brings menus up to date (run by refresh). */
  public void addRefresher(Runnable refresher) {
    m_refreshers.add(refresher);
  }

  /** Adds what rebuilds a recent-items submenu, given the list's settings key. */
  public void addRecentListUpdater(Consumer<String> updater) {
    m_recentUpdaters.add(updater);
  }

  /** Builds the menus of every window (once). */
  public synchronized void initialize() {
    if (m_initialized) {
      return;
    }
    m_initialized = true;
    for (Runnable r : m_builders) {
      r.run();
    }
  }

  public boolean isInitialized() {
    return m_initialized;
  }

  /** Brings every menu up to date (enablement, names, recent lists). */
  public void refresh() {
    synchronized (this) {
      m_refreshCount++;
    }
    for (Runnable r : m_refreshers) {
      r.run();
    }
  }

  public synchronized int getRefreshCount() {
    return m_refreshCount;
  }

  /** Rebuilds the recent-items submenus of a list (e.g. FRANK_RECENT_FILES_LIST). */
  public void updateRecentList(String listKey) {
    for (Consumer<String> u : m_recentUpdaters) {
      u.accept(listKey);
    }
  }
}
