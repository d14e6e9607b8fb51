package ui.data.chipscope;

import java.util.Iterator;
import java.util.List;

/** Walks the debug cores of a core set, in the order the engine made them. */
public class CoreIterator {

  private final Iterator<DebugCore> m_cores;

  public CoreIterator(List<DebugCore> cores) {
    m_cores = cores.iterator();
  }

  public boolean hasNext() {
    return m_cores.hasNext();
  }

  public DebugCore nextCore() {
    return m_cores.next();
  }
}
