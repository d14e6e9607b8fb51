package ui.data.design;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list of file sets: either step by step (hasNext / nextFileSet) or, as an Iterable, with a
 * fresh iterator over the whole list each time.
 */
public class FileSetIterator implements Iterable<FileSet> {

  private final List<FileSet> m_sets;
  private int m_next;

  public FileSetIterator(List<FileSet> sets) {
    m_sets = sets;
  }

  public boolean hasNext() {
    return m_next < m_sets.size();
  }

  public FileSet nextFileSet() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_sets.get(m_next++);
  }

  public int size() {
    return m_sets.size();
  }

  @Override
  public Iterator<FileSet> iterator() {
    return m_sets.iterator();
  }
}
