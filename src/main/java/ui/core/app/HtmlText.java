package ui.core.app;

/** Builds the small HTML texts of tool tips and property panes line by line. */
public final class HtmlText {

	private HtmlText() {
	}

	/** The text with one more line: "line" alone when the text is empty, else text + "<br>" + line. */
	public static String appendLine(String html, String line) {
		String add = line == null ? "" : line;
		if (html == null || html.isEmpty()) {
			return add;
		}
		return html + "<br>" + add;
	}
}
