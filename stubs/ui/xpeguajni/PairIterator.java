/*
 * Stand-in for the native GUI-callback interface's pair iterator (JNI class ui.xpeguajni.PairIterator):
 * walks the name/value pairs of one GuiCallback in the order they were added.
 */
package ui.xpeguajni;

import java.util.ArrayList;
import java.util.List;

public class PairIterator {

  private final List<StringPair> m_pairs;
  private int m_next;

  PairIterator(List<StringPair> pairs) {
    m_pairs = new ArrayList<>(pairs);
  }

  public boolean hasNext() {
    return m_next < m_pairs.size();
  }

  public StringPair nextPair() {
    return m_next < m_pairs.size() ? m_pairs.get(m_next++) : null;
  }
}
