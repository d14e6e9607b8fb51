/*
 * Defines the application's fixed set of GUI commands as enum constants, each holding a category,
 * a display label, a lookup key and a resource whose description feeds tooltips. The
 * CommandDescriptor accessors build labels, tooltips and descriptions from those four values.
 * Icons come from a static map that is filled lazily on the first icon lookup and can be extended
 * through registerIcon. The static finders scan every constant in declaration order and return the
 * first match by full name, label, key or resource, so that order decides which constant wins when
 * values repeat. Some labels are computed once during class initialization from other classes.
 */
package ui.frmwork;

import java.util.HashMap;
import javax.swing.Icon;

import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceCommand;
import ui.utils.AppEnvironment;
import ui.views.ProjectLayouts;
import ui.views.design.DesignKind;
import ui.views.ViewType2;
import ui.frmwork.cmd.StandardCommand;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

/**
 * Each constant is a JVM-wide singleton, so per-constant state such as the category changed by
 * setCategory is seen by every caller. Declaration order matters: values() returns constants in
 * that order and every find method returns the first hit. Inserting a new constant ahead of an
 * existing one with the same key, label or resource therefore changes which constant those lookups
 * return, without any error.
 */
public enum GuiCommand implements CommandDescriptor {

  // File Commands

  NEW_PROJECT(CommandCategory.FILE, "New Project...", "new_project", PAResourceCommand.PACommandNames_NEW_PROJECT),
  OPEN_PROJECT(CommandCategory.FILE, "Open Project...", "open_project", PAResourceCommand.PACommandNames_OPEN_PROJECT),
  OPEN_EXAMPLE_PROJECT(CommandCategory.FILE, "Open Example Project...", "open_example_project",
      PAResourceCommand.PACommandNames_OPEN_EXAMPLE_PROJECT),
  /**
   * Neither this constant nor SAVE_PROJECT_AS is passed to registerIcon in initIcons. For both of
   * them getIconKind, getIcon, getDisabledIcon and getPressedIcon return null unless some other
   * code registers an icon for them later through registerIcon.
   */
  SAVE_PROJECT(CommandCategory.FILE, "Save Project...", "save_project", PAResourceCommand.PACommandNames_SAVE_PROJECT),
  SAVE_PROJECT_AS(CommandCategory.FILE, "Save Project As...", "save_project_as",
      PAResourceCommand.PACommandNames_SAVE_PROJECT_AS),

  ARCHIVE_PROJECT(CommandCategory.FILE, "Archive Project...", "archive_project",
      PAResourceCommand.PACommandNames_ARCHIVE_PROJECT),
  CLOSE_PROJECT(CommandCategory.FILE, "Close Project", "close_project",
      PAResourceCommand.PACommandNames_CLOSE_PROJECT),

  OPEN_CHECKPOINT(CommandCategory.FILE, "Open Checkpoint...", "open_checkpoint",
      PAResourceCommand.PACommandNames_OPEN_CHECKPOINT),

  /**
   * initIcons registers the SAVE icon kind for this constant. SAVE_CHECKPOINT_AS just below has no
   * registration, so a menu that shows both gets an icon only for the plain save entry. Icons are
   * keyed by constant, not by label or resource.
   */
  SAVE_CHECKPOINT(CommandCategory.FILE, "Save Checkpoint", "save_checkpoint",
      PAResourceCommand.PACommandNames_SAVE_CHECKPOINT),
  SAVE_CHECKPOINT_AS(CommandCategory.FILE, "Save Checkpoint As...", "save_checkpoint_as",
      PAResourceCommand.PACommandNames_SAVE_CHECKPOINT_AS),

  WRITE_CHECKPOINT(CommandCategory.FILE, "Write Checkpoint...", "write_checkpoint",
      PAResourceCommand.PACommandNames_WRITE_CHECKPOINT),
  CLOSE_CHECKPOINT(CommandCategory.FILE, "Close Checkpoint", "close_checkpoint",
      PAResourceCommand.PACommandNames_CLOSE_CHECKPOINT),
  /**
   * The short name "Save Constraints" does not follow the constant name. findByName must be given
   * "Save Constraints" and parseName must be given "SAVE_DESIGN". Passing one form to the other
   * finder fails: findByName returns null, and parseName throws IllegalArgumentException.
   */
  SAVE_DESIGN(CommandCategory.FILE, "Save Constraints", "save_design", PAResourceCommand.PACommandNames_SAVE_DESIGN),
  /**
   * The short name ends with a space after the ellipsis, and getLabel returns the stored short
   * name without trimming. findByName("Save Constraints As...") without the trailing space
   * therefore returns null. Callers must pass the exact string, including the space.
   */
  SAVE_DESIGN_AS(CommandCategory.FILE, "Save Constraints As... ", "save_design_as",
      PAResourceCommand.PACommandNames_SAVE_DESIGN_AS),
  NEW_FILE(CommandCategory.FILE, "New File...", "new_file", PAResourceCommand.PACommandNames_NEW_FILE),
  OPEN_FILE(CommandCategory.FILE, "Open File...", "open_file", PAResourceCommand.PACommandNames_OPEN_FILE),

  OPEN_FILE_WITH(CommandCategory.FILE, "Open With", "open_file_with", PAResourceCommand.PACommandNames_OPEN_FILE_WITH),

  /**
   * Command to open the highlighted report in an interactive report viewer
   */
  OPEN_REPORT(CommandCategory.FILE, "Open Interactive Report...", "open_report",
      PAResourceCommand.PACommandNames_OPEN_REPORT),

  /**
   * The key "open_source_file" and the resource name both end in FILE, but the constant is
   * OPEN_SOURCE. parseName("OPEN_SOURCE_FILE") throws IllegalArgumentException, while
   * findByKey("open_source_file") returns this constant.
   */
  OPEN_SOURCE(CommandCategory.FILE, "Open Source File...", "open_source_file",
      PAResourceCommand.PACommandNames_OPEN_SOURCE_FILE),

  /**
   * Registered with the generic ADD icon kind, which many other constants also use, among them
   * ADD_EXISTING_IP, CREATE_TIMING_CONSTRAINT and the DESIGN_AHEAD variants. The icon map allows
   * one value for many keys, so reusing an icon kind needs no special handling.
   */
  ADD_SOURCES(CommandCategory.FILE, "Add Sources...", "add_sources",
      PAResourceCommand.PACommandNames_ADD_SOURCES),
  ADD_EXISTING_IP(CommandCategory.FILE, "Add Existing IP...", "add_existing_ip",
      PAResourceCommand.PACommandNames_ADD_EXISTING_IP),

  COPY_CONSTRAINTS_SET(CommandCategory.FILE, "Copy Constraints Set...", "copy_constraints_set",
      PAResourceCommand.PACommandNames_COPY_CONSTRAINT_SET),

  EDIT_CONSTRAINTS_SETS(CommandCategory.FILE, "Edit Constraints Sets...", "edit_constraint_sets",
      PAResourceCommand.PACommandNames_EDIT_CONSTRAINT_SETS),

  EDIT_SIMULATION_SETS(CommandCategory.FILE, "Edit Simulation Sets...", "edit_simulation_sets",
      PAResourceCommand.PACommandNames_EDIT_SIMULATION_SETS),

  IMPORT_PORTS(CommandCategory.FILE, "Import I/O Ports...", "import_csv_ports",
      PAResourceCommand.PACommandNames_IMPORT_PORTS),

  IMPORT_PLACEMENT(CommandCategory.FILE, "Import Placement...", "import_placement",
      PAResourceCommand.PACommandNames_IMPORT_PLACEMENT),

  IMPORT_PARTITION_SETTINGS(CommandCategory.FILE, "Import Partition Settings...", "import_partitions",
      PAResourceCommand.PACommandNames_IMPORT_PARTITIONS),

  IMPORT_SCHEMATIC(CommandCategory.FILE, "Import Schematic...", "import_schematic_file",
      PAResourceCommand.PACommandNames_IMPORT_SCHEMATIC),

  EXPORT_IBIS(CommandCategory.FILE, "Export IBIS Model...", "export_ibis",
      PAResourceCommand.PACommandNames_EXPORT_IBIS),
  EXPORT_NETLIST(CommandCategory.FILE, "Export Netlist...", "export_netlist",
      PAResourceCommand.PACommandNames_EXPORT_NETLIST),
  WRITE_PROJECT_TCL(CommandCategory.FILE, "Write Project Tcl...", "write_project_tcl",
      PAResourceCommand.PACommandNames_WRITE_PROJECT_TCL),
  EXPORT_CONSTRAINTS(CommandCategory.FILE, "Export Constraints...", "export_constraints",
      PAResourceCommand.PACommandNames_EXPORT_CONSTRAINTS),
  EXPORT_PBLOCKS(CommandCategory.FILE, "Export Pblocks...", "export_pblocks",
      PAResourceCommand.PACommandNames_EXPORT_PBLOCKS),
  EXPORT_HARDWARE(CommandCategory.FILE, "Export Hardware...", "export_hardware",
      PAResourceCommand.PACommandNames_EXPORT_HARDWARE),
  EXPORT_PLATFORM(CommandCategory.FILE, "Export Platform...", "export_platform",
      PAResourceCommand.PACommandNames_EXPORT_PLATFORM),
  // Flow Navigation commands
  EXPORT_PLATFORM_PRE_SYNTH(CommandCategory.FLOW_NAV, "Export Platform...", "export_platform_pre_synth",
      PAResourceCommand.PACommandNames_EXPORT_PLATFORM_PRE_SYNTH),
  /**
   * EXPORT_PLATFORM and the three FLOW_NAV platform exports share the short name "Export
   * Platform...". findByName with that label always returns EXPORT_PLATFORM because it is declared
   * first. Only the key, the resource, parseName or the category tells the pre-synth, post-synth
   * and post-impl variants apart.
   */
  EXPORT_PLATFORM_POST_SYNTH(CommandCategory.FLOW_NAV, "Export Platform...", "export_platform_post_synth",
      PAResourceCommand.PACommandNames_EXPORT_PLATFORM_POST_SYNTH),
  EXPORT_PLATFORM_POST_IMPL(CommandCategory.FLOW_NAV, "Export Platform...", "export_platform_post_impl",
      PAResourceCommand.PACommandNames_EXPORT_PLATFORM_POST_IMPL),
  EXPORT_LAB_EDITION(CommandCategory.FILE, "Export Lab Edition...", "export_lab_edition",
      PAResourceCommand.PACommandNames_EXPORT_LAB_EDITION),
  LAUNCH_HARDWARE(CommandCategory.FILE, "Launch SDK", "launch_hardware",
      PAResourceCommand.PACommandNames_LAUNCH_HARDWARE),
 
  EXPORT_PINOUT(CommandCategory.FILE, "Export I/O Ports...", "export_ports",
      PAResourceCommand.PACommandNames_EXPORT_PINOUT),
  EXPORT_BITSTREAM_FILE(CommandCategory.FILE, "Export Bitstream File...", "export_bitstream_file",
      PAResourceCommand.PACommandNames_EXPORT_BITSTREAM_FILES),
  EXPORT_SCHEMATIC(CommandCategory.FILE, "Export Schematic...", "export_schematic_file",
      PAResourceCommand.PACommandNames_EXPORT_SCHEMATIC),
  EXPORT_SIMULATION(CommandCategory.FILE, "Export Simulation...", "export_simulation_file",
      PAResourceCommand.PACommandNames_EXPORT_SIMULATION),

  PRINT(CommandCategory.FILE, "Print...", "print", PAResourceCommand.PACommandNames_PRINT),

  SET_PR_PROJECT(CommandCategory.FILE, "Set PR Project", "set_pr_project",
      PAResourceCommand.PACommandNames_SET_PR_PROJECT),

  EXIT(CommandCategory.FILE, "Exit", "exit", PAResourceCommand.PACommandNames_EXIT),
  VIEW_LOG_FILE(CommandCategory.FILE, "Open Log File", "view_log_file",
      PAResourceCommand.PACommandNames_VIEW_LOG_FILE),
  VIEW_JOURNAL_FILE(CommandCategory.FILE, "Open Journal File", "view_journal_file",
      PAResourceCommand.PACommandNames_VIEW_JOURNAL_FILE),


  /**
   * Commands for Sources
   */
  OPEN_SRCS(CommandCategory.SOURCES, "Open Selected Source Files", "open_src_file",
      PAResourceCommand.PACommandNames_OPEN_SRCS),
  SET_SRC_LIB(CommandCategory.SOURCES, "Set Library...", "set_src_lib",
      PAResourceCommand.PACommandNames_SET_SRC_LIB),
  SET_SRC_TYPE(CommandCategory.SOURCES, "Set File Type...", "set_src_type",
      PAResourceCommand.PACommandNames_SET_SRC_TYPE),
  SET_USED_IN_PROP(CommandCategory.SOURCES, "Set Used In...", "set_used_in_prop",
      PAResourceCommand.PACommandNames_SET_USED_IN_PROP),
  /**
   * initIcons gives this constant the REFRESH icon kind, the same one used by the hardware and
   * IP-catalog refresh commands. The automatic variant on the next line has no registered icon and
   * gets null from getIcon.
   */
  UPDATE_HIER(CommandCategory.SOURCES, "Refresh Hierarchy", "update_hier",
      PAResourceCommand.PACommandNames_UPDATE_HIER),
  /**
   * Unlike its SOURCES neighbours, this constant is declared with NO_SHORTCUT. getCategory reports
   * that value, and it is the category that getFullName passes to StandardCommand.qualifiedName. A
   * lookup with findByFullName must therefore be built from NO_SHORTCUT, not from SOURCES.
   */
  AUTO_UPDATE_HIER(CommandCategory.NO_SHORTCUT, "Hierarchy Update", "auto_update_hier",
      PAResourceCommand.PACommandNames_AUTO_UPDATE_HIER),
  SHOW_ALL_IP_HIER(CommandCategory.SOURCES, "Show All IP Hierarchy", "show_all_ip_hier",
      PAResourceCommand.PACommandNames_SHOW_ALL_IP_HIER),
  HIDE_ALL_IP_HIER(CommandCategory.SOURCES, "Hide All IP Hierarchy", "hide_all_ip_hier",
      PAResourceCommand.PACommandNames_HIDE_ALL_IP_HIER),
  SHOW_IP_HIER(CommandCategory.SOURCES, "Show IP Hierarchy", "show_ip_hier",
      PAResourceCommand.PACommandNames_SHOW_IP_HIER),
  HIDE_IP_HIER(CommandCategory.SOURCES, "Hide IP Hierarchy", "hide_ip_hier",
      PAResourceCommand.PACommandNames_HIDE_IP_HIER),
  CREATE_OUT_OF_CONTEXT_FILESET(CommandCategory.SOURCES, "Set as Out-of-Context for Synthesis...", "create_out_context_fileset",
      PAResourceCommand.PACommandNames_CREATE_OUT_OF_CONTEXT_FILESET),
  UNSET_OUT_OF_CONTEXT_FILESET(CommandCategory.SOURCES, "Unset Out-of-Context...", "unset_out_context_fileset",
      PAResourceCommand.PACommandNames_UNSET_OUT_OF_CONTEXT_FILESET),
   /**
    * The constant name SET_TOP_NODE, the key "set_as_top" and the label "Set as Top" all differ.
    * Each finder needs its own form. initIcons registers the TOP icon kind here, and
    * SET_TOP_MODULE on the next line has no icon.
    */
   SET_TOP_NODE(CommandCategory.SOURCES, "Set as Top", "set_as_top", PAResourceCommand.PACommandNames_SET_AS_TOP),
  SET_TOP_MODULE(CommandCategory.SOURCES, "Specify Top Module...", "set_top_module",
      PAResourceCommand.PACommandNames_SET_TOP_MODULE),
/**
   * Commands for Sources Catalog
   */
  MOVE_TO_SIM_SET(CommandCategory.SOURCES, "Move to Simulation Sources", "move_to_sim_set",
      PAResourceCommand.PACommandNames_MOVE_TO_SIM_SET),
  /**
   * MOVE_FROM_RECONFIG_MODULE, declared further down, uses the same short name "Move to Design
   * Sources". findByName with that label returns this constant, because it comes first in
   * declaration order.
   */
  MOVE_TO_DESIGN_SET(CommandCategory.SOURCES, "Move to Design Sources", "move_to_design_set",
      PAResourceCommand.PACommandNames_MOVE_TO_DESIGN_SET),
  SRC_ENABLE(CommandCategory.SOURCES, "Enable File", "src_enable",
      PAResourceCommand.PACommandNames_SRC_ENABLE),
  SRC_DISABLE(CommandCategory.SOURCES, "Disable File", "src_disable",
      PAResourceCommand.PACommandNames_SRC_DISABLE),
  SRC_REIMPORT(CommandCategory.SOURCES, "Re-copy File", "src_reimport",
      PAResourceCommand.PACommandNames_SRC_REIMPORT),
  SRC_REPLACE_FILE(CommandCategory.SOURCES, "Replace File...", "src_replace",
      PAResourceCommand.PACommandNames_SRC_REPLACE_FILE),
  SET_GLOBAL_INCLUDE(CommandCategory.SOURCES, "Set Global Include", "set_global_include",
      PAResourceCommand.PACommandNames_SET_GLOBAL_INCLUDE),
  CLEAR_GLOBAL_INCLUDE(CommandCategory.SOURCES, "Clear Global Include", "clear_global_include",
      PAResourceCommand.PACommandNames_CLEAR_GLOBAL_INCLUDE),
  IMPORT_ALL_SRCS(CommandCategory.SOURCES, "Copy All Files Into Project", "import_all_srcs",
      PAResourceCommand.PACommandNames_IMPORT_ALL_SRCS),
  IMPORT_SRC(CommandCategory.SOURCES, "Copy File Into Project", "import_src",
      PAResourceCommand.PACommandNames_IMPORT_SRC),
  ADD_INCLUDE_FILES(CommandCategory.SOURCES, "Scan and Add RTL Include Files", "add_include_files",
      PAResourceCommand.PACommandNames_ADD_INCLUDE_FILES),
  ADD_TO_PROJECT(CommandCategory.SOURCES, "Add File to Project", "add_to_project",
      PAResourceCommand.PACommandNames_ADD_TO_PROJECT),
  MOVE_TO_TOP(CommandCategory.SOURCES, "Move to Top", "move_to_top",
      PAResourceCommand.PACommandNames_MOVE_TO_TOP),
  MOVE_TO_BOTTOM(CommandCategory.SOURCES, "Move to Bottom", "move_to_bottom",
      PAResourceCommand.PACommandNames_MOVE_TO_BOTTOM),
  MOVE_TO_UP(CommandCategory.SOURCES, "Move Up", "move_to_up",
      PAResourceCommand.PACommandNames_MOVE_TO_UP),
  MOVE_TO_DOWN(CommandCategory.SOURCES, "Move Down", "move_to_down",
      PAResourceCommand.PACommandNames_MOVE_TO_DOWN),
  AUTO_FILE_ORDER(CommandCategory.SOURCES, "Auto Re-order Source Files", "auto_file_order",
      PAResourceCommand.PACommandNames_AUTO_FILE_ORDER),
  ADD_MODULE_TO_BD(CommandCategory.SOURCES, "Add Module to Block Design", "add_module_to_bd",
      PAResourceCommand.PACommandNames_ADD_MODULE_TO_BD),

  CREATE_PARTITION_DEFINITION(CommandCategory.SOURCES, "Create Partition Definition...",
      "create_partition_def", PAResourceCommand.PACommandNames_CREATE_PARTITION_DEFINITION),
  CREATE_RECONFIG_MODULE(CommandCategory.SOURCES, "Create Reconfigurable Module...",
      "create_reconfig_module",
      PAResourceCommand.PACommandNames_CREATE_RECONFIG_MODULE),

  /// commands under the Reconfigurable Modules folder
  MOVE_TO_RECONFIG_MODULE(CommandCategory.SOURCES, "Move to Reconfigurable Module...",
      "move_to_reconfigurable_module",
      PAResourceCommand.PACommandNames_MOVE_TO_RECONFIG_MODULE),
  /**
   * Its label repeats MOVE_TO_DESIGN_SET's, so findByName cannot reach this constant. Use
   * findByKey("move_from_reconfigurable_module"), findByResource or parseName when this specific
   * command is needed.
   */
  MOVE_FROM_RECONFIG_MODULE(CommandCategory.SOURCES, "Move to Design Sources",
      "move_from_reconfigurable_module",
      PAResourceCommand.PACommandNames_MOVE_FROM_RECONFIG_MODULE),
  ADD_RECONFIGURABLE_MODULE(CommandCategory.SOURCES, "Add Reconfigurable Module...",
      "add_reconfigurable_module",
      PAResourceCommand.PACommandNames_ADD_RECONFIGURABLE_MODULE),
  EDIT_RECONFIGURABLE_MODULE(CommandCategory.SOURCES, "Edit Reconfigurable Module...",
      "edit_reconfigurable_module",
      PAResourceCommand.PACommandNames_EDIT_RECONFIGURABLE_MODULE),
  /**
   * Commands for Edit
   */

  UNPLACE(CommandCategory.EDIT, "Unplace", "unplace",
      PAResourceCommand.PACommandNames_UNPLACE),


  /**
   * Registered with the FIND_IN_FILES icon kind. FIND_IN_FILES_WINDOW gets the same kind, so the
   * command and its results window show the same icon while staying separate keys in the map.
   */
  FIND_IN_FILES(CommandCategory.EDIT, "Find in Files...", "find_in_files",
      PAResourceCommand.PACommandNames_FIND_IN_FILES),

  REPLACE_IN_FILES(CommandCategory.EDIT, "Replace in Files...", "replace_in_files",
      PAResourceCommand.PACommandNames_REPLACE_IN_FILES),

  /**
   * Text Editor Commands
   */
  CHANGE_EDITOR_STYLE(CommandCategory.TEXT_EDITOR, "Change Font Style...", "change_editor_style",
      PAResourceCommand.PACommandNames_CHANGE_EDITOR_STYLE),
  EDITOR_FIND_USAGES(CommandCategory.TEXT_EDITOR, "Find Usages...", "editor_find_usages",
      PAResourceCommand.PACommandNames_EDITOR_FIND_USAGES),
  /**
   * GOTO_DEFINITION in the VIEW category also uses the short name "Go to Definition". Because this
   * TEXT_EDITOR constant is declared earlier, findByName("Go to Definition") returns it and never
   * reaches the VIEW one.
   */
  EDITOR_GO_TO_DEFINITION(CommandCategory.TEXT_EDITOR, "Go to Definition", "editor_go_to_definition",
      PAResourceCommand.PACommandNames_EDITOR_GO_TO_DEFINITION),
  /**
   * Commands for project tasks
   */
  GOTO_PROJECT_MANAGER(CommandCategory.NO_SHORTCUT, DesignKind.PROJECT_MANAGER.getLabel(), "project_setup_task",
      PAResourceCommand.PACommandNames_GOTO_PROJECT_MANAGER),
  /**
   * The label comes from DesignKind.PROGRAM_DEBUG.getLabel(), evaluated once when GuiCommand is
   * initialized. A later change to what DesignKind returns does not reach this constant.
   * Initializing GuiCommand also triggers initialization of DesignKind if it has not run yet.
   */
  GOTO_PROGRAM_DEBUG(CommandCategory.NO_SHORTCUT, DesignKind.PROGRAM_DEBUG.getLabel(), "program_debug_task",
      PAResourceCommand.PACommandNames_GOTO_PROGRAM_DEBUG),

  GOTO_QUICK_SYNTH(CommandCategory.NO_SHORTCUT, "Open Tech Mapped Design", "quick_synthesis_task",
      PAResourceCommand.PACommandNames_GOTO_QUICK_SYNTH),

  /**
   * The SHOW_*_DESIGN constants take DesignKind.getLabel() as their label, while the GOTO_*_DESIGN
   * constants further down build "Open " + getDesignName(). The two groups read different
   * DesignKind accessors, so their labels follow different sources even for the same design kind.
   */
  SHOW_RTL_DESIGN(CommandCategory.NO_SHORTCUT, DesignKind.RTL_PLANNING.getLabel(), "show_rtl_analysis_task",
      PAResourceCommand.PACommandNames_SHOW_RTL_DESIGN),
  SHOW_NETLIST_DESIGN(CommandCategory.NO_SHORTCUT, DesignKind.NETLIST_PLANNING.getLabel(), "show_netlist_planning_task",
      PAResourceCommand.PACommandNames_SHOW_NETLIST_DESIGN),
  SHOW_IMPLEMENTED_DESIGN(CommandCategory.NO_SHORTCUT, DesignKind.RESULTS_ANALYSIS.getLabel(), "show_results_analysis_task",
      PAResourceCommand.PACommandNames_SHOW_IMPLEMENTED_DESIGN),
  SHOW_IO_DESIGN(CommandCategory.NO_SHORTCUT, DesignKind.IO_EMPTY_PLANNING.getLabel(), "show_io_design_task",
      PAResourceCommand.PACommandNames_SHOW_IO_DESIGN_TASK),


  OPEN_IN_NEW_WINDOW_PROJECT(CommandCategory.FLOW_NAV, "Open Project in New Window", "open_in_new_window_pr",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_PR),
  OPEN_IN_NEW_WINDOW_RTL(CommandCategory.FLOW_NAV, "Open RTL in New Window", "open_in_new_window_rtl",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_RTL),
  OPEN_IN_NEW_WINDOW_IO(CommandCategory.FLOW_NAV, "Open IO in New Window", "open_in_new_window_io",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_IO),
  OPEN_IN_NEW_WINDOW_NETLIST(CommandCategory.FLOW_NAV, "Open Netlist in New Window", "open_in_new_window_netlist",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_NETLIST),
  OPEN_IN_NEW_WINDOW_IMPL(CommandCategory.FLOW_NAV, "Open Implementation in New Window", "open_in_new_window_impl",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_IMPL),
  OPEN_IN_NEW_WINDOW_PROGRAM(CommandCategory.FLOW_NAV, "Open Program in New Window", "open_in_new_window_pd",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_PD),
  OPEN_IN_NEW_WINDOW_SIMULATION(CommandCategory.FLOW_NAV, "Open Simulation in New Window", "open_in_new_window_sim",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_SIM),
  OPEN_IN_NEW_WINDOW_IPI(CommandCategory.FLOW_NAV, "Open IP Integrator in New Window", "open_in_new_window_ipi",
      PAResourceCommand.PACommandNames_OPEN_IN_NEW_WINDOW_IPI),

