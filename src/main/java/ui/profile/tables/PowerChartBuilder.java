/*
 * Turns a profile summary's per-device power-rail samples into one power chart per device, with a
 * checkbox per shown rail. The data goes through two steps. buildPowerSeries filters the devices
 * and rails and builds the point series. addPowerCharts wraps those series in ProfileChart objects
 * and appends them to the caller's per-device chart map. Rail checkboxes carry a
 * PowerRailToggleAction that calls back into ProfileChartPanel.togglePowerRail. getToggles finds
 * those checkboxes again under the shared PowerRailUtils.railsTitle key.
 */
package ui.profile.tables;

import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.profile.resources.strings.LogReportStrings;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frmwork.resource.HResource;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.chart.ChartSeriesModel;

class PowerChartBuilder
{

	/**
	 * Builds a map from device to its sorted rail series. It reads the samples already loaded into
	 * powerSamplesByIndex, keyed by each rail's entry index, and skips any device that isExcluded
	 * marks for appYamlKey. A device whose rails all get filtered out gets no entry in the result.
	 */
	private static Map<VitisObject.Device, List<PowerRailSeries>> buildPowerSeries( Profile.DevicePowerSampleData powerSampleData,
			Map<Integer, List<Profile.PowerSample>> powerSamplesByIndex, String appYamlKey )
	{
		Map<VitisObject.Device, List<PowerRailSeries>> chartModels = new HashMap<VitisObject.Device, List<PowerRailSeries>>();

		// The first pass gathers rail names from every included device before any series is built,
		// so the colour map covers the whole set at once.
		Set<String> allRails = new HashSet<String>();
		for ( Profile.DevicePowerSample devicePower : powerSampleData.getEntriesList() )
		{
			if ( ProfileSampleUtils.isExcluded( appYamlKey, devicePower.getDevice() ) )
			{
				continue;
			}
			for ( Profile.RailPowerSample rail : devicePower.getEntriesList() )
			{
				allRails.add( rail.getRailName() );
			}
		}

		// Colours are keyed by rail name, not by device. A rail name that two devices share
		// therefore gets the same colour on both charts.
		Map<String, Color> colorsByPort = ProfileChartUtils.buildPortColors( allRails, true );
		for ( Profile.DevicePowerSample devicePower : powerSampleData.getEntriesList() )
		{
			VitisObject.Device device = devicePower.getDevice();
			if ( ProfileSampleUtils.isExcluded( appYamlKey, device ) )
			{
				continue;
			}
			List<PowerRailSeries> powerSeriesList = new ArrayList<PowerRailSeries>( devicePower.getEntriesCount() );
			for ( Profile.RailPowerSample rail : devicePower.getEntriesList() )
			{
				// A rail becomes a series only if it is active, its index has loaded samples, and
				// at least one sample passes hasPositiveValue. A null lookup means buildSampleMaps
				// stored nothing for that index.
				if ( PowerRailUtils.isActiveRail( rail ) )
				{
					List<Profile.PowerSample> samples = powerSamplesByIndex.get( rail.getEntriesIndex() );
					if ( samples != null && PowerRailUtils.hasPositiveValue( samples ) )
					{
						String railName = rail.getRailName();
						powerSeriesList.add( new PowerRailSeries( rail, samples, railResource( railName ),
								colorsByPort.get( railName ) ) );
					}
				}
			}
			// Series are ordered by ChartSeriesModel's natural ordering, which sets the order of
			// series and checkboxes on the chart.
			Collections.sort( powerSeriesList );
			if ( !powerSeriesList.isEmpty() )
			{
				chartModels.put( device, powerSeriesList );
			}
		}

		return chartModels;
	}

