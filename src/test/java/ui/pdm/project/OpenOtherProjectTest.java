/*
 * Opens one project at start, then asks to open a second while the first is still open, finds the
 * question this raises, clicks its first button and waits until the second project's name is
 * current and an active view exists. Each wait goes through await, which checks a condition on the
 * event thread every 100 ms for up to 100 tries, so the event thread stays free while opening
 * runs. awaitQuestionButton is built on await; both are public static.
 */
package ui.pdm.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppSettings;
import ui.pdm.panel.PdmStart;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.utils.swing.ComponentFinder;

/** PDM Open Recent while a project is open: OK on "Only one active project..." opens the other project. */
public class OpenOtherProjectTest {

    @TempDir
    Path dir;

    @Test
    void okClosesTheOpenProjectAndOpensTheOther() throws Exception {
        System.setProperty("app.mode", "pdm");
        try {
            AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
            // Files.write returns the path it wrote; its string is the file name handed to the
            // open calls, and each file holds only a name line.
            String alpha = Files.write(dir.resolve("alpha.pdm"), "name=alpha\n".getBytes()).toString();
            String beta = Files.write(dir.resolve("beta.pdm"), "name=beta\n".getBytes()).toString();
            SwingUtilities.invokeAndWait(() -> PdmStart.start(PlanAhead.getInstance().createWindow(), List.of(alpha)));
            // Waiting also for no background task keeps the second open from starting while the
            // first is still being worked on.
            await(() -> "alpha".equals(ProjectManager.getProjectName()) && !ui.utils.AppEnvironment.isBackgroundTask());
            // invokeLater returns at once, so the test thread is free to look for the question
            // while the event thread shows it.
            SwingUtilities.invokeLater(() -> ProjectManager.openProjectFile(beta));
            JButton ok = awaitQuestionButton();
            // The click also goes through invokeLater: it closes the question and starts the
            // second open on the event thread.
            SwingUtilities.invokeLater(ok::doClick);
            await(() -> "beta".equals(ProjectManager.getProjectName()));
            await(() -> StatusHelper.getActiveView() != null);
            assertEquals("beta", ProjectManager.getProjectName());
        } finally {
            System.clearProperty("app.mode");
        }
    }

    /** The first button of the question (an option pane's dialog) that shows, once one does. */
    public static JButton awaitQuestionButton() throws Exception {
        // A one-element array because the lambda cannot assign a local variable.
        JButton[] first = new JButton[1];
        await(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing JDialogs that contain a JOptionPane count; the first JButton found
                // in one is taken as OK, and if several such dialogs show, the last one scanned
                // wins.
                if (w instanceof JDialog && w.isShowing() && !ComponentFinder.findComponents(w, JOptionPane.class).isEmpty()) {
                    first[0] = (JButton) ComponentFinder.findComponents(w, JButton.class).get(0);
                }
            }
            return first[0] != null;
        });
        return first[0];
    }

    public static void await(java.util.concurrent.Callable<Boolean> test) throws Exception {
        boolean[] met = new boolean[1];
        // 100 tries with a 100 ms sleep each make the 10 s of the error message; the sleep comes
        // before each check, so even a condition already true costs 100 ms.
        for (int i = 0; i < 100 && !met[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // A checked exception from the condition is wrapped unchecked, so
                    // invokeAndWait rethrows it and the wait ends at once instead of retrying.
                    met[0] = test.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        if (!met[0]) throw new AssertionError("not reached within 10 s");
    }
}