  /**
   * The label is the ProjectLayouts.DEFAULT_LAYOUT constant, read during GuiCommand
   * initialization. This constant and the two layout constants below all get the LAYOUT icon kind
   * in initIcons.
   */
  VIEW_PA_DEFAULT(CommandCategory.NO_SHORTCUT, ProjectLayouts.DEFAULT_LAYOUT, "view_layout_project_setup",
      PAResourceCommand.PACommandNames_VIEW_PROJECT_SETUP),
  /**
   * IO_PLANNER_LAYOUT and FLOORPLANNER_LAYOUT pass the same resource. findByResource with that
   * resource returns IO_PLANNER_LAYOUT, being first, and getDescription and the tooltip's
   * description part come out the same for both.
   */
  IO_PLANNER_LAYOUT(CommandCategory.NO_SHORTCUT, ProjectLayouts.IO_PLANNING_LAYOUT, "view_layout_io_rtl",
      PAResourceCommand.PACommandNames_VIEW_IO_RTL_PLANNING),
  FLOORPLANNER_LAYOUT(CommandCategory.NO_SHORTCUT, ProjectLayouts.FLOORPLANNING_LAYOUT, "view_layout_floorplan",
      PAResourceCommand.PACommandNames_VIEW_IO_RTL_PLANNING),
  /**
   * Uses the three-argument constructor, which leaves category at its field default
   * CommandCategory.OTHER. getCategory reports OTHER, and getFullName is built from OTHER plus the
   * short name.
   */
  AUTO_FIT_SELECTION("Auto-fit Selection", "auto_fit_selection",
      PAResourceCommand.PACommandNames_AUTO_FIT_SELECTION),

  /**
   * Command for Tools Commands
   */
  CREATE_TIMING_CONSTRAINT(CommandCategory.NO_SHORTCUT, "Create Timing Constraint...", "create_timing_constraint",
      PAResourceCommand.PACommandNames_CREATE_TIMING_CONSTRAINT),
  /**
   * This wizard is filed under TOOLS, while the XDC constraint constants after it use NO_SHORTCUT.
   * Its TIMING_CONSTRAINT_WIZARD icon kind is registered in initIcons. No XDC_* constant has an
   * icon.
   */
  TIMING_CONSTRAINTS_WIZARD(CommandCategory.TOOLS, "Constraints Wizard...", "timing_constraints_wizard",
      PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WIZARD),
  /**
   * All XDC_* constants here share NO_SHORTCUT as their category and have no registered icon, so
   * getIcon returns null for each. Each constant is still distinct in its label, key and, for
   * most, its resource.
   */
  XDC_CREATE_CLOCK(CommandCategory.NO_SHORTCUT, "Create Clock...", "xdc_create_clock",
      PAResourceCommand.PACommandNames_XDC_CREATE_CLOCK),
  XDC_CREATE_GENERATED_CLOCK(CommandCategory.NO_SHORTCUT, "Create Generated Clock...", "xdc_create_generated_clock",
      PAResourceCommand.PACommandNames_XDC_CREATE_GENERATED_CLOCK),
  XDC_CREATE_GENERATED_CLOCK_RENAME(CommandCategory.NO_SHORTCUT, "Rename Auto-Derived Clock...", "xdc_create_generated_clock_rename",
      PAResourceCommand.PACommandNames_XDC_CREATE_GENERATED_CLOCK_RENAME),
  XDC_SET_CLOCK_LATENCY(CommandCategory.NO_SHORTCUT, "Set Clock Latency...", "xdc_set_clock_latency",
      PAResourceCommand.PACommandNames_XDC_SET_CLOCK_LATENCY),
  XDC_SET_CLOCK_UNCERTAINTY(CommandCategory.NO_SHORTCUT, "Set Clock Uncertainty...", "xdc_set_clock_uncertainty",
      PAResourceCommand.PACommandNames_XDC_SET_CLOCK_UNCERTAINTY),
  XDC_SET_CLOCK_GROUPS(CommandCategory.NO_SHORTCUT, "Set Clock Groups...", "xdc_set_clock_groups",
      PAResourceCommand.PACommandNames_XDC_SET_CLOCK_GROUPS),
  XDC_SET_CLOCK_SENSE(CommandCategory.NO_SHORTCUT, "Set Clock Sense...", "xdc_set_clock_selse",
      PAResourceCommand.PACommandNames_XDC_SET_CLOCK_LATENCY),
  XDC_SET_INPUT_DELAY(CommandCategory.NO_SHORTCUT, "Set Input Delay...", "xdc_set_input_delay",
      PAResourceCommand.PACommandNames_XDC_SET_INPUT_DELAY),
  XDC_SET_OUTPUT_DELAY(CommandCategory.NO_SHORTCUT, "Set Output Delay...", "xdc_set_output_delay",
      PAResourceCommand.PACommandNames_XDC_SET_OUTPUT_DELAY),
  XDC_SET_DATA_CHECK(CommandCategory.NO_SHORTCUT, "Set Data Check...", "xdc_data_check",
      PAResourceCommand.PACommandNames_XDC_SET_DATA_CHECK),
  XDC_SET_CASE_ANALYSIS(CommandCategory.NO_SHORTCUT, "Set Case Analysis...", "xdc_set_case_analysis",
      PAResourceCommand.PACommandNames_XDC_SET_CASE_ANALYSIS),
  XDC_SET_FALSE_PATH(CommandCategory.NO_SHORTCUT, "Set False Path...", "xdc_set_false_path",
      PAResourceCommand.PACommandNames_XDC_SET_FALSE_PATH),
  XDC_SET_MULTICYCLE_PATH(CommandCategory.NO_SHORTCUT, "Set Multicycle Path...", "xdc_set_multicycle_path",
      PAResourceCommand.PACommandNames_XDC_SET_MULTICYCLE_PATH),
  XDC_SET_MAXIMUM_DELAY(CommandCategory.NO_SHORTCUT, "Set Maximum Delay...", "xdc_set_maximum_delay",
      PAResourceCommand.PACommandNames_XDC_SET_MAXIMUM_DELAY),
  XDC_SET_MINIMUM_DELAY(CommandCategory.NO_SHORTCUT, "Set Minimum Delay...", "xdc_set_minimum_delay",
      PAResourceCommand.PACommandNames_XDC_SET_MINIMUM_DELAY),
  XDC_GROUP_PATH(CommandCategory.NO_SHORTCUT, "Group Path...", "xdc_group_path",
      PAResourceCommand.PACommandNames_XDC_GROUP_PATH),
  XDC_SET_MAX_FANOUT(CommandCategory.NO_SHORTCUT, "Set Max Fanout...", "xdc_set_max_fanout",
      PAResourceCommand.PACommandNames_XDC_SET_MAX_FANOUT),
  XDC_SET_INPUT_JITTER(CommandCategory.NO_SHORTCUT, "Set Input Jitter...", "xdc_set_input_jitter",
      PAResourceCommand.PACommandNames_XDC_SET_INPUT_JITTER),
  XDC_SET_SYSTEM_JITTER(CommandCategory.NO_SHORTCUT, "Set System Jitter...", "xdc_set_system_jitter",
      PAResourceCommand.PACommandNames_XDC_SET_SYSTEM_JITTER),
  XDC_SET_EXTERNAL_DELAY(CommandCategory.NO_SHORTCUT, "Set External Delay...", "xdc_set_external_delay",
      PAResourceCommand.PACommandNames_XDC_SET_EXTERNAL_DELAY),
  XDC_SET_DISABLE_TIMING(CommandCategory.NO_SHORTCUT, "Set Disable Timing...", "xdc_set_disable_timing",
      PAResourceCommand.PACommandNames_XDC_SET_DISABLE_TIMING),
  XDC_SET_BUS_SKEW(CommandCategory.NO_SHORTCUT, "Set Bus Skew...", "xdc_set_bus_skew",
      PAResourceCommand.PACommandNames_XDC_SET_BUS_SKEW),
  XDC_SET_MAX_TIME_BORROW(CommandCategory.NO_SHORTCUT, "Set Max Time Borrow...", "xdc_set_max_time_borrow",
      PAResourceCommand.PACommandNames_XDC_SET_MAX_TIME_BORROW),

/** Command for Dynamic Function Exchange Commands
 */
  ENABLE_PARTIAL_RECONFIGURATION(CommandCategory.TOOLS, "Enable Dynamic Function eXchange...", "enable_partial_reconfig",
      PAResourceCommand.PACommandNames_ENABLE_PARTIAL_RECONFIGURATION),
  PARTIAL_RECONFIGURATION_WIZARD(CommandCategory.TOOLS, "Dynamic Function eXchange Wizard...", "partial_reconfiguration_wizard",
      PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_WIZARD),
  CREATE_PBLOCKS(CommandCategory.TOOLS, "Create Pblocks...", "create_pblocks",
      PAResourceCommand.PACommandNames_CREATE_PBLOCKS),
  AUTOCREATE_PBLOCKS(CommandCategory.TOOLS, "Auto-create Pblocks...", "autocreate_pblocks",
      PAResourceCommand.PACommandNames_AUTOCREATE_PBLOCKS),
  PLACE_PBLOCKS(CommandCategory.TOOLS, "Place Pblocks...", "place_pblocks",
      PAResourceCommand.PACommandNames_PLACE_PBLOCKS),

/**
   * Commands for Tools Commands
   */
  AUTOPLACE_PORTS(CommandCategory.TOOLS, "Autoplace I/O Ports...", "auotplace_ports",
      PAResourceCommand.PACommandNames_AUTOPLACE_PORTS),
  FIX_PORTS(CommandCategory.TOOLS, "Fix Ports", "fix_ports",
      PAResourceCommand.PACommandNames_FIX_PORTS),
  UNFIX_PORTS(CommandCategory.TOOLS, "Unfix Ports", "unfix_ports",
      PAResourceCommand.PACommandNames_UNFIX_PORTS),

  /**
   * Command for the feasibility commands
   */
  SET_PART_COMPATIBILITY(CommandCategory.TOOLS, "Set Part Compatibility...", "make_part_compatible",
      PAResourceCommand.PACommandNames_SET_PART_COMPATIBILITY),

  /**
   * Command for Memory Byte Planner
   */
  MEMORY_BYTE_PLANNER(CommandCategory.TOOLS, "Memory Byte Planner", "memory_byte_planner",
      PAResourceCommand.PACommandNames_MEMORY_BYTE_PLANNER),

  /**
   * Command for Edit Device Properties
   */
  CONFIG_BITSTREAM(CommandCategory.TOOLS, "Edit Device Properties...", "config_bitstream",
      PAResourceCommand.PACommandNames_CONFIG_BITSTREAM),

  /**
   * The key "clear_locs" does not match the label "Clear Placement..." or the constant name.
   * Tooltip text built by getTooltip shows this key through getKey, so the key, not the label, is
   * what findByKey needs.
   */
  CLEAR_PLACEMENT(CommandCategory.TOOLS, "Clear Placement...", "clear_locs",
      PAResourceCommand.PACommandNames_CLEAR_PLACEMENT),

  /**
   * Command for Schematic
   */
  SCHEMATIC(CommandCategory.TOOLS, "Schematic", "run_schematic",
      PAResourceCommand.PACommandNames_SCHEMATIC),

  /**
   * Command for Pin Selection
   */
  SHOW_CONNECTIVITY(CommandCategory.TOOLS, "Show Connectivity", "show_connectivity",
      PAResourceCommand.PACommandNames_SHOW_CONNECTIVITY),
  SHOW_HIERARCHY(CommandCategory.TOOLS, "Show Hierarchy", "show_hierarchy",
      PAResourceCommand.PACommandNames_SHOW_HIERARCHY),

  /**
   * Command for Vitis IDE Launch
   */
  LAUNCH_VITIS_IDE(CommandCategory.TOOLS, "Launch Vitis IDE", "launch_vitis_ide",
      PAResourceCommand.PACommandNames_LAUNCH_VITIS_IDE),

/**
   * Commands for Report Commands
   */

  RESOURCE_UTILIZATION(CommandCategory.REPORTS, "Report Utilization...", "resource_utilization",
      PAResourceCommand.PACommandNames_RESOURCE_UTILIZATION),

  /**
   * Command for Report Commands
   */

  REPORT_INCREMENTAL_REUSE(CommandCategory.REPORTS, "Report Incremental Reuse...", "incremental_reuse",
      PAResourceCommand.PACommandNames_INCREMENTAL_REUSE),

  REPORT_POWER_OPTIMIZATION(CommandCategory.REPORTS, "Report Power Optimization...", "report_power_optimization",
      PAResourceCommand.PACommandNames_REPORT_POWER_OPTIMIZATION),
  /**
   * Filed under TOOLS although it sits among REPORTS constants. Its category, not its position in
   * the list, decides what getCategory and getFullName return.
   */
  POWER_CONSTRAINTS_WIZARD(CommandCategory.TOOLS, "Power Constraints Advisor...", "power_constraints_wizard",
      PAResourceCommand.PACommandNames_POWER_CONSTRAINT_ADVISOR),

  REPORT_HIGH_FANOUT_NETS(CommandCategory.REPORTS, "Report High Fanout Nets...", "report_high_fanout_nets",
      PAResourceCommand.PACommandNames_REPORT_HIGH_FANOUT_NETS),

  REPORT_IO(CommandCategory.REPORTS, "Report IO...", "report_io",
      PAResourceCommand.PACommandNames_REPORT_IO),

  REPORT_DESIGN_ANALYSIS(CommandCategory.REPORTS, "Report Design Analysis...", "report_design_analysis",
      PAResourceCommand.PACommandNames_REPORT_DESIGN_ANALYSIS),

  REPORT_CLOCK_UTILIZATION(CommandCategory.REPORTS, "Report Clock Utilization...", "report_clock_utilization",
      PAResourceCommand.PACommandNames_REPORT_CLOCK_UTILIZATION),

  REPORT_QOR_SUGGESTIONS(CommandCategory.REPORTS, "Report QoR Suggestion...", "report_qor_suggestions",
      PAResourceCommand.PACommandNames_REPORT_QOR_SUGGESTIONS),

  REPORT_QOR_ASSESSMENTS(CommandCategory.REPORTS, "Report QoR Assessment...", "report_qor_assessment",
      PAResourceCommand.PACommandNames_REPORT_QOR_ASSESSMENT),

  /**
   * Command for Board Store
   */
  LAUNCH_XHUB_DOWNLOADER(CommandCategory.TOOLS, "Download Latest Boards...", "download_xhub",
      PAResourceCommand.PACommandNames_DOWNLOAD_LATEST_BOARDS),
  LAUNCH_XHUB_PROJECT_DOWNLOADER(CommandCategory.TOOLS, "Download Latest Example Projects...", "download_xhub_example_projects",
      PAResourceCommand.PACommandNames_DOWNLOAD_LATEST_EXAMPLE_DESIGNS),

  /**
   * Command for opening design run reports
   */
  OPEN_DESIGN_RUN_REPORTS(CommandCategory.NO_SHORTCUT, "Open Existing Design Run Reports", "open_design_run_reports",
      PAResourceCommand.PACommandNames_OPEN_DESIGN_RUN_REPORTS),
  OPEN_REPORT_POWER(CommandCategory.NO_SHORTCUT, "Open Existing Power Report", "open_power_report",
      PAResourceCommand.PACommandNames_OPEN_REPORT_POWER),
  OPEN_REPORT_DRC(CommandCategory.NO_SHORTCUT, "Open Existing DRC Report", "open_drc_report",
      PAResourceCommand.PACommandNames_OPEN_REPORT_DRC),

  /**
   * Registered with the RUN_NOC_COMPILER icon kind in initIcons. It is declared with NO_SHORTCUT,
   * unlike RUN_SYNTHESIS and RUN_IMPLEMENTATION, which are declared with FLOW.
   */
  RUN_NOC_COMPILER(CommandCategory.NO_SHORTCUT, "Run NoC Compiler", "run_noc_compiler",
      PAResourceCommand.PACommandNames_RUN_NOC_COMPILER),

/**
   * Commands for Timing Reports
   */
  REPORT_TIMING(CommandCategory.REPORTS, "Report Timing...", "report_timing",
      PAResourceCommand.PACommandNames_REPORT_TIMING),
  /**
   * initIcons registers TIMING for both this constant and DUP_REPORT_TIMING_SUMMARY, because the
   * icon map is keyed per constant and sharing key, label and resource does not share an icon.
   */
  REPORT_TIMING_SUMMARY(CommandCategory.REPORTS, "Report Timing Summary...", "report_timing_summary",
      PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY),
  CHECK_TIMING(CommandCategory.REPORTS, "Check Timing...", "check_timing",
      PAResourceCommand.PACommandNames_CHECK_TIMING),
  CONFIG_TIMING(CommandCategory.REPORTS, "Config Timing...", "config_timing",
      PAResourceCommand.PACommandNames_CONFIG_TIMING),
  REPORT_PULSE_WIDTH(CommandCategory.REPORTS, "Report Pulse Width...", "report_pulse_width",
      PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH),
  CREATE_HISTOGRAM(CommandCategory.REPORTS, "Create Slack Histogram...", "create_histogram",
      PAResourceCommand.PACommandNames_CREATE_HISTOGRAM),
  REPORT_CLOCK_INTERACTION(CommandCategory.REPORTS, "Report Clock Interaction...", "report_clock_interaction",
      PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION),
  REPORT_CDC(CommandCategory.REPORTS, "Report CDC...", "report_cdc",
      PAResourceCommand.PACommandNames_REPORT_CDC),
  REPORT_DATASHEET(CommandCategory.REPORTS, "Report Datasheet...", "report_datasheet",
      PAResourceCommand.PACommandNames_REPORT_DATASHEET),
  REPORT_BUS_SKEW(CommandCategory.REPORTS, "Report Bus Skew...", "report_bus_skew",
      PAResourceCommand.PACommandNames_REPORT_BUS_SKEW),
  REPORT_EXCEPTIONS(CommandCategory.REPORTS, "Report Exceptions...", "report_exceptions",
          PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS),
  GENERATE_REPORTS(CommandCategory.REPORTS, "Generate Reports", "generate_reports",
      PAResourceCommand.PACommandNames_GENERATE_REPORTS),
  /**
   * Also given the TIMING icon kind, the same one used by the two summary-report constants and by
   * TIMING_RESULTS_WINDOW.
   */
  OPEN_TIMING_SUMMARY(CommandCategory.NO_SHORTCUT, "Open Existing Timing Summary", "open_timing_summary",
      PAResourceCommand.PACommandNames_OPEN_TIMING_SUMMARY),
  /**
   * Registered with the CLOCK icon kind, shared with CLOCK_UTILIZATION_RESULTS_WINDOW.
   */
  SELECT_CLOCK_PATH(CommandCategory.NO_SHORTCUT, "Select Clock Paths when Timing Paths are selected", "select_clock_path",
      PAResourceCommand.PACommandNames_SELECT_CLOCK_PATH),

  // Duplicates of the Timing Report commands without shortcuts.
  DUP_REPORT_TIMING(CommandCategory.NO_SHORTCUT, "Report Timing...", "report_timing",
      PAResourceCommand.PACommandNames_REPORT_TIMING),
  /**
   * Each DUP_* constant repeats the label, key and resource of a REPORTS constant declared earlier
   * and differs only in its NO_SHORTCUT category. Because the originals come first,
   * findByKey("report_timing_summary"), findByName and findByResource all return the REPORTS
   * versions. A DUP_* constant is reached only through parseName, findByFullName or a direct
   * reference.
   */
  DUP_REPORT_TIMING_SUMMARY(CommandCategory.NO_SHORTCUT, "Report Timing Summary...", "report_timing_summary",
      PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY),
  DUP_CHECK_TIMING(CommandCategory.NO_SHORTCUT, "Check Timing...", "check_timing",
      PAResourceCommand.PACommandNames_CHECK_TIMING),
  DUP_REPORT_PULSE_WIDTH(CommandCategory.NO_SHORTCUT, "Report Pulse Width...", "report_pulse_width",
      PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH),
  DUP_CREATE_HISTOGRAM(CommandCategory.NO_SHORTCUT, "Create Slack Histogram...", "create_histogram",
      PAResourceCommand.PACommandNames_CREATE_HISTOGRAM),
  DUP_REPORT_CLOCK_INTERACTION(CommandCategory.NO_SHORTCUT, "Report Clock Interaction...", "report_clock_interaction",
      PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION),
  DUP_REPORT_CDC(CommandCategory.NO_SHORTCUT, "Report CDC...", "report_cdc",
      PAResourceCommand.PACommandNames_REPORT_CDC),
  DUP_REPORT_DATASHEET(CommandCategory.NO_SHORTCUT, "Report Datasheet...", "report_datasheet",
      PAResourceCommand.PACommandNames_REPORT_DATASHEET),
  DUP_REPORT_BUS_SKEW(CommandCategory.NO_SHORTCUT, "Report Bus Skew...", "report_bus_skew",
      PAResourceCommand.PACommandNames_REPORT_BUS_SKEW),
  DUP_REPORT_EXCEPTIONS(CommandCategory.NO_SHORTCUT, "Report Exceptions...", "report_exceptions",
          PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS),
  /**
   * Unlike the other DUP_* pairs, this one is declared before its REPORTS counterpart.
   * findByKey("report_clock_networks"), findByName("Report Clock Networks...") and findByResource
   * therefore return DUP_REPORT_CLOCK_NETWORKS here, not REPORT_CLOCK_NETWORKS.
   */
  DUP_REPORT_CLOCK_NETWORKS(CommandCategory.NO_SHORTCUT, "Report Clock Networks...", "report_clock_networks",
          PAResourceCommand.PACommandNames_REPORT_CLOCK_NETWORKS),
  /**
   * initIcons registers CLOCK_NETWORK only for this constant. The DUP_REPORT_CLOCK_NETWORKS entry
   * above, which wins the finder lookups, gets null from getIcon.
   */
  REPORT_CLOCK_NETWORKS(CommandCategory.REPORTS, "Report Clock Networks...", "report_clock_networks",
          PAResourceCommand.PACommandNames_REPORT_CLOCK_NETWORKS),

  /**
   * Filed under TOOLS even though it sits among the timing constants, and its label "Reset
   * Timing..." is not shared with any other constant.
   */
  RESET_TIMING(CommandCategory.TOOLS, "Reset Timing...", "reset_timing",
               PAResourceCommand.PACommandNames_RESET_TIMING),

  /**
   * Like AUTO_FIT_SELECTION, this uses the three-argument constructor and so keeps category
   * CommandCategory.OTHER from the field initializer.
   */
  OPEN_LAYER_CONTROL("Open Layer Control", "open_layer_control",
      PAResourceCommand.PACommandNames_OPEN_LAYER_CONTROL),


  /**
   * Commands for Methodology Reports
   */
  REPORT_METHODOLOGY(CommandCategory.REPORTS, "Report Methodology...", "report_methodology",
      PAResourceCommand.PACommandNames_REPORT_METHODOLOGY),
  /**
   * REPORT_DRC and OPEN_REPORT_DRC have different labels, keys and resources, so each finder
   * returns a distinct constant for them.
   */
  REPORT_DRC(CommandCategory.REPORTS, "Report DRC...", "report_drc",
      PAResourceCommand.PACommandNames_REPORT_DRC),

  /**
   * Migrates a Pin Planning design to RTL
   */
  PIN_PLANNING_2_RTL(CommandCategory.FILE, "Migrate to RTL...", "pin_planning_2_rtl",
      PAResourceCommand.PACommandNames_PIN_PLANNING_2_RTL),

  ELF_FILE_ASSOCIATION(CommandCategory.TOOLS, "Associate ELF Files...", "elf_file_association",
      PAResourceCommand.PACommandNames_ELF_FILE_ASSOCIATION),

  /**
   * The label reads "Report Noise..." while the key is "run_wasso" and the resource is RUN_NOISE.
   * findByKey needs "run_wasso" exactly.
   */
  RUN_NOISE(CommandCategory.REPORTS, "Report Noise...", "run_wasso",
      PAResourceCommand.PACommandNames_RUN_NOISE),

  /**
   * PROJECT_SETTINGS and GENERAL_SETTINGS both get the PROJECT_SETTINGS icon kind in initIcons.
   * Their labels and keys differ, so finders keep them apart.
   */
  PROJECT_SETTINGS(CommandCategory.TOOLS, "Project Settings...", "project_settings",
      PAResourceCommand.PACommandNames_PROJECT_SETTINGS),

  GENERAL_SETTINGS(CommandCategory.TOOLS, "General Project Settings...", "general_project_settings",
      PAResourceCommand.PACommandNames_GENERAL_SETTINGS),

  /**
   * Registered with RUN_SYNTHESIS. GOTO_LINTER is given the same icon kind, while
   * RUN_IMPLEMENTATION uses RUN.
   */
  RUN_SYNTHESIS(CommandCategory.FLOW, "Run Synthesis", "run_synthesis",
      PAResourceCommand.PACommandNames_RUN_SYNTHESIS),
  RUN_IMPLEMENTATION(CommandCategory.FLOW, "Run Implementation", "run_implementation",
      PAResourceCommand.PACommandNames_RUN_IMPLEMENTATION),
  /**
   * RUN_BITGEN is the icon kind for this constant, GENERATE_DEVICE_IMAGE and ECO_WRITE_BITSTREAM.
   * Its label "Generate Bitstream" is also used by ECO_WRITE_BITSTREAM, and findByName returns
   * this earlier constant.
   */
  RUN_BITGEN(CommandCategory.FLOW, "Generate Bitstream", "run_bitstream",
      PAResourceCommand.PACommandNames_RUN_BITGEN),
  /**
   * ECO_WRITE_DEVICE_IMAGE repeats the label "Generate Device Image", so findByName with that
   * label returns this constant. GENERATE_DEVICE_IMAGE_IDR differs by two trailing spaces.
   */
  GENERATE_DEVICE_IMAGE(CommandCategory.FLOW, "Generate Device Image", "write_device_image",
		  PAResourceCommand.PACommandNames_GENERATE_DEVICE_IMAGE),
  ELABORATION_SETTINGS(CommandCategory.FLOW, "Elaboration Settings...", "elaboration_settings",
      PAResourceCommand.PACommandNames_ELABORATION_SETTINGS),
  SYNTH_SETTINGS(CommandCategory.FLOW, "Synthesis Settings...", "synthesis_settings",
      PAResourceCommand.PACommandNames_SYNTH_SETTINGS),
  IMPL_SETTINGS(CommandCategory.FLOW, "Implementation Settings...", "implementation_settings",
      PAResourceCommand.PACommandNames_IMPL_SETTINGS),
  BITSTREAM_SETTINGS(CommandCategory.FLOW, "Bitstream Settings...", "bitgen_settings",
      PAResourceCommand.PACommandNames_BITSTREAM_SETTINGS),

