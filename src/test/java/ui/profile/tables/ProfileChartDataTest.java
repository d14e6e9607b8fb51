/*
 * Builds a profile summary holding only DDR bandwidth data, one port with one read-rate entry and
 * no DPU throughput, checks that it counts as having data, and runs DdrBandwidthChartBuilder on
 * the event thread to fill a map from device to its charts.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;

/** A profile summary with DDR bandwidth samples but no DPU throughput still gets its DDR charts. */
class ProfileChartDataTest {

    @Test
    void ddrBandwidthAloneIsCharted() throws Exception {
        // One port, DDR0, with a single entry that sets only a read rate of 12.5; no write rate is
        // given.
        Profile.DdrBandwidth port = Profile.DdrBandwidth.newBuilder().setPortName("DDR0")
                .addEntries(Profile.DdrPortBandwidth.newBuilder()
                        .setReadTransferRate(VitisUnit.TransferRateValue.newBuilder().setValue(12.5f)))
                .build();
        Profile.ProfileSummary summary = Profile.ProfileSummary.newBuilder()
                .setDdrBandwidthData(Profile.DdrBandwidthData.newBuilder().addEntries(port))
                .build();
        // DDR data alone is enough for hasAnyData to report data.
        assertTrue(ProfileChartData.hasAnyData(summary));
        VitisObject.Device device = VitisObject.Device.newBuilder().setName("Vitis AI").build();
        Map<VitisObject.Device, List<ProfileChart>> charts = new HashMap<>();
        // The port names come from the same summary; the charts go into the map under the device
        // key, which the assertion then looks up.
        SwingUtilities.invokeAndWait(() -> DdrBandwidthChartBuilder.buildCharts(device, charts, summary, null,
                ProfileChartData.getDdrPortNames(summary)));
        // a read and a write chart
        assertEquals(2, charts.get(device).size());
    }
}
