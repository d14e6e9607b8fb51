/*
 * Starts the application in analyzer mode, opens two run summaries and exits. It then rereads the
 * same settings file to confirm that the saved session lists those summaries.
 */
package ui.session;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;

/** The analyzer's exit saves the open summaries; its next start reads them as the session to reopen. */
class RecentHistoryTest {

    @Test
    void exitSavesTheOpenSummariesForTheNextStart(@TempDir Path dir) throws Exception {
        System.setProperty("app.mode", "analyzer");
        System.setProperty("app.noExit", "true");
        try {
            Dialogs.setSuppressed(true);
            File settings = dir.resolve("settings").toFile();
            AppSettings.setInstance(new AppSettings(settings));
            List<String> summaries = new ArrayList<>();
            for (String n : new String[] {"host1", "host2"}) {
                Files.writeString(dir.resolve(n + ".txt"), "no deadlock\n");
                // Each summary names a text file of type PL_DEADLOCK written just before it, so
                // every file it lists exists.
                summaries.add(Files.writeString(dir.resolve(n + ".run_summary"), "{\"schema_version\":{\"major\":\"1\"},"
                        + "\"files\":[{\"name\":\"" + n + ".txt\",\"type\":\"PL_DEADLOCK\"}]}").toString());
            }
            SwingUtilities.invokeAndWait(() -> {
                PlanAhead.getInstance().createWindow();
                AppContext.openItems(summaries, true, null);
                PlanAhead.getInstance().exit(false, 0);
            });
            // A fresh AppSettings on the same file reads back what the exit wrote, rather than
            // state held in the previous instance.
            AppSettings.setInstance(new AppSettings(settings));
            // The saved items must equal the opened paths, in the same order.
            assertEquals(summaries, AppContext.getLastSessionItems());
        } finally {
            System.clearProperty("app.mode");
            System.clearProperty("app.noExit");
        }
    }
}
