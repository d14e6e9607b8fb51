package ui.pdm.resources.commands;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the power design manager's menu commands (see ui.pdm.menu.PdmMenuItem). Each
 * constant's key and enum name are the constant name; its description is the text stored under
 * that key in the loaded locale properties, an empty string when there is none.
 */
public enum PdmCommandResources implements HResource
{
    PdmCommand_NEW_PROJECT,
    PdmCommand_OPEN_PROJECT,
    PdmCommand_SAVE_PROJECT,
    PdmCommand_SAVE_AS_PROJECT,
    PdmCommand_CLOSE_PROJECT,
    PdmCommand_SETTINGS,
    PdmCommand_IMPORT_XPE_FILE,
    PdmCommand_IMPORT_FILE,
    PdmCommand_EXPORT_FILE,
    PdmCommand_GOTO_SUMMARY,
    PdmCommand_AUTOFIT_COLUMNS,
    PdmCommand_CLEAR_HIGHLIGHTS,
    PdmCommand_INCREMENTAL_CALCULATE,
    PdmCommand_REFRESH,
    PdmCommand_DOCUMENTATION,
    PdmCommand_PRODUCT_PAGE,
    PdmCommand_KNOWN_ISSUES,
    PdmCommand_REVISION_HISTORY,
    PdmCommand_USER_GUIDE,
    PdmCommand_QUICK_TAKE_VIDEOS,
    PdmCommand_SUPPORTED_PRODUCTS,
    PdmCommand_POWER_SEQUENCING_DECOUPLING,
    PdmCommand_THERMAL_DESIGN,
    PdmCommand_KRIA_SOM_PRODUCT,
    PdmCommand_VERSAL_PRODUCT,
    PdmCommand_LEAVE_FEEDBACK,
    PdmCommand_ABOUT,
    PdmCommand_DUMP_PROTO_JSON,
    PdmCommand_SHOW_INTERNAL_CELLS,
    PdmCommand_GENERIC,
    ;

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
