/*
 * Builds two run summaries in a temporary folder, opens the current one's profile as a report, and
 * drives AddAieProfilingDialog without showing it: the current summary is refused, the other one,
 * given without its suffix, is accepted. The owner view is a stub that counts reloadProfiles
 * calls. After OK the test lets the event queue drain, then expects one reload and an AIE_PROFILE
 * entry in the current summary reread from disk.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import ui.buildsummary.RunSummaryData;
import ui.core.reports.base.util.ReportFiles;

/** Adding the AI Engine profile of another run summary to the current run (dialog not shown). */
class AddAieProfilingDialogTest {

    @TempDir
    Path dir;

    private static String summary(String files) {
        // A minimal run summary in JSON; the given entries become its files array.
        return "{\"schema_version\":{\"major\":\"1\"},\"generation\":{\"source\":\"vp\"},\"files\":[" + files + "]}";
    }

    @Test
    void theProfileOfAnotherRunIsAddedAndTheOwnerReloads() throws Exception {
        Path current = Files.writeString(dir.resolve("host.run_summary"),
                summary("{\"name\":\"profile_summary.pb\",\"type\":\"PROFILE_SUMMARY\"}"));
        // The CSV that other.run_summary lists must exist in the folder.
        Files.writeString(dir.resolve("aie_profile.csv"), "tile,metric\n");
        // the suffix is added when missing
        Files.writeString(dir.resolve("other.run_summary"),
                summary("{\"name\":\"aie_profile.csv\",\"type\":\"AIE_PROFILE\"}"));
        // the analyzer has the run summary open: its profile, opened on its own, belongs to it
        ReportFiles.createReport(current.toFile());
        // The profile report is built from the .pb file alone, yet resolves to host.run_summary
        // because createReport opened that summary first.
        RunSummaryData run = new ProfileSummaryReport(dir.resolve("profile_summary.pb").toFile()).getSummaryData();
        assertEquals(current.toFile(), run.getFile());
        // An array so the anonymous class can count reloads.
        int[] reloads = { 0 };
        ProfileSummaryView owner = new ProfileSummaryView() {
            @Override
            public Object getSummaryData() {
                return run;
            }

            @Override
            public void reloadProfiles() {
                reloads[0]++;
            }
        };

        System.setProperty("app.batch", "true");
        SwingUtilities.invokeAndWait(() -> {
            AddAieProfilingDialog dialog = new AddAieProfilingDialog(null, owner);
            // the current run's own summary is refused
            dialog.summaryField.getTextField().setText(current.toString());
            assertFalse(dialog.validateInput());
            // No .run_summary suffix here; the dialog adds it, so other.run_summary is the one
            // read.
            dialog.summaryField.getTextField().setText(dir.resolve("other").toString());
            dialog.onOk();
            dialog.dispose();
        });
        // An empty task: once it has run, every event queued before it, including any posted by
        // onOk, has run too.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, reloads[0]);
        // The summary is read again from disk, so the added report must have been written, not
        // only kept in memory.
        RunSummary saved = new RunSummary(current);
        assertTrue(saved.getReports().stream().anyMatch(r -> r.getReportType() == Report.ReportType.AIE_PROFILE));
    }
}