	/**
	 * Appends one power chart per device to chartsByDevice and returns the union of all series'
	 * time ranges across every device. It returns null when no samples were loaded, and also when
	 * no device yields a series. Only rails whose names are in railSelection are plotted.
	 */
	static NumericRange addPowerCharts( Map<VitisObject.Device, List<ProfileChart>> chartsByDevice, Profile.ProfileSummary summary,
			ProfileActionListener listener, Set<String> railSelection, Map<Integer, List<Profile.PowerSample>> samplesByIndex,
			String appYamlKey )
	{
		if ( samplesByIndex.isEmpty() )
		{
			return null;
		}
		Profile.DevicePowerSampleData powerSampleData = summary.getDevicePowerSampleData();
		Map<VitisObject.Device, List<PowerRailSeries>> chartPowerModels = buildPowerSeries( powerSampleData, samplesByIndex, appYamlKey );

		// The panel stays null when the listener is not a ProfileChartPanel, and the rail
		// checkboxes then do nothing when clicked.
		ProfileChartPanel panel = null;
		if ( listener instanceof ProfileChartPanel )
		{
			panel = (ProfileChartPanel)listener;
		}
		// The x range is shared across all devices, so the returned range spans every power chart.
		// The y range is reset for each device.
		NumericRange xAxisValues = null;
		for ( Map.Entry<VitisObject.Device, List<PowerRailSeries>> entry : chartPowerModels.entrySet() )
		{
			VitisObject.Device device = entry.getKey();
			ProfileChart chart = new ProfileChart( false, listener );
			chart.setName( "Device " + entry.getKey().getName() );
			chart.setPannable( true );
			chart.setPageSize( 250 );

			NumericRange yAxisValues = null;
			for ( PowerRailSeries railSeries : entry.getValue() )
			{
				xAxisValues = NumericRange.union( new NumericRange( railSeries.getXRange().minimum(),
						railSeries.getXRange().maximum() ), xAxisValues );
				yAxisValues = NumericRange.union( new NumericRange( railSeries.getYRange().minimum(),
						railSeries.getYRange().maximum() ), yAxisValues );
			}
			// The y axis fits the min and max over all of the device's series, including rails
			// that are not selected. The axis therefore stays fixed as rails are toggled.
			chart.setYAxisWithSnapshot( ProfileChart.createYAxis( yAxisValues, "Power (W)" ) );

			List<ResourceCheckBox> toggles = new ArrayList<ResourceCheckBox>();
			for ( PowerRailSeries railSeries : entry.getValue() )
			{
				String name = railSeries.getName();
				boolean powerSelected = railSelection.contains( name );
				// Both a series and a checkbox are created only for selected rails, so every
				// checkbox made here starts checked.
				if ( powerSelected )
				{
					ChartStyle chartStyle = new ChartStyle( railSeries.color, false, true, false );
					chartStyle.setLineWidth( 2 );
					chart.addModel( railSeries, chartStyle );
					Action action = new PowerRailToggleAction( name, panel );
					ResourceCheckBox resourceCheckBox = new ResourceCheckBox( action, null );
					resourceCheckBox.setSelected( powerSelected );
					toggles.add( resourceCheckBox );
				}
			}
			// The checkboxes are handed to the chart under railsTitle, the same key that
			// getToggles later uses to look them up.
			chart.setSeriesData( new Pair2<String, List<ResourceCheckBox>>( PowerRailUtils.railsTitle, toggles ) );

			// Power charts are added first in buildModels, so they come before the other chart
			// kinds in each device's list.
			List<ProfileChart> charts = chartsByDevice.get( device );
			if ( charts == null )
			{
				charts = new ArrayList<ProfileChart>();
			}
			charts.add( chart );
			chartsByDevice.put( device, charts );

		}

		return xAxisValues;
	}

	/**
	 * Chart series for a single rail. It is named after the rail and carries the icon resource and
	 * colour chosen for it.
	 */
	private static class PowerRailSeries extends ChartSeriesModel
	{
		Color color;
		/**
		 * Adds one point per sample, in list order, with the timestamp as x and the power value as
		 * y.
		 */
		PowerRailSeries( Profile.RailPowerSample a_rail, List<Profile.PowerSample> a_powerList,
				HResource a_img, Color a_color )
		{
			super( a_rail.getRailName(), a_img );
			color = a_color;
			boolean positive = false;
			for ( Profile.PowerSample sample : a_powerList )
			{
				addPoint( sample.getTimestampNew(), sample.getValueNew() );
				if ( sample.getValueNew() > 0 )
					positive = true;
			}
			positive = positive;
		}
	}

	/**
	 * Checkbox action for a rail. Its NAME is the rail name, and the panel matches the checkbox
	 * text against that name.
	 */
	private static class PowerRailToggleAction extends AbstractAction
	{
		String railName;
		ProfileChartPanel chartPanel;
		public PowerRailToggleAction( String a_railName, ProfileChartPanel a_chartPanel )
		{
			railName = a_railName;
			chartPanel = a_chartPanel;
			String LongDescription = "Toggle power rail on/off";
			putValue( Action.NAME, a_railName );
			putValue( Action.SHORT_DESCRIPTION, "Toggle power rail on/off" );
			putValue( Action.LONG_DESCRIPTION, "Toggle power rail on/off" );
		}

		/**
		 * Passes the rail name to the panel, which adds it to or removes it from the selection and
		 * redraws.
		 */
		@Override
		public void actionPerformed( ActionEvent evt )
		{
			if ( chartPanel != null )
				chartPanel.togglePowerRail( railName );
		}
	}

	/**
	 * Picks an icon or description resource by checking for substrings in the lowercased rail
	 * name, in order: "aux", then "int", then "pcie" or "pex". The first match wins. For example,
	 * "VCCINT" lowercases to "vccint" and matches "int", while a name with none of these
	 * substrings returns null.
	 */
	public static HResource railResource( String a_railName )
	{
		LogReportStrings fmt = null;
		a_railName = a_railName.toLowerCase();

		if ( a_railName.contains( "aux" ) )
		{
			String TXT = "VCC AUX is auxiliary power that is supplied to the card and is used to power the satellite controller";
			fmt = LogReportStrings.ProfileDevicePowerChartUtils_VCC_AUX_AUXILIARY_POWER_THAT_SUPPLIED;
		}
		else if ( a_railName.contains( "int" ) )
		{
			String TXT = "VCCINT is the main power rail for the FPGA, which supplies power for the logic in the device";
			fmt = LogReportStrings.ProfileDevicePowerChartUtils_VCCINT_MAIN_POWER_RAIL;
		}
		else if ( a_railName.contains( "pcie" ) || a_railName.contains( "pex" ) )
		{
			String TXT = "PEX is the 12VPEX which is the 12V power from the PCIe slot";
			fmt = LogReportStrings.ProfileDevicePowerChartUtils_PEX_12VPEX_WHICH_12V_POWER;
		}
		return fmt;
	}

	/**
	 * Returns the rail checkboxes stored under railsTitle, or null if none are stored under that
	 * key.
	 */
	public static List<ResourceCheckBox> getToggles( Map<String, List<ResourceCheckBox>> a_toggles )
	{
		return a_toggles.get( PowerRailUtils.railsTitle );
	}
}
