package ui.utils.html;

/** HTML helpers for tooltips and labels (see HtmlFormatter). */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** Wraps the text in an html element; the text is escaped only when asked (it may hold markup). */
    public static String toHtml(String s, boolean escape) {
        return HtmlFormatter.toHtml(s, escape);
    }
}