  GENERATE_DEVICE_IMAGE_SETTINGS(CommandCategory.FLOW, "Generate Device Image Settings...", "wdi_settings",
		  PAResourceCommand.PACommandNames_GENERATE_DEVICE_IMAGE_SETTINGS),

  /**
   * The label "Create Runs..." and the key "design_ahead" share no wording. The SYNTH and IMPL
   * variants further down use labels with trailing spaces, so the three labels stay distinct. All
   * three are registered with ADD.
   */
  DESIGN_AHEAD(CommandCategory.FLOW, "Create Runs...", "design_ahead",
      PAResourceCommand.PACommandNames_DESIGN_AHEAD),

  /**
   * Registered with its own icon kind in initIcons. It has no other constant sharing its label,
   * key or resource.
   */
  GENERATE_RTL_KERNEL(CommandCategory.FLOW, "Generate RTL Kernel...", "generate_rtl_kernel",
      PAResourceCommand.PACommandNames_GENERATE_RTL_KERNEL),

  UPDATE_RUNS_WITH_SOFTWARE_ONLY_PARAMS(CommandCategory.FLOW, "IP Parameter Update...", "update_runs_with_sw_only_params",
      PAResourceCommand.PACommandNames_UPDATE_RUNS_WITH_SW_ONLY_PARAMS),
  /**
   * SYNTHPARTITION_SETTINGS and IMPLPARTITION_SETTINGS share the label "Specify Partitions... ",
   * with one trailing space, and the same resource. findByName and findByResource return this
   * constant, and both get PARTITION_INSTANCE as their icon.
   */
  SYNTHPARTITION_SETTINGS(CommandCategory.NO_SHORTCUT, "Specify Partitions... ",
      "configure_synthpartition", PAResourceCommand.PACommandNames_PARTITION_SETTINGS),
  /**
   * Reachable by findByKey("configure_implpartition") or parseName only, because the earlier
   * synthesis constant captures both the label and the resource lookups.
   */
  IMPLPARTITION_SETTINGS(CommandCategory.NO_SHORTCUT, "Specify Partitions... ",
      "configure_implpartition", PAResourceCommand.PACommandNames_PARTITION_SETTINGS),

  /**
   * Flow Navigator commands - SHORT cuts
   */

  GOTO_RTL_DESIGN(CommandCategory.NO_SHORTCUT, "Open " + DesignKind.RTL_PLANNING.getDesignName(), "rtl_analysis_task",
      PAResourceCommand.PACommandNames_GOTO_RTL_DESIGN),
  /**
   * Declared with NO_SHORTCUT and a fixed label, unlike the neighbouring GOTO_*_DESIGN constants,
   * whose labels are built from DesignKind during class initialization.
   */
  GOTO_DATAFLOW_DESIGN(CommandCategory.NO_SHORTCUT, "Open Dataflow Design", "show_dataflow_viewer",
	      PAResourceCommand.PACommandNames_GOTO_DATAFLOW_DESIGN),

  /**
   * The constant name says GOTO but the label is "Run Linter" and the resource is RUN_LINTER.
   * findByName("Run Linter") finds it, and parseName needs "GOTO_LINTER".
   */
  GOTO_LINTER(CommandCategory.NO_SHORTCUT, "Run Linter", "rtl_linter_task",
      PAResourceCommand.PACommandNames_RUN_LINTER),
  /**
   * "Open " is concatenated with DesignKind.NETLIST_PLANNING.getDesignName() once, while the enum
   * is initialized. The resulting label is fixed for the life of the class and is what findByName
   * compares against.
   */
  GOTO_NETLIST_DESIGN(CommandCategory.NO_SHORTCUT, "Open " + DesignKind.NETLIST_PLANNING.getDesignName(),
      "netlist_planning_task",
      PAResourceCommand.PACommandNames_GOTO_NETLIST_DESIGN),
  GOTO_IMPLEMENTED_DESIGN(CommandCategory.NO_SHORTCUT, "Open " + DesignKind.RESULTS_ANALYSIS.getDesignName(),
      "results_analysis_task",
      PAResourceCommand.PACommandNames_GOTO_IMPLEMENTED_DESIGN),
  /**
   * OPEN_IO_DESIGN, declared later, builds "Open " + the same design name + "...". The trailing
   * ellipsis is the only difference, so findByName needs it to reach the later constant.
   */
  GOTO_IO_DESIGN(CommandCategory.NO_SHORTCUT, "Open " + DesignKind.IO_EMPTY_PLANNING.getDesignName(), "io_design_task",
      PAResourceCommand.PACommandNames_GOTO_IO_DESIGN),

  PR_VERIFY(CommandCategory.FLOW_NAV, "Verify Configurations...", "partial_reconfiguration_verify",
      PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_VERIFY),
  /**
   * The label ends with one trailing space and DESIGN_AHEAD_IMPL's ends with two. getLabel returns
   * them untrimmed, so exact-match lookups must include the spaces.
   */
  DESIGN_AHEAD_SYNTH(CommandCategory.FLOW_NAV, "Create Synthesis Runs... ", "design_ahead_synth",
      PAResourceCommand.PACommandNames_DESIGN_AHEAD_SYNTH),
  /**
   * Two trailing spaces in the label. findByName("Create Implementation Runs...") with no spaces
   * returns null.
   */
  DESIGN_AHEAD_IMPL(CommandCategory.FLOW_NAV, "Create Implementation Runs...  ", "design_ahead_impl",
      PAResourceCommand.PACommandNames_DESIGN_AHEAD_IMPL),

/**
   * Application Window Commands
   */

  /**
   * Resources Estimation Window Command
   */
  RESOURCE_EST_WINDOW(CommandCategory.WINDOW, "Resources Estimation", "view_resources_estimation",
      PAResourceCommand.PACommandNames_RESOURCE_ESTIMATION),

  /**
   * Design Window Command
   */
  SYSTEMTREE_WINDOW(CommandCategory.WINDOW,"Design", "view_systemtree",
      PAResourceCommand.PACommandNames_SYSTEMTREE_WINDOW),

  /** Platform Interfaces Window Command */
  PLATFORM_INTF_WINDOW(CommandCategory.WINDOW,"Platform Interfaces", "view_platform_interfaces",
      PAResourceCommand.PACommandNames_PLATFORM_INTF_WINDOW),

  /** Address Editor Window Command */
  ADDRESS_EDITOR_WINDOW(CommandCategory.WINDOW,"Address Editor", "view_addresseditor",
      PAResourceCommand.PACommandNames_ADDRESS_EDITOR_WINDOW),

  /** Platform Setup Window Command */
  PLATFORM_SETUP_WINDOW(CommandCategory.WINDOW,"Platform Setup", "view_platformsetup",
      PAResourceCommand.PACommandNames_PLATFORM_SETUP_WINDOW),

  /**
   * Address Map HTML Window Command
   */
  ADDRESS_MAP_HTML_WINDOW(CommandCategory.WINDOW,
      "Address Map", "view_address_map_html",
      PAResourceCommand.PACommandNames_ADDRESS_MAP_HTML_WINDOW),

  /**
   * View the Address Map HTML page in the Browser Command
   */
  ADDRESS_MAP_HTML_BROWSER(CommandCategory.WINDOW,
      "Address Map (in Browser)",
      "view_address_map_html_browser",
      PAResourceCommand.PACommandNames_ADDRESS_MAP_HTML_BROWSER),


  /**
   * Isolation Editor HTML Window Command
   */
  ISOLATION_EDITOR_HTML_WINDOW(CommandCategory.WINDOW,
      "Isolation Editor",
      "view_isolation_editor_html",
      PAResourceCommand.PACommandNames_ISOLATION_EDITOR_HTML_WINDOW),

  /**
   * View the Isolation Editor HTML page in the Browser Command
   */
  ISOLATION_EDITOR_HTML_BROWSER(CommandCategory.WINDOW,
      "Isolation Editor (in Browser)",
      "view_isolation_editor_html_browser",
      PAResourceCommand.PACommandNames_ISOLATION_EDITOR_HTML_BROWSER),

  /**
   * signal tree window Command
   */
  SIGNAL_TREE_WINDOW(CommandCategory.WINDOW, "Signals", "view_signal_tree", PAResourceCommand.PACommandNames_SIGNAL_TREE_WINDOW),

  /**
   * NOC window Command
   */
  NOC_WINDOW(CommandCategory.WINDOW, "NoC", "view_noc_editor", PAResourceCommand.PACommandNames_NOC_WINDOW),
  /** NoC objects window Command */
  NOC_OBJECTS_WINDOW(CommandCategory.WINDOW, "NoC Objects", "view_noc_objects", PAResourceCommand.PACommandNames_NOC_OBJECTS_WINDOW),
  /** NoC connectivity window Command */
  NOC_CONNECTIVITY_WINDOW(CommandCategory.WINDOW, "NoC QOS", "view_noc_connectivity",
      PAResourceCommand.PACommandNames_NOC_CONNECTIVITY_WINDOW),
  /** Math Engine window Command */
  MATH_ENGINE_WINDOW(CommandCategory.WINDOW, "Math Engine", "view_math_engine", PAResourceCommand.PACommandNames_MATH_ENGINE_WINDOW),

  /** NDPA window Command */
  NDPA_WINDOW(CommandCategory.WINDOW, "NoC And Ddrmc Performance Analysis", "view_ndpa", PAResourceCommand.PACommandNames_NDPA_WINDOW),

/**
   * PBF Partitions window Command
   */
  PBF_PARTITIONS_WINDOW(CommandCategory.WINDOW,
          "PBF Partitions", "view_pbf", PAResourceCommand.PACommandNames_PBF_PARTITIONS_WINDOW),

  /**
   * Vorplex window Command
   */
  VORPLEX_WINDOW(CommandCategory.WINDOW,
          "Load Vorpal Capture", "view_vorplex", PAResourceCommand.PACommandNames_VORPLEX_WINDOW),

  VORPLEX_AIM_WINDOW(CommandCategory.WINDOW,
          "Load Architecture Intent Model (AIM)", "view_vorplex_aim", PAResourceCommand.PACommandNames_VORPLEX_AIM_WINDOW),

  /** Vorplex Find */
  VORPLEX_FIND_DIALOG(CommandCategory.WINDOW,
          "Vorplex Find", "vorplex_find_dialog", PAResourceCommand.PACommandNames_VORPLEX_FIND_DIALOG),

  /** Vorplex Add Bel Route Thru */
  VORPLEX_ADD_BEL_ROUTETHRU_DIALOG(CommandCategory.WINDOW,
          "Vorplex Add Bel Routethru", "vorplex_add_bel_routethru_dialog",
          PAResourceCommand.PACommandNames_VORPLEX_ADD_BEL_ROUTETHRU_DIALOG),

  /** Vorplex unConnected Site-Pin Report */
  VORPLEX_REPORT_UNCONNECT_SITE_PIN(CommandCategory.WINDOW,
          "UnConnect Site-Pin Report", "vorplex_report_unconnect_site_pin",
          PAResourceCommand.PACommandNames_VORPLEX_REPORT_UNCONNECT_SITE_PIN),

  /** Vorplex Draw All */
  VORPLEX_GRAPHICS_DRAW_ALL(CommandCategory.NO_SHORTCUT,
          "Draw All", "vorplex_graphics_draw_all",
          PAResourceCommand.PACommandNames_VORPLEX_GRAPHICS_DRAW_ALL),

  /** Vorplex Trace Mode */
  VORPLEX_GRAPHICS_TRACE_MODE(CommandCategory.NO_SHORTCUT,
          "Trace Mode", "vorplex_graphics_trace_mode",
          PAResourceCommand.PACommandNames_VORPLEX_GRAPHICS_TRACE_MODE),

  /** Vorplex Trace Pin Up */
  VORPLEX_GRAPHICS_TRACE_PIN_UP(CommandCategory.WINDOW,
          "Trace Pin Up", "vorplex_graphics_trace_pin_up",
          PAResourceCommand.PACommandNames_VORPLEX_GRAPHICS_TRACE_PIN_UP),

  /** Vorplex Trace Pin Down */
  VORPLEX_GRAPHICS_TRACE_PIN_DOWN(CommandCategory.WINDOW,
          "Trace Pin Down", "vorplex_graphics_trace_pin_down",
          PAResourceCommand.PACommandNames_VORPLEX_GRAPHICS_TRACE_PIN_DOWN),

  /** Vorplex Expand Pins */
  VORPLEX_GRAPHICS_EXPAND_PINS(CommandCategory.WINDOW,
          "Expand Pins", "vorplex_graphics_expand_pins",
          PAResourceCommand.PACommandNames_VORPLEX_GRAPHICS_EXPAND_PINS),

  /**
   * ECONavigator window Command
   */
  ECO_NAVIGATOR(CommandCategory.WINDOW, "ECO Navigator", "eco_navigator", PAResourceCommand.PACommandNames_ECO_NAVIGATOR),

  // ECO Navigator specific commands.
  ECO_CREATE_NETS(CommandCategory.ECO, "Create Net", "eco_create_nets",
      PAResourceCommand.PACommandNames_ECO_CREATE_NETS),
  /**
   * The ECO_* constants share the ECO category, and most have no registered icon. Only
   * ECO_WRITE_BITSTREAM (RUN_BITGEN) and ECO_WRITE_PROBES (SAVE_STATS) get one in initIcons.
   */
  ECO_CREATE_CELLS(CommandCategory.ECO, "Create Cell", "eco_create_cells",
      PAResourceCommand.PACommandNames_ECO_CREATE_CELLS),
  ECO_CREATE_PORTS(CommandCategory.ECO, "Create Port", "eco_create_ports",
      PAResourceCommand.PACommandNames_ECO_CREATE_PORTS),
  ECO_CREATE_PINS(CommandCategory.ECO, "Create Pin", "eco_create_pins",
      PAResourceCommand.PACommandNames_ECO_CREATE_PINS),
  ECO_PLACE_CELL(CommandCategory.ECO, "Place Cell", "eco_place_cell",
      PAResourceCommand.PACommandNames_ECO_PLACE_CELL),
  ECO_UNPLACE_CELL(CommandCategory.ECO, "Unplace Cell", "eco_unplace_cell",
      PAResourceCommand.PACommandNames_ECO_UNPLACE_CELL),
  /**
   * CONNECT_NET, declared much later, uses the same short name "Connect Net". findByName("Connect
   * Net") therefore returns this ECO constant.
   */
  ECO_CONNECT_NETS(CommandCategory.ECO, "Connect Net", "eco_connect_nets",
      PAResourceCommand.PACommandNames_ECO_CONNECT_NETS),
  ECO_CONNECT_NET_TO_TOP_PORT(CommandCategory.ECO, "Connect Net to Output Port", "eco_connect_net_to_top_port",
      PAResourceCommand.PACommandNames_ECO_CONNECT_NET_TO_TOP_PORT),
  /**
   * DISCONNECT_NET later shares the label "Disconnect Net", so findByName returns this ECO
   * constant for it.
   */
  ECO_DISCONNECT_NETS(CommandCategory.ECO, "Disconnect Net", "eco_disconnect_nets",
      PAResourceCommand.PACommandNames_ECO_DISCONNECT_NETS),
  ECO_CONNECT_PROBES(CommandCategory.ECO, "Replace Debug Probes", "eco_connect_probes",
          PAResourceCommand.PACommandNames_ECO_CONNECT_PROBES),
  /**
   * FED_ENTER_ASSIGN_ROUTING_MODE has the same label "Enter Assign Routing Mode...". This earlier
   * ECO constant is what findByName returns. Only the FED one is registered with the
   * FED_MANUAL_ROUTING icon.
   */
  ECO_ENTER_ASSIGN_ROUTING_MODE(CommandCategory.ECO, "Enter Assign Routing Mode...", "eco_enter_assign_routing_mode",
      PAResourceCommand.PACommandNames_ECO_ENTER_ASSIGN_ROUTING_MODE),

  ECO_OPT_DESIGN(CommandCategory.ECO, "Optimize Logical Design", "eco_optimize_design",
      PAResourceCommand.PACommandNames_ECO_OPTIMIZE_DESIGN),
  ECO_PHYS_OPT_DESIGN(CommandCategory.ECO, "Optimize Physical Design", "eco_physical_optimize_design",
      PAResourceCommand.PACommandNames_ECO_PHYSICAL_OPTIMIZE_DESIGN),
  ECO_PLACE_DESIGN(CommandCategory.ECO, "Place Design", "eco_place_design",
      PAResourceCommand.PACommandNames_ECO_PLACE_DESIGN),
  ECO_ROUTE(CommandCategory.ECO, "Route Design", "eco_route",
      PAResourceCommand.PACommandNames_ECO_ROUTE),
  ECO_CHECKS(CommandCategory.ECO, "Check ECO", "eco_checks",
      PAResourceCommand.PACommandNames_ECO_CHECKS),
  /**
   * Shares its label with RUN_BITGEN, which is declared earlier and wins findByName. Its
   * RUN_BITGEN icon kind is registered in initIcons.
   */
  ECO_WRITE_BITSTREAM(CommandCategory.ECO, "Generate Bitstream", "eco_write_bitstream",
      PAResourceCommand.PACommandNames_ECO_WRITE_BITSTREAM),
  /**
   * Shares "Generate Device Image" with GENERATE_DEVICE_IMAGE, which comes first and wins
   * findByName. No icon is registered for this constant.
   */
  ECO_WRITE_DEVICE_IMAGE(CommandCategory.ECO, "Generate Device Image", "eco_write_device_image",
		  PAResourceCommand.PACommandNames_ECO_WRITE_DEVICE_IMAGE),
  /**
   * Uses SAVE_STATS, the same icon kind as EXPORT_ILA_DATA and WRITE_SIO_SCAN.
   */
  ECO_WRITE_PROBES(CommandCategory.ECO, "Write Debug Probes", "eco_write_probes",
          PAResourceCommand.PACommandNames_ECO_WRITE_PROBES),

  /**
   * fileset window Command
   */
  FILESET_WINDOW(CommandCategory.WINDOW, "Sources", "view_filesets",
      PAResourceCommand.PACommandNames_FILESET_WINDOW),

  /**
   * Scratch Pad Command
   */

  SCRATCH_PAD_WINDOW(CommandCategory.WINDOW, "Scratch Pad", "view_scratch_pad",
      PAResourceCommand.PACommandNames_SCRATCH_PAD_WINDOW),

  /**
   * Command for Device Window Dock
   */

  DEVICE_CONSTRAINTS_WINDOW(CommandCategory.WINDOW, "Device Constraints", "view_device_constraints",
      PAResourceCommand.PACommandNames_DEVICE_CONSTRAINTS_WINDOW),
  PHYSICAL_CONSTRAINTS_WINDOW(CommandCategory.WINDOW, "Physical Constraints", "view_physical_constraints",
      PAResourceCommand.PACommandNames_PHYSICAL_CONSTRAINTS_WINDOW),
  PACKAGE_PINS_WINDOW(CommandCategory.WINDOW, "Package Pins", "view_package_pins",
      PAResourceCommand.PACommandNames_PACKAGE_PINS_WINDOW),
  PORTS_WINDOW(CommandCategory.WINDOW, "I/O Ports", "view_ports", PAResourceCommand.PACommandNames_PORTS_WINDOW),

  /**
   * The label "Hard Block Planner" and the key "view_hard_ips" differ from each other and from the
   * constant name. Each finder needs its own form.
   */
  HARD_IPS_WINDOW(CommandCategory.WINDOW, "Hard Block Planner", "view_hard_ips",
      PAResourceCommand.PACommandNames_HARD_IP_WINDOW),
  /**
   * The three hard-IP connectivity constants each have their own icon kind registered in initIcons
   * and are declared with NO_SHORTCUT.
   */
  SHOW_HARD_IP_CONNECTIVITY(CommandCategory.NO_SHORTCUT, "Show Hard-IP Connectivity", "show_hard_ip_connectivity",
          PAResourceCommand.PACommandNames_SHOW_HARD_IP_CONNECTIVITY),
  SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS(CommandCategory.NO_SHORTCUT, "Show Hard-IP Connectivity for selected IP groups", "show_hard_ip_connectivity_for_selected_ip_groups",
          PAResourceCommand.PACommandNames_SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS),
  HIDE_HARD_IP_CONNECTIVITY(CommandCategory.NO_SHORTCUT, "Hide Hard-IP Connectivity", "hide_hard_ip_connectivity",
          PAResourceCommand.PACommandNames_HIDE_HARD_IP_CONNECTIVITY),
  /**
   * Command for Debug Window Group Dock
   */
  DEBUG_WINDOW(CommandCategory.WINDOW, "Debug", "view_debug", PAResourceCommand.PACommandNames_DEBUG_WINDOW),

  PROBES_WINDOW(CommandCategory.WINDOW, "Debug Probes", "view_hardware_debug_probes",
          PAResourceCommand.PACommandNames_PROBES_WINDOW),
  HARDWARE_WINDOW(CommandCategory.WINDOW, "Hardware", "view_hardware",
      PAResourceCommand.PACommandNames_HARDWARE_WINDOW),
  HARDWARE_SIO_LINKS_WINDOW(CommandCategory.WINDOW, "Serial I/O Links", "view_hardware_sio_links",
      PAResourceCommand.PACommandNames_HARDWARE_SIO_LINKS_WINDOW),
  HARDWARE_SIO_SCANS_WINDOW(CommandCategory.WINDOW, "Serial I/O Scans", "view_hardware_sio_scans",
      PAResourceCommand.PACommandNames_HARDWARE_SIO_SCANS_WINDOW),
  HARDWARE_SIO_REAL_TIME_SCANS_WINDOW(CommandCategory.WINDOW, "Open Real-Time Scans", "view_hardware_sio_real_time_scans",
      PAResourceCommand.PACommandNames_HARDWARE_SIO_REAL_TIME_SCANS_WINDOW),
  HARDWARE_MIG_DASHBOARD_WINDOW(CommandCategory.WINDOW, "MIG", "view_mig",
      PAResourceCommand.PACommandNames_MIG_WINDOW),
  HARDWARE_DDRMC_DASHBOARD_WINDOW(CommandCategory.WINDOW, "DDRMC", "view_ddrmc",
               PAResourceCommand.PACommandNames_DDRMC_WINDOW),
  HARDWARE_SOFTMC_DASHBOARD_WINDOW(CommandCategory.WINDOW, "SOFTMC", "view_softmc",
               PAResourceCommand.PACommandNames_SOFTMC_WINDOW),
  /**
   * EDIT_TIMING_CONSTRAINTS passes the same resource as this window constant. findByResource
   * returns this window, being first, and both share the description.
   */
  TIMING_CONSTRAINTS_WINDOW(CommandCategory.WINDOW, "Timing Constraints", "view_constraints",
          PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW),
  /**
   * Filed under TOOLS with its own key "edit_constraints". Only findByKey, parseName and the
   * category separate it from the window command that owns the same resource.
   */
  EDIT_TIMING_CONSTRAINTS(CommandCategory.TOOLS, "Edit Timing Constraints", "edit_constraints",
          PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW),
  CLOCK_REGIONS_WINDOW(CommandCategory.WINDOW, "Clock Regions", "view_clock_regions",
          PAResourceCommand.PACommandNames_CLOCK_REGIONS_WINDOW),

  /**
   * Command for Metrics Window Group Dock
   */
  METRICS_WINDOW(CommandCategory.WINDOW, "Metrics", "view_metrics",
      PAResourceCommand.PACommandNames_METRICS_WINDOW),

  SELECTION_WINDOW(CommandCategory.WINDOW, "Selection", "view_selection",
      PAResourceCommand.PACommandNames_SELECTION_WINDOW),
  /**
   * HIGHLIGHT, declared later in the VIEW section, has the same short name "Highlight". findByName
   * with that label returns this window constant.
   */
  HIGHLIGHT_WINDOW(CommandCategory.WINDOW, "Highlight", "view_highlight",
      PAResourceCommand.PACommandNames_HIGHLIGHT_WINDOW),

  /**
   * MARK in the VIEW section also uses "Mark". Being earlier, this window constant is the one
   * findByName returns, while only MARK is registered with the MARK icon kind.
   */
  MARK_WINDOW(CommandCategory.WINDOW, "Mark", "view_mark",
      PAResourceCommand.PACommandNames_MARK_WINDOW),

  PROPERTIES_WINDOW(CommandCategory.WINDOW, "Properties", "view_properties",
      PAResourceCommand.PACommandNames_PROPERTIES_WINDOW),

  TCL_CONSOLE_WINDOW(CommandCategory.WINDOW, "Tcl Console", "view_tcl_console",
      PAResourceCommand.PACommandNames_TCL_CONSOLE_WINDOW),

  /**
   * Command for Reports Window Dock
   */

  POWER_RESULTS_WINDOW(CommandCategory.WINDOW, "Power", "view_power",
      PAResourceCommand.PACommandNames_POWER_RESULTS_WINDOW),

  /**
   * Registered with the TIMING icon kind, shared with the timing-summary report commands.
   */
  TIMING_RESULTS_WINDOW(CommandCategory.WINDOW, "Timing", "view_timing",
      PAResourceCommand.PACommandNames_TIMING_RESULTS_WINDOW),

  UTILIZATION_RESULTS_WINDOW(CommandCategory.WINDOW, "Utilization", "view_utilization",
      PAResourceCommand.PACommandNames_UTILIZATION_RESULTS_WINDOW),

