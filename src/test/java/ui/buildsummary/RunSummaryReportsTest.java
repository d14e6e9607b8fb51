/*
 * Uses RunSummaryReports on summaries in a temporary directory. One test adds an AIE profile and
 * re-reads the file to see what was saved. The other covers refusals: a missing report file, an
 * already existing summary, and an archive path. Writes are checked against a fresh RunSummary
 * read from disk, not against the object that was edited.
 */
package ui.buildsummary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Editing a run summary file through RunSummaryReports. */
class RunSummaryReportsTest {

    @TempDir
    Path dir;

    @Test
    void addsAieProfileAndSavesTheSummary() throws Exception {
        Path summaryFile = dir.resolve("host.run_summary");
        // The summary starts with one PROFILE_SUMMARY entry, so a re-read should find two reports
        // once the profile is added.
        Files.writeString(summaryFile, "{\"schema_version\":{\"major\":\"1\",\"minor\":\"2\",\"patch\":\"0\"},"
                + "\"generation\":{\"source\":\"vp\",\"PID\":\"1\",\"timestamp\":\"1709287200000\"},"
                + "\"files\":[{\"name\":\"profile_summary.pb\",\"type\":\"PROFILE_SUMMARY\"}]}");
        Path profile = Files.writeString(dir.resolve("aie_profile.csv"), "tile,metric\n");

        RunSummary summary = new RunSummary(summaryFile);
        assertFalse(RunSummaryReports.hasAieProfile(summary));
        // The last argument is passed as true; the call must return true and leave the change
        // saved to the summary file.
        assertTrue(RunSummaryReports.putAieProfile(summary, profile, true));

        // written to disk: a fresh read sees both reports, the new one by a name relative to the summary
        RunSummary reread = new RunSummary(summaryFile);
        assertEquals(2, reread.getReports().size());
        Report aie = RunSummaryReports.findAieProfile(reread);
        assertNotNull(aie);
        // Canonical files are compared because the stored name is relative to the summary, while
        // profile is the temp path as given.
        assertEquals(profile.toFile().getCanonicalFile(), aie.getReportFile().toFile().getCanonicalFile());
        // The saved JSON uses the spaced "name" : form and stores only the bare file name.
        assertTrue(Files.readString(summaryFile).contains("\"name\" : \"aie_profile.csv\""));
        assertTrue(RunSummaryReports.hasAieData(reread));
    }

    @Test
    void refusesMissingReportFilesAndExistingSummaries() throws Exception {
        Path summaryFile = dir.resolve("run.run_summary");
        RunSummary created = RunSummaryReports.createSummary(summaryFile.toFile());
        assertNotNull(created);
        // Written explicitly so the summary file exists for the checks that follow.
        created.writeSummaryFile(summaryFile);

        // a report file that does not exist is not added
        assertFalse(RunSummaryReports.putEventTrace(created, dir.resolve("missing_trace.txt"), true));
        assertFalse(RunSummaryReports.hasEventTrace(new RunSummary(summaryFile)));
        // an existing summary is never created again
        assertNull(RunSummaryReports.createSummary(summaryFile.toFile()));
        // archives are read-only
        assertTrue(RunSummaryReports.isArchive(new RunSummary(dir.resolve("run.archive"))));
        // Nothing is ever written at run.archive; only the path is handed to RunSummary.
        assertFalse(RunSummaryReports.canWriteSummary(new RunSummary(dir.resolve("run.archive"))));
        // None of the refusals removed the summary written earlier.
        assertTrue(new File(summaryFile.toString()).exists());
    }
}
