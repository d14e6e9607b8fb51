/*
 * Static helpers around the application's preferences store, which is fetched from AppSettings and
 * cast to RecentProjectsPrefs on every call. They read and write recent-project lists, boolean and
 * string preferences, and the recent-projects limit, and refreshRecentMenu flushes the store
 * unless a robot run is active. getRecentEntry always returns null, and findProjectFile returns
 * null for any non-null value.
 */
package ui.pdm.project;

import java.io.File;
import java.util.List;

import ui.frmwork.AppSettings;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.utils.AppEnvironment;

public class RecentProjects {

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------
    public static void clearRecentList(String key) {
        // getRecentProjects yields null when the key has no list, and then there is nothing to
        // clear.
        List<String> projects = getRecentProjects(key);
        if (projects == null) return;
        projects.clear();
        // The emptied list is written back under the same key so that it replaces the stored one.
        saveRecentProjects(key, projects);
    }

    public static String getDefaultRecentEntry() {
        return getRecentEntry(null);
    }

    public static String getRecentEntry(PdmMenuItem item) {
        return null;
    }

    public static PdmMenuItem findProjectFile(String value, File file) {
        // A switch on a null value throws NullPointerException before the default branch is
        // reached.
        switch (value) {
            default:
        }
        return null;
    }

    public static int getRecentProjectsLimit() {
        return readRecentProjectsLimit();
    }

    public static int readRecentProjectsLimit() {
        // Falls back to 10 when the preference is absent.
        return getPreferences().getInt("PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE", 10);
    }

    public static boolean hasPreference(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Despite its name, this only reads: it returns the stored boolean or defaultValue.
     */
    public static boolean setBooleanPreference(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static String getStringPreference(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean putBooleanPreference(String key, boolean defaultValue) {
        // Writes the value first, then reads it back through setBooleanPreference, so the stored
        // value is what is returned.
        setProjectFlag(key, defaultValue);
        return setBooleanPreference(key, defaultValue);
    }

    public static List<String> getRecentProjects(String key) {
        // The null default tells a missing key apart from an empty list.
        return getPreferences().getStringList(key, null);
    }

    public static List<String> getRecentProjectsFiltered(String key) {
        return getProjectList(key, true);
    }

    public static List<String> getRecentProjectsUnfiltered(String key) {
        return getProjectList(key, false);
    }

    public static List<String> getProjectList(String key, boolean filter) {
        return getPreferences().getProjectList(key, filter);
    }

    public static RecentProjectsPrefs getPreferences() {
        // The cast throws ClassCastException if the installed preferences are of another type.
        return (RecentProjectsPrefs) AppSettings.getPreferences();
    }

    public static void putStringPreference(String key, String defaultValue) {
        getPreferences().putString(key, defaultValue);
    }

    public static void setProjectFlag(String key, boolean defaultValue) {
        getPreferences().putBoolean(key, defaultValue);
    }

    public static void setProjectFlagAlias(String key, boolean defaultValue) {
        setProjectFlag(key, defaultValue);
    }

    public static void saveRecentProjects(String key, List<String> values) {
        getPreferences().putStringList(key, values);
    }

    public static void refreshRecentMenu(boolean disableIOAccess) {
        // With no store there is nothing to flush, so the method returns early.
        if (getPreferences() == null) return;
        // The flush is skipped during robot runs.
        if (!AppEnvironment.isRobotRunning())
            getPreferences().flush();
    }

}
