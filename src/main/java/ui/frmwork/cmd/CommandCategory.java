/*
 * Enumerates the categories that commands are grouped under, each carrying a display label and a
 * view id string. Constants built with the one-argument constructor get an empty view id, which
 * hasNoViewId reports.
 */
package ui.frmwork.cmd;

public enum CommandCategory {
  /** Top level window commands */
  TOOLS("Tools"),
  WINDOW("Window"),

  /** Command categories */
  FILE("File"),
  VIEW("View"),
  EDIT("Edit"),
  HELP("Help"),

  RUN("Run"),
  FLOW("Flow"),

  LAYOUT("Layout"),

  DEVELOPER_INTERNAL("Developer"),
  REPORTS("Reports"),

  /** Categories with a view id */
  PACKAGE("Package", "_package_view"),
  DEVICE("Device", "_device_view"),
  DESIGN_RUNS("Design Runs", "_explore_ahead"),
  SOURCES("Sources", "_source_view"),
  NETLIST("Netlist", "_netlist_view"),
  PROPERTIES("Properties", "_properties_view"),
  IO_PORTS("I/O Ports", "_signals_view"),
  SCHEMATIC("Schematic", "_schematic_view"),
  TEXT_EDITOR("Text Editor", "_editor"),
  DEBUG("Debug", "_chipscope_view"),
  IP_CATALOG("IP Catalog", "_ip_catalog"),
  IPI("IP Integrator", "_ip_integrator"),
  IPP("IP Packager", "_ip_packager"),
  ECO("ECO Navigator", "_eco_tools"),
  METRICS("Metrics", "_metric_view"),
  SIMULATION("Simulation", "_simulation_view"),
  HW_MANAGER("Hardware Manager", "_hardware_manager"),
  FLOW_NAV("Flow Navigator", "_flow_nav"),
  VIVADO_LITE_INTERNAL("Lite", "_lite"),

  /** Special: not associated with a shortcut/hot key */
  NO_SHORTCUT("No Shortcut", "_no_shortcut"),

  OTHER("Other", "_other");

  /**
   * Looks up by the exact constant name, such as IO_PORTS, not by the label. Enum.valueOf throws
   * IllegalArgumentException for an unknown name and NullPointerException for null.
   */
  public static CommandCategory fromConstantName(String constantName) {
    return CommandCategory.valueOf(CommandCategory.class, constantName);
  }
  
  private String label, viewId;
  
  /**
   * Delegates with an empty view id, so getViewId returns "" rather than null for these constants.
   */
  CommandCategory(String label) {
    this(label, "");
  }
  
  CommandCategory(String label, String viewId) {
    this.label = label;
    this.viewId = viewId;
  }
  
  public String getLabel() {
      return label;
  }
  
  public String getViewId() {
      return viewId;
  }
  
  public boolean hasNoViewId() {
      return viewId.isEmpty();
  }
  
  /**
   * Only DEVELOPER_INTERNAL and VIVADO_LITE_INTERNAL count as internal; NO_SHORTCUT and OTHER do
   * not.
   */
  public boolean isInternal() {
      return this.equals(CommandCategory.DEVELOPER_INTERNAL) || this.equals(CommandCategory.VIVADO_LITE_INTERNAL);
  }
}
