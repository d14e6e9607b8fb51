package ui.core.help.ids;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the widgets of the build and run summary pages (links, panes, menu items).
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and its
 * description is the text stored under that key in the loaded locale properties, an empty string
 * when there is none.
 */
public enum SummaryResources implements HResource
{
    FrankSummaryContainer_CLOCK_FREQUENCIES,
    FrankSummaryContainer_COMPILE_SUMMARY,
    FrankSummaryContainer_COPY_NAME,
    FrankSummaryContainer_EDITOR_PANE,
    FrankSummaryContainer_GUIDANCE,
    FrankSummaryContainer_KERNELS,
    FrankSummaryContainer_PLATFORM,
    FrankSummaryContainer_SHOW_COMMAND_LINE_ARGUMENTS,
    FrankSummaryContainer_SHOW_IN_FOLDER,
    FrankSummaryContainer_TEXT_FIELD,
    FrankSummaryContainer_TIMING_SUMMARY;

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
