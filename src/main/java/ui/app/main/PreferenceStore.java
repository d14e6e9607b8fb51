package ui.app.main;

import java.util.List;

import ui.frmwork.AppSettings;
import ui.frmwork.event.EventListener2;

/**
 * The analyzer's preferences and recent lists, kept in the application settings (AppSettings): recent
 * summaries, reports and files (one list per key, newest first) and their maximum lengths.
 */
public class PreferenceStore {

	public static final String MAX_SUMMARIES_KEY = "FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE";
	public static final String MAX_XCLBINS_KEY = "FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE";
	public static final String MAX_REPORTS_KEY = "FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE";
	public static final String MAX_DIRECTORIES_KEY = "FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE";
	public static final int DEFAULT_MAX = 10;

	public static final String[] SUMMARY_LIST_KEYS = { "FRANK_RECENT_COMPILE_SUMMARIES_LIST",
			"FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", "FRANK_RECENT_LINK_SUMMARIES_LIST",
			"FRANK_RECENT_PACKAGE_SUMMARIES_LIST", "FRANK_RECENT_RUN_SUMMARIES_LIST",
			"FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", "FRANK_RECENT_FLEXML_LIST" };

	/** Every recent list, summaries first. */
	public static final String[] RECENT_LIST_KEYS = { "FRANK_RECENT_COMPILE_SUMMARIES_LIST",
			"FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", "FRANK_RECENT_LINK_SUMMARIES_LIST",
			"FRANK_RECENT_PACKAGE_SUMMARIES_LIST", "FRANK_RECENT_RUN_SUMMARIES_LIST",
			"FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", "FRANK_RECENT_FLEXML_LIST", "FRANK_RECENT_XCLBINS_LIST",
			"FRANK_RECENT_REPORTS_LIST", "FRANK_RECENT_FILES_LIST", "FRANK_RECENT_DIRECTORIES_LIST" };

	/** Trims the recent lists to their maximum lengths and tells listeners of preference changes. */
	public static class Manager {
		public void applyMaxSummaries(int max) {
			for (String key : SUMMARY_LIST_KEYS) {
				trim(key, max);
			}
		}

		public void applyMaxReports(int max) {
			trim("FRANK_RECENT_REPORTS_LIST", max);
		}

		public void applyMaxFiles(int max) {
			trim("FRANK_RECENT_FILES_LIST", max);
		}

		public void applyMaxXclbins(int max) {
			trim("FRANK_RECENT_XCLBINS_LIST", max);
		}

		/** The listener hears each changed preference (event SETTING_CHANGED with the key). */
		public void addListener(EventListener2 listener) {
			settings().addListener(listener);
		}

		public void removeListener(EventListener2 listener) {
			settings().removeListener(listener);
		}

		private static void trim(String key, int max) {
			List<String> list = findList(key);
			if (list != null && list.size() > max) {
				setList(key, list.subList(0, Math.max(0, max)));
			}
		}
	}

	private static final Manager MANAGER = new Manager();

	private static AppSettings settings() {
		return AppSettings.getInstance();
	}

	public static Manager getManager() {
		return MANAGER;
	}

	/** The list of a key; when it is not stored, a new empty list if create is set, else null. */
	public static List<String> getList(String key, boolean create) {
		List<String> list = findList(key);
		return list != null ? list : (create ? new java.util.ArrayList<>() : null);
	}

	/** The stored list of a key, or null when the key is not stored. */
	public static List<String> findList(String key) {
		return settings().contains(key) ? settings().getListSetting(key, null) : null;
	}

	public static List<String> getStoredList(String key) {
		return findList(key);
	}

	public static void setList(String key, List<String> values) {
		settings().setListSetting(key, values);
	}

	public static String getString(String key, String dflt) {
		return settings().getString(key, dflt);
	}

	public static void setString(String key, String value) {
		settings().setString(key, value);
	}

	public static boolean getBoolean(String key, boolean dflt) {
		return settings().getBoolean(key, dflt);
	}

	/** The maximum length of a recent list (by the kind of list). */
	public static int getMaxEntries(String listKey) {
		if (listKey.contains("XCLBIN")) {
			return getMaxXclbinsCount();
		}
		if (listKey.contains("REPORT") || listKey.contains("FILES")) {
			return getMaxReportsCount();
		}
		if (listKey.contains("DIRECTOR")) {
			return settings().getInt(MAX_DIRECTORIES_KEY, DEFAULT_MAX);
		}
		return getMaxSummariesCount();
	}

	public static int getMaxSummariesCount() {
		return settings().getInt(MAX_SUMMARIES_KEY, DEFAULT_MAX);
	}

	public static int getMaxReportsCount() {
		return settings().getInt(MAX_REPORTS_KEY, DEFAULT_MAX);
	}

	public static int getMaxXclbinsCount() {
		return settings().getInt(MAX_XCLBINS_KEY, DEFAULT_MAX);
	}

	/** Writes the settings file (always when forced, else only outside batch mode). */
	public static boolean save(boolean force) {
		if (!force && ui.utils.AppEnvironment.isBatchMode()) {
			return false;
		}
		return settings().save();
	}
}
