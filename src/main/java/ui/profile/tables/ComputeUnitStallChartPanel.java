/*
 * Draws a horizontal grouped bar chart of how much of each compute unit's running time went to
 * three kinds of stall, with a hover tooltip that shows the raw figures. The constructor stores
 * the stall data and calls buildChart, which turns each entry with nonzero execution count and
 * running time into a category and adds one bar per positive stall share, using
 * computeStallPercent for the shares. The constructor then frames the chart with a title label and
 * an optional legend. When a bar is hovered, the tooltip callback maps its category name back to
 * the entry through findStall and formats the times with formatStallTime.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.vitis.protobuf.Profile;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.profile.resources.strings.LogReportStrings;
import ui.profile.views.charts.bar.BarChartPanel;
import ui.core.views.charts.bar.ProfileBarChart;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.table.DescribedChartModel;
import ui.utils.table.LegendPanel;
import ui.utils.table.chart.ChartTooltipProvider;

/**
 * Bars are percentages of running time rather than absolute stall times, so compute units with
 * different run lengths compare on one axis.
 */
class ComputeUnitStallChartPanel extends BarChartPanel {

    /**
     * Never reassigned after the constructor, so tooltip lookups through findStall search the same
     * entries the bars were built from.
     */
    private Profile.ComputeUnitStallData stallData;
    /**
     * Assigned only inside buildChart; the constructor reads its name, size and legend after that
     * call, so the call must come first.
     */
    private ProfileBarChart chart;

    /**
     * buildChart creates one model per constant in values() order and later fetches a type's model
     * by ordinal, so the models list and this declaration order must stay in step; each constant
     * takes its bar color from a fixed palette index.
     */
    private enum StallType {
        KERNEL_DATAFLOW("Intra-kernel dataflow stalls", ProfileChartUtils.lightPalette.get(1)),
        EXTERNAL_MEM("External memory stalls", ProfileChartUtils.lightPalette.get(0)),
        KERNEL_PIPE("Inter-kernel pipe stalls", ProfileChartUtils.lightPalette.get(3));
        
        /**
         * Matches the constant name, such as EXTERNAL_MEM, not the display text; valueOf throws
         * IllegalArgumentException for any other string.
         */
        public static StallType fromName(String name) {
            return StallType.valueOf(StallType.class, name);
        }
        
        /**
         * Maps a display name, which buildChart uses as the model name, back to its color; a name
         * matching no constant yields black, and a null name throws.
         */
        public static Color colorOf(String name) {
            for (StallType type : StallType.values()) {
                if (name.equals(type.getName())) {
                    return type.color;
                }
            }
            return Color.black;
        }
        
        public String getName() {
            return m_name;
        }

        StallType(String displayName, Color color) {
            m_name = displayName;
            this.color = color;
        }
        
        private Color color;
        private String m_name;
    };
                                       
    /**
     * Constructs a ComputeUnitStallChartPanel object.
     *
     * @param stallData the data model for the chart
     */
    public ComputeUnitStallChartPanel(Profile.ComputeUnitStallData stallData) {
        this.stallData = stallData;
        buildChart();

        // Title label above and chart in the centre; the panel's preferred size is taken from the
        // chart's own width and height.
        BorderPanel northPanel = new BorderPanel(new BorderLayout());
        northPanel.add(new JLabel(this.chart.getName(), SwingConstants.CENTER), BorderLayout.NORTH);
        northPanel.setPreferredSize(SwingUtils.createDimension(chart.getChartWidth(), chart.getChartHeight()));
        northPanel.add(this.chart, BorderLayout.CENTER);

        // The legend is sized by the number of models actually added, which buildChart limits to
        // stall types with at least one bar.
        if (chart.hasLegend()) {
            JPanel legendPanel = new BorderPanel();
            legendPanel.add(new LegendPanel(chart, chart.getModels().size()));
            northPanel.add(legendPanel, BorderLayout.SOUTH);
        }

        // contentPanel is inherited from BarChartPanel.
        contentPanel.add(northPanel);
    }
    
