package ui.frmwork;

import java.util.HashMap;

import javax.swing.Icon;

import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public enum GuiCommand implements CommandDescriptor {

  ;

  /** {@inheritDoc} */
  @Override
  public String getFullName() {
    // The full name depends on the current category, so it changes after setCategory. Searches
    // made after that must use the new name.
    return StandardCommand.qualifiedName(category, shortName);
  }

  /** {@inheritDoc} */
  @Override
  public String getDisplayName(boolean withPrefix) {
    // A short name that StringUtils3.hasText rejects gives an empty display name whatever the
    // prefix flag is. Labels and tooltips then start from an empty string.
    if (!StringUtils3.hasText(shortName)) {
      return "";
    } else if (withPrefix) {
      return StringUtils3.add(shortName);
    } else {
      return shortName;
    }
  }

  /** {@inheritDoc} */
  @Override
  public String getKey() {
    return m_key;
  }

  /** {@inheritDoc} */
  @Override
  public HResource getResource() {
    return m_resource;
  }

  /** {@inheritDoc} */
  @Override
  public String getDescription() {
    // A command built without a resource has an empty description rather than null. This lets
    // getTooltip pass it on without a check.
    return (m_resource == null ? "" : m_resource.getDescription());
  }

  /** {@inheritDoc} */
  @Override
  public String getLabel() {
    return getDisplayName(false);
  }

  /** {@inheritDoc} */
  @Override
  public String getTooltip() {
    // The tooltip uses the prefixed display name, while getLabel uses the bare one.
    return ToolTips.composeTip(getDisplayName(true), getKey(), getDescription());
  }

  /** {@inheritDoc} */
  @Override
  public Icon getIcon() {
    // Each icon getter looks the registry up again and returns null when no icon kind is
    // registered for this command.
    Icons iconKind = lookupIcon(this);
    return (iconKind == null) ? null : iconKind.getIcon();
  }

  /** {@inheritDoc} */
  @Override
  public Icons getIconKind() {
    return lookupIcon(this);
  }

  /** {@inheritDoc} */
  @Override
  public Icon getDisabledIcon() {
    Icons iconKind = lookupIcon(this);
    return (iconKind == null) ? null : iconKind.getDisabledIcon();
  }

  /** {@inheritDoc} */
  @Override
  public Icon getPressedIcon() {
    Icons iconKind = lookupIcon(this);
    return (iconKind == null) ? null : iconKind.getPressedIcon();
  }

  /**
   * Linear scan in declaration order; the first match wins and null means no match. A null
   * argument never equals a name, so it also yields null.
   */
  public static CommandDescriptor findByFullName(String fullName) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getFullName().equals(fullName)) { return cmd; }
    }
    return null;
  }

  /**
   * Matches the label, which is the display name without prefix. It is empty for every constant
   * whose short name has no text, so an empty name returns the first such constant.
   */
  public static CommandDescriptor findByName(String name) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getLabel().equals(name)) { return cmd; }
    }
    return null;
  }

  /**
   * Compares against the second constructor argument as stored in m_key.
   */
  public static CommandDescriptor findByKey(String key) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getKey().equals(key)) { return cmd; }
    }
    return null;
  }

  /**
   * Uses the resource's own equals, so two distinct resource objects that compare equal resolve to
   * the same command.
   */
  public static CommandDescriptor findByResource(HResource res) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getResource().equals(res)) { return cmd; }
    }
    return null;
  }

  /**
   * Unlike the find methods, an unknown name throws IllegalArgumentException instead of returning
   * null, and a null name throws NullPointerException.
   */
  public static GuiCommand parseName(String name) {
   return Enum.valueOf(GuiCommand.class, name);
  }

  /**
   * Enum constants are single shared instances. Changing the category here affects every holder of
   * this constant for the rest of the run, including findByFullName.
   */
  public void setCategory(CommandCategory category2) {
    this.category = category2;
  }

  private String shortName;
  /**
   * Only the three-argument constructor relies on this default. The field initializer runs before
   * the constructor body, so the four-argument form overwrites it.
   */
  private CommandCategory category = CommandCategory.OTHER;
  private String m_key;
  private HResource m_resource;

  /// ------- store a set of enums used as commands
  /// 1. command name
  /// 2. tooltip key
  /// 3. resource
  GuiCommand(CommandCategory category, String name, String tooltip,
      HResource resource) {
    this.category = category;
    this.shortName = name;
    this.m_key = tooltip;
    this.m_resource = resource;
  }

  GuiCommand(String name, String tooltip,
      HResource resource) {
    this.shortName = name;
    this.m_key = tooltip;
    this.m_resource = resource;
  }

  @Override
  public CommandCategory getCategory() {
    return category;
  }

  // -- Icon Kind registry for this enum type ---------------------------

  private static HashMap<CommandDescriptor, Icons> iconMap;

  /**
   * The registry is built on the first lookup, so icons cost nothing until a command is first
   * asked for one. The initial capacity of 2000 leaves room for far more entries than initIcons
   * adds, so loading avoids rehashing.
   */
  private static Icons lookupIcon(CommandDescriptor cmd) {
    if (iconMap == null) {
      iconMap = new HashMap<CommandDescriptor, Icons>(2000);
      initIcons();
    }
    // Keys are CommandDescriptor, so GuiCommand and StandardCommand entries share one map. Lookups
    // here only ever pass a GuiCommand.
    return iconMap.get(cmd);
  }

  /**
   * Callers outside this enum may add or replace entries for any descriptor. A later put for the
   * same command replaces the earlier icon kind.
   */
  public static void registerIcon(CommandDescriptor cmd, Icons iconKind) {
    iconMap.put(cmd, iconKind);
  }

  /**
   * Several commands deliberately share one icon kind, such as ADD or REFRESH. Registering the
   * same command twice keeps the last icon kind given.
   */
  private static void initIcons() {
    registerIcon(GuiCommand.SAVE_DESIGN, Icons.SAVE);
    registerIcon(GuiCommand.SAVE_CHECKPOINT, Icons.SAVE);
    registerIcon(GuiCommand.ADD_SOURCES, Icons.ADD);
    registerIcon(GuiCommand.ADD_EXISTING_IP, Icons.ADD);
    registerIcon(GuiCommand.OPEN_SRCS, Icons.OPEN);
    // StandardCommand entries are registered here as well, but getIcon on this enum never reads
    // them back. Only code that looks up those descriptors in the shared map would use them.
    registerIcon(StandardCommand.DELETE, Icons.DELETE);
    registerIcon(StandardCommand.UNDO, Icons.UNDO);
    registerIcon(StandardCommand.REDO, Icons.REDO);
    registerIcon(StandardCommand.COPY, Icons.COPY);
    registerIcon(StandardCommand.CUT, Icons.CUT);
    registerIcon(StandardCommand.PASTE, Icons.PASTE);
    registerIcon(StandardCommand.FIND, Icons.FIND);
    registerIcon(GuiCommand.FIND_IN_FILES, Icons.FIND_IN_FILES);
    registerIcon(StandardCommand.SAVE_FILE, Icons.SAVE);
    registerIcon(GuiCommand.ZOOM_IN, Icons.ZOOM_IN);
    registerIcon(GuiCommand.ZOOM_OUT, Icons.ZOOM_OUT);
    registerIcon(GuiCommand.ZOOM_FIT, Icons.ZOOM_FIT);
    registerIcon(GuiCommand.AUTO_FIT_SELECTION, Icons.AUTO_FIT_SELECTION);
    registerIcon(GuiCommand.FED_TOGGLE_ROUTING_RESOURCES, Icons.DEVICE_DETAILS);
    registerIcon(GuiCommand.PAN_LEFT, Icons.PAN_LEFT);
    registerIcon(GuiCommand.PAN_RIGHT, Icons.PAN_RIGHT);
    registerIcon(GuiCommand.SCHEMATIC, Icons.SCHEMATIC);
    registerIcon(GuiCommand.GENERATE_RTL_KERNEL, Icons.FRANK_KERNEL);
    registerIcon(GuiCommand.REPORT_CLOCK_NETWORKS, Icons.CLOCK_NETWORK);
    registerIcon(GuiCommand.TIMING_CONSTRAINTS_WIZARD, Icons.TIMING_CONSTRAINT_WIZARD);
    registerIcon(GuiCommand.DUP_REPORT_TIMING_SUMMARY, Icons.TIMING);
    registerIcon(GuiCommand.REPORT_TIMING_SUMMARY, Icons.TIMING);
    registerIcon(GuiCommand.CREATE_TIMING_CONSTRAINT, Icons.ADD);
    registerIcon(GuiCommand.MEMORY_BYTE_PLANNER, Icons.BYTE_GROUP_PARTIALLY_PLACED);
    registerIcon(GuiCommand.VORPLEX_FIND_DIALOG, Icons.FIND);
    registerIcon(GuiCommand.VORPLEX_GRAPHICS_DRAW_ALL, Icons.DEVICE);
    registerIcon(GuiCommand.VORPLEX_GRAPHICS_TRACE_MODE, Icons.SCHEMATIC);
    registerIcon(GuiCommand.VORPLEX_GRAPHICS_TRACE_PIN_UP, Icons.NET);
    registerIcon(GuiCommand.VORPLEX_GRAPHICS_TRACE_PIN_DOWN, Icons.NET);
    registerIcon(GuiCommand.PR_VERIFY, Icons.PR_VERIFY);
    registerIcon(GuiCommand.REPORT_METHODOLOGY, Icons.METHODOLOGY);
    registerIcon(GuiCommand.DESIGN_AHEAD, Icons.ADD);
    registerIcon(GuiCommand.DESIGN_AHEAD_SYNTH, Icons.ADD);
    registerIcon(GuiCommand.DESIGN_AHEAD_IMPL, Icons.ADD);
    registerIcon(GuiCommand.RUN_SYNTHESIS, Icons.RUN_SYNTHESIS);
    registerIcon(GuiCommand.RUN_IMPLEMENTATION, Icons.RUN);
    registerIcon(GuiCommand.RUN_NOC_COMPILER, Icons.RUN_NOC_COMPILER);
    registerIcon(GuiCommand.GOTO_LINTER, Icons.RUN_SYNTHESIS);
    registerIcon(GuiCommand.RUN_BITGEN, Icons.RUN_BITGEN);
    registerIcon(GuiCommand.GENERATE_DEVICE_IMAGE, Icons.RUN_BITGEN);
    registerIcon(GuiCommand.PROJECT_SETTINGS, Icons.PROJECT_SETTINGS);
    registerIcon(GuiCommand.GENERAL_SETTINGS, Icons.PROJECT_SETTINGS);
    registerIcon(GuiCommand.PROJECT_SUMMARY, Icons.DESIGN_SUMMARY);
    registerIcon(GuiCommand.SYNTHPARTITION_SETTINGS, Icons.PARTITION_INSTANCE);
    registerIcon(GuiCommand.IMPLPARTITION_SETTINGS, Icons.PARTITION_INSTANCE);
    registerIcon(GuiCommand.ECO_WRITE_BITSTREAM, Icons.RUN_BITGEN);
    registerIcon(GuiCommand.ECO_WRITE_PROBES, Icons.SAVE_STATS);
    registerIcon(GuiCommand.LANGUAGE_TEMPLATES, Icons.TEMPLATES);
    registerIcon(GuiCommand.TIMING_RESULTS_WINDOW, Icons.TIMING);
    registerIcon(GuiCommand.POWER_RESULTS_WINDOW, Icons.POWER_ESTIMATION);
    registerIcon(GuiCommand.CLOCK_UTILIZATION_RESULTS_WINDOW, Icons.CLOCK);
    registerIcon(GuiCommand.DFV_HIERARCHY_BROWSER_WINDOW, Icons.CLOCK);
    registerIcon(GuiCommand.METHODOLOGY_RESULTS_WINDOW, Icons.METHODOLOGY);
    registerIcon(GuiCommand.FIND_RESULTS_WINDOW, Icons.FIND);
    registerIcon(GuiCommand.FIND_IN_FILES_WINDOW, Icons.FIND_IN_FILES);
    registerIcon(GuiCommand.DEVICE_VIEW, Icons.DEVICE);
    registerIcon(GuiCommand.CREATE_HARDWARE_DASHBOARDS, Icons.DASHBOARD);
    registerIcon(GuiCommand.DEBUG_WINDOW, Icons.DEBUG_VIEW);
    registerIcon(GuiCommand.NEW_HARDWARE_DASHBOARD, Icons.ADD);
    registerIcon(GuiCommand.RESET_HARDWARE_DASHBOARDS, Icons.RELOAD);
    registerIcon(StandardCommand.UNSELECT_ALL, Icons.UNSELECT);
    registerIcon(GuiCommand.UNMARK_ALL, Icons.UNMARK);
    registerIcon(GuiCommand.MARK, Icons.MARK);
    registerIcon(GuiCommand.UNHIGHLIGHT_ALL, Icons.UNHIGHLIGHT);
    registerIcon(GuiCommand.HIDE_METRICS, Icons.HIDE_METRICS);
    registerIcon(GuiCommand.SELECT_AREA, Icons.SELECT_AREA);
    registerIcon(GuiCommand.DRAW_PBLOCK_MODE, Icons.ADD_PBLOCK);
    registerIcon(GuiCommand.ADD_NETS_MODE, Icons.ADD);
    registerIcon(GuiCommand.SHOW_INSTANCE_CONNECTIONS, Icons.AUTO_CONNECTIVITY_MODE);
    registerIcon(GuiCommand.SHOW_CLOCK_CONNECTIONS, Icons.AUTO_CONNECTIVITY_MODE);
    registerIcon(GuiCommand.SITE_CONST_MODE, Icons.ASSIGN_TO_SITE);
    registerIcon(GuiCommand.BEL_CONST_MODE, Icons.ASSIGN_TO_BEL);
    registerIcon(GuiCommand.SELECT_CLOCK_PATH, Icons.CLOCK);
    registerIcon(GuiCommand.SHOW_BUNDLE_NETS, Icons.BUNDLE);
    registerIcon(GuiCommand.FED_SHOW_FULLY_ROUTED_NETS, Icons.ROUTE);
    registerIcon(GuiCommand.FED_SHOW_UNROUTED_NETS, Icons.NET);
    registerIcon(GuiCommand.FED_SHOW_PARTIALLY_ROUTED_NETS, Icons.ROUTE);
    registerIcon(GuiCommand.FED_ENTER_ASSIGN_ROUTING_MODE, Icons.FED_MANUAL_ROUTING);
    registerIcon(GuiCommand.RESET_RUNS, Icons.RESET_RUN);
    registerIcon(GuiCommand.RESET_SYNTH_RUN, Icons.RESET_RUN);
    registerIcon(GuiCommand.RESET_IMPL_RUN, Icons.RESET_RUN);
    registerIcon(GuiCommand.RESET_RUN_TO_PREVIOUS_STEP, Icons.RUN_PREV);
    registerIcon(GuiCommand.LAUNCH_RUN_NEXT_STEP, Icons.RUN_NEXT);
    registerIcon(GuiCommand.LAUNCH_RUNS, Icons.RUN);
    registerIcon(GuiCommand.CREATE_PORT_INTERFACE, Icons.ADD);
    registerIcon(GuiCommand.CREATE_PORTS, Icons.ADD);
    registerIcon(GuiCommand.ASSIGN_DEBUG_NET, Icons.ASSIGN_DEBUG_NET);
    registerIcon(GuiCommand.DEBUG_WIZARD, Icons.DEBUG_WIZARD);
    registerIcon(GuiCommand.OPEN_WAVEFORM, Icons.OPEN);
    registerIcon(GuiCommand.SIMULATION_RELAUNCH, Icons.RELOAD);
    registerIcon(GuiCommand.CUSTOMIZE_RSB_BLOCK, Icons.CUSTOMIZE_IP);
    registerIcon(GuiCommand.SAVE_RSB_DESIGN, Icons.SAVE);
    registerIcon(GuiCommand.CREATE_BLOCK_DESIGN, Icons.ADD);
    registerIcon(GuiCommand.OPEN_BLOCK_DESIGN, Icons.OPEN);
    registerIcon(GuiCommand.AUTO_ASSIGN_ADDRESS, Icons.RSB_AUTO_ASSIGN_ADDRESS);
    registerIcon(GuiCommand.UNASSIGN_ADDRESS, Icons.RSB_AUTO_UNASSIGN_ADDRESS);
    registerIcon(GuiCommand.VALIDATE_RSB_DESIGN, Icons.RSB_VALIDATE_DESIGN);
    registerIcon(GuiCommand.OPEN_HIERARCHY_BLOCK, Icons.RSB_DIAGRAM);
    registerIcon(GuiCommand.OPEN_HIERARCHY_BLOCK_SIM, Icons.RSB_DIAGRAM);
    registerIcon(GuiCommand.AUTO_CONNECT_PORTS, Icons.RSB_AUTO_CONNECT_PORTS);
    registerIcon(GuiCommand.REGENERATE_LAYOUT, Icons.REFRESH);
    registerIcon(GuiCommand.EXPAND_ALL_RSB_BLOCK, Icons.EXPAND);
    registerIcon(GuiCommand.COLLAPSE_ALL_RSB_BLOCK, Icons.COLLAPSE);
    registerIcon(GuiCommand.EXPAND_RSB_BLOCK, Icons.CLEAN_UP_THIS_CODE);
    registerIcon(GuiCommand.OPEN_TIMING_SUMMARY, Icons.TIMING);
    registerIcon(GuiCommand.CORE_GEN, Icons.IP_CATALOG);
    registerIcon(GuiCommand.SHOW_HARD_IP_CONNECTIVITY, Icons.SHOW_HARD_IP_CONNECTIVITY);
    registerIcon(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS, Icons.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS);
    registerIcon(GuiCommand.HIDE_HARD_IP_CONNECTIVITY, Icons.HIDE_HARD_IP_CONNECTIVITY);
    registerIcon(GuiCommand.INTERFACES_VIEW, Icons.RSB_BLOCK_INTERFACE);
    registerIcon(GuiCommand.PACKAGER_ADD_FILE_GROUP, Icons.ADD);
    registerIcon(GuiCommand.PACKAGER_ADD_BUS_INTERFACE, Icons.ADD);
    registerIcon(GuiCommand.PACKAGER_AUTO_INFER_INTERFACE, Icons.RSB_BLOCK_INTERFACE);
    registerIcon(GuiCommand.PACKAGER_AUTO_INFER_INTERFACE, Icons.RSB_BLOCK_INTERFACE);
    registerIcon(GuiCommand.CUSTOMIZE_CORE, Icons.CUSTOMIZE_IP);
    registerIcon(GuiCommand.RECUSTOMIZE_CORE, Icons.CUSTOMIZE_IP);
    registerIcon(GuiCommand.SHOW_LICENSE_STATUS, Icons.LICENSE_STATUS);
    registerIcon(GuiCommand.SHOW_COMPATIBLE_FAMILIES, Icons.DEVICE);
    registerIcon(GuiCommand.UPDATE_IP_REPOSITORY, Icons.REFRESH);
    registerIcon(GuiCommand.POWER_ESTIMATION, Icons.POWER_ESTIMATION);
    registerIcon(GuiCommand.SET_TOP_NODE, Icons.TOP);
    registerIcon(GuiCommand.VIEW_PA_DEFAULT, Icons.LAYOUT);
    registerIcon(GuiCommand.IO_PLANNER_LAYOUT, Icons.LAYOUT);
    registerIcon(GuiCommand.FLOORPLANNER_LAYOUT, Icons.LAYOUT);
    registerIcon(GuiCommand.CLOSE_RTL_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.CLOSE_NETLIST_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.CLOSE_IMPL_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.CLOSE_IO_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.CLOSE_HARDWARE_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.CLOSE_IP_INTEGRATOR, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.ROUTE, Icons.ROUTE);
    registerIcon(GuiCommand.CLOSE_IMPL_DESIGN, Icons.CLOSE_DARK);
    registerIcon(GuiCommand.REFRESH_DEVICE, Icons.REFRESH);
    registerIcon(GuiCommand.REFRESH_SERVER, Icons.REFRESH);
    registerIcon(GuiCommand.REFRESH_TARGET, Icons.REFRESH);
    registerIcon(GuiCommand.AUTO_CONNECT_TARGET, Icons.AUTO_CONNECT_TARGET);
    registerIcon(GuiCommand.RUN_TRIGGER, Icons.RUN_TRIGGER);
    registerIcon(GuiCommand.TRIGGER_IMMEDIATE, Icons.RUN_TRIGGER_IMMEDIATE);
    registerIcon(GuiCommand.STOP_TRIGGER, Icons.STOP);
    registerIcon(GuiCommand.EXPORT_ILA_DATA, Icons.SAVE_STATS);
    registerIcon(GuiCommand.COMPILE_TSM, Icons.COMPILE_TSM);
    registerIcon(GuiCommand.MARK_DEBUG_NET, Icons.DEBUG_VIEW);
    registerIcon(GuiCommand.OPEN_HARDWARE_DASHBOARD, Icons.DASHBOARD);
    registerIcon(GuiCommand.REFRESH_SIO_OBJECTS, Icons.REFRESH);
    registerIcon(GuiCommand.RUN_SIO_SWEEP_OR_SCAN, Icons.RUN_HW_SIO_SCAN);
    registerIcon(GuiCommand.STOP_SIO_SWEEP_OR_SCAN, Icons.STOP);
    registerIcon(GuiCommand.DISPLAY_SIO_SCANS, Icons.HARDWARE_SIO_SCAN_PLOT);
    registerIcon(GuiCommand.WRITE_SIO_SCAN, Icons.SAVE_STATS);
    registerIcon(GuiCommand.READ_SIO_SCAN, Icons.IMPORT);
    registerIcon(GuiCommand.REFRESH_SYSMON, Icons.REFRESH);
    registerIcon(GuiCommand.REFRESH_HBM, Icons.REFRESH);
    registerIcon(GuiCommand.REFRESH_HBM_MC, Icons.REFRESH);
    registerIcon(GuiCommand.ADD_XVC_TARGET, Icons.HARDWARE_TARGET_XVC);
    registerIcon(GuiCommand.UPDATE_HIER, Icons.REFRESH);
    registerIcon(GuiCommand.SIMULATION_DEFAULT_WAVEFORM_WINDOW, Icons.WAVEFORM);
    registerIcon(GuiCommand.SIMULATION_LIVE_RESTART, Icons.SIM_RESTART);
    registerIcon(GuiCommand.SIMULATION_LIVE_RUN_ALL, Icons.SIM_RUN_ALL);
    registerIcon(GuiCommand.SIMULATION_LIVE_RUN_FOR_EDIT, Icons.SIM_RUN_FOR);
    registerIcon(GuiCommand.SIMULATION_LIVE_RUN_FOR_TIME, Icons.SIM_RUN_FOR);
    registerIcon(GuiCommand.SIMULATION_LIVE_STEP, Icons.SIM_STEP);
    registerIcon(GuiCommand.SIMULATION_LIVE_BREAK, Icons.SIM_BREAK);
    registerIcon(GuiCommand.SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS, Icons.DELETE);
    registerIcon(GuiCommand.LITE_IMPLEMENT, Icons.RUN);
    registerIcon(GuiCommand.LITE_IMPLEMENT_WITH_DEBUG, Icons.CLEAN_UP_THIS_CODE);
    registerIcon(GuiCommand.LITE_SETUP_HARDWARE, Icons.CLEAN_UP_THIS_CODE);
    registerIcon(GuiCommand.LITE_TOGGLE_BOARD_WINDOW, Icons.HARDWARE_TARGET);
  }

}
