package ui.pdm.config;

import ui.pdm.project.RecentProjects;

/** The PDM application's stored settings: saving writes the preferences (recent projects...) out. */
public class AppConfig {

	/** Writes the preferences to their file. */
	public void save() {
		RecentProjects.refreshRecentMenu(false);
	}
}
