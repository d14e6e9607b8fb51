/*
 * Builds PlDeadlockReport on a temporary folder and checks its report kind, navigator category,
 * primary flag and the data file it finds there. A second test gives it an empty folder. The file
 * is written before the report is built.
 */
package ui.profile.deadlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.common.kinds.ReportKind;

/** The PL deadlock report finds its data file in the report's folder. */
class PlDeadlockReportTest {

    @TempDir
    Path dir;

    @Test
    void findsTheDeadlockFileInItsFolder() throws Exception {
        // The file name is what the report looks for; the text inside is not checked.
        Files.writeString(dir.resolve("pl_deadlock_diagnosis.txt"), "Deadlock detected between vadd_1 and vmul_1\n");
        PlDeadlockReport report = new PlDeadlockReport(dir.toFile());

        assertEquals(ReportKind.PL_DEADLOCK_REPORT, report.getReportKind());
        assertEquals(ReportCategory.PL_DEADLOCK_ANALYSIS_REPORT, report.getCategory());
        assertTrue(report.isPrimaryReport());
        assertEquals("pl_deadlock_diagnosis.txt", report.getReportFile().getName());
        // A file in the same folder that does not exist is not accepted.
        assertFalse(report.accepts(dir.resolve("missing.txt").toFile()));
    }

    @Test
    void anEmptyFolderHasNoReportFile() {
        // An empty folder gives a null report file rather than an exception.
        assertNull(new PlDeadlockReport(dir.toFile()).getReportFile());
    }
}
