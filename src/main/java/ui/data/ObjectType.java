package ui.data;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.Icons;
import ui.resource.PAResourceOtoP;

/**
 * The kinds of design objects that views show and select (cells, nets, ports, pins, pblocks, IP
 * parts, reports...). Each kind has a display name, the icon of the same name in {@link Icons}
 * when there is one, and the resource PASelectableType_NAME when there is one.
 */
public enum ObjectType implements ResourceBackedObject, iResourceComponent {
  BLOCK_CONTAINER_INST("Block Container"),
  BUS_NET("Net Bus"),
  CLOCK("Clock"),
  CONGESTION_REGION("Congestion Region"),
  CORE("IP"),
  CORE_IP_REPOSITORY("IP Repository"),
  DATAFLOW_PATH("Dataflow Path"),
  DEBUG_CHANNEL("Debug Channel"),
  DEBUG_CORE("Debug Core"),
  DEBUG_PORT("Debug Port"),
  DESIGN_GRAPH_NODE("Design Source"),
  EXP_NODE("Run Step"),
  EXP_RUN("Run"),
  FRANK_AI_ENGINE_GRAPH_REPORT("AI Engine Graph"),
  FRANK_AI_ENGINE_PLDEADLOCK_REPORT("PL Deadlock Report"),
  FRANK_AI_ENGINE_TRACE_REPORT("AI Engine Trace"),
  FRANK_FLEXML("Graph Compile Summary"),
  FRANK_FLEXML_FUSED_GRAPH_REPORT("Fused Graph"),
  FRANK_FLEXML_MAPPED_GRAPH_REPORT("Mapped Graph"),
  FRANK_FLEXML_ORG_GRAPH_REPORT("Original Graph"),
  FRANK_GUIDANCE_MET("Guidance Met"),
  FRANK_GUIDANCE_VIOLATION("Guidance Violation"),
  FRANK_HTML_FILE("HTML File"),
  FRANK_LINK_STRATEGY("Link Strategy"),
  FRANK_RUN_SUMMARY_REPORT("Run Summary"),
  FRANK_SOURCE_FILE("Source File"),
  FRANK_TEXT_FILE("Text File"),
  FRANK_UTILIZATION_REPORT("Utilization Report"),
  INSTANCE("Cell"),
  INSTANCE_PIN("Cell Pin"),
  IP_ADDRESS_BLOCK("Address Block"),
  IP_ADDRESS_SPACE("Address Space"),
  IP_BUS_DEFINITION("Interface Definition"),
  IP_BUS_INTERFACE("Bus Interface"),
  IP_MEMORY_MAP("Memory Map"),
  IP_PARAMETER("Parameter"),
  IP_PORT("Port"),
  IP_REGISTER("Register"),
  IP_SEGMENT("Segment"),
  IP_SUBSPACE_MAP("Subspace Map"),
  LINT_RULE("Lint Rule"),
  NET("Net"),
  NETLIST("Netlist"),
  NETS("Nets"),
  NET_PROXY("Net Proxy"),
  NET_SEGMENT("Net Segment"),
  NOC_TRAFFIC_NETS("NoC Traffic Paths"),
  NOC_TRAFFIC_PATH("NoC Connection"),
  NODE("Node"),
  NONE("None"),
  PATH("Path"),
  PATH_GROUP("Path Group"),
  PBLOCK("Pblock"),
  PBLOCK_RECT("Pblock Rectangle"),
  PORT("Port"),
  PRIMITIVES("Leaf Cells"),
  RPM("RPM"),
  RPM_GROUP("RPM Group"),
  RPM_SUBGROUP("RPM Subgroup"),
  SRC_FILE("Source File"),
  TILE("Tile"),
  TIMING_CELL("Timing Cell"),
  VIO("VIO"),
  VIOSPEC("VIO Spec"),
  XDC_COMMAND("XDC Command"),
  BUS_PORT("Bus Port"),
  BUS_PIN("Bus Pin"),
  PORT_BUS("Port Bus"),
  CLOCK_NETWORK("Clock Network"),
  TERMINAL("Terminal"),
  PHY_PORT("I/O Port"),
  PHY_PIN("Package Pin"),
  FLOORPLAN("Floorplan"),
  BUS_PATHS("Bus Paths"),
  INST_TERM("Cell Pin"),
  XILINX_CLOCK("Clock Region"),
  VORPLEX_TILE_INSTANCE("Vorplex Tile Instance"),
  VORPLEX_BEL_INSTANCE("Vorplex Bel Instance"),
  VORPLEX_MEGATILE_INSTANCE("Vorplex Megatile Instance"),
  VORPLEX_MUX_INSTANCE("Vorplex Mux Instance"),
  VORPLEX_SITE_INSTANCE("Vorplex Site Instance"),
  VORPLEX_HIER_INSTANCE("Vorplex Hier Instance"),
  VORPLEX_MEGATILE_PIN("Vorplex Megatile Pin"),
  VORPLEX_TILE_PIN("Vorplex Tile Pin"),
  VORPLEX_SITE_PIN("Vorplex Site Pin"),
  VORPLEX_BEL_PIN("Vorplex Bel Pin"),
  VORPLEX_HIER_PIN("Vorplex Hier Pin"),
  IO_BANK("I/O Bank"),
  BYTE_GROUP("Byte Group");

  private final String m_name;
  private HResource m_resource;
  private boolean m_resolved;

  ObjectType(String name) {
    m_name = name;
  }

  /** The display name, e.g. "Cell" for INSTANCE. */
  @Override
  public String getName() {
    return m_name;
  }

  /** The icon constant of this kind, or null when there is none. */
  public Icons getKind() {
    try {
      return Icons.valueOf(name());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** The icon of this kind, or null when there is none. */
  public Icon getIcon() {
    Icons k = getKind();
    return k == null ? null : k.getIcon();
  }

  /** The icon; when asked for one always, the default icon stands in for a missing one. */
  public Icon getIcon(boolean always) {
    Icon i = getIcon();
    return i != null || !always ? i : Icons.getDefault().getIcon();
  }

  @Override
  public Object getTypeKey() {
    return this;
  }

  @Override
  public synchronized HResource getResource() {
    if (!m_resolved) {
      m_resolved = true;
      if (m_resource == null) {
        try {
          m_resource = PAResourceOtoP.valueOf("PASelectableType_" + name());
        } catch (IllegalArgumentException e) {
          m_resource = null;
        }
      }
    }
    return m_resource;
  }

  @Override
  public synchronized void setResource(HResource resource) {
    m_resource = resource;
    m_resolved = true;
  }

  @Override
  public String toString() {
    return m_name;
  }
}
