package ui.pdm.history;

import java.util.List;

/** Where the "Open Recent" menu takes its project files from, most recent first. */
public interface RecentFileStore {

	List<String> getRecentFiles();
}
