package ui.menu2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import ui.PlanAhead;
import ui.ProjectView;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.utils.AppEnvironment;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * Where the application's commands and views are joined to the main windows (the one place where
 * each part registers its command handlers and view creators):
 * <ul>
 * <li>{@link #registerHandler(CommandDescriptor, String)} names the handler class of a command. The
 * handler is made for the context that the command runs in: the window's current design context,
 * else its project view, else its view container, whichever the handler's constructor takes (a
 * handler that needs a kind of context the window does not show, such as a hardware or block
 * design view, is disabled). Handlers are named by class so that a window starts while a part's
 * classes are not built yet.</li>
 * <li>{@link #registerView(ViewCategory, String)} names the view class of a view type; the Window
 * menu's *_WINDOW commands show the views of their types.</li>
 * <li>{@link #install()} (once, at the start) gives every main window a MainMenuBar and registers
 * the handlers in each window's view container, which every context of the window falls back to.</li>
 * </ul>
 */
public final class AppCommands {

  private static final Map<CommandDescriptor, Function<ViewContainer, CommandHandler>> HANDLERS = new LinkedHashMap<>();
  private static final Map<AppContext, Object> BARS = new WeakHashMap<>();
  private static boolean installed;

  private AppCommands() {
  }

  static {
    // File menu and start page: opening and closing (project level).
    registerHandler(GuiCommand.OPEN_PROJECT, "ui.menu2.FileCommands$OpenProject");
    registerHandler(GuiCommand.OPEN_CHECKPOINT, "ui.menu2.FileCommands$OpenCheckpoint");
    registerHandler(GuiCommand.SAVE_CHECKPOINT, "ui.menu2.FileCommands$SaveCheckpoint", "false");
    registerHandler(GuiCommand.SAVE_CHECKPOINT_AS, "ui.menu2.FileCommands$SaveCheckpoint", "true");
    registerHandler(GuiCommand.OPEN_IP_LOCATION, "ui.menu2.FileCommands$OpenIpLocation");
    registerHandler(GuiCommand.OPEN_FILE, "ui.views.document.OpenFileCmd");
    registerHandler(GuiCommand.CLOSE_PROJECT, "ui.menu2.FileCommands$CloseProject");
    registerHandler(GuiCommand.CLOSE_DESIGN, "ui.menu2.FileCommands$CloseDesign");
    registerHandler(GuiCommand.EXIT, "ui.menu2.FileCommands$Exit");
    // Highlight and mark (View menu, popups) on the current context.
    registerHandler(GuiCommand.HIGHLIGHT_DEFAULT_COLOR, "ui.menu2.ViewCommands$HighlightDefaultColor");
    registerHandler(GuiCommand.HIGHLIGHT_CYCLE_COLORS, "ui.menu2.ViewCommands$HighlightCycleColors");
    registerHandler(GuiCommand.MARK_DEFAULT_COLOR, "ui.menu2.ViewCommands$MarkDefaultColor");
    registerHandler(GuiCommand.MARK_CYCLE_COLORS, "ui.menu2.ViewCommands$MarkCycleColors");
    registerHandler(GuiCommand.UNHIGHLIGHT_SELECTION, "ui.menu2.ViewCommands$UnhighlightSelection");
    registerHandler(GuiCommand.UNHIGHLIGHT_ALL, "ui.menu2.ViewCommands$UnhighlightAll");
    registerHandler(GuiCommand.UNMARK_SELECTION, "ui.menu2.ViewCommands$UnmarkSelection");
    registerHandler(GuiCommand.UNMARK_ALL, "ui.menu2.ViewCommands$UnmarkAll");
    registerHandler(StandardCommand.PROPERTIES, "ui.menu2.ViewCommands$Properties");
    // Zoom and pan (View menu, charts' popups) on the chart of the popup or of the active view.
    registerHandler(GuiCommand.ZOOM_IN, "ui.menu2.ChartZoomCmd", "IN");
    registerHandler(GuiCommand.ZOOM_OUT, "ui.menu2.ChartZoomCmd", "OUT");
    registerHandler(GuiCommand.ZOOM_FIT, "ui.menu2.ChartZoomCmd", "FIT");
    registerHandler(GuiCommand.ZOOM_AREA, "ui.menu2.ChartZoomCmd", "AREA");
    registerHandler(GuiCommand.PAN_LEFT, "ui.menu2.ChartZoomCmd", "LEFT");
    registerHandler(GuiCommand.PAN_RIGHT, "ui.menu2.ChartZoomCmd", "RIGHT");
    // Internal file openers (Developer > Internal).
    registerHandler(StandardCommand.SHOW_HTML_VIEW, "ui.views.filecmd.HtmlOpenCmd");
    registerHandler(StandardCommand.SHOW_GENERIC_TREE_TABLE_VIEW, "ui.views.filecmd.GenericTreeTableOpenCmd");
    // Hardware manager and debug (design and hardware contexts).
    registerHandler(GuiCommand.OPEN_TARGET, "ui.views.tools.LaunchOpenTargetCmd");
    registerHandler(GuiCommand.PROGRAM_FPGA, "ui.views.tools.LaunchProgramFpgaCmd");
    registerHandler(GuiCommand.PROGRAM_DEVICE, "ui.views.tools.LaunchProgramFpgaCmd");
    registerHandler(GuiCommand.MARK_DEBUG_NET, "ui.views.tools.MarkDebugCmd");
    registerHandler(GuiCommand.UNMARK_DEBUG_NET, "ui.views.tools.UnmarkDebugCmd");
    // The debug cores of a synthesized design (Tools > Set Up Debug, the debug menu's items).
    registerHandler(GuiCommand.CREATE_DEBUG_CORE, "ui.views.tools.debug.DebugCoreCommands$CreateCore");
    registerHandler(GuiCommand.CREATE_DEBUG_PORT, "ui.views.tools.debug.DebugCoreCommands$CreatePort");
    registerHandler(GuiCommand.ASSIGN_DEBUG_NET, "ui.views.tools.debug.DebugCoreCommands$AssignNet");
    registerHandler(GuiCommand.DEBUG_WIZARD, "ui.views.tools.debug.DebugCoreCommands$SetUpDebug");
    registerHandler(GuiCommand.NEW_HARDWARE_DASHBOARD, "ui.views.tools.NewHardwareDashboardCmd");
    registerHandler(GuiCommand.CLOSE_HARDWARE_DASHBOARDS, "ui.views.tools.HardwareDashboardCmds$CloseAll");
    registerHandler(GuiCommand.RESET_HARDWARE_DASHBOARDS, "ui.views.tools.HardwareDashboardCmds$ResetToDefault");
    registerHandler(GuiCommand.IMPORT_ILA_DATA, "ui.views.tools.ImportIlaCmd");
    registerHandler(GuiCommand.EXPORT_ILA_DATA, "ui.views.tools.ExportIlaCmd");
    registerHandler(GuiCommand.OPEN_HARDWARE_MANAGER, "ui.views.hardware.OpenHardwareManagerCmd");
    registerHandler(GuiCommand.GOTO_PROGRAM_DEBUG, "ui.views.hardware.OpenHardwareManagerCmd");

    // Views of the Window menu.
    registerView(ViewType2.GETTING_STARTED,
        () -> AppEnvironment.isPdmMode() ? "ui.gettingstarted.PdmGettingStartedView" : "ui.views.gettingstarted.GettingStartedView");
    registerView(ViewType2.HIGHLIGHT, "ui.views.HighlightView");
    registerView(ViewType2.MARK, "ui.views.MarkView");
    registerView(ViewType2.NETLIST, "ui.views.NetlistView");
    registerView(ViewType2.MESSAGES, "ui.views.messages.MessageView");
    registerView(ViewType2.TCL_OBJECT_VIEW, "ui.views.tclobject.TclObjectView");
    registerView(ViewType2.LINTER, "ui.views.lint.LinterView");
    // Window > Log: the log monitor of the project's runs (P2-30).
    registerView(ViewType2.LOG, "ui.views.log.LogView");
    registerView(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS, "ui.views.utilization.UtilizationView");
    // Settings (P10), the schematic window of the selection (P11; its view type is read by name) and its File > Import/Export.
    registerHandler(StandardCommand.SETTINGS, "ui.views.settings.SettingsView");
    // Tools > Options (the tool options pages, when the unified settings are off).
    registerHandler(StandardCommand.OPTIONS, "ui.dlg.clusterconfig.OptionsCmd");
    // File > Export > Export Constraints (P10).
    registerHandler(GuiCommand.EXPORT_CONSTRAINTS, "ui.dlg.props.ExportConstraintsCmd");
    registerViewOfClass("ui.views.schematic.SchematicWindow", GuiCommand.SCHEMATIC);
    registerHandler(GuiCommand.IMPORT_SCHEMATIC, "ui.views.schematic.SchematicFileCommands$ImportSchematic");
    registerHandler(GuiCommand.EXPORT_SCHEMATIC, "ui.views.schematic.SchematicFileCommands$ExportSchematic");
    // BBR key programming and the QoR reports (P10's handlers).
    registerHandler(GuiCommand.BBR_PROGRAMMING, "ui.dlg.bbrkey.ProgramBbrKeyCmd");
    registerHandler(GuiCommand.REPORT_QOR_ASSESSMENTS, "ui.dlg.qor.ReportQorCmd", false);
    registerHandler(GuiCommand.REPORT_QOR_SUGGESTIONS, "ui.dlg.qor.ReportQorCmd", true);
    registerHandler(StandardCommand.FIND, "ui.dlg.finder.FindCmd");
    // Launching runs: Flow > Run Synthesis / Run Implementation and Launch Runs... (P10).
    registerHandler(GuiCommand.LAUNCH_RUNS, "ui.dlg.launch.LaunchRunsCmd", "LAUNCH");
    registerHandler(GuiCommand.RUN_SYNTHESIS, "ui.dlg.launch.LaunchRunsCmd", "SYNTHESIS");
    registerHandler(GuiCommand.RUN_IMPLEMENTATION, "ui.dlg.launch.LaunchRunsCmd", "IMPLEMENTATION");
    // ECO: punch the selected net out to a new output port (P10).
    registerHandler(GuiCommand.ECO_CONNECT_NET_TO_TOP_PORT, "ui.dlg.punchnet.ConnectNetToPortCmd");
    // ECO: create a cell or an array of cells in the open design (P10).
    registerHandler(GuiCommand.ECO_CREATE_CELLS, "ui.dlg.punchnet.CreateCellCmd");
    // Tools > Show Hierarchy: the instance tree view below the selected instance (P11-22).
    registerHandler(GuiCommand.SHOW_HIERARCHY, "ui.views.instancetree.ShowHierarchyCmd");
    // Window > Device: the open design's device view, painted by the device painter (P11-23); its popup shows metrics (P2-21).
    registerView(ViewType2.DEVICE, "ui.views.painting.view.DesignDeviceView");
    registerHandler(GuiCommand.DEVICE_VIEW, "ui.views.device.view.OpenDeviceViewCmd");
    // Project wizards and IBIS export (P9's handlers).
    registerHandler(GuiCommand.NEW_PROJECT, "ui.dlg.project.ProjectWizardCommands$NewProject");
    // Tools > Store and the board store: the store hubs' items (P10-25).
    registerHandler(GuiCommand.XHUB_STORE, "ui.dlg.store.StoreCommand");
    registerHandler(GuiCommand.BOARD_STORE, "ui.dlg.store.StoreCommand", ui.utils.Catalogs.BOARD_CATALOG);
    // The educational edition's New Project is the single-form wizard with a board chooser (P9-3).
    if (ui.data.common.BuildInfo.isEducationalEdition()) {
      registerHandler(GuiCommand.NEW_PROJECT, "ui.dlg.project.wizard.NewEduProjectCommand");
    }
    registerHandler(GuiCommand.OPEN_EXAMPLE_PROJECT, "ui.dlg.project.ProjectWizardCommands$OpenExampleProject");
    registerHandler(GuiCommand.EXPORT_IBIS, "ui.dlg.project.ProjectDialogCommands$ExportIbis");
    registerHandler(GuiCommand.EXPORT_LAB_EDITION, "ui.dlg.project.ExportLabEditionCommand");
    registerHandler(GuiCommand.WRITE_PROJECT_TCL, "ui.dlg.project.WriteProjectTclCommand");
    registerHandler(GuiCommand.EXPORT_HARDWARE, "ui.dlg.project.ExportHardwareCommand");
    registerHandler(GuiCommand.EXPORT_SIMULATION, "ui.dlg.project.ExportSimulationCommand");
    registerHandler(GuiCommand.SIMULATION_CLOSE, "ui.views.simulation.SimulationCloseCommand");
    // Window > Design Runs: the run tree table of the project (P9).
    registerViewOfClass("ui.dlg.exptree.DesignRunsView", GuiCommand.DESIGN_RUNS_WINDOW);
    // Window > Reports: the reports of the project's runs (P9).
    registerViewOfClass("ui.dlg.exptree.RunReportsView", GuiCommand.REPORTS_WINDOW);
    // Window > IP Catalog: the project's IP repositories and cores (P11).
    registerViewOfClass("ui.views.coretree.IpCatalogView", GuiCommand.CORE_GEN);
    registerHandler(GuiCommand.CUSTOMIZE_CORE, "ui.views.coretree.CustomizeCoreCommand");
    // Window > Timing Constraints and Edit Timing Constraints: the constraints tree of the open design (P11).
    registerViewOfClass("ui.views.xdc.tree.XdcViewer", GuiCommand.TIMING_CONSTRAINTS_WINDOW);
    registerViewOfClass("ui.views.xdc.tree.XdcViewer", GuiCommand.EDIT_TIMING_CONSTRAINTS);
    // Reports > Report Timing and Report Clock Interaction on the open design (P11).
    registerHandler(GuiCommand.REPORT_TIMING, "ui.views.timing.report.ReportTimingCommand");
    registerHandler(GuiCommand.REPORT_CLOCK_INTERACTION, "ui.views.clockpair.ReportClockInteractionCmd");
    // Timing-path popup: Set False Path / Multicycle Path / Maximum Delay / Bus Skew (P2-17).
    registerContainerHandler(GuiCommand.XDC_SET_FALSE_PATH, "ui.views.dialog.constraint.handler.FalsePathHandler");
    registerContainerHandler(GuiCommand.XDC_SET_MULTICYCLE_PATH, "ui.views.dialog.constraint.handler.MulticycleHandler");
    registerContainerHandler(GuiCommand.XDC_SET_MAXIMUM_DELAY, "ui.views.dialog.constraint.handler.MaxDelayHandler");
    registerContainerHandler(GuiCommand.XDC_SET_BUS_SKEW, "ui.views.dialog.constraint.handler.BusSkewHandler");
    // The other XDC commands: the constraints editor with the table of that one kind (P11-1).
    String editKind = "ui.views.constraints.EditConstraintKindCmd";
    registerHandler(GuiCommand.XDC_CREATE_CLOCK, editKind, "CREATE_CLOCK");
    registerHandler(GuiCommand.XDC_CREATE_GENERATED_CLOCK, editKind, "CREATE_GENERATED_CLOCK");
    registerHandler(GuiCommand.XDC_CREATE_GENERATED_CLOCK_RENAME, editKind, "RENAME_AUTO_DERIVED_CLOCK");
    registerHandler(GuiCommand.XDC_SET_CLOCK_LATENCY, editKind, "SET_CLOCK_LATENCY");
    registerHandler(GuiCommand.XDC_SET_CLOCK_UNCERTAINTY, editKind, "SET_CLOCK_UNCERTAINTY");
    registerHandler(GuiCommand.XDC_SET_CLOCK_GROUPS, editKind, "SET_CLOCK_GROUPS");
    registerHandler(GuiCommand.XDC_SET_CLOCK_SENSE, editKind, "SET_CLOCK_SENSE");
    registerHandler(GuiCommand.XDC_SET_INPUT_DELAY, editKind, "SET_INPUT_DELAY");
    registerHandler(GuiCommand.XDC_SET_OUTPUT_DELAY, editKind, "SET_OUTPUT_DELAY");
    registerHandler(GuiCommand.XDC_SET_DATA_CHECK, editKind, "SET_DATA_CHECK");
    registerHandler(GuiCommand.XDC_SET_CASE_ANALYSIS, editKind, "SET_CASE_ANALYSIS");
    registerHandler(GuiCommand.XDC_SET_MINIMUM_DELAY, editKind, "SET_MIN_DELAY");
    registerHandler(GuiCommand.XDC_GROUP_PATH, editKind, "GROUP_PATH");
    registerHandler(GuiCommand.XDC_SET_MAX_FANOUT, editKind, "SET_MAX_FANOUT");
    registerHandler(GuiCommand.XDC_SET_INPUT_JITTER, editKind, "SET_INPUT_JITTER");
    registerHandler(GuiCommand.XDC_SET_SYSTEM_JITTER, editKind, "SET_SYSTEM_JITTER");
    registerHandler(GuiCommand.XDC_SET_EXTERNAL_DELAY, editKind, "SET_EXTERNAL_DELAY");
    registerHandler(GuiCommand.XDC_SET_DISABLE_TIMING, editKind, "SET_DISABLE_TIMING");
    registerHandler(GuiCommand.XDC_SET_MAX_TIME_BORROW, editKind, "SET_MAX_TIME_BORROW");
    // Tools > Dynamic Function eXchange Wizard (P9).
    registerHandler(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD, "ui.dlg.configruns.ReconfigurationWizardCommand");
    // Tools > Timing > Constraints Wizard on the open design (P10).
    registerHandler(GuiCommand.TIMING_CONSTRAINTS_WIZARD, "ui.dlg.timing.wizard.TimingConstraintsWizardCmd");
    // Customize Block for PS/PSX hybrid cores (P10/P7).
    registerHandler(GuiCommand.CUSTOMIZE_RSB_BLOCK, "ui.dlg.pshybrid.CustomizePsHybridCmd");
    // Block design commands on the current block design, and the Hard Block Planner view (P4).
    registerHandler(GuiCommand.VALIDATE_RSB_DESIGN, "ui.bdcmd.BlockDesignCommands$ValidateDesign");
    registerHandler(GuiCommand.REGENERATE_LAYOUT, "ui.bdcmd.BlockDesignCommands$RegenerateLayout");
    registerHandler(GuiCommand.EXPORT_BD_TCL, "ui.bdcmd.BlockDesignCommands$ExportBdTcl");
    registerHandler(GuiCommand.AUTO_ASSIGN_ADDRESS, "ui.bdcmd.BlockDesignCommands$AutoAssignAddress");
    registerHandler(GuiCommand.UNASSIGN_ADDRESS, "ui.bdcmd.BlockDesignCommands$UnassignAddress");
    registerView(ViewType2.HARD_IPS, "ui.views.hardips.planner.HardIpsView");
    registerHandler(GuiCommand.HARD_IPS_WINDOW, "ui.views.hardips.planner.ShowHardIpsCmd");
    // Window > I/O Ports: the ports of the open design (P8).
    registerView(ViewType2.PORTS, "ui.views.signals.SignalsView");
    // IP status report (Reports > Report IP Status, Window > IP Status) and Upgrade IP (P4).
    registerView(ViewType2.IP_STATUS_RESULTS, "ui.views.ipstatus.IpStatusResultsView");
    registerHandler(GuiCommand.REPORT_IP_STATUS, "ui.views.ipstatus.ReportIpStatusCmd");
    registerContainerHandler(GuiCommand.UPGRADE_IP, "ui.views.upgrade.actions.UpgradeHandler");
    // Edit Packaged IP: the IP packager view on an IP's component file (P4).
    registerContainerHandler(GuiCommand.IP_PACKAGER, "ui.views.packager.tools.IpPackagerCommand");
    registerContainerHandler(GuiCommand.IP_SETTINGS, "ui.views.packager.tools.IpSettingsCommand");
    registerContainerHandler(GuiCommand.PACKAGER_IDENTIFICATION_STEP, "ui.views.packager.tools.PackagerStepCommands$IdentificationStep");
    registerContainerHandler(GuiCommand.PACKAGER_PORT_STEP, "ui.views.packager.tools.PackagerStepCommands$PortsStep");
    registerContainerHandler(GuiCommand.PACKAGER_INTERFACE_STEP, "ui.views.packager.tools.PackagerStepCommands$PortsStep");
    registerContainerHandler(GuiCommand.PACKAGER_PARAMETER_STEP, "ui.views.packager.tools.PackagerStepCommands$ParametersStep");
    registerContainerHandler(GuiCommand.PACKAGER_ADDRESS_MEMORY_STEP, "ui.views.packager.tools.PackagerStepCommands$AddressingStep");
    registerContainerHandler(GuiCommand.PACKAGER_PACKAGE_STEP, "ui.views.packager.tools.PackagerStepCommands$ReviewStep");
    registerContainerHandler(GuiCommand.PACKAGER_ADD_BUS_INTERFACE, "ui.views.packager.tools.PackagerStepCommands$AddBusInterface");
    registerContainerHandler(GuiCommand.PACKAGER_AUTO_INFER_INTERFACE, "ui.views.packager.tools.PackagerStepCommands$AutoInferInterface");
    registerContainerHandler(GuiCommand.PACKAGER_PORT_IMPORT, "ui.views.packager.tools.PackagerStepCommands$PortImport");
    registerContainerHandler(GuiCommand.PACKAGER_PARAMETER_IMPORT, "ui.views.packager.tools.PackagerStepCommands$ParameterImport");
    // Project design and source commands through DesignCommands (P4).
    registerHandler(GuiCommand.GOTO_RTL_DESIGN, "ui.bdcmd.SourceCommands$GotoRtlDesign");
    registerHandler(GuiCommand.SAVE_DESIGN, "ui.bdcmd.SourceCommands$SaveDesign");
    registerHandler(GuiCommand.UPDATE_IP_REPOSITORY, "ui.bdcmd.SourceCommands$UpdateIpCatalog");
    registerHandler(GuiCommand.AUTO_FILE_ORDER, "ui.bdcmd.SourceCommands$AutoFileOrder");
    registerHandler(GuiCommand.SRC_ENABLE, "ui.bdcmd.SourceCommands$SetEnabled", true);
    registerHandler(GuiCommand.SRC_DISABLE, "ui.bdcmd.SourceCommands$SetEnabled", false);
    registerHandler(GuiCommand.IMPORT_PLACEMENT, "ui.bdcmd.SourceCommands$ImportPlacement");
    registerHandler(GuiCommand.MOVE_TO_TOP, "ui.bdcmd.SourceCommands$MoveSources", "TOP");
    registerHandler(GuiCommand.MOVE_TO_BOTTOM, "ui.bdcmd.SourceCommands$MoveSources", "BOTTOM");
    registerHandler(GuiCommand.MOVE_TO_SIM_SET, "ui.bdcmd.SourceCommands$MoveSources", "SIM");
    registerHandler(GuiCommand.MOVE_TO_DESIGN_SET, "ui.bdcmd.SourceCommands$MoveSources", "DESIGN");
    // Window > Interface Catalog (P4).
    registerView(ViewType2.INTERFACES_VIEW, "ui.views.interfaces.InterfacesView");
    showsView(GuiCommand.INTERFACES_VIEW, ViewType2.INTERFACES_VIEW);
    registerHandler(GuiCommand.EXPORT_PINOUT, "ui.bdcmd.PortFileCommands$ExportPorts");
    registerHandler(GuiCommand.IMPORT_PORTS, "ui.bdcmd.PortFileCommands$ImportPorts");
    showsView(GuiCommand.HIGHLIGHT_WINDOW, ViewType2.HIGHLIGHT);
    showsView(GuiCommand.MARK_WINDOW, ViewType2.MARK);
    // Window > Netlist: the netlist of the open design (off while no design is open).
    registerHandler(GuiCommand.NETLIST_WINDOW, container -> new ShowViewHandler(container, ViewType2.NETLIST) {
      @Override
      protected boolean checkEnabled() {
        ViewContext current = container.getViewContext();
        return (current != null && current.getNetlistModel() != null || container.getViewManager().getView(ViewType2.NETLIST) != null)
            && super.checkEnabled();
      }
    });
    // The Messages view shows the open project's messages (MessageView needs a project).
    showsProjectView(GuiCommand.MESSAGE_WINDOW, ViewType2.MESSAGES);
    // Window > Properties (P2-25): the Tcl object view follows the project's and design's selection; an
    // open block design's selection is shown by the property pages view (PropertiesView).
    registerView(ui.views.ViewType.PROPERTIES, "ui.views.propview.SelectionPropertiesView");
    registerHandler(GuiCommand.PROPERTIES_WINDOW, container -> new ShowViewHandler(container, ViewType2.TCL_OBJECT_VIEW) {
      @Override
      protected void run() {
        // a cell pin selected in an open design has property pages too (P10-17)
        ui.views.ViewContext current = container.getViewContext();
        Object last = current == null || current.getSelectionManager() == null ? null : current.getSelectionManager().getLastSelected();
        boolean pin = current instanceof ui.views.DesignView && current.getModel() != null && last instanceof ui.data.ahier.HierAttr
            && ((ui.data.ahier.HierAttr) last).getKind() == ui.data.ahier.HierNode2.Kind.PIN;
        if (pin || ui.views.systembuilder.BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent()) != null) {
          new ShowViewHandler(container, ui.views.ViewType.PROPERTIES).run();
        } else {
          super.run();
        }
      }
    });
    showsView(GuiCommand.TCL_CONSOLE_WINDOW, ViewType2.CONSOLE);
    showsView(GuiCommand.ADDRESS_EDITOR_WINDOW, ViewType2.ADDRESS_EDITOR);
    // Web pages of a block design (in its diagram panel, or in the browser).
    registerHandler(GuiCommand.ADDRESS_MAP_HTML_WINDOW, "ui.views.webpage.AddressMapView", false);
    registerHandler(GuiCommand.ADDRESS_MAP_HTML_BROWSER, "ui.views.webpage.AddressMapView", true);
    registerHandler(GuiCommand.ISOLATION_EDITOR_HTML_WINDOW, "ui.views.webpage.IsolationEditorView", false);
    registerHandler(GuiCommand.ISOLATION_EDITOR_HTML_BROWSER, "ui.views.webpage.IsolationEditorView", true);
    showsView(GuiCommand.PLATFORM_SETUP_WINDOW, ViewType2.PLATFORM_SETUP);
    showsView(GuiCommand.NOC_WINDOW, ViewType2.NOC_VIEW);
    showsView(GuiCommand.NOC_OBJECTS_WINDOW, ViewType2.NOC_OBJECTS);
    showsView(GuiCommand.NOC_CONNECTIVITY_WINDOW, ViewType2.NOC_CONNECTIVITY);
    showsView(GuiCommand.PORTS_WINDOW, ViewType2.PORTS);
    showsView(GuiCommand.LINTER_WINDOW, ViewType2.LINTER);
    showsProjectView(GuiCommand.LOG_WINDOW, ViewType2.LOG);
    showsView(GuiCommand.IP_STATUS_RESULTS_WINDOW, ViewType2.IP_STATUS_RESULTS);
    registerView(ViewType2.QOR_SUGGESTIONS_RESULTS, "ui.views.qorsuggestion.QorSuggestionsResultsView");
    registerView(ViewType2.QOR_ASSESSMENTS_RESULTS, "ui.views.qorassessment.QorAssessmentsResultsView");
    showsView(GuiCommand.QOR_SUGGESTIONS_RESULTS_WINDOW, ViewType2.QOR_SUGGESTIONS_RESULTS);
    showsView(GuiCommand.QOR_ASSESSMENTS_RESULTS_WINDOW, ViewType2.QOR_ASSESSMENTS_RESULTS);
    showsView(GuiCommand.UTILIZATION_RESULTS_WINDOW, ViewType2.UTILIZATION_HIERARCHICAL_RESULTS);
    showsView(GuiCommand.SIMULATION_SCOPE_WINDOW, ViewType2.SIMULATION_SCOPES);
    // View > Show/Hide ECO Navigator: the navigator of the ECO commands (P10-22, P10-23).
    registerView(ViewType2.ECO_NAVIGATOR, "ui.views.EcoNavigatorView");
    registerHandler(GuiCommand.ECO_NAVIGATOR, container -> new ShowViewHandler(container, ViewType2.ECO_NAVIGATOR) {
      @Override
      protected void run() {
        BaseView open = container.getViewManager().getView(ViewType2.ECO_NAVIGATOR);
        if (open != null) {
          container.getViewManager().closeView(open, false);
        } else {
          super.run();
        }
        updateAll(); // the item reads Show or Hide again
      }
    });
    // Flow > Open Synthesized / Implemented Design: the active run's design (open_run), warning first when the run is out of date (P9-19).
    registerHandler(GuiCommand.GOTO_NETLIST_DESIGN, "ui.dlg.exptree.OpenRunDesignCmd", "NETLIST_PLANNING");
    registerHandler(GuiCommand.GOTO_IMPLEMENTED_DESIGN, "ui.dlg.exptree.OpenRunDesignCmd", "RESULTS_ANALYSIS");
    // Tools > Open New Target..., Create Hardware Target..., Run Trigger, Run Trigger Immediate, Stop Trigger: the hardware popup's handlers in the hardware manager.
    registerHandler(GuiCommand.OPEN_TARGET_WIZARD, "ui.views.tools.HardwareMenuCmds$MainMenu", GuiCommand.OPEN_TARGET_WIZARD);
    registerHandler(GuiCommand.CREATE_HARDWARE_TARGET, "ui.views.tools.HardwareMenuCmds$MainMenu", GuiCommand.CREATE_HARDWARE_TARGET);
    registerHandler(GuiCommand.RUN_TRIGGER, "ui.views.tools.HardwareMenuCmds$MainMenu", GuiCommand.RUN_TRIGGER);
    registerHandler(GuiCommand.TRIGGER_IMMEDIATE, "ui.views.tools.HardwareMenuCmds$MainMenu", GuiCommand.TRIGGER_IMMEDIATE);
    registerHandler(GuiCommand.STOP_TRIGGER, "ui.views.tools.HardwareMenuCmds$MainMenu", GuiCommand.STOP_TRIGGER);
    // Reports > Timing > Report Timing Summary and Window > Timing: the timing summary sections of the open design (P11-4).
    registerHandler(GuiCommand.REPORT_TIMING_SUMMARY, "ui.views.timing.summary.ReportTimingSummaryCmd");
    registerViewOfClass("ui.views.timing.summary.TimingSummaryView", GuiCommand.TIMING_RESULTS_WINDOW);
    // Reports > Report Utilization: the open design's hierarchical utilization in the Utilization window.
    registerHandler(GuiCommand.RESOURCE_UTILIZATION, "ui.views.utilization.ReportUtilizationCmd");
    // Tools > I/O Planning > Fix Ports / Unfix Ports / Autoplace I/O Ports... on the selected (else all) ports of the open design.
    registerHandler(GuiCommand.FIX_PORTS, "ui.views.signals.PortPlacementCmd", "FIX");
    registerHandler(GuiCommand.UNFIX_PORTS, "ui.views.signals.PortPlacementCmd", "UNFIX");
    registerHandler(GuiCommand.AUTOPLACE_PORTS, "ui.views.signals.PortPlacementCmd", "AUTOPLACE");
    // Design tree popup's Create Partition Definition (P3-19): registered per project view in
    // BlockDesignViewFactory.register (the open design's CREATE_RSB_PARTITION action runs it).
    // Packager step Compatibility: the packager's Compatibility page (families / regex / simulators dialogs, P11-16/17).
    registerContainerHandler(GuiCommand.PACKAGER_COMPATIBILITY_STEP, "ui.views.packager.tools.PackagerStepCommands$CompatibilityStep");
    // Window > Platform Interfaces: the current block design window's platform interfaces pane (P4-6).
    registerContainerHandler(GuiCommand.PLATFORM_INTF_WINDOW, "ui.views.platform.PlatformInterfacesCmd");
    // Window > Sources: the file set manager's source trees with the Sources popup; its output product items (P4-11).
    registerViewOfClass("ui.views.sources.SourcesView", GuiCommand.FILESET_WINDOW);
    registerHandler(GuiCommand.GENERATE_COMPOSITE_FILE, "ui.views.sources.SourceOutputCmds$GenerateOutputProducts");
    registerHandler(GuiCommand.RESET_COMPOSITE_FILE, "ui.views.sources.SourceOutputCmds$ResetOutputProducts");
    registerHandler(GuiCommand.CREATE_TOP_HDL, "ui.views.sources.SourceOutputCmds$CreateTopHdl");
    registerHandler(GuiCommand.CREATE_TESTBENCH, "ui.views.sources.SourceOutputCmds$CreateTestbench");
    // Window > Math Engine: the buffer table of a math-engine kernel file (P7-20).
    registerViewOfClass("ui.views.mathengine.MathEngineView", GuiCommand.MATH_ENGINE_WINDOW);
    // File > Export > Export Netlist...: netlist (write_edif) and constraints of the open design, FileTypesToGeneratePanel's choices (P10-21).
    registerHandler(GuiCommand.EXPORT_NETLIST, "ui.dlg.props.ExportNetlistCmd");
    // Window > Debug: the debug cores of the open design with the debug popup (DebugMenu, P2-19); off while no design is open.
    registerView(ViewType2.DEBUG, "ui.views.debug.DebugView");
    registerHandler(GuiCommand.DEBUG_WINDOW, container -> new ShowViewHandler(container, ViewType2.DEBUG) {
      @Override
      protected boolean checkEnabled() {
        ViewContext current = container.getViewContext();
        return current != null && current.getDesignNode() != null && super.checkEnabled();
      }

      @Override
      protected void run() {
        // a view left from a design closed since is replaced by one of the open design
        BaseView open = container.getViewManager().getView(ViewType2.DEBUG);
        if (open != null && open.getContext() != container.getViewContext()) {
          container.getViewManager().closeView(open, false);
        }
        super.run();
      }
    });
    // File > Text Editor > New File..., Save File, Save All Files..., Save File As...: the code editor's files (P11-10).
    registerHandler(GuiCommand.NEW_FILE, "ui.views.document.TextEditorCmds$NewFile");
    registerHandler(StandardCommand.SAVE_FILE, "ui.views.document.TextEditorCmds$SaveFile");
    registerHandler(StandardCommand.SAVE_ALL_FILES, "ui.views.document.TextEditorCmds$SaveAllFiles");
    registerHandler(StandardCommand.SAVE_FILE_AS, "ui.views.document.TextEditorCmds$SaveFileAs");
    // File > Add Sources... and the Sources popup's Add Sources: files/directories into a design or simulation set, NGC check (P10-1, P9-4).
    registerHandler(GuiCommand.ADD_SOURCES, "ui.dlg.addfiles.AddSourcesCmd");
    // Tools > I/O Planning > Set Part Compatibility...: the open design's PART_COMPATIBLE parts on DeviceListPanel (P9-25).
    registerHandler(GuiCommand.SET_PART_COMPATIBILITY, "ui.dlg.device.SetPartCompatibilityCmd");
    // Flow > Settings > Synthesis/Implementation Settings... and the run popup's Run Settings...: run and incremental checkpoint (P9-18, P9-22).
    registerHandler(GuiCommand.SYNTH_SETTINGS, "ui.dlg.exptree.RunSettingsCmd", true);
    registerHandler(GuiCommand.IMPL_SETTINGS, "ui.dlg.exptree.RunSettingsCmd", false);
  }

  // ---- registering -----------------------------------------------------------------------------

  /** Names the handler class of a command (see the class comment for the context it gets). */
  public static void registerHandler(CommandDescriptor command, String handlerClass) {
    registerHandler(command, container -> new ContextHandler(container, handlerClass));
  }

  /** Names the handler class of a command whose constructor takes the context and then these values. */
  public static void registerHandler(CommandDescriptor command, String handlerClass, Object... args) {
    registerHandler(command, container -> new ContextHandler(container, handlerClass, args));
  }

  /** Registers how the handler of a command is made for a window's view container. */
  public static synchronized void registerHandler(CommandDescriptor command, Function<ViewContainer, CommandHandler> factory) {
    HANDLERS.put(command, factory);
    for (AppContext ctx : new ArrayList<>(BARS.keySet())) {
      ctx.getViewContainer().registerHandler(command, factory.apply(ctx.getViewContainer()));
    }
  }

  /**
   * Names a handler class that is made for the window's view container itself (not passed on
   * through a context handler), for callers that find the handler by its class. While the class is
   * not built the command is disabled.
   */
  public static void registerContainerHandler(CommandDescriptor command, String handlerClass) {
    registerHandler(command, container -> {
      Object h = construct(handlerClass, java.util.Collections.singletonList(container), false);
      return h instanceof CommandHandler ? (CommandHandler) h : new ContextHandler(container, handlerClass);
    });
  }

  /** Makes a command show the view of a type (the Window menu). */
  public static void showsView(CommandDescriptor command, ViewCategory type) {
    registerHandler(command, container -> new ShowViewHandler(container, type));
  }

  /**
   * As showsView, for a view of the open project: disabled while no project is open; a view left
   * from a closed project is replaced.
   */
  public static void showsProjectView(CommandDescriptor command, ViewCategory type) {
    registerHandler(command, container -> new ShowViewHandler(container, type) {
      @Override
      protected boolean checkEnabled() {
        return container.getProject() != null && super.checkEnabled();
      }

      @Override
      protected void run() {
        // a view left open from a project closed since is replaced by one of the open project
        BaseView open = container.getViewManager().getView(type);
        if (open != null && !container.getProject().equals(open.getProject())) {
          container.getViewManager().closeView(open, false);
        }
        super.run();
      }
    });
  }

  /**
   * Names the view class of a view type. The view is made with the constructor that takes the
   * window's current context (a design's or the project's), its view container or its project view.
   */
  public static void registerView(ViewCategory type, String viewClass) {
    registerView(type, () -> viewClass);
  }

  /** Names the view class of a view type when the view is made (it may depend on the mode). */
  public static void registerView(ViewCategory type, java.util.function.Supplier<String> viewClassOf) {
    ViewManager.registerFactory(type, context -> {
      String viewClass = viewClassOf.get();
      ViewContainer container = context instanceof ViewContainer ? (ViewContainer) context : context.getAppContext().getViewContainer();
      Object view = construct(viewClass, candidates(container), false);
      return view instanceof BaseView ? (BaseView) view : null;
    });
  }

  /**
   * Registers a view class whose view type is its static TYPE field, and the command that shows it;
   * nothing happens while the class is not built.
   */
  static void registerViewOfClass(String viewClass, CommandDescriptor showCommand) {
    try {
      Object type = Class.forName(viewClass).getField("TYPE").get(null);
      if (type instanceof ViewCategory) {
        registerView((ViewCategory) type, viewClass);
        showsView(showCommand, (ViewCategory) type);
      }
    } catch (ClassNotFoundException | LinkageError e) {
      AppEnvironment.log("Not in this build: " + viewClass);
    } catch (ReflectiveOperationException | RuntimeException e) {
      AppEnvironment.logThrowable(e);
    }
  }

  /** The commands that have a registered handler. */
  public static synchronized List<CommandDescriptor> getRegisteredCommands() {
    return new ArrayList<>(HANDLERS.keySet());
  }

  // ---- joining windows -------------------------------------------------------------------------

  /**
   * Joins the commands and the main menu bar to the application's windows: those open now (when
   * the menus are initialized) and those opened later.
   */
  public static synchronized void install() {
    if (installed) {
      return;
    }
    installed = true;
    AppContext.getMenuManager().addBuilder(() -> {
      for (AppContext ctx : PlanAhead.getInstance().getWindows()) {
        installInto(ctx);
      }
    });
    AppContext.getMenuManager().addRefresher(AppCommands::updateAll);
    PlanAhead.getInstance().addListener(new EventListener2() {
      @Override
      public void handleEvent(Event2 event) {
        if (event.getId() == PlanAhead.WINDOW_OPENED && event.getObject() instanceof AppContext
            && AppContext.getMenuManager().isInitialized()) {
          installInto((AppContext) event.getObject());
        } else if (event.getId() == PlanAhead.WINDOW_CLOSED && event.getObject() instanceof AppContext) {
          Object bar;
          synchronized (AppCommands.class) {
            bar = BARS.remove(event.getObject());
          }
          if (bar != null) {
            call(bar, "cleanup");
          }
        }
      }
    });
  }

  /**
   * Registers the handlers in a window's view container and gives the window its menu bar (once).
   * The bar (MainMenuBar) is made by name, so that the commands join a window while the menus are
   * not built; the bar is null then.
   */
  public static Object installInto(AppContext ctx) {
    Object bar;
    ViewContainer container = ctx.getViewContainer();
    synchronized (AppCommands.class) {
      if (BARS.containsKey(ctx)) {
        return BARS.get(ctx);
      }
      for (Map.Entry<CommandDescriptor, Function<ViewContainer, CommandHandler>> e : HANDLERS.entrySet()) {
        container.registerHandler(e.getKey(), e.getValue().apply(container));
      }
      bar = construct(AppEnvironment.isPdmMode() ? PDM_MENU_BAR_CLASS : MENU_BAR_CLASS, java.util.Collections.singletonList(ctx), false);
      BARS.put(ctx, bar);
    }
    if (bar == null) {
      return null;
    }
    Object menuBar = call(bar, "getMenuBar");
    if (menuBar instanceof javax.swing.JComponent) {
      container.getMainWindow().setMenuComponent((javax.swing.JComponent) menuBar);
    }
    final Object theBar = bar;
    container.addListener(new ViewContainer.Listener() {
      @Override
      public void projectChanged(ViewContainer c, ui.project.Project project) {
        call(theBar, "updateMenus");
      }

      @Override
      public void designChanged(ViewContainer c, ViewContext context) {
        call(theBar, "updateMenus");
      }
    });
    call(bar, "updateMenus");
    return bar;
  }

  /** The class of the windows' main menu bar. */
  public static final String MENU_BAR_CLASS = "ui.menu2.MainMenuBar";

  /** The class of the main menu bar in PDM mode. */
  public static final String PDM_MENU_BAR_CLASS = "ui.pdm.menu.PdmMenuBar";

  /** The menu bar of a window (a MainMenuBar), or null. */
  public static synchronized Object getMenuBar(AppContext ctx) {
    return BARS.get(ctx);
  }

  private static void updateAll() {
    List<Object> bars;
    synchronized (AppCommands.class) {
      bars = new ArrayList<>(BARS.values());
    }
    for (Object b : bars) {
      if (b != null) {
        call(b, "updateMenus");
      }
    }
  }

  /** Runs a method without arguments of an object; its failure is logged. */
  static Object call(Object target, String method) {
    try {
      return target.getClass().getMethod(method).invoke(target);
    } catch (InvocationTargetException e) {
      AppEnvironment.logThrowable(e.getCause());
    } catch (ReflectiveOperationException | RuntimeException e) {
      AppEnvironment.logThrowable(e);
    }
    return null;
  }

  // ---- making handlers and views by class ------------------------------------------------------

  /** The contexts a handler or view of a window may be made for, most specific first. */
  static List<Object> candidates(ViewContainer container) {
    List<Object> out = new ArrayList<>();
    ViewContext current = container.getViewContext();
    if (current != null) {
      out.add(current);
    }
    ProjectView pv = container.getProjectView();
    if (pv != null && pv != current) {
      out.add(pv);
    }
    out.add(container);
    return out;
  }

  /**
   * Makes an object of a class with the first public or package constructor whose only parameter
   * takes one of the candidates (in their order). Null when the class is not built or no
   * constructor fits; report tells why in the log.
   */
  static Object construct(String className, List<Object> candidates, boolean quiet) {
    return construct(className, candidates, quiet, new Object[0]);
  }

  /** As construct, with constructors that take the context and then values of the given classes. */
  static Object construct(String className, List<Object> candidates, boolean quiet, Object[] args) {
    Class<?> c;
    try {
      c = Class.forName(className);
    } catch (ClassNotFoundException | LinkageError e) {
      if (!quiet) {
        AppEnvironment.log("Not in this build: " + className);
      }
      return null;
    }
    for (Object candidate : candidates) {
      for (Constructor<?> k : c.getDeclaredConstructors()) {
        Class<?>[] p = k.getParameterTypes();
        if (p.length == 1 + args.length && p[0].isInstance(candidate) && fits(p, args)) {
          try {
            k.setAccessible(true);
            Object[] all = new Object[p.length];
            all[0] = candidate;
            System.arraycopy(args, 0, all, 1, args.length);
            return k.newInstance(all);
          } catch (InvocationTargetException e) {
            AppEnvironment.logThrowable(e.getCause());
            return null;
          } catch (ReflectiveOperationException | RuntimeException e) {
            AppEnvironment.logThrowable(e);
            return null;
          }
        }
      }
    }
    return null;
  }

  private static boolean fits(Class<?>[] params, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      Class<?> p = params[i + 1];
      if (p == boolean.class) {
        p = Boolean.class;
      } else if (p == int.class) {
        p = Integer.class;
      }
      if (args[i] != null && !p.isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * The handler of a command in a window: it makes the named handler for the window's current
   * context (once per context) and passes every question and the run on to it. Without a built
   * handler class or a fitting context it is disabled.
   */
  static final class ContextHandler extends ui.views.command.ViewCommandHandler implements java.util.function.Supplier<CommandHandler> {
    private final ViewContainer container;
    private final String handlerClass;
    private final Object[] args;
    private final Map<Object, CommandHandler> made = new WeakHashMap<>();

    ContextHandler(ViewContainer container, String handlerClass, Object... args) {
      super(container);
      this.container = container;
      this.handlerClass = handlerClass;
      this.args = args;
    }

    /** The handler for the current context, or null. */
    CommandHandler target() {
      synchronized (made) {
        for (Object c : candidates(container)) {
          CommandHandler h = made.get(c);
          if (h == null) {
            Object o = construct(handlerClass, java.util.Collections.singletonList(c), true, args);
            if (o instanceof CommandHandler) {
              h = (CommandHandler) o;
              h.setDescriptor(getDescriptor());
              made.put(c, h);
            }
          }
          if (h != null) {
            return h;
          }
        }
        return null;
      }
    }

    public String getHandlerClass() {
      return handlerClass;
    }

    /** The handler it passes the command on to in the current context (ViewContainer.getView). */
    @Override
    public CommandHandler get() {
      return target();
    }

    @Override
    protected boolean checkEnabled() {
      CommandHandler h = target();
      return h != null && h.canExecute();
    }

    @Override
    public boolean isVisibleByDefault() {
      CommandHandler h = target();
      return h == null || h.isVisibleByDefault();
    }

    @Override
    public String getHandlerName() {
      CommandHandler h = target();
      return h != null ? h.getHandlerName() : handlerClass;
    }

    @Override
    protected void run() {
      CommandHandler h = target();
      // a forced run (checks skipped, e.g. from the Launch Runs dialog) stays forced in the handler
      if (h instanceof ui.views.command.ViewCommandHandler) {
        ((ui.views.command.ViewCommandHandler) h).setForced(isForced());
      }
      setForced(false);
      if (h != null) {
        h.execute();
      }
    }

    @Override
    public boolean runsOnEventThread() {
      // the handler it passes the run on to decides where it runs
      return false;
    }

    @Override
    public void cleanup() {
      synchronized (made) {
        for (CommandHandler h : made.values()) {
          h.cleanup();
        }
        made.clear();
      }
    }
  }

  /** Shows the view of a type in the window (the Window menu); enabled when the view can be made. */
  static class ShowViewHandler extends CommandHandler {
    private final ViewContainer container;
    private final ViewCategory type;

    ShowViewHandler(ViewContainer container, ViewCategory type) {
      super(container);
      this.container = container;
      this.type = type;
    }

    public ViewCategory getViewType() {
      return type;
    }

    @Override
    protected boolean checkEnabled() {
      return ViewManager.hasFactory(type) || container.getViewManager().getView(type) != null;
    }

    @Override
    public String getHandlerName() {
      return "Show " + type.getName();
    }

    @Override
    protected void run() {
      if (container.getViewManager().showView(type, true) == null) {
        AppEnvironment.log("The view " + type.getName() + " cannot be made in this build");
      }
    }
  }
}
