/*
 * Swaps the settings singleton for a file-backed RecentProjectsPrefs under a temporary folder,
 * saves a recent list under the PDM_RECENT key through RecentProjects, and reads it back filtered,
 * unfiltered, from disk after a menu refresh and after clearing. The singleton in place before the
 * test is kept in saved and put back after it.
 */
package ui.pdm.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.frmwork.AppSettings;
import ui.pdm.prefs.RecentProjectsPrefs;

/** The PDM recent-projects list kept in the application preferences. */
class RecentProjectsTest {

    @TempDir
    Path dir;

    private AppSettings saved;

    @AfterEach
    void restore() {
        // saved stays null if the test failed before reading it, and then nothing is restored.
        if (saved != null) {
            AppSettings.setInstance(saved);
        }
    }

    @Test
    void keepsFiltersAndClearsTheRecentList() throws Exception {
        saved = AppSettings.getInstance();
        Path settings = dir.resolve("settings");
        AppSettings.setInstance(new RecentProjectsPrefs(settings.toFile()));
        Path kept = Files.createFile(dir.resolve("a.pdm"));
        String gone = dir.resolve("gone.pdm").toString();

        // Before any save the key is absent and the list is null, not empty.
        assertNull(RecentProjects.getRecentProjects("PDM_RECENT"));
        assertEquals(10, RecentProjects.getRecentProjectsLimit());
        // The saved list holds an existing file twice and a path that was never created.
        RecentProjects.saveRecentProjects("PDM_RECENT", new ArrayList<>(Arrays.asList(kept.toString(), gone, kept.toString())));

        // Filtered: [a, gone, a] loses the duplicate and the missing file, leaving [a].
        assertEquals(Arrays.asList(kept.toString()), RecentProjects.getRecentProjectsFiltered("PDM_RECENT"));
        // Unfiltered: only the duplicate goes, keeping first positions, so [a, gone].
        assertEquals(Arrays.asList(kept.toString(), gone), RecentProjects.getRecentProjectsUnfiltered("PDM_RECENT"));

        RecentProjects.refreshRecentMenu(false);
        // A second prefs object on the same folder reads what the refresh wrote to disk, not a
        // cached copy.
        List<String> reread = new RecentProjectsPrefs(settings.toFile()).getProjectList("PDM_RECENT", false);
        assertEquals(Arrays.asList(kept.toString(), gone), reread);

        RecentProjects.clearRecentList("PDM_RECENT");
        // Clearing keeps the key present with an empty list, unlike the null seen before the first
        // save.
        assertTrue(RecentProjects.hasPreference("PDM_RECENT"));
        assertTrue(RecentProjects.getRecentProjects("PDM_RECENT").isEmpty());
    }
}
