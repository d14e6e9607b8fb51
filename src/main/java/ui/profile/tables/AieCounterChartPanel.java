/*
 * Plots AI Engine counter samples over time for one tile category, with one chart per device for
 * each selected counter metric. loadSamples collects sample-entry indices from available devices,
 * keeping every entry of at most ten distinct tiles, and decodes them in one sorted batch read
 * into the samplesByIndex cache. refresh re-syncs that cache with the entries the subclass reports
 * as selected, then redraws. buildDeviceCharts recomputes the metric list, builds the toggle
 * checkboxes once, and turns each selected chart into per-device series whose X ranges merge into
 * one shared range. Subclasses supply the category, sample filtering, sample names and counter
 * names.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.table.ResourceChartModel;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ToolBar;

public abstract class AieCounterChartPanel extends ChartPanelBase {
    /**
     * True only while buildSettingItems fills the checkbox list; meanwhile toggle actions do
     * nothing, getSettings falls back to the superclass and hasSettings reports false.
     */
    private boolean updatingCharts = false;
    private List<ResourceCheckBox> chartSelections;
    /**
     * Decoded samples keyed by sample-entry index; getSamples reads it, so an entry whose index is
     * absent yields a series with no points.
     */
    private Map<Integer, List<CounterSample>> samplesByIndex;
    protected List<VitisObject.AieMetric> metrics = new ArrayList<>();
    private ReportBase chartOwner;

    public AieCounterChartPanel(Profile.ProfileSummary summary, String tabName, ReportBase chartOwner) {
        super(summary, ProfileTypes.ReportSection.NONE, tabName);
        this.chartOwner = chartOwner;
    }

    /**
     * Either a positive percent or a positive value counts; zero and negative readings both give
     * false.
     */
    protected static boolean hasValues(CounterSample sample) {
        return sample.getPercent() > 0 || sample.getValue() > 0;
    }

    @Override
    public ToolBar buildPopupMenu() {
        ToolBar toolBar = super.buildPopupMenu();

        // addAddButton adds nothing when the host is null or read-only, leaving the inherited
        // toolbar as is.
        AieCounterTable.addAddButton((ReportHost) chartOwner, toolBar);

        return toolBar;
    }

    protected abstract ProfileTypes.TileType getMetricCategory();

    protected Profile.AieCounterSampleData getAieCounterSampleData() {
        return ((Profile.ProfileSummary)summary).getAieCounterSampleData();
    }

    protected Profile.AieCounterSummaryData getAieCounterSummaryData() {
        return ((Profile.ProfileSummary)summary).getAieCounterSummaryData();
    }

    protected abstract void prepareCounters();

    /**
     * Runs its body once per panel: after the list holds any checkbox, later calls return at once.
     * A chart qualifies when its metric is in metrics and has non-zero samples, and either its
     * direction is UNKNOWN_DIR or it has non-zero samples in that direction; checkboxes follow
     * AieChart declaration order.
     */
    private void buildSettingItems() {
        if (chartSelections == null)
            chartSelections = new ArrayList<>();

        if (chartSelections.isEmpty() == false)
            return;

        updatingCharts = true;

        int i = 0;

        for (ProfileTypes.AieChart chartSetting : ProfileTypes.AieChart.values()) {
            if (metrics.contains(chartSetting.getMetric()) &&
                    TileCounters.hasNonZeroSamples(chartSetting.getMetric(), getAieCounterSampleData())) {

                VitisUnit.VitisDirection chartSettingDirection = chartSetting.getDirection();

                if (chartSettingDirection.equals(VitisUnit.VitisDirection.UNKNOWN_DIR)
                        || TileCounters.hasNonZeroSamplesFor(chartSetting.getMetric(), getAieCounterSampleData(), chartSettingDirection)) {
                    // The counter only advances for qualifying charts, so exactly the first two
                    // are preselected; e.g. the third qualifying chart gets i = 3 and starts
                    // unchecked.
                    boolean selected = ++i <= 2;
                    ResourceCheckBox cb = new ResourceCheckBox(new ToggleChartAction(chartSetting.getShortTitle()), null);
                    cb.setSelected(selected);
                    chartSelections.add(cb);
                }
            }
        }

        updatingCharts = false;
    }

    @Override
    protected void loadSamples() {
        // The metric filter below depends on this list, so it is refreshed from the summary data
        // before any entries are scanned.
        metrics = TileCounters.getMetricsForTileType(getAieCounterSummaryData(), getMetricCategory());

        // build the map of tiles taking only the first 10 tiles
        Set<String> taken = new HashSet<>();
        // Holds distinct tile keys; once ten are held, entries of new tiles are skipped but
        // further entries of already-held tiles are still accepted.
        samplesByIndex = new HashMap<>();
        List<Integer> indices = new ArrayList<>();
        for (Profile.AieDeviceCounters deviceCounter : getAieCounterSampleData().getEntries2List()) {
            if (deviceCounter.getIsAvailable() == false)
                continue;

            List<Profile.AieCounterSamples> entries = deviceCounter.getEntriesList();
            for (Profile.AieCounterSamples e : entries) {
                if ((metrics.contains(e.getMetric()) && e.getIsNotZero())) {
                    String key = e.getTile().toString();

                    int index = e.getEntriesIndex();
                    // Indices of zero or below are treated as having no stored samples and are
                    // never read.
                    if (index > 0 && ((taken.size() < 10 ||taken.contains(key)))) {
                        indices.add(index);
                        taken.add(key);
                    }
                }
            }
        }

        // Sorted so the reader gets all indices in ascending order in a single call.
        Collections.sort(indices);
        Map<Integer, Profile.ProfileSampleData> map = ProfileSampleReader.readSamplesByIndex(this.sampleSource, indices);

        // Indices the reader did not return, or whose data has no AIE samples, stay out of the
        // cache, so their series draw empty.
        for (Integer index : indices) {
            if (map.containsKey(index)) {
                Profile.ProfileSampleData psd = map.get(index);
                if (psd.hasAieSamples()) {
                    samplesByIndex.put(index, toCounterSamples(psd.getAieSamples()));
                }
            }
        }
    }

    protected abstract boolean isSelectedSample(Profile.AieCounterSamples sample);

    /**
     * Unlike loadSamples, the selection comes from isSelectedSample alone, with no metric filter
     * and no ten-tile cap. Cached indices no longer selected are dropped first, then only the
     * selected indices not yet cached are read, so already decoded samples are kept.
     */
    private void refreshSamples() {
        List<Integer> indices = new ArrayList<>();

        for (Profile.AieDeviceCounters deviceCounter : getAieCounterSampleData().getEntries2List()) {
            if (deviceCounter.getIsAvailable() == false)
                continue;

            List<Profile.AieCounterSamples> entries = deviceCounter.getEntriesList();
            for (Profile.AieCounterSamples e : entries) {
                if (isSelectedSample(e)) {

                    int index = e.getEntriesIndex();
                    if (index > 0)
                        indices.add(index);
                }
            }
        }

        List<Integer> keysToRemove = new ArrayList<>();
        for (int index : samplesByIndex.keySet()) {
            if (indices.contains(index) == false) {
                keysToRemove.add(index);
            }
        }
        // remove the ones no longer needed.
        for (int index : keysToRemove) {
            samplesByIndex.remove(index);
        }

        // The list is reused here to collect selected indices missing from the cache; e.g. cache
        // {3, 7} and selection [7, 9] remove 3 above and read only 9.
        keysToRemove.clear();
        for (int index : indices) {
            if (samplesByIndex.containsKey(index) == false) {
                keysToRemove.add(index);
            }
        }

        // read the missing samples in one call
        Collections.sort(keysToRemove);
        Map<Integer, Profile.ProfileSampleData> map = ProfileSampleReader.readSamplesByIndex(this.sampleSource, keysToRemove);

        // loop over the indices in order and put the newly read samples in the map.
        for (Integer index : indices) {
            if (map.containsKey(index)) {
                Profile.ProfileSampleData psd = map.get(index);
                if (psd.hasAieSamples()) {
                    samplesByIndex.put(index, toCounterSamples(psd.getAieSamples()));
                }
            }
        }
    }

    /**
     * The local list shadows the metrics field, which is left unchanged; selectMetrics is asked
     * for at most two charts in this category.
     */
    protected List<VitisObject.AieMetric> getSelectedMetrics() {
        List<VitisObject.AieMetric> metrics = new ArrayList<>();

        for (ProfileTypes.AieChart chart : TileCounters.selectMetrics((Profile.ProfileSummary) summary, getMetricCategory(), 2)) {
            metrics.add(chart.getMetric());
        }

        return metrics;
    }

    public void refresh() {
        // Samples are synced before redrawing so any series rebuilt from the cache see the new
        // selection.
        refreshSamples();
        refreshCharts();
    }

    @Override
    public Map<VitisObject.Device, List<ProfileChart>> buildDeviceCharts() {
        metrics = TileCounters.getMetricsForTileType(getAieCounterSummaryData(), getMetricCategory());

        // buildSettingItems must run before the loop because isChartSelected iterates
        // chartSelections, which is null until then.
        prepareCounters();
        buildSettingItems();

        Map<VitisObject.Device, List<ProfileChart>> deviceCharts = new HashMap<>();

        // Accumulates the X range across every chart and device; applyRange is called after each
        // selected chart, so the last call carries the union over all of them.
        NumericRange minMax = null;
        for (ProfileTypes.AieChart chart : ProfileTypes.AieChart.values()) {
            if (metrics.contains(chart.getMetric())
                    && TileCounters.hasNonZeroSamples(chart.getMetric(), getAieCounterSampleData())) {
                if (isChartSelected(chart.getShortTitle())) {
                    minMax = addCharts(chart, deviceCharts, minMax);
                    applyRange(minMax);
                    continue;
                }
            }
        }

        return deviceCharts;
    }

    private NumericRange addCharts(ProfileTypes.AieChart chartMetric, Map<VitisObject.Device, List<ProfileChart>> deviceCharts, NumericRange minMax) {
        Map<VitisObject.Device, List<CounterSeries>> deviceMetrics = groupSamplesByDevice(chartMetric, getAieCounterSampleData());
        NumericRange newMinMax = addDeviceCharts(deviceCharts, deviceMetrics, minMax, chartMetric.getChartTitle());
        return newMinMax;
    }

    /**
     * Adds one chart per device. Each series' X range widens the shared minMax and its Y range
     * widens this chart's own axis range; the widened minMax is returned to the caller.
     */
    private NumericRange addDeviceCharts(Map<VitisObject.Device, List<ProfileChart>> deviceCharts,
                                   Map<VitisObject.Device, List<CounterSeries>> deviceMetrics, NumericRange minMax, String title) {
        for (Map.Entry<VitisObject.Device, List<CounterSeries>> entry : deviceMetrics.entrySet()) {
            VitisObject.Device dev = entry.getKey();

            ProfileChart pc =new ProfileChart(false, this);
            pc.setName("Device " + entry.getKey().getName());
            pc.setPannable(true);
            pc.setPageSize(275);

            NumericRange range = null;
            for (CounterSeries series : entry.getValue()) {
                Range ds = series.getXRange();
                if (ds != null)
                    minMax = NumericRange.union(new NumericRange(ds.minimum(), ds.maximum()), minMax);
                ds = series.getYRange();
                if (ds != null)
                    range = NumericRange.union(new NumericRange(ds.minimum(), ds.maximum()), range);
            }

            // A device whose series all lack a Y range gets no chart, though their X ranges were
            // already merged into minMax.
            if (range == null) {
                continue;
            }

            pc.setYAxisWithSnapshot(ProfileChart.createYAxis(range, title));

            for (CounterSeries series : entry.getValue()) {
                // Series with a Y range of exactly 0 to 0, such as an all-zero counter, still
                // shape the axis but are not drawn.
                if (series.getXRange() != null && series.getYRange() != null && (series.getYRange().minimum() != 0 || series.getYRange().maximum() != 0)) {
                    ChartStyle style = new ChartStyle(series.color, false, true, false);
                    style.setLineWidth(2);
                    pc.addModel(series, style);
                }
            }

            // Charts are appended per device, so several selected metrics give one chart each for
            // the same device, in AieChart order.
            List<ProfileChart> charts = deviceCharts.get(dev);
            if (charts == null)
                charts = new ArrayList<>();
            charts.add(pc);
            deviceCharts.put(dev, charts);
        }


        return minMax;
    }

    /**
     * Matches a checkbox by its text equal to the chart's short title; returns false when none
     * matches or the match is unchecked.
     */
    private boolean isChartSelected(String name) {
        for (ResourceCheckBox chartSetting : this.chartSelections) {
            if (chartSetting.getText().equals(name) && chartSetting.isSelected())
                return true;
        }

        return false;
    }

    @Override
    public List<ResourceCheckBox> getSettings() {
        return updatingCharts == false ? this.chartSelections : super.getSettings();
    }

    @Override
    public boolean hasSettings() {
        return updatingCharts == false && this.chartSelections != null && chartSelections.isEmpty() == false;
    }

    protected abstract boolean isValidSample(Profile.AieCounterSamples ads);

    protected abstract List<String> getCounterNames();

    protected abstract String getSampleName(Profile.AieCounterSamples ads);

    /**
     * Colors come from the sorted counter names, so a given name maps to the same color in every
     * chart. Per device entry, at most TileCounters.defaultLimit valid samples of the searched
     * metric are taken in entry order.
     */
    private Map<VitisObject.Device, List<CounterSeries>> groupSamplesByDevice(ProfileTypes.AieChart deviceMetrics, Profile.AieCounterSampleData kernelCounters) {
        Map<VitisObject.Device, List<CounterSeries>> metricsByDevice = new HashMap<>();

        VitisObject.AieMetric searchFor = deviceMetrics.getMetric();
        List<String> data = getCounterNames();
        Collections.sort(data);

        Map<String, Color> colorMap = ProfileChartUtils.buildColorMap(data, true);

        for (Profile.AieDeviceCounters deviceCounter : kernelCounters.getEntries2List()) {
            VitisObject.Device dev = deviceCounter.getDevice();
            List<CounterSeries> kernels = new ArrayList<>();

            int i = 0;
            List<Profile.AieCounterSamples> entries = deviceCounter.getEntriesList();
            for (Profile.AieCounterSamples ads : entries) {
                if (ads.getMetric().equals(searchFor) == false) {
                    continue;
                }

                if (isValidSample(ads) == false) {
                    continue;
                }

                String name = getSampleName(ads);
                kernels.add(createSeries(deviceMetrics, ads, name, colorMap.get(name)));
                // The counter only grows after a series is added, so skipped entries don't use up
                // the limit.
                if (++i >= TileCounters.defaultLimit) {
                    break;
                }
            }

            if (kernels.isEmpty() == false) {
                // A device listed in more than one entry gets its earlier series merged in before
                // the combined list is sorted by name.
                List<CounterSeries> devData = metricsByDevice.get(dev);
                if (devData != null)
                    kernels.addAll(devData);
                Collections.sort(kernels);
                metricsByDevice.put(dev, kernels);
            }
        }

        return metricsByDevice;
    }

    private CounterSeries createSeries(ProfileTypes.AieChart deviceMetrics, Profile.AieCounterSamples ads, String name, Color color) {
        return new CounterSeries(deviceMetrics.getMetric(), ads, name, color);
    }

    /**
     * Appends one line to filename plus ".csv": the quoted name, then x,y pairs with at most three
     * decimals, each followed by a comma; an IOException is only printed.
     */
    private void exportCsv(String filename, CounterSeries ds, String name) {
        DecimalFormat df = new DecimalFormat("#.###");
        String path = filename + ".csv";
        StringBuilder builder = new StringBuilder();
        builder.append("\"").append(name).append("\",");

        int count = ds.getPointCount();
        for (int i = 0; i < count; i++) {
            Chartable c = ds.getPoint(i);
            String x = df.format(c.getX().position());
            String y = df.format(c.getY().position());

            builder.append(x).append(",").append(y).append(",");
        }

        try {
            Files.writeString(Path.of(path), builder.toString() + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One plotted line built from the cached samples of a single counter entry; the metric decides
     * whether percent or raw value is plotted.
     */
    private class CounterSeries extends ResourceChartModel {
        Color color;
        VitisObject.AieMetric metric;

        CounterSeries(VitisObject.AieMetric metric, Profile.AieCounterSamples ads, String name, Color color) {
            super(name, null);
            this.color = color;
            this.metric = metric;
            List<CounterSample> values = AieCounterChartPanel.this.getSamples(ads);
            for (CounterSample s : values) {
                float value = getValueFor(s);
                // NaN readings are left out rather than plotted, so the line jumps over those
                // timestamps.
                if (Float.isNaN(value) == false) {
                    addPoint(s.getTimestamp(), value);
                }
            }
        }

        public float getValueFor(CounterSample s) {
            // Non-bandwidth metrics plot the percent reading; all others plot the raw value.
            return TileCounters.isNonBandwidthMetric(metric) ? s.getPercent() : s.getValue();
        }

        @Override
        public int compareTo(ChartModel chartModel) {
            // Case-insensitive name order, used when groupSamplesByDevice sorts a device's series.
            return StringUtils3.ignoreCase().compare(getName(), chartModel.getName());
        }
    }

    List<CounterSample> getSamples(Profile.AieCounterSamples sourceData) {
        int index = sourceData.getEntriesIndex();
        // An index with no cached samples yields an empty list rather than null.
        return samplesByIndex.getOrDefault(index, Collections.emptyList());
    }

    @Override
    protected boolean isDetailed() {
        return false;
    }

    private class ToggleChartAction extends AbstractAction {
        String name;

        public ToggleChartAction(String name) {
            this.name = name;
            String description = "Toggle AI Engine Counter chart on/off";
            this.putValue("Name", name);
            this.putValue("ShortDescription", "Toggle chart on/off");
            this.putValue("LongDescription", "Toggle chart on/off");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Ignores actions fired while the checkbox list is still being built.
            if (updatingCharts) {
                return;
            }

            refreshCharts();
        }
    }

    /**
     * Value comes from whichever of the integer or float fields is set and stays 0 when neither
     * is; percent is copied either way. An empty source returns an immutable empty list.
     */
    private static List<CounterSample> toCounterSamples(Profile.AieCounterSampleEntries sourceEntries) {
        List<Profile.AieCounterSample> entries = sourceEntries.getEntriesList();
        if (entries.size() == 0) {
            return Collections.emptyList();
        }

        List<CounterSample> result = new ArrayList<>(entries.size());
        for (Profile.AieCounterSample sourceSample: entries) {
            float value = 0;
            float percent = sourceSample.getPercent();

            switch (sourceSample.getValueOneofCase()) {
                case VALUE_INT:
                    value = sourceSample.getValueInt();
                    break;
                case VALUE_FLOAT:
                    value = sourceSample.getValueFloat();
                    break;
                default:
                    break;
            }

            result.add(new CounterSample(sourceSample.getTimestampNew(), value, percent));
        }

        return result;
    }

    /**
     * Holds one decoded reading; there are no setters, so it does not change after construction.
     */
    protected static class CounterSample {
        private float timestamp;
        private float value;
        private float percent;

        CounterSample(float timestamp, float value, float percent) {
            this.timestamp = timestamp;
            this.value = value;
            this.percent = percent;
        }

        public float getTimestamp() {
            return this.timestamp;
        }

        public float getValue() {
            return this.value;
        }

        public float getPercent() {
            return this.percent;
        }
    }
}
