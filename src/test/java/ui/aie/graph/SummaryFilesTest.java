/*
 * Checks SummaryFiles.validateRuntimeStatus, which accepts a status JSON that has an entry or a
 * graph set and reports why it fails through the title and message builders. Also checks
 * SummaryFiles.checkSummary, which writes a run summary listing the status file and the compiler
 * work directory. That directory is the parent of the compile summary passed in.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The runtime-status check reads the status JSON (StatusRoot) and needs a graph set or an entry. */
class SummaryFilesTest {

    @TempDir
    Path dir;

    /**
     * Writes to a fixed name in the temp folder, so each call overwrites the JSON of the previous
     * one.
     */
    private boolean validate(String json, StringBuilder title, StringBuilder message) throws Exception {
        File f = dir.resolve("status.json").toFile();
        Files.writeString(f.toPath(), json);
        return SummaryFiles.validateRuntimeStatus(f.getPath(), title, message);
    }

    @Test
    void statusWithEntryOrGraphSetIsValidOtherwiseMissing() throws Exception {
        StringBuilder title = new StringBuilder(), message = new StringBuilder();
        // Top-level entries and rows are accepted, and an unknown key such as other does not make
        // the check fail; a valid status leaves the title empty.
        assertTrue(validate("{\"entries\":[{\"name\":\"x\"}],\"rows\":[{\"core_tiles\":[{\"column\":\"1\",\"row\":\"2\"}]}],\"other\":1}", title, message));
        assertEquals("", title.toString());

        // A graph_set inside a details item is enough, even when its rows are empty.
        assertTrue(validate("{\"details\":[{\"graph_set\":{\"g\":\"running\"},\"content\":{\"rows\":[]}}]}", title, message));

        assertFalse(validate("{\"details\":[{\"content\":{\"rows\":[]}}]}", title, message));
        assertEquals("Missing AI Engine Runtime Status", title.toString());

        // Cleared so the next assertion sees only the title of the following check.
        title.setLength(0);
        assertFalse(validate("{ not json", title, message));
        assertEquals("JSON Parser Error", title.toString());
    }

    /** The import dialog's summary step: the run summary lists the status file and the work directory. */
    @Test
    void checkSummaryWritesRunSummaryNextToStatus() throws Exception {
        File status = dir.resolve("status.json").toFile();
        Files.writeString(status.toPath(), "{}");
        File work = dir.resolve("Work").toFile();
        work.mkdirs();
        File compileSummary = new File(work, "app.aiecompile_summary");
        File run = dir.resolve("x.run_summary").toFile();
        StringBuilder title = new StringBuilder(), message = new StringBuilder();

        // Work sits directly in dir beside the run summary, so its name appears as just Work.
        assertTrue(SummaryFiles.checkSummary(run, status, compileSummary, message, title));
        String json = Files.readString(run.toPath());
        assertTrue(json.contains("\"name\": \"status.json\""));
        assertTrue(json.contains("\"name\": \"Work\""));
        assertTrue(json.contains("AIE_COMPILER_WORKDIR"));

        // Without a status file the check fails.
        assertFalse(SummaryFiles.checkSummary(run, null, compileSummary, message, title));
    }

    @Test
    void aWorkDirectoryBesideTheSummaryFolderStaysAbsolute() throws Exception {
        Path runDir = Files.createDirectories(dir.resolve("run"));
        File status = runDir.resolve("status.json").toFile();
        Files.writeString(status.toPath(), "{}");
        File work = Files.createDirectories(dir.resolve("run2")).toFile();
        File run = runDir.resolve("x.run_summary").toFile();
        StringBuilder title = new StringBuilder(), message = new StringBuilder();

        // run2 is a sibling of the run folder, so the work directory is written as its absolute
        // path.
        assertTrue(SummaryFiles.checkSummary(run, status, new File(work, "app.aiecompile_summary"), message, title));
        assertTrue(Files.readString(run.toPath()).contains("\"name\": \"" + work.getAbsolutePath() + "\""));
    }
}
