/*
 * Steps once through a list of design files, using a single cursor that hasNext and nextFile
 * share; next only hands off to nextFile, so both calls advance the same position.
 */
package ui.data.design;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks the files of a file set in the set's order. */
public class FileIterator implements Iterator<DesignFile> {

  private final List<DesignFile> m_files;
  /**
   * Index of the next file to return. It starts at 0 and only grows, so the walk cannot be
   * restarted.
   */
  private int m_next;

  public FileIterator(List<DesignFile> files) {
    m_files = files;
  }

  @Override
  public boolean hasNext() {
    return m_next < m_files.size();
  }

  public DesignFile nextFile() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_files.get(m_next++);
  }

  @Override
  public DesignFile next() {
    return nextFile();
  }
}
