package ui.data.design;

import java.util.HashMap;
import java.util.Map;

import ui.project.Project;

/**
 * The file-set manager of each open project (one per project handle, made on first use). A manager
 * whose project has closed is cleaned up and replaced when its handle is asked for again.
 */
public final class FileSetManagers {

  private static final Map<Long, DesignFileSetManager> MANAGERS = new HashMap<>();

  private FileSetManagers() {
  }

  /** The manager of a project, made on first use; null for no project. */
  public static synchronized DesignFileSetManager get(Project project) {
    if (project == null) {
      return null;
    }
    DesignFileSetManager m = MANAGERS.get(project.getId());
    if (m != null && !m.getProject().isOpen() && project.isOpen()) {
      MANAGERS.remove(project.getId());
      m.cleanup();
      m = null;
    }
    if (m == null) {
      m = new DesignFileSetManager(project.getId(), project);
      MANAGERS.put(project.getId(), m);
      // The manager's update timer runs the pending graph update and its views' refresh; it
      // starts with the first runnable.
      DesignFileSetManager manager = m;
      m.addUpdateRunnable(() -> {
        manager.flushPending();
        manager.refreshTreeModels();
      });
    }
    return m;
  }

  /**
   * The manager of a project's parent project (PARENT_PROJECT: the parent's name or handle), null
   * when the project has none or the parent is not open.
   */
  public static DesignFileSetManager forParentOf(Project project) {
    String parent = project == null ? "" : project.getProperty("PARENT_PROJECT").trim();
    if (parent.isEmpty()) {
      return null;
    }
    engine.EngineObject p = engine.Engine.find(engine.ProjectCommands.KIND, parent);
    if (p == null && parent.matches("\\d+")) {
      p = engine.Engine.get(Long.parseLong(parent), engine.EngineObject.class);
    }
    if (p == null || p.handle() == project.getId()) {
      return null;
    }
    return get(new Project(p.handle()));
  }

  /** Cleans up and forgets the manager of a project (when it closes). */
  public static void remove(Project project) {
    DesignFileSetManager m;
    synchronized (FileSetManagers.class) {
      m = project == null ? null : MANAGERS.remove(project.getId());
    }
    if (m != null) {
      m.cleanup();
    }
  }
}
