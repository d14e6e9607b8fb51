package ui.views;

/**
 * The side panes of a design window (the tabs next to the diagram of a block design). A pane's
 * title is its tab's text.
 */
public enum PaneId {
  FIND("Find"),
  SYSTEM_SIGNALS("Signals"),
  NOC_OBJECTS("NoC Objects"),
  PLATFORM_INTERFACES("Platform Interfaces"),
  NDPA_WINDOW("NoC Performance"),
  NOC_CONNECTIVITY("NoC Connectivity"),
  SYSTEM_HIERARCHY("Design"),
  SYSTEM_BOARD_COMPONENTS("Board");

  private final String m_title;

  PaneId(String title) {
    m_title = title;
  }

  public String getTitle() {
    return m_title;
  }

  @Override
  public String toString() {
    return m_title;
  }
}
