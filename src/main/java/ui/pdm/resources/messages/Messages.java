package ui.pdm.resources.messages;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the power design manager's widgets.
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and
 * its description is the text stored under that key in the loaded locale properties, an empty
 * string when there is none.
 */
public enum Messages implements HResource
{
    PdmClearRecentMenuItem_CLEAR_LIST,

    PdmDeviceSelectionPanel_SELECTED_DEVICE_TEXT_FIELD,

    PdmGettingStartedView_NEW_PROJECT,
    PdmGettingStartedView_OPEN_PROJECT,
    PdmGettingStartedView_RECENT_LIST,

    PdmNavigableReportTab_INCREMENTAL_CALCULATE,
    PdmNavigableReportTab_POWER_OUT_OF_DATE_PLEASE_RUN,
    PdmNavigableReportTab_REPORT_NAVIGATION_TREE,

    PdmNavigationReportHolder_SHOW_ERRORS_ONLY,

    PdmRecentMenu_OPEN_RECENT,

    PdmViewType_GETTING_STARTED,
    PdmViewType_POWER_DESIGN_MANAGER;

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
