package ui.data.coregen.psconfig.tree;

import java.awt.Component;

import ui.data.coregen.param.WidgetUtils;

/**
 * Formats a message for the tooltip of a parameter editor in a configuration tree or page: HTML
 * escaped, wrapped to a readable width (see WidgetUtils.formatMessage).
 */
public final class ToolTipFormatter
{
    private ToolTipFormatter()
    {
    }

    public static String formatMessage(Component owner, String message)
    {
        return WidgetUtils.formatMessage(owner, message);
    }
}
