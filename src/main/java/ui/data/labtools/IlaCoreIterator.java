package ui.data.labtools;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** Walks a list of logic-analyzer cores (a snapshot: cores found later are not walked). */
public class IlaCoreIterator {

  private final List<IlaCore> m_cores;
  private int m_next;

  public IlaCoreIterator(List<IlaCore> cores) {
    m_cores = cores == null ? new ArrayList<>() : new ArrayList<>(cores);
  }

  public boolean hasNext() {
    return m_next < m_cores.size();
  }

  public IlaCore nextCore() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return m_cores.get(m_next++);
  }
}
