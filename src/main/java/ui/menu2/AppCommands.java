package ui.menu2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import ui.MenuBarBase;
import ui.PlanAhead;
import ui.ProjectView;
import ui.bdcmd.BlockDesignCommands;
import ui.bdcmd.PortFileCommands;
import ui.bdcmd.SourceCommands;
import ui.dlg.addfiles.AddSourcesCmd;
import ui.dlg.bbrkey.ProgramBbrKeyCmd;
import ui.dlg.clusterconfig.OptionsCmd;
import ui.dlg.configruns.ReconfigurationWizardCommand;
import ui.dlg.device.SetPartCompatibilityCmd;
import ui.dlg.exptree.DesignRunsView;
import ui.dlg.exptree.OpenRunDesignCmd;
import ui.dlg.exptree.RunReportsView;
import ui.dlg.exptree.RunSettingsCmd;
import ui.dlg.finder.FindCmd;
import ui.dlg.launch.LaunchRunsCmd;
import ui.dlg.project.ExportHardwareCommand;
import ui.dlg.project.ExportLabEditionCommand;
import ui.dlg.project.ExportSimulationCommand;
import ui.dlg.project.ProjectDialogCommands;
import ui.dlg.project.ProjectWizardCommands;
import ui.dlg.project.WriteProjectTclCommand;
import ui.dlg.project.wizard.NewEduProjectCommand;
import ui.dlg.props.ExportConstraintsCmd;
import ui.dlg.props.ExportNetlistCmd;
import ui.dlg.pshybrid.CustomizePsHybridCmd;
import ui.dlg.punchnet.ConnectNetToPortCmd;
import ui.dlg.punchnet.CreateCellCmd;
import ui.dlg.qor.ReportQorCmd;
import ui.dlg.store.StoreCommand;
import ui.dlg.timing.wizard.TimingConstraintsWizardCmd;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.gettingstarted.PdmGettingStartedView;
import ui.pdm.menu.PdmMenuBar;
import ui.utils.AppEnvironment;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.EcoNavigatorView;
import ui.views.HardwareView;
import ui.views.HighlightView;
import ui.views.MarkView;
import ui.views.NetlistView;
import ui.views.ViewCategory;
import ui.views.simulation.run.SimulationRunMenus;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.clockpair.ReportClockInteractionCmd;
import ui.views.constraints.EditConstraintKindCmd;
import ui.views.container.ViewContainer;
import ui.views.coretree.CustomizeCoreCommand;
import ui.views.coretree.IpCatalogView;
import ui.views.debug.DebugView;
import ui.views.device.view.OpenDeviceViewCmd;
import ui.views.dialog.constraint.handler.BusSkewHandler;
import ui.views.dialog.constraint.handler.FalsePathHandler;
import ui.views.dialog.constraint.handler.MaxDelayHandler;
import ui.views.dialog.constraint.handler.MulticycleHandler;
import ui.views.document.OpenFileCmd;
import ui.views.document.TextEditorCmds;
import ui.views.filecmd.GenericTreeTableOpenCmd;
import ui.views.filecmd.HtmlOpenCmd;
import ui.views.gettingstarted.GettingStartedView;
import ui.views.hardips.planner.HardIpsView;
import ui.views.hardips.planner.HardIpConnectivityCmd;
import ui.views.hardips.planner.ShowHardIpsCmd;
import ui.views.hardware.OpenHardwareManagerCmd;
import ui.views.instancetree.ShowHierarchyCmd;
import ui.views.interfaces.InterfacesView;
import ui.views.ipstatus.IpStatusResultsView;
import ui.views.ipstatus.ReportIpStatusCmd;
import ui.views.lint.LinterView;
import ui.views.log.LogView;
import ui.views.manager.ViewManager;
import ui.views.mathengine.MathEngineView;
import ui.views.messages.MessageView;
import ui.views.packager.tools.IpPackagerCommand;
import ui.views.packager.tools.IpSettingsCommand;
import ui.views.packager.tools.PackagerStepCommands;
import ui.views.painting.view.DesignDeviceView;
import ui.views.platform.PlatformInterfacesCmd;
import ui.views.propview.SelectionPropertiesView;
import ui.views.qorassessment.QorAssessmentsResultsView;
import ui.views.qorsuggestion.QorSuggestionsResultsView;
import ui.views.schematic.SchematicFileCommands;
import ui.views.schematic.SchematicWindow;
import ui.views.settings.SettingsView;
import ui.views.signals.PortPlacementCmd;
import ui.views.signals.SignalsView;
import ui.views.simulation.SimulationCloseCommand;
import ui.views.sources.SourceOutputCmds;
import ui.views.sources.SourcesView;
import ui.views.systembuilder.BlockDesignView;
import ui.views.tclobject.TclObjectView;
import ui.views.timing.report.ReportTimingCommand;
import ui.views.timing.summary.ReportTimingSummaryCmd;
import ui.views.timing.summary.TimingSummaryView;
import ui.views.tools.ExportIlaCmd;
import ui.views.tools.HardwareDashboardCmds;
import ui.views.tools.HardwareMenuCmds;
import ui.views.tools.ImportIlaCmd;
import ui.views.tools.LaunchOpenTargetCmd;
import ui.views.tools.LaunchProgramFpgaCmd;
import ui.views.tools.MarkDebugCmd;
import ui.views.tools.UnmarkDebugCmd;
import ui.views.tools.NewHardwareDashboardCmd;
import ui.views.tools.debug.DebugCoreCommands;
import ui.views.upgrade.actions.UpgradeHandler;
import ui.views.utilization.ReportUtilizationCmd;
import ui.views.utilization.UtilizationView;
import ui.views.webpage.AddressMapView;
import ui.views.webpage.IsolationEditorView;
import ui.views.xdc.tree.XdcViewer;

/**
 * Where the application's commands and views are joined to the main windows (the one place where
 * each part registers its command handlers and view creators):
 * <ul>
 * <li>{@link #registerHandler(CommandDescriptor, Class, Function)} gives the handler of a command and
 * the kind of context it is made for: the window's current design context, else its project view,
 * else its view container, the first that is of that kind (a handler that needs a kind of context
 * the window does not show, such as a hardware or block design view, is disabled).</li>
 * <li>{@link #registerView(ViewCategory, Class, Function)} gives the view of a view type; the Window
 * menu's *_WINDOW commands show the views of their types.</li>
 * <li>{@link #install()} (once, at the start) gives every main window a MainMenuBar and registers
 * the handlers in each window's view container, which every context of the window falls back to.</li>
 * </ul>
 */
