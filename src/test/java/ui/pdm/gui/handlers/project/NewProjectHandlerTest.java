package ui.pdm.gui.handlers.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.panel.PdmStart;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;

/** PDM File > New: the engine's new project fills the document; no project folder is written. */
class NewProjectHandlerTest {

    @TempDir
    java.nio.file.Path dir;

    @Test
    void newProjectShowsItsDocument() throws Exception {
        System.setProperty("app.mode", "pdm");
        try {
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            SwingUtilities.invokeAndWait(() -> {
                AppContext ctx = PlanAhead.getInstance().createWindow();
                PdmStart.start(ctx, List.of());
                ctx.getViewContainer().findHandler(PdmMenuItem.NEW_PROJECT).execute();
            });
            SwingUtilities.invokeAndWait(() -> { });
            assertNotNull(StatusHelper.getActiveView(), "the document shows the new project's report");
            assertEquals("dummy", ProjectManager.getProjectName());
            assertFalse(new File("dummy").exists());
        } finally {
            System.clearProperty("app.mode");
        }
    }
}