  INCREMENTAL_REUSE_RESULTS_WINDOW(CommandCategory.WINDOW, "Incremental", "view_incremental",
      PAResourceCommand.PACommandNames_INCREMENTAL_REUSE_RESULTS_WINDOW),

  GENERIC_REPORTS_RESULTS_WINDOW(CommandCategory.NO_SHORTCUT, "Generic Report Results", "view_generic_reports",
          PAResourceCommand.PACommandNames_VIEW_POWER_OPTIMIZATION),
  POWER_OPTIMIZATION_RESULTS_WINDOW(CommandCategory.WINDOW, "Power Optimization", "view_power_optimization",
          PAResourceCommand.PACommandNames_VIEW_POWER_OPTIMIZATION),
  HFN_RESULTS_WINDOW(CommandCategory.WINDOW, "High Fanout Nets", "view_report_hfn",
      PAResourceCommand.PACommandNames_VIEW_REPORT_HFN),

  IO_RESULTS_WINDOW(CommandCategory.WINDOW, "Report I/O", "view_report_io",
      PAResourceCommand.PACommandNames_VIEW_REPORT_IO),

  DESIGN_ANALYSIS_RESULTS_WINDOW(CommandCategory.WINDOW, "Report Design Analysis", "view_report_design_analysis",
      PAResourceCommand.PACommandNames_VIEW_REPORT_DESIGN_ANALYSIS),

  CLOCK_UTILIZATION_RESULTS_WINDOW(CommandCategory.WINDOW, "Report Clock Utilization", "view_report_clock_utilization",
      PAResourceCommand.PACommandNames_VIEW_REPORT_CLOCK_UTILIZATION),

  DFV_HIERARCHY_BROWSER_WINDOW(CommandCategory.WINDOW, "Dataflow Hierarchy Browser", "view_dfv_hierarchy_browser",
          PAResourceCommand.PACommandNames_VIEW_DFV_HIERARCHY_BROWSER),

  QOR_SUGGESTIONS_RESULTS_WINDOW(CommandCategory.WINDOW, "Report QoR Suggestions", "view_report_qor_suggestions",
      PAResourceCommand.PACommandNames_VIEW_REPORT_QOR_SUGGESTIONS),

  QOR_ASSESSMENTS_RESULTS_WINDOW(CommandCategory.WINDOW, "Report QoR Assessments", "view_report_qor_assessments",
      PAResourceCommand.PACommandNames_VIEW_REPORT_QOR_ASSESSMENTS),

  CLOCK_NETWORKS_RESULTS_WINDOW(CommandCategory.WINDOW, "Clock Network", "view_clock_network",
      PAResourceCommand.PACommandNames_CLOCK_NETWORKS_RESULTS_WINDOW),
  DRC_RESULTS_WINDOW(CommandCategory.WINDOW, "DRC", "view_drc",
      PAResourceCommand.PACommandNames_DRC_RESULTS_WINDOW),
  METHODOLOGY_RESULTS_WINDOW(CommandCategory.WINDOW, "Methodology", "view_methodology",
      PAResourceCommand.PACommandNames_METHODOLOGY_RESULTS_WINDOW),
  SSN_RESULTS_WINDOW(CommandCategory.WINDOW, "Noise", "view_ssnc",
      PAResourceCommand.PACommandNames_SSN_RESULTS_WINDOW),
  /**
   * FIND_RESULTS_WINDOW uses FIND, and FIND_IN_FILES_WINDOW below uses FIND_IN_FILES. These are
   * the same two kinds registered for StandardCommand.FIND and GuiCommand.FIND_IN_FILES.
   */
  FIND_RESULTS_WINDOW(CommandCategory.WINDOW, "Find Results", "view_find",
      PAResourceCommand.PACommandNames_FIND_RESULTS_WINDOW),
  FIND_IN_FILES_WINDOW(CommandCategory.WINDOW, "Find In Files Results", "view_find_in_files",
      PAResourceCommand.PACommandNames_FIND_IN_FILES_WINDOW),

  /**
   * Command for Design Runs Window Dock
   */
  DESIGN_RUNS_WINDOW(CommandCategory.WINDOW, "Design Runs", "view_design_runs",
      PAResourceCommand.PACommandNames_DESIGN_RUNS_WINDOW),
  /**
   * The constant name ITERATIVE_IMPL_WINDOW, the label "Intelligent Design Runs" and the key
   * "view_i2_flow" each differ. parseName, findByName and findByKey each need a different string.
   */
  ITERATIVE_IMPL_WINDOW(CommandCategory.WINDOW, "Intelligent Design Runs", "view_i2_flow",
      PAResourceCommand.PACommandNames_INTELLIGENT_DESIGN_RUNS_WINDOW),
  ITERATIVE_IMPL_REPORT_WINDOW(CommandCategory.WINDOW, "Intelligent Design Runs Reports",
      "view_intelligent_design_run_report",
      PAResourceCommand.PACommandNames_INTELLIGENT_DESIGN_RUNS_REPORT),
  PARTITION_CONFIGURATIONS_WINDOW(CommandCategory.WINDOW, "Configurations", "view_partition_configuration",
      PAResourceCommand.PACommandNames_PARTITION_CONFIGURATION),

  /**
   * Command for Messages Window Group Dock
   */
  LOG_WINDOW(CommandCategory.WINDOW, "Log", "view_log",
      PAResourceCommand.PACommandNames_LOG_WINDOW),
  MESSAGE_WINDOW(CommandCategory.WINDOW, "Messages", "view_messages",
      PAResourceCommand.PACommandNames_MESSAGE_WINDOW),
  REPORTS_WINDOW(CommandCategory.WINDOW, "Reports", "view_reports",
      PAResourceCommand.PACommandNames_REPORTS_WINDOW),
  METRIC_RESULTS_WINDOW(CommandCategory.WINDOW, "Metric Results", "view_metric_results",
      PAResourceCommand.PACommandNames_METRIC_RESULTS_WINDOW),
  IP_STATUS_RESULTS_WINDOW(CommandCategory.WINDOW, "IP Status", "view_ip_status",
      PAResourceCommand.PACommandNames_IP_STATUS_RESULTS_WINDOW),

  /**
   * Miscellaneous Menu Commands for Height/Width constrained menus
   */
  LANGUAGE_TEMPLATES(CommandCategory.WINDOW, "Language Templates", "language_templates",
      PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES),

  /**
   * Registered with the DEVICE icon kind, which VORPLEX_GRAPHICS_DRAW_ALL and
   * SHOW_COMPATIBLE_FAMILIES also use.
   */
  DEVICE_VIEW(CommandCategory.WINDOW, "Device", "open_device_view" ,
      PAResourceCommand.PACommandNames_DEVICE_VIEW),
  PACKAGE_VIEW(CommandCategory.WINDOW, "Package", "open_package_view",
      PAResourceCommand.PACommandNames_PACKAGE_VIEW),

  /**
   * Uses the DESIGN_SUMMARY icon kind.
   */
  PROJECT_SUMMARY(CommandCategory.WINDOW, "Project Summary", "project_summary",
      PAResourceCommand.PACommandNames_PROJECT_SUMMARY),


  /**
   * Command for RTL View Window
   */
  RTL_NETLIST_WINDOW(CommandCategory.WINDOW, "RTL Netlist", "view_netlist",
      PAResourceCommand.PACommandNames_RTL_NETLIST_WINDOW),

  /**
   * Command for Netlist View Window
   */
  NETLIST_WINDOW(CommandCategory.WINDOW, "Netlist", "view_netlist",
      PAResourceCommand.PACommandNames_NETLIST_WINDOW),

  /**
   * Command for Linter View Window
   */
  LINTER_WINDOW(CommandCategory.WINDOW, "Linter", "view_linter",
      PAResourceCommand.PACommandNames_LINTER_WINDOW),

  /**
   * Commands for View
   */
  SELECT_AREA(CommandCategory.VIEW, "Select Area", "select_area",
      PAResourceCommand.PACommandNames_SELECT_AREA),
  /**
   * Shares "Highlight" with HIGHLIGHT_WINDOW declared earlier, so it is not reachable by
   * findByName. Use findByKey("highlight_selection") or parseName.
   */
  HIGHLIGHT(CommandCategory.VIEW, "Highlight", "highlight_selection",
      PAResourceCommand.PACommandNames_HIGHLIGHT),


  HIGHLIGHT_DEFAULT_COLOR(CommandCategory.VIEW, "Highlight (Default Color)", "highlight_default_color",
      PAResourceCommand.PACommandNames_HIGHLIGHT_DEFAULT_COLOR),
  HIGHLIGHT_CYCLE_COLORS(CommandCategory.VIEW, "Cycle Highlight Colors", "highlight_cycle_colors",
      PAResourceCommand.PACommandNames_HIGHLIGHT_CYCLE_COLORS),


  UNHIGHLIGHT_ALL(CommandCategory.VIEW, "Unhighlight All", "unhighlight_all",
      PAResourceCommand.PACommandNames_UNHIGHLIGHT_ALL),
  UNHIGHLIGHT_SELECTION(CommandCategory.VIEW, "Unhighlight", "unhighlight_selection",
      PAResourceCommand.PACommandNames_UNHIGHLIGHT_SELECTION),

  /**
   * Shares its short name with MARK_WINDOW, which wins findByName. initIcons registers MARK only
   * for this constant, so the window command has no icon.
   */
  MARK(CommandCategory.VIEW, "Mark", "mark_selection",
          PAResourceCommand.PACommandNames_MARK),
  MARK_DEFAULT_COLOR(CommandCategory.VIEW, "Mark (Default Color)", "mark_default_color",
          PAResourceCommand.PACommandNames_MARK_DEFAULT_COLOR),
  MARK_CYCLE_COLORS(CommandCategory.VIEW, "Cycle Mark Colors", "mark_cycle_colors",
          PAResourceCommand.PACommandNames_MARK_CYCLE_COLORS),

  /**
   * UNMARK_SELECTION and UNMARK_PATH_SELECTION share the label "Unmark". findByName returns this
   * earlier one, and the keys differ, so findByKey keeps them apart.
   */
  UNMARK_SELECTION(CommandCategory.VIEW, "Unmark", "unmark_selection",
      PAResourceCommand.PACommandNames_UNMARK_SELECTION),
  
  /**
   * Reached by findByKey("unmark_path_selection"), findByResource or parseName, because its label
   * repeats the constant above.
   */
  UNMARK_PATH_SELECTION(CommandCategory.VIEW, "Unmark", "unmark_path_selection",
      PAResourceCommand.PACommandNames_UNMARK_PATH_SELECTION),

  /**
   * Registered with UNMARK, and UNHIGHLIGHT_ALL with UNHIGHLIGHT. The single-selection variants
   * get no icon.
   */
  UNMARK_ALL(CommandCategory.VIEW, "Unmark All", "unmark_all",
      PAResourceCommand.PACommandNames_UNMARK_ALL),

  // Go to Source
  GOTO_SOURCE(CommandCategory.VIEW, "Go to Source", "show_source",
      PAResourceCommand.PACommandNames_GOTO_SOURCE),
      
  /**
   * Has the same label "Go to Source" as GOTO_SOURCE, which is declared earlier and wins
   * findByName. Its key "show_xdc_source" is unique.
   */
  GOTO_XDC_SOURCE(CommandCategory.NO_SHORTCUT, "Go to Source", "show_xdc_source",
          PAResourceCommand.PACommandNames_GOTO_XDC_SOURCE),
  
  /**
   * The label carries a trailing space, so it differs from GOTO_SOURCE's, but the key
   * "show_source" is the same as GOTO_SOURCE's. findByKey("show_source") therefore returns
   * GOTO_SOURCE, and this constant is reached by label, resource or parseName.
   */
  GOTO_INSTANTIATION(CommandCategory.VIEW, "Go to Source ", "show_source",
      PAResourceCommand.PACommandNames_GOTO_INSTANTIATION),
  /**
   * Shares "Go to Definition" with EDITOR_GO_TO_DEFINITION, which is declared earlier and returned
   * by findByName. Keys and resources differ.
   */
  GOTO_DEFINITION(CommandCategory.VIEW, "Go to Definition", "show_source_defn",
      PAResourceCommand.PACommandNames_GOTO_DEFINITION),

  // Zoom In
  ZOOM_IN(CommandCategory.VIEW, "Zoom In", "zoom_in",
      PAResourceCommand.PACommandNames_ZOOM_IN),

  // Zoom Out
  ZOOM_OUT(CommandCategory.VIEW, "Zoom Out", "zoom_out",
      PAResourceCommand.PACommandNames_ZOOM_OUT),

  // Zoom Fit
  ZOOM_FIT(CommandCategory.VIEW, "Zoom Fit", "zoom_fit",
      PAResourceCommand.PACommandNames_ZOOM_FIT),

  // Zoom Area
  ZOOM_AREA(CommandCategory.VIEW, "Zoom Area", "zoom_area",
      PAResourceCommand.PACommandNames_ZOOM_AREA),

  // Pan Selection
  PAN_SELECTION(CommandCategory.VIEW, "Pan Selection", "pan_selection",
      PAResourceCommand.PACommandNames_PAN_SELECTION),

  // Pan Left
  PAN_LEFT(CommandCategory.VIEW, "Pan Left", "pan_left",
      PAResourceCommand.PACommandNames_PAN_LEFT),

  // Pan Right
  PAN_RIGHT(CommandCategory.VIEW, "Pan Right", "pan_right",
      PAResourceCommand.PACommandNames_PAN_RIGHT),

  // Fit Selection
  FIT_SELECTION(CommandCategory.VIEW, "Fit Selection", "fit_selection",
      PAResourceCommand.PACommandNames_FIT_SELECTION),

  // Fit Highlight
  FIT_HIGHLIGHT(CommandCategory.VIEW, "Fit Highlight", "fit_highlight",
      PAResourceCommand.PACommandNames_FIT_HIGHLIGHT),

  // Fit Mark
  FIT_MARKERS(CommandCategory.VIEW, "Fit Markers", "fit_markers",
      PAResourceCommand.PACommandNames_FIT_MARKERS),


  /**
   * Help Menu Commands
   */
  VIDEO_HELP(CommandCategory.HELP, "Quick Take Videos...", "help_video",
      PAResourceCommand.PACommandNames_VIDEO_HELP),
  DOC_AND_TUTORIAL_HELP(CommandCategory.HELP, "Documentation and Tutorials...", "help_doc_and_tutorial",
      PAResourceCommand.PACommandNames_DOC_AND_TUTORIAL_HELP),
  LEAVE_FEEDBACK_HELP(CommandCategory.HELP, "Leave Feedback...", "help_leave_feedback",
          PAResourceCommand.PACommandNames_LEAVE_FEEDBACK_HELP),
  ANSWER_RECORD_HELP(CommandCategory.HELP, "Search Answer Records...", "help_answer_record",
      PAResourceCommand.PACommandNames_ANSWER_RECORD_HELP),
  WEB_CASE_HELP(CommandCategory.HELP, "Get Technical Support...", "help_web_case",
          PAResourceCommand.PACommandNames_WEB_CASE_HELP),
  RELEASE_NOTES_HELP(CommandCategory.HELP, "Release Notes Guide...", "help_release_notes",
      PAResourceCommand.PACommandNames_RELEASE_NOTES_HELP),
  WHATS_NEW(CommandCategory.HELP, "What's New", "help_whats_new", PAResourceCommand.PACommandNames_WHATS_NEW),
  QUICK_HELP(CommandCategory.HELP, "Quick Help...", "help_quick",
          PAResourceCommand.PACommandNames_QUICK_HELP),
  ADD_DESIGN_TOOLS(CommandCategory.HELP, "Add Design Tools or Devices...", "add_design_tools",
      PAResourceCommand.PACommandNames_ADD_DESIGN_TOOLS),
  LICENSE_MANAGE(CommandCategory.HELP, "Manage License...", "license_manage",
      PAResourceCommand.PACommandNames_LICENSE_MANAGE),
  LICENSE(CommandCategory.HELP, "Obtain a License Key...", "license",
      PAResourceCommand.PACommandNames_LICENSE),

  /**
   * Concatenates AppEnvironment.getProductDisplayName() into the label once, at enum
   * initialization. The label does not follow a later change in that value, and AppEnvironment
   * must be able to answer when GuiCommand is first loaded.
   */
  ON_THE_WEB(CommandCategory.HELP, AppEnvironment.getProductDisplayName() + " on the Web...", "on_the_web",
      PAResourceCommand.PACommandNames_ON_THE_WEB),
  /**
   * Like ON_THE_WEB, the product display name is read once while the enum initializes, so
   * findByName must be given the label as it was built at that moment.
   */
  ABOUT(CommandCategory.HELP, "About " + AppEnvironment.getProductDisplayName() + "...", "help_about",
      PAResourceCommand.PACommandNames_ABOUT),

  /**
   * The only constant here in the NETLIST category. The label "Select Leaf Cells" does not follow
   * the constant name or the key.
   */
  SELECT_PRIMITIVES(CommandCategory.NETLIST, "Select Leaf Cells", "select_primitives",
      PAResourceCommand.PACommandNames_SELECT_PRIMITIVES),

  INSERT_TEMPLATE(CommandCategory.EDIT, "Insert Template", "insert_template",
      PAResourceCommand.PACommandNames_INSERT_TEMPLATE),


  DEFINE_MODULE(CommandCategory.EDIT, "Define Module...", "define_module",
      PAResourceCommand.PACommandNames_DEFINE_MODULE),

  // Miscellaneous Floorplanning commands...

  DRAW_PBLOCK_MODE(CommandCategory.EDIT, "Draw Pblock", "pblock_mode",
      PAResourceCommand.PACommandNames_DRAW_PBLOCK_MODE),

  SET_PBLOCK_SIZE_MODE(CommandCategory.EDIT, "Set Pblock Size", "set_pblock_size",
      PAResourceCommand.PACommandNames_SET_PBLOCK_SIZE_MODE),

  ADD_PBLOCK_RECT_MODE(CommandCategory.EDIT, "Add Pblock Rectangle", "add_pblock_rectangle",
      PAResourceCommand.PACommandNames_ADD_PBLOCK_RECT_MODE),



  /**
   * Placed in FILE even though it is declared among EDIT constants. Declaration position has no
   * effect on category.
   */
  INSPECT_SOURCES(CommandCategory.FILE, "Inspect Sources", "inspect_sources",
          PAResourceCommand.PACommandNames_INSPECT_SOURCES),

  /**
   * The six folding commands share TEXT_EDITOR. Their labels ("Expand All", "Collapse All" and so
   * on) are also used by IPI block constants declared later, and findByName returns these earlier
   * TEXT_EDITOR constants.
   */
  EXPAND_ALL_FOLDED_COMMENTS(CommandCategory.TEXT_EDITOR, "Expand Comments",
      "expand_all_folded_comments",
      PAResourceCommand.PACommandNames_EXPAND_ALL_FOLDED_COMMENTS),

  COLLAPSE_ALL_FOLDED_COMMENTS(CommandCategory.TEXT_EDITOR, "Collapse Comments",
      "collapse_all_folded_comments",
      PAResourceCommand.PACommandNames_COLLAPSE_ALL_FOLDED_COMMENTS),

  EXPAND_ALL_FOLDED_TEXT(CommandCategory.TEXT_EDITOR, "Expand All",
      "expand_all_folded_text",
      PAResourceCommand.PACommandNames_EXPAND_ALL_FOLDED_TEXT),

  COLLAPSE_ALL_FOLDED_TEXT(CommandCategory.TEXT_EDITOR, "Collapse All",
      "collapse_all_folded_text",
      PAResourceCommand.PACommandNames_COLLAPSE_ALL_FOLDED_TEXT),

  EXPAND_CURRENT_FOLDED_TEXT(CommandCategory.TEXT_EDITOR, "Expand Current",
      "expand_current_folded_text",
      PAResourceCommand.PACommandNames_EXPAND_CURRENT_FOLDED_TEXT),

  COLLAPSE_CURRENT_FOLDED_TEXT(CommandCategory.TEXT_EDITOR, "Collapse Current",
      "collapse_current_folded_text",
      PAResourceCommand.PACommandNames_COLLAPSE_CURRENT_FOLDED_TEXT),


  /**
   * Commands for placing I/O ports
   */

  PLACE_PORTS_AREA_MODE(CommandCategory.DEVICE, "Place I/O Ports in Area",
      "place_ports_area_mode",
      PAResourceCommand.PACommandNames_PLACE_PORTS_AREA_MODE),

  PLACE_PORTS_BANK_MODE(CommandCategory.DEVICE, "Place I/O Ports in an I/O Bank",
      "place_ports_bank_mode",
      PAResourceCommand.PACommandNames_PLACE_PORTS_BANK_MODE),

  /**
   * The three port-placement mode constants share the DEVICE category. None of them has a
   * registered icon.
   */
  SEQUENTIAL_PLACE_PORTS_MODE(CommandCategory.DEVICE, "Place I/O Ports Sequentially",
          "sequential_place_ports_mode",
          PAResourceCommand.PACommandNames_SEQUENTIAL_PLACE_PORTS_MODE),


  // Miscellaneous commands for other miscellaneous devices
  ENFORCE_LEGAL_IO_PLACEMENT(CommandCategory.DEVICE, "Autocheck I/O Placement",
      "enforce_io_placement",
      PAResourceCommand.PACommandNames_ENFORCE_LEGAL_IO_PLACEMENT),

  ASSIGN_INSTANCE_MODE(CommandCategory.DEVICE, "Assign Cell to Pblock Mode",
      "assign_inst_mode",
      PAResourceCommand.PACommandNames_ASSIGN_INSTANCE_MODE),


  /**
   * BEL_CONST_MODE and SITE_CONST_MODE each get their own icon kind, ASSIGN_TO_BEL and
   * ASSIGN_TO_SITE.
   */
  BEL_CONST_MODE(CommandCategory.DEVICE, "Create BEL Constraint Mode",
      "bel_const_mode",
      PAResourceCommand.PACommandNames_BEL_CONST_MODE),

  SITE_CONST_MODE(CommandCategory.DEVICE, "Create Site Constraint Mode",
      "site_const_mode",
      PAResourceCommand.PACommandNames_SITE_CONST_MODE),

  /**
   * Registered with AUTO_CONNECTIVITY_MODE, and so is SHOW_CLOCK_CONNECTIONS. One icon kind
   * therefore serves both connection commands.
   */
  SHOW_INSTANCE_CONNECTIONS(CommandCategory.DEVICE, "Show Cell Connections",
      "show_instance_connections",
      PAResourceCommand.PACommandNames_SHOW_INSTANCE_CONNECTIONS),

  /**
   * Declared with NO_SHORTCUT, while SHOW_INSTANCE_CONNECTIONS is in DEVICE, so the two give
   * different getCategory values despite sharing an icon kind.
   */
  SHOW_CLOCK_CONNECTIONS(CommandCategory.NO_SHORTCUT, "Show Clock Connections",
          "show_clock_connections",
          PAResourceCommand.PACommandNames_SHOW_CLOCK_CONNECTIONS),

  /**
   * Filed under EDIT although it sits among DEVICE constants, and it has no registered icon,
   * unlike DRAW_PBLOCK_MODE, which uses ADD_PBLOCK.
   */
  NEW_PBLOCK(CommandCategory.EDIT, "New Pblock...", "new_pblock",
      PAResourceCommand.PACommandNames_NEW_PBLOCK),
  SHOW_LOC_CONSTRAINTS(CommandCategory.DEVICE, "Show Loc Constraints",
      "show_loc_constraints",
      PAResourceCommand.PACommandNames_SHOW_LOC_CONSTRAINTS),
  // Miscellaneous dev views commands...
  SHOW_BUNDLE_NETS(CommandCategory.DEVICE, "Show Bundle Nets",
      "show_bundle",
      PAResourceCommand.PACommandNames_SHOW_BUNDLE_NETS),

  SHOW_IO_NETS(CommandCategory.DEVICE, "Show I/O Nets",
          "show_io_nets",
          PAResourceCommand.PACommandNames_SHOW_IO_NETS),


  /**
   * The only METRICS constant. It is registered with HIDE_METRICS.
   */
  HIDE_METRICS(CommandCategory.METRICS, "Hide Metrics", "hide_all_metrics",
      PAResourceCommand.PACommandNames_HIDE_METRICS),

  /**
   * The three PACKAGE constants have no registered icons.
   */
  TOGGLE_PACKAGE_VIEW(CommandCategory.PACKAGE, "Toggle Package Display", "toggle_package_display",
      PAResourceCommand.PACommandNames_TOGGLE_PACKAGE_VIEW),
  TOP_PACKAGE_VIEW(CommandCategory.PACKAGE, "Show Top View", "show_top_view",
      PAResourceCommand.PACommandNames_TOP_PACKAGE_VIEW),
  BOTTOM_PACKAGE_VIEW(CommandCategory.PACKAGE, "Show Bottom View", "show_bottom_view",
      PAResourceCommand.PACommandNames_BOTTOM_PACKAGE_VIEW),

  /** Commands for Design Runs **/
  RESET_RUNS(CommandCategory.DESIGN_RUNS, "Reset Runs", "reset_runs",
      PAResourceCommand.PACommandNames_RESET_RUNS),
  TERMINATE_RUNS(CommandCategory.DESIGN_RUNS, "Terminate Run", "terminate_run",
      PAResourceCommand.PACommandNames_TERMINATE_RUNS),
  /**
   * The label "Generate Bitstream " carries one trailing space, which keeps it apart from
   * RUN_BITGEN and ECO_WRITE_BITSTREAM in findByName.
   */
  GENERATE_BITSTREAM_IDR(CommandCategory.DESIGN_RUNS, "Generate Bitstream ", "generate_bitstream_idr",
      PAResourceCommand.PACommandNames_GENERATE_BITSTREAM_IDR),
  /**
   * Two trailing spaces separate this label from GENERATE_DEVICE_IMAGE and ECO_WRITE_DEVICE_IMAGE,
   * which both use "Generate Device Image" with no spaces.
   */
  GENERATE_DEVICE_IMAGE_IDR(CommandCategory.DESIGN_RUNS, "Generate Device Image  ", "generate_deviceimage_idr",
		  PAResourceCommand.PACommandNames_GENERATE_DEVICE_IMAGE_IDR),
  /**
   * The constant name VIEW_RUN_STATS, the label "View Reports" and the key "view_idr_reports" all
   * differ.
   */
  VIEW_RUN_STATS(CommandCategory.DESIGN_RUNS, "View Reports", "view_idr_reports",
      PAResourceCommand.PACommandNames_VIEW_IDR_REPORTS),

