/*
 * Builds the settings page for clock interaction chart colors, where each color is edited through
 * a BusInterfaceEditor chart rather than a table. buildContent first creates the chart and
 * registers its color items, then buildPanel places the shared header above the chart in
 * contentPanel. Every item is bound to an AppSettings.ColorKey in the page's color scheme. Changes
 * are shown by repainting the chart in updateTable.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.clusterconfig.BusInterfaceEditor;
import ui.dlg.clusterconfig.ColorGroup;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceQtoS;

public class ClockInteractionColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Clock Interaction Chart";
	/**
	 * Set by createChart during buildContent and null before that, which updateTable checks for.
	 */
	private BusInterfaceEditor chart;

	public ClockInteractionColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		// The chart has to exist before buildPanel, because buildPanel adds getChart() to the
		// layout; swapping these calls would hand a null chart to the panel.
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
		return "Specify colors for clock interaction chart.";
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
		// Only the wrapper panel is rebuilt here. The existing chart and its registered items are
		// reused, and there are no table columns to resize.
		buildPanel();
		reload();
	}

	@Override
	public void updateTable()
	{
		if(chart != null)
		{
			// There is no table model event to fire on this page, so a repaint of the chart is the
			// whole update.
			chart.repaint();
		}
	}

	/**
	 * Creates the color chart and fills it with the color items.
	 */
	protected void createChart()
	{
		// The chart receives this page and the shared color scheme. Each call replaces any earlier
		// chart and registers the full item list again.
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
		// Grid

		String item = "Grid color";
		// The three ungrouped items come first: grid, axis and axis tick. Each one is labelled
		// with the name of its own ColorKey.
		chart.addColor(AppSettings.ColorKey.CLOCK_INTERACTION_GRID.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_GRID, PAResourceQtoS.SettingsColorsClockInteractionChartPage_GRID_COLOR);

		// Axis

		item = "Axis color";
		chart.addColor(AppSettings.ColorKey.CLOCK_INTERACTION_AXIS.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_AXIS, PAResourceQtoS.SettingsColorsClockInteractionChartPage_AXIS_COLOR);

		// Axis Tick

		item = "Axis tick color";
		chart.addColor(AppSettings.ColorKey.CLOCK_INTERACTION_TICK.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_TICK, PAResourceQtoS.SettingsColorsClockInteractionChartPage_AXIS_TICK_COLOR);

		// Clock Pair Colors

		ColorGroup group = chart.addGroup("Clock Pair Colors", PAResourceQtoS.SettingsColorsClockInteractionChartPage_CLOCK_PAIR_COLORS);

		item = "Color when there are no logical paths from source clock to destination clock";
		// One pair state per call: no logical path, then all paths ignored, then partly ignored
		// paths for synchronous and asynchronous clocks.
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_NO_PATH.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_NO_PATH, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS);

		item = "Color when all paths from source clock to destination clock are ignored";
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_USER_IGNORED_PATHS.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_USER_IGNORED_PATHS, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK);

		item = "Color when source/destination clocks have synchronous relationship and are safely timed together but some paths are ignored";
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS);

		item = "Color when source/destination clocks have asynchronous relationship and some paths are ignored";
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);

		item = "Color when source/destination clocks have synchronous relationship and are safely timed together";
		// Fully timed pairs follow, first synchronous and then asynchronous, and after them pairs
		// covered by datapath-only constraints.
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_TIMED.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_TIMED, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_SYNCHRONOUS);

		item = "Color when source/destination clocks have asynchronous relationship";
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_TIMED_UNSAFE.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_TIMED_UNSAFE, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS);

		item = "Color when source/destination clocks are covered by Max Delay Datapath Only and optionally False Path constraints";
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_ARE);

		item = "Selection overlay color on interacting clock pairs";
		// The selection overlay is the last member of the group.
		chart.addColor(group, AppSettings.ColorKey.CLOCK_INTERACTION_SELECTION.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_SELECTION, PAResourceQtoS.SettingsColorsClockInteractionChartPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING);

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
