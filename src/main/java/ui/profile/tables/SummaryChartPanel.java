/*
 * Shows the Summary section as a vertical stack: labels for the application and total kernel run
 * times, then up to two horizontal bar charts, one for device execution time and one for device
 * power. A chart is added only when its model has rows and a positive maximum. addChart turns each
 * device's string values into one bar per series, scales the value axis to the largest value and
 * sizes the chart by its number of bars.
 */
package ui.profile.tables;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import ui.core.views.charts.bar.ProfileBarChart;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit.TimeValue;
import ui.profile.views.charts.bar.BarChartPanel;
import ui.utils.table.LegendPanel;
import ui.views.vitis.profile.tables.ProfileTypes.SummaryChart;

/**
 * The Summary section of a profile summary: the application and kernel run times, and the bar charts
 * of the summary's chart models (SummaryTables.createChart): device execution time and average
 * device power, one bar per device and series.
 */
@SuppressWarnings("serial")
class SummaryChartPanel extends BarChartPanel {

	SummaryChartPanel(Profile.ProfileSummary summary) {
		JPanel times = new JPanel(new GridLayout(0, 1));
		addTime(times, "Application run time: ", ProfileSampleReader.getApplicationRunTime(summary));
		addTime(times, "Total kernel run time: ", ProfileSampleReader.getTotalKernelRunTime(summary));
		// Caps the height at the preferred height so the vertical BoxLayout does not stretch the
		// time labels.
		times.setMaximumSize(new Dimension(Integer.MAX_VALUE, times.getPreferredSize().height));
		contentPanel.add(times);
		for (SummaryChart type : new SummaryChart[] { SummaryChart.DEVICE_EXEC, SummaryChart.DEVICE_POWER }) {
			SummaryTables.ChartModel2 model = SummaryTables.createChart(summary, summary.getSummary(), type);
			// A null model counts as no data. The next check reads the model only when data is
			// non-empty, which means the model exists.
			Map<String, List<String>> data = model != null ? model.getChartData() : Map.of();
			// A zero maximum means every bar would be empty, so that chart is left out.
			if (!data.isEmpty() && model.getMaxValue() > 0) {
				addChart(model, data);
			}
		}
	}

	private static void addTime(JPanel times, String caption, TimeValue time) {
		if (time != null) {
			// A time that is null adds no label, so the panel may list one time or none.
			times.add(new JLabel(caption + ProfileSampleReader.formatTimeValue(time)));
		}
	}

	private void addChart(SummaryTables.ChartModel2 model, Map<String, List<String>> data) {
		List<String> series = model.getSeriesNames();
		List<DefaultChartModel> models = new ArrayList<>();
		for (String name : series) {
			models.add(new DefaultChartModel(name));
		}
		CategoryRange devices = new CategoryRange();
		for (Map.Entry<String, List<String>> device : data.entrySet()) {
			ChartCategory category = new ChartCategory(device.getKey());
			devices.add(category);
			for (int i = 0; i < series.size(); i++) {
				// The i-th string of a device's list is that device's value for the i-th series,
				// parsed with threeDecimalFormat (for example "1.25" gives 1.25). Each device
				// therefore needs one parsable value per series.
				models.get(i).addPoint(SummaryUtils.threeDecimalFormat.parse(device.getValue().get(i), new ParsePosition(0)).doubleValue(), category);
			}
		}
		ProfileBarChart chart = new ProfileBarChart();
		chart.setHorizontalBars(true);
		chart.setStacked(model.isStacked());
		chart.setYAxis(new CategoryAxis(devices));
		// Gives the largest bar 10% headroom: a maximum of 50 sets the axis to 0–55.
		chart.setXAxis(new Axis(new NumericRange(0, 1.1 * model.getMaxValue()), model.getXAxisLabel()));
		for (int i = 0; i < models.size(); i++) {
			chart.addModel(models.get(i));
			// Colours cycle through the light palette: with a palette of n colours, model n reuses
			// the first colour.
			chart.setModelColor(models.get(i), ProfileChartUtils.lightPalette.get(i % ProfileChartUtils.lightPalette.size()));
		}
		chart.setName(model.getChartTitle());
		// Allows 40 px per bar, at least 120. For example, 3 devices × 2 series gives 240, while 1
		// device × 1 series gives 40, raised to 120.
		chart.setMinimumChartHeight(Math.max(120, data.size() * series.size() * 40));
		contentPanel.add(new JLabel(model.getChartTitle() + " (" + model.getUnits() + ")"));
		contentPanel.add(chart);
		if (chart.hasLegend()) {
			contentPanel.add(new LegendPanel(chart, models.size()));
		}
	}
}