  /**
   * The run-control constants get RESET_RUN, RUN_PREV and RUN_NEXT in initIcons. RESET_SYNTH_RUN
   * and RESET_IMPL_RUN share RESET_RUN even though they are declared with FLOW_NAV.
   */
  FORCE_RUN_UP_TO_DATE(CommandCategory.DESIGN_RUNS, "Force Up-to-Date", "force_run_up_to_date",
      PAResourceCommand.PACommandNames_FORCE_RUN_UP_TO_DATE),
  RESET_RUN_TO_PREVIOUS_STEP(CommandCategory.DESIGN_RUNS, "Reset to Previous Step", "reset_runc_to_provious_step",
      PAResourceCommand.PACommandNames_RESET_RUN_TO_PREVIOUS_STEP),
  LAUNCH_RUN_NEXT_STEP(CommandCategory.DESIGN_RUNS, "Launch Next Step", "launch_run_next_step",
      PAResourceCommand.PACommandNames_LAUNCH_RUN_NEXT_STEP),
  RESET_SYNTH_RUN(CommandCategory.FLOW_NAV, "Reset Synthesis", "reset_synth_run",
      PAResourceCommand.PACommandNames_RESET_SYNTHESIS),
  RESET_IMPL_RUN(CommandCategory.FLOW_NAV, "Reset Implementation", "reset_impl_run",
          PAResourceCommand.PACommandNames_RESET_IMPLEMENTATION),

  /**
   * Registered with RUN, the same icon kind as RUN_IMPLEMENTATION and LITE_IMPLEMENT.
   */
  LAUNCH_RUNS(CommandCategory.DESIGN_RUNS, "Launch Runs...", "launch_runs",
      PAResourceCommand.PACommandNames_LAUNCH_RUNS),

  VIEW_RUN_LOG(CommandCategory.DESIGN_RUNS, "Display Log", "view_run_log",
      PAResourceCommand.PACommandNames_VIEW_RUN_LOG),
  VIEW_RUN_REPORTS(CommandCategory.DESIGN_RUNS, "Display Reports", "view_run_reports",
      PAResourceCommand.PACommandNames_VIEW_RUN_REPORTS),
  VIEW_RUN_MESSAGES(CommandCategory.DESIGN_RUNS, "Display Messages", "view_run_messages",
      PAResourceCommand.PACommandNames_VIEW_RUN_MESSAGES),


  /**
   * Command added to pop up Create New Interface Menu
   */

  CREATE_PORT_INTERFACE(CommandCategory.IO_PORTS, "Create I/O Port Interface...", "create_port_interface",
      PAResourceCommand.PACommandNames_CREATE_PORT_INTERFACE),

  UNASSIGN_FROM_INTERFACE(CommandCategory.IO_PORTS, "Unassign from Interface", "unassign_from_interface",
      PAResourceCommand.PACommandNames_UNASSIGN_FROM_INTERFACE),

  SET_PROHIBIT(CommandCategory.DEVICE, "Set Prohibit", "set_prohibit",
      PAResourceCommand.PACommandNames_SET_PROHIBIT),

  CLEAR_PROHIBIT(CommandCategory.DEVICE, "Clear Prohibit", "clear_prohibit",
      PAResourceCommand.PACommandNames_CLEAR_PROHIBIT),

  /**
   * CREATE_PORTS and CREATE_PORT_INTERFACE both use ADD. Their keys and categories separate them.
   */
  CREATE_PORTS(CommandCategory.IO_PORTS, "Create I/O Ports...", "create_io_ports",
      PAResourceCommand.PACommandNames_CREATE_PORTS),

  CREATE_DEBUG_CORE(CommandCategory.DEBUG, "Create Debug Core...", "create_debug_core",
      PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE),

  CREATE_DEBUG_PORT(CommandCategory.DEBUG, "Create Debug Port...", "create_debug_port",
      PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT),

  ASSIGN_DEBUG_NET(CommandCategory.DEBUG, "Assign to Debug Port...", "assign_debug_net",
      PAResourceCommand.PACommandNames_ASSIGN_DEBUG_NET),

  /**
   * Uses DEBUG_VIEW, the same icon kind as DEBUG_WINDOW. UNMARK_DEBUG_NET has none.
   */
  MARK_DEBUG_NET(CommandCategory.DEBUG, "Mark Debug", "mark_debug_net",
      PAResourceCommand.PACommandNames_MARK_DEBUG_NET),

  UNMARK_DEBUG_NET(CommandCategory.DEBUG, "Unmark Debug", "unmark_debug_net",
      PAResourceCommand.PACommandNames_UNMARK_DEBUG_NET),

  SELECT_NET_DRIVER_PIN(CommandCategory.DEBUG, "Select Driver Pin", "select_driver_pin",
      PAResourceCommand.PACommandNames_SELECT_DRIVER_PIN),

  IMPLEMENT_DEBUG_CORE(CommandCategory.DEBUG, "Implement Debug Cores", "implement_debug_core",
      PAResourceCommand.PACommandNames_IMPLEMENT_DEBUG_CORE),

  DEBUG_WIZARD(CommandCategory.DEBUG, "Set Up Debug...", "debug_wizard",
      PAResourceCommand.PACommandNames_DEBUG_WIZARD),

  DCI_CASCADE_CREATE(CommandCategory.DEVICE, "Create a DCI Cascade", "dci_cascade_create",
      PAResourceCommand.PACommandNames_DCI_CASCADE_CREATE),

  DCI_CASCADE_REMOVE_BANKS(CommandCategory.DEVICE, "Remove DCI Cascade Banks", "dci_cascade_remove_banks",
      PAResourceCommand.PACommandNames_DCI_CASCADE_REMOVE_BANKS),


  RUN_RTL_RESOURCE_ESTIMATION(CommandCategory.NO_SHORTCUT, "Run Report RTL Utilization", "run_resource_estimation",
          PAResourceCommand.PACommandNames_RUN_RTL_RESOURCE_ESTIMATION),
  /**
   * Registered with POWER_ESTIMATION, shared with POWER_RESULTS_WINDOW. RUN_POWER_ESTIMATION below
   * has no icon.
   */
  POWER_ESTIMATION(CommandCategory.REPORTS, "Report Power...", "power_estimation",
      PAResourceCommand.PACommandNames_POWER_ESTIMATION),
  RUN_POWER_ESTIMATION(CommandCategory.NO_SHORTCUT, "Run Power Estimation", "run_power_estimation",
          PAResourceCommand.PACommandNames_RUN_POWER_ESTIMATION),
  /**
   * The design name is concatenated at enum initialization with "Open " and a trailing "...". That
   * trailing text is the only thing separating the label from GOTO_IO_DESIGN's.
   */
  OPEN_IO_DESIGN(CommandCategory.NO_SHORTCUT,"Open " + DesignKind.IO_EMPTY_PLANNING.getDesignName() + "...",
      "open_io_design",PAResourceCommand.PACommandNames_OPEN_IO_DESIGN),

  /**
   * Commands for opening a new RTL design or a netlist design
   */
  NEW_RTL_DESIGN(CommandCategory.FLOW,"New " + DesignKind.RTL_PLANNING.getDesignName() + "...",
      "open_rtl_design",PAResourceCommand.PACommandNames_OPEN_RTL_DESIGN),
  /**
   * The label starts with "New " but the key "open_netlist_design" and the resource name use
   * "open". findByKey needs the "open_" form.
   */
  NEW_NETLIST_DESIGN(CommandCategory.FLOW,"New " + DesignKind.NETLIST_PLANNING.getDesignName() + "...",
      "open_netlist_design",PAResourceCommand.PACommandNames_OPEN_NETLIST_DESIGN),

  CLOSE_DESIGN(CommandCategory.FILE, "Close Design", "close_design",
      PAResourceCommand.PACommandNames_CLOSE_DESIGN),

  /** Commands for closing an RTL design or a netlist design */
  CLOSE_RTL_DESIGN(CommandCategory.NO_SHORTCUT, "Close", "close_rtl_design",
      PAResourceCommand.PACommandNames_CLOSE_RTL_DESIGN),
  /**
   * The close commands for the different design kinds share the label "Close", as does
   * CLOSE_IP_INTEGRATOR. findByName("Close") returns CLOSE_RTL_DESIGN, the first one, and each is
   * registered with CLOSE_DARK.
   */
  CLOSE_NETLIST_DESIGN(CommandCategory.NO_SHORTCUT, "Close", "close_netlist_design",
      PAResourceCommand.PACommandNames_CLOSE_NETLIST_DESIGN),

  CLOSE_IMPL_DESIGN(CommandCategory.NO_SHORTCUT, "Close", "close_impl_design",
      PAResourceCommand.PACommandNames_CLOSE_IMPL_DESIGN),

  CLOSE_IO_DESIGN(CommandCategory.NO_SHORTCUT, "Close", "close_io_design",
      PAResourceCommand.PACommandNames_CLOSE_IO_DESIGN),

  CLOSE_HARDWARE_DESIGN(CommandCategory.NO_SHORTCUT, "Close", "close_hardware_design",
      PAResourceCommand.PACommandNames_CLOSE_HARDWARE_DESIGN),
  /**
   * Commands for reloading an RTL design or a netlist design
   */
  RELOAD_RTL_DESIGN(CommandCategory.NO_SHORTCUT, "Reload Design", "reload_rtl_design",
      PAResourceCommand.PACommandNames_RELOAD_RTL_DESIGN),
  /**
   * The RELOAD_* constants all use "Reload Design". findByName returns RELOAD_RTL_DESIGN, and keys
   * and resources are needed to tell them apart.
   */
  RELOAD_NETLIST_DESIGN(CommandCategory.NO_SHORTCUT, "Reload Design", "reload_netlist_design",
      PAResourceCommand.PACommandNames_RELOAD_NETLIST_DESIGN),
  RELOAD_IMPL_DESIGN(CommandCategory.NO_SHORTCUT, "Reload Design", "reload_impl_design",
          PAResourceCommand.PACommandNames_RELOAD_IMPL_DESIGN),
  RELOAD_IO_DESIGN(CommandCategory.NO_SHORTCUT, "Reload Design", "reload_io_design",
          PAResourceCommand.PACommandNames_RELOAD_IO_DESIGN),
  NEW_IP_LOCATION(CommandCategory.FILE, "New IP Location...", "new_ip_location",
      PAResourceCommand.PACommandNames_NEW_IP_LOCATION),
  OPEN_IP_LOCATION(CommandCategory.FILE, "Open IP Location...", "open_ip_location",
      PAResourceCommand.PACommandNames_OPEN_IP_LOCATION),


  /**
   * IP Integrator / IP Catalog / IP Packager commands
   */
  CORE_GEN(CommandCategory.WINDOW, "IP Catalog", "core_gen", PAResourceCommand.PACommandNames_CORE_GEN),
  /**
   * Filed under IP_CATALOG, while the following packager and IP source commands mix SOURCES, TOOLS
   * and NO_SHORTCUT. Category is set per constant.
   */
  IP_PACKAGER(CommandCategory.IP_CATALOG, "Edit Packaged IP", "ip_packager", PAResourceCommand.PACommandNames_IP_PACKAGER),

  EDIT_IN_IP_PACKAGER(CommandCategory.SOURCES, "Edit in IP Packager", "edit_in_ip_packager",
      PAResourceCommand.PACommandNames_EDIT_IN_IP_PACKAGER),
  IP_PACKAGER_WIZARD(CommandCategory.TOOLS, "Create and Package New IP...", "ip_packager_wizard", PAResourceCommand.PACommandNames_IP_PACKAGER_WIZARD),
  CUSTOMIZE_CORE(CommandCategory.IP_CATALOG, "Customize IP...", "customize_core", PAResourceCommand.PACommandNames_CUSTOMIZE_CORE),
  RECUSTOMIZE_CORE(CommandCategory.SOURCES, "Re-customize IP...", "recustomize_core", PAResourceCommand.PACommandNames_RECUSTOMIZE_CORE),
  CHECK_CUSTOMIZE_LICENSE(CommandCategory.NO_SHORTCUT, "Check License for Customization", "check_customize_license", PAResourceCommand.PACommandNames_CHECK_CUSTOMIZE_LICENSE),
  OUT_OF_CONTEXT_OPTIONS(CommandCategory.NO_SHORTCUT, "Out-of-Context Settings...", "out_of_context_options", PAResourceCommand.PACommandNames_OUT_OF_CONTEXT_SETTINGS),
  COPY_IP(CommandCategory.SOURCES,  "Copy IP...", "copy_ip", PAResourceCommand.PACommandNames_COPY_IP),
  UPGRADE_IP(CommandCategory.SOURCES,  "Upgrade IP...", "upgrade_ip", PAResourceCommand.PACommandNames_UPGRADE_IP),
  REPORT_IP_STATUS(CommandCategory.REPORTS,  "Report IP Status", "report_ip_status", PAResourceCommand.PACommandNames_REPORT_IP_STATUS),
  COPY_SHARED_LOGIC_FILES(CommandCategory.SOURCES, "Copy Shared Logic into Project...", "copy_shared_logic_files", PAResourceCommand.PACommandNames_COPY_SHARED_LOGIC_FILES),
  OPEN_IP_EXAMPLE_DESIGN(CommandCategory.SOURCES, "Open IP Example Design...", "open_ip_example", PAResourceCommand.PACommandNames_OPEN_IP_EXAMPLE_DESIGN),

  /**
   * SHOW_DATA_SHEET_SRC passes this constant's resource too. findByResource returns
   * SHOW_DATA_SHEET, and both get the same description in their tooltips.
   */
  SHOW_DATA_SHEET(CommandCategory.IP_CATALOG,  "Data Sheet", "show_data_sheet", PAResourceCommand.PACommandNames_SHOW_DATA_SHEET),
  SHOW_LICENSE_STATUS(CommandCategory.IP_CATALOG,  "License Status", "show_license_status", PAResourceCommand.PACommandNames_SHOW_LICENSE_STATUS),
  SHOW_CHANGE_LOG(CommandCategory.IP_CATALOG,  "Change Log", "show_change_log", PAResourceCommand.PACommandNames_SHOW_CHANGE_LOG),
  SHOW_PRODUCT_WEBPAGE(CommandCategory.IP_CATALOG,  "Product Webpage", "show_product_webpage", PAResourceCommand.PACommandNames_SHOW_PRODUCT_WEBPAGE),
  SHOW_ANSWER_RECORD(CommandCategory.IP_CATALOG,  "Answer Records", "show_answer_record", PAResourceCommand.PACommandNames_SHOW_ANSWER_RECORD),
  SHOW_PRODUCT_GUIDE(CommandCategory.IP_CATALOG, "Product Guide", "show_product_guide", PAResourceCommand.PACommandNames_SHOW_PRODUCT_GUIDE),
  SHOW_READ_ME(CommandCategory.IP_CATALOG, "Read Me", "show_read_me", PAResourceCommand.PACommandNames_SHOW_READ_ME),
  SHOW_READ_ME_SRC(CommandCategory.IPI, "View Read Me", "show_read_me_src", PAResourceCommand.PACommandNames_SHOW_READ_ME_SRC),
  SHOW_PRODUCT_GUIDE_SRC(CommandCategory.IP_CATALOG, "View Product Guide", "show_product_guide_src", PAResourceCommand.PACommandNames_SHOW_PRODUCT_GUIDE_SRC),
  SHOW_DATA_SHEET_SRC(CommandCategory.SOURCES,  "View Data Sheet", "show_data_sheet_src", PAResourceCommand.PACommandNames_SHOW_DATA_SHEET),
  SHOW_CHANGE_LOG_SRC(CommandCategory.SOURCES,  "View Change Log", "show_change_log_src", PAResourceCommand.PACommandNames_SHOW_CHANGE_LOG_SRC),
  SHOW_PRODUCT_WEBPAGE_SRC(CommandCategory.SOURCES, "View Product Webpage", "show_product_webpage_src", PAResourceCommand.PACommandNames_SHOW_PRODUCT_WEBPAGE_SRC),
  SHOW_ANSWER_RECORD_SRC(CommandCategory.SOURCES, "View Answer Records", "show_answer_record_src", PAResourceCommand.PACommandNames_SHOW_ANSWER_RECORD_SRC),
  SHOW_COMPATIBLE_FAMILIES(CommandCategory.IP_CATALOG,  "Compatible Families", "show_compatible_families", PAResourceCommand.PACommandNames_SHOW_COMPATIBLE_FAMILIES),
  SHOW_COMPATIBLE_SIMULATORS(CommandCategory.IP_CATALOG,  "Compatible Simulators", "show_compatible_simulators", PAResourceCommand.PACommandNames_SHOW_COMPATIBLE_SIMULATORS),

  /**
   * The key "reload_core_library" and the resource CORE_REFRESH follow neither the constant name
   * nor the label. Registered with REFRESH.
   */
  UPDATE_IP_REPOSITORY(CommandCategory.NO_SHORTCUT, "Update IP Catalog...", "reload_core_library", PAResourceCommand.PACommandNames_CORE_REFRESH),
  IP_SETTINGS(CommandCategory.IP_CATALOG, "IP Settings...", "ip_settings", PAResourceCommand.PACommandNames_IP_SETTINGS),
  UNLINK_CORE(CommandCategory.SOURCES, "Unlink IP", "unlink_core", PAResourceCommand.PACommandNames_UNLINK_CORE),
  RELINK_CORE(CommandCategory.SOURCES, "Relink IP", "relink_core", PAResourceCommand.PACommandNames_RELINK_CORE),


  /**
   * The label joins "Show/Hide " with ViewType2.FLOW_NAVIGATOR.getName() during enum
   * initialization, so ViewType2 is loaded as part of loading GuiCommand.
   */
  TOGGLE_VIEW_NAV(CommandCategory.FLOW_NAV, "Show/Hide " + ViewType2.FLOW_NAVIGATOR.getName(), "toggle_navigator",
      PAResourceCommand.PACommandNames_TOGGLE_VIEW_NAV),

  MAKE_ACTIVE_DESIGN(CommandCategory.NO_SHORTCUT,"Make Design Active","make_design_active",
      PAResourceCommand.PACommandNames_MAKE_ACTIVE_DESIGN),
  /**
   * Command to add Constraint menu items
   */
  MAKE_ACTIVE_CNSSET(CommandCategory.SOURCES, "Make Active", "make_cnsset_active", PAResourceCommand.PACommandNames_MAKE_ACTIVE_CNSSET),
  /**
   * Shares "Make Active" with MAKE_ACTIVE_CNSSET, which is declared first and returned by
   * findByName. Keys and resources differ.
   */
  MAKE_ACTIVE_SIMSET(CommandCategory.SOURCES, "Make Active", "make_simset_active", PAResourceCommand.PACommandNames_MAKE_ACTIVE_SIMSET),
  SET_TARGET_CONSTR_FILE(CommandCategory.SOURCES, "Set as Target Constraint File", "set_target_constr_file", PAResourceCommand.PACommandNames_SET_TARGET_UCF),
  EXECUTE_XDC(CommandCategory.NO_SHORTCUT, "Apply XDC Constraints", "exec_xdc", PAResourceCommand.PACommandNames_EXECUTE_XDC),
  /**
   * EXECUTE_XDC and EXECUTE_XDC_REGISTER are both NO_SHORTCUT with distinct keys. Only the label
   * wording "Apply" versus "Apply All" separates them for findByName.
   */
  EXECUTE_XDC_REGISTER(CommandCategory.NO_SHORTCUT, "Apply All XDC Constraints", "execute_xdc_register",
      PAResourceCommand.PACommandNames_EXECUTE_XDC_REGISTER),
  SWAP_LOCATIONS(CommandCategory.DEVICE, "Swap Locations", "swap_locations", PAResourceCommand.PACommandNames_SWAP_LOCATIONS),
  TCL_STORE(CommandCategory.TOOLS, "Norvex Tcl Store...", "tcl_store", PAResourceCommand.PACommandNames_TCL_STORE),
  BOARD_STORE(CommandCategory.TOOLS,"Norvex Board Store...", "board_store",PAResourceCommand.PACommandNames_BOARD_STORE),
  CED_STORE(CommandCategory.TOOLS,"Norvex CED Store...", "ced_store",PAResourceCommand.PACommandNames_CED_STORE),
  /**
   * Its label is built from AppEnvironment.getProductDisplayName() at class initialization, so the
   * store entry's text is fixed once GuiCommand is loaded.
   */
  XHUB_STORE(CommandCategory.TOOLS, AppEnvironment.getProductDisplayName() + " Store...", "xhub_stores",
      PAResourceCommand.PACommandNames_VIVADO_STORE),

  // platform interfaces
  ENABLE_PLATFORM_INTERFACES(CommandCategory.IPI, "Enable Platform Interfaces", "enable_platform_intf", PAResourceCommand.PACommandNames_ENABLE_PLATFORM_INTERFACES),
  DISABLE_PLATFORM_INTERFACES(CommandCategory.IPI, "Disable Platform Interfaces", "disable_platform_intf", PAResourceCommand.PACommandNames_DISABLE_PLATFORM_INTERFACES),

  // system assembly commands

