package ui.core.resources.text;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the analyzer's profile table widgets that keep their texts apart (the NoC counter
 * table). Each key and enum name is the constant name; its description is the text stored under that
 * key in the loaded locale properties, an empty string when there is none.
 */
public enum Strings implements HResource
{
    ProfileNocCounterTablePanel_ADD_TO_CHART,
    ProfileNocCounterTablePanel_NOC_COUNTER_TABLE,
    ProfileNocCounterTablePanel_REMOVE_FROM_CHART;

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
