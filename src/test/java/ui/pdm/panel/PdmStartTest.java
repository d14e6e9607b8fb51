/*
 * Drives the pdm mode's start on the event thread and checks what it attaches to a freshly created
 * window: the project view as the window's view context, the File handlers, a PDM menu bar whose
 * View and Run items reach that view, the desktop tab in the workspace pane and the status panel
 * in the main window's content pane. The app.mode property is set before anything else and cleared
 * in a finally block. The settings singleton is replaced by one stored under the temporary folder.
 */
package ui.pdm.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.menu2.AppCommands;
import ui.pdm.menu.PdmMenuBar;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.StatusHelper;
import ui.views.ViewType2;

/** The pdm mode's start: the window gets the project view, the File handlers, the desktop tab and the status line. */
class PdmStartTest {

    @TempDir
    java.nio.file.Path dir;

    @Test
    void joinsTheProjectViewToTheWindow() throws Exception {
        // The mode is a JVM-wide system property, so it has to be in place before the window is
        // created and must be cleared afterwards, or later tests in the same JVM would still see
        // it.
        System.setProperty("app.mode", "pdm");
        try {
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            // invokeAndWait runs the whole check on the event thread and blocks until it ends; a
            // failed assertion inside reaches the test wrapped in an InvocationTargetException,
            // hence throws Exception.
            SwingUtilities.invokeAndWait(() -> {
                AppContext ctx = PlanAhead.getInstance().createWindow();
                // The argument is a non-.pdm name; nothing below checks that a project opened,
                // only how the window is wired.
                PdmStart.start(ctx, List.of("notes.txt"));
                // assertSame, not assertEquals: the window must hold the very view object
                // StatusHelper hands out.
                assertSame(ctx.getViewContainer().getViewContext(), StatusHelper.getPdmProjectView());
                assertNotNull(ctx.getViewContainer().findHandler(PdmMenuItem.OPEN_PROJECT));
                // the window's menu bar is the PDM one; its View and Run items reach the project view's handlers
                PdmMenuBar bar = (PdmMenuBar) AppCommands.installInto(ctx);
                // Each top-level component is cast to JMenu, so any other component in the bar
                // fails the test; the titles are joined with spaces and their order counts.
                assertEquals("File View Run Tools Help", java.util.Arrays.stream(bar.getMenuBar().getComponents())
                        .map(c -> ((javax.swing.JMenu) c).getText()).collect(java.util.stream.Collectors.joining(" ")));
                assertSame(StatusHelper.getPdmProjectView(), bar.getWindow());
                assertNotNull(bar.getWindow().findHandler(PdmMenuItem.REFRESH));
                JTabbedPane workspace = ctx.getViewContainer().getViewManager().getPane(ViewType2.Pane.WORKSPACE);
                // If the desktop is not in the workspace pane, indexOfComponent gives -1 and
                // getTitleAt throws rather than returning a title.
                assertEquals("Power Design Manager", workspace.getTitleAt(workspace.indexOfComponent(StatusHelper.getDesktop())));
                // The status panel must sit directly in the content pane, not inside some nested
                // panel.
                assertSame(ctx.getViewContainer().getMainWindow().getContentPane(), StatusHelper.getStatusPanel().getParent());
            });
        } finally {
            System.clearProperty("app.mode");
        }
    }
}
