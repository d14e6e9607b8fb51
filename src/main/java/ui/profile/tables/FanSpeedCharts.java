/*
 * Builds fan speed line charts per device from sampled fan data and returns the union of their
 * time ranges. collectFanSpeedSeries keeps a device only when it passes the filter, has a sample
 * list under its entries index, and has at least one sample accepted by
 * FanSpeedUtils.isPositiveSample, wrapping that list in a FanSpeedSeries. createFanSpeedRange
 * turns each kept series into a pannable ProfileChart and appends it to the caller's deviceCharts
 * map, so that map is both input and output.
 */
package ui.profile.tables;

import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.profile.resources.strings.LogReportStrings;
import ui.utils.table.SeriesBase;

public class FanSpeedCharts {
    public static Map<VitisObject.Device, FanSpeedSeries> collectFanSpeedSeries(Profile.DeviceFanSpeedSampleData deviceFanSpeedSampleData,
                                                       Map<Integer, List<Profile.FanSpeedSample>> fanSpeedSamples, String filter) {
        Map<VitisObject.Device, FanSpeedSeries> fanSpeedSeries = new HashMap<>();

        for (Profile.DeviceFanSpeedSample deviceSamples : deviceFanSpeedSampleData.getEntriesList()) {
            VitisObject.Device device = deviceSamples.getDevice();
            if (SummaryUtils.isFilteredOut(filter, device)) {
                continue;
            }
            boolean plot = false;
            // Samples are looked up by the device entry's index, not by the device itself; a
            // device with no list is skipped.
            List<Profile.FanSpeedSample> samples = fanSpeedSamples.get(deviceSamples.getEntriesIndex());
            if (samples == null) {
                continue;
            }
            for (Profile.FanSpeedSample sample : samples) {
                if (FanSpeedUtils.isPositiveSample(sample)) {
                    plot = true;
                    break;
                }
            }
            // Only devices with at least one accepted sample get a series, so a device whose
            // samples are all rejected is not charted.
            if (plot == true) {
                fanSpeedSeries.put(device, new FanSpeedSeries(samples));
            }
        }
        return fanSpeedSeries;
    }
    
    public static NumericRange createFanSpeedRange(Map<VitisObject.Device, List<ProfileChart>> deviceCharts, Profile.ProfileSummary summary, ProfileActionListener profileActionListener,
                                    Map<Integer, List<Profile.FanSpeedSample>> fanSpeedSamples, String filter) {
        // Returns null without touching deviceCharts when the summary has no fan speed samples.
        if (!FanSpeedUtils.hasFanSpeedSamples(summary)) {
            return null;
        }
        NumericRange xrange = null;
        List<ProfileChart> chartList;
        Map<VitisObject.Device, FanSpeedSeries> fanSpeedSeries = collectFanSpeedSeries(summary.getDeviceFanSpeedSampleData(), fanSpeedSamples, filter);

        for (Map.Entry<VitisObject.Device, FanSpeedSeries> fanSpeed : fanSpeedSeries.entrySet()) {
            VitisObject.Device device = fanSpeed.getKey();
            ProfileChart chart = new ProfileChart(false, profileActionListener);
            chart.setName("Device " + fanSpeed.getKey().getName());
            chart.setPannable(true);
            chart.setPageSize(225);
            NumericRange yrange = null;
            FanSpeedSeries fan = fanSpeed.getValue();
            // xrange starts null and each series widens it by union, so the result covers the time
            // span of every charted device.
            xrange = NumericRange.union(new NumericRange(fan.getXRange().minimum(), fan.getXRange().maximum()), xrange);
            // yrange is always null here, so each chart's Y axis covers only its own series'
            // range.
            chart.setYAxisWithSnapshot(ProfileChart.createAxis(NumericRange.union(new NumericRange(fan.getYRange().minimum(), fan.getYRange().maximum()), yrange),
                    "Fan Speed (RPM)"));
            ChartStyle cStyle = new ChartStyle(fan.color, false, true, false);
            cStyle.setLineWidth(2);

            chart.addModel(fan, cStyle);
            // A device's list is created on first use, and fan charts are appended after any
            // charts the caller already put there.
            chartList = deviceCharts.get(device);
            if (chartList == null) {
                chartList = new ArrayList<>();
            }
            chartList.add(chart);
            deviceCharts.put(device, chartList);
        }
        return xrange;
    }

    private static class FanSpeedSeries extends SeriesBase {
        /**
         * Every series uses the first color of the dark palette.
         */
        Color color = ProfileChartUtils.darkPalette.get(0);

        FanSpeedSeries(List<Profile.FanSpeedSample> samples) {
            super("Fan", LogReportStrings.ProfileDeviceFanSpeedChartUtils_FAN);
            for (Profile.FanSpeedSample sample : samples) {
                // Each point uses the sample's timestamp as X and its fan speed value as Y.
                addPoint(sample.getTimestampNew(), sample.getValue());
            }
        }
    }
}
