package ui.profile.tables;

import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import ui.data.vitis.protobuf.Profile.DeviceMeasurementSample;
import ui.data.vitis.protobuf.Profile.DeviceMeasurementSampleData;
import ui.data.vitis.protobuf.Profile.MeasurementSample;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.frmwork.resource.HResource;
import ui.utils.table.ChartSeriesBase;

/**
 * Builds one toggle rate chart per device from measurement samples, keyed by Device.
 */
public class ToggleRateCharts {

	/**
	 * Group the toggle rate samples by Device
	 * 
	 * @param deviceSampleData       {@link DeviceMeasurementSampleData}
	 * @param measurementSamplesMap  Map containing Integer key and List of {@link MeasurementSample} value
	 * @param deviceFilter           filter used to skip devices
	 * @return map of devices to their toggle rate series
	 */
	public static Map<Device, ToggleRateSeries> groupToggleRateSamples(
			DeviceMeasurementSampleData deviceSampleData, Map<Integer, List<MeasurementSample>> measurementSamplesMap, String deviceFilter) {
		Map<Device, ToggleRateSeries> deviceToggleRateMap = new HashMap<>();
		for (DeviceMeasurementSample deviceSample : deviceSampleData.getEntriesList()) {
			Device device = deviceSample.getDevice();
			// Filtered devices are skipped before any sample lookup, so they never get a series.
			if (ProfileSampleReader.isOtherDevice(deviceFilter, device)) {
				continue;
			}
			boolean isToggled = false;
			// find the sample data for the device
			List<MeasurementSample> measurementSamples = measurementSamplesMap.get(deviceSample.getEntriesIndex());
			// A device whose entry index has no samples is left out rather than charted empty.
			if (measurementSamples == null) {
				continue;
			}
			// check if any of the measurement sample has toggle rate
			for (MeasurementSample measurementSample : measurementSamples) {
				// A single toggled sample is enough to chart the whole list, including samples
				// that are not toggled.
				if (ProfileMeasurementSamples.isToggled(measurementSample)) {
					isToggled = true;
					break;
				}
			}
			if (isToggled) {
				// If two entries carry equal Devices, the later series replaces the earlier one.
				deviceToggleRateMap.put(device, new ToggleRateSeries(measurementSamples));

			}
		}
		return deviceToggleRateMap;
	}

	/**
	 * add the toggle rate charts to deviceChartsMap
	 * 
	 * @param deviceChartsMap        Map of devices to their charts
	 * @param profileSummary         {@link ProfileSummary} containing the toggle rate sample data
	 * @param clickListener          {@link ProfileActionListener}
	 * @param samplesMap             measurement samples by entry index
	 * @param deviceFilter           filter used to skip devices
	 * @return the merged x range of all charts, or null if there are no samples
	 */
	public static NumericRange addToggleRateCharts(Map<Device, List<ProfileChart>> deviceChartsMap,
			ProfileSummary profileSummary, ProfileActionListener clickListener,
			Map<Integer, List<MeasurementSample>> samplesMap, String deviceFilter) {
		// Null means no chart was added; it is also returned when samples exist but no device is
		// toggled.
		if (samplesMap.isEmpty()) {
			return null;
		}
		
		// group the toggle rate samples by Device Key
		DeviceMeasurementSampleData measurementSampleData = profileSummary.getDeviceMeasurementSampleData();
		Map<Device, ToggleRateSeries> toggleRateSamples = groupToggleRateSamples(measurementSampleData, samplesMap, deviceFilter);
		NumericRange xRange = null;
		for (Entry<Device, ToggleRateSeries> entry : toggleRateSamples.entrySet()) {
			Device device = entry.getKey();
			ProfileChart chart = new ProfileChart(false, clickListener);
			chart.setName("Device " + entry.getKey().getName());
			chart.setPannable(true);
			chart.setPageSize(225);
			NumericRange yRange = null;

			ToggleRateSeries samples = entry.getValue();
			// merge the two numeric range
			xRange = NumericRange.union(new NumericRange(samples.getXRange().minimum(), samples.getXRange().maximum()), xRange);
			NumericRange dataYRange = new NumericRange(samples.getYRange().minimum(), samples.getYRange().maximum());
			// create an axis with title
			chart.setYAxisWithSnapshot(ProfileChart.createAxis(NumericRange.union(dataYRange, yRange), "Toggle rate (%)"));
			ChartStyle style = new ChartStyle(samples.color, false, true, false);
			style.setLineWidth(2);
			chart.addModel(samples, style);
			
			// Charts already registered for the device are kept, and the toggle rate chart is
			// appended after them.
			List<ProfileChart> profileCharts = deviceChartsMap.get(device);
			if (profileCharts == null) {
				profileCharts = new ArrayList<>();
			}
			profileCharts.add(chart);
			// Needed when a new list was created; for an existing list it stores the same list
			// again.
			deviceChartsMap.put(device, profileCharts);
		}
		return xRange;		
	}

	/**
	 * Toggle rate series data model for charting.
	 */
	private static class ToggleRateSeries extends ChartSeriesBase {
		/**
		 * Every series uses the first dark palette color.
		 */
		Color color = ProfileChartUtils.darkPalette.get(0);
		ToggleRateSeries(List<MeasurementSample> samples) {
			super("Toggle Rate", (HResource)null);
			for (MeasurementSample sample : samples) {
				// Each point is (global time, toggle rate), narrowed to float.
				addPoint((float) (sample.getGlobalTime()), (float) sample.getToggleRate());
			}
		}
	}
}
