package ui.data.experiment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ui.data.design.DesignFileSetManager;
import ui.project.Project;

/**
 * Where the run tables' columns find the source information of a project: each project's file-set
 * manager registers here while it lives, so a column can ask for the project's source sets and top
 * files without holding the manager itself.
 */
public class ColumnsFactory {

  private static final ColumnsFactory INSTANCE = new ColumnsFactory();

  private final Map<Long, DesignFileSetManager> m_managers = new ConcurrentHashMap<>();

  public static ColumnsFactory getInstance() {
    return INSTANCE;
  }

  public void register(Project project, DesignFileSetManager manager) {
    m_managers.put(project.getId(), manager);
  }

  /** Forgets a project's manager (only if it is still the registered one). */
  public void unregister(Project project, DesignFileSetManager manager) {
    m_managers.remove(project.getId(), manager);
  }

  /** The registered file-set manager of a project, or null. */
  public DesignFileSetManager getManager(Project project) {
    return project == null ? null : m_managers.get(project.getId());
  }
}
