package ui.core.context;

import ui.app.main.PreferenceStore;

/**
 * The most workspace tabs open at once (a preference; 0 = no limit). When a new tab would pass it,
 * the workspace closes its oldest tab.
 */
public final class TabCounter {

	public static final String TAB_LIMIT_KEY = "FRANK_MAX_NUMBER_OF_OPEN_TABS_PREFERENCE";

	private TabCounter() {
	}

	public static int getTabLimit() {
		String value = PreferenceStore.getString(TAB_LIMIT_KEY, "0");
		try {
			return Math.max(0, Integer.parseInt(value.trim()));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	public static void setTabLimit(int limit) {
		PreferenceStore.setString(TAB_LIMIT_KEY, Integer.toString(Math.max(0, limit)));
	}
}
