package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.data.vitis.protobuf.Profile;
import ui.views.vitis.profile.tables.ProfileTypes;

/** The Device Measurements node charts the device's power rail and temperature sensor over time. */
class ProfileChartPanelTest {

    @TempDir
    Path dir;

    @Test
    void chartsPowerAndTemperatureAndKeepsTheLastRail() throws Exception {
        System.setProperty("app.batch", "true");
        File file = dir.resolve("profile_summary.pb").toFile();
        try (InputStream in = getClass().getResourceAsStream("profile_summary.pb")) {
            Files.copy(in, file.toPath());
        }
        Profile.ProfileSummary summary = ProfileSampleReader.readSummary(file);
        ProfileChartPanel[] panel = new ProfileChartPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            ChartContainer node = new ChartContainer(new ReportSection(ProfileTypes.ReportSection.DEVICE_MEASUREMENTS,
                    summary, file.getPath()), null);
            panel[0] = (ProfileChartPanel) node.getContent();
            panel[0].refreshCharts();
        });
        // one device: a power chart (rail vccint) and a temperature chart (sensor fpga0)
        assertEquals(2, panel[0].getCharts().size());
        // the last shown rail cannot be taken off the chart
        SwingUtilities.invokeAndWait(() -> panel[0].togglePowerRail("vccint"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, panel[0].getCharts().size());
    }
}
