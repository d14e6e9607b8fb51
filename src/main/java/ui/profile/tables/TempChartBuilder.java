/*
 * Turns a profile summary's per-device temperature-sensor samples into one temperature chart per
 * device, with a checkbox per sensor. buildTempSeries filters sensors and builds the point series.
 * addTempCharts wraps those series in ProfileChart objects and appends them to the caller's
 * per-device chart map. Sensor checkboxes call ProfileChartPanel.toggleTemperatureSensor.
 * collectSensorNames supplies the initial selection, and getToggles finds the checkboxes under
 * sensorsTitle.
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

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.chart.ChartSeriesModel;

public class TempChartBuilder
{

	/**
	 * Builds a map from device to its sorted sensor series, using samples already loaded by entry
	 * index and skipping excluded devices. A device left with no usable sensor gets no entry.
	 */
	private static Map<VitisObject.Device, List<TempSensorSeries>> buildTempSeries(
			Profile.DeviceTempSampleData a_tempSampleData, Map<Integer, List<Profile.TempSample>> a_tempSamplesByIndex,
			String a_appYamlKey )
	{
		Map<VitisObject.Device, List<TempSensorSeries>> chartModels = new HashMap<VitisObject.Device, List<TempSensorSeries>>();

		Set<String> allSensors = new HashSet<String>();
		for ( Profile.DeviceTempSample deviceTempSample : a_tempSampleData.getEntriesList() )
		{
			if ( ProfileSampleUtils.isExcluded( a_appYamlKey, deviceTempSample.getDevice() ) )
			{
				continue;
			}
			for ( Profile.SensorTempSample sensorTemp : deviceTempSample.getEntriesList() )
			{
				// Only sampled sensors count toward the colour set, which is gathered from all
				// included devices so that a sensor name gets one colour on every chart.
				if ( ProfileTempSamples.isSampled( sensorTemp ) )
					allSensors.add( sensorTemp.getName() );
			}
		}
		Map<String, Color> colorsByPort = ProfileChartUtils.buildPortColors( allSensors, true );

		for ( Profile.DeviceTempSample deviceTempSample : a_tempSampleData.getEntriesList() )
		{
			VitisObject.Device device = deviceTempSample.getDevice();
			if ( ProfileSampleUtils.isExcluded( a_appYamlKey, device ) )
			{
				continue;
			}
			List<TempSensorSeries> tempSeriesList = new ArrayList<TempSensorSeries>( deviceTempSample.getEntriesCount() );
			for ( Profile.SensorTempSample temperatures : deviceTempSample.getEntriesList() )
			{
				if ( !ProfileTempSamples.isSampled( temperatures ) )
					continue;

				String sensorName = temperatures.getName();
				List<Profile.TempSample> samples = a_tempSamplesByIndex.get( temperatures.getEntriesIndex() );
				// A sensor is dropped if its index has no loaded samples or if hasNonZeroValue
				// rejects its samples.
				if ( samples == null || !ProfileTempSamples.hasNonZeroValue( samples ) )
					continue;

				tempSeriesList.add( new TempSensorSeries( temperatures, samples, colorsByPort.get( sensorName ) ) );
			}
			// Sorting uses ChartSeriesModel's natural ordering, which sets the order of series and
			// checkboxes.
			Collections.sort( tempSeriesList );
			if ( !tempSeriesList.isEmpty() )
			{
				chartModels.put( device, tempSeriesList );
			}
		}

		return chartModels;
	}

	/**
	 * Appends one temperature chart per device to a_chartsByDevice and returns the union of all
	 * sensors' time ranges across devices. It returns null when the summary has no temperature
	 * samples or no device yields a series.
	 */
	public static NumericRange addTempCharts( Map<VitisObject.Device, List<ProfileChart>> a_chartsByDevice,
			Profile.ProfileSummary a_summary, ProfileActionListener a_listener,
			Set<String> a_temperatureSelection, Map<Integer, List<Profile.TempSample>> a_tempSamplesByIndex, String a_appYamlKey )
	{
		if ( !ProfileTempSamples.hasTempSamples( a_summary ) )
			return null;

		Profile.DeviceTempSampleData deviceTempSampleData = a_summary.getDeviceTempSampleData();
		Map<VitisObject.Device, List<TempSensorSeries>> chartTempModels = buildTempSeries( deviceTempSampleData,
				a_tempSamplesByIndex, a_appYamlKey );

		// With a listener that is not a ProfileChartPanel, the panel is null and the sensor
		// checkboxes do nothing when clicked.
		ProfileChartPanel panel = null;
		if ( a_listener instanceof ProfileChartPanel )
		{
			panel = (ProfileChartPanel)a_listener;
		}
		NumericRange xAxisValues = null;

		for ( Map.Entry<VitisObject.Device, List<TempSensorSeries>> entry : chartTempModels.entrySet() )
		{
			VitisObject.Device device = entry.getKey();
			ProfileChart chart = new ProfileChart( false, a_listener );
			chart.setName( "Device " + entry.getKey().getName() );
			chart.setPannable( true );
			chart.setPageSize( 250 );
			// The y range covers all of the device's sensors, selected or not, so the axis stays
			// fixed as sensors are toggled.
			NumericRange yAxisValues = null;
			for ( TempSensorSeries tempSeries : entry.getValue() )
			{
				xAxisValues = NumericRange.union( new NumericRange( tempSeries.getXRange().minimum(),
						tempSeries.getXRange().maximum() ), xAxisValues );
				yAxisValues = NumericRange.union( new NumericRange( tempSeries.getYRange().minimum(),
						tempSeries.getYRange().maximum() ), yAxisValues );
			}
			chart.setYAxisWithSnapshot( ProfileChart.createYAxis( yAxisValues, "Temperature (C)" ) );

			List<ResourceCheckBox> toggles = new ArrayList<ResourceCheckBox>();
			for ( TempSensorSeries tempSeries : entry.getValue() )
			{
				String name = tempSeries.getName();
				boolean temperatureSelected = a_temperatureSelection.contains( name );
				// Only selected sensors are plotted, but every sensor gets a checkbox. Its checked
				// state matches the selection, so a hidden sensor can be turned back on.
				if ( temperatureSelected )
				{
					ChartStyle chartStyle = new ChartStyle( tempSeries.color, false, true, false );
					chartStyle.setLineWidth( 2 );
					chart.addModel( tempSeries, chartStyle );
				}
				Action action = new TempSensorToggleAction( name, panel );
				ResourceCheckBox resourceCheckBox = new ResourceCheckBox( action, null );
				resourceCheckBox.setSelected( temperatureSelected );
				toggles.add( resourceCheckBox );
			}

			// The checkboxes are stored under sensorsTitle, the same key getToggles uses to find
			// them again.
			chart.setSeriesData( new Pair2<String, List<ResourceCheckBox>>( sensorsTitle, toggles ) );

			List<ProfileChart> charts = a_chartsByDevice.get( device );
			if ( charts == null )
			{
				charts = new ArrayList<ProfileChart>();
			}
			charts.add( chart );
			a_chartsByDevice.put( device, charts );

		}
		return xAxisValues;
	}

	/**
	 * Chart series for one sensor, named after the sensor and with no icon. It adds one point per
	 * sample in list order, with the timestamp as x and the temperature as y.
	 */
	private static class TempSensorSeries extends ChartSeriesModel
	{
		Color color;
		TempSensorSeries( Profile.SensorTempSample a_sensorSample, List<Profile.TempSample> a_tempList, Color a_color )
		{
			super( a_sensorSample.getName(), null );
			color = a_color;
			for ( Profile.TempSample sample : a_tempList )
			{
				addPoint( sample.getTimestampNew(), sample.getValueNew() );
			}
		}
	}

	/**
	 * Checkbox action for a sensor. Its NAME is the sensor name, and the panel matches the
	 * checkbox text against that name.
	 */
	private static class TempSensorToggleAction extends AbstractAction
	{
		String sensorName;
		ProfileChartPanel chartPanel;
		public TempSensorToggleAction( String a_sensorName, ProfileChartPanel a_chartPanel )
		{
			sensorName = a_sensorName;
			chartPanel = a_chartPanel;
			String LongDescription = "Toggle temperature sensor on/off";
			putValue( Action.NAME, a_sensorName );
			putValue( Action.SHORT_DESCRIPTION, "Toggle temperature sensor on/off" );
			putValue( Action.LONG_DESCRIPTION, "Toggle temperature sensor on/off" );
		}

		@Override
		public void actionPerformed( ActionEvent evt )
		{
			if ( chartPanel != null )
				chartPanel.toggleTemperatureSensor( sensorName );
		}
	}

	/**
	 * Gathers the names of every sampled sensor on every device. It does not apply the device
	 * exclusion and returns an empty set when the summary has no temperature samples.
	 */
	public static Set<String> collectSensorNames( Profile.ProfileSummary a_summary )
	{
		Set<String> sensorNames = new HashSet<String>();
		if ( !ProfileTempSamples.hasTempSamples( a_summary ) )
			return sensorNames;

		for ( Profile.DeviceTempSample devTemps : a_summary.getDeviceTempSampleData().getEntriesList() )
		{
			for ( Profile.SensorTempSample temps : devTemps.getEntriesList() )
			{
				if ( ProfileTempSamples.isSampled( temps ) )
					sensorNames.add( temps.getName() );
			}
		}

		return sensorNames;
	}

	/**
	 * Returns the sensor checkboxes stored under sensorsTitle, or null if none are stored under
	 * that key.
	 */
	public static List<ResourceCheckBox> getToggles( Map<String, List<ResourceCheckBox>> a_toggles )
	{
		return a_toggles.get( sensorsTitle );
	}

	/**
	 * The key that links this builder's checkboxes in the panel's checkbox map to the lookup in
	 * getToggles. Both sides read this same field.
	 */
	public static String sensorsTitle = "Temperature Sensors";
}
