/*
 * Builds the settings page for histogram chart colors on a BusInterfaceEditor chart bound to the
 * page's color scheme. The chart gets four ungrouped colors and then two groups, annotation and
 * bar colors, before its model is created. buildPanel places the shared header above the chart.
 * updateTable shows changes by repainting the chart.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.clusterconfig.BusInterfaceEditor;
import ui.dlg.clusterconfig.ColorGroup;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceQtoS;

public class HistogramColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Histogram Chart";
	private BusInterfaceEditor chart;

	public HistogramColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		// The chart must exist before buildPanel, which adds getChart() to the layout.
		createChart();
		buildPanel();
	}

	/**
	 * page description
	 *
	 * @return page description
	 */
	@Override
	protected String getDescription()
	{
		return "Specify colors for histogram chart.";
	}

	private void buildPanel()
	{
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(createHeader(), BorderLayout.NORTH);
		mainPanel.add(getChart(), BorderLayout.CENTER);
		contentPanel = mainPanel;
	}

	@Override
	public void refresh()
	{
		// Only the wrapper panel is rebuilt. The chart and its items are kept.
		buildPanel();
		reload();
	}

	@Override
	public void updateTable()
	{
		if(chart != null)
		{
			// A repaint is the whole update, since the chart has no table model to notify.
			chart.repaint();
		}
	}

	/**
	 * Creates the color chart and fills it with the color items.
	 */
	protected void createChart()
	{
		// Each call replaces any earlier chart and registers every item again.
		chart = new BusInterfaceEditor(this, getColorScheme());

		addColorItems();
	}

	protected BusInterfaceEditor getChart()
	{
		return chart;
	}

	private void addColorItems()
	{
		addChartColors();
	}

	private void addChartColors()
	{
		// Background

		chart.addColor("Background", AppSettings.ColorKey.HISTOGRAM_BACKGROUND, PAResourceQtoS.SettingsColorsHistogramChartPage_BACKGROUND);

		// Grid

		String item = "Grid color";
		chart.addColor("Grid", AppSettings.ColorKey.HISTOGRAM_GRID, PAResourceQtoS.SettingsColorsHistogramChartPage_GRID_COLOR);

		// Axis

		item = "Axis color";
		chart.addColor("Axis", AppSettings.ColorKey.HISTOGRAM_AXIS, PAResourceQtoS.SettingsColorsHistogramChartPage_AXIS_COLOR);

		// Axis Tick

		item = "Axis tick color";
		chart.addColor("Tick", AppSettings.ColorKey.HISTOGRAM_TICK, PAResourceQtoS.SettingsColorsHistogramChartPage_AXIS_TICK_COLOR);

		// Annotation Colors

		ColorGroup group = chart.addGroup("Annotation Colors", PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLORS);

		item = "Annotation color for bars with negative slacks";
		chart.addColor(group, "Fail", AppSettings.ColorKey.HISTOGRAM_ANNOTATION_FAIL, PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NEGATIVE);

		item = "Annotation color for bars with non-negative slacks";
		chart.addColor(group, "Pass", AppSettings.ColorKey.HISTOGRAM_ANNOTATION_PASS, PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NON_NEGATIVE);

		// Bar Colors

		group = chart.addGroup("Bar Colors", PAResourceQtoS.SettingsColorsHistogramChartPage_BAR_COLORS);

		item = "Color for bars with negative slacks";
		chart.addColor(group, "Fail", AppSettings.ColorKey.HISTOGRAM_FAIL, PAResourceQtoS.SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NEGATIVE_SLACKS);

		item = "Color for bars with non-negative slacks";
		chart.addColor(group, "Pass", AppSettings.ColorKey.HISTOGRAM_PASS, PAResourceQtoS.SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NON_NEGATIVE_SLACKS);

		item = "Selection overlay color on bars";
		chart.addColor(group, "Selection", AppSettings.ColorKey.HISTOGRAM_SELECTION, PAResourceQtoS.SettingsColorsHistogramChartPage_SELECTION_OVERLAY_COLOR_ON_BARS);

		// Called once, after every addColor and addGroup call on this chart has been made.
		chart.createModel();
	}

	@Override
	protected boolean isApplicable()
	{
		return true;
	}

	@Override
	protected void reset()
	{
	}

}
