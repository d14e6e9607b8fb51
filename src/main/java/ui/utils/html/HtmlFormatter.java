package ui.utils.html;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

import ui.utils.StringUtils3;

/** Turns plain text into HTML for labels and tooltips, and back. */
public final class HtmlFormatter {

  private HtmlFormatter() {
  }

  /** '&', '<', '>' and '"' as entities. */
  public static String escape(String s) {
    if (s == null) {
      return null;
    }
    return StringUtils3.escape(s).replace("\"", "&quot;");
  }

  /** Text for HTML markup: escaped, line ends as {@code <br>}; no html tags around it. */
  public static String format(String s) {
    if (s == null) {
      return null;
    }
    if (StringUtils3.isHtml(s)) {
      return s;
    }
    return escape(StringUtils3.normalize(s)).replace("\n", "<br>");
  }

  /** Text as an HTML document: escaped, line ends as {@code <br>}, between html tags. */
  public static String toHtml(String s) {
    return toHtml(s, true);
  }

  /** As {@link #toHtml(String)}; the text is escaped only when asked (it may hold markup). */
  public static String toHtml(String s, boolean escape) {
    if (s == null) {
      return null;
    }
    if (StringUtils3.isHtml(s)) {
      return s;
    }
    String body = escape ? escape(StringUtils3.normalize(s)) : StringUtils3.normalize(s);
    return "<html>" + body.replace("\n", "<br>") + "</html>";
  }

  /** The text of HTML markup: tags removed, line breaks kept. */
  public static String toPlainText(String s) {
    if (s == null) {
      return null;
    }
    // as HTML shows it: line breaks and indents of the markup are single spaces
    return StringUtils3.isHtml(s) || s.contains("<") ? StringUtils3.stripHtml(s.replaceAll("\\s+", " ")) : s;
  }

  /** The text broken into lines of at most the width, joined with {@code <br>} (markup kept). */
  public static String wrap(String s, int width) {
    if (s == null) {
      return null;
    }
    return StringUtils3.wrapText(s, width, 0, false).replace("\n", "<br>");
  }

  /** Gives an HTML document the look of the labels: their font and size as the body style. */
  public static void configureDocument(HTMLDocument doc) {
    Font f = UIManager.getFont("Label.font");
    if (f == null) {
      f = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    }
    doc.getStyleSheet().addRule("body { font-family: " + f.getFamily() + "; font-size: " + f.getSize() + "pt; }");
    doc.getStyleSheet().addRule("pre, code { font-family: Monospaced; }");
  }
}
