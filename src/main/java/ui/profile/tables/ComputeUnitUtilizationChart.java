/*
 * Draws a horizontal bar chart of each compute unit's busy time as a percentage of its device's
 * time, with a percent label beside each bar and a hover popup of full utilization details. The
 * constructor builds UtilizationChartModel, which turns each usable utilization entry into a
 * category, a point and a label. buildChart then uses the model's categories and maxPercent to set
 * up the axes. The panel is only sized, filled and titled when the chart ended up with at least
 * one point. The popup maps the hovered point's category name back to its utilization entry
 * through findUtilization.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import ui.data.vitis.protobuf.Profile;
import ui.dialog.FormPanel;
import ui.profile.math.ChartMath;
import ui.utils.table.chart.ChartView;
import ui.profile.views.charts.base.ChartViewBase;
import ui.utils.lnf.LnfMetrics;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.table.popup.ChartPopupHandler;
import ui.views.numbers.PercentFormatter;

class ComputeUnitUtilizationChart extends ChartViewBase {
    private Profile.ComputeUnitUtilizationData utilizationData;
    private Profile.ProfileSummary summary;
    private ChartView chart;

    /**
     * The data must be non-null for the chart to build, because the model reads its entries
     * without a null check; only findUtilization handles null.
     */
    public ComputeUnitUtilizationChart(Profile.ProfileSummary summary, Profile.ComputeUnitUtilizationData data) {
        utilizationData = data;
        this.summary = summary;
        UtilizationChartModel chartData = new UtilizationChartModel();
        buildChart(chartData);
        int pointCount = chart.pointCount();
        if (pointCount > 0) {
            // Height grows by 50 per bar with a floor of 175, e.g. 2 bars give 175 and 5 bars give
            // 250.
            int preferredHeight = Math.max(175, pointCount * 50);
            contentPanel.setPreferredSize(SwingUtils.dimension(chart.getChartWidth(), preferredHeight));
            contentPanel.add(chart, BorderLayout.CENTER);
            titleLabel.setText(ProfileTypes.SummaryChart.CU_UTIL.getTitle());
        }

    }

    /**
     * A linear search by compute unit name that returns the first matching entry, or null when
     * there is no data or no match.
     */
    private Profile.ComputeUnitUtilization findUtilization(String computeUnitName) {
            if (utilizationData == null) {
                return null;
            }
        for (Profile.ComputeUnitUtilization util : utilizationData.getEntriesList()) {
            if (util.getComputeUnit().getName().equals(computeUnitName)) {
                return util;
            }
        }
        return null;
    }

    private void buildChart(UtilizationChartModel chartData) {
        chart = new ChartView();
        chart.setModel(chartData);

        // Categories go on the Y axis and percentages on the X axis, so the bars run horizontally.
        Axis axis = new CategoryAxis(chartData.getCategories());
        axis.setLabel(new AutoPositionedLabel(""));
        chart.setYAxis(axis);

        // The X range runs from 0 to the largest rounded percent plus 5, e.g. 0 to 85 when the top
        // bar is 80%; since maxPercent starts at 1, an empty model still gets 0 to 6.
        axis = new Axis(new NumericRange(0, chartData.getMaxPercent() + 5));
        axis.setLabel(new AutoPositionedLabel("Time (%)"));
        chart.setXAxis(axis);

        chart.setChartData(chartData);

        // Configure a highlight style for each category
        List<? extends Object> categories = chartData.getCategories().getPossibleValues();
        // Each point carries its own category's Highlight, so a style registered here applies to
        // that one bar.
        for (ComputeUnitCategory category : (List<ComputeUnitCategory>)categories) {
            chart.setHighlightStyle(category.getHighlight(), new ChartStyle(category.getColor(), false, false, true));
        }

        // Add popup capability
        new ChartPopupHandler(chart, () -> createPopup(chart.getCurrentChartPoint())).install(true);
    }

    // create compute unit popup
    private Component createPopup(final Chartable source) {
        // No point under the pointer means no popup.
        if (source == null) {
            return null;
        }
        // The point's Y value is the ChartCategory created in the model, and its name is the
        // compute unit name used to find the utilization entry.
        ChartCategory chartCategory = (ChartCategory)source.getY();
        String computeUnitName = chartCategory.getName();
        Profile.ComputeUnitUtilization util = findUtilization(computeUnitName);

        if (util == null) {
            return null;
        }
        FormPanel panel = new FormPanel(false, new Insets(2,2,2,2));
        panel.setOpaque(false);

        float time;
        int row = 0;
        // row is advanced after each value so every caption/value pair lands on its own row,
        // starting below the bold compute unit name.
        JLabel computeUnitToolTipLabel = panel.addLabel(0, row++, computeUnitName, true);
        computeUnitToolTipLabel.setFont(computeUnitToolTipLabel.getFont().deriveFont(Font.BOLD));

        int col = 0;
        panel.addCaption(col, row, "CU device utilization:");
        time = util.getTotalTime().getValue();
        // Device utilization divides the unit's total time by its device's time; the next block
        // divides the same total time by its kernel's time instead.
        float time_ms = SummaryUtils.getDeviceTime(summary, util.getDevice());
        col += 1;
        float percent = ChartMath.percentOf(time, time_ms);
        panel.addLabel(col, row++, SummaryUtils.decimalFormat.format(percent) +" %", true);

        col = 0;
        panel.addCaption(col, row, "CU kernel utilization:");
        String kernel = (util.getComputeUnit()).getKernel().getName();
        time = util.getTotalTime().getValue();
        time_ms = SummaryUtils.getKernelTime(summary, kernel);
        col += 1;
        percent = ChartMath.percentOf(time, time_ms);
        panel.addLabel(col, row++, SummaryUtils.decimalFormat.format(percent) +" %", true);

        col = 0;
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.KERNEL_COL.getLabel());
        panel.addLabel(col+1, row++, (util.getComputeUnit()).getKernel().getName(), true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.DEVICE_COL.getLabel());
        panel.addLabel(col+1, row++, (util.getDevice()).getName(), true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.CALLS_COL.getLabel());
        panel.addLabel(col + 1, row++, Long.toString(util.getNumCalls()), true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.DATAFLOW_EXE_COL.getLabel());
        panel.addLabel(col+1, row++, util.getIsDataflowExecution() ? "Yes" : "No", true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.MAX_PARALLEL_COL.getLabel());
        panel.addLabel(col+1, row++, SummaryUtils.decimalFormat.format(util.getMaxOverlappingExecutions()), true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.DATAFLOW_ACC_COL.getLabel());
        panel.addLabel(col+1, row++, util.getDataflowAcceleration(), true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.TOTAL_TIME_COL.getLabel());
        panel.addLabel(col+1, row++, SummaryUtils.decimalFormat.format(util.getTotalTime().getValue()) + " ms", true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.MIN_TIME_COL.getLabel());
        panel.addLabel(col+1, row++, SummaryUtils.decimalFormat.format(util.getMinTime().getValue()) + " ms", true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.AVG_TIME_COL.getLabel());
        panel.addLabel(col+1, row++, SummaryUtils.decimalFormat.format(util.getAvgTime().getValue()) + " ms", true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.MAX_TIME_COL.getLabel());
        panel.addLabel(col+1, row++, SummaryUtils.decimalFormat.format(util.getMaxTime().getValue()) + " ms", true);
        panel.addCaption(col, row, ProfileTypes.ComputeUnitColumn.CLOCK_FREQ_COL.getLabel());
        // row is not advanced here because the clock frequency is the last line of the panel.
        panel.addLabel(col+1, row, SummaryUtils.decimalFormat.format(util.getClockFrequency().getValue()) + " MHz", true);

        return panel;
    }

    /**
     * Builds the chart points, the category range and the percent label annotations from the
     * utilization entries, tracking the largest rounded percent for the X axis.
     */
    private class UtilizationChartModel extends DefaultChartModel {
        private CategoryRange<ComputeUnitCategory> categories = new CategoryRange<>();
        // compute units percent time
        private int maxPercent = 1;

        public UtilizationChartModel() {
            ArrayList<ChartCategory> cCategories = new ArrayList<>();
            for (Profile.ComputeUnitUtilization util : ComputeUnitUtilizationChart.this.utilizationData.getEntriesList()) {
                float deviceTime_ms = SummaryUtils.getDeviceTime(ComputeUnitUtilizationChart.this.summary, util.getDevice());
                float totalTime_ms = util.getTotalTime().getValue();
                // Entries on a device with zero time are skipped, which also avoids dividing by
                // zero below.
                if (deviceTime_ms == 0) {
                    continue;
                }
                double percentTime = 100.0f * totalTime_ms / deviceTime_ms;
                // Percentages above 5000 are dropped too, e.g. 60 ms on a device with 1 ms gives
                // 6000 and is not drawn.
                if (percentTime > 5000.0) {
                    continue;
                }
                // The bar length is the percent rounded to an int, e.g. 12.5 ms of 50 ms gives 25;
                // percentTime keeps the unrounded value for the label text and its color.
                int yValue = Math.round(100.0f * totalTime_ms / deviceTime_ms);
                maxPercent = Math.max(yValue, maxPercent);
                ComputeUnitCategory cuCategory = new ComputeUnitCategory(util.getComputeUnit().getName(), percentTime);

                ChartCategory category = new ChartCategory(cuCategory);
                // Each chart category gets a range holding only its own compute unit category.
                CategoryRange<ComputeUnitCategory> subRange = new CategoryRange<>(cuCategory);
                category.setRange(subRange);

                cCategories.add(category);

                ChartPoint point = new ChartPoint(new RealPosition(yValue), category, cuCategory.getHighlight());
                addPoint(point);
            }

            // Work in reverse order for charting
            for (int i = cCategories.size() - 1; i >= 0; --i) {
                categories.add(cCategories.get(i));
                ChartCategory cat = cCategories.get(i);
                ComputeUnitCategory category = (ComputeUnitCategory) cat.getValue();

                // The label position counts up from 1 as i walks down, e.g. with 3 units the
                // entries at indexes 2, 1 and 0 get positions 1, 2 and 3.
                addAnnotation(createPercentLabel(cCategories.size() - i, category));
            }
        }

        private ChartLabel createPercentLabel(int position, ComputeUnitCategory chart) {
            // The sizer label is never shown; it only supplies the base font that is made bold at
            // size 11.
            JLabel sizer = new RecordableLabel("100%");
            Font font = LnfMetrics.deriveFont(sizer.getFont(), Font.BOLD, 11.0f);
            sizer.setFont(font);

            // The label's X is the rounded percent and its Y is the category position, and the
            // pixel offset then shifts it right of and beside the bar's end.
            ChartLabel label = new ChartLabel(
                    new RealPosition(chart.getPercentText()),
                    new RealPosition(position), chart.getPercentText() + "%");

            label.setPixelOffset(
                    new Point(SwingUtils.scale(19.0f), SwingUtils.scale(6.0f)));

            // >100, chart is out of range
            label.setLabelStyle(new LabelStyle(
                    (chart.percent > 100.0) ? Color.RED : Color.GRAY,
                    font, 0));

            return label;
        }

        public CategoryRange<ComputeUnitCategory> getCategories() {
            return categories;
        }

        public int getMaxPercent() {
            return maxPercent;
        }

        /**
         * Matches on toString, which is the compute unit name, and returns null when no category
         * has that name.
         */
        public ComputeUnitCategory findCategory(String name) {
            List<? extends Object> categories =  getCategories().getPossibleValues();
            for (ComputeUnitCategory category : (List<ComputeUnitCategory>)categories) {
                if (category.toString().equals(name)) {
                    return category;
                }
            }
            return null;
        }
    }

    /**
     * Holds a compute unit's name, its unrounded percent of device time and a Highlight named
     * after the unit, which ties its point to its style.
     */
    private static class ComputeUnitCategory {
        private String m_name;
        private Highlight highlight;
        private double percent;

        protected ComputeUnitCategory(String name, double percent) {
            this.m_name = name;
            this.percent = percent;
            this.highlight = new Highlight(name);
        }

        public Color getColor() {
            return ColorScheme.nextColor();
        }

        public Color getDisplayColor() {
            return getColor();
        }

        public Highlight getHighlight() {
            return highlight;
        }

        /**
         * Returns an int despite the name: the percent rounded by PercentFormatter, used both as
         * the label's X position and its text.
         */
        public int getPercentText() {
            int percentValue = PercentFormatter.roundPercent(percent, false);
            return percentValue;
        }

        @Override
        public String toString() {
            return m_name;
        }
    }

}