public final class AppCommands {

  private static final Map<CommandDescriptor, Function<ViewContainer, CommandHandler>> HANDLERS = new LinkedHashMap<>();
  private static final Map<AppContext, MenuBarBase> BARS = new WeakHashMap<>();
  private static boolean installed;

  private AppCommands() {
  }

  static {
    // File menu and start page: opening and closing (project level).
    registerHandler(GuiCommand.OPEN_PROJECT, ProjectView.class, FileCommands.OpenProject::new);
    registerHandler(GuiCommand.OPEN_CHECKPOINT, ProjectView.class, FileCommands.OpenCheckpoint::new);
    registerHandler(StandardCommand.RUN_SCRIPT, ProjectView.class, FileCommands.RunScript::new);
    registerHandler(GuiCommand.SAVE_CHECKPOINT, ProjectView.class, c -> new FileCommands.SaveCheckpoint(c, "false"));
    registerHandler(GuiCommand.SAVE_CHECKPOINT_AS, ProjectView.class, c -> new FileCommands.SaveCheckpoint(c, "true"));
    registerHandler(GuiCommand.OPEN_IP_LOCATION, ProjectView.class, FileCommands.OpenIpLocation::new);
    registerHandler(GuiCommand.OPEN_FILE, ProjectView.class, OpenFileCmd::new);
    registerHandler(GuiCommand.CLOSE_PROJECT, ProjectView.class, FileCommands.CloseProject::new);
    registerHandler(GuiCommand.CLOSE_DESIGN, ProjectView.class, FileCommands.CloseDesign::new);
    registerHandler(GuiCommand.CLOSE_CHECKPOINT, ProjectView.class, FileCommands.CloseCheckpoint::new);
    registerHandler(GuiCommand.EXIT, ProjectView.class, FileCommands.Exit::new);
    // Highlight and mark (View menu, popups) on the current context.
    registerHandler(GuiCommand.HIGHLIGHT_DEFAULT_COLOR, ViewContext.class, ViewCommands.HighlightDefaultColor::new);
    registerHandler(GuiCommand.HIGHLIGHT_CYCLE_COLORS, ViewContext.class, ViewCommands.HighlightCycleColors::new);
    registerHandler(GuiCommand.MARK_DEFAULT_COLOR, ViewContext.class, ViewCommands.MarkDefaultColor::new);
    registerHandler(GuiCommand.MARK_CYCLE_COLORS, ViewContext.class, ViewCommands.MarkCycleColors::new);
    registerHandler(GuiCommand.UNHIGHLIGHT_SELECTION, ViewContext.class, ViewCommands.UnhighlightSelection::new);
    registerHandler(GuiCommand.UNHIGHLIGHT_ALL, ViewContext.class, ViewCommands.UnhighlightAll::new);
    registerHandler(GuiCommand.UNMARK_SELECTION, ViewContext.class, ViewCommands.UnmarkSelection::new);
    registerHandler(GuiCommand.UNMARK_ALL, ViewContext.class, ViewCommands.UnmarkAll::new);
    registerHandler(StandardCommand.PROPERTIES, ViewContext.class, ViewCommands.Properties::new);
    registerHandler(StandardCommand.UNSELECT_ALL, ViewContext.class, ViewCommands.UnselectAll::new);
    // View > Go to Source / Instantiation / Definition and the popups' items: the selected cell's HDL line.
    registerHandler(GuiCommand.GOTO_SOURCE, ViewContext.class, c -> new GotoSourceCmd(c, false));
    registerHandler(GuiCommand.GOTO_INSTANTIATION, ViewContext.class, c -> new GotoSourceCmd(c, false));
    registerHandler(GuiCommand.GOTO_DEFINITION, ViewContext.class, c -> new GotoSourceCmd(c, true));
    // Zoom and pan (View menu, charts' popups) on the chart of the popup or of the active view.
    registerHandler(GuiCommand.ZOOM_IN, ViewContainer.class, c -> new ChartZoomCmd(c, "IN"));
    registerHandler(GuiCommand.ZOOM_OUT, ViewContainer.class, c -> new ChartZoomCmd(c, "OUT"));
    registerHandler(GuiCommand.ZOOM_FIT, ViewContainer.class, c -> new ChartZoomCmd(c, "FIT"));
    registerHandler(GuiCommand.ZOOM_AREA, ViewContainer.class, c -> new ChartZoomCmd(c, "AREA"));
    registerHandler(GuiCommand.PAN_LEFT, ViewContainer.class, c -> new ChartZoomCmd(c, "LEFT"));
    registerHandler(GuiCommand.PAN_RIGHT, ViewContainer.class, c -> new ChartZoomCmd(c, "RIGHT"));
    // Internal file openers (Developer > Internal).
    registerHandler(StandardCommand.SHOW_HTML_VIEW, ViewContext2.class, HtmlOpenCmd::new);
    registerHandler(StandardCommand.SHOW_GENERIC_TREE_TABLE_VIEW, ViewContext2.class, GenericTreeTableOpenCmd::new);
    // Hardware manager and debug (design and hardware contexts).
    registerHandler(GuiCommand.OPEN_TARGET, ViewContext.class, LaunchOpenTargetCmd::new);
    registerHandler(GuiCommand.PROGRAM_FPGA, ViewContext.class, LaunchProgramFpgaCmd::new);
    registerHandler(GuiCommand.PROGRAM_DEVICE, ViewContext.class, LaunchProgramFpgaCmd::new);
    registerHandler(GuiCommand.MARK_DEBUG_NET, ViewContext.class, MarkDebugCmd::new);
    registerHandler(GuiCommand.UNMARK_DEBUG_NET, ViewContext.class, UnmarkDebugCmd::new);
    // The debug cores of a synthesized design (Tools > Set Up Debug, the debug menu's items).
    registerHandler(GuiCommand.CREATE_DEBUG_CORE, ViewContext.class, DebugCoreCommands.CreateCore::new);
    registerHandler(GuiCommand.CREATE_DEBUG_PORT, ViewContext.class, DebugCoreCommands.CreatePort::new);
    registerHandler(GuiCommand.ASSIGN_DEBUG_NET, ViewContext.class, DebugCoreCommands.AssignNet::new);
    registerHandler(GuiCommand.DEBUG_WIZARD, ViewContext.class, DebugCoreCommands.SetUpDebug::new);
    registerHandler(GuiCommand.NEW_HARDWARE_DASHBOARD, ViewContext.class, NewHardwareDashboardCmd::new);
    registerHandler(GuiCommand.CLOSE_HARDWARE_DASHBOARDS, ViewContext.class, HardwareDashboardCmds.CloseAll::new);
    registerHandler(GuiCommand.RESET_HARDWARE_DASHBOARDS, ViewContext.class, HardwareDashboardCmds.ResetToDefault::new);
    registerHandler(GuiCommand.IMPORT_ILA_DATA, HardwareView.class, ImportIlaCmd::new);
    registerHandler(GuiCommand.EXPORT_ILA_DATA, HardwareView.class, ExportIlaCmd::new);
    registerHandler(GuiCommand.OPEN_HARDWARE_MANAGER, ViewContainer.class, OpenHardwareManagerCmd::new);
    registerHandler(GuiCommand.GOTO_PROGRAM_DEBUG, ViewContainer.class, OpenHardwareManagerCmd::new);

    // Views of the Window menu.
    registerView(ViewType2.GETTING_STARTED, ProjectView.class,
        pv -> AppEnvironment.isPdmMode() ? new PdmGettingStartedView(pv) : new GettingStartedView(pv));
    registerView(ViewType2.HIGHLIGHT, ViewContext.class, HighlightView::new);
    registerView(ViewType2.MARK, ViewContext.class, MarkView::new);
    registerView(ViewType2.NETLIST, ViewContext.class, NetlistView::new);
    registerView(ViewType2.MESSAGES, ViewContainer.class, MessageView::new);
    registerView(ViewType2.TCL_OBJECT_VIEW, ViewContext.class, TclObjectView::new);
    registerView(ViewType2.LINTER, ViewContainer.class, LinterView::new);
    // Window > Log: the log monitor of the project's runs.
    registerView(ViewType2.LOG, ViewContainer.class, LogView::new);
    registerView(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS, ViewContext.class, UtilizationView::new);
    // Settings, the schematic window of the selection and its File > Import/Export.
    registerHandler(StandardCommand.SETTINGS, ViewContext2.class, SettingsView::new);
    // Tools > Options (the tool options pages, when the unified settings are off).
    registerHandler(StandardCommand.OPTIONS, ViewContext2.class, OptionsCmd::new);
    // File > Export > Export Constraints.
    registerHandler(GuiCommand.EXPORT_CONSTRAINTS, DesignView.class, ExportConstraintsCmd::new);
    registerView(SchematicWindow.TYPE, ViewContext.class, SchematicWindow::new);
    // each Schematic opens a new schematic window on the selection of then (the
    // schematic panels are several at once, each canvas with its own log)
    registerHandler(GuiCommand.SCHEMATIC, container -> new ShowViewHandler(container, SchematicWindow.TYPE) {
      @Override
      protected void run() {
        BaseView made = ViewManager.createView(SchematicWindow.TYPE, container);
        if (made == null) {
          super.run();
        } else {
          container.getViewManager().addView(made);
        }
      }
    });
    registerHandler(GuiCommand.IMPORT_SCHEMATIC, ViewContext.class, SchematicFileCommands.ImportSchematic::new);
    registerHandler(GuiCommand.EXPORT_SCHEMATIC, ViewContext.class, SchematicFileCommands.ExportSchematic::new);
    // BBR key programming and the QoR reports.
    registerHandler(GuiCommand.BBR_PROGRAMMING, ViewContext.class, ProgramBbrKeyCmd::new);
    registerHandler(GuiCommand.REPORT_QOR_ASSESSMENTS, DesignView.class, c -> new ReportQorCmd(c, false));
    registerHandler(GuiCommand.REPORT_QOR_SUGGESTIONS, DesignView.class, c -> new ReportQorCmd(c, true));
    registerHandler(StandardCommand.FIND, DesignView.class, FindCmd::new);
    // Launching runs: Flow > Run Synthesis / Run Implementation and Launch Runs...
    registerHandler(GuiCommand.LAUNCH_RUNS, ViewContext.class, c -> new LaunchRunsCmd(c, "LAUNCH"));
    registerHandler(GuiCommand.RUN_SYNTHESIS, ViewContext.class, c -> new LaunchRunsCmd(c, "SYNTHESIS"));
    registerHandler(GuiCommand.RUN_IMPLEMENTATION, ViewContext.class, c -> new LaunchRunsCmd(c, "IMPLEMENTATION"));
    // ECO: punch the selected net out to a new output port.
    registerHandler(GuiCommand.ECO_CONNECT_NET_TO_TOP_PORT, DesignView.class, ConnectNetToPortCmd::new);
    // ECO: create a cell or an array of cells in the open design.
    registerHandler(GuiCommand.ECO_CREATE_CELLS, DesignView.class, CreateCellCmd::new);
    // Tools > Floorplanning > Create Pblocks...: a new pblock of the open design.
    registerHandler(GuiCommand.CREATE_PBLOCKS, DesignView.class, ui.dlg.props.pblock.CreatePblocksCmd::new);
    // Tools > Show Hierarchy: the instance tree view below the selected instance.
    registerHandler(GuiCommand.SHOW_HIERARCHY, ViewContext.class, ShowHierarchyCmd::new);
    // Window > Device: the open design's device view, painted by the device painter; its popup shows metrics.
    registerView(ViewType2.DEVICE, DesignView.class, DesignDeviceView::new);
    registerHandler(GuiCommand.DEVICE_VIEW, DesignView.class, OpenDeviceViewCmd::new);
    // Project wizards and IBIS export.
    registerHandler(GuiCommand.NEW_PROJECT, ViewContext.class, ProjectWizardCommands.NewProject::new);
    // Tools > Store and the board store: the store hubs' items.
    registerHandler(GuiCommand.XHUB_STORE, ViewContext2.class, StoreCommand::new);
    registerHandler(GuiCommand.BOARD_STORE, ViewContext2.class, c -> new StoreCommand(c, ui.utils.Catalogs.BOARD_CATALOG));
    // The educational edition's New Project is the single-form wizard with a board chooser.
    if (ui.data.common.BuildInfo.isEducationalEdition()) {
      registerHandler(GuiCommand.NEW_PROJECT, ViewContext.class, NewEduProjectCommand::new);
    }
    registerHandler(GuiCommand.OPEN_EXAMPLE_PROJECT, ViewContext.class, ProjectWizardCommands.OpenExampleProject::new);
    registerHandler(GuiCommand.EXPORT_IBIS, ViewContext.class, ProjectDialogCommands.ExportIbis::new);
    registerHandler(GuiCommand.EXPORT_LAB_EDITION, ViewContext.class, ExportLabEditionCommand::new);
    registerHandler(GuiCommand.WRITE_PROJECT_TCL, ViewContext.class, WriteProjectTclCommand::new);
    registerHandler(GuiCommand.EXPORT_HARDWARE, ViewContext.class, ExportHardwareCommand::new);
    registerHandler(GuiCommand.EXPORT_SIMULATION, ViewContext.class, ExportSimulationCommand::new);
    registerHandler(GuiCommand.SIMULATION_CLOSE, ViewContainer.class, SimulationCloseCommand::new);
    // Flow > Run Simulation > Run ... Simulation: the current simulation set in each mode.
    registerHandler(GuiCommand.SIMULATION_RUN_BEHAVIORAL, ViewContext.class, c -> new SimulationRunMenus.RunCmd(c, "behavioral", null));
    registerHandler(GuiCommand.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL, ViewContext.class, c -> new SimulationRunMenus.RunCmd(c, "post-synthesis", "functional"));
    registerHandler(GuiCommand.SIMULATION_RUN_POST_SYNTHESIS_TIMING, ViewContext.class, c -> new SimulationRunMenus.RunCmd(c, "post-synthesis", "timing"));
    registerHandler(GuiCommand.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL, ViewContext.class, c -> new SimulationRunMenus.RunCmd(c, "post-implementation", "functional"));
    registerHandler(GuiCommand.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING, ViewContext.class, c -> new SimulationRunMenus.RunCmd(c, "post-implementation", "timing"));
    // Window > Design Runs: the run tree table of the project.
    registerView(DesignRunsView.TYPE, ViewContext.class, DesignRunsView::new, GuiCommand.DESIGN_RUNS_WINDOW);
    // Window > Reports: the reports of the project's runs.
    registerView(RunReportsView.TYPE, ViewContext.class, RunReportsView::new, GuiCommand.REPORTS_WINDOW);
    // Window > IP Catalog: the project's IP repositories and cores.
    registerView(IpCatalogView.TYPE, ViewContext.class, IpCatalogView::new, GuiCommand.CORE_GEN);
    registerHandler(GuiCommand.CUSTOMIZE_CORE, ViewContext.class, CustomizeCoreCommand::new);
    // Window > Timing Constraints and Edit Timing Constraints: the constraints tree of the open design.
    registerView(XdcViewer.TYPE, ViewContext.class, XdcViewer::new, GuiCommand.TIMING_CONSTRAINTS_WINDOW);
    registerView(XdcViewer.TYPE, ViewContext.class, XdcViewer::new, GuiCommand.EDIT_TIMING_CONSTRAINTS);
    // Reports > Report Timing and Report Clock Interaction on the open design.
    registerHandler(GuiCommand.REPORT_TIMING, DesignView.class, ReportTimingCommand::new);
    registerHandler(GuiCommand.REPORT_CLOCK_INTERACTION, DesignView.class, ReportClockInteractionCmd::new);
    // Timing-path popup: Set False Path / Multicycle Path / Maximum Delay / Bus Skew.
    registerHandler(GuiCommand.XDC_SET_FALSE_PATH, FalsePathHandler::new);
    registerHandler(GuiCommand.XDC_SET_MULTICYCLE_PATH, MulticycleHandler::new);
    registerHandler(GuiCommand.XDC_SET_MAXIMUM_DELAY, MaxDelayHandler::new);
    registerHandler(GuiCommand.XDC_SET_BUS_SKEW, BusSkewHandler::new);
    // The other XDC commands: the constraints editor with the table of that one kind.
    registerHandler(GuiCommand.XDC_CREATE_CLOCK, DesignView.class, c -> new EditConstraintKindCmd(c, "CREATE_CLOCK"));
    registerHandler(GuiCommand.XDC_CREATE_GENERATED_CLOCK, DesignView.class, c -> new EditConstraintKindCmd(c, "CREATE_GENERATED_CLOCK"));
    registerHandler(GuiCommand.XDC_CREATE_GENERATED_CLOCK_RENAME, DesignView.class, c -> new EditConstraintKindCmd(c, "RENAME_AUTO_DERIVED_CLOCK"));
    registerHandler(GuiCommand.XDC_SET_CLOCK_LATENCY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_CLOCK_LATENCY"));
    registerHandler(GuiCommand.XDC_SET_CLOCK_UNCERTAINTY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_CLOCK_UNCERTAINTY"));
    registerHandler(GuiCommand.XDC_SET_CLOCK_GROUPS, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_CLOCK_GROUPS"));
    registerHandler(GuiCommand.XDC_SET_CLOCK_SENSE, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_CLOCK_SENSE"));
    registerHandler(GuiCommand.XDC_SET_INPUT_DELAY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_INPUT_DELAY"));
    registerHandler(GuiCommand.XDC_SET_OUTPUT_DELAY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_OUTPUT_DELAY"));
    registerHandler(GuiCommand.XDC_SET_DATA_CHECK, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_DATA_CHECK"));
    registerHandler(GuiCommand.XDC_SET_CASE_ANALYSIS, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_CASE_ANALYSIS"));
    registerHandler(GuiCommand.XDC_SET_MINIMUM_DELAY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_MIN_DELAY"));
    registerHandler(GuiCommand.XDC_GROUP_PATH, DesignView.class, c -> new EditConstraintKindCmd(c, "GROUP_PATH"));
    registerHandler(GuiCommand.XDC_SET_MAX_FANOUT, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_MAX_FANOUT"));
    registerHandler(GuiCommand.XDC_SET_INPUT_JITTER, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_INPUT_JITTER"));
    registerHandler(GuiCommand.XDC_SET_SYSTEM_JITTER, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_SYSTEM_JITTER"));
    registerHandler(GuiCommand.XDC_SET_EXTERNAL_DELAY, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_EXTERNAL_DELAY"));
    registerHandler(GuiCommand.XDC_SET_DISABLE_TIMING, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_DISABLE_TIMING"));
    registerHandler(GuiCommand.XDC_SET_MAX_TIME_BORROW, DesignView.class, c -> new EditConstraintKindCmd(c, "SET_MAX_TIME_BORROW"));
    // Tools > Dynamic Function eXchange Wizard.
    registerHandler(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD, ViewContext.class, ReconfigurationWizardCommand::new);
    // Tools > Timing > Constraints Wizard on the open design.
    registerHandler(GuiCommand.TIMING_CONSTRAINTS_WIZARD, DesignView.class, TimingConstraintsWizardCmd::new);
    // Customize Block for PS/PSX hybrid cores.
    registerHandler(GuiCommand.CUSTOMIZE_RSB_BLOCK, ViewContext.class, CustomizePsHybridCmd::new);
    // Block design commands on the current block design, and the Hard Block Planner view.
    registerHandler(GuiCommand.VALIDATE_RSB_DESIGN, ProjectView.class, BlockDesignCommands.ValidateDesign::new);
    registerHandler(GuiCommand.REGENERATE_LAYOUT, ProjectView.class, BlockDesignCommands.RegenerateLayout::new);
    registerHandler(GuiCommand.EXPORT_BD_TCL, ProjectView.class, BlockDesignCommands.ExportBdTcl::new);
    registerHandler(GuiCommand.AUTO_ASSIGN_ADDRESS, ProjectView.class, BlockDesignCommands.AutoAssignAddress::new);
    registerHandler(GuiCommand.UNASSIGN_ADDRESS, ProjectView.class, BlockDesignCommands.UnassignAddress::new);
    registerView(ViewType2.HARD_IPS, DesignView.class, HardIpsView::new);
    registerHandler(GuiCommand.HARD_IPS_WINDOW, DesignView.class, ShowHardIpsCmd::new);
    // the Hard Block Planner's Show/Hide Hard-IP Connectivity buttons
    registerHandler(GuiCommand.SHOW_HARD_IP_CONNECTIVITY, DesignView.class, c -> new HardIpConnectivityCmd(c, HardIpConnectivityCmd.Mode.ALL));
    registerHandler(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS, DesignView.class,
        c -> new HardIpConnectivityCmd(c, HardIpConnectivityCmd.Mode.SELECTED));
    registerHandler(GuiCommand.HIDE_HARD_IP_CONNECTIVITY, DesignView.class, c -> new HardIpConnectivityCmd(c, HardIpConnectivityCmd.Mode.HIDE));
    // Tools > I/O Planning > Memory Byte Planner: the advanced I/O planner of the open design.
    registerHandler(GuiCommand.MEMORY_BYTE_PLANNER, DesignView.class, ui.dlg.planner.advancedio.MemoryBytePlannerCmd::new);
    // Window > I/O Ports: the ports of the open design.
    registerView(ViewType2.PORTS, DesignView.class, SignalsView::new);
    // IP status report (Reports > Report IP Status, Window > IP Status) and Upgrade IP.
    registerView(ViewType2.IP_STATUS_RESULTS, ViewContainer.class, IpStatusResultsView::new);
    registerHandler(GuiCommand.REPORT_IP_STATUS, ViewContainer.class, ReportIpStatusCmd::new);
    registerHandler(GuiCommand.UPGRADE_IP, UpgradeHandler::new);
    // Edit Packaged IP: the IP packager view on an IP's component file.
    registerHandler(GuiCommand.IP_PACKAGER, IpPackagerCommand::new);
    registerHandler(GuiCommand.EDIT_IN_IP_PACKAGER, IpPackagerCommand::new);
    registerHandler(GuiCommand.IP_SETTINGS, IpSettingsCommand::new);
    registerHandler(GuiCommand.PACKAGER_IDENTIFICATION_STEP, PackagerStepCommands.IdentificationStep::new);
    registerHandler(GuiCommand.PACKAGER_PORT_STEP, PackagerStepCommands.PortsStep::new);
    registerHandler(GuiCommand.PACKAGER_INTERFACE_STEP, PackagerStepCommands.PortsStep::new);
    registerHandler(GuiCommand.PACKAGER_PARAMETER_STEP, PackagerStepCommands.ParametersStep::new);
    registerHandler(GuiCommand.PACKAGER_ADDRESS_MEMORY_STEP, PackagerStepCommands.AddressingStep::new);
    registerHandler(GuiCommand.PACKAGER_PACKAGE_STEP, PackagerStepCommands.ReviewStep::new);
    registerHandler(GuiCommand.PACKAGER_ADD_BUS_INTERFACE, PackagerStepCommands.AddBusInterface::new);
    registerHandler(GuiCommand.PACKAGER_AUTO_INFER_INTERFACE, PackagerStepCommands.AutoInferInterface::new);
    registerHandler(GuiCommand.PACKAGER_PORT_IMPORT, PackagerStepCommands.PortImport::new);
    registerHandler(GuiCommand.PACKAGER_PARAMETER_IMPORT, PackagerStepCommands.ParameterImport::new);
    // Project design and source commands through DesignCommands.
    registerHandler(GuiCommand.GOTO_RTL_DESIGN, ProjectView.class, SourceCommands.GotoRtlDesign::new);
    registerHandler(GuiCommand.SAVE_DESIGN, ViewContext.class, SourceCommands.SaveDesign::new);
    registerHandler(GuiCommand.UPDATE_IP_REPOSITORY, ProjectView.class, SourceCommands.UpdateIpCatalog::new);
    registerHandler(GuiCommand.AUTO_FILE_ORDER, ProjectView.class, SourceCommands.AutoFileOrder::new);
    registerHandler(GuiCommand.SRC_ENABLE, ViewContext.class, c -> new SourceCommands.SetEnabled(c, true));
    registerHandler(GuiCommand.SRC_DISABLE, ViewContext.class, c -> new SourceCommands.SetEnabled(c, false));
    registerHandler(GuiCommand.IMPORT_PLACEMENT, ViewContext.class, SourceCommands.ImportPlacement::new);
    registerHandler(GuiCommand.MOVE_TO_TOP, ViewContext.class, c -> new SourceCommands.MoveSources(c, "TOP"));
    registerHandler(GuiCommand.MOVE_TO_BOTTOM, ViewContext.class, c -> new SourceCommands.MoveSources(c, "BOTTOM"));
    registerHandler(GuiCommand.MOVE_TO_SIM_SET, ViewContext.class, c -> new SourceCommands.MoveSources(c, "SIM"));
    registerHandler(GuiCommand.MOVE_TO_DESIGN_SET, ViewContext.class, c -> new SourceCommands.MoveSources(c, "DESIGN"));
    // Window > Interface Catalog.
    registerView(ViewType2.INTERFACES_VIEW, ViewContext.class, InterfacesView::new);
    showsView(GuiCommand.INTERFACES_VIEW, ViewType2.INTERFACES_VIEW);
    registerHandler(GuiCommand.EXPORT_PINOUT, DesignView.class, PortFileCommands.ExportPorts::new);
    registerHandler(GuiCommand.IMPORT_PORTS, DesignView.class, PortFileCommands.ImportPorts::new);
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
    // Window > Properties: the Tcl object view follows the project's and design's selection; an
    // open block design's selection is shown by the property pages view (PropertiesView).
    registerView(ui.views.ViewType.PROPERTIES, ViewContext.class, SelectionPropertiesView::new);
    registerHandler(GuiCommand.PROPERTIES_WINDOW, container -> new ShowViewHandler(container, ViewType2.TCL_OBJECT_VIEW) {
      /** The selection the open window follows: each change picks the view again. */
      private ui.data.SelectionManager heard;

      /** The selections listened to already (one listener each; only the one heard acts). */
      private final java.util.Set<ui.data.SelectionManager> listened = java.util.Collections.newSetFromMap(new WeakHashMap<>());

      /** Whether the selection is shown by the property pages, else by the Tcl object view. */
      private boolean pages() {
        // a cell pin selected in an open design has property pages too
        ui.views.ViewContext current = container.getViewContext();
        Object last = current == null || current.getSelectionManager() == null ? null : current.getSelectionManager().getLastSelected();
        boolean pin = current instanceof ui.views.DesignView && current.getModel() != null && last instanceof ui.data.ahier.HierAttr
            && ((ui.data.ahier.HierAttr) last).getKind() == ui.data.ahier.HierNode2.Kind.PIN;
        // and a selected bus (BusProps and its net table)
        return pin || last instanceof ui.data.ahier.Bus || ui.views.systembuilder.BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent()) != null;
      }

      @Override
      protected void run() {
        ViewManager views = container.getViewManager();
        boolean pages = pages();
        // one Properties window: the other view goes
        views.closeView(views.getView(pages ? ViewType2.TCL_OBJECT_VIEW : ui.views.ViewType.PROPERTIES), false);
        if (pages) {
          new ShowViewHandler(container, ui.views.ViewType.PROPERTIES).run();
        } else {
          super.run();
        }
        ui.data.SelectionManager sm = container.getViewContext() == null ? null : container.getViewContext().getSelectionManager();
        if (sm != null && sm != heard) {
          heard = sm;
          if (listened.add(sm)) {
          sm.addListener(e -> {
            if (sm == heard && e.getType() == ui.data.SelectionManager.SELECTION_CHANGED
                && views.getView(pages() ? ViewType2.TCL_OBJECT_VIEW : ui.views.ViewType.PROPERTIES) != null) {
              javax.swing.SwingUtilities.invokeLater(this::run); // after the views have heard the change
            }
          });
          }
        }
      }
    });
    registerView(ViewType2.CONSOLE, ViewContainer.class, ui.views.console.TclConsoleView::new);
    showsView(GuiCommand.TCL_CONSOLE_WINDOW, ViewType2.CONSOLE);
    showsView(GuiCommand.ADDRESS_EDITOR_WINDOW, ViewType2.ADDRESS_EDITOR);
    // Web pages of a block design (in its diagram panel, or in the browser).
    registerHandler(GuiCommand.ADDRESS_MAP_HTML_WINDOW, BlockDesignView.class, c -> new AddressMapView(c, false));
    registerHandler(GuiCommand.ADDRESS_MAP_HTML_BROWSER, BlockDesignView.class, c -> new AddressMapView(c, true));
    registerHandler(GuiCommand.ISOLATION_EDITOR_HTML_WINDOW, BlockDesignView.class, c -> new IsolationEditorView(c, false));
    registerHandler(GuiCommand.ISOLATION_EDITOR_HTML_BROWSER, BlockDesignView.class, c -> new IsolationEditorView(c, true));
    showsView(GuiCommand.PLATFORM_SETUP_WINDOW, ViewType2.PLATFORM_SETUP);
    showsView(GuiCommand.NOC_WINDOW, ViewType2.NOC_VIEW);
    showsView(GuiCommand.NOC_OBJECTS_WINDOW, ViewType2.NOC_OBJECTS);
    showsView(GuiCommand.NOC_CONNECTIVITY_WINDOW, ViewType2.NOC_CONNECTIVITY);
    showsView(GuiCommand.PORTS_WINDOW, ViewType2.PORTS);
    showsView(GuiCommand.LINTER_WINDOW, ViewType2.LINTER);
    showsProjectView(GuiCommand.LOG_WINDOW, ViewType2.LOG);
    showsView(GuiCommand.IP_STATUS_RESULTS_WINDOW, ViewType2.IP_STATUS_RESULTS);
    registerView(ViewType2.QOR_SUGGESTIONS_RESULTS, DesignView.class, QorSuggestionsResultsView::new);
    registerView(ViewType2.QOR_ASSESSMENTS_RESULTS, DesignView.class, QorAssessmentsResultsView::new);
    showsView(GuiCommand.QOR_SUGGESTIONS_RESULTS_WINDOW, ViewType2.QOR_SUGGESTIONS_RESULTS);
    showsView(GuiCommand.QOR_ASSESSMENTS_RESULTS_WINDOW, ViewType2.QOR_ASSESSMENTS_RESULTS);
    showsView(GuiCommand.UTILIZATION_RESULTS_WINDOW, ViewType2.UTILIZATION_HIERARCHICAL_RESULTS);
    showsView(GuiCommand.SIMULATION_SCOPE_WINDOW, ViewType2.SIMULATION_SCOPES);
    // View > Show/Hide ECO Navigator: the navigator of the ECO commands.
    registerView(ViewType2.ECO_NAVIGATOR, ViewContainer.class, EcoNavigatorView::new);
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
    // Flow > Open Synthesized / Implemented Design: the active run's design (open_run), warning first when the run is out of date.
    registerHandler(GuiCommand.GOTO_NETLIST_DESIGN, ProjectView.class, c -> new OpenRunDesignCmd(c, "NETLIST_PLANNING"));
    registerHandler(GuiCommand.GOTO_IMPLEMENTED_DESIGN, ProjectView.class, c -> new OpenRunDesignCmd(c, "RESULTS_ANALYSIS"));
    // Tools > Open New Target..., Create Hardware Target..., Run Trigger, Run Trigger Immediate, Stop Trigger: the hardware popup's handlers in the hardware manager.
    registerHandler(GuiCommand.OPEN_TARGET_WIZARD, HardwareView.class, c -> new HardwareMenuCmds.MainMenu(c, GuiCommand.OPEN_TARGET_WIZARD));
    registerHandler(GuiCommand.CREATE_HARDWARE_TARGET, HardwareView.class, c -> new HardwareMenuCmds.MainMenu(c, GuiCommand.CREATE_HARDWARE_TARGET));
    registerHandler(GuiCommand.RUN_TRIGGER, HardwareView.class, c -> new HardwareMenuCmds.MainMenu(c, GuiCommand.RUN_TRIGGER));
    registerHandler(GuiCommand.TRIGGER_IMMEDIATE, HardwareView.class, c -> new HardwareMenuCmds.MainMenu(c, GuiCommand.TRIGGER_IMMEDIATE));
    registerHandler(GuiCommand.STOP_TRIGGER, HardwareView.class, c -> new HardwareMenuCmds.MainMenu(c, GuiCommand.STOP_TRIGGER));
    // Reports > Timing > Report Timing Summary and Window > Timing: the timing summary sections of the open design.
    registerHandler(GuiCommand.REPORT_TIMING_SUMMARY, DesignView.class, ReportTimingSummaryCmd::new);
    registerView(TimingSummaryView.TYPE, DesignView.class, TimingSummaryView::new, GuiCommand.TIMING_RESULTS_WINDOW);
    // Reports > Report Utilization: the open design's hierarchical utilization in the Utilization window.
    registerHandler(GuiCommand.RESOURCE_UTILIZATION, DesignView.class, ReportUtilizationCmd::new);
    // Tools > I/O Planning > Fix Ports / Unfix Ports / Autoplace I/O Ports... on the selected (else all) ports of the open design.
    registerHandler(GuiCommand.FIX_PORTS, DesignView.class, c -> new PortPlacementCmd(c, "FIX"));
    registerHandler(GuiCommand.UNFIX_PORTS, DesignView.class, c -> new PortPlacementCmd(c, "UNFIX"));
    registerHandler(GuiCommand.AUTOPLACE_PORTS, DesignView.class, c -> new PortPlacementCmd(c, "AUTOPLACE"));
    // Design tree popup's Create Partition Definition: registered per project view in
    // BlockDesignViewFactory.register (the open design's CREATE_RSB_PARTITION action runs it).
    // Packager step Compatibility: the packager's Compatibility page (families / regex / simulators dialogs).
    registerHandler(GuiCommand.PACKAGER_COMPATIBILITY_STEP, PackagerStepCommands.CompatibilityStep::new);
    // Window > Platform Interfaces: the current block design window's platform interfaces pane.
    registerHandler(GuiCommand.PLATFORM_INTF_WINDOW, PlatformInterfacesCmd::new);
    // Window > Sources: the file set manager's source trees with the Sources popup; its output product items.
    registerView(SourcesView.TYPE, ViewContext.class, SourcesView::new, GuiCommand.FILESET_WINDOW);
    registerHandler(GuiCommand.GENERATE_COMPOSITE_FILE, ViewContext.class, SourceOutputCmds.GenerateOutputProducts::new);
    registerHandler(GuiCommand.RESET_COMPOSITE_FILE, ViewContext.class, SourceOutputCmds.ResetOutputProducts::new);
    registerHandler(GuiCommand.CREATE_TOP_HDL, ViewContext.class, SourceOutputCmds.CreateTopHdl::new);
    registerHandler(GuiCommand.CREATE_TESTBENCH, ViewContext.class, SourceOutputCmds.CreateTestbench::new);
    // Window > Math Engine: the buffer table of a math-engine kernel file.
    registerView(MathEngineView.TYPE, ViewContainer.class, MathEngineView::new, GuiCommand.MATH_ENGINE_WINDOW);
    // File > Export > Export Netlist...: netlist (write_edif) and constraints of the open design, FileTypesToGeneratePanel's choices.
    registerHandler(GuiCommand.EXPORT_NETLIST, DesignView.class, ExportNetlistCmd::new);
    // Window > Debug: the debug cores of the open design with the debug popup (DebugMenu); off while no design is open.
    registerView(ViewType2.DEBUG, ViewContext.class, DebugView::new);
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
    // File > Text Editor > New File..., Save File, Save All Files..., Save File As...: the code editor's files.
    registerHandler(GuiCommand.NEW_FILE, ProjectView.class, TextEditorCmds.NewFile::new);
    registerHandler(StandardCommand.SAVE_FILE, ProjectView.class, TextEditorCmds.SaveFile::new);
    registerHandler(StandardCommand.SAVE_ALL_FILES, ProjectView.class, TextEditorCmds.SaveAllFiles::new);
    registerHandler(StandardCommand.SAVE_FILE_AS, ProjectView.class, TextEditorCmds.SaveFileAs::new);
    // File > Add Sources... and the Sources popup's Add Sources: files/directories into a design or simulation set, NGC check.
    registerHandler(GuiCommand.ADD_SOURCES, ViewContext.class, AddSourcesCmd::new);
    // Tools > I/O Planning > Set Part Compatibility...: the open design's PART_COMPATIBLE parts on DeviceListPanel.
    registerHandler(GuiCommand.SET_PART_COMPATIBILITY, DesignView.class, SetPartCompatibilityCmd::new);
    // Flow > Settings > Synthesis/Implementation Settings... and the run popup's Run Settings...: run and incremental checkpoint.
    registerHandler(GuiCommand.SYNTH_SETTINGS, ViewContext.class, c -> new RunSettingsCmd(c, true));
    registerHandler(GuiCommand.IMPL_SETTINGS, ViewContext.class, c -> new RunSettingsCmd(c, false));
  }

  // ---- registering -----------------------------------------------------------------------------

  /** Makes the handler of a command for the first of the window's contexts that is of a kind (see the class comment). */
  public static <C> void registerHandler(CommandDescriptor command, Class<C> context, Function<? super C, ? extends CommandHandler> make) {
    registerHandler(command, container -> new ContextHandler<>(container, context, make));
  }

  /** Registers how the handler of a command is made for a window's view container. */
  public static synchronized void registerHandler(CommandDescriptor command, Function<ViewContainer, CommandHandler> factory) {
    HANDLERS.put(command, factory);
    for (AppContext ctx : new ArrayList<>(BARS.keySet())) {
      ctx.getViewContainer().registerHandler(command, factory.apply(ctx.getViewContainer()));
    }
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
   * Gives the view of a view type, made for the first of the window's contexts (its current
   * context, a design's or the project's, its project view, its view container) that is of a kind.
   */
  public static <C> void registerView(ViewCategory type, Class<C> context, Function<? super C, ? extends BaseView> make) {
    ViewManager.registerFactory(type, c -> {
      ViewContainer container = c instanceof ViewContainer ? (ViewContainer) c : c.getAppContext().getViewContainer();
      for (Object k : candidates(container)) {
        if (context.isInstance(k)) {
          return make(k, context, make);
        }
      }
      return null;
    });
  }

  /** As registerView, and the command that shows the view. */
  static <C> void registerView(ViewCategory type, Class<C> context, Function<? super C, ? extends BaseView> make, CommandDescriptor showCommand) {
    registerView(type, context, make);
    showsView(showCommand, type);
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
          MenuBarBase bar;
          synchronized (AppCommands.class) {
            bar = BARS.remove(event.getObject());
          }
          if (bar != null) {
            bar.cleanup();
          }
        }
      }
    });
  }

  /** Registers the handlers in a window's view container and gives the window its menu bar (once). */
  public static MenuBarBase installInto(AppContext ctx) {
    MenuBarBase bar;
    ViewContainer container = ctx.getViewContainer();
    synchronized (AppCommands.class) {
      if (BARS.containsKey(ctx)) {
        return BARS.get(ctx);
      }
      for (Map.Entry<CommandDescriptor, Function<ViewContainer, CommandHandler>> e : HANDLERS.entrySet()) {
        container.registerHandler(e.getKey(), e.getValue().apply(container));
      }
      bar = AppEnvironment.isPdmMode() ? new PdmMenuBar(ctx) : new MainMenuBar(ctx);
      BARS.put(ctx, bar);
    }
    container.getMainWindow().setMenuComponent(bar.getMenuBar());
    container.addListener(new ViewContainer.Listener() {
      @Override
      public void projectChanged(ViewContainer c, ui.project.Project project) {
        bar.updateMenus();
      }

      @Override
      public void designChanged(ViewContainer c, ViewContext context) {
        bar.updateMenus();
      }
    });
    bar.updateMenus();
    return bar;
  }

  /** The menu bar of a window (a MainMenuBar), or null. */
  public static synchronized MenuBarBase getMenuBar(AppContext ctx) {
    return BARS.get(ctx);
  }

  private static void updateAll() {
    List<MenuBarBase> bars;
    synchronized (AppCommands.class) {
      bars = new ArrayList<>(BARS.values());
    }
    for (MenuBarBase b : bars) {
      b.updateMenus();
    }
  }

  // ---- making handlers and views for a context -------------------------------------------------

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

  /** Made for a context of a kind; null when the context is of another kind or the making fails (logged). */
  static <C, T> T make(Object context, Class<C> kind, Function<? super C, T> make) {
    if (!kind.isInstance(context)) {
      return null;
    }
    try {
      return make.apply(kind.cast(context));
    } catch (RuntimeException e) {
      AppEnvironment.logThrowable(e);
      return null;
    }
  }

  /**
   * The handler of a command in a window: it makes the handler for the window's current context
   * (once per context) and passes every question and the run on to it. Without a fitting context
   * it is disabled.
   */
  static final class ContextHandler<C> extends ui.views.command.ViewCommandHandler implements java.util.function.Supplier<CommandHandler> {
    private final ViewContainer container;
    private final Class<C> context;
    private final Function<? super C, ? extends CommandHandler> make;
    private final Map<Object, CommandHandler> made = new WeakHashMap<>();

    ContextHandler(ViewContainer container, Class<C> context, Function<? super C, ? extends CommandHandler> make) {
      super(container);
      this.container = container;
      this.context = context;
      this.make = make;
    }

    /** The handler for the current context, or null. */
    CommandHandler target() {
      synchronized (made) {
        for (Object c : candidates(container)) {
          CommandHandler h = made.get(c);
          if (h == null && (h = make(c, context, make)) != null) {
            h.setDescriptor(getDescriptor());
            made.put(c, h);
          }
          if (h != null) {
            return h;
          }
        }
        return null;
      }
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
      return h != null ? h.getHandlerName() : String.valueOf(getDescriptor());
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
        // this handler's execute has logged and counted the command: the target only runs it
        ui.frmwork.cmd.CommandRunner.run(h);
      }
    }

    @Override
    public boolean runsOnEventThread() {
      // the handler it passes the run on to decides where it runs
      CommandHandler h = target();
      return h != null && h.runsOnEventThread();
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
        AppEnvironment.log("The view " + type.getName() + " cannot be made for this window");
      }
    }
  }
}
