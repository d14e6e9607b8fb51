/*
 * Checks that the recent-projects menu built from the registry leaves out files that no longer
 * exist. It also checks that its Clear List item empties the registry, after which the rebuilt
 * menu is disabled. Settings go to a temporary file for the test, and the earlier instance is
 * restored in finally.
 */
package ui.h.l.recent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.frmwork.AppSettings;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.StatusHelper;
import ui.pdm.settings.RecentRegistry;

/** PDM "Open Recent" lists the recent project files that still exist; "Clear List" empties the list. */
class OpenRecentMenuTest {

    @Test
    void listsExistingProjectsAndClearListEmptiesIt(@TempDir Path dir) throws Exception {
        AppSettings saved = AppSettings.getInstance();
        AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
        try {
            RecentRegistry registry = StatusHelper.getRegistry();
            // gone.pdm is registered without ever being created, so it is the entry the menu must
            // skip; a.pdm is created by Files.createFile before it is registered.
            registry.addRecent(dir.resolve("gone.pdm").toString());
            registry.addRecent(Files.createFile(dir.resolve("a.pdm")).toString());
            OpenRecentMenu[] menu = new OpenRecentMenu[1];
            SwingUtilities.invokeAndWait(() -> menu[0] = new OpenRecentMenu(registry));
            // a.pdm, a separator and Clear List; the missing file is left out.
            assertEquals(3, menu[0].getItemCount());
            assertTrue(menu[0].isEnabled());
            JMenuItem clear = menu[0].getItem(2);
            assertEquals("Clear List", clear.getText());
            SwingUtilities.invokeAndWait(clear::doClick);
            // An empty task on the event thread lets any work queued by the click run before the
            // registry is read.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(registry.getRecentProjects().isEmpty());
            // rebuildItems is called after clearing so that isEnabled is checked against the
            // emptied registry.
            SwingUtilities.invokeAndWait(menu[0]::rebuildItems);
            assertFalse(menu[0].isEnabled());
        } finally {
            AppSettings.setInstance(saved);
        }
    }
}
