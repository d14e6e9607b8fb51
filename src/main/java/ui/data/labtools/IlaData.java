package ui.data.labtools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The logic-analyzer captures of a project's hardware session (uploaded from a core or imported
 * from a file), in the order they came. A capture of the name of one held replaces it.
 */
public class IlaData {

  private final List<IlaCapture> m_captures = new ArrayList<>();

  public synchronized List<IlaCapture> getCaptures() {
    return Collections.unmodifiableList(new ArrayList<>(m_captures));
  }

  public synchronized void addCapture(IlaCapture capture) {
    m_captures.removeIf(c -> c.getName().equals(capture.getName()));
    m_captures.add(capture);
  }

  public synchronized IlaCapture getCapture(String name) {
    for (IlaCapture c : m_captures) {
      if (c.getName().equals(name)) {
        return c;
      }
    }
    return null;
  }
}
