/*
 * Gives each interface text of a widget whose owner runs from RDACellChooserDialog to
 * SystemTreeView an enum constant of its own. A caller holding a constant gets its lookup string
 * from getKey and its text from getDescription, which hands the constant to
 * HResourceUtils.getDescription. getEnumName returns the same string as getKey. The enum keeps no
 * state, so the methods need no call order, and two constants are equal only if they are the same
 * constant.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the widgets whose owner names begin with Q to S.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum PAResourceQtoS implements HResource
{
    /**
     * Owners follow code-point order of their names. The RSB owners therefore come before
     * RegExInputDialog, since 'S' sorts before 'e', and SchOptionsView comes before SchematicView,
     * since 'O' sorts before 'e'.
     */
    RDACellChooserDialog_FIND,

    RDACellChooserPanel_APPEND,
    RDACellChooserPanel_SET,

    /**
     * RSBAddModuleDialog sorts ahead of RSBAddrBlockPropPanels because 'M' comes before 'r'. Owner
     * groups are contiguous, so every key of one owner shares one prefix up to the first
     * underscore.
     */
    RSBAddModuleDialog_HIDE_INCOMPATIBLE_MODULES,
    RSBAddModuleDialog_MODULES,
    RSBAddModuleDialog_MODULE_LIST,
    RSBAddModuleDialog_MODULE_TYPE,

    /**
     * UNKNOWN is declared under three owners here: RSBAddrBlockPropPanels,
     * RSBAddrSegmentPropPanels and RSBAddrSpacePropPanels. Each is a distinct constant with a
     * distinct key.
     */
    RSBAddrBlockPropPanels_GENERAL,
    RSBAddrBlockPropPanels_UNKNOWN,

    RSBAddrPathPropPanels_ADDRESS_PATH_TREE_TABLE,
    RSBAddrPathPropPanels_COLLAPSE_ALL,
    RSBAddrPathPropPanels_EXPAND_ALL,
    RSBAddrPathPropPanels_GENERAL,
    RSBAddrPathPropPanels_GRAPH,
    RSBAddrPathPropPanels_PATH,
    RSBAddrPathPropPanels_SHOW_INACTIVE_APERTURES,

    RSBAddrSegmentPropPanels_GENERAL,
    RSBAddrSegmentPropPanels_NAME,
    RSBAddrSegmentPropPanels_UNKNOWN,
    RSBAddrSegmentPropPanels_USAGE,

    RSBAddrSpacePropPanels_GENERAL,
    RSBAddrSpacePropPanels_UNKNOWN,

    RSBApplyAutomationBar_DESIGNER_ASSISTANCE_AVAILABLE,
    RSBApplyAutomationBar_RUN_BLOCK_AUTOMATION,
    RSBApplyAutomationBar_RUN_CONNECTION_AUTOMATION,

    /**
     * GENERAL and NAME appear under several PropPanels owners. getKey keeps them apart, for
     * example "RSBBlockPropPanels_NAME" against "RSBNetPropPanels_NAME".
     */
    RSBBlockPropPanels_GENERAL,
    RSBBlockPropPanels_IP,
    RSBBlockPropPanels_NAME,

    RSBBlockTablePanel_CELLS_TABLE,

    RSBBundleNetPropPanels_GENERAL,
    RSBBundleNetPropPanels_INTERFACE_CONNECTIONS,
    RSBBundleNetPropPanels_NAME,
    RSBBundleNetPropPanels_PINS,

    RSBInterfaceConnPropPanels_GENERAL,
    RSBInterfaceConnPropPanels_NAME,

    RSBInterfaceConnTablePanel_INTERFACE_CONNECTION_TABLE,

    RSBNetPropPanels_GENERAL,
    RSBNetPropPanels_NAME,
    RSBNetPropPanels_PINS,

    RSBNetTablePanel_NETS_TABLE,

    RSBSaveAsPDFDialog_CONTENT,
    RSBSaveAsPDFDialog_ORIENTATION,
    RSBSaveAsPDFDialog_SPECIFY_OUTPUT_PDF_FILE,

    RSBSelectPinsDialog_HIDE_PINS_BELONGING_TO_INTERFACES,
    RSBSelectPinsDialog_PINS_TREE,

    RegExInputDialog_LIFE_CYCLE,
    RegExInputDialog_REGULAR_EXPRESSION_MUST_BE_IN_FORM,

    ReportQorAssessmentsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES_TO_DIRECTORY,
    ReportQorAssessmentsDialog_NUMBER_OF_PATHS_FOR_ASSESSMENT_ANALYSIS,
    ReportQorAssessmentsDialog_REPORT_PASSING_METRICS,

    /**
     * ReportQorSuggestionTreeTablePanel precedes ReportQorSuggestionsDialog because uppercase 'T'
     * sorts before lowercase 's'.
     */
    ReportQorSuggestionTreeTablePanel_APPLY_RQS_GUI,
    ReportQorSuggestionTreeTablePanel_COLLAPSE_ALL,
    ReportQorSuggestionTreeTablePanel_EXPAND_ALL,
    ReportQorSuggestionTreeTablePanel_EXPORT_TO_TCL_XDC,
    ReportQorSuggestionTreeTablePanel_FLOORPLANNING,
    ReportQorSuggestionTreeTablePanel_REPORT_TIMING_ON_SOURCE_TO_DESTINATION,
    ReportQorSuggestionTreeTablePanel_SELECT_TILES,
    ReportQorSuggestionTreeTablePanel_SHOW_NOTES,
    ReportQorSuggestionTreeTablePanel_VIEW_PATH_REPORT,

    ReportQorSuggestionsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES,
    ReportQorSuggestionsDialog_MAXIMUM_NUMBER_OF_STRATEGIES_TO_SUGGEST,
    ReportQorSuggestionsDialog_NUMBER_OF_PATHS_FOR_SUGGESTION_ANALYSIS,
    ReportQorSuggestionsDialog_REPORT_ALL_SUGGESTIONS,

    ReviewContentPanel_EDIT,
    ReviewContentPanel_EDIT_PACKAGING_SETTINGS,
    ReviewContentPanel_MERGE_CHANGES,
    ReviewContentPanel_PACKAGE_IP,
    ReviewContentPanel_RE_PACKAGE_IP,
    ReviewContentPanel_ROOT_DIRECTORY,

    SchOptionsView_ATTRIBUTES_TABLE,
    SchOptionsView_COLORS,
    SchOptionsView_DISPLAY,
    SchOptionsView_TABBED_PANE,

    SchematicView_OPTIONS,

    /**
     * Each of these SPECIFY_ constants is a separate key, even where the texts overlap. For
     * example, SPECIFY_LIST_OF_PORTS and SPECIFY_LIST_OF_PORTS_AND_PINS are two constants: name()
     * and valueOf work on whole identifiers, never on prefixes.
     */
    SdcGetObjectsPanel_SPECIFY_CELLS_PINS_OR_PORTS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_LATENCY_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_PORT_OR_PIN_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_SOURCE_CLOCKS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_SOURCE_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_CLOCK_THAT_DELAY,
    SdcGetObjectsPanel_SPECIFY_DATASHEET_GROUP_PORTS,
    SdcGetObjectsPanel_SPECIFY_DESTINATION_CLOCKS_FOR_INTER_CLOCK,
    SdcGetObjectsPanel_SPECIFY_END_POINTS,
    SdcGetObjectsPanel_SPECIFY_GENERATED_CLOCK_SOURCE_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_INPUT_PORT,
    SdcGetObjectsPanel_SPECIFY_INPUT_PORT_FOR_EXTERNAL,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ASSOCIATED,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ON,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_PORTS,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_AND_PINS,
    SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_FOR_DATASHEET,
    SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK,
    SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK_TOBE_USED,
    SdcGetObjectsPanel_SPECIFY_MASTER_PIN,
    SdcGetObjectsPanel_SPECIFY_OBJECTS_ON_WHICH_TO_DISABLE,
    SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT,
    SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT_FOR_EXTERNAL,
    SdcGetObjectsPanel_SPECIFY_PIN_DELAY_RELATIVE,
    SdcGetObjectsPanel_SPECIFY_PIN_OR_PORT_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_PORTS_PINS_OR_NETS,
    SdcGetObjectsPanel_SPECIFY_REFERENCE_PORT_FOR_DATASHEET,
    SdcGetObjectsPanel_SPECIFY_RELATIVE_CLOCKS,
    SdcGetObjectsPanel_SPECIFY_SIMPLE_CLOCK_UNCERTAINTY_OBJECTS,
    SdcGetObjectsPanel_SPECIFY_SOURCE_CLOCKS_FOR_INTER_CLOCK,
    SdcGetObjectsPanel_SPECIFY_START_POINTS,
    SdcGetObjectsPanel_SPECIFY_THROUGH_POINTS,

    SelectMenu_HIGHLIGHT,
    SelectMenu_HIGHLIGHT_NON_REUSED_CYCLE_COLORS,
    SelectMenu_MARK,
    SelectMenu_UNSELECT,
    SelectMenu_UNSELECT_ALL_EXCEPT,

    /**
     * SettingsColorsClockInteractionChartPage and SettingsColorsHistogramChartPage both declare
     * AXIS_COLOR, AXIS_TICK_COLOR and GRID_COLOR. The owner prefix keeps those six keys distinct.
     */
    SettingsColorsBundleNetsPage_BUNDLE_NET_DISPLAY_TABLE,

    SettingsColorsClockInteractionChartPage_AXIS_COLOR,
    SettingsColorsClockInteractionChartPage_AXIS_TICK_COLOR,
    SettingsColorsClockInteractionChartPage_CLOCK_PAIR_COLORS,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_ARE,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_SYNCHRONOUS,
    SettingsColorsClockInteractionChartPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS,
    SettingsColorsClockInteractionChartPage_GRID_COLOR,
    SettingsColorsClockInteractionChartPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING,

    SettingsColorsConsolePage_HIGHLIGHT_COLORS_TABLE,

    SettingsColorsDevicePage_DEVICE_GENERAL_COLORS_TABLE,
    SettingsColorsDevicePage_XGD_FLOORPLAN_TYPE_TABLE,

    SettingsColorsHierarchyPage_HIGHLIGHT_COLORS_TABLE,

    SettingsColorsHighlightPage_HIGHLIGHT_COLORS_TABLE,

    /**
     * Names in this group that share a long prefix differ only near the end, such as
     * ANNOTATION_COLOR_FOR_BARS_WITH_NEGATIVE and ANNOTATION_COLOR_FOR_BARS_WITH_NON_NEGATIVE.
     * valueOf needs the exact full name to find either one.
     */
    SettingsColorsHistogramChartPage_ANNOTATION_COLORS,
    SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NEGATIVE,
    SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NON_NEGATIVE,
    SettingsColorsHistogramChartPage_AXIS_COLOR,
    SettingsColorsHistogramChartPage_AXIS_TICK_COLOR,
    SettingsColorsHistogramChartPage_BACKGROUND,
    SettingsColorsHistogramChartPage_BAR_COLORS,
    SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NEGATIVE_SLACKS,
    SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NON_NEGATIVE_SLACKS,
    SettingsColorsHistogramChartPage_GRID_COLOR,
    SettingsColorsHistogramChartPage_SELECTION_OVERLAY_COLOR_ON_BARS,

    SettingsDialog_OPTIONS_TREE,
    SettingsDialog_PROJECT_TREE,

    SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR,
    SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_CURRENT,
    SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_FIND_HIGHLIGHTING,
    SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_MATCHING,
    SettingsEditorFontsAndColorsPage_BACKGROUND_COLOR_FOR_SELECTED_TEXT,
    SettingsEditorFontsAndColorsPage_COLOR_FOR_CURSOR,
    SettingsEditorFontsAndColorsPage_TEXT_COLOR,

    SettingsProjectGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT,
    SettingsProjectGeneralPage_DEFAULT_LIBRARY,
    SettingsProjectGeneralPage_TARGET_LANGUAGE,

    SettingsProjectIPPage_IP_LOCATION,

    /**
     * This constant has no underscore, so its key is the bare owner name
     * "SettingsProjectIPRepositoryPage". Splitting it at the first underscore finds no text part.
     * It sorts before SettingsProjectIPRepositoryPage_ADD_REPOSITORY because it is a prefix of
     * that name.
     */
    SettingsProjectIPRepositoryPage,
    SettingsProjectIPRepositoryPage_ADD_REPOSITORY,

    /**
     * SIGNALTREEPANEL and SIGNAL_TREE_PANEL differ only by underscores. name() treats them as two
     * identifiers, so they are two constants with two keys.
     */
    SignalTreePanel_SIGNALTREEPANEL,
    SignalTreePanel_SIGNAL_TREE_PANEL,

    SignalsView_BUTTON_TO_DO_BANK_BYTE_PLANNING,
    SignalsView_CLOSE_NOTIFICATION,
    SignalsView_COLLAPSE_ALL,
    SignalsView_CREATE,
    SignalsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS,
    SignalsView_EXPAND_ALL,
    SignalsView_GROUP_BY_INTERFACE_AND_BUS,
    SignalsView_MEMORY_BYTE_PLANNER,
    SignalsView_OPEN_ADVANCED_IO_PLANNER,
    SignalsView_OPEN_BYTE_PLANNER,

    SimulationScopesView_CHECK_ALL_FILTERS,
    SimulationScopesView_COLLAPSE_ALL,
    SimulationScopesView_EXPAND_ALL,
    SimulationScopesView_TOGGLE_FOLLOW_ACTIVE_SCOPE,

    SimulatorSelectionPanel_SIMULATORS,

    SlewTypeComboBox_CHOOSE_SLEW_TYPE,

    SrcFileTypeComboBox_SOURCE_FILE_TYPE,

    SrcMenu_IP_DOCUMENTATION,
    SrcMenu_IP_HIERARCHY,
    SrcMenu_OPEN_SELECTED_SOURCE_FILES,
    SrcMenu_REFRESH_HIERARCHY,
    SrcMenu_REMOVE_CURRENT_SELECTION,
    SrcMenu_SET_FILE_TYPE,
    SrcMenu_SET_LIBRARY,

    StaleRunDialog_CANCEL,
    StaleRunDialog_MORE_INFO,
    StaleRunDialog_NO,
    StaleRunDialog_OPEN_DESIGN,
    StaleRunDialog_RUN_SYNTHESIS,
    StaleRunDialog_YES,

    StrategyOptionsPanel_DELETE_STRATEGY,

    SystemBoardView_COLLAPSE_ALL,
    SystemBoardView_CONNECT_BOARD_COMPONENT,
    SystemBoardView_CONNECT_BOARD_PART_INTERFACE,
    SystemBoardView_DISCONNECT_BOARD_COMPONENT,
    SystemBoardView_DISCONNECT_BOARD_PART_INTERFACE,
    SystemBoardView_EXPAND_ALL,
    SystemBoardView_SHOW_CONNECTED_BOARD_INTERFACES_ONLY,

    SystemBuilderLayersView_ADD_TO_SELECTION,
    SystemBuilderLayersView_ADJUST_PINS_TO_REDUCE_JOGS_FOR_CONNECTIONS,
    SystemBuilderLayersView_ALLOW_DRAG_AND_DROP_OF_PINNED_OBJECTS,
    SystemBuilderLayersView_BLOCKS,
    SystemBuilderLayersView_BLOCK_PINS,
    SystemBuilderLayersView_COLLAPSE_ALL,
    SystemBuilderLayersView_COLORS,
    SystemBuilderLayersView_DISPLAY_FUNCTIONS_ON_OUTPUT_PINS,
    SystemBuilderLayersView_ELIDE_LONG_TEXT,
    SystemBuilderLayersView_EVALUATED_FUNCTIONS_ON_OUTPUT_PINS,
    SystemBuilderLayersView_EXPAND_ALL,
    SystemBuilderLayersView_EXTERNAL_INTERFACES,
    SystemBuilderLayersView_EXTERNAL_PORTS,
    SystemBuilderLayersView_GENERAL,
    SystemBuilderLayersView_GROUP_CONNECTIONS,
    SystemBuilderLayersView_HARDENED_CONNECTIONS_NETS,
    SystemBuilderLayersView_LAYERS,
    SystemBuilderLayersView_LAYER_TREE,
    SystemBuilderLayersView_MATCH_PIN_DIRECTION,
    SystemBuilderLayersView_MATCH_PIN_TYPE,
    SystemBuilderLayersView_MOVE_PINS_TO_AVOID_LOOPS_FOR_CONNECTIONS,
    SystemBuilderLayersView_SELECT_OBJECTS,
    SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_ADDRESSING,
    SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_INTERFACES,
    SystemBuilderLayersView_SHOW_HIERARCHY_NAVIGATION_BAR,
    SystemBuilderLayersView_SHOW_OBJECTS_WITH_NO_VISIBLE_CONNECTIONS,
    SystemBuilderLayersView_SUB_BLOCKS,
    SystemBuilderLayersView_TABBED_PANE,

    /**
     * SystemBuilderMenu has 53 constants, the largest owner group in this enum. Like the other
     * groups, its constants sit together, so they all share the key prefix "SystemBuilderMenu_".
     */
    SystemBuilderMenu_ADD_IP,
    SystemBuilderMenu_ADD_MODULE,
    SystemBuilderMenu_ALWAYS_SHOW_THIS_TRANSACTION_IN_SIMULATION,
    SystemBuilderMenu_ASSIGN,
    SystemBuilderMenu_ASSOCIATE_COMMENT,
    SystemBuilderMenu_CELL_NAME,
    SystemBuilderMenu_CLEAR_DEBUG,
    SystemBuilderMenu_CONNECT_TO_SYSTEM_INTERFACE,
    SystemBuilderMenu_COPY_OFFSET_ADDRESS_AND_RANGE_TO_OTHER,
    SystemBuilderMenu_CREATE_COMMENT,
    SystemBuilderMenu_CREATE_HIERARCHY,
    SystemBuilderMenu_CREATE_INTERFACE_PIN,
    SystemBuilderMenu_CREATE_INTERFACE_PORT,
    SystemBuilderMenu_CREATE_PIN,
    SystemBuilderMenu_CREATE_PORT,
    SystemBuilderMenu_CUSTOMIZE_PORT,
    SystemBuilderMenu_DEBUG,
    SystemBuilderMenu_DECREASE_SIZE,
    SystemBuilderMenu_DISABLE,
    SystemBuilderMenu_DISSOCIATE_COMMENT,
    SystemBuilderMenu_DO_NOT_DISPLAY_TRANSACTION_AUTOMATICALLY,
    SystemBuilderMenu_EDIT_COMMENT,
    SystemBuilderMenu_EDIT_IP_META_DATA,
    SystemBuilderMenu_ENABLE,
    SystemBuilderMenu_END_CONNECTION_MODE,
    SystemBuilderMenu_ENTER_IP_NAME,
    SystemBuilderMenu_FORMAT_COMMENT,
    SystemBuilderMenu_GROUP_BY_MASTER_INTERFACES,
    SystemBuilderMenu_GROUP_CELLS,
    SystemBuilderMenu_INCREASE_SIZE,
    SystemBuilderMenu_IP_DOCUMENTATION,
    SystemBuilderMenu_MAKE_SYSTEM_INTERFACE,
    SystemBuilderMenu_MARK_DEBUG,
    SystemBuilderMenu_MOVE_SELECTED_BLOCKS_TO_NEW_HIERARCHY,
    SystemBuilderMenu_OPEN_SOURCE,
    SystemBuilderMenu_PREFIX,
    SystemBuilderMenu_REMAINING_SOURCES,
    SystemBuilderMenu_RUN_BLOCK_AUTOMATION,
    SystemBuilderMenu_RUN_CONNECTION_AUTOMATION,
    SystemBuilderMenu_SAVE_AS_PDF_FILE,
    SystemBuilderMenu_SEARCH,
    SystemBuilderMenu_SELECT_ALL,
    /**
     * SELECT_PINNED_ITEM and SELECT_PINNED_ITEMS differ by one letter and are separate constants
     * with separate keys.
     */
    SystemBuilderMenu_SELECT_PINNED_ITEM,
    SystemBuilderMenu_SELECT_PINNED_ITEMS,
    SystemBuilderMenu_SET_CONNECTION_ATTRIBUTE,
    SystemBuilderMenu_SHOW_DRIVER_PIN,
    SystemBuilderMenu_SOURCES,
    SystemBuilderMenu_START_CONNECTION_MODE,
    SystemBuilderMenu_TOGGLE_TRACE,
    SystemBuilderMenu_UNGROUP_HIERARCHY,
    SystemBuilderMenu_UNLOCK_ALL,
    SystemBuilderMenu_UNMARK_DEBUG,
    SystemBuilderMenu_UPDATE_BOUNDARY_OF_SOURCES,

    SystemTab_BLOCKS,
    SystemTab_BLOCK_IN_THIS_DESIGN_SHOULD_BE_UPGRADED,
    SystemTab_DESIGN_HAS,
    SystemTab_OK_TO_CLOSE,
    SystemTab_REPORT_IP_STATUS,
    SystemTab_SHOW_IP_STATUS,
    SystemTab_THAT_SHOULD_BE_UPGRADED,
    SystemTab_UPGRADE_LATER,

    /**
     * The semicolon after the last constant is needed because the enum body continues with
     * methods; without it the file does not compile.
     */
    SystemTreeView_SYSTEM_TREE;

    /**
     * Computes the description on each call by passing this constant to
     * HResourceUtils.getDescription. The enum has no fields, so no earlier answer is reused.
     */
    @Override
    public String getDescription()
    {
        return HResourceUtils.getDescription(this);
    }

    /**
     * name() returns the identifier as written: SystemTreeView_SYSTEM_TREE gives
     * "SystemTreeView_SYSTEM_TREE". PAResourceQtoS.valueOf with that string returns the same
     * constant, and an unmatched string makes valueOf throw IllegalArgumentException.
     */
    @Override
    public String getEnumName()
    {
        return name();
    }

    /**
     * Returns the same string as getEnumName, so renaming a constant also changes its key. Each
     * constant is a single instance, so callers can compare constants with == and use them as
     * switch labels or EnumMap keys.
     */
    @Override
    public String getKey()
    {
        return name();
    }
}
