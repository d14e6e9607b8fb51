package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the shared (RDI) commands (see ui.frmwork.cmd.StandardCommand).
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties
 * (doc/locale/pa*.properties), an empty string when there is none.
 */
public enum RDIResourceCommand implements HResource
{
    RDICommands_COPY,
    RDICommands_CUSTOM_COMMANDS,
    RDICommands_CUT,
    RDICommands_DELETE,
    RDICommands_DUMP_EDITOR_XREF_INFO,
    RDICommands_FIND,
    RDICommands_HIDE_WORLD_VIEW,
    RDICommands_LINE_COMMENT,
    RDICommands_OPTIONS,
    RDICommands_PASTE,
    RDICommands_PROPERTIES,
    RDICommands_PROPERTY_EDITOR,
    RDICommands_REDO,
    RDICommands_REDO_LAYOUT,
    RDICommands_RESET_LAYOUT,
    RDICommands_RUN_SCRIPT,
    RDICommands_SAVE_ALL_FILES,
    RDICommands_SAVE_FILE,
    RDICommands_SAVE_FILE_AS,
    RDICommands_SAVE_LAYOUT_AS,
    RDICommands_SETTINGS,
    RDICommands_SHOW_WORLD_VIEW,
    RDICommands_SPACE_TO_TAB,
    RDICommands_TAB_TO_SPACE,
    RDICommands_TOGGLE_DESCRIPTION_AREA_DISPLAY,
    RDICommands_TRIM_LEADING_WHITESPACE,
    RDICommands_TRIM_TRAILING_AND_LEADING_WHITESPACE,
    RDICommands_TRIM_TRAILING_WHITESPACE,
    RDICommands_UNDO,
    RDICommands_UNDO_LAYOUT,
    RDICommands_UNSELECT_ALL,
    RDICommands_WAVEFORM_NEW_CONFIGURATION,
    RDICommands_WAVEFORM_OPEN_CONFIGURATION,
    RDICommands_WAVEFORM_RENAME_OBJECT,
    RDICommands_WAVEFORM_SAVE_CONFIGURATION,
    RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS;

    @Override
    public String getDescription()
    {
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
        return name();
    }
}