    /**
     * Search for the stall data for the given compute unit name.
     * 
     * @param name
     * @return ComputeUnitStall
     */
    private Profile.ComputeUnitStall findStall(String name) {
        // A missing data set is tolerated here and simply yields no entry.
        if (stallData == null) {
            return null;
        }
        
        // Linear scan that returns the first entry whose compute unit name matches, so entries
        // sharing a name resolve to the earliest one; returns null when nothing matches.
        for (Profile.ComputeUnitStall stall : stallData.getEntriesList()) {
            if (stall.getComputeUnit().getName().equals(name)) {
                return stall;
            }
        }
        return null;
    }

    /**
     * Builds the chart component.
     */
    private void buildChart() {
        
        // One model per stall type, named by its display name (which colorOf matches later) and
        // described by getStallTitle.
        List<DescribedChartModel> models = new ArrayList<>();
        for (StallType type : StallType.values()) {
            String name = type.getName();
            models.add(new DescribedChartModel(name, this.getStallTitle(type)));
        }


        CategoryRange yRange = new CategoryRange();
        // Starting at 1 keeps the x axis at least 0 to 1.05 even when every share is tiny or zero.
        float maxPCT = 1;

        // Reversing a copy leaves stallData's own list untouched, and the categories are added in
        // reverse of the entries' order. Unlike findStall, this step reads stallData directly, so
        // the constructor argument must be non-null.
        List<Profile.ComputeUnitStall> dataList = new ArrayList<>(stallData.getEntriesList());
        Collections.reverse(dataList);
        for (Profile.ComputeUnitStall cst : dataList) {
            // Entries with no executions or zero running time get no category at all, which also
            // keeps computeStallPercent from dividing by zero.
            if (cst.getExecutionCount() == 0 || cst.getRunningTime().getValue() == 0) {
                continue;
            }
            String name = cst.getComputeUnit().getName();        
            // The category is keyed by compute unit name, the same string createTooltipPanel reads
            // back to find the entry.
            ChartCategory axis = new ChartCategory(name);
            yRange.add(axis);

            for (StallType type : StallType.values()) {
                DefaultChartModel model = models.get(type.ordinal());
                float percent = computeStallPercent(cst, type);
                // The axis maximum tracks the largest share rounded up: a 12.3% stall gives ceil
                // 13, so the axis later ends at 1.05 × 13 = 13.65.
                maxPCT = Math.max(maxPCT, (float) Math.ceil(percent));
                // A zero share adds no point, so a unit only gets bars for the stall kinds it had;
                // positive shares below 0.5 are raised to 0.5 so they remain visible, for example
                // 0.1% is drawn as 0.5.
                if (percent > 0.0) {
                    model.addPoint((float) Math.max(percent, 0.5), axis);
                }
            }
        }

        // Chart

        this.chart = new ProfileBarChart();

        this.chart.setHorizontalBars(true);

        CategoryAxis yAxis = new CategoryAxis(yRange);
        this.chart.setYAxis(yAxis);

        // The range ends 5% beyond the largest rounded share.
        Axis xAxis = new Axis((Range) new NumericRange(0.0, 1.05 * maxPCT), "Time (%)");
        this.chart.setXAxis(xAxis);

        // Models without points are not added, so neither they nor their legend entries appear.
        for (DefaultChartModel model : models) {
            if (model.getPointCount() == 0)
                continue;
            
            this.chart.addModel(model);
            this.chart.setModelColor(model, (StallType.colorOf(model.getName())));
        }

        this.chart.setBarGap(15);
        this.chart.setBarGroupGap(5);
        this.chart.setBarsGrouped(true);
        // This name is also the title text the constructor places above the chart.
        this.chart.setName(ProfileTypes.SummaryChart.CU_STALL_EXEC.getTitle());
        this.chart.setMinimumChartHeight(300);

        // The tooltip is rebuilt from whichever point the chart reports as current each time the
        // provider asks; it is null when there is no point or no matching entry.
        ChartTooltipProvider provider = new ChartTooltipProvider(
                this.chart, () -> {
                    return this.createTooltipPanel(this.chart.getCurrentChartPoint());
                });
        provider.setEnabled(true);
    }
    
