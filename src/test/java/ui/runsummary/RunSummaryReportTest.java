/*
 * Writes a minimal run-summary JSON that lists no files and wraps it first in RunSummaryData and
 * then in RunSummaryReport. The test checks the report's file, kind, category and name, its
 * refresh and drop support, the editable summary, and that its view contains a run summary panel.
 */
package ui.runsummary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.buildsummary.RunSummaryData;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.common.kinds.ReportKind;

/** The run summary report of a *.run_summary file. */
class RunSummaryReportTest {

    @TempDir
    Path dir;

    @Test
    void aRunSummaryReportShowsItsFileAndAcceptsDroppedSummaries() throws Exception {
        // A schema version, a generation source and an empty files list are all the data needs to
        // build the report.
        Path file = Files.writeString(dir.resolve("host.run_summary"),
                "{\"schema_version\":{\"major\":\"1\"},\"generation\":{\"source\":\"vp\"},\"files\":[]}");
        RunSummaryReport report = new RunSummaryReport(new RunSummaryData(file.toFile()));

        assertEquals(file.toFile(), report.getFile());
        assertEquals(ReportKind.RUN_SUMMARY_REPORT, report.getReportKind());
        assertEquals(ReportCategory.RUN_SUMMARY_REPORT, report.getReportCategory());
        assertEquals("Run Summary", report.getName());
        assertTrue(report.supportsRefresh());
        // The report accepts its own file; the next check shows that a plain text file is refused.
        assertTrue(report.accepts(file.toFile()));
        // only run summaries can be dropped on it
        assertFalse(report.accepts(Files.writeString(dir.resolve("notes.txt"), "x").toFile()));
        assertTrue(report.getRunSummary().isEditable());
        // its tab shows the run summary page
        assertTrue(contains(report.getView(), RunSummaryPanel.class));
    }

    /**
     * Recursive search: true as soon as the component or any descendant is an instance of the
     * type, false once the whole tree has been walked without a match.
     */
    private static boolean contains(java.awt.Component c, Class<?> type) {
        if (type.isInstance(c)) {
            return true;
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
                if (contains(k, type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