  CREATE_RSB_EXTERNAL_PORT(CommandCategory.IPI, "Create Port...", "create_rsb_port", PAResourceCommand.PACommandNames_CREATE_RSB_EXTERNAL_PORT),
  MAKE_PORT_EXTERNAL(CommandCategory.IPI, "Connect Port to external port...", "connect_to_ext_rsb_port", PAResourceCommand.PACommandNames_MAKE_PORT_EXTERNAL),
  CREATE_NEW_HIERARCHY(CommandCategory.NO_SHORTCUT, "Create a new hierarchy...", "create_new_hierarchy", PAResourceCommand.PACommandNames_CREATE_NEW_HIERARCHY),
  GROUP_RSB_BLOCKS(CommandCategory.IPI, "Group as new block...", "group_as_new_block", PAResourceCommand.PACommandNames_GROUP_RSB_BLOCKS),
  CONNECT_RSB_INTERFACE(CommandCategory.IPI, "Connect Interface Ports", "connecton_rsb_interfaces", PAResourceCommand.PACommandNames_CONNECT_RSB_INTERFACE),
  CUSTOMIZE_RSB_BLOCK(CommandCategory.IPI, "Customize Block...", "customize_rsb_block", PAResourceCommand.PACommandNames_CUSTOMIZE_RSB_BLOC),
  CUSTOMIZE_RSB_PIN(CommandCategory.IPI, "Customize Pin...", "customize_rsb_pin", PAResourceCommand.PACommandNames_CUSTOMIZE_RSB_PIN),
  /**
   * AppEnvironment.isSystemView() is evaluated once, during enum initialization. If it is true the
   * label becomes "Save Platform", otherwise "Save Block Design", and that choice never changes
   * afterwards. findByName with the other wording returns null.
   */
  SAVE_RSB_DESIGN(CommandCategory.FILE, AppEnvironment.isSystemView()  ? "Save Platform" : "Save Block Design", "save_rsb_design",
      PAResourceCommand.PACommandNames_SAVE_RSB_DESIGN),
  SAVE_RSB_DESIGN_AS(CommandCategory.FILE, AppEnvironment.isSystemView()  ? "Save Platform As..." : "Save Block Design As...", "save_rsb_design_as",
      PAResourceCommand.PACommandNames_SAVE_RSB_DESIGN_AS),
  ROTATE_RSB_BLOCK_LEFT(CommandCategory.IPI, "Rotate counterclockwise", "rotate_block_left", PAResourceCommand.PACommandNames_ROTATE_RSB_BLOC_LEFT),
  ROTATE_RSB_BLOCK_RIGHT(CommandCategory.IPI, "Rotate clockwise", "rotate_block_right", PAResourceCommand.PACommandNames_ROTATE_RSB_BLOCK_RIGHT),
  PIN_RSB_ON_CANVAS(CommandCategory.IPI, "Pin", "pin_rsb_on_canvas", PAResourceCommand.PACommandNames_PIN_RSB_ON_CANVAS),
  UNPIN_RSB_ON_CANVAS(CommandCategory.IPI, "Unpin", "unpin_rsb_on_canvas", PAResourceCommand.PACommandNames_UNPIN_RSB_ON_CANVAS),
  PIN_ALL_RSB_ON_CANVAS(CommandCategory.IPI, "Pin All", "pin_all_rsb_on_canvas", PAResourceCommand.PACommandNames_PIN_ALL_RSB_ON_CANVAS),
  UNPIN_ALL_RSB_ON_CANVAS(CommandCategory.IPI, "Unpin All", "unpin_all_rsb_on_canvas", PAResourceCommand.PACommandNames_UNPIN_ALL_RSB_ON_CANVAS),
  DISCONNECT_RSB_PIN(CommandCategory.IPI, "Disconnect Pin", "disconnect_rsb_pin", PAResourceCommand.PACommandNames_DISCONNECT_RSB_PIN),
  DISCONNECT_RSB_HIER_PIN(CommandCategory.IPI, "Disconnect Pin Inside Hierarchy", "disconnect_rsb_hier_pin", PAResourceCommand.PACommandNames_DISCONNECT_RSB_HIER_PIN),
  /**
   * Labelled with DesignKind.IP_INTEGRATOR.getLabel(), read once at initialization.
   */
  GOTO_IP_INTEGRATOR(CommandCategory.FLOW, DesignKind.IP_INTEGRATOR.getLabel(), "system_editor_task",
  PAResourceCommand.PACommandNames_GOTO_IP_INTEGRATOR),
  CREATE_BLOCK_DESIGN(CommandCategory.FLOW, "Create Block Design", "create_rsb_system",
    PAResourceCommand.PACommandNames_CREATE_NEW_DIAGRAM),
  /**
   * Like SAVE_RSB_DESIGN, the "Open Platform" or "Open Block Design" text is picked once from
   * isSystemView(). Registered with OPEN, the icon kind also used by OPEN_SRCS and OPEN_WAVEFORM.
   */
  OPEN_BLOCK_DESIGN(CommandCategory.FLOW_NAV, AppEnvironment.isSystemView()  ? "Open Platform" : "Open Block Design", "open_rsb_system", PAResourceCommand.PACommandNames_OPEN_BLOCK_DESIGN),
  /**
   * The generate label is fixed at class initialization by the same isSystemView() choice. A later
   * change in that value leaves the label as it was.
   */
  GENERATE_RSB_DESIGN(CommandCategory.IPI, 
      AppEnvironment.isSystemView()  ? "Generate Platform" :"Generate Block Design", "generate_rsb_system", PAResourceCommand.PACommandNames_GENERATE_RSB_DESIGN),
  AUTO_ASSIGN_ADDRESS(CommandCategory.IPI, "Assign All", "auto_assign_address_rsb", PAResourceCommand.PACommandNames_AUTO_ASSIGN_ADDRESS),
  UNASSIGN_ADDRESS(CommandCategory.IPI, "Unassign All", "un_assign_address_rsb", PAResourceCommand.PACommandNames_UNASSIGN_ADDRESS),
  UNMAP_SEGMENT(CommandCategory.IPI, "Unassign", "unmap_segment_rsb", PAResourceCommand.PACommandNames_UNMAP_SEGMENT),
  EXCLUDE_FROM_ADDR_SPACE(CommandCategory.IPI, "Exclude", "exclude_from_addr_space_rsb", PAResourceCommand.PACommandNames_EXCLUDE_FROM_ADDR_SPACE),
  INCLUDE_IN_ADDR_SPACE(CommandCategory.IPI, "Include", "include_in_addr_space_rsb", PAResourceCommand.PACommandNames_INCLUDE_IN_ADDR_SPACE),
  VALIDATE_RSB_DESIGN(CommandCategory.IPI, "Validate Design", "validate_bd_design_rsb", PAResourceCommand.PACommandNames_VALIDATE_RSB_DESIGN),
  IMPORT_BD_DESIGN(CommandCategory.FLOW_NAV,"Import Block Design...", "import_bd_design", PAResourceCommand.PACommandNames_IMPORT_BD_DESIGN),
  /**
   * OPEN_HIERARCHY_BLOCK and OPEN_HIERARCHY_BLOCK_SIM share the label "Diagram" and the resource.
   * findByName and findByResource return this first one, and both get RSB_DIAGRAM.
   */
  OPEN_HIERARCHY_BLOCK(CommandCategory.WINDOW, "Diagram", "open_hierarchy_block", PAResourceCommand.PACommandNames_OPEN_HIERARCHY_BLOCK),
  OPEN_HIERARCHY_BLOCK_SIM(CommandCategory.WINDOW, "Diagram", "open_hierarchy_block_sim", PAResourceCommand.PACommandNames_OPEN_HIERARCHY_BLOCK),
  /**
   * The label "Make External" does not match the constant name or the key "auto_connect_ports". It
   * is registered with RSB_AUTO_CONNECT_PORTS.
   */
  AUTO_CONNECT_PORTS(CommandCategory.IPI, "Make External", "auto_connect_ports", PAResourceCommand.PACommandNames_AUTO_CONNECT_PORTS),
  MAKE_CONNECTION(CommandCategory.IPI, "Make Connection...", "make_rsb_connection", PAResourceCommand.PACommandNames_MAKE_CONNECTION),
  REGENERATE_LAYOUT(CommandCategory.IPI, "Regenerate Layout", "regenerate_rsb_layout", PAResourceCommand.PACommandNames_REGENERATE_LAYOUT),
  CREATE_RSB_PARTITION(CommandCategory.IPI, "Create Partition...", "create_rsb_partition", PAResourceCommand.PACommandNames_CREATE_RSB_PARTITION),
  CREATE_TEAM_BD(CommandCategory.IPI, "Create Team BD...", "create_team_bd", PAResourceCommand.PACommandNames_CREATE_TEAM_BD),
  CREATE_BLOCK_CONTAINER(CommandCategory.IPI, "Create Block Design Container...", "create_block_container", PAResourceCommand.PACommandNames_CREATE_BLOCK_CONTAINER),
  EXPORT_BD_TCL(CommandCategory.FILE, "Export Block Design...", "export_rsb_tcl_script", PAResourceCommand.PACommandNames_EXPORT_BD_TCL),
  DIFF_BD_DESIGNS(CommandCategory.FILE, "Compare Block Designs...", "diff_bd_designs", PAResourceCommand.PACommandNames_DIFF_BD_DESIGNS),
  EXPORT_FOR_SIMULATION(CommandCategory.SOURCES, "Export for Simulation", "export_for_simulation", PAResourceCommand.PACommandNames_EXPORT_FOR_SIMULATION),
  EXPORT_FOR_SYNTHESIS(CommandCategory.SOURCES, "Export for Synthesis", "export_for_synthesis", PAResourceCommand.PACommandNames_EXPORT_FOR_SYNTHESIS),
  /**
   * Its label "Close" repeats the design close commands declared earlier, so findByName never
   * returns it. It is registered with CLOSE_DARK like them.
   */
  CLOSE_IP_INTEGRATOR(CommandCategory.FLOW_NAV, "Close", "close_ip_integrator", PAResourceCommand.PACommandNames_CLOSE_IP_INTEGRATOR),
  SYSTEM_BOARD_INTERFACE_WINDOW(CommandCategory.WINDOW,
      "Board", "system_board_interface", PAResourceCommand.PACommandNames_SYSTEM_BOARD_INTERFACE),

  CONNECT_PREFERRED_BOARD_INTERFACE(CommandCategory.IPI,
      "Preferred Board Connection", "connect_rsb_preferred_board",
      PAResourceCommand.PACommandNames_CONNECT_PREFERRED_BOARD_INTERFACE),


  /**
   * The IPI "Expand All" and "Collapse All" labels repeat the TEXT_EDITOR folding commands
   * declared earlier, which win findByName. The IPI versions get EXPAND and COLLAPSE icon kinds.
   */
  EXPAND_RSB_BLOCK(CommandCategory.IPI, "Expand", "expand_rsb_block", PAResourceCommand.PACommandNames_EXPAND_RSB_BLOCK),
  COLLAPSE_RSB_BLOCK(CommandCategory.IPI, "Collapse", "collapse_rsb_block", PAResourceCommand.PACommandNames_COLLAPSE_RSB_BLOCK),
  EXPAND_ALL_RSB_BLOCK(CommandCategory.IPI, "Expand All", "expand_all_rsb_block", PAResourceCommand.PACommandNames_EXPAND_ALL_RSB_BLOCK),
  COLLAPSE_ALL_RSB_BLOCK(CommandCategory.IPI, "Collapse All", "collapse_all_rsb_block", PAResourceCommand.PACommandNames_COLLAPSE_ALL_RSB_BLOCK),
  REFRESH_RSB_BLOCK(CommandCategory.IPI, "Refresh Module", "refresh_rsb_block", PAResourceCommand.PACommandNames_REFRESH_RSB_BLOCK),
  CREATE_TOP_HDL(CommandCategory.SOURCES, "Create HDL Wrapper...", "create_top_hdl", PAResourceCommand.PACommandNames_CREATE_TOP_HDL),
  VIEW_INST_TEMPL(CommandCategory.SOURCES, "View Instantiation Template", "view_inst_templ", PAResourceCommand.PACommandNames_VIEW_INST_TEMPL),
  CREATE_TESTBENCH(CommandCategory.SOURCES, "Create Testbench", "create_testbench", PAResourceCommand.PACommandNames_CREATE_TESTBENCH),
  GENERATE_COMPOSITE_FILE(CommandCategory.SOURCES, "Generate Output Products...", "generate_composite_file", PAResourceCommand.PACommandNames_GENERATE_COMPOSITE_FILE),
  RESET_COMPOSITE_FILE(CommandCategory.SOURCES, "Reset Output Products...", "reset_composite_file", PAResourceCommand.PACommandNames_RESET_COMPOSITE_FILE),
  LAUNCH_SYSGEN_DSP(CommandCategory.NO_SHORTCUT, "Launch System Generator for DSP", "launch_sysgen_dsp", PAResourceCommand.PACommandNames_LAUNCH_SYSGEN_DSP),


  /**
   * The VSI_* constants all use FLOW, and none has a registered icon.
   */
  VSI_CREATE_PLATFORM(CommandCategory.FLOW, "Create Platform...", "create_vsi_platform", PAResourceCommand.PACommandNames_VSI_CREATE_PLATFORM),
  VSI_CREATE_SYSTEM(CommandCategory.FLOW, "Create System...", "create_vsi_system", PAResourceCommand.PACommandNames_VSI_CREATE_SYSTEM),
  VSI_IMPORT_PLATFORM(CommandCategory.FLOW, "Set Platform...", "import_vsi_platform", PAResourceCommand.PACommandNames_VSI_IMPORT_PLATFORM),
  VSI_IMPORT_TCL(CommandCategory.FLOW, "Import Tcl...", "import_vsi_tcl", PAResourceCommand.PACommandNames_VSI_IMPORT_TCL),
  VSI_IMPORT_SYSTEM_CONSTRAINT(CommandCategory.FLOW, "System from Constraints...", "import_vsi_system_constraints", PAResourceCommand.PACommandNames_VSI_IMPORT_SYSTEM_CONSTRAINTS),
  VSI_IMPORT_SYSTEM_YAML(CommandCategory.FLOW, "System from Yaml...", "import_vsi_system_yaml", PAResourceCommand.PACommandNames_VSI_IMPORT_SYSTEM_YAML),
  VSI_COMPILE_PLATFORM(CommandCategory.FLOW, "Compile Platform...", "compile_vsi_platform", PAResourceCommand.PACommandNames_VSI_COMPILE_PLATFORM),
  VSI_GENERATE_SYSTEM(CommandCategory.FLOW, "Generate System...", "generate_vsi_system", PAResourceCommand.PACommandNames_VSI_GENERATE_SYSTEM),
  VSI_SYSTEM_LAUNCH_SIM(CommandCategory.FLOW, "Simulation", "vsi_system_launch_sim", PAResourceCommand.PACommandNames_VSI_SYSTEM_LAUNCH_SIM),
  VSI_SYSTEM_LAUNCH_COSIM(CommandCategory.FLOW, "CoSim...", "vsi_system_launch_co_sim", PAResourceCommand.PACommandNames_VSI_SYSTEM_LAUNCH_CO_SIM),
  VSI_SYSTEM_WRITE_YAML(CommandCategory.FLOW, "Write Yaml", "vsi_system_write_yaml", PAResourceCommand.PACommandNames_VSI_SYSTEM_WRITE_YAML),
  VSI_SYSTEM_GENERATE_MERGED_YAML(CommandCategory.FLOW, "Generate Merged Yaml...", "vsi_system_generate_merged_yaml", PAResourceCommand.PACommandNames_VSI_SYSTEM_GENERATE_MERGED_YAML),
  VSI_BUILD_HARDWARE(CommandCategory.FLOW, "Build Hardware...", "build_vsi_hardware", PAResourceCommand.PACommandNames_VSI_BUILD_HARDWARE),

  VSI_CREATE_CONTEXT(CommandCategory.FLOW, "Create Context...", "create_vsi_context", PAResourceCommand.PACommandNames_VSI_CREATE_CONTEXT),
  VSI_BUILD_CONTEXT(CommandCategory.FLOW, "Build Software Contexts...", "build_vsi_context", PAResourceCommand.PACommandNames_VSI_BUILD_CONTEXT),
  VSI_BUILD_HLS(CommandCategory.FLOW, "Build HLS...", "build_vsi_hls", PAResourceCommand.PACommandNames_VSI_BUILD_HLS),
  VSI_BUILD_AIE(CommandCategory.FLOW, "Build AIE", "build_vsi_aie", PAResourceCommand.PACommandNames_VSI_BUILD_AIE),
  VSI_BUILD_ALL(CommandCategory.FLOW, "Build All", "build_vsi_all", PAResourceCommand.PACommandNames_VSI_BUILD_ALL),

  /**
   * Commands for Floor Planner Window
   */
  FED_TOGGLE_ROUTING_RESOURCES(CommandCategory.DEVICE, "Routing Resources",
      "fed_toggle_routing_resources",
      PAResourceCommand.PACommandNames_FED_TOGGLE_ROUTING_RESOURCES),

  /**
   * The FED_SHOW_*_ROUTED_NETS constants get ROUTE or NET icon kinds. FED_TOGGLE_ROUTING_RESOURCES
   * uses DEVICE_DETAILS.
   */
  FED_SHOW_FULLY_ROUTED_NETS(CommandCategory.DEVICE, "Fully Routed Nets",
      "fed_show_full_routed_nets",
      PAResourceCommand.PACommandNames_FED_SHOW_FULLY_ROUTED_NETS),

  FED_SHOW_UNROUTED_NETS(CommandCategory.DEVICE, "Unrouted Nets",
      "fed_show_unrouted_nets",
      PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS),

  FED_SHOW_PARTIALLY_ROUTED_NETS(CommandCategory.DEVICE, "Partially Routed Nets",
      "fed_show_partiallyrouted_nets",
      PAResourceCommand.PACommandNames_FED_SHOW_PARTIALLY_ROUTED_NETS),

  /**
   * Its label repeats ECO_ENTER_ASSIGN_ROUTING_MODE's, and the ECO constant wins findByName. Only
   * this one is registered with FED_MANUAL_ROUTING.
   */
  FED_ENTER_ASSIGN_ROUTING_MODE(CommandCategory.DEVICE, "Enter Assign Routing Mode...",
      "fed_enter_assign_routing_mode",
      PAResourceCommand.PACommandNames_FED_ENTER_ASSIGN_ROUTING_MODE),

  FED_ASSIGN_ROUTING(CommandCategory.DEVICE, "Assign Routing...",
      "fed_assign_routing",
      PAResourceCommand.PACommandNames_FED_ASSIGN_ROUTING),

  FED_EXIT_ASSIGN_ROUTING_MODE(CommandCategory.DEVICE, "Exit Assign Routing Mode",
      "fed_exit_assign_routing_mode",
      PAResourceCommand.PACommandNames_FED_EXIT_ASSIGN_ROUTING_MODE),

  FED_SHOW_DEVICE_LAYERS(CommandCategory.DEVICE, "Show Device Layers...",
      "fed_show_device_layers",
      PAResourceCommand.PACommandNames_FED_SHOW_DEVICE_LAYERS),

  ADD_CELL(CommandCategory.EDIT, "Create Cell...", "add_cell",
      PAResourceCommand.PACommandNames_ADD_CELL),
  DELETE_CELLS(CommandCategory.EDIT, "Delete Cells", "delete_cells",
      PAResourceCommand.PACommandNames_DELETE_CELLS),

  ADD_NETS_MODE(CommandCategory.DEVICE, "Add Nets Mode", "add_nets_mode",
      PAResourceCommand.PACommandNames_ADD_NETS_MODE),
  ADD_NET(CommandCategory.EDIT, "Add Net...", "add_net",
      PAResourceCommand.PACommandNames_ADD_NET),
  DELETE_NETS(CommandCategory.EDIT, "Delete Nets", "delete_nets",
      PAResourceCommand.PACommandNames_DELETE_NETS),
  REPORT_NET_ROUTE_STATUS(CommandCategory.DEVICE, "Report Net Route Status", "report_net_route_status",
      PAResourceCommand.PACommandNames_REPORT_NET_ROUTE_STATUS),
  ADD_PORT(CommandCategory.EDIT, "Add Port...", "add_port",
      PAResourceCommand.PACommandNames_ADD_PORT),
  DELETE_PORTS(CommandCategory.EDIT, "Delete Ports...", "delete_ports",
      PAResourceCommand.PACommandNames_DELETE_PORTS),
  CONNECT_PINS_PORTS(CommandCategory.EDIT, "Connect Cell Pins and Ports", "connect_pins_ports",
      PAResourceCommand.PACommandNames_CONNECT_PINS_PORTS),
  UNCONNECT_PINS_PORTS(CommandCategory.EDIT, "Disconnect Cell Pins and Ports", "unconnect_pins_ports",
      PAResourceCommand.PACommandNames_UNCONNECT_PINS_PORTS),
  LOCK_LUT_INPUT_PINS(CommandCategory.EDIT, "Lock Cell Input Pins", "lock_lut_input_pins",
      PAResourceCommand.PACommandNames_LOCK_LUT_INPUT_PINS),
  REASSIGN_LUT_INPUT_PINS(CommandCategory.EDIT, "Reassign Cell Input Pins...", "reassign_lut_input_pins",
      PAResourceCommand.PACommandNames_REASSIGN_LUT_INPUT_PINS),


  SWAP_PINS(CommandCategory.EDIT, "Swap Cell Pins", "swap_cell_pins",
      PAResourceCommand.PACommandNames_SWAP_INSTANCE_PINS),

  MOVE_PIN(CommandCategory.EDIT, "Move Cell Pin", "move_cell_pin",
      PAResourceCommand.PACommandNames_MOVE_INSTANCE_PIN),

  TOGGLE_INVERSION(CommandCategory.EDIT, "Toggle Inversion", "toggle_inversion",
      PAResourceCommand.PACommandNames_TOGGLE_INVERSION),

  /**
   * Registered with ROUTE, the same kind as the fully and partially routed net filters. UNROUTE
   * and UNROUTE_ALL have none.
   */
  ROUTE(CommandCategory.EDIT, "Route", "route",
      PAResourceCommand.PACommandNames_ROUTE),
  UNROUTE(CommandCategory.EDIT, "Unroute", "unroute",
      PAResourceCommand.PACommandNames_UNROUTE),
  UNROUTE_ALL(CommandCategory.EDIT, "Unroute All", "unroute_all",
      PAResourceCommand.PACommandNames_UNROUTE_ALL),

  FIX_ROUTING(CommandCategory.EDIT, "Fix Routing", "fix_routing",
      PAResourceCommand.PACommandNames_FIX_ROUTING),
  UNFIX_ROUTING(CommandCategory.EDIT, "Unfix Routing...", "unfix_routing",
      PAResourceCommand.PACommandNames_UNFIX_ROUTING),
  /**
   * Shares "Connect Net" with ECO_CONNECT_NETS, declared earlier, so findByName returns the ECO
   * constant. Use findByKey("connect_net") or parseName.
   */
  CONNECT_NET(CommandCategory.NO_SHORTCUT, "Connect Net", "connect_net",
      PAResourceCommand.PACommandNames_CONNECT_NET),
  /**
   * Shares "Disconnect Net" with ECO_DISCONNECT_NETS, which is returned by findByName. The keys
   * differ.
   */
  DISCONNECT_NET(CommandCategory.NO_SHORTCUT, "Disconnect Net", "disconnect_net",
      PAResourceCommand.PACommandNames_DISCONNECT_NET),
  
  PACKAGE_IP_FROM_NODE(CommandCategory.NO_SHORTCUT, "Create IP from ...", "package_ip_from_node", PAResourceCommand.PACommandNames_PACKAGE_IP_FROM_NODE),

  /**
   * Commands for IPPackager GUI *
   */
  PACKAGER_PARAMETER_IMPORT(CommandCategory.IPP, "Import IP Parameters...", "packager_parameter_import", PAResourceCommand.PACommandNames_PACKAGER_PARAMETER_IMPORT),
  PACKAGER_PORT_IMPORT(CommandCategory.IPP, "Import IP Ports...", "packager_port_import", PAResourceCommand.PACommandNames_PACKAGER_PORT_IMPORT),
  PACKAGER_LAYOUT_WIZARD(CommandCategory.IPP, "IP Customization Layout Wizard...", "packager_layout_wizard", PAResourceCommand.PACommandNames_PACKAGER_LAYOUT_WIZARD),
  PACKAGER_BUS_INTERFACES_WIZARD(CommandCategory.IPP, "IP Bus Interface", "packager_bus_interfaces_wizard", PAResourceCommand.PACommandNames_PACKAGER_BUS_INTERFACES_WIZARD),
  PACKAGER_ADDRESSING_MEMORY_WIZARD(CommandCategory.IPP, "IP Addressing and Memory Wizard...", "packager_addressing_memory_wizard", PAResourceCommand.PACommandNames_PACKAGER_ADDRESSING_MEMORY_WIZARD),
  PACKAGER_SECURITY_WIZARD(CommandCategory.IPP, "IP Security Wizard...", "packager_security_wizard", PAResourceCommand.PACommandNames_PACKAGER_SECURITY_WIZARD),
  PACKAGER_PACKAGE_DIALOG(CommandCategory.IPP, "Package IP", "packager_package_dialog", PAResourceCommand.PACommandNames_PACKAGER_PACKAGE_DIALOG),

  PACKAGER_ADD_FILE_GROUP(CommandCategory.IPP, "Add File Group...", "packager_add_file_group", PAResourceCommand.PACommandNames_PACKAGER_ADD_FILE_GROUP),
  PACKAGER_ADD_BUS_INTERFACE(CommandCategory.IPP, "Add Bus Interface...", "packager_add_bus_interface", PAResourceCommand.PACommandNames_PACKAGER_ADD_BUS_INTERFACE),
  PACKAGER_AUTO_INFER_INTERFACE(CommandCategory.IPP, "Auto Infer Interface...", "packager_auto_infer_interface", PAResourceCommand.PACommandNames_PACKAGER_AUTO_INFER_INTERFACE),
  PACKAGER_ADD_PARAMETER(CommandCategory.IPP, "Add Parameter...", "packager_add_parameter", PAResourceCommand.PACommandNames_PACKAGER_ADD_PARAMETER),
  /**
   * Filed under WINDOW with label "Interface Catalog" and key "packager_interfaces". Registered
   * with RSB_BLOCK_INTERFACE, also used by PACKAGER_AUTO_INFER_INTERFACE.
   */
  INTERFACES_VIEW(CommandCategory.WINDOW, "Interface Catalog", "packager_interfaces", PAResourceCommand.PACommandNames_INTERFACES_VIEW),
  PACKAGER_CREATE_INTERFACE_DEFINITION(CommandCategory.TOOLS, "Create Interface Definition...", "packager_create_interface_definition", PAResourceCommand.PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION),
  PACKAGER_CREATE_PARAMETER_DEFINITION(CommandCategory.TOOLS, "Create IP-XACT Parameter Definition...", "packager_create_parameter_definition", PAResourceCommand.PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION),
  PACKAGER_OPEN_IPXACT_FILE(CommandCategory.FILE, "Open IP-XACT File...", "packager_open_ipxact_file",PAResourceCommand.PACommandNames_PACKAGER_OPEN_COMPONENT),
  PACKAGER_OPEN_BUS_EDITOR(CommandCategory.NO_SHORTCUT, "Open IP-XACT Bus Definition Editor...", "packager_open_bus_editor",PAResourceCommand.PACommandNames_PACKAGER_OPEN_BUS_EDITOR),
  PACKAGER_OPEN_PARAMETER_EDITOR(CommandCategory.NO_SHORTCUT, "Open IP-XACT Parameter Definition Editor...", "packager_open_parameter_editor",PAResourceCommand.PACommandNames_PACKAGER_OPEN_PARAMETER_EDITOR),
  PACKAGER_IDENTIFICATION_STEP(CommandCategory.IPP, "Identification", "packager_identification_step", PAResourceCommand.PACommandNames_PACKAGER_IDENTIFICATION_STEP),
  PACKAGER_COMPATIBILITY_STEP(CommandCategory.IPP, "Compatibility", "packager_compatibility_step", PAResourceCommand.PACommandNames_PACKAGER_COMPATIBILITY_STEP),
  PACKAGER_FILE_GROUPS_STEP(CommandCategory.IPP, "File Groups", "packager_file_groups_step", PAResourceCommand.PACommandNames_PACKAGER_FILE_GROUPS_STEP),
  PACKAGER_PARAMETER_STEP(CommandCategory.IPP, "Parameters", "packager_parameter_step", PAResourceCommand.PACommandNames_PACKAGER_PARAMETER_STEP),
  PACKAGER_PORT_STEP(CommandCategory.IPP, "Ports", "packager_port_step", PAResourceCommand.PACommandNames_PACKAGER_PORT_STEP),
  PACKAGER_INTERFACE_STEP(CommandCategory.IPP, "Interfaces", "packager_interface_step", PAResourceCommand.PACommandNames_PACKAGER_INTERFACE_STEP),
  PACKAGER_ADDRESS_MEMORY_STEP(CommandCategory.IPP, "Addressing and Memory Mapping", "packager_address_memory_step", PAResourceCommand.PACommandNames_PACKAGER_ADDRESS_MEMORY_STEP),
  PACKAGER_LAYOUT_STEP(CommandCategory.IPP, "Customization Layout", "packager_layout_step", PAResourceCommand.PACommandNames_PACKAGER_LAYOUT_STEP),
  PACKAGER_SECURITY_STEP(CommandCategory.IPP, "Security and Licensing", "packager_security_step", PAResourceCommand.PACommandNames_PACKAGER_SECURITY_STEP),
  PACKAGER_PACKAGE_STEP(CommandCategory.IPP, "Review and Package IP", "packager_package_step", PAResourceCommand.PACommandNames_PACKAGER_PACKAGE_STEP),

  /**
   * Commands for Hardware Manager GUI
   */
  ADD_PROBES_TO_WAVEFORM(CommandCategory.HW_MANAGER, "Add Probes to Waveform", "add_probes_to_waveform", PAResourceCommand.PACommandNames_ADD_PROBES_TO_WAVEFORM),

  /**
   * Declared with NO_SHORTCUT and registered with OPEN.
   */
  OPEN_WAVEFORM(CommandCategory.NO_SHORTCUT, "Open Waveform...", "open_waveform",
                PAResourceCommand.PACommandNames_OPEN_WAVEFORM),
  ADD_PROBES_TO_BASIC_COMPARE_SETUP(CommandCategory.HW_MANAGER, "Add Probes to Basic Capture Setup", "add_probes_to_basic_capture_setup", PAResourceCommand.PACommandNames_ADD_PROBES_TO_BASIC_CAPTURE_SETUP),
  ADD_PROBES_TO_BASIC_TRIGGER_SETUP(CommandCategory.HW_MANAGER,"Add Probes to Basic Trigger Setup","add_probes_to_basic_trigger_setup",PAResourceCommand.PACommandNames_ADD_PROBES_TO_BASIC_TRIGGER_SETUP),
  ADD_PROBES_TO_VIO_WINDOW(CommandCategory.HW_MANAGER,"Add Probes to VIO Window", "add_probes_to_vio_window", PAResourceCommand.PACommandNames_ADD_PROBES_TO_VIO_WINDOW),

