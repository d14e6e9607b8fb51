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
        System.setProperty("app.mode", "pdm");
        try {
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            SwingUtilities.invokeAndWait(() -> {
                AppContext ctx = PlanAhead.getInstance().createWindow();
                PdmStart.start(ctx, List.of("notes.txt"));
                assertSame(ctx.getViewContainer().getViewContext(), StatusHelper.getPdmProjectView());
                assertNotNull(ctx.getViewContainer().findHandler(PdmMenuItem.OPEN_PROJECT));
                JTabbedPane workspace = ctx.getViewContainer().getViewManager().getPane(ViewType2.Pane.WORKSPACE);
                assertEquals("Power Design Manager", workspace.getTitleAt(workspace.indexOfComponent(StatusHelper.getDesktop())));
                assertSame(ctx.getViewContainer().getMainWindow().getContentPane(), StatusHelper.getStatusPanel().getParent());
            });
        } finally {
            System.clearProperty("app.mode");
        }
    }
}
