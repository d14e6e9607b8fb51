package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;

/** The chart sections of the profile summary tree, each charting its samples over time per device. */
class ProfileSectionChartsTest {

    @TempDir
    Path dir;

    private ChartPanelBase open(ReportSection section) throws Exception {
        System.setProperty("app.batch", "true");
        File file = dir.resolve("profile_summary.pb").toFile();
        if (!file.exists()) {
            try (InputStream in = getClass().getResourceAsStream("profile_summary.pb")) {
                Files.copy(in, file.toPath());
            }
        }
        ChartPanelBase[] panel = new ChartPanelBase[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = (ChartPanelBase) new ChartContainer(new ui.profile.tables.ReportSection(section,
                    ProfileSampleReader.readSummary(file), file.getPath()), null).getContent();
            panel[0].refreshCharts();
        });
        return panel[0];
    }

    /** The NoC read counters: transfer rate and latency of the checked counter. */
    @Test
    void nocReadCounters() throws Exception {
        assertEquals(2, open(ReportSection.NOC_COUNTERS_READ).getCharts().size());
    }

    /** DMA memory profiling: a bandwidth and a latency chart, read and write series each. */
    @Test
    void dmaMemoryCharts() throws Exception {
        assertEquals(2, open(ReportSection.MEMORY_DMA).getCharts().size());
    }

    /** AI inference: DPU throughput, DDR read and DDR write rates. */
    @Test
    void dpuAndDdrCharts() throws Exception {
        VitisAiChartProvider ai = (VitisAiChartProvider) open(ReportSection.VITIS_AI);
        assertEquals(3, ai.getCharts().size());
        // the last DDR port cannot be taken off the charts
        SwingUtilities.invokeAndWait(() -> ai.togglePort("DDR0"));
        assertEquals(3, ai.getCharts().size());
    }
}
