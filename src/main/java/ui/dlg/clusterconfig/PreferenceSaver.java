package ui.dlg.clusterconfig;

import ui.frmwork.AppSettings;
import ui.utils.AppEnvironment;

/**
 * Saves the tool preferences a view or page changed when the settings are not merged into one
 * settings dialog: the application settings are written to their file at once.
 */
public final class PreferenceSaver {

    private PreferenceSaver() {
    }

    /** Writes the preferences; a failure is logged (the settings stay in memory). */
    public static boolean save() {
        boolean saved = AppSettings.getInstance().save();
        if (!saved) {
            AppEnvironment.log("The preferences could not be saved");
        }
        return saved;
    }
}
