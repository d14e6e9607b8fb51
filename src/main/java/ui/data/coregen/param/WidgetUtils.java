package ui.data.coregen.param;

import java.awt.Component;
import java.awt.FontMetrics;

import ui.utils.html.HtmlFormatter;

/**
 * Helpers of the parameter editors. formatMessage turns a (validation) message into tooltip HTML:
 * escaped, with its line breaks kept and long lines wrapped at word boundaries so that the tooltip
 * is at most about as wide as the screen allows (80 characters, or fewer when the editor's font is
 * wide).
 */
public final class WidgetUtils
{
    static final int MAX_CHARS = 80;

    private WidgetUtils()
    {
    }

    /** The message as tooltip HTML body text (without the html tags). */
    public static String formatMessage(Component owner, String message)
    {
        if (message == null || message.isEmpty())
        {
            return "";
        }
        int width = MAX_CHARS;
        if (owner != null && owner.getFont() != null)
        {
            FontMetrics fm = owner.getFontMetrics(owner.getFont());
            int charWidth = Math.max(1, fm.charWidth('m'));
            width = Math.max(20, Math.min(MAX_CHARS, 800 / charWidth));
        }
        StringBuilder out = new StringBuilder();
        String[] lines = message.split("\\r?\\n");
        for (int l = 0; l < lines.length; l++)
        {
            if (l > 0)
            {
                out.append("<br>");
            }
            int column = 0;
            for (String word : lines[l].split(" "))
            {
                if (column > 0 && column + 1 + word.length() > width)
                {
                    out.append("<br>");
                    column = 0;
                }
                else if (column > 0)
                {
                    out.append(' ');
                    column++;
                }
                out.append(HtmlFormatter.escape(word));
                column += word.length();
            }
        }
        return out.toString();
    }
}
