package ui.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the analyzer's session: when it started and which items (report files) are open
 * in it, in opening order. The launcher keeps one for the program's life.
 */
public class SessionState {

  private final long m_startTime = System.currentTimeMillis();
  private final List<String> m_openItems = new ArrayList<>();

  public long getStartTime() {
    return m_startTime;
  }

  /** Records an item opened in the session (once). */
  public synchronized void addOpenItem(String path) {
    if (path != null && !m_openItems.contains(path)) {
      m_openItems.add(path);
    }
  }

  public synchronized void removeOpenItem(String path) {
    m_openItems.remove(path);
  }

  /** The items open in the session, oldest first. */
  public synchronized List<String> getOpenItems() {
    return new ArrayList<>(m_openItems);
  }
}
