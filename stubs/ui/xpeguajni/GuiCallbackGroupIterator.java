/*
 * Stand-in for the native GUI-callback interface's group iterator (JNI class
 * ui.xpeguajni.GuiCallbackGroupIterator): walks the groups of a GuiCallbackGroups.
 */
package ui.xpeguajni;

import java.util.ArrayList;
import java.util.List;

public class GuiCallbackGroupIterator {

  private final List<GuiCallback> m_groups;
  private int m_next;

  GuiCallbackGroupIterator(List<GuiCallback> groups) {
    m_groups = new ArrayList<>(groups);
  }

  public boolean hasNext() {
    return m_next < m_groups.size();
  }

  public GuiCallback nextGroup() {
    return m_next < m_groups.size() ? m_groups.get(m_next++) : null;
  }
}
