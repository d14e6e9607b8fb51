package ui.data.coregen;

import ui.project.Project;

/**
 * The IP generation settings of a project: whether generation is available (an open project with a
 * part) and whether IP output is limited to synthesis products (COREGEN_SYNTHESIS_ONLY).
 */
public class CoreGenSettings {

  private final Project m_project;

  public CoreGenSettings(Project project) {
    m_project = project;
  }

  public Project getProject() {
    return m_project;
  }

  /** The project is open and has a part to generate for. */
  public boolean isAvailable() {
    return m_project != null && m_project.isOpen() && !m_project.getPart().isEmpty();
  }

  /** Generated IP keeps only its synthesis products. */
  public boolean isSynthesisOnly() {
    String v = m_project == null ? "" : m_project.getProperty("COREGEN_SYNTHESIS_ONLY");
    return v.equals("1") || v.equalsIgnoreCase("true");
  }
}