    private static float computeStallPercent(    
            Profile.ComputeUnitStall cst, StallType whichStall) {
        // Share of running time in percent, computed in float: a running time of 200 with 50 of
        // external memory stall gives 100 × 50 / 200 = 25. A zero running time would divide by
        // zero, which buildChart avoids by skipping those entries.
        float denominator = cst.getRunningTime().getValue();
        float percent = 0;
        switch (whichStall) {
            case KERNEL_DATAFLOW:
                percent = 100 * cst.getIntraKernelStallTime().getValue() / denominator;
                break;
            case EXTERNAL_MEM:
                percent = 100 * cst.getExternalMemoryStallTime().getValue() / denominator;
                break;
            case KERNEL_PIPE:
                percent = 100 * cst.getInterKernelStallTime().getValue() / denominator;
                break;
        }
        return percent;
    }
    
    /**
     * Builds a two-column form for the hovered bar. The bar's Y value is its ChartCategory, and
     * the category name locates the entry through findStall.
     */
    private Component createTooltipPanel(Chartable chartable) {
        if (chartable == null) return null;
        String name = ((ChartCategory) chartable.getY()).getName();
        Profile.ComputeUnitStall stall = this.findStall(name); 
        if (stall == null) {
            return null;
        }
        FormPanel form = new FormPanel(false, new Insets(2, 2, 2, 2));
        form.setOpaque(false);
        int row = 0;
        JLabel label = form.addLabel(0, row++, name, true);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        form.addCaption(0, row, "Running time stalled:");
        // Shows the bar's plotted X value, which is the 0.5 floor for very small shares, while the
        // rows below give each kind's exact time and share.
        form.addLabel(1, row++, ProfileSampleReader.FORMAT_3.format(chartable.getX().position()) + "%", true);
        form.addCaption(0, row, ProfileTypes.CuStallColumn.EXEC_COUNT_COL.getLabel());
        form.addLabel(1, row++, Long.toString(stall.getExecutionCount()), true);
        form.addCaption(0, row, ProfileTypes.CuStallColumn.RUN_TIME_COL.getLabel());
        // Running time is read once and used as the denominator for all three stall rows.
        float runTime = stall.getRunningTime().getValue();
        form.addLabel(1, row++, ProfileSampleReader.FORMAT_4.format(runTime) + " ms", true);
        form.addCaption(0, row, ProfileTypes.CuStallColumn.KERNEL_DATAFLOW_STALLS_COL.getLabel());
        form.addLabel(1, row++, formatStallTime(stall.getIntraKernelStallTime().getValue(), runTime), true);
        form.addCaption(0, row, ProfileTypes.CuStallColumn.EXTERNAL_MEM_STALLS_COL.getLabel());
        form.addLabel(1, row++, formatStallTime(stall.getExternalMemoryStallTime().getValue(), runTime), true);
        form.addCaption(0, row, ProfileTypes.CuStallColumn.KERNEL_PIPE_STALLS_COL.getLabel());
        form.addLabel(1, row, formatStallTime(stall.getInterKernelStallTime().getValue(), runTime), true);
        return form;
    }
    
    /**
     * Gives the stall time in ms followed by its share of runningTime in parentheses; 50 and 200
     * give 25 as the percentage.
     */
    private String formatStallTime(float stallTime, float runningTime) {
        return ProfileSampleReader.FORMAT_4.format(stallTime) + " ms ("
        + ProfileSampleReader.FORMAT_3.format(100 * stallTime / runningTime) + "%)";
    }
    
    /**
     * Supplies the description for each DescribedChartModel in buildChart; every constant has a
     * case, so title is set for any non-null type.
     */
    public static HResource getStallTitle(StallType type) {
        HResource title = null;
        switch (type) {
            case KERNEL_DATAFLOW: {
                // unused default text
                String defaultText = "Time spent stalling on intra-kernel stream transfers";
                title = LogReportStrings.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_INTER_KERNEL;
                break;
            }
            case EXTERNAL_MEM: {
                // unused default text
                String defaultText = "Time spent stalling on external memory transfers";
                title = LogReportStrings.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_EXTERNAL_MEMORY;
                break;
            }
            case KERNEL_PIPE: {
                // unused default text
                String defaultText = "Time spent stalling on inter-kernel pipe transfers";
                title = LogReportStrings.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_INTER_KERNEL;
                break;
            }
        }
        return title;
    }    
}
