/*
 * Exercises RecentRegistry against a file-backed RecentProjectsPrefs in a temporary folder:
 * adding, moving a re-added entry to the top, filtering to existing files, the enabled switch, the
 * limit of 10 and clearing. The settings singleton in place before the test is restored after it.
 */
package ui.pdm.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.frmwork.AppSettings;
import ui.pdm.prefs.RecentProjectsPrefs;

/** Opened projects go to the top of the recent list, once, within the limit; a disabled list records nothing. */
class RecentRegistryTest {

    @TempDir
    Path dir;

    private AppSettings saved;

    @AfterEach
    void restore() {
        AppSettings.setInstance(saved);
    }

    @Test
    void recordsMostRecentFirstWithinTheLimit() throws Exception {
        saved = AppSettings.getInstance();
        AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
        RecentRegistry registry = new RecentRegistry();
        String a = Files.createFile(dir.resolve("a.pdm")).toString();
        String b = Files.createFile(dir.resolve("b.pdm")).toString();
        String gone = dir.resolve("gone.pdm").toString();

        registry.addRecent(a);
        registry.addRecent(gone);
        registry.addRecent(b);
        registry.addRecent(a);
        // Trace: a, gone, b, then a again moves a to the top without duplicating it, giving [a, b,
        // gone].
        assertEquals(Arrays.asList(a, b, gone), registry.getRecentProjects());
        // getRecentFiles drops gone, which was never created.
        assertEquals(Arrays.asList(a, b), registry.getRecentFiles());

        registry.setRecentEnabled(false);
        // With recording disabled, gone is not moved to the top, so a stays first.
        registry.addRecent(gone);
        assertEquals(a, registry.getRecentProjects().get(0));

        registry.setRecentEnabled(true);
        // Twelve adds on top of three entries exceed the limit; the list stays at 10 with p11, the
        // last added, first.
        for (int i = 0; i < 12; i++) {
            registry.addRecent(dir.resolve("p" + i + ".pdm").toString());
        }
        assertEquals(10, registry.getRecentProjects().size());
        assertEquals(dir.resolve("p11.pdm").toString(), registry.getRecentProjects().get(0));

        registry.clearRecent();
        assertEquals(0, registry.getRecentProjects().size());
    }
}
