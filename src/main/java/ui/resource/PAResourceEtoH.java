/*
 * Gives each interface text of a widget whose owner runs from EditSetInputJitterTablePanel to
 * HighlightView an enum constant of its own. Callers read a constant's lookup string through
 * getKey and its text through getDescription, which passes the constant to
 * HResourceUtils.getDescription. getEnumName returns the same string as getKey. No state is kept,
 * so the calls may come in any order, and getKey and getEnumName return the same string on every
 * call for a given constant.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the widgets whose owner names begin with E to H.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum PAResourceEtoH implements HResource
{
    /**
     * The owner parts here have no underscore, so the first underscore is the split point.
     * EditSetInputJitterTablePanel_EDIT_SET_INPUT_JITTER_TABLE yields owner
     * EditSetInputJitterTablePanel and text EDIT_SET_INPUT_JITTER_TABLE.
     */
    EditSetInputJitterTablePanel_EDIT_SET_INPUT_JITTER_TABLE,
    EditSetInputJitterTablePanel_SPECIFY_INPUT_JITTER_CLOCK,
    EditSetInputJitterTablePanel_SPECIFY_NAME_OF_PRIMARY_CLOCK,

    /**
     * EditSetMaxDelayTableModel and EditSetMinDelayTableModel share the text part
     * OPTIONAL_INDICATES_THAT_EXISTING_RISING. They are still two constants with two keys, since
     * each name carries its owner.
     */
    EditSetMaxDelayTableModel_OPTIONAL_INDICATES_THAT_EXISTING_RISING,

    EditSetMaxFanoutTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_SETUP_HOLD,
    EditSetMaxFanoutTableModel_OPTIONAL_NUMBER_OF_CLOCK_CYCLES,

    EditSetMaxFanoutTablePanel_EDIT_SET_MAX_FANOUT_TABLE,
    EditSetMaxFanoutTablePanel_SPECIFY_PORTS_FOR_MAXIMUM_FANOUT,
    EditSetMaxFanoutTablePanel_SPECIFY_PORT_THAT_MAXIMUM_FANOUT,

    EditSetMaxTimeBorrowTablePanel_EDIT_MAX_TIME_BORROW_TABLE,
    EditSetMaxTimeBorrowTablePanel_SPECIFY_LIST_OF_OBJECTS,

    EditSetMinDelayTableModel_OPTIONAL_INDICATES_THAT_EXISTING_RISING,

    EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_RISING_FALLING,
    EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_SETUP_HOLD,
    EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_DESTINATION,
    EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_ORIGIN_OBJECTS,
    EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_PINS_CELL,
    EditSetMulticyclePathTableModel_OPTIONAL_MEASURE_MULTIPLIER_AGAINST,
    EditSetMulticyclePathTableModel_OPTIONAL_NUMBER_OF_CLOCK_CYCLES,
    EditSetMulticyclePathTableModel_OPTIONAL_RESET_SPECIFIED_PATH,

    EditSetSystemJitterTableModel_REQUIRED_SYSTEM_JITTER_IN_TIME,

    EditSetSystemJitterTablePanel_EDIT_SET_SYSTEM_JITTER_TABLE,

    EditXdcPanel_EDIT_FROM_THRU_TO_TABLE,
    EditXdcPanel_TABLE,

    /**
     * COLLAPSE_ALL and EXPAND_ALL recur under HardIPsView further down. Each is a separate
     * constant with its own key.
     */
    EverestCustomTreeToolBar_COLLAPSE_ALL,
    EverestCustomTreeToolBar_EXPAND_ALL,

    ExpReportTreePanel_ADD_REPORT,
    ExpReportTreePanel_DISABLE_REPORT,
    ExpReportTreePanel_EDIT_REPORT_OPTIONS,
    ExpReportTreePanel_ENABLE_REPORT,
    ExpReportTreePanel_EXP_REPORT_TREE_TABLE,
    ExpReportTreePanel_GENERATE_REPORT,
    ExpReportTreePanel_OPEN_GUI_REPORT,
    ExpReportTreePanel_OPEN_REPORT,
    ExpReportTreePanel_REMOVE_REPORT,

    ExpRunTreePanel_ACTIVE,
    ExpRunTreePanel_DIFF_SELECTED_RUNS_REPORT,
    ExpRunTreePanel_EXP_RUN_TREE_TABLE,
    ExpRunTreePanel_SELECT_ALL,
    ExpRunTreePanel_SELECT_NONE,
    ExpRunTreePanel_STEP_MENU,

    /**
     * Owners follow code-point order, which puts ExpReportTreePanel and ExpRunTreePanel before
     * ExportConstraintsDialog, because uppercase 'R' sorts before lowercase 'o'.
     */
    ExportConstraintsDialog_EXPORT_CONSTRAINTS_IN_XDC_FORMAT,
    ExportConstraintsDialog_INCLUDE_UNCONSTRAINED_PLACEMENT_LOCATIONS,

    ExportHardwareDialog_EXPORT_TO,
    ExportHardwareDialog_INCLUDE_BITSTREAM,
    ExportHardwareDialog_SYSDEF_FILE_NOT_FOUND,

    ExportIBISDialog_DISABLE_PER_PIN_MODELING,
    ExportIBISDialog_IBIS_FILE,
    ExportIBISDialog_INCLUDE_ALL_MODELS,
    ExportIBISDialog_MAXIMUM_LENGTH_OF_SIGNAL_NAMES,
    ExportIBISDialog_OUTPUT_FILE,
    ExportIBISDialog_PACKAGE_DATA_FILE,

    ExportLabEditionDialog_HARDWARE_CONTAINER_FILE,
    ExportLabEditionDialog_IMPLEMENTATION_RUN,
    ExportLabEditionDialog_SPECIFY_FILE,

    ExportSchematicDialog_SPECIFY_FILE,

    ExportSimulationDialog_COMPILED_LIBRARY_LOCATION,
    ExportSimulationDialog_COPY_SOURCE_FILES_TO_EXPORT_DIRECTORY,
    ExportSimulationDialog_EXPORT_IPS,
    ExportSimulationDialog_OVERWRITE_FILES,
    ExportSimulationDialog_SCRIPT_DIRECTORY_PATH,
    ExportSimulationDialog_SIMULATOR_LANGUAGE,
    ExportSimulationDialog_TARGET_SIMULATOR,
    ExportSimulationDialog_USE_ABSOLUTE_PATHS,

    /**
     * FPGAChooser sorts before FedShowDeviceLayersDialog for the same reason: 'P' comes before
     * 'e'.
     */
    FPGAChooser_CATEGORY,
    FPGAChooser_FAMILY,
    FPGAChooser_FPGA_TABLE,
    FPGAChooser_FPGA_TABLE_SEARCH_FIELD,
    FPGAChooser_PACKAGE,
    FPGAChooser_RESET_ALL_FILTERS,
    FPGAChooser_SPEED,
    FPGAChooser_TEMPERATURE,

    FedShowDeviceLayersDialog_CHECK_BOX_LIST,

    FileTypesToGeneratePanel_CONSTRAINTS,
    FileTypesToGeneratePanel_EXPORT_ALL_PLACEMENT,
    FileTypesToGeneratePanel_EXPORT_ONLY_FIXED_PLACEMENT,
    FileTypesToGeneratePanel_NETLIST,

    Finder_ADD_NEW_CRITERION,
    Finder_REMOVE_THIS_CRITERION,

    FloorplanPropPanels_GENERAL,
    FloorplanPropPanels_NAME,

    FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE,

    FormatCommentDialog_BORDER_LINE,
    FormatCommentDialog_RESET_TO_DEFAULT_COLOR,
    FormatCommentDialog_RESET_TO_TRANSPARENT_FILL,
    FormatCommentDialog_TEXT_SIZE,

    GenerateMLStrategiesDialog_ALL_GENERATED_SUGGESTIONS,
    GenerateMLStrategiesDialog_OVERWRITE_STRATEGIES,

    GenerateVsiSystemDialog_SYSTEM,

    GetObjectsDialog_FIND,
    GetObjectsDialog_SPECIFY_OF_OBJECTS_OPTION,
    GetObjectsDialog_WITH_PATTERN,

    GettingStartedView_CLEAR_LIST,
    GettingStartedView_CREATE_NEW_PROJECT,
    GettingStartedView_DOCUMENTATION_AND_TUTORIALS,
    GettingStartedView_MANAGE_IP,
    GettingStartedView_OPEN_EXAMPLE_PROJECT,
    GettingStartedView_OPEN_HARDWARE_MANAGER,
    GettingStartedView_OPEN_PROJECT,
    GettingStartedView_OPEN_TITAN_STORE,
    GettingStartedView_OPEN_VIVADO_STORE,
    GettingStartedView_QUICK_TAKE_VIDEOS,
    GettingStartedView_RECENT_CHECKPOINTS,
    GettingStartedView_RECENT_IP_LOCATIONS,
    GettingStartedView_RECENT_PROJECTS,
    GettingStartedView_RELEASE_NOTES_GUIDE,
    GettingStartedView_SPECIFY_NAME_AND_LOCATION,
    GettingStartedView_START_USING_TITAN_WITH_IP_CATALOG,
    GettingStartedView_START_USING_VIVADO_WITH_IP_CATALOG,
    GettingStartedView_XILINX_TCL_STORE,

    GridSelectionPanel_SELECT_ALL,
    GridSelectionPanel_SELECT_NONE,
    GridSelectionPanel_SITE_TYPES,

    HardIPsView_COLLAPSE_ALL,
    HardIPsView_EXPAND_ALL,
    HardIPsView_LOCATION_CONSTRAINTS_UPDATED,
    HardIPsView_REFRESH,

    HardwareSioScanPlotsView_DESCRIPTION,
    HardwareSioScanPlotsView_ENDED,
    HardwareSioScanPlotsView_HORIZONTAL_INCREMENT,
    HardwareSioScanPlotsView_HORIZONTAL_RANGE,
    HardwareSioScanPlotsView_LINK_SETTINGS,
    HardwareSioScanPlotsView_NAME,
    HardwareSioScanPlotsView_NEXT_VIEW,
    HardwareSioScanPlotsView_OPEN_AREA,
    HardwareSioScanPlotsView_OPEN_UI,
    HardwareSioScanPlotsView_PREVIOUS_VIEW,
    HardwareSioScanPlotsView_REGENERATE_PLOT,
    HardwareSioScanPlotsView_SCAN_PLOT_TYPE,
    HardwareSioScanPlotsView_SELECT_SCAN_PLOT_TYPES,
    HardwareSioScanPlotsView_SHOW_SUMMARY,
    HardwareSioScanPlotsView_STARTED,
    HardwareSioScanPlotsView_VERTICAL_INCREMENT,
    HardwareSioScanPlotsView_VERTICAL_RANGE,
    HardwareSioScanPlotsView_WRITE_SCAN_DATA,

    HighlightView_HIGHLIGHT_TAB,
    HighlightView_HIGHLIGHT_TABLE_PANEL,
    HighlightView_HIGHLIGHT_VIEW_TABLE,
    HighlightView_UNHIGHLIGHT,
    /**
     * This semicolon ends the constant list. The methods below need it; dropping it stops the enum
     * from compiling.
     */
    HighlightView_UNHIGHLIGHT_ALL;

    /**
     * Delegates on every call, passing this constant to HResourceUtils.getDescription. Nothing is
     * stored in the enum between calls.
     */
    @Override
    public String getDescription()
    {
        return HResourceUtils.getDescription(this);
    }

    /**
     * Returns the declared identifier unchanged: HighlightView_UNHIGHLIGHT_ALL gives
     * "HighlightView_UNHIGHLIGHT_ALL". PAResourceEtoH.valueOf with that exact string returns the
     * constant, and any other spelling or case makes it throw IllegalArgumentException.
     */
    @Override
    public String getEnumName()
    {
        return name();
    }

    /**
     * Identical to getEnumName, so a renamed constant also has a new key. values() lists the
     * constants in the order declared above.
     */
    @Override
    public String getKey()
    {
        return name();
    }
}
