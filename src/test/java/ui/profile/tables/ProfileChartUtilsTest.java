/*
 * Copies the sample profile_summary.pb resource next to a run summary that lists it, takes the
 * profile report from the run's report data and feeds it guidance rules through
 * ProfileChartUtils.refreshSummaryReport on the event thread. After each rule the section the
 * profile has selected is checked: KERNEL_STALL selects CU_STALL_EXEC, an unknown key selects
 * NONE.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.buildsummary.RunSummaryData;
import ui.dispatch.pb.Guidance;
import ui.guidance.items.RuleSpecItem;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;

/** A guidance rule of the run points the run's profile summary at the section it is about. */
class ProfileChartUtilsTest {

    @TempDir
    Path dir;

    @Test
    void aRuleSelectsItsSectionOfTheRunsProfile() throws Exception {
        // The resource is read from the test class's own package and copied under the name the run
        // summary lists.
        try (InputStream in = getClass().getResourceAsStream("profile_summary.pb")) {
            Files.copy(in, dir.resolve("profile_summary.pb"));
        }
        Path file = Files.writeString(dir.resolve("host.run_summary"), "{\"schema_version\":{\"major\":\"1\"},\"files\":"
                + "[{\"name\":\"profile_summary.pb\",\"type\":\"PROFILE_SUMMARY\"}]}");
        // The run summary lists one file, so the first report is the profile summary.
        ProfileSummaryReport profile = (ProfileSummaryReport) new RunSummaryData(file.toFile()).getReportData().getReports().get(0);
        // Batch mode is set on the report before it is refreshed.
        profile.setBatchMode(true);
        SwingUtilities.invokeAndWait(() -> ProfileChartUtils.refreshSummaryReport(
                new RuleSpecItem(Guidance.RuleSpec.newBuilder().setKey("KERNEL_STALL").build(), null), profile));
        // The rule key KERNEL_STALL maps to the compute-unit stall section.
        assertEquals(ReportSection.CU_STALL_EXEC, profile.getSelectedSection());
        // a rule that no section is about selects none
        SwingUtilities.invokeAndWait(() -> ProfileChartUtils.refreshSummaryReport(
                new RuleSpecItem(Guidance.RuleSpec.newBuilder().setKey("NO_SUCH_RULE").build(), null), profile));
        // An unknown key does not keep the earlier selection; it resets it to NONE.
        assertEquals(ReportSection.NONE, profile.getSelectedSection());
    }
}
