/*
 * Tests the PDM New Project handler in a window started in pdm mode. The mode is set through a
 * system property that each test clears in its finally block. The first test runs the handler with
 * nothing open, then checks that a project named dummy is active and that no dummy folder appears.
 * The second opens a project file, marks it unsaved and answers Yes to the save question. It then
 * checks that the file on disk was rewritten before the new project took over.
 */
package ui.pdm.gui.handlers.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.pdm.project.OpenOtherProjectTest.await;
import static ui.pdm.project.OpenOtherProjectTest.awaitQuestionButton;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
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
        // Set before any window is created, so the window starts in PDM mode.
        System.setProperty("app.mode", "pdm");
        try {
            // Recent-project preferences go to the temp directory, not to the user's settings.
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            SwingUtilities.invokeAndWait(() -> {
                AppContext ctx = PlanAhead.getInstance().createWindow();
                PdmStart.start(ctx, List.of());
                // Runs right after a start with no project files, so no save question comes up.
                ctx.getViewContainer().findHandler(PdmMenuItem.NEW_PROJECT).execute();
            });
            // Flushes the event thread so the new project's document is shown before it is
            // checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertNotNull(StatusHelper.getActiveView(), "the document shows the new project's report");
            assertEquals("dummy", ProjectManager.getProjectName());
            // The relative path dummy would be in the working directory, and it must not exist.
            assertFalse(new File("dummy").exists());
        } finally {
            System.clearProperty("app.mode");
        }
    }

    /** Yes to "Would you like to save it?" saves the open project before the new one is created. */
    @Test
    void yesSavesTheOpenProjectFirst() throws Exception {
        System.setProperty("app.mode", "pdm");
        try {
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            File alpha = Files.write(dir.resolve("alpha.pdm"), "name=alpha\n".getBytes()).toFile();
            AppContext[] ctx = new AppContext[1];
            SwingUtilities.invokeAndWait(() -> {
                ctx[0] = PlanAhead.getInstance().createWindow();
                PdmStart.start(ctx[0], List.of(alpha.getPath()));
            });
            // Waits until alpha is loaded and no background task is running, so the new-project
            // request does not overlap the open.
            await(() -> "alpha".equals(ProjectManager.getProjectName()) && !ui.utils.AppEnvironment.isBackgroundTask());
            // Marking alpha unsaved makes the handler ask whether to save it.
            ProjectManager.setProjectSaved(false);
            // invokeLater is used because the question would hold the event thread; the test
            // thread stays free to find the dialog and press Yes.
            SwingUtilities.invokeLater(() -> ctx[0].getViewContainer().findHandler(PdmMenuItem.NEW_PROJECT).execute());
            JButton yes = awaitQuestionButton();
            assertEquals("Yes", yes.getText());
            SwingUtilities.invokeLater(yes::doClick);
            await(() -> "dummy".equals(ProjectManager.getProjectName()));
            // alpha.pdm held only name=alpha, so a part= line shows it was saved.
            assertTrue(Files.readString(alpha.toPath()).contains("part="), "alpha.pdm was saved");
        } finally {
            // Marks the project saved so the next test is not asked whether to save it.
            ProjectManager.setProjectSaved(true); // the new project asks nothing of the next test
            System.clearProperty("app.mode");
        }
    }
}
