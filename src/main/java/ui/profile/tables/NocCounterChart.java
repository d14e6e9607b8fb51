/*
 * Builds per-device line charts of NoC counter samples for one direction, with one chart per
 * metric. loadSamples reads the sample blocks named by each entry's positive index into
 * samplesByEntryIndex, and buildChartSeries depends on that map. buildChartSeries seeds a default
 * counter selection if none is set, groups series by device for each ChartMetric, adds one
 * ProfileChart per device and widens a shared x range. setSelectedNames swaps the selection and
 * rebuilds, and NocSeries subclasses pick the read or write value of each sample as the y
 * coordinate.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frmwork.resource.HResource;
import ui.utils.collections.pairs.Pair2;
import ui.utils.table.ChartDataSeries;

public class NocCounterChart extends ChartPanelBase {

    /**
     * Samples and direction reach the base class as one Pair2, and the methods below cast pair
     * back to that type.
     */
    public NocCounterChart(Profile.NocCounterSampleData samples, VitisUnit.VitisDirection direction, String unitId) {
        super(new Pair2<>(samples, direction), ProfileTypes.ReportSection.NONE, unitId);
    }

    /**
     * Sets the default selection only when none exists: the first distinct sample names in entry
     * order, stopping at maxSelectedCounters. With a cap of 10 and 15 names, the first 10 seen are
     * kept.
     */
    private void populateSelection() {
        if (selectedNames != null) {
            return;
        }
        selectedNames = new HashSet<>();
        Profile.NocCounterSampleData data = ((Pair2<Profile.NocCounterSampleData, VitisUnit.VitisDirection>) pair).getFirst();
        for (Profile.NocCounters entry : data.getEntriesList()) {
            List<Profile.NocCounterSample> samples = getSamples(entry);
            if(samples == null) {
                continue;
            }
            for (Profile.NocCounterSample sample : samples) {
                if (selectedNames.size() >= NocChartUtils.maxSelectedCounters) {
                    return;
                }
                selectedNames.add(sample.getName());
            }
        }
    }

    /**
     * Returns null for any entry whose index has no loaded NoC samples, and relies on loadSamples
     * having built the map.
     */
    private List<Profile.NocCounterSample> getSamples(Profile.NocCounters nc) {
        return samplesByEntryIndex.get(nc.getEntriesIndex());
    }

    @Override
    protected void loadSamples() {
        samplesByEntryIndex = new HashMap<>();
        Profile.NocCounterSampleData data = ((Pair2<Profile.NocCounterSampleData, VitisUnit.VitisDirection>) pair).getFirst();
        List<Integer> indices = new ArrayList<>();
        for (Profile.NocCounters entry : data.getEntriesList()) {
            final int index = entry.getEntriesIndex();
            // Indices of zero or below mark entries without sample data, matching hasAnyEntries,
            // and are never read.
            if (index > 0) {
                indices.add(index);
            }
        }
        Collections.sort(indices);
        Map<Integer, Profile.ProfileSampleData> profileData =
            ProfileSampleReader.readSamplesByIndex(profile, indices);
        for(Integer index : indices) {
            // An index the reader returned nothing for, or whose block has no NoC samples, gets no
            // map entry, which getSamples later reports as null.
            if (profileData.containsKey(index)) {
                Profile.ProfileSampleData psd = profileData.get(index);
                if (psd.hasNocSamples()) {
                    samplesByEntryIndex.put(index,
                            psd.getNocSamples().getEntriesList());
                }
            }
        }
    }

    /**
     * Keeps the caller's set itself, not a copy, so later changes the caller makes to it show on
     * the next rebuild. A non-null set also stops populateSelection from replacing it.
     */
    public void setSelectedNames(Set<String> selectedNames) {
        this.selectedNames = selectedNames;
        rebuildCharts();
    }

    @Override
    public Map<VitisObject.Device, List<ProfileChart>> buildChartSeries() {
        populateSelection();

        Map<VitisObject.Device, List<ProfileChart>> chartMap = new HashMap<>();
     
        Pair2<Profile.NocCounterSampleData, VitisUnit.VitisDirection> cntrPair =
            (Pair2<Profile.NocCounterSampleData, VitisUnit.VitisDirection>) pair;
        Profile.NocCounterSampleData counterData = cntrPair.getFirst();
        VitisUnit.VitisDirection direction = cntrPair.getSecond();

        // fullXRange grows over both metrics, so updateXRange sees the union so far after each
        // metric, and every series of every chart after the last one.
        NumericRange fullXRange = null;
        //Based on the metrics(chart) available
        for (ChartMetric metric : ChartMetric.values()) {
            fullXRange = addMetricCharts(metric, chartMap, fullXRange, counterData, direction);
            updateXRange(fullXRange);
        }

        return chartMap;
    }

    /**
     * Builds the metric's series grouped by device and turns them into charts, with the metric
     * label as each chart's y-axis title.
     */
    private NumericRange addMetricCharts(ChartMetric metric, Map<VitisObject.Device, List<ProfileChart>> chartMap, NumericRange fullXRange,
            Profile.NocCounterSampleData counterData, VitisUnit.VitisDirection direction) {

        Map<VitisObject.Device, List<NocSeries>> series = buildSeriesByDevice(metric, counterData, direction);
        return addDeviceCharts(chartMap, series, fullXRange, metric.getLabel());
    }

    private NumericRange addDeviceCharts(
            Map<VitisObject.Device, List<ProfileChart>> container,
            Map<VitisObject.Device, List<NocSeries>> seriesMaps,
            NumericRange fullXRange, String title) {

        // Each call makes a new chart per device, so after both metrics a device's list holds its
        // transfer-rate chart followed by its latency chart.
        for (Map.Entry<VitisObject.Device, List<NocSeries>> item : seriesMaps.entrySet()) {
            final VitisObject.Device device = item.getKey();
            final ProfileChart chart = new ProfileChart(false, this);

            chart.setName("Device " + item.getKey().getName());
            chart.setPannable(true);
            chart.setPageSize(275);
            NumericRange yRange = null;
            // First pass: union the x ranges into the shared range and the y ranges into this
            // chart's axis range.
            for (NocSeries series : item.getValue()) {
                Range range = series.getXRange();
                if (range != null) {
                    NumericRange nxRange = new NumericRange(range.minimum(), range.maximum());
                    fullXRange = NumericRange.union(nxRange, fullXRange);
                }
                Range seriesYRange = series.getYRange();
                // the y range is only taken when the series has an x range
                if (range != null) {
                    NumericRange nyRange = new NumericRange(seriesYRange.minimum(), seriesYRange.maximum());
                    yRange = NumericRange.union(nyRange, yRange);
                }
            }

            chart.setYAxisWithSnapshot(ProfileChart.createYAxis(yRange, title));
            for (NocSeries series : item.getValue()) {
                // Second pass draws only series that have both ranges and are not flat at zero. A
                // counter whose values are all 0 has y range [0, 0] and is left out, though it
                // still widened the axis above.
                if ((series.getXRange() == null) ||
                    (series.getYRange() == null) ||
                    (series.getYRange().minimum() == 0 &&
                            series.getYRange().maximum() == 0)) {
                    continue;
                }

                // Each series keeps the color assigned to its counter name and is drawn with line
                // width 2.
                ChartStyle style = new ChartStyle(series.color, false, true, false);
                style.setLineWidth(2);
                chart.addModel(series, style);
            }

            // Appends to the list the device already has from an earlier metric instead of
            // replacing it.
            List<ProfileChart> seriesChart = container.get(device);
            if (seriesChart == null) {
                seriesChart = new ArrayList<>();
            }

            seriesChart.add(chart);
            container.put(device, seriesChart);
        }
        return fullXRange;
    }

    /**
     * With no selection set, every name passes.
     */
    private boolean isSelected(String name) {
        if (selectedNames == null) {
            return true;
        }

        return selectedNames.contains(name);
    }

    /**
     * Creates at most maxSelectedCounters series per entry, and merges entries that share a device
     * into one list for that device.
     */
    private Map<VitisObject.Device, List<NocSeries>> buildSeriesByDevice(ChartMetric metric,
            Profile.NocCounterSampleData counterData, VitisUnit.VitisDirection direction) {
        Map<VitisObject.Device, List<NocSeries>> seriesMap = new HashMap<>();

        int selectedCount = 0;
        //Find all names
        Set<String> nameSet = new HashSet<>();
        for (Profile.NocCounters entry : counterData.getEntriesList()) {
            List<Profile.NocCounterSample> samples = getSamples(entry);
            if(samples == null) {
                continue;
            }

            for (Profile.NocCounterSample sample : samples) {
                nameSet.add(sample.getName());
            }
        }

        Map<String, Color> colorMap = ProfileChartUtils.buildPortColors(nameSet, true);
        for (Profile.NocCounters entry : counterData.getEntriesList()) {
            VitisObject.Device device = entry.getDevice();
            List<NocSeries> seriesHolder = new ArrayList<>(nameSet.size());
            selectedCount = 0;

            // nameSet is a HashSet, so the order of selected names, and thus which ones survive
            // the cap, follows hash order, not entry order.
            for (String name : nameSet) {
                if (!isSelected(name)) {
                    continue;
                }
                // A selected name with no sample in this entry still yields a series, just without
                // points, because NocSeries keeps only samples matching its name.
                List<Profile.NocCounterSample> samples = getSamples(entry);
                if(samples == null) {
                    continue;
                }

                seriesHolder.add(createSeries(metric, name, colorMap.get(name), direction, samples));

                // This count is reset for each entry, so the cap applies to each entry separately.
                selectedCount++;
                if (selectedCount >= NocChartUtils.maxSelectedCounters) {
                    break;
                }
            }

            // An entry that yields no series leaves the map untouched, so a device appears only if
            // some entry for it gave a series.
            if(!seriesHolder.isEmpty()) {
                List<NocSeries> currentSeries = seriesMap.get(device);
                if (currentSeries != null) {
                    // Merges earlier entries for the same device: a device with entries giving 2
                    // and 3 series ends with one sorted list of 5.
                    seriesHolder.addAll(currentSeries);
                }

                Collections.sort(seriesHolder);
                seriesMap.put(device, seriesHolder);
            }
        }

        return seriesMap;
    }

    private static NocSeries createSeries(ChartMetric metric, String name, Color c,
            VitisUnit.VitisDirection direction, List<Profile.NocCounterSample> entries) {

        // TRANSFER_RATE gets transfer-rate series; LATENCY and any other metric get latency
        // series.
        switch (metric) {
            case TRANSFER_RATE:
                return new TransferRateSeries(name, c, direction, entries);
            case LATENCY:  //Fall through
            default:
                return new LatencySeries(name, c, direction, entries);
        }
    }


    private static class TransferRateSeries extends NocSeries {

        TransferRateSeries(String name, Color color, VitisUnit.VitisDirection typeFilter,
                List<Profile.NocCounterSample> entries) {
            super(name, color, typeFilter, entries);
        }

        /**
         * Reads the direction's transfer rate, and a direction other than READ or WRITE yields 0.
         */
        @Override
        public float sampleValue(Profile.NocCounterSample sample, VitisUnit.VitisDirection typeValue) {
            float yValue = 0;

            if (typeValue.equals(VitisUnit.VitisDirection.READ)) {
                yValue = sample.getReadTransferRateNew();

            } else if (typeValue.equals(VitisUnit.VitisDirection.WRITE)) {
                yValue = sample.getWriteTransferRateNew();
            }

            return yValue;
        }
    }

    private static class LatencySeries extends NocSeries {

        LatencySeries(String name, Color color, VitisUnit.VitisDirection typeFilter,
                List<Profile.NocCounterSample> entries) {
            super(name, color, typeFilter, entries);
        }

        /**
         * Same choice for average latency: the READ or WRITE value, otherwise 0.
         */
        @Override
        public float sampleValue(Profile.NocCounterSample sample, VitisUnit.VitisDirection typeValue) {
            float yValue = 0;

            if (typeValue.equals(VitisUnit.VitisDirection.READ)) {
                yValue = sample.getAvgReadLatencyNew();

            } else if (typeValue.equals(VitisUnit.VitisDirection.WRITE)) {
                yValue = sample.getAvgWriteLatencyNew();
            }

            return yValue;
        }
    }

    /**
     * A named series of (timestamp, value) points taken from one entry's samples; subclasses
     * choose the y value.
     */
    private static abstract class NocSeries extends ChartDataSeries {

        Color color;

        NocSeries(String name, Color c, VitisUnit.VitisDirection typeFilter, List<Profile.NocCounterSample> entries) {
            super(name, (HResource) null);
            color = c;
            // Only samples whose name equals the series name become points, and NaN values are
            // dropped, so a series can end up empty.
            for (Profile.NocCounterSample nc : entries) {
                if (nc.getName().equals(name)) {
                    float yValue = sampleValue(nc, typeFilter);
                    if (!Float.isNaN(yValue)) {
                        addPoint(nc.getTimestampNew(), yValue);
                    }
                }
            }
        }

        public abstract float sampleValue(Profile.NocCounterSample sample, VitisUnit.VitisDirection direction);
    }

    /**
     * Counter names to chart; null until populateSelection or setSelectedNames sets it.
     */
    private Set<String> selectedNames;
    private Map<Integer, List<Profile.NocCounterSample>> samplesByEntryIndex;

    /**
     * Metrics charted for each device, in declaration order; each label becomes a y-axis title.
     */
    private static enum ChartMetric {
        TRANSFER_RATE("Transfer rate (MB/s)"),
        LATENCY("Latency (ns)");

        private String label;

        ChartMetric(String title) {
            label = title;
        }

        public String getLabel() {
            return label;
        }
    }
}
