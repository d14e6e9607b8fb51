/*
 * Checks that SolutionGraph.setMemoryGuidance finds the memory-violation report that a summary
 * lists under type AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE and turns each tile entry into an
 * ErrorLine. The report is a JSON object keyed by tile name, and each value holds a time, program
 * counter, module, address and message. Results are fetched through getMemoryGuidance, whose value
 * is present even when the summary lists no report. The second test packs the summary and the
 * report into one zip at the summary's path and expects the same result.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import com.xilinx.frank.frameworks.BuildSummary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The simulator's memory-violation guidance report of a build summary, read through SolutionGraph.setMemoryGuidance. */
class MemoryViolationGuidanceTest {

    @TempDir
    Path dir;

    @Test
    void readsErrorLinesWithTheirContext() throws Exception {
        // The key tile_3_1 gives tile (3,1), and the text before [ERROR] is dropped from the
        // line's message, as the assertions below check.
        Files.writeString(dir.resolve("guidance.json"), "{\n"
                + "\"tile_3_1\": {\n"
                + "  \"timestamp\": \"1200 ns\",\n"
                + "  \"prog_cntr\": \"496\",\n"
                + "  \"module\": \"memory\",\n"
                + "  \"address\": \"0x8000\",\n"
                + "  \"msg\": \"x [ERROR] out of bounds write\"\n"
                + "}}\n");
        Path summary = dir.resolve("app.aiesim_summary");
        Files.writeString(summary, "{\"files\":[{\"name\":\"guidance.json\",\"type\":\"AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE\"}]}");
        // An empty graph JSON is enough for this test.
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)), null, null, null, null);

        graph.setMemoryGuidance(new BuildSummary(summary), dir.toFile());
        MemoryViolationGuidance guidance = graph.getMemoryGuidance().get();

        // Guidance is present, and a time given as "1200 ns" is not taken as picoseconds.
        assertTrue(guidance.hasGuidance());
        assertFalse(guidance.isTimeInPs());
        ArrayList<ErrorLine> lines = new ArrayList<>(guidance.getErrorLines());
        assertEquals(1, lines.size());
        ErrorLine line = lines.get(0);
        assertTrue(line.getMessage().startsWith("[ERROR] out of bounds write"));
        assertEquals(new CellItem(3, 1), line.getTile());
        assertEquals("0x8000", line.getAddress());
        assertEquals("memory", line.getModule());
        assertEquals("1200 ns", line.getTime());

        // A summary without the report has no guidance.
        Path other = dir.resolve("other.aiesim_summary");
        Files.writeString(other, "{\"files\":[]}");
        // Setting guidance again replaces the earlier result, so the graph's guidance now reports
        // none.
        graph.setMemoryGuidance(new BuildSummary(other), dir.toFile());
        assertFalse(graph.getMemoryGuidance().get().hasGuidance());
    }

    @Test
    void anArchivedSummaryKeepsItsGuidance() throws Exception {
        Path summary = dir.resolve("app.aiesim_summary");
        // The zip holds the summary under its own name plus the report, and dir has no loose
        // guidance.json, so the report can only be found inside the archive.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(summary))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("app.aiesim_summary"));
            zip.write("{\"files\":[{\"name\":\"guidance.json\",\"type\":\"AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE\"}]}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("guidance.json"));
            // This report has no timestamp, module or address, only a program counter and a
            // message.
            zip.write("{\"tile_3_1\": {\n  \"prog_cntr\": \"496\",\n  \"msg\": \"x [ERROR] out of bounds write\"\n}}\n".getBytes(StandardCharsets.UTF_8));
        }
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)), null, null, null, null);

        graph.setMemoryGuidance(new BuildSummary(summary), dir.toFile());
        MemoryViolationGuidance guidance = graph.getMemoryGuidance().get();

        assertEquals(1, guidance.getErrorLines().size());
        assertTrue(guidance.hasGuidance());
    }
}
