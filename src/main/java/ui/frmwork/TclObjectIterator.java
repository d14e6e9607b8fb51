/*
 * Walks a handle array from the start, wrapping each handle in a new TclObject each time
 * nextObject is called.
 */
package ui.frmwork;

import java.util.NoSuchElementException;

/** Walks the objects of a {@link TclObjectList}. */
public class TclObjectIterator {

  private final long[] m_handles;
  private int m_next;

  public TclObjectIterator(long[] handles) {
    // A null array walks as empty, so hasNext is false at once.
    m_handles = handles == null ? new long[0] : handles;
  }

  public boolean hasNext() {
    return m_next < m_handles.length;
  }

  public TclObject nextObject() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return new TclObject(m_handles[m_next++]);
  }
}
