package ui.project;

/** Walks the projects of a native project iterator. */
public class ProjectIterator {
  private final long m_iter;

  public ProjectIterator(long iter) {
    m_iter = iter;
  }

  public boolean hasNext() {
    return projecti.ProjectIter_hasNext(m_iter);
  }

  /** The next project, or null at the end. */
  public Project nextProject() {
    long h = projecti.ProjectIter_next(m_iter);
    return h == 0 ? null : new Project(h);
  }
}
