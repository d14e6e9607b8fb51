/*
 * Stand-in for the native GUI-callback interface's groups (JNI class ui.xpeguajni.GuiCallbackGroups):
 * several GuiCallback pair lists, one per parameter group.
 */
package ui.xpeguajni;

import java.util.ArrayList;
import java.util.List;

public class GuiCallbackGroups {

  private final List<GuiCallback> m_groups = new ArrayList<>();

  public GuiCallbackGroups() {
  }

  public void add(GuiCallback group) {
    m_groups.add(group);
  }

  public int size() {
    return m_groups.size();
  }

  public GuiCallbackGroupIterator groupIterator() {
    return new GuiCallbackGroupIterator(m_groups);
  }
}
