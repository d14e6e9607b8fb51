package ui.texteditor.settings;

import ui.frmwork.AppSettings;

/**
 * The text editor's switches, kept in the application settings: whether the language-aware
 * editor features are on (TEXT_EDITOR_ENABLED, on by default) and whether data files may be edited
 * in it (TEXT_EDITOR_DATA_EDITING_ENABLED, off by default).
 */
public final class TextEditorSettings {

    public static final String ENABLED_KEY = "TEXT_EDITOR_ENABLED";
    public static final String DATA_EDITING_KEY = "TEXT_EDITOR_DATA_EDITING_ENABLED";

    private static final TextEditorSettings INSTANCE = new TextEditorSettings();

    private TextEditorSettings() {
    }

    /** The settings as one object (they are the application's, for every project). */
    public static TextEditorSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return AppSettings.getInstance().getBoolean(ENABLED_KEY, true);
    }

    public static boolean isDataEditingEnabled() {
        return AppSettings.getInstance().getBoolean(DATA_EDITING_KEY, false);
    }
}
