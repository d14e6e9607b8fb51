/*
 * The helper writes a timing summary, a linker log and a link summary that names both. It loads
 * the summary and builds a strategy node for the first build step on the event thread. It is
 * called once per message, so the constraints-met result depends on the message text alone.
 */
package ui.buildsummary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.buildsummary.BuildSummaryData;

/** The link strategy of a build: timing summary (slacks, constraints met), linker log and strategy items. */
class LinkStrategySelectableTest {

    @TempDir
    Path dir;

    private LinkStrategySelectable strategy(String met) throws Exception {
        // wns=0.125 is the value expected back as the setup worst slack, with " ns" appended.
        Files.writeString(dir.resolve("timing.txt"), "wns=0.125\ntns=0.000\nths=0.000\nconstraintsMetMsg=" + met + "\n");
        Files.writeString(dir.resolve("v++_link.log"), "INFO: [v++ 60-1306] link done\n");
        Path file = Files.writeString(dir.resolve("link.link_summary"), "{\"build_target\":{\"name\":\"link\",\"steps\":[{"
                + "\"name\":\"impl_1\",\"build_dir\":\".\",\"status\":\"COMPLETED\",\"logs\":[\"v++_link.log\"],\"files\":"
                + "[{\"name\":\"timing.txt\",\"type\":\"GLOBAL_REPORT_TIMING_SUMMARY\",\"file_type\":\"TEXT\"}]}]}}");
        var summary = new BuildSummaryData(file.toFile()).getSummary();
        LinkStrategySelectable[] s = new LinkStrategySelectable[1];
        // Built on the event thread; the result leaves through a one-element array.
        SwingUtilities.invokeAndWait(() -> s[0] = new LinkStrategySelectable(new BuildContext(summary, file.toFile()),
                summary.getBuildTarget().getBuildSteps().get(0)));
        return s[0];
    }

    @Test
    void listsTheStepsItemsAndItsSlacks() throws Exception {
        LinkStrategySelectable s = strategy("All user specified timing constraints are met.");
        // Three child items are expected for the single step.
        assertEquals(3, s.getSelectables().size());
        assertEquals("0.125 ns", s.getSetupWorstSlack());
        assertTrue(s.isConstraintsMet());
        // a message that says "not met" counts as unmet
        assertFalse(strategy("Timing constraints are not met.").isConstraintsMet());
    }
}
