package ui.views.common.settings;

import java.util.Map;
import java.util.WeakHashMap;

import ui.dlg.settings.SettingsDialog;
import ui.project.Project;

/** The open project settings dialog of each project (a project's dialog registers itself while open). */
public final class ProjectSettingsPanels {

    public static final Map<Project, SettingsDialog> panelsByProject = new WeakHashMap<>();

    private ProjectSettingsPanels() {
    }
}
