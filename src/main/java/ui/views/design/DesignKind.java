package ui.views.design;

import ui.frmwork.resource.HResource;
import ui.project.DesignNode;
import ui.views.ViewCategory;

/**
 * The kinds of design a project window can show, each with its name in menus ("Close Synthesized
 * Design") and the engine design type it is opened from.
 */
public enum DesignKind implements ViewCategory {
  PROJECT_MANAGER("Project Manager", "Project", null),
  RTL_PLANNING("Elaborated Design", DesignNode.Kind.RTL),
  NETLIST_PLANNING("Synthesized Design", DesignNode.Kind.SYNTHESIZED),
  RESULTS_ANALYSIS("Implemented Design", DesignNode.Kind.IMPLEMENTED),
  IO_EMPTY_PLANNING("I/O Planning Design", DesignNode.Kind.NETLIST),
  CHECKPOINT("Checkpoint Design", DesignNode.Kind.CHECKPOINT),
  IP_INTEGRATOR("Block Design", null),
  SIMULATION("Simulation", null),
  PROGRAM_DEBUG("Hardware Manager", null);

  private final String m_label;
  private final String m_designName;
  private final DesignNode.Kind m_nodeKind;

  DesignKind(String designName, DesignNode.Kind nodeKind) {
    this(designName, designName, nodeKind);
  }

  /**
   * @param label the name in the flow navigator and window menus
   * @param designName the name in "Close/Save ..." menu items
   */
  DesignKind(String label, String designName, DesignNode.Kind nodeKind) {
    m_label = label;
    m_designName = designName;
    m_nodeKind = nodeKind;
  }

  /** The name in menus and titles, e.g. "Synthesized Design". */
  public String getDesignName() {
    return m_designName;
  }

  /** The engine design type this kind shows, or null for kinds that are not a netlist. */
  public DesignNode.Kind getNodeKind() {
    return m_nodeKind;
  }

  /** The kind that shows an open design: a simulation's node SIMULATION, else by its engine type, else NETLIST_PLANNING. */
  public static DesignKind forDesign(DesignNode node) {
    if (node == null) {
      return PROJECT_MANAGER;
    }
    if (node.getSimulationId() != 0) {
      return SIMULATION;
    }
    DesignNode.Kind k = node.getKind();
    for (DesignKind d : values()) {
      // a netlist design is the I/O planning design only in an I/O planning project (link_design elsewhere)
      if (d.m_nodeKind == k && (d != IO_EMPTY_PLANNING || node.getProject() != null
          && "IO_PLANNING".equalsIgnoreCase(node.getProject().getProperty("PROJECT_TYPE")))) {
        return d;
      }
    }
    return NETLIST_PLANNING;
  }

  @Override
  public String getName() {
    return m_label;
  }

  @Override
  public String getLabel() {
    return m_label;
  }

  @Override
  public String getCaption() {
    return m_label;
  }

  @Override
  public String getShortName() {
    return m_label;
  }

  @Override
  public HResource getResource() {
    return null;
  }

  @Override
  public boolean isHidden() {
    return this == PROJECT_MANAGER;
  }
}
