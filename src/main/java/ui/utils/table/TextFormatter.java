package ui.utils.table;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.StringUtils3;

/**
 * Formats the plain text of a report note for display: HTML special characters are escaped, web
 * addresses become links and line ends become line breaks. Text that is already HTML is kept.
 */
public final class TextFormatter {

    private static final Pattern URL = Pattern.compile("(https?://[^\\s<>\"]+)");

    private TextFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        if (StringUtils3.isHtml(text)) {
            return text;
        }
        String escaped = StringUtils3.escape(text);
        Matcher m = URL.matcher(escaped);
        String linked = m.replaceAll("<a href=\"$1\">$1</a>");
        return "<html>" + linked.replace("\r\n", "\n").replace("\n", "<br>") + "</html>";
    }
}
