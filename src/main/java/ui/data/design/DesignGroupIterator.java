package ui.data.design;

import java.util.ArrayList;
import java.util.List;

/** Goes once through the source groups (file sets) of a project, in the project's order. */
public class DesignGroupIterator {

  private final List<FileSet> m_groups;
  private int m_next;

  public DesignGroupIterator(List<FileSet> groups) {
    m_groups = new ArrayList<>(groups);
  }

  public boolean hasNext() {
    return m_next < m_groups.size();
  }

  public FileSet nextGroup() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return m_groups.get(m_next++);
  }
}
