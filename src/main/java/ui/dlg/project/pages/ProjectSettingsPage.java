package ui.dlg.project.pages;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;

/** A page of a project's settings dialog. */
public abstract class ProjectSettingsPage extends SettingsPage {

    private static final long serialVersionUID = 1L;

    protected ProjectSettingsPage(SettingsDialog settingsDialog, String title, String name) {
        super(settingsDialog, title, name);
    }

    /** Shows this page in its dialog. */
    public void select() {
        if (settingsDialog != null) {
            settingsDialog.selectPage(this);
        }
    }
}
