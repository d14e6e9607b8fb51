/*
 * Both tests create the main window and register the command-line files as pending opens. They
 * then queue handleCommandLine on the event thread and poll from the test thread until the
 * existing log is open as a report. The first test runs with dialogs suppressed and checks that
 * the missing file gets no report. The second lets dialogs show, waits for the "Open File" dialog
 * raised for the missing file, closes it, and expects the start to carry on and open the remaining
 * log.
 */
package ui.session;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;

/** The analyzer's command line opens its files as reports (a missing one is skipped) instead of restoring the session. */
class SessionLauncherTest {

    @Test
    void commandLineFilesOpenAsReports(@TempDir Path dir) throws Exception {
        Dialogs.setSuppressed(true);
        // The opened report goes to the recent lists: keep them out of the user's settings.
        AppSettings.setInstance(new AppSettings(dir.resolve("settings.xml").toFile()));
        File log = Files.writeString(dir.resolve("run.log"), "hello\n").toFile();
        File missing = dir.resolve("gone.log").toFile();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        AppContext.addPendingOpen(log.getPath(), false);
        AppContext.addPendingOpen(missing.getPath(), false);
        // Queued with invokeLater so the test thread stays free to poll for the report, and in the
        // second test to answer the dialog that the handling raises.
        SwingUtilities.invokeLater(() -> SessionLauncher.handleCommandLine(new String[] {log.getPath(), missing.getPath()}));
        // Polls at most 100 times at 50 ms, about five seconds, and stops as soon as the log's
        // report is open.
        for (int i = 0; i < 100 && ReportFiles.findOpenReport(log) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ReportFiles.findOpenReport(log));
        assertNull(ReportFiles.findOpenReport(missing));
    }

    /** A missing file of the command line is reported; once the report is answered the start finishes and opens the rest. */
    @Test
    void aMissingFileIsReportedAndTheStartFinishes(@TempDir Path dir) throws Exception {
        Dialogs.setSuppressed(false);
        // Pending opens left over from an earlier test are dropped, so only this test's two files
        // are registered.
        AppContext.clearPendingOpens();
        AppSettings.setInstance(new AppSettings(dir.resolve("settings.xml").toFile()));
        File log = Files.writeString(dir.resolve("after.log"), "hello\n").toFile();
        File missing = dir.resolve("missing.log").toFile();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        AppContext.addPendingOpen(missing.getPath(), false);
        AppContext.addPendingOpen(log.getPath(), false);
        SwingUtilities.invokeLater(() -> SessionLauncher.handleCommandLine(new String[] {missing.getPath(), log.getPath()}));
        boolean answered = false;
        for (int i = 0; i < 200 && ReportFiles.findOpenReport(log) == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // Closes the first showing dialog titled "Open File", once only, after a
                // one-second pause; the dispose is queued on the event thread.
                if (!answered && w.isShowing() && w instanceof java.awt.Dialog && "Open File".equals(((java.awt.Dialog) w).getTitle())) {
                    Thread.sleep(1000);
                    SwingUtilities.invokeLater(w::dispose);
                    answered = true;
                }
            }
        }
        // Restores suppressed dialogs and an empty pending list for the tests that follow.
        Dialogs.setSuppressed(true);
        AppContext.clearPendingOpens();
        assertTrue(answered);
        assertNotNull(ReportFiles.findOpenReport(log));
    }
}
