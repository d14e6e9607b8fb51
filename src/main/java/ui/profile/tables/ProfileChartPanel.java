/*
 * Chart panel that shows power, temperature, fan speed and toggle-rate charts for the devices in a
 * profile summary. buildSampleMaps loads the raw samples for each kind into maps keyed by entry
 * index. buildModels then builds the kind checkboxes once and starts the rail and sensor
 * selections. It hands the maps to a builder for each kind; the builders fill one shared
 * per-device chart map and report their time ranges. Checkbox callbacks change powerSelection or
 * temperatureSelection and call refreshCharts, which rebuilds the charts from the current
 * selections.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.utils.swing.checkbox.ResourceCheckBox;

class ProfileChartPanel extends ChartPanelBase
{

	public ProfileChartPanel( Profile.ProfileSummary a_summary, String a_name, String a_visibleChartsPreferenceKey )
	{
		super( a_summary, ProfileTypes.ReportSection.NONE, a_name, a_visibleChartsPreferenceKey );
	}

	/**
	 * True if the summary has samples of at least one of the four kinds that this panel can chart.
	 */
	public static boolean hasAnyData( Profile.ProfileSummary a_summary )
	{
		return PowerRailUtils.hasPowerData( a_summary ) || ProfileTempSamples.hasTempSamples( a_summary ) ||
				FanSpeedUtils.hasFanSpeedSamples( a_summary ) || ProfileMeasurementSamples.hasMeasurementData( a_summary );
	}

	/**
	 * Decides whether a chart kind gets a checkbox at all. A kind with no data in the summary is
	 * never offered.
	 */
	private boolean isAvailable( ChartKind a_kind )
	{
		Profile.ProfileSummary summary = getSummary();
		switch ( a_kind )
		{
		case POWER:
			return PowerRailUtils.hasPowerData( summary );
		case TEMPERATURE:
			return ProfileTempSamples.hasTempSamples( summary );
		case FAN_SPEED:
			return FanSpeedUtils.hasFanSpeedSamples( summary );
		case TOGGLE_RATE:
			return ProfileMeasurementSamples.hasMeasurementData( summary );
		}
		return false;
	}

	/**
	 * Fills the four sample maps from sampleSource, working through each chart kind in turn. Each
	 * map is replaced with a new one, so running this again discards anything loaded earlier.
	 */
	@Override
	protected void buildSampleMaps()
	{
		Profile.ProfileSummary summary = getSummary();

		for ( ChartKind type : ChartKind.values() )
		{
			// Each kind starts a new index list, so the indices of one kind are never loaded into
			// another kind's map.
			List<Integer> indices = new ArrayList<Integer>();
			switch ( type )
			{
			case POWER:
			{
				powerSamplesByIndex = new HashMap<Integer, List<Profile.PowerSample>>();
				if ( summary.hasDevicePowerSampleData() && summary.getDevicePowerSampleData().getEntriesCount() > 0 )
				{
					for ( Profile.DevicePowerSample powerSample : summary.getDevicePowerSampleData().getEntriesList() )
					{
						if ( ProfileSampleUtils.isExcluded( appYamlKey, powerSample.getDevice() ) )
						{
							continue;
						}
						for ( Profile.RailPowerSample railPower : powerSample.getEntriesList() )
						{
							int entryIndex = railPower.getEntriesIndex();
							// Indices of zero or below are not loaded, so entries that carry them
							// never get samples and are later left out of the charts.
							if ( entryIndex > 0 )
							{
								indices.add( entryIndex );
							}
						}
					}
				}
				// The indices are sorted and loaded in a single batch call, not one call per
				// entry.
				Collections.sort( indices );
				Map<Integer, Profile.ProfileSampleData> resultMap = ProfileSampleUtils.loadSampleData( sampleSource, indices );
				for ( int index : indices )
				{
					// An index is kept only if the load returned it and the result holds samples
					// of the matching kind. Anything else is dropped without notice.
					if ( resultMap.containsKey( index ) )
					{
						Profile.ProfileSampleData rails = resultMap.get( index );
						if ( rails.hasPowerSamples() )
						{
							powerSamplesByIndex.put( index, rails.getPowerSamples().getEntriesList() );
						}
					}
				}
			}
				break;
			case TEMPERATURE:
			{
				tempSamplesByIndex = new HashMap<Integer, List<Profile.TempSample>>();
				if ( summary.hasDeviceTempSampleData() && summary.getDeviceTempSampleData().getEntriesCount() > 0 )
				{
					Profile.DeviceTempSampleData tempSampleData = summary.getDeviceTempSampleData();
					for ( Profile.DeviceTempSample tempSamples : tempSampleData.getEntriesList() )
					{
						if ( ProfileSampleUtils.isExcluded( appYamlKey, tempSamples.getDevice() ) )
						{
							continue;
						}
						for ( Profile.SensorTempSample tempSample : tempSamples.getEntriesList() )
						{
							int entryIndex = tempSample.getEntriesIndex();
							if ( entryIndex > 0 )
							{
								indices.add( entryIndex );
							}
						}
					}
				}

				Collections.sort( indices );
				Map<Integer, Profile.ProfileSampleData> resultMap = ProfileSampleUtils.loadSampleData( sampleSource, indices );
				for ( int index : indices )
				{
					if ( resultMap.containsKey( index ) )
					{
						Profile.ProfileSampleData tempSamples = resultMap.get( index );
						if ( tempSamples.hasTempSamples() )
						{
							tempSamplesByIndex.put( index, tempSamples.getTempSamples().getEntriesList() );
						}
					}
				}
			}
				break;
			case FAN_SPEED:
			{
				fanSamplesByIndex = new HashMap<Integer, List<Profile.FanSpeedSample>>();
				if ( summary.hasDeviceFanSpeedSampleData() &&
						summary.getDeviceFanSpeedSampleData().getEntriesCount() > 0 )
				{
					Profile.DeviceFanSpeedSampleData fanSpeedSampleData = summary.getDeviceFanSpeedSampleData();
					for ( Profile.DeviceFanSpeedSample fanSamples : fanSpeedSampleData.getEntriesList() )
					{
						if ( ProfileSampleUtils.isExcluded( appYamlKey, fanSamples.getDevice() ) )
						{
							continue;
						}
						// Unlike power and temperature, fan speed and toggle rate have one entry
						// index per device, not one per rail or sensor.
						int entryIndex = fanSamples.getEntriesIndex();
						if ( entryIndex > 0 )
						{
							indices.add( entryIndex );
						}
					}
				}

				Collections.sort( indices );
				Map<Integer, Profile.ProfileSampleData> resultMap = ProfileSampleUtils.loadSampleData( sampleSource, indices );
				for ( int index : indices )
				{
					if ( resultMap.containsKey( index ) )
					{
						Profile.ProfileSampleData fans = resultMap.get( index );
						if ( fans.hasFanSpeedSamples() )
						{
							fanSamplesByIndex.put( index, fans.getFanSpeedSamples().getEntriesList() );
						}
					}
				}
				break;
			}
			case TOGGLE_RATE:
			{
				toggleSamplesByIndex = new HashMap<Integer, List<Profile.MeasurementSample>>();
				if ( summary.hasDeviceMeasurementSampleData() &&
						summary.getDeviceMeasurementSampleData().getEntriesCount() > 0 )
				{
					Profile.DeviceMeasurementSampleData measurementData =
							summary.getDeviceMeasurementSampleData();
					for ( Profile.DeviceMeasurementSample measurementSample : measurementData.getEntriesList() )
					{
						if ( ProfileSampleUtils.isExcluded( appYamlKey, measurementSample.getDevice() ) )
						{
							continue;
						}
						int index = measurementSample.getEntriesIndex();
						if ( index > 0 )
						{
							indices.add( index );
						}
					}
				}

				Collections.sort( indices );
				Map<Integer, Profile.ProfileSampleData> resultMap = ProfileSampleUtils.loadSampleData( sampleSource, indices );
				for ( int index : indices )
				{
					if ( resultMap.containsKey( index ) )
					{
						Profile.ProfileSampleData rails = resultMap.get( index );
						if ( rails.hasMeasurementSamples() )
						{
							toggleSamplesByIndex.put( index, rails.getMeasurementSamples().getEntriesList() );
						}
					}
				}
			}
				break;
			}
		}
	}

	/**
	 * Uses the time unit of the first sample kind that reports a non-empty one, checking power,
	 * then temperature, then fan speed. For example, a power unit of "ms" gives "Time (ms)". If
	 * all three units are empty, the base class title is used.
	 */
	@Override
	protected String getTimeAxisTitle()
	{
		Profile.ProfileSummary summary = (Profile.ProfileSummary)profileData;

		String timeUnitString = PowerRailUtils.getTimestampUnit( summary );

		// fall back to the temperature, then the fan speed timestamp unit
		if ( timeUnitString.isEmpty() )
		{
			timeUnitString = ProfileTempSamples.getTimestampUnit( summary );
			if ( timeUnitString.isEmpty() )
			{
				timeUnitString = FanSpeedUtils.getTimestampUnit( summary );
			}
		}

		return !timeUnitString.isEmpty() ? "Time (" + timeUnitString + ")" : super.getTimeAxisTitle();
	}

	/**
	 * Rebuilds every visible chart from the current selections and the loaded sample maps. It
	 * returns a new map that each builder appends to, and feeds each builder's time range to
	 * addXRange.
	 */
	@Override
	public Map<VitisObject.Device, List<ProfileChart>> buildModels()
	{
		// The selections must exist before the builders run, because the power and temperature
		// builders call contains on them.
		ensurePowerSelection();
		ensureTemperatureSelection();

		// The kind checkboxes must exist before the isSelected checks that follow, because those
		// checks only read them.
		buildToggles();

		HashMap<VitisObject.Device, List<ProfileChart>> chartsByDevice = new HashMap<VitisObject.Device, List<ProfileChart>>();

		Profile.ProfileSummary summary = (Profile.ProfileSummary)profileData;
		if ( isSelected( ChartKind.POWER ) )
		{
			addXRange( PowerChartBuilder.addPowerCharts( chartsByDevice, summary, this, powerSelection, powerSamplesByIndex, appYamlKey ) );
		}
		if ( isSelected( ChartKind.TEMPERATURE ) )
		{
			addXRange( TempChartBuilder.addTempCharts( chartsByDevice, summary, this, temperatureSelection, tempSamplesByIndex, appYamlKey ) );
		}
		if ( isSelected( ChartKind.FAN_SPEED ) )
		{
			addXRange( FanSpeedCharts.createFanSpeedRange( chartsByDevice, summary, this, fanSamplesByIndex, appYamlKey ) );
		}
		if ( isSelected( ChartKind.TOGGLE_RATE ) )
		{
			addXRange( ToggleRateCharts.addToggleRateCharts( chartsByDevice, summary, this, toggleSamplesByIndex, appYamlKey ) );
		}

		return chartsByDevice;
	}

	/**
	 * Finds a checkbox whose text equals the kind's display name and reports whether it is
	 * checked. A kind with no checkbox counts as not selected.
	 */
	private boolean isSelected( ChartKind a_kind )
	{
		String name = a_kind.getName();
		for ( ResourceCheckBox toggle : toggles )
		{
			if ( toggle.getText().equals( name ) && toggle.isSelected() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * While buildToggles is running, the base class legend is returned. Otherwise the chart-kind
	 * checkboxes are.
	 */
	@Override
	public List<ResourceCheckBox> getLegendItems()
	{
		if ( building )
		{
			return super.getLegendItems();
		}
		return toggles;
	}

	/**
	 * Creates the kind checkboxes only once. A non-empty list returns at once, so the user's
	 * choices survive later rebuilds.
	 */
	private void buildToggles()
	{
		if ( toggles == null )
		{
			toggles = new ArrayList<ResourceCheckBox>();
		}
		if ( !toggles.isEmpty() )
		{
			return;
		}
		// The building flag makes ToggleAction ignore events and makes getLegendItems fall back to
		// the base legend until creation is done.
		building = true;

		int selectedToggles = 0;
		for ( ChartKind chart : ChartKind.values() )
		{
			if ( isAvailable( chart ) )
			{
				selectedToggles++;
				ToggleAction action = new ToggleAction( chart.getName() );
				ResourceCheckBox toggle = new ResourceCheckBox( action, null );
				// Every available kind starts checked except toggle rate, which starts unchecked.
				toggle.setSelected( !(chart.equals( ChartKind.TOGGLE_RATE )) );

				toggles.add( toggle );
			}
		}

		building = false;
	}

	/**
	 * On first use, every sampled sensor name in the summary is selected. Later calls keep the
	 * user's current selection.
	 */
	private void ensureTemperatureSelection()
	{
		if ( temperatureSelection == null )
		{
			temperatureSelection = TempChartBuilder.collectSensorNames( getSummary() );
		}
	}

	private Profile.ProfileSummary getSummary()
	{
		return (Profile.ProfileSummary)profileData;
	}

	/**
	 * Called when the user clicks a sensor checkbox. An unselected name is added, a selected one
	 * is removed, and the charts are then refreshed.
	 */
	public void toggleTemperatureSensor( String a_sensorName )
	{
		if ( temperatureSelection.contains( a_sensorName ) )
		{
			List<ResourceCheckBox> sensors = TempChartBuilder.getToggles( togglesByTitle );
			// Removing the last selected sensor is refused. For example, with selection {A},
			// unchecking A leaves the selection as {A}, re-checks the box and skips the refresh.
			// With {A, B}, A is removed as usual.
			if ( sensors != null && temperatureSelection.size() == 1 )
			{
				for ( ResourceCheckBox toggle : sensors )
				{
					if ( toggle.getText().equals( a_sensorName ) )
					{
						// use runnable and invoke later so that we show the dialog AFTER the toggle of the checkbox
						Runnable runnable = () ->{ forceSelected( toggle );
						};
						// The re-check is queued with invokeLater, so it runs after the current
						// click has finished changing the checkbox.
						SwingUtilities.invokeLater( runnable );
						return;
					}
				}
			}
			// This point is also reached for the last sensor when no sensor checkboxes are stored
			// or none has matching text, so the selection can end up empty.
			temperatureSelection.remove( a_sensorName );
		}
		else
		{
			temperatureSelection.add( a_sensorName );
		}
		refreshCharts();
	}

	/**
	 * The initial rail selection comes from powerSamplesByIndex, so it reflects whatever
	 * buildSampleMaps loaded before the first buildModels call.
	 */
	private void ensurePowerSelection()
	{
		if ( powerSelection == null )
		{
			powerSelection = PowerRailUtils.getActiveRailNames( getSummary(), powerSamplesByIndex );
		}
	}

	/**
	 * Same add, remove and refresh logic as toggleTemperatureSensor, but for rail names in
	 * powerSelection. Unchecking the only selected rail is refused, and the box is re-checked
	 * after the event.
	 */
	public void togglePowerRail( String a_railName )
	{
		if ( powerSelection.contains( a_railName ) )
		{
			List<ResourceCheckBox> rails = PowerChartBuilder.getToggles( togglesByTitle );
			if ( rails != null && powerSelection.size() == 1 )
			{
				for ( ResourceCheckBox toggle : rails )
				{
					if ( toggle.getText().equals( a_railName ) )
					{
						// use runnable and invoke later so that we show the dialog AFTER the toggle of the checkbox
						Runnable runnable = () ->{ forceSelected( toggle );
						};
						SwingUtilities.invokeLater( runnable );
						return;
					}
				}
			}
			powerSelection.remove( a_railName );
		}
		else
		{
			powerSelection.add( a_railName );
		}
		refreshCharts();
	}

	private void forceSelected( ResourceCheckBox a_toggle )
	{
		// Re-checks the box the user just cleared, so the box agrees with the unchanged selection.
		a_toggle.setSelected( true );

		AppContext mainAppForm = null;
		mainAppForm.showMessage( "Chart must display at least one entry", "Remove from Chart" );
	}

	/**
	 * Action for a chart-kind checkbox. Its NAME, the kind's display name, becomes the checkbox
	 * text that isSelected matches.
	 */
	private class ToggleAction extends AbstractAction
	{
		String label;

		public ToggleAction( String a_label )
		{
			label = a_label;
			String LongDescription = "Toggle AI Engine Counter chart on/off";
			putValue( Action.NAME, a_label );
			putValue( Action.SHORT_DESCRIPTION, "Toggle chart on/off" );
			putValue( Action.LONG_DESCRIPTION, "Toggle chart on/off" );
		}

		@Override
		public void actionPerformed( ActionEvent evt )
		{
			// Events that arrive while buildToggles is creating checkboxes do not trigger a
			// redraw.
			if ( building )
			{
				return;
			}
			refreshCharts();
		}
	}

	/**
	 * The four chart kinds, in the order used for loading samples and creating checkboxes. The
	 * display name is also the checkbox label.
	 */
	private enum ChartKind
	{
		POWER( "Power" ),
		TEMPERATURE( "Temperature" ),
		FAN_SPEED( "Fan speed" ),
		TOGGLE_RATE( "Toggle rate" );

		private String m_name;

		/**
		 * Enum.valueOf expects the constant name, such as "POWER". A display name such as "Power"
		 * throws IllegalArgumentException.
		 */
		public static ChartKind fromName( String a_value )
		{
			return Enum.valueOf( ChartKind.class, a_value );
		}

		ChartKind( String a_name )
		{
			m_name = a_name;
		}

		public String getName()
		{
			return m_name;
		}
	}

	/**
	 * True only while buildToggles is creating the kind checkboxes.
	 */
	private boolean building = false;
	/**
	 * Chart-kind checkboxes. This is null until the first buildModels call, and after that it is
	 * filled only once.
	 */
	private List<ResourceCheckBox> toggles;

	/**
	 * Names of the sensors, and below that the rails, currently plotted. Each is null until the
	 * first buildModels call and then keeps its changes across redraws.
	 */
	private Set<String> temperatureSelection;
	/**
	 * Sample lists keyed by entry index, refilled by buildSampleMaps and read by the chart
	 * builders.
	 */
	private Map<Integer, List<Profile.PowerSample>> powerSamplesByIndex;
	private Set<String> powerSelection;
	private Map<Integer, List<Profile.TempSample>> tempSamplesByIndex;
	private Map<Integer, List<Profile.FanSpeedSample>> fanSamplesByIndex;
	private Map<Integer, List<Profile.MeasurementSample>> toggleSamplesByIndex;

}
