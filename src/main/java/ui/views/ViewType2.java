package ui.views;

import ui.frmwork.resource.HResource;

/**
 * The dockable views of the IDE's main window, with their display names and the pane where each
 * one opens.
 */
public enum ViewType2 implements ViewCategory {
  GETTING_STARTED("Getting Started", Pane.WORKSPACE),
  WORKSPACE("Workspace", Pane.WORKSPACE),
  FLOW_NAVIGATOR("Flow Navigator", Pane.NAVIGATOR),
  ECO_NAVIGATOR("ECO Navigator", Pane.NAVIGATOR),
  PROJECT_SUMMARY("Project Summary", Pane.WORKSPACE),
  CONSOLE("Tcl Console", Pane.RESULTS),
  MESSAGES("Messages", Pane.RESULTS),
  HIGHLIGHT("Highlight", Pane.RESULTS),
  MARK("Mark", Pane.RESULTS),
  NETLIST("Netlist", Pane.NAVIGATOR),
  PORTS("I/O Ports", Pane.RESULTS),
  TCL_OBJECT_VIEW("Properties", Pane.PROPERTIES),
  DEVICE("Device", Pane.WORKSPACE),
  CODE("Code", Pane.WORKSPACE),
  CORE_VIEW("IP Catalog", Pane.WORKSPACE),
  IP_PACKAGER_VIEW("Package IP", Pane.WORKSPACE),
  IP_STATUS_RESULTS("IP Status", Pane.RESULTS),
  LINTER("Linter", Pane.RESULTS),
  INTERFACES_VIEW("Interfaces", Pane.NAVIGATOR),
  HARD_IPS("Hard IPs", Pane.RESULTS),
  DDRMC("DDRMC", Pane.WORKSPACE),
  HARDWARE("Hardware", Pane.NAVIGATOR),
  SIMULATION_SCOPES("Scopes", Pane.NAVIGATOR),
  SYSTEM_BUILDER("Diagram", Pane.WORKSPACE),
  SYSTEM_HIERARCHY("Design", Pane.NAVIGATOR),
  SYSTEM_BOARD_COMPONENTS("Board", Pane.NAVIGATOR),
  ADDRESS_EDITOR("Address Editor", Pane.WORKSPACE),
  ADDRESS_MAP_HTML("Address Map", Pane.WORKSPACE),
  ISOLATION_EDITOR_HTML("Isolation Editor", Pane.WORKSPACE),
  PLATFORM_SETUP("Platform Setup", Pane.WORKSPACE),
  RSB_ADDR_PATH_GRAPH("Address Path", Pane.WORKSPACE),
  NOC_VIEW("NoC", Pane.WORKSPACE),
  NOC_CONNECTIVITY("NoC Connectivity", Pane.RESULTS),
  NOC_OBJECTS("NoC Objects", Pane.RESULTS),
  QOR_ASSESSMENTS_RESULTS("QoR Assessment", Pane.RESULTS),
  QOR_SUGGESTIONS_RESULTS("QoR Suggestions", Pane.RESULTS),
  UTILIZATION_HIERARCHICAL_RESULTS("Utilization", Pane.RESULTS),
  LOG("Log", Pane.RESULTS),
  /** The analyzer's summary tree: the open summaries and their report items. */
  SUMMARIES("Summaries", Pane.NAVIGATOR),
  /** Window > Sources: the project's source trees (ui.views.sources.SourcesView). */
  SOURCES("Sources", Pane.NAVIGATOR),
  /** Window > Debug: the debug cores of the open design (ui.views.debug.DebugView). */
  DEBUG("Debug", Pane.RESULTS);

  /** Where a view opens in the main window. */
  public enum Pane {
    /** The left column (flow navigator, netlist, hierarchies). */
    NAVIGATOR,
    /** The right column (properties). */
    PROPERTIES,
    /** The bottom row (console, messages, results). */
    RESULTS,
    /** The center (documents: start page, device, diagrams, code). */
    WORKSPACE
  }

  private final String m_name;
  private final Pane m_pane;

  ViewType2(String name, Pane pane) {
    m_name = name;
    m_pane = pane;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public String getTitle() {
    return m_name;
  }

  @Override
  public String getLabel() {
    return m_name;
  }

  @Override
  public String getCaption() {
    return m_name;
  }

  @Override
  public String getShortName() {
    return m_name;
  }

  @Override
  public HResource getResource() {
    return null;
  }

  @Override
  public boolean isHidden() {
    return false;
  }

  public Pane getPane() {
    return m_pane;
  }

  /** The type of a display name, or null. */
  public static ViewType2 findByName(String name) {
    for (ViewType2 t : values()) {
      if (t.m_name.equals(name)) {
        return t;
      }
    }
    return null;
  }
}
