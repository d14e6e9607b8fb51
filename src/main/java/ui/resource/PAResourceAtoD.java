/*
 * Gives each interface text of a widget whose owner name begins with A to D an enum constant of
 * its own, so code names a text by a checked constant. A caller holding a constant gets its lookup
 * string from getKey and its text from getDescription, which passes the constant itself to
 * HResourceUtils.getDescription. getEnumName returns the same string as getKey. The enum keeps no
 * fields, so every answer is worked out on each call from the constant alone, and the three calls
 * may come in any order.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the widgets whose owner names begin with A to D.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum PAResourceAtoD implements HResource
{
    /**
     * Constants are grouped by owner, with a blank line between groups, and owners follow
     * code-point order: AddSrcType comes before AddressEditor because uppercase 'S' sorts before
     * lowercase 'r'. No owner part in this enum contains an underscore, so splitting a name at its
     * first underscore separates owner from text. For example, AddSrcType_ADD_SOURCES splits into
     * owner AddSrcType and text ADD_SOURCES, and the text part keeps its own underscores.
     */
    AddSrcType_ADD_BLOCK_DESIGN_SOURCES,
    AddSrcType_ADD_ELF_SOURCES,
    AddSrcType_ADD_EXISTING_ELF_FILES,
    AddSrcType_ADD_EXISTING_IP,
    AddSrcType_ADD_HARDWARE_SOURCES,
    AddSrcType_ADD_NETLIST_SOURCES,
    AddSrcType_ADD_RECONFIGURABLE_LOGIC_SOURCES,
    AddSrcType_ADD_SIMULATION_SOURCES,
    AddSrcType_ADD_SOURCES,
    AddSrcType_ADD_SYSTEM_GENERATOR_SOURCES,

    /**
     * COLLAPSE_ALL and EXPAND_ALL here are constants of their own. They are separate from the same
     * texts under AddressSpaceFacetTable, BoardChooser, BusParameterFacetTable and others, because
     * the owner is part of each name and so of each key.
     */
    AddressEditor_ADDRESS_SPACES,
    AddressEditor_COLLAPSE_ALL,
    AddressEditor_EXCLUDED_GROUPS,
    AddressEditor_EXPAND_ALL,
    AddressEditor_INCOMPLETE_PATHS,
    AddressEditor_INTERNAL_GROUPS,
    AddressEditor_MASTER_BLOCKS,
    AddressEditor_MASTER_INTERFACES,
    AddressEditor_NETWORKS,
    AddressEditor_SHOW_ASSIGNED_PATHS,
    AddressEditor_SHOW_EXCLUDED_PATHS,
    AddressEditor_SHOW_INTERMAL_PATHS,
    AddressEditor_SHOW_UNASSIGNED_PATHS,
    AddressEditor_SHOW_UNCONNECTED_PATHS,
    AddressEditor_UNASSIGNED_GROUPS,

    AddressExportDialog_EXPORT_TO_FILE,

    AddressImportDialog_IMPORT_FROM_FILE,

    AddressMapHtml_HTML_FX_VIEWER,
    AddressMapHtml_OPEN_IN_WEB_BROWSER,
    AddressMapHtml_SCALE,

    AddressNetworkTreeTablePanel_ADDRESS_NETWORK_TREE_TABLE_PANEL,
    AddressNetworkTreeTablePanel_ASSIGN_IN_ADDRESS_SPACE,
    AddressNetworkTreeTablePanel_EXCLUDE_FROM_ADDRESS_SPACE,
    AddressNetworkTreeTablePanel_EXPORT_TO_FILE,
    AddressNetworkTreeTablePanel_IMPORT_FROM_FILE,
    AddressNetworkTreeTablePanel_INCLUDE_IN_ADDRESS_SPACE,

    /**
     * ADDRESS_SPACE comes before ADD_ADDRESS_SPACE because 'R' sorts before '_' by code point.
     */
    AddressSpaceFacetTable_ADDRESS_SPACE,
    AddressSpaceFacetTable_ADD_ADDRESS_SPACE,
    AddressSpaceFacetTable_ADD_ADDRESS_SPACE_PARAMETER,
    AddressSpaceFacetTable_ADD_SEGMENT,
    AddressSpaceFacetTable_COLLAPSE_ALL,
    AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE,
    AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE_PARAMETER,
    AddressSpaceFacetTable_ENTER_NAME_OF_NEW_SEGMENT,
    AddressSpaceFacetTable_EXPAND_ALL,
    AddressSpaceFacetTable_REFRESH_TABLE,
    AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE,
    AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE_PARAMETER,
    AddressSpaceFacetTable_REMOVE_SEGMENT,

    AddressSpaceParameterFacetTable_ADDRESS_SPACE_PARAMETER_FACET_TABLE,

    ApplyRSBMultiAutomationDialog_CHECKBOX_TREE,
    ApplyRSBMultiAutomationDialog_CRITICAL_MESSAGES,
    ApplyRSBMultiAutomationDialog_DO_NOT_SHOW_DESIGNER_ASSISTANCE_BAR,
    ApplyRSBMultiAutomationDialog_SHOW_HIDDEN_AUTOMATION,

    BoardChooser_BOARD_REV,
    BoardChooser_BOARD_TABLE,
    BoardChooser_COLLAPSE_ALL,
    BoardChooser_DESIGN_TYPE,
    BoardChooser_EXPAND_ALL,
    BoardChooser_GROUP_BY_VENDOR_OR_DESIGN_TYPE,
    BoardChooser_INSTALL_UPDATE_BOARDS,
    BoardChooser_NAME,
    BoardChooser_REFRESH,
    BoardChooser_RESET_ALL_FILTERS,
    BoardChooser_SHOW_GROUP_BY,
    BoardChooser_UPDATE_BOARD_REPOSITORIES,
    BoardChooser_VENDOR,

    BoardComponentPropPanels_GENERAL,

    BusParameterFacetTable_ADD_BUS_PARAMETER,
    BusParameterFacetTable_ADD_RECOMMENDED_PARAMETER,
    BusParameterFacetTable_BUS_PARAMETER_FACET_TABLE,
    BusParameterFacetTable_COLLAPSE_ALL,
    BusParameterFacetTable_EDIT_BUS_PARAMETER,
    BusParameterFacetTable_ENTER_NEW_BUS_PARAMETER_NAME,
    BusParameterFacetTable_EXPAND_ALL,
    BusParameterFacetTable_INFO,
    BusParameterFacetTable_NAME,
    BusParameterFacetTable_REFRESH_TABLE,
    BusParameterFacetTable_REMOVE_BUS_PARAMETER,
    BusParameterFacetTable_SELECT_RECOMMENDED_IP_PARAMETER,

    BusPropPanels_GENERAL,
    BusPropPanels_SCALAR_NETS,

    BusTerminalPropPanels_GENERAL,
    BusTerminalPropPanels_SCALAR_TERMINALS,
    BusTerminalPropPanels_SHOW_BIT_WISE_CONNECTIVITY,

    CalibrationMarginsToplevelPanel_COLLAPSE_ALL,
    CalibrationMarginsToplevelPanel_EXPAND_ALL,
    CalibrationMarginsToplevelPanel_SELECT_CLOCK_EDGE_FOR_CALIBRATION,
    CalibrationMarginsToplevelPanel_SELECT_MODE_FOR_CALIBRATION_AND_MARGINS,
    CalibrationMarginsToplevelPanel_SELECT_PATTERN_FOR_CALIBRATION_AND_MARGINS,
    CalibrationMarginsToplevelPanel_TABBED_PANE,
    CalibrationMarginsToplevelPanel_TABLE,

    /**
     * Owner parts are kept whole, however long. getKey here returns the full
     * "ClockDomainCrossingsNotRecommendedTableCellEditorRenderer_SELECT_PATH", and the
     * neighbouring ClockDomainCrossingsTableCellEditorRenderer_SELECT_PATH is a different key.
     */
    ClockDomainCrossingsNotRecommendedTableCellEditorRenderer_SELECT_PATH,

    ClockDomainCrossingsNotRecommendedTableModel_EXISTING_CONSTRAINTS_OR_ISSUE_THAT,

    ClockDomainCrossingsNotRecommendedTablePanel_TABLE,

    ClockDomainCrossingsPanel_PATH_TABLE,

    ClockDomainCrossingsTableCellEditorRenderer_SELECT_PATH,

    ClockPairTablePanel_CLOCK_PAIR_TABLE,
    ClockPairTablePanel_EXPORT_TO_SPREADSHEET,
    ClockPairTablePanel_REPORT_TIMING,

    CloseDisklessChangesDialog_CLOSE_WITHOUT_SAVING,
    CloseDisklessChangesDialog_SAVE_PROJECT_AS,

    ClusterConfigOptionPanel_KILL_COMMAND,
    ClusterConfigOptionPanel_NAME,
    ClusterConfigOptionPanel_SUBMIT_COMMAND,
    ClusterConfigOptionPanel_TYPE,

    CompileVsiPlatformDialog_PLATFORM,

    CoreTreeTablePanel_ADD_IP_TO_REPOSITORY,
    CoreTreeTablePanel_CORE_TREE_TABLE,
    CoreTreeTablePanel_CORE_TREE_TABLE_SEARCH_FIELD,
    CoreTreeTablePanel_DELETE_IP,
    CoreTreeTablePanel_DISABLE_IP,
    CoreTreeTablePanel_EDIT_IP_META_DATA,
    CoreTreeTablePanel_ENABLE_IP,

    CreateCellsDialog_CELL_REFERENCE_NAME,
    CreateCellsDialog_CELL_TYPE_LIST,
    CreateCellsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL,
    CreateCellsDialog_CREATE_ARRAY,
    CreateCellsDialog_CREATE_HIERARCHICAL_CELL,
    CreateCellsDialog_FIXED,
    CreateCellsDialog_FROM,
    CreateCellsDialog_LOCATION,
    CreateCellsDialog_LUT_EQUATION,
    CreateCellsDialog_MORE,
    CreateCellsDialog_TO,

    CreateNewDiagramDialog_DESIGN_NAME,
    CreateNewDiagramDialog_DIRECTORY,
    CreateNewDiagramDialog_ENTER_SIMULATION_SET_NAME,
    CreateNewDiagramDialog_SPECIFY_SOURCE_SET,

    CreateRSBInterfaceDialog_CONNECT_TO_SELECTED_INTERFACE,
    CreateRSBInterfaceDialog_INTERFACE_NAME,
    CreateRSBInterfaceDialog_MODE,
    CreateRSBInterfaceDialog_TABLE,

    CreateRSBPartitionDialog_PARTITION_DEFINITION,
    CreateRSBPartitionDialog_RECONFIGURABLE_MODULE,

    CustomizePSHybridPanel_CUSTOMIZE_LIST,
    CustomizePSHybridPanel_RESOLVE_BELOW_ERROR,
    CustomizePSHybridPanel_TABBED_PANE,

    DataflowPathPropPanels_GENERAL,

    DataflowPathTablePanel_DFV_PATH_TABLE_PANEL,

    DdrMcCalibrationPanel_SHOW_TABLE_IN_PICOSECONDS,

    DdrMcPropertiesPanel_COLLAPSE_ALL,
    DdrMcPropertiesPanel_EXPAND_ALL,
    DdrMcPropertiesPanel_STATUS,
    DdrMcPropertiesPanel_STATUS_REGISTERS,
    DdrMcPropertiesPanel_STATUS_REGISTERS_TREE_PANEL,
    DdrMcPropertiesPanel_TABBED_PANE,

    DebugMenu_DATA,
    DebugMenu_DATA_AND_TRIGGER,
    DebugMenu_DISCONNECT_DEBUG_PORT,
    DebugMenu_REMOVE_FROM_UNASSIGNED_DEBUG_NETS,
    DebugMenu_REMOVE_UNCONNECTED_DEBUG_PORTS_AND_CHANNELS,
    DebugMenu_SET_PROBE_TYPE,
    DebugMenu_TRIGGER,

    DebugView_CREATE,

    DelayValuesSpinner_CHOOSE_DELAY_VALUE,

    DesignTimingSumSectionPanel_WORST_HOLD_SLACK,
    DesignTimingSumSectionPanel_WORST_NEGATIVE_SLACK,
    DesignTimingSumSectionPanel_WORST_PULSE_WIDTH_SLACK,

    DeviceListPanel_ALL,
    DeviceListPanel_CHECK_BOX_LIST,

    DeviceOptionsView_LAYER_TREE,

    DeviceView_OPTIONS,
    DeviceView_SHOW_NETS,

    DriveStrengthComboBox_CHOOSE_DRIVE_STRENGTH,

    /**
     * The semicolon closes the constant list. It is required because the enum body goes on with
     * methods; without it the methods would not compile.
     */
    DualListNameChooserDialog_FIND_NAMES_OF_TYPE;

    /**
     * Computes the description on every call by handing this constant to
     * HResourceUtils.getDescription. The enum caches nothing, so each call goes through that
     * helper again.
     */
    @Override
    public String getDescription()
    {
        return HResourceUtils.getDescription(this);
    }

    /**
     * name() returns the identifier exactly as declared, case and underscores included:
     * DebugView_CREATE gives "DebugView_CREATE". PAResourceAtoD.valueOf with that string gives the
     * constant back, while a string that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public String getEnumName()
    {
        return name();
    }

    /**
     * Returns the same value as getEnumName, so renaming a constant changes its key as well. Keys
     * are unique within this enum because Java allows no two constants with the same name.
     */
    @Override
    public String getKey()
    {
        return name();
    }
}
