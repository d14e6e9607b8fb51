/*
 * Writes a two-line key=value timing summary to a temporary file and wraps it in a
 * TimingSummarySelectable with null as the first argument. The test then checks the report kind,
 * and that the content view is a TimingSummaryPanel that is not interactive. It also checks that
 * no JToolBar is among the panel's components.
 */
package ui.timing.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.core.reports.common.kinds.ReportKind;
import ui.timing.summary.table.TimingSummaryPanel;

/** A strategy's timing summary opens in the timing summary chart, which has no toolbar. */
class TimingSummarySelectableTest {

    @Test
    void theReportIsShownInTheTimingSummaryPanel() throws Exception {
        File summary = Files.createTempFile("timing_summary", ".txt").toFile();
        Files.write(summary.toPath(), Arrays.asList("wns=0.125", "constraintsMetMsg=All user specified timing constraints are met."));
        TimingSummarySelectable report = new TimingSummarySelectable(null, List.of(summary));

        assertEquals(ReportKind.TIMING_SUMMARY_REPORT, report.getReportKind());
        assertTrue(report.getView().getContentView() instanceof TimingSummaryPanel);
        TimingSummaryPanel panel = (TimingSummaryPanel) report.getView().getContentView();
        assertEquals(false, panel.isInteractive());
        // Only the panel's direct children are searched, so a toolbar nested deeper inside them
        // would not be caught here.
        assertEquals(false, java.util.stream.Stream.of(panel.getComponents()).anyMatch(c -> c instanceof javax.swing.JToolBar));
    }
}