  OPEN_TARGET_WIZARD(CommandCategory.HW_MANAGER,"Open New Target...","open_target_wizard", PAResourceCommand.PACommandNames_OPEN_TARGET_WIZARD),
  OPEN_RECENT_TARGET(CommandCategory.HW_MANAGER,"Open Recent Target","open_recent_target", PAResourceCommand.PACommandNames_OPEN_RECENT_TARGET),

  /**
   * OPEN_HW_TARGET and OPEN_TARGET share the label "Open Target". findByName returns this
   * HW_MANAGER constant, while the keys and resources differ.
   */
  OPEN_HW_TARGET(CommandCategory.HW_MANAGER,"Open Target","open_hw_target", PAResourceCommand.PACommandNames_OPEN_HW_TARGET),
  CLOSE_SERVER(CommandCategory.HW_MANAGER,"Close Server","close_server", PAResourceCommand.PACommandNames_CLOSE_SERVER),
  OPEN_TARGET(CommandCategory.NO_SHORTCUT, "Open Target","open_target", PAResourceCommand.PACommandNames_OPEN_TARGET),
  CLOSE_TARGET(CommandCategory.HW_MANAGER, "Close Target","close_target", PAResourceCommand.PACommandNames_CLOSE_TARGET),
  ADD_XVC_TARGET(CommandCategory.HW_MANAGER, "Add Norvex Virtual Cable (XVC)...", "add_xvc_target", PAResourceCommand.PACommandNames_ADD_XVC_TARGET),


  CONFIG_IBERT_GTR(CommandCategory.HW_MANAGER, "Configure IBERT GTR...", "config_ibert_gtr", PAResourceCommand.PACommandNames_CONFIG_IBERT_GTR),
  AUTO_CONNECT_TARGET(CommandCategory.HW_MANAGER,"Auto Connect","auto_connect_target", PAResourceCommand.PACommandNames_AUTO_CONNECT_TARGET),

  /**
   * PROGRAM_FPGA and PROGRAM_DEVICE share both the label "Program Device..." and the resource.
   * findByName and findByResource return PROGRAM_FPGA, and only findByKey("program_device") or
   * parseName reaches the second.
   */
  PROGRAM_FPGA(CommandCategory.HW_MANAGER, "Program Device...", "program_fpga", PAResourceCommand.PACommandNames_PROGRAM_FPGA),
  PROGRAM_DEVICE(CommandCategory.HW_MANAGER, "Program Device...", "program_device", PAResourceCommand.PACommandNames_PROGRAM_FPGA),

  VERIFY_DEVICE(CommandCategory.HW_MANAGER, "Verify Device...", "verify_device",
      PAResourceCommand.PACommandNames_VERIFY_DEVICE),

  /**
   * The three refresh commands and REFRESH_SIO_OBJECTS, REFRESH_SYSMON and the HBM refreshes all
   * use REFRESH. The PCIe, DDRMC and soft MC refreshes have no icon.
   */
  REFRESH_DEVICE(CommandCategory.HW_MANAGER,"Refresh Device","refresh_device",
      PAResourceCommand.PACommandNames_REFRESH_DEVICE),
  REFRESH_SERVER(CommandCategory.HW_MANAGER,"Refresh Server","refresh_server",
          PAResourceCommand.PACommandNames_REFRESH_SERVER),
  REFRESH_TARGET(CommandCategory.HW_MANAGER,"Refresh Target","refresh_target",
      PAResourceCommand.PACommandNames_REFRESH_TARGET),

  IMPORT_ILA_DATA(CommandCategory.HW_MANAGER, "Import ILA Data...","import_ila_data",
      PAResourceCommand.PACommandNames_IMPORT_ILA_DATA),
  EXPORT_ILA_DATA(CommandCategory.HW_MANAGER, "Export ILA Data...","export_ila_data",
      PAResourceCommand.PACommandNames_EXPORT_ILA_DATA),
  /**
   * RUN_TRIGGER, TRIGGER_IMMEDIATE and STOP_TRIGGER each have their own icon kinds (RUN_TRIGGER,
   * RUN_TRIGGER_IMMEDIATE, STOP). STOP is shared with STOP_SIO_SWEEP_OR_SCAN.
   */
  RUN_TRIGGER(CommandCategory.HW_MANAGER,"Run Trigger","run_trigger",
      PAResourceCommand.PACommandNames_RUN_TRIGGER),

  STOP_TRIGGER(CommandCategory.HW_MANAGER,"Stop Trigger","stop_trigger",
      PAResourceCommand.PACommandNames_STOP_TRIGGER),

  TRIGGER_IMMEDIATE(CommandCategory.HW_MANAGER,"Run Trigger Immediate","trigger_immediate",
		  PAResourceCommand.PACommandNames_TRIGGER_IMMEDIATE),
  ENABLE_AUTO_RETRIGGER(CommandCategory.HW_MANAGER,"Enable Auto Re-trigger","enable_auto_retrigger",
      PAResourceCommand.PACommandNames_ENABLE_AUTO_RETRIGGER),

  DISABLE_AUTO_RETRIGGER(CommandCategory.HW_MANAGER, "Disable Auto Re-trigger","disable_auto_retrigger",
      PAResourceCommand.PACommandNames_DISABLE_AUTO_RETRIGGER),
  SET_PROBE_CUSTOM_NAME(CommandCategory.HW_MANAGER,"Rename...","set_probe_custom_name",
      PAResourceCommand.PACommandNames_SET_PROBE_CUSTOM_NAME),
  EDIT_PROBE_ENUMERATION(CommandCategory.HW_MANAGER,"Edit Enumeration...","edit_probe_enumeration",
      PAResourceCommand.PACommandNames_EDIT_PROBE_ENUMERATION),
  SHOW_BUS_PLOT(CommandCategory.HW_MANAGER, "Show Bus Plot...","show_bus_plot",
      PAResourceCommand.PACommandNames_SHOW_BUS_PLOT),

  DISPLAY_SHORT_NAME(CommandCategory.HW_MANAGER,"Short","display_probe_short_name",
      PAResourceCommand.PACommandNames_DISPLAY_PROBE_SHORT_NAME),
  DISPLAY_LONG_NAME(CommandCategory.HW_MANAGER,"Long","display_probe_long_name",
      PAResourceCommand.PACommandNames_DISPLAY_PROBE_LONG_NAME),
  DISPLAY_CUSTOM_NAME(CommandCategory.HW_MANAGER,"Custom","display_probe_custom_name",
      PAResourceCommand.PACommandNames_DISPLAY_PROBE_CUSTOM_NAME),
  COMPILE_TSM(CommandCategory.HW_MANAGER, "Compile Trigger State Machine","compile_tsm",
          PAResourceCommand.PACommandNames_STOP_TRIGGER),

  OPEN_HARDWARE_DASHBOARD(CommandCategory.WINDOW, "Open Dashboard","open_hardware_dashboard",
      PAResourceCommand.PACommandNames_OPEN_HARDWARE_DASHBOARD),
  /**
   * This HW_MANAGER constant and OPEN_HARDWARE_DASHBOARD (WINDOW) both get DASHBOARD.
   * NEW_HARDWARE_DASHBOARD uses ADD.
   */
  CREATE_HARDWARE_DASHBOARDS(CommandCategory.HW_MANAGER, "Dashboard", "create_hardware_dashboards",
      PAResourceCommand.PACommandNames_CREATE_HARDWARE_DASHBOARDS),
  NEW_HARDWARE_DASHBOARD(CommandCategory.WINDOW, "New Dashboard...","new_hardware_dashboard",
      PAResourceCommand.PACommandNames_NEW_HARDWARE_DASHBOARD),
      
  DEFAULT_HARDWARE_DASHBOARDS(CommandCategory.HW_MANAGER, "Create Default Dashboards", "default_hardware_dashboards",
      PAResourceCommand.PACommandNames_DEFAULT_HARDWARE_DASHBOARDS),
  /**
   * RESET_HARDWARE_DASHBOARDS reuses DEFAULT_HARDWARE_DASHBOARDS's resource. findByResource
   * returns the default-dashboards constant. Only the reset command is registered with RELOAD.
   */
  RESET_HARDWARE_DASHBOARDS(CommandCategory.HW_MANAGER, "Reset to Default", "reset_hardware_dashboards",
          PAResourceCommand.PACommandNames_DEFAULT_HARDWARE_DASHBOARDS),
  CLOSE_HARDWARE_DASHBOARDS(CommandCategory.WINDOW, "Close All", "close_hardware_dashboards",
      PAResourceCommand.PACommandNames_CLOSE_HARDWARE_DASHBOARDS),
  
  SAVE_HARDWARE_DASHBOARD(CommandCategory.HW_MANAGER, "Save Dashboard...", "save_hardware_dashboard",
      PAResourceCommand.PACommandNames_SAVE_HARDWARE_DASHBOARD),
  
  OPEN_HARDWARE_MANAGER(CommandCategory.FLOW, "Open Hardware Manager", "open_hardware_session",
      PAResourceCommand.PACommandNames_OPEN_HARDWARE_MANAGER),
  CREATE_SIO_LINKS(CommandCategory.HW_MANAGER,"Create Links...", "create_sio_links",
      PAResourceCommand.PACommandNames_CREATE_SIO_LINKS),
  AUTO_DETECT_SIO_LINKS(CommandCategory.HW_MANAGER, "Auto-detect Links", "auto_detect_sio_links",
      PAResourceCommand.PACommandNames_AUTO_DETECT_SIO_LINKS),
  APPLY_SIO_LINK_SETTINGS(CommandCategory.HW_MANAGER,"Apply Link Settings","apply_sio_link_settings",
      PAResourceCommand.PACommandNames_APPLY_SIO_LINK_SETTINGS),
  CREATE_SIO_LINK_GROUP(CommandCategory.HW_MANAGER,"Create Link Group...","create_sio_link_group",
      PAResourceCommand.PACommandNames_CREATE_SIO_LINK_GROUP),
  COMMIT_SIO_PROPERTIES(CommandCategory.HW_MANAGER,"Commit Properties","commit_sio_properties",
      PAResourceCommand.PACommandNames_COMMIT_SIO_PROPERTIES),
  REFRESH_SIO_OBJECTS(CommandCategory.HW_MANAGER,"Refresh Serial I/O Objects","refresh_sio_objects",
      PAResourceCommand.PACommandNames_REFRESH_SIO_OBJECTS),
  CREATE_SIO_SCAN(CommandCategory.HW_MANAGER,"Create Scan...","create_sio_scan",
      PAResourceCommand.PACommandNames_CREATE_SIO_SCAN),
  /**
   * PRE_CREATE_SIO_SCAN repeats "Create Scan..." from CREATE_SIO_SCAN, which is declared first and
   * wins findByName. Keys and resources differ.
   */
  PRE_CREATE_SIO_SCAN(CommandCategory.HW_MANAGER,"Create Scan...","pre_create_sio_scan",
      PAResourceCommand.PACommandNames_PRE_CREATE_SIO_SCAN),
  WRITE_SIO_SCAN(CommandCategory.HW_MANAGER,"Write Scan Data...","write_sio_scan",
      PAResourceCommand.PACommandNames_WRITE_SIO_SCAN),
  READ_SIO_SCAN(CommandCategory.HW_MANAGER,"Read Scan Data...","read_sio_scan",
      PAResourceCommand.PACommandNames_READ_SIO_SCAN),
  RUN_SIO_SWEEP_OR_SCAN(CommandCategory.HW_MANAGER,"Run Sweep or Scan","run_sio_sweep_or_scan",
      PAResourceCommand.PACommandNames_RUN_SIO_SWEEP_OR_SCAN),
  STOP_SIO_SWEEP_OR_SCAN(CommandCategory.HW_MANAGER,"Stop Sweep or Scan","stop_sio_sweep_or_scan",
      PAResourceCommand.PACommandNames_STOP_SIO_SWEEP_OR_SCAN),
  CREATE_SIO_SWEEP(CommandCategory.HW_MANAGER,"Create Sweep...","create_sio_sweep",
      PAResourceCommand.PACommandNames_CREATE_SIO_SWEEP),
  /**
   * As with the scan pair, the earlier CREATE_SIO_SWEEP wins findByName for "Create Sweep...".
   * This constant is reachable by key, resource or parseName.
   */
  PRE_CREATE_SIO_SWEEP(CommandCategory.HW_MANAGER,"Create Sweep...","pre_create_sio_sweep",
      PAResourceCommand.PACommandNames_PRE_CREATE_SIO_SWEEP),
  DISPLAY_SIO_SCANS(CommandCategory.HW_MANAGER,"Display Scan Plots","display_sio_scans",
      PAResourceCommand.PACommandNames_DISPLAY_SIO_SCANS),

  REFRESH_VIO_INPUTS(CommandCategory.HW_MANAGER,"Refresh Input Values from VIO Core","refresh_vio_inputs",
      PAResourceCommand.PACommandNames_REFRESH_VIO_INPUTS),
  REFRESH_VIO_INPUTS_OUTPUTS(CommandCategory.HW_MANAGER,"Refresh Input and Output Values from VIO Core","refresh_vio_inputs_outputs",
      PAResourceCommand.PACommandNames_REFRESH_VIO_INPUTS_OUTPUTS),
  COMMIT_VIO_OUTPUTS(CommandCategory.HW_MANAGER,"Commit Output Values to VIO Core","commit_vio_outputs",
      PAResourceCommand.PACommandNames_COMMIT_VIO_OUTPUTS),
  RESET_VIO_ACTIVITY(CommandCategory.HW_MANAGER,"Reset VIO Input Activity","reset_vio_activity",
      PAResourceCommand.PACommandNames_RESET_VIO_ACTIVITY),
  RESET_VIO_OUTPUTS(CommandCategory.HW_MANAGER,"Reset VIO Core Outputs","reset_vio_outputs",
	      PAResourceCommand.PACommandNames_RESET_VIO_OUTPUTS),
  SET_SYSMON_SENSOR_ALIAS(CommandCategory.HW_MANAGER,"Set System Monitor Sensor Alias","set_sysmon_sensor_alias",
              PAResourceCommand.PACommandNames_SET_SYSMON_SENSOR_ALIAS),
  REFRESH_SYSMON(CommandCategory.HW_MANAGER,"Refresh System Monitor","refresh_sysmon",
	  		  PAResourceCommand.PACommandNames_REFRESH_SYSMON),
  REFRESH_HBM(CommandCategory.HW_MANAGER,"Refresh HBM Core","refresh_hbm",
	 		  PAResourceCommand.PACommandNames_REFRESH_HBM),
  REFRESH_HBM_MC(CommandCategory.HW_MANAGER,"Refresh HBM MC","refresh_hbm_mc",
	 		  PAResourceCommand.PACommandNames_REFRESH_HBM_MC),
  REFRESH_PCIE(CommandCategory.HW_MANAGER,"Refresh PCIe Core","refresh_pcie",
			  PAResourceCommand.PACommandNames_REFRESH_PCIE),
  RESET_PCIE(CommandCategory.HW_MANAGER,"Reset PCIe Core","reset_pcie",
		  PAResourceCommand.PACommandNames_RESET_PCIE),

  SET_VIO_VALUE_TEXT_MODE(CommandCategory.HW_MANAGER,"Display VIO Value as TEXT","set_vio_value_text_mode",
      PAResourceCommand.PACommandNames_SET_VIO_VALUE_TEXT_MODE),
  SET_VIO_VALUE_LED_MODE(CommandCategory.HW_MANAGER,"Display VIO Value as LED Button","set_vio_value_led_mode",
      PAResourceCommand.PACommandNames_SET_VIO_VALUE_LED_MODE),
  SET_VIO_VALUE_ACTIVE_HIGH_MODE(CommandCategory.HW_MANAGER,"Display VIO Value as Active High Button","set_vio_value_active_high_mode",
      PAResourceCommand.PACommandNames_SET_VIO_VALUE_ACTIVE_HIGH_MODE),
  SET_VIO_VALUE_ACTIVE_LOW_MODE(CommandCategory.HW_MANAGER,"Display VIO Value as Active Low Button","set_vio_value_active_low_mode",
      PAResourceCommand.PACommandNames_SET_VIO_VALUE_ACTIVE_LOW_MODE),
  SET_VIO_VALUE_TOGGLE_MODE(CommandCategory.HW_MANAGER,"Display VIO Value as Toggle Button","set_vio_value_toggle_mode",
      PAResourceCommand.PACommandNames_SET_VIO_VALUE_TOGGLE_MODE),

  SET_VIO_BINARY_RADIX(CommandCategory.HW_MANAGER,"Set VIO Binary Radix","reset_vio_binary_radix",
      PAResourceCommand.PACommandNames_SET_VIO_BINARY_RADIX),
  SET_VIO_OCTAL_RADIX(CommandCategory.HW_MANAGER,"Set VIO Octal Radix","reset_vio_octal_radix",
      PAResourceCommand.PACommandNames_SET_VIO_OCTAL_RADIX),
  SET_VIO_HEX_RADIX(CommandCategory.HW_MANAGER,"Set VIO Hex Radix","reset_vio_hex_radix",
      PAResourceCommand.PACommandNames_SET_VIO_HEX_RADIX),
  SET_VIO_UNSIGNED_DECIMAL_RADIX(CommandCategory.HW_MANAGER,"Set VIO Unsigned Decimal Radix","reset_vio_unsigned_decimal_radix",
      PAResourceCommand.PACommandNames_SET_VIO_UNSIGNED_DECIMAL_RADIX),
  SET_VIO_SIGNED_DECIMAL_RADIX(CommandCategory.HW_MANAGER,"Set VIO Signed Decimal Radix","reset_vio_signed_decimal_radix",
      PAResourceCommand.PACommandNames_SET_VIO_SIGNED_DECIMAL_RADIX),
  SET_VIO_ASCII_RADIX(CommandCategory.HW_MANAGER,"Set VIO ASCII Radix","reset_vio_ascii_radix",
      PAResourceCommand.PACommandNames_SET_VIO_ASCII_RADIX),

  SET_VIO_INFINITE_ACTIVITY_PERSISTENCE(CommandCategory.HW_MANAGER,"Set VIO Infinite Activity Persistence",
		  		"set_vio_infinite_activity_persistence", PAResourceCommand.PACommandNames_SET_VIO_INFINITE_ACTIVITY_PERSISTENCE),
  SET_VIO_LONG_ACTIVITY_PERSISTENCE(CommandCategory.HW_MANAGER,"Set VIO Long Activity Persistence",
		  		"set_vio_long_activity_persistence", PAResourceCommand.PACommandNames_SET_VIO_LONG_ACTIVITY_PERSISTENCE),
  SET_VIO_SHORT_ACTIVITY_PERSISTENCE(CommandCategory.HW_MANAGER,"Set VIO Short Activity Persistence",
		  		"set_vio_short_activity_persistence", PAResourceCommand.PACommandNames_SET_VIO_SHORT_ACTIVITY_PERSISTENCE),

  /** set auto refresh on start */
  START_AUTO_REFRESH(CommandCategory.HW_MANAGER, "Start MIG Core Auto Refresh", "start_auto_refresh",
      PAResourceCommand.PACommandNames_START_AUTO_REFRESH),
  STOP_AUTO_REFRESH(CommandCategory.HW_MANAGER, "Stop MIG Core Auto Refresh", "stop_auto_refresh",
      PAResourceCommand.PACommandNames_STOP_AUTO_REFRESH),
  REFRESH_DDRMC(CommandCategory.HW_MANAGER,"Refresh DDRMC Core","refresh_ddrmc",
	 		  PAResourceCommand.PACommandNames_REFRESH_DDRMC),
  REFRESH_SOFTMC(CommandCategory.HW_MANAGER,"Refresh Soft MC Core","refresh_softmc",
			  PAResourceCommand.PACommandNames_REFRESH_SOFTMC),
  ADD_CONFIG_MEMORY(CommandCategory.HW_MANAGER, "Add Configuration Memory Device...","add_config_memory",
      PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY),
  /**
   * Copies ADD_CONFIG_MEMORY's label and resource with a different key. findByName and
   * findByResource return ADD_CONFIG_MEMORY, and findByKey("add_config_memory_fr_nav") returns
   * this.
   */
  ADD_CONFIG_MEMORY_FR_NAV(CommandCategory.HW_MANAGER, "Add Configuration Memory Device...","add_config_memory_fr_nav",
      PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY),
  PROGRAM_CONFIG_MEMORY(CommandCategory.HW_MANAGER,"Program Configuration Memory Device...","program_config_memory",
      PAResourceCommand.PACommandNames_PROGRAM_CONFIG_MEMORY),
  READBACK_CONFIG_MEMORY(CommandCategory.HW_MANAGER,"Readback Configuration Memory Device...","readback_config_memory",
      PAResourceCommand.PACommandNames_READBACK_CONFIG_MEMORY),
  /**
   * The only configuration-memory constant in FLOW. The rest of the group is HW_MANAGER.
   */
  WRITE_CONFIG_MEMORY_FILE(CommandCategory.FLOW, "Generate Memory Configuration File...", "write_config_memory_file",
                             PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE),
  BOOT_DEVICE(CommandCategory.HW_MANAGER, "Boot from Configuration Memory Device", "boot_device",
              PAResourceCommand.PACommandNames_BOOT_DEVICE),
  DEL_CONFIG_MEMORY(CommandCategory.HW_MANAGER, "Delete Configuration Memory Device...", "del_config_memory",
                    PAResourceCommand.PACommandNames_DEL_CONFIG_MEMORY),
  BBR_PROGRAMMING(CommandCategory.HW_MANAGER, "Program BBR Key...", "bbr_programming",
                  PAResourceCommand.PACommandNames_BBR_PROGRAMMING),
  CLEAR_BBR_KEY(CommandCategory.HW_MANAGER, "Clear BBR Key...", "clear_bbr_key",
                  PAResourceCommand.PACommandNames_CLEAR_BBR_KEY),
  EFUSE_PROGRAMMING(CommandCategory.HW_MANAGER, "Program eFUSE Registers...", "efuse_program",
                    PAResourceCommand.PACommandNames_EFUSE_PROGRAMMING),
  /**
   * The JTAG scan-rate constants differ only in the number in their labels and keys. Each has its
   * own resource, so every finder resolves them one to one.
   */
  SET_1S_JTAG_SCAN_RATE(CommandCategory.HW_MANAGER,"Set JTAG Scan Rate to 1s","set_1s_jtag_scan_rate",
		  	PAResourceCommand.PACommandNames_SET_1S_JTAG_SCAN_RATE),
  
  SET_5S_JTAG_SCAN_RATE(CommandCategory.HW_MANAGER,"Set JTAG Scan Rate to 5s","set_5s_jtag_scan_rate",
		  	PAResourceCommand.PACommandNames_SET_5S_JTAG_SCAN_RATE),
  SET_10S_JTAG_SCAN_RATE(CommandCategory.HW_MANAGER,"Set JTAG Scan Rate to 10s","set_10s_jtag_scan_rate",
		  	PAResourceCommand.PACommandNames_SET_10S_JTAG_SCAN_RATE),
  SET_30S_JTAG_SCAN_RATE(CommandCategory.HW_MANAGER,"Set JTAG Scan Rate to 30s","set_30s_jtag_scan_rate",
		  	PAResourceCommand.PACommandNames_SET_30S_JTAG_SCAN_RATE),
  SET_1M_JTAG_SCAN_RATE(CommandCategory.HW_MANAGER,"Set JTAG Scan Rate to 1m","set_1m_jtag_scan_rate",
		  	PAResourceCommand.PACommandNames_SET_1M_JTAG_SCAN_RATE),
  
  SET_MANUAL_JTAG_SCAN(CommandCategory.NO_SHORTCUT,"Set ","set_manual_jtag_scan",
		  	PAResourceCommand.PACommandNames_SET_MANUAL_JTAG_SCAN),
  
  SET_1M_TRACKER_TIME(CommandCategory.HW_MANAGER,"Set 1 Minute Tracker Time","set_1m_tracker_time",
		  	PAResourceCommand.PACommandNames_SET_1M_TRACKER_TIME),
  SET_5M_TRACKER_TIME(CommandCategory.HW_MANAGER,"Set 5 Minute Tracker Time","set_5m_tracker_time",
		  	PAResourceCommand.PACommandNames_SET_5M_TRACKER_TIME),
  SET_10M_TRACKER_TIME(CommandCategory.HW_MANAGER,"Set 10 Minute Tracker Time","set_10m_tracker_time",
		  	PAResourceCommand.PACommandNames_SET_10M_TRACKER_TIME),
  SET_20M_TRACKER_TIME(CommandCategory.HW_MANAGER,"Set 20 Minute Tracker Time","set_20m_tracker_time",
		  	PAResourceCommand.PACommandNames_SET_20M_TRACKER_TIME),
  CREATE_USER_DEFINED_DEBUG_PROBE(CommandCategory.HW_MANAGER,"Create User Defined Probe...","create_user_defined_debug_probe",
		  	PAResourceCommand.PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE),
  CREATE_HARDWARE_TARGET(CommandCategory.HW_MANAGER,"Create Hardware Target...","create_hardware_target",
		  	PAResourceCommand.PACommandNames_CREATE_HARDWARE_TARGET),
  ADD_XILINX_DEVICE_TO_SVF(CommandCategory.HW_MANAGER,"Add Norvex Part...","add_xilinx_device_to_svf",
		  	PAResourceCommand.PACommandNames_ADD_XILINX_DEVICE_TO_SVF),
  ADD_NON_XILINX_DEVICE_TO_SVF(CommandCategory.HW_MANAGER,"Add Non-Norvex Part...","add_non_xilinx_device_to_svf",
		  	PAResourceCommand.PACommandNames_ADD_NON_XILINX_DEVICE_TO_SVF),
  ADD_SELECCTED_DEVICE_TO_SVF(CommandCategory.HW_MANAGER,"Repeat Selected Device","add_selected_device_to_svf",
		  PAResourceCommand.PACommandNames_ADD_SELECCTED_DEVICE_TO_SVF),  
  
