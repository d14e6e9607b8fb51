/*
 * Enumerates the text keys for widgets owned by classes from TclObjectView through ZoomMenu, and
 * serves each key through the HResource methods. A constant's key and its enum name both come from
 * name(), so the constant name is itself the properties key. Its displayed text is fetched through
 * HResourceUtils on each getDescription call. HResourceGenerator, run with the prefix "pa", finds
 * these keys because its pattern "PAResource" followed by letters matches this enum's name, so a
 * source reference such as PAResourceTtoZ.ZoomMenu_VIEW puts ZoomMenu_VIEW into the generated
 * properties file.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the widgets whose owner names begin with T to Z.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum PAResourceTtoZ implements HResource
{
    /**
     * Constants are grouped by owner class, and the names in a group share the owner prefix before
     * the first underscore. Renaming a constant changes its key, so the text stored under the old
     * name is no longer found until the properties file carries the new name.
     */
    TclObjectView_ADD_PROPERTIES,
    TclObjectView_ADD_PROPERTIES_TO_MAIN_DISPLAY,
    TclObjectView_COPY_PROPERTIES,
    TclObjectView_EXPORT_TO_SPREADSHEET,
    TclObjectView_REMOVE_PROPERTIES,
    TclObjectView_REMOVE_PROPERTIES_FROM_MAIN_DISPLAY,
    TclObjectView_RESET_PROPERTIES,
    TclObjectView_SHOW_OR_FLATTEN_ALL_PROPERTY_HIERARCHIES,
    TclObjectView_SORT_PROPERTIES,

    /**
     * A new constant needs a matching key in the locale properties. When the generator first sees
     * a reference to it, it writes an empty entry such as ToolOptionsColorPage_GRID=, and with
     * merging it keeps any text already stored under that key.
     */
    ToolOptionsColorPage_ANNOTATION_COLORS,
    ToolOptionsColorPage_AXIS,
    ToolOptionsColorPage_AXIS_COLOR,
    ToolOptionsColorPage_AXIS_TICK_COLOR,
    ToolOptionsColorPage_BACKGROUND,
    ToolOptionsColorPage_BAR_COLORS,
    ToolOptionsColorPage_BUNDLE_NETS,
    ToolOptionsColorPage_BUNDLE_NETS_TABLE,
    ToolOptionsColorPage_CELL_TEXT,
    ToolOptionsColorPage_CLOCK_INTERACTION_CHART,
    ToolOptionsColorPage_CLOCK_PAIR_COLORS,
    ToolOptionsColorPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK,
    ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS,
    ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_ARE,
    ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE,
    ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS,
    ToolOptionsColorPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS,
    ToolOptionsColorPage_COMMAND_TEXT,
    ToolOptionsColorPage_CONSOLE,
    ToolOptionsColorPage_DEVICE,
    ToolOptionsColorPage_ERROR_TEXT,
    ToolOptionsColorPage_FAIL,
    ToolOptionsColorPage_FIND_HIGHLIGHT_BACKGROUND,
    ToolOptionsColorPage_FLOORPLAN_TYPE_TABLE,
    ToolOptionsColorPage_FOREGROUND,
    ToolOptionsColorPage_GENERAL,
    ToolOptionsColorPage_GRAPHICAL_EDITORS,
    ToolOptionsColorPage_GRID,
    ToolOptionsColorPage_GRID_COLOR,
    ToolOptionsColorPage_HIERARCHY_CELL_FILL,
    ToolOptionsColorPage_HIERARCHY_VIEW,
    ToolOptionsColorPage_HIGHLIGHT,
    ToolOptionsColorPage_HISTOGRAM_CHART,
    ToolOptionsColorPage_IO_TYPES_TABLE,
    ToolOptionsColorPage_LEAF_CELL_FILL,
    ToolOptionsColorPage_LINE_COLOR,
    ToolOptionsColorPage_LINE_HIGHLIGHT_BACKGROUND,
    ToolOptionsColorPage_MARK,
    ToolOptionsColorPage_MATCHING_WORD_BACKGROUND,
    ToolOptionsColorPage_PACKAGE,
    ToolOptionsColorPage_PASS,
    ToolOptionsColorPage_SCHEMATIC,
    ToolOptionsColorPage_SELECTION,
    ToolOptionsColorPage_SELECTION_COLOR,
    ToolOptionsColorPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING,
    ToolOptionsColorPage_TABBED_PANE,
    ToolOptionsColorPage_TICK,
    ToolOptionsColorPage_WARNING_TEXT,
    ToolOptionsColorPage_WAVEFORM,
    ToolOptionsColorPage_WINDOWS,
    ToolOptionsColorPage_XGD_FLOORPLAN_TYPE_TABLE,

    ToolOptionsEditorPage_BACKGROUND_COLOR,
    ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_CURRENT,
    ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_FIND_HIGHLIGHTING,
    ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_MATCHING_WORDS,
    ToolOptionsEditorPage_BACKGROUND_COLOR_FOR_SELECTED_TEXT,
    ToolOptionsEditorPage_CHECK_TO_DISPLAY_LINE_NUMBERS,
    ToolOptionsEditorPage_CHECK_TO_DISPLAY_MATCHES_FOR_SELECTED,
    ToolOptionsEditorPage_CHECK_TO_PERFORM_FOLDING_OF_CODE_SPANS,
    ToolOptionsEditorPage_CHECK_TO_PERFORM_ON_FLY_SYNTAX,
    ToolOptionsEditorPage_DELAY_BEFORE_AUTOMATIC_CODE_COMPLETION,
    ToolOptionsEditorPage_DISABLE_CODE_COMPLETION,
    ToolOptionsEditorPage_DISPLAY_LIST_OF_CHOICES_AS_YOU_TYPE,
    ToolOptionsEditorPage_DISPLAY_LIST_OF_CHOICES_ON_DEMAND,
    ToolOptionsEditorPage_MAXIMUM_NUMBER_OF_UNDO_OPERATIONS,
    ToolOptionsEditorPage_NUMBER_OF_RECENT_FINDS_TO_LIST,
    ToolOptionsEditorPage_RESET_TO_DEFAULTS,
    ToolOptionsEditorPage_SKIP_BLANK_LINES_WHEN_USING_LINE_COMMENTS,
    ToolOptionsEditorPage_SYNCHRONIZE_SPLIT_VIEW_SCROLLING,
    ToolOptionsEditorPage_TABBED_PANE,
    ToolOptionsEditorPage_TEXT_COLOR,
    ToolOptionsEditorPage_TEXT_EDITOR_CODE_COMPLETION_OPTIONS,
    ToolOptionsEditorPage_TEXT_EDITOR_COLOR_OPTIONS,
    ToolOptionsEditorPage_TEXT_EDITOR_FONT_OPTIONS,
    ToolOptionsEditorPage_TEXT_EDITOR_GENERAL_OPTIONS,
    ToolOptionsEditorPage_USE_ALT_KEY_FOR_COLUMN_SELECTION,

    /**
     * The generator only lists a constant that some source file names through this enum, so a key
     * used nowhere gets no new properties line, although merging keeps a line already present.
     */
    TriggerCaptureControlPanel_CAPTURE_MODE,
    TriggerCaptureControlPanel_CHOOSE_TRIGGER_STATE_MACHINE_FILE,
    TriggerCaptureControlPanel_ENTER_VALID_VALUE,
    TriggerCaptureControlPanel_NUMBER_OF_WINDOWS,
    TriggerCaptureControlPanel_POSITION_OF_TRIGGER_MARKER_WITHIN,
    TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT,
    TriggerCaptureControlPanel_TRIGGER_MODE,
    TriggerCaptureControlPanel_TRIG_OUT_MODE,
    TriggerCaptureControlPanel_WINDOW_DATA_DEPTH,

    TriggerSetupPanel_TABLE,

    TriggerStatusPanel_COMPILE_TRIGGER_STATE_MACHINE,
    TriggerStatusPanel_RUN_TRIGGER_FOR_THIS_ILA_CORE,
    TriggerStatusPanel_RUN_TRIGGER_IMMEDIATE_FOR_THIS_ILA_CORE,
    TriggerStatusPanel_STOP_TRIGGER_FOR_THIS_ILA_CORE,
    TriggerStatusPanel_TOGGLE_AUTO_RE_TRIGGER_MODE,

    UtilizationHierViewTreeTablePanel_COLLAPSE_ALL,
    UtilizationHierViewTreeTablePanel_EXPAND_ALL,
    UtilizationHierViewTreeTablePanel_HIDE_UNUSED,
    UtilizationHierViewTreeTablePanel_SHOW_NUMBER,
    UtilizationHierViewTreeTablePanel_SHOW_PERCENTAGE,
    UtilizationHierViewTreeTablePanel_SHOW_UNUSED,
    UtilizationHierViewTreeTablePanel_TABLE,

    WizardViewerListPanel_COPY,
    WizardViewerListPanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS,

    WriteProjectTclDialog_COPY_SOURCES_TO_NEW_PROJECT,
    WriteProjectTclDialog_IGNORE_COMMAND_ERRORS,
    WriteProjectTclDialog_PROJECT_TCL_FILE,
    WriteProjectTclDialog_RECREATE_BLOCK_DESIGNS_USING_TCL,
    WriteProjectTclDialog_SUSPEND_MESSAGE_LIMITS_DURING_COMMAND,
    WriteProjectTclDialog_WRITE_ALL_PROPERTIES,
    WriteProjectTclDialog_WRITE_OBJECT_VALUES,

    XdcViewerTreeTablePanel_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS,
    XdcViewerTreeTablePanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS,
    XdcViewerTreeTablePanel_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS,
    XdcViewerTreeTablePanel_EDIT_SELECTED_CONSTRAINT,
    XdcViewerTreeTablePanel_REMOVE_SELECTED_CONSTRAINTS,
    XdcViewerTreeTablePanel_REPORT_TIMING_FOR_THIS_CONSTRAINT,
    XdcViewerTreeTablePanel_XDC_VIEWER_TREE_TABLE,

    XhubStoreListTab_CLEAR_SEARCH,
    XhubStoreListTab_COLLAPSE_ALL,
    XhubStoreListTab_EXPAND_ALL,
    XhubStoreListTab_FILTER_APPLICATION_BY_STATUS,
    XhubStoreListTab_INSTALL,
    XhubStoreListTab_SHOW_GROUP_BY,
    XhubStoreListTab_TREE_TABLE,
    XhubStoreListTab_UNINSTALL,
    XhubStoreListTab_VENDOR,

    /**
     * The generator's pattern skips the names values, valueOf and class after the enum name, so a
     * constant given one of those names would never have its key listed.
     */
    ZoomMenu_VIEW;

    @Override
    public String getDescription()
    {
        // Delegates to HResourceUtils on every call and keeps no text in the constant, passing the
        // constant itself so the lookup can use its key.
        return HResourceUtils.getDescription(this);
    }

    @Override
    public String getEnumName()
    {
        // Returns the same value as getKey, since both rely on name(), which is the declared
        // identifier; the two differ only if one of these methods is changed.
        return name();
    }

    @Override
    public String getKey()
    {
        // The key carries no enum or package qualifier, only the owner prefix inside the constant
        // name; for example, getKey on TclObjectView_SORT_PROPERTIES returns
        // "TclObjectView_SORT_PROPERTIES".
        return name();
    }
}
