/*
 * Enumerates the text keys for widgets of the shared framework, from AbstractSearchablePanel
 * through WaveformView. Each constant's name() serves as both its key and its enum name, and its
 * text is fetched through HResourceUtils on every getDescription call. HResourceGenerator, run
 * with the prefix "rdi", matches "RDIResource" followed by letters, so references through this
 * enum and through RDIResourceCommand are both collected, each listed under its own enum name in
 * the enum file.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the shared (RDI) framework widgets.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum RDIResource implements HResource
{
    /**
     * Renaming a constant changes its key, so its stored text is no longer found until the
     * properties file carries the new name. Owner groups keep the class-name prefix before the
     * first underscore.
     */
    AbstractSearchablePanel_SHOW_SEARCH,

    BaseDialog_NO,
    BaseDialog_OK,
    BaseDialog_YES,

    CommandLinePanel_COMMAND,

    CommandsInput_TYPE_TCL_COMMAND_HERE,

    ConfirmSaveTextEditsDialog_CANCEL,
    ConfirmSaveTextEditsDialog_NO,
    ConfirmSaveTextEditsDialog_SAVE_TEXT_EDITOR_CHANGES,
    ConfirmSaveTextEditsDialog_YES,

    FilterCheckBox_SHOW_ONLY,

    HCodeView_FIND_TEXT_IN_FILE,
    HCodeView_TOGGLE_COLUMN_SELECTION_MODE,

    HCornerWorldViewButton_SHOW_WORLD_VIEW,

    HFilterToolBar_HIDE_ALL,
    HFilterToolBar_SHOW_ALL,

    HGenericDialog_TOC_LIST,

    HGenericTreeTableView_TREE_TABLE,
    HGenericTreeTableView_VIEWER,

    HInputHandler_REFORMAT_CODE,

    HPopupTitle_CLOSE,

    HTextEditorPanel_COPY,
    HTextEditorPanel_FIND,

    HToolBar_SCROLL_TO_SELECTED_OBJECTS,

    HWorldViewOverview_HIDE_WORLD_VIEW,
    HWorldViewOverview_SHOW_WORLD_VIEW,

    HdlLanguageServerProcessCacheSizeDialog_CLEAR,
    HdlLanguageServerProcessCacheSizeDialog_OK,

    LayoutComboBox_SELECT_OR_SAVE_WINDOW_LAYOUT,

    MainWinToolbarMgr_SELECT_OR_SAVE_WINDOW_LAYOUT,

    MathEngineBufferMemoryBankTable_MATH_ENGINE_KERNEL_TABLE,

    NavigableReportTab_REPORT_NAVIGATION_TREE,

    PropertiesView_AUTOMATICALLY_UPDATE,
    PropertiesView_NEXT_OBJECT,
    PropertiesView_PREVIOUS_OBJECT,
    PropertiesView_TABBED_PANE,
    PropertiesView_UPDATE,

    RDIViews_GENERIC_TREE_TABLE_VIEW,
    RDIViews_MATH_ENGINE,
    RDIViews_PROPERTIES,
    RDIViews_PROPERTY_EDITOR,
    RDIViews_WAVEFORM_VIEWER,
    RDIViews_XML_TREE_TABLE_VIEW,

    ReportNavigationHolder_NEXT_SECTION,
    ReportNavigationHolder_PREVIOUS_SECTION,

    WaveformDiffToolBarPanel_CLOSE_COMPARE_TO_VIEW,
    WaveformDiffToolBarPanel_COMPARE_REPORT,
    WaveformDiffToolBarPanel_COMPARE_TO,
    WaveformDiffToolBarPanel_TIME_OFFSET,
    WaveformDiffToolBarPanel_TIME_OFFSET_UNITS,

    WaveformRealSettingsDialog_BINARY_POINT,
    WaveformRealSettingsDialog_CUSTOM_PRECISION,
    WaveformRealSettingsDialog_DOUBLE_PRECISION,
    WaveformRealSettingsDialog_EXPONENT_WIDTH,
    WaveformRealSettingsDialog_FIXED_POINT,
    WaveformRealSettingsDialog_FLOATING_POINT,
    WaveformRealSettingsDialog_FRACTION_WIDTH,
    WaveformRealSettingsDialog_SIGNED,
    WaveformRealSettingsDialog_SINGLE_PRECISION,
    WaveformRealSettingsDialog_UNSIGNED,

    WaveformView_WAVEFORM_OPTIONS;

    @Override
    public String getDescription()
    {
        // Passes the constant itself, so the lookup uses the same key that getKey returns.
        return HResourceUtils.getDescription(this);
    }

    @Override
    public String getEnumName()
    {
        return name();
    }

    @Override
    public String getKey()
    {
        // For example, BaseDialog_OK yields the key "BaseDialog_OK", and the generator's
        // properties line for it reads BaseDialog_OK= until text is added.
        return name();
    }
}
