package ui.views.interfaces;

/**
 * The pages of the IP packager, in their order, with the engine's message group of each (-1: the
 * page has no messages of its own). The Messages view shows a page's messages in a group named
 * after the page.
 */
public enum PackagerItem {
  IDENTIFICATION("Identification", 0),
  COMPATIBILITY("Compatibility", 1),
  FILE_GROUPS("File Groups", 2),
  CUSTOMIZATION_PARAMETERS("Customization Parameters", 3),
  PORTS_AND_INTERFACES("Ports and Interfaces", 4),
  ADDRESSING_AND_MEMORY("Addressing and Memory", 5),
  CUSTOMIZATION_GUI("Customization GUI", 6),
  REVIEW("Review and Package", -1);

  private final String m_label;
  private final int m_messageGroup;

  PackagerItem(String label, int messageGroup) {
    m_label = label;
    m_messageGroup = messageGroup;
  }

  public String getLabel() {
    return m_label;
  }

  /** The name of the page's message group. */
  public String getName() {
    return m_label;
  }

  public int getMessageGroup() {
    return m_messageGroup;
  }

  /** The page of a message group, or null. */
  public static PackagerItem find(long messageGroup) {
    for (PackagerItem item : values()) {
      if (item.m_messageGroup >= 0 && item.m_messageGroup == messageGroup) {
        return item;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return m_label;
  }
}
