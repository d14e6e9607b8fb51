package ui.core.filter;

import java.util.Locale;

/**
 * The analyzer's report filter: the text that items of the report trees must contain to be shown
 * (case-insensitively; an empty text shows everything). Reports re-apply it through applyFilter.
 */
public class Filter2 {
	private static final Filter2 GLOBAL = new Filter2("");

	private String text;

	public Filter2(String text) {
		setText(text);
	}

	/** The filter shared by all open reports. */
	public static Filter2 getGlobal() {
		return GLOBAL;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text.trim();
	}

	public boolean isEmpty() {
		return text.isEmpty();
	}

	/** Whether an item of this name is shown. */
	public boolean accepts(String name) {
		return isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)));
	}

	@Override
	public String toString() {
		return text;
	}
}