  /**
   * The four HBM max-count constants likewise have distinct labels, keys and resources, and none
   * has a registered icon.
   */
  SET_HBM_MAX_COUNT_50(CommandCategory.HW_MANAGER,"Set 50 as Max Points Count","set_max_points_50",
		  PAResourceCommand.PACommandNames_SET_HBM_MAX_COUNT_50),
  SET_HBM_MAX_COUNT_100(CommandCategory.HW_MANAGER,"Set 100 as Max Points Count","set_max_points_100",
		  PAResourceCommand.PACommandNames_SET_HBM_MAX_COUNT_100),
  SET_HBM_MAX_COUNT_500(CommandCategory.HW_MANAGER,"Set 500 as Max Points Count","set_max_points_500",
		  PAResourceCommand.PACommandNames_SET_HBM_MAX_COUNT_500),
  SET_HBM_MAX_COUNT_1000(CommandCategory.HW_MANAGER,"Set 1000 as Max Points Count","set_max_points_1000",
		  PAResourceCommand.PACommandNames_SET_HBM_MAX_COUNT_1000),
  HARDWARE_PCIE_DEBUGGER(CommandCategory.HW_MANAGER, "PCIe Debugger","view_pcie_debugger",
		  	PAResourceCommand.PACommandNames_VIEW_PCIE_DEBUGGER),

  /**
   * Labelled with DesignKind.SIMULATION.getLabel() at initialization, as the other
   * DesignKind-derived labels are.
   */
  GOTO_SIMULATION(CommandCategory.FLOW, DesignKind.SIMULATION.getLabel(), "simulation_task",
      PAResourceCommand.PACommandNames_SIMULATION_TASK),
  SIMULATION_SETTINGS(CommandCategory.FLOW,"Simulation Settings...","simulation_settings",
      PAResourceCommand.PACommandNames_SIMULATION_SETTINGS),
  /**
   * The only simulation command in FILE. The run and reset variants below use SIMULATION, and the
   * live controls use RUN.
   */
  SIMULATION_CLOSE(CommandCategory.FILE,"Close Simulation","simulation_close",
		    PAResourceCommand.PACommandNames_SIMULATION_CLOSE),  
  SIMULATION_RUN(CommandCategory.SIMULATION,"Run Simulation","simulation_run",
      PAResourceCommand.PACommandNames_SIMULATION_RUN),
  SIMULATION_RUN_BEHAVIORAL(CommandCategory.SIMULATION,"Run Behavioral Simulation","simulation_run_behavioral",
	      PAResourceCommand.PACommandNames_SIMULATION_RUN_BEHAVIORAL),
  SIMULATION_RUN_FUNCTIONAL(CommandCategory.SIMULATION,"Run Functional Simulation","simulation_run_functional",
	      PAResourceCommand.PACommandNames_SIMULATION_RUN_BEHAVIORAL),
  SIMULATION_RUN_TIMING(CommandCategory.SIMULATION,"Run Timing Simulation","simulation_run_timing",
      PAResourceCommand.PACommandNames_SIMULATION_RUN_TIMING),
  SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL(CommandCategory.SIMULATION,"Run Post-Synthesis Functional Simulation","simulation_run_post_synthesis_functional",
      PAResourceCommand.PACommandNames_SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL),
  SIMULATION_RUN_POST_SYNTHESIS_TIMING(CommandCategory.SIMULATION,"Run Post-Synthesis Timing Simulation","simulation_run_post_synthesis_timing",
      PAResourceCommand.PACommandNames_SIMULATION_RUN_POST_SYNTHESIS_TIMING),
  SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL(CommandCategory.SIMULATION,"Run Post-Implementation Functional Simulation","simulation_run_post_implementation_functional",
      PAResourceCommand.PACommandNames_SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL),
  SIMULATION_RUN_POST_IMPLEMENTATION_TIMING(CommandCategory.SIMULATION,"Run Post-Implementation Timing Simulation","simulation_run_post_implementation_timing",
      PAResourceCommand.PACommandNames_SIMULATION_RUN_POST_IMPLEMENTATION_TIMING),
  SIMULATION_RESET(CommandCategory.SIMULATION,"Reset Simulation","simulation_reset",
      PAResourceCommand.PACommandNames_SIMULATION_RESET),
  SIMULATION_RESET_BEHAVIORAL(CommandCategory.SIMULATION,"Reset Behavioral Simulation","simulation_reset_behavioral",
	      PAResourceCommand.PACommandNames_SIMULATION_RESET_BEHAVIORAL),
  SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL(CommandCategory.SIMULATION,"Reset Post-Synthesis Functional Simulation","simulation_reset_post_synthesis_functional",
      PAResourceCommand.PACommandNames_SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL),
  SIMULATION_RESET_POST_SYNTHESIS_TIMING(CommandCategory.SIMULATION,"Reset Post-Synthesis Timing Simulation","simulation_reset_post_synthesis_timing",
      PAResourceCommand.PACommandNames_SIMULATION_RESET_POST_SYNTHESIS_TIMING),
  SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL(CommandCategory.SIMULATION,"Reset Post-Implementation Functional Simulation","simulation_reset_post_implementation_functional",
      PAResourceCommand.PACommandNames_SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL),
  SIMULATION_RESET_POST_IMPLEMENTATION_TIMING(CommandCategory.SIMULATION,"Reset Post-Implementation Timing Simulation","simulation_reset_post_implementation_timing",
      PAResourceCommand.PACommandNames_SIMULATION_RESET_POST_IMPLEMENTATION_TIMING),
  SIMULATION_RELAUNCH(CommandCategory.SIMULATION,"Relaunch Simulation","simulation_relaunch",
      PAResourceCommand.PACommandNames_SIMULATION_RELAUNCH),
  SIMULATION_COMPILE_LIBRARIES(CommandCategory.TOOLS,"Compile Simulation Libraries...","simulation_compile_libraries",
      PAResourceCommand.PACommandNames_SIMULATION_COMPILE_LIBRARIES),
  /**
   * The constant name says OPEN_STATIC, while its resource is SIMULATION_OPEN_RESULTS.
   * findByResource with that resource returns this constant.
   */
  SIMULATION_OPEN_STATIC(CommandCategory.FLOW, "Open Static Simulation...", "simulation_open_static",
      PAResourceCommand.PACommandNames_SIMULATION_OPEN_RESULTS),
  SIMULATION_SCOPE_WINDOW(CommandCategory.WINDOW, "Scope", "simulation_scope_window",
      PAResourceCommand.PACommandNames_SIMULATION_SCOPE_WINDOW),
  SIMULATION_DEFAULT_WAVEFORM_WINDOW(CommandCategory.WINDOW, "Waveform", "simulation_default_waveform_window",
          PAResourceCommand.PACommandNames_SIMULATION_DEFAULT_WAVEFORM_WINDOW),
  SIMULATION_OBJECTS_WINDOW(CommandCategory.WINDOW, "Objects", "simulation_objects_window",
	      PAResourceCommand.PACommandNames_SIMULATION_OBJECTS_WINDOW),
  SIMULATION_PROTOCOL_INSTANCES_WINDOW(CommandCategory.WINDOW, "Protocol Instances", "simulation_protocol_instances_window",
	      PAResourceCommand.PACommandNames_SIMULATION_PROTOCOL_INSTANCES_WINDOW),
  SIMULATION_STACKS_WINDOW(CommandCategory.WINDOW, "Call Stacks", "simulation_stacks_window",
	      PAResourceCommand.PACommandNames_SIMULATION_STACKS_WINDOW),
  SIMULATION_FRAMES_WINDOW(CommandCategory.WINDOW, "Stack Frames", "simulation_frames_window",
	      PAResourceCommand.PACommandNames_SIMULATION_FRAMES_WINDOW),
  SIMULATION_LOCALS_WINDOW(CommandCategory.WINDOW, "Locals", "simulation_locals_window",
	      PAResourceCommand.PACommandNames_SIMULATION_LOCALS_WINDOW),
  /**
   * Each live-simulation control gets its own icon kind in initIcons. DELETE_ALL_BREAKPOINTS
   * reuses DELETE, which is also registered for StandardCommand.DELETE.
   */
  SIMULATION_LIVE_RESTART(CommandCategory.RUN,"Restart...","simulation_live_restart",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_RESTART),
  SIMULATION_LIVE_RUN_ALL(CommandCategory.RUN,"Run All","simulation_live_run_all",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_RUN_ALL),
  SIMULATION_LIVE_RUN_FOR_EDIT(CommandCategory.RUN,"Run For...","simulation_live_run_for",
			PAResourceCommand.PACommandNames_SIMULATION_LIVE_RUN_FOR),
  /**
   * RUN_FOR_EDIT and RUN_FOR_TIME are both registered with SIM_RUN_FOR. Their labels differ only
   * by "Run For..." versus "Run for".
   */
  SIMULATION_LIVE_RUN_FOR_TIME(CommandCategory.RUN,"Run for","simulation_live_run_for_time",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_RUN),
  SIMULATION_LIVE_STEP(CommandCategory.RUN,"Step","simulation_live_step",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_STEP),
  SIMULATION_LIVE_BREAK(CommandCategory.RUN,"Break","simulation_live_break",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_BREAK),
  SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS(CommandCategory.RUN,"Delete All Breakpoints","simulation_live_delete_all_breakpoints",
		  	PAResourceCommand.PACommandNames_SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS),
  
  MIG_BYTEPLANNER_PLACE_PORTS(CommandCategory.NO_SHORTCUT,"Place Ports","mig_place_ports",
		  	PAResourceCommand.PACommandNames_MIG_PLACE_PORTS),

  /*********************************************************************/
  // Vivado Lite Commands
  LITE_IMPLEMENT(CommandCategory.VIVADO_LITE_INTERNAL,
      "Implement","lite_implement",
      PAResourceCommand.PACommandNames_LITE_IMPLEMENT),

  /**
   * The lite-internal constants share one category. Their icons in initIcons include RUN for
   * LITE_IMPLEMENT and HARDWARE_TARGET for the board toggle.
   */
  LITE_IMPLEMENT_WITH_DEBUG(CommandCategory.VIVADO_LITE_INTERNAL,
      "Implement with Debug","lite_implement_with_debug",
      PAResourceCommand.PACommandNames_LITE_IMPLEMENT_WITH_DEBUG),

  LITE_SETUP_HARDWARE(CommandCategory.VIVADO_LITE_INTERNAL,
          "Set up Hardware","lite_setup_hardware",
          PAResourceCommand.PACommandNames_LITE_SETUP_HARDWARE),

  LITE_TOGGLE_BOARD_WINDOW(CommandCategory.VIVADO_LITE_INTERNAL,
      "Show/Hide Board","lite_toggle_board_window",
      PAResourceCommand.PACommandNames_LITE_TOGGLE_BOARD_WINDOW),

  /*********************************************************************/

  /**
   * Developer/Internal commands
   */
  REGRESSION_REPORT(CommandCategory.DEVELOPER_INTERNAL,
      "Regression Report...","developer_regression_report",(HResource) null),
  /**
   * The developer constants pass a null resource cast to HResource. getDescription returns an
   * empty string for them, and findByResource skips them, so they are reachable only by full name,
   * label, key or parseName.
   */
  EVENT_REPORT(CommandCategory.DEVELOPER_INTERNAL,
      "Event Report...","developer_event_report",(HResource) null),

  /* Developer > State Transition Recorder (STR) */
  STR_HISTORY(CommandCategory.DEVELOPER_INTERNAL,
      "Show History (with comments)...","developer_str_history",(HResource) null),
  /**
   * With no resource, the tooltip for these history commands carries an empty description. Only
   * the prefixed label and key contribute text.
   */
  STR_HISTORY_WITHOUT_COMMENTS(CommandCategory.DEVELOPER_INTERNAL,
      "Show History (without comments)...","developer_str_history_without_comments",(HResource) null),
  STR_CLEAR_HISTORY(CommandCategory.DEVELOPER_INTERNAL,
      "Clear History","developer_str_clear_history",(HResource) null),
  STR_REPLAY(CommandCategory.DEVELOPER_INTERNAL,
      "Replay (in-development)...","developer_str_replay",(HResource) null),

  /* Developer > Clear User User Preferences */
  CLEAR_USER_USER_PREFERENCES(CommandCategory.DEVELOPER_INTERNAL,
      "Clear User Preferences","developer_clear_user_prefences",(HResource) null),

  /* Developer > Take a Screen Capture */
  TAKE_SCREENCAPTURE(CommandCategory.DEVELOPER_INTERNAL,
      "Take a Screen Capture","developer_take_screencapture",(HResource) null),

  /* Developer > Robot > Generate
   *           > Generate (without exit)
   *           > Replay
   *           > Generate & Replay
   *           > Generate & Replay (without exit)
   *           > Run Test Debug (HRobotTestDebug.java)
   */
  ROBOT_GENERATE(CommandCategory.DEVELOPER_INTERNAL,
      "Generate","developer_robot_generate",(HResource) null),
  /**
   * The ROBOT_* labels such as "Generate" and "Replay" are short and generic. Any constant
   * declared before them with the same short name would win findByName. Their keys, all with a
   * "developer_robot" prefix, are unique.
   */
  ROBOT_GENERATE_WITHOUT_EXIT(CommandCategory.DEVELOPER_INTERNAL,
      "Generate (without exit)","developer_robot_generate_without_exit",(HResource) null),
  ROBOT_REPLAY(CommandCategory.DEVELOPER_INTERNAL,
      "Replay","developer_robot_replay",(HResource) null),
  ROBOT_GENERATE_AND_REPLAY(CommandCategory.DEVELOPER_INTERNAL,
      "Generate & Replay","developer_robot_generate_and_replay",(HResource) null),
  ROBOT_GENERATE_AND_REPLAY_WITHOUT_EXIT(CommandCategory.DEVELOPER_INTERNAL,
      "Generate & Replay (without exit)","developer_robot_generate_and_replay_without_exit",(HResource) null),
  ROBOT_TEST_DEBUG(CommandCategory.DEVELOPER_INTERNAL,
      "Run Test Debug (HRobotTestDebug.java)","developer_robot_test",(HResource) null),

  /* Developer > Tracker Results > Local Results...
   *                             > HEAD Results...
   *                             > Branch Results...
   *                             > Logged IEs...      */
  TRACKER_LOCAL_RESULTS(CommandCategory.DEVELOPER_INTERNAL,
            "Local Results...","developer_tracker_as",(HResource) null),
  /**
   * Tracker constants follow the same developer pattern: DEVELOPER_INTERNAL category, unique
   * "developer_tracker" keys and a null resource.
   */
  TRACKER_HEAD_RESULTS(CommandCategory.DEVELOPER_INTERNAL,
      "HEAD Results...","developer_tracker_head",(HResource) null),
  TRACKER_BRANCH_RESULTS(CommandCategory.DEVELOPER_INTERNAL,
      "Branch Results...","developer_tracker_branch",(HResource) null),
  TRACKER_LOGGED_IES(CommandCategory.DEVELOPER_INTERNAL,
      "Logged IEs...","developer_tracker_logged_ies",(HResource) null),

  /* Developer > Dump Loaded Classes */
  PROFILER_DUMP_LOADED_CLASSES(CommandCategory.DEVELOPER_INTERNAL,
               "Dump Loaded Classes","profiler_dump_loaded_classes",(HResource) null),
  /* Developer > Dump Loaded Classes Details */
  PROFILER_DUMP_LOADED_CLASSES_DETAILS(CommandCategory.DEVELOPER_INTERNAL,
      "Dump Loaded Classes Details","profiler_dump_loaded_classes_details",(HResource) null),
  /* Developer > Dump Live Threads */
  PROFILER_DUMP_LIVE_THREADS(CommandCategory.DEVELOPER_INTERNAL,
               "Dump Live Threads","profiler_dump_live_threads",(HResource) null),

  /* Developer > TCL Debugger/Vivado Viewer */
  SHOW_VIVADO_VIEWER(CommandCategory.DEVELOPER_INTERNAL,
      "TCL Debugger/Vivado Viewer", "show_vivado_viewer", (HResource) null),

  /**
   * END is the last constant. It uses the three-argument constructor with an empty label, an empty
   * key and a null resource, so its category stays OTHER. It is still returned by values(), so
   * every finder scans it. Because getDisplayName gives an empty string on both of its branches
   * here, findByName("") returns END.
   */
  END("","",null);

  /** {@inheritDoc} */
  @Override
  public String getFullName() {
    // Derives the full name from the current category and short name through
    // StandardCommand.qualifiedName. Because setCategory can replace the category, the full name
    // may differ between calls, and findByFullName compares against the value at call time.
    return StandardCommand.qualifiedName(category, shortName);
  }

  /** {@inheritDoc} */
  @Override
  public String getDisplayName(boolean withPrefix) {
    // Returns an empty string for short names rejected by the hasText check, whatever withPrefix
    // says. getLabel and findByName see the same empty value.
    if (!StringUtils3.hasText(shortName)) {
      return "";
    } else if (withPrefix) {
      // Only the prefixed form goes through StringUtils3.add. getTooltip asks for this form, while
      // getLabel asks for the plain one.
      return StringUtils3.add(shortName);
    } else {
      // Returns the stored short name unchanged, including any trailing spaces, which is why
      // several labels that differ only by spaces stay distinct.
      return shortName;
    }
  }

  /** {@inheritDoc} */
  @Override
  public String getKey() {
    // Returns the value the constructors store from their tooltip parameter. findByKey and
    // getTooltip both use this key.
    return m_key;
  }

  /** {@inheritDoc} */
  @Override
  public HResource getResource() {
    // May return null for the developer constants and END. Callers must check for null before
    // using the result.
    return m_resource;
  }

  /** {@inheritDoc} */
  @Override
  public String getDescription() {
    // Guards against the null resources of the developer constants and END, returning an empty
    // string so getTooltip always has a non-null description.
    return (m_resource == null ? "" : m_resource.getDescription());
  }

  /** {@inheritDoc} */
  @Override
  public String getLabel() {
    // Uses the display name without prefix, so the label equals the stored short name, or an empty
    // string when hasText rejects it.
    return getDisplayName(false);
  }

  /** {@inheritDoc} */
  @Override
  public String getTooltip() {
    // Combines three parts: the prefixed display name, the key and the resource description. For a
    // developer command the description part is an empty string.
    return ToolTips.composeTip(getDisplayName(true), getKey(), getDescription());
  }

  /** {@inheritDoc} */
  @Override
  public Icon getIcon() {
    // Every icon accessor goes through lookupIcon, which builds the shared map on first use. The
    // first icon request from any constant therefore pays for running initIcons.
    Icons iconKind = lookupIcon(this);
    // Commands with no entry in the map yield a null Icon instead of throwing.
    return (iconKind == null) ? null : iconKind.getIcon();
  }

  /** {@inheritDoc} */
  @Override
  public Icons getIconKind() {
    // Returns the registered Icons kind directly, or null when none was registered for this
    // constant.
    return lookupIcon(this);
  }

  /** {@inheritDoc} */
  @Override
  public Icon getDisabledIcon() {
    // Same null handling as getIcon, but asks the icon kind for its disabled variant.
    Icons iconKind = lookupIcon(this);
    return (iconKind == null) ? null : iconKind.getDisabledIcon();
  }

  /** {@inheritDoc} */
  @Override
  public Icon getPressedIcon() {
    // Same null handling as getIcon, but asks the icon kind for its pressed variant.
    Icons iconKind = lookupIcon(this);
    return (iconKind == null) ? null : iconKind.getPressedIcon();
  }

  /**
   * Scans all constants in declaration order and compares each full name by equals. Because the
   * full name depends on the current category, a call to setCategory changes what this finder can
   * match. Returns null when nothing matches.
   */
  public static CommandDescriptor findByFullName(String fullName) {
    for (CommandDescriptor cmd : values()) {
      // The first match wins. Any later constant that produces the same full name is never
      // returned.
      if (cmd.getFullName().equals(fullName)) { return cmd; }
    }
    return null;
  }

  /**
   * Matches on getLabel, the unprefixed display name. For example, "Mark" returns MARK_WINDOW, not
   * MARK, and "Close" returns CLOSE_RTL_DESIGN. A null name never equals a label, so it yields
   * null.
   */
  public static CommandDescriptor findByName(String name) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getLabel().equals(name)) { return cmd; }
    }
    return null;
  }

  /**
   * Matches on the key, and the first constant in declaration order wins. For example,
   * "report_timing" returns REPORT_TIMING, not DUP_REPORT_TIMING, and "show_source" returns
   * GOTO_SOURCE, not GOTO_INSTANTIATION. A null key returns null.
   */
  public static CommandDescriptor findByKey(String key) {
    for (CommandDescriptor cmd : values()) {
      if (cmd.getKey().equals(key)) { return cmd; }
    }
    return null;
  }

  /**
   * Compares resources by equals and returns the first constant holding a matching one. For
   * example, the resource shared by PROGRAM_FPGA and PROGRAM_DEVICE returns PROGRAM_FPGA. A null
   * argument returns null, because constants without a resource are skipped.
   */
  public static CommandDescriptor findByResource(HResource res) {
    for (CommandDescriptor cmd : values()) {
      // The developer commands and END have no resource.
      if (cmd.getResource() != null && cmd.getResource().equals(res)) { return cmd; }
    }
    return null;
  }

  /**
   * Looks up by the Java constant name, not by label or key. An unknown name such as "Report
   * Timing..." makes Enum.valueOf throw IllegalArgumentException, and null throws
   * NullPointerException, unlike the find methods, which return null.
   */
  public static GuiCommand parseName(String name) {
   return Enum.valueOf(GuiCommand.class, name);
  }

  /**
   * Mutates the shared constant, so the new category is seen by every user of this command and
   * changes what getCategory and getFullName return from then on.
   */
  public void setCategory(CommandCategory category2) {
    this.category = category2;
  }

  /**
   * The label text given at construction, returned as is by getDisplayName when not prefixed.
   */
  private String shortName;
  /**
   * The OTHER default matters only for constants built with the three-argument constructor. The
   * four-argument constructor overwrites it right after this initializer runs.
   */
  private CommandCategory category = CommandCategory.OTHER;
  /**
   * Holds the key passed in the constructors' tooltip parameter. It is never reassigned after
   * construction.
   */
  private String m_key;
  /**
   * Null for the developer constants and END. getDescription and findByResource check for null
   * before use.
   */
  private HResource m_resource;

  /// ------- store a set of enums used as commands
  /// 1. command name
  /// 2. tooltip key
  /// 3. resource
  GuiCommand(CommandCategory category, String name, String tooltip,
      HResource resource) {
    // Sets all four fields. It is used by every constant that names its category explicitly,
    // including the developer constants with their null resource.
    this.category = category;
    this.shortName = name;
    this.m_key = tooltip;
    this.m_resource = resource;
  }

  /**
   * Leaves category at the field default OTHER. AUTO_FIT_SELECTION, OPEN_LAYER_CONTROL and END use
   * this form.
   */
  GuiCommand(String name, String tooltip,
      HResource resource) {
    this.shortName = name;
    this.m_key = tooltip;
    this.m_resource = resource;
  }

  /**
   * Returns the current category, which setCategory may have replaced since construction.
   */
  @Override
  public CommandCategory getCategory() {
    return category;
  }

  // -- Icon Kind registry for this enum type ---------------------------

  private static HashMap<CommandDescriptor, Icons> iconMap;

  /**
   * Creates the map before calling initIcons, and this order is required. initIcons calls
   * registerIcon, which would call back into lookupIcon if the map were still null and so never
   * return. The initial capacity of 2000 only presizes the table.
   */
  private static Icons lookupIcon(CommandDescriptor cmd) {
    // The null check on the static field is the only guard. The map is built on the first icon
    // lookup or registration, not when the class loads.
    if (iconMap == null) {
      iconMap = new HashMap<CommandDescriptor, Icons>(2000);
      initIcons();
    }
    // HashMap.get returns null for commands never registered, and the icon accessors turn that
    // into a null icon.
    return iconMap.get(cmd);
  }

  /**
   * Accepts any CommandDescriptor, so StandardCommand constants can be stored alongside GuiCommand
   * ones. Registering the same command again replaces the earlier icon kind.
   */
  public static void registerIcon(CommandDescriptor cmd, Icons iconKind) {
    if (iconMap == null) {
      // Called only for its side effect of creating and filling the map. The returned icon kind is
      // discarded. Because the defaults are loaded before the put below, a caller's registration
      // is never overwritten by initIcons.
      lookupIcon(cmd);
    }
    // Runs after the map has been built, so an icon registered from outside replaces any default
    // assigned to the same command in initIcons.
    iconMap.put(cmd, iconKind);
  }

  /**
   * Fills the default icon assignments. It runs once, from lookupIcon, after the map exists, so
   * each registerIcon call here goes straight to put.
   */
  private static void initIcons() {
    registerIcon(GuiCommand.SAVE_DESIGN, Icons.SAVE);
    registerIcon(GuiCommand.SAVE_CHECKPOINT, Icons.SAVE);
    registerIcon(GuiCommand.ADD_SOURCES, Icons.ADD);
    registerIcon(GuiCommand.ADD_EXISTING_IP, Icons.ADD);
    registerIcon(GuiCommand.OPEN_SRCS, Icons.OPEN);
    // StandardCommand entries are mixed in with GuiCommand ones. They share this map because its
    // key type is the CommandDescriptor interface.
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
    // The DUP_ constant needs its own registration even though it repeats REPORT_TIMING_SUMMARY's
    // label, key and resource, because map keys are the constants themselves.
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
    // The lite-internal commands are registered last. Their icon kinds include RUN for the
    // implement command and HARDWARE_TARGET for the board window toggle.
    registerIcon(GuiCommand.LITE_IMPLEMENT, Icons.RUN);
    registerIcon(GuiCommand.LITE_IMPLEMENT_WITH_DEBUG, Icons.CLEAN_UP_THIS_CODE);
    registerIcon(GuiCommand.LITE_SETUP_HARDWARE, Icons.CLEAN_UP_THIS_CODE);
    registerIcon(GuiCommand.LITE_TOGGLE_BOARD_WINDOW, Icons.HARDWARE_TARGET);
  }

}
