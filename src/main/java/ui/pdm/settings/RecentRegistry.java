package ui.pdm.settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.pdm.history.RecentFileStore;
import ui.pdm.project.RecentProjects;

/**
 * The recently opened PDM project files, kept in the application preferences (most recent first,
 * at most the "maximum number of recent projects" preference, default 10). While the list is
 * disabled, opened projects are not recorded.
 */
public class RecentRegistry implements RecentFileStore {

	/** The preference key of the list. */
	public static final String RECENT_PROJECTS_KEY = "PDM_RECENT_PROJECTS";

	private boolean recentEnabled = true;

	/** The recent project files that still exist. */
	@Override
	public List<String> getRecentFiles() {
		List<String> files = new ArrayList<>();
		for (String path : getRecentProjects()) {
			if (new File(path).isFile()) {
				files.add(path);
			}
		}
		return files;
	}

	/** Every recorded project file, existing or not. */
	public List<String> getRecentProjects() {
		List<String> list = RecentProjects.getRecentProjects(RECENT_PROJECTS_KEY);
		return list == null ? new ArrayList<>() : new ArrayList<>(list);
	}

	/** Records an opened project file at the top of the list (moved there if already listed). */
	public void addRecent(String path) {
		if (!recentEnabled || path == null || path.trim().isEmpty()) {
			return;
		}
		List<String> list = getRecentProjects();
		list.remove(path);
		list.add(0, path);
		int limit = Math.max(1, RecentProjects.getRecentProjectsLimit());
		while (list.size() > limit) {
			list.remove(list.size() - 1);
		}
		RecentProjects.saveRecentProjects(RECENT_PROJECTS_KEY, list);
	}

	public void clearRecent() {
		RecentProjects.clearRecentList(RECENT_PROJECTS_KEY);
	}

	public boolean isRecentEnabled() {
		return recentEnabled;
	}

	public void setRecentEnabled(boolean enabled) {
		this.recentEnabled = enabled;
	}
}
