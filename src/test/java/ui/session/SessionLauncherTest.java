package ui.session;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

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

/** P1-11: the analyzer's command line opens its files as reports (a missing one is skipped) instead of restoring the session. */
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
        SwingUtilities.invokeLater(() -> SessionLauncher.handleCommandLine(new String[] {log.getPath(), missing.getPath()}));
        for (int i = 0; i < 100 && ReportFiles.findOpenReport(log) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ReportFiles.findOpenReport(log));
        assertNull(ReportFiles.findOpenReport(missing));
    }
}
