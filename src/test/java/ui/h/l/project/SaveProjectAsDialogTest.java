/*
 * Drives the Save Project As dialog end to end. It opens a small project through an incremental
 * calculation request, builds the dialog on the event thread, fills the dialog's first two text
 * fields with a name and a folder, and confirms. The first confirm uses a name that starts with a
 * hyphen: the recorded message must refuse it, and no output folder may appear. The second confirm
 * uses a valid name and runs later on the event thread while the test polls the disk for the saved
 * file. Application settings are swapped for a temporary store and put back in the finally block.
 */
package ui.h.l.project;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppSettings;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.StatusHelper;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext2;

/** PDM Save Project As refuses a bad name, then saves the open project under the new name and folder. */
class SaveProjectAsDialogTest {

    @Test
    void badNameIsRefusedAndProjectIsSavedUnderTheNewName(@TempDir Path dir) throws Exception {
        // With dialogs suppressed, the message the dialog would show is read back through
        // Dialogs.getLastMessage instead.
        Dialogs.setSuppressed(true);
        AppSettings saved = AppSettings.getInstance();
        // Settings this test writes land in a file under the temporary folder, and the earlier
        // instance is restored in finally.
        AppSettings.setInstance(new RecentProjectsPrefs(dir.resolve("settings").toFile()));
        try {
            Path pdm = Files.write(dir.resolve("demo.pdm"), "name=demo\n".getBytes());
            StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
            SaveProjectAsDialog[] d = new SaveProjectAsDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                ViewContext2 view = PlanAhead.getInstance().createWindow().getViewContainer().getViewContext();
                d[0] = new SaveProjectAsDialog(null, view);
            });
            List<?> fields = ComponentFinder.findComponents(d[0].getContentPane(), TextField.class);
            // The first text field found is taken as the project name and the second as the
            // location, so this depends on the order in which ComponentFinder returns fields.
            TextField name = (TextField) fields.get(0), location = (TextField) fields.get(1);
            SwingUtilities.invokeAndWait(() -> {
                name.setText("-copy");
                location.setText(dir.resolve("out").toString());
                d[0].confirm();
            });
            assertTrue(Dialogs.getLastMessage().startsWith("The project name '-copy' may only contain"));
            assertFalse(dir.resolve("out").toFile().exists());

            SwingUtilities.invokeAndWait(() -> name.setText("copy"));
            // The confirm is queued with invokeLater so this thread stays free to poll the disk
            // below; the save is judged only by the file that appears.
            SwingUtilities.invokeLater(d[0]::confirm);
            File copy = null;
            // Polls up to 100 times at 50 ms, about five seconds, and accepts either out/copy.pdm
            // or out/copy/copy.pdm, as long as that file contains the line name=copy.
            for (int i = 0; i < 100 && copy == null; i++) {
                Thread.sleep(50);
                for (File f : new File[] {dir.resolve("out/copy.pdm").toFile(), dir.resolve("out/copy/copy.pdm").toFile()}) {
                    // A candidate that is missing or lacks the line leaves any earlier hit in
                    // place.
                    copy = f.isFile() && Files.readAllLines(f.toPath()).contains("name=copy") ? f : copy;
                }
            }
            assertTrue(copy != null, "the project is saved under out/ as name=copy");
            SwingUtilities.invokeAndWait(d[0]::dispose);
        } finally {
            AppSettings.setInstance(saved);
        }
    }
}
