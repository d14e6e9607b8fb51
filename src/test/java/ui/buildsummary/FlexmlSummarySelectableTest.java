/*
 * Builds a run node from a temporary graph compile summary whose files list names compile.log
 * twice as RUN_LOG. It then checks the node's name, status and child items, and checks that it
 * merges with a second node built from the same file.
 */
package ui.buildsummary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xilinx.frank.frameworks.RunSummary;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.reports.common.kinds.ReportKind;

/** The run node of a graph compile summary (*.flexml_summary). */
class FlexmlSummarySelectableTest {

    @TempDir
    Path dir;

    @Test
    void listsTheSummaryItemAndOneLogItemForItsRunLogs() throws Exception {
        // The run log is written first, beside the summary whose files list refers to it.
        Files.writeString(dir.resolve("compile.log"), "INFO: started\n");
        Path file = Files.writeString(dir.resolve("design.flexml_summary"),
                "{\"schema_version\":{\"major\":\"1\"},\"files\":["
                + "{\"name\":\"compile.log\",\"type\":\"RUN_LOG\"},{\"name\":\"compile.log\",\"type\":\"RUN_LOG\"}]}");
        ReportData data = new ReportData(file.toFile(), null, null);
        FlexmlSummarySelectable run = new FlexmlSummarySelectable(data, new RunSummary(file));

        // The expected name is the file name without its .flexml_summary extension.
        assertEquals("design", run.getName());
        // Completed is expected although the summary JSON has no status field.
        assertEquals("Completed", run.getStatus());
        // the summary item, then a single log item for the (repeated) run log
        assertEquals(2, run.getSelectables().size());
        assertEquals(ReportKind.RUN_OVERVIEW_REPORT, run.getSelectables().get(0).getReportKind());
        assertEquals(ReportKind.LOG_REPORT, run.getSelectables().get(1).getReportKind());
        // A second node over the same data and file must merge into this one.
        assertTrue(run.merge(new FlexmlSummarySelectable(data, new RunSummary(file))));
    }
}
