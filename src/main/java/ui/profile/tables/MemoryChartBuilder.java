/*
 * Builds the memory-profiling time-series charts for one device from MemoryProfilingData entries
 * and their samples, which are looked up by entry index. buildCharts makes a bandwidth chart and a
 * latency chart for each matching entry, while buildSingleChannelCharts merges all single-channel
 * entries into one set. Both color element names with a shared map, create read and write series
 * per memory tag through createModels, and plot only the names in selectedNames. They add
 * checkboxes that call back into MemoryProfilingChartPanel.toggleElement. Each returns the union
 * of the x ranges of every series it built, or null when there is nothing to show.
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
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.AbstractAction;

import ui.data.vitis.protobuf.Profile.MemoryProfiling;
import ui.data.vitis.protobuf.Profile.MemoryProfilingData;
import ui.data.vitis.protobuf.Profile.MemoryProfilingSample;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.frmwork.resource.HResource;
import ui.profile.tables.MemoryProfilingUtils.MemoryMetric;
import ui.profile.tables.MemoryProfilingUtils.MemoryType;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.table.ResourceChartModel;

/**
 * Helper methods to build charts for Memory type data
 */
public class MemoryChartBuilder {
	
	public static NumericRange buildCharts(Device device, Map<Device, List<ProfileChart>> deviceCharts, 
			MemoryProfilingData memoryData, MemoryType type, ProfileActionListener listener,
			Set<String> selectedNames, Map<Integer, List<MemoryProfilingSample>> samplesByIndex) {
		
		// A null result tells the caller that no entry of this memory type exists.
		if (!MemoryProfilingUtils.containsType(memoryData, type)) {
			// no data to show
			return null;
		}
		
		if (type.equals(MemoryType.SINGLE_CHANNEL)) {
			// single channel memory charts are handled separately
			return buildSingleChannelCharts(device, deviceCharts, memoryData, type, listener, 
					selectedNames, samplesByIndex);
		}

		NumericRange xAxisRange = null;
		// Charts already stored for the device are kept, and the new ones are added after them.
		List<ProfileChart> charts = deviceCharts.get(device);
		MemoryProfilingChartPanel toggleHandler = null;
		// Only a MemoryProfilingChartPanel can receive toggle callbacks; for any other listener
		// the checkboxes act on nothing.
		if (listener instanceof MemoryProfilingChartPanel) {
			toggleHandler = (MemoryProfilingChartPanel) listener;
		}
		
		MemoryMetric[] metrics = { MemoryMetric.BANDWIDTH, MemoryMetric.LATENCY};
		if (charts == null) {
			charts = new ArrayList<>();
		}
			
		
		for (MemoryProfiling md : memoryData.getEntriesList()) {
			MemoryType ctype = MemoryProfilingUtils.typeOf(md);
			if (!ctype.equals(type)) {
				continue;
			}
			
			// The samples are found by the entry's index; an entry without samples produces no
			// charts.
			List<MemoryProfilingSample>samples = samplesByIndex.get(md.getEntriesIndex());
			if ((samples == null) || (samples.isEmpty())) {
				// no data/sample to create a chart with
				continue;
			}
			
			// now, assign color values
			List<String> allNames = sortedElementNames(samples);
			Map<String, Color> colorMap;
			
			// Exactly two names means a single memory tag, one read and one write label, so a
			// read/write color pair is used instead of a general palette.
			if (allNames.size() == 2) {
				colorMap = ProfileChartUtils.buildReadWriteColors(allNames);
			} else {
				colorMap = ProfileChartUtils.buildColorMap(allNames, true);
			}
			
			int numberOfEmptyCharts = 0;
			for (MemoryMetric metric : metrics) {
				// check if this chart has data at all
				if (!MemoryProfilingUtils.hasAnyMetric(samples, metric)) {
					numberOfEmptyCharts++;
				}
			}
			
			// the page size depends on how many metrics have no data
			int pageSize = (numberOfEmptyCharts > 0) ? (400 / numberOfEmptyCharts) : (300);
			// create one chart per metric that has data
			for (MemoryMetric metric : metrics) {
				if (!MemoryProfilingUtils.hasAnyMetric(samples, metric)) {
					// if no samples for this chart, skip
					continue;
				}

				List<MemoryChartModel> pscModels = createModels(samples, metric, colorMap);	
				ProfileChart chart = new ProfileChart(false, listener);
				chart.setName(md.getTitle());
				chart.setPannable(true);
				chart.setPageSize(pageSize);
				// find the global x, y ranges from the models
				NumericRange yAxisRange = null;
				String yAxisTitle = "";
				for (MemoryChartModel model : pscModels) {
					if (yAxisTitle.isEmpty()) {
						yAxisTitle = model.getAxisLabel();
					}
					NumericRange xRange = new NumericRange(model.getXRange().minimum(), model.getXRange().maximum());
					// xAxisRange grows across all entries and metrics of this call; union with the
					// starting null gives the first range.
					xAxisRange = NumericRange.union(xRange, xAxisRange);
					NumericRange yRange = new NumericRange(model.getYRange().minimum(), model.getYRange().maximum());
					yAxisRange = NumericRange.union(yRange, yAxisRange);	
				}
				chart.setYAxisWithSnapshot(ProfileChart.createYAxis(yAxisRange, yAxisTitle));
				
				List<ResourceCheckBox> checkboxes = new ArrayList<>();
				for (MemoryChartModel pscModel : pscModels) {					
					String psc_name = pscModel.getName();
					boolean selected = selectedNames.contains(psc_name);
					// A checkbox is made for every series, but only selected series are plotted,
					// drawn 2 pixels wide.
					if (selected) {
						ChartStyle style = new ChartStyle(pscModel.color, false, true, false);
						style.setLineWidth(2);
						chart.addModel(pscModel, style);							
					}
					ResourceCheckBox checkbox = new ResourceCheckBox(new ElementToggleAction(psc_name, toggleHandler), (HResource) null);
					checkbox.setSelected(selected);
					checkboxes.add(checkbox);
				}
				// Checkboxes are attached only to the bandwidth chart, and only when there are more
				// than two names.
				if (metric.equals(MemoryMetric.BANDWIDTH) && checkboxes.size() > 2) {
					chart.setSeriesData((new Pair2<>(MemoryProfilingUtils.memoryTagsTitle, checkboxes)));	
				}
				charts.add(chart);
			}
		}
		
		// The device entry is rewritten even when no charts were added.
		deviceCharts.put(device, charts);
		return xAxisRange;
	}
	

	/**
	 * Works like buildCharts, but the samples of all entries of this type are joined so that each
	 * metric gets a single chart.
	 */
	public static NumericRange buildSingleChannelCharts(Device device, Map<Device, List<ProfileChart>> deviceCharts, 
			MemoryProfilingData memoryData, MemoryType type, ProfileActionListener listener,
			Set<String> selectedNames, Map<Integer, List<MemoryProfilingSample>> samplesByIndex) {
		
		if (!MemoryProfilingUtils.containsType(memoryData, type)) {
			// no data to show
			return null;
		}

		NumericRange xAxisRange = null;
		List<ProfileChart> charts = deviceCharts.get(device);
		MemoryProfilingChartPanel toggleHandler = null;
		if (listener instanceof MemoryProfilingChartPanel) {
			toggleHandler = (MemoryProfilingChartPanel) listener;
		}
		
		MemoryMetric[] metrics = { MemoryMetric.BANDWIDTH, MemoryMetric.LATENCY};
		if (charts == null) {
			charts = new ArrayList<>();
		}
			
		// the samples of all matching MemoryProfiling entries go into a single chart
		String absoluteName = "";
		List<MemoryProfilingSample> allSamples = new ArrayList<>();
		
		for (MemoryProfiling md : memoryData.getEntriesList()) {
			MemoryType ctype = MemoryProfilingUtils.typeOf(md);
			if (!ctype.equals(type)) {
				continue;
			}
			
			if (absoluteName.isEmpty()) {
				absoluteName = md.getTitle();
			}
			md.getSubsection();

			List<MemoryProfilingSample>samples = samplesByIndex.get(md.getEntriesIndex());
			if ((samples == null) || (samples.isEmpty())) {
				// no data/sample to create a chart with
				continue;
			}
			new ArrayList<>();
			for (MemoryProfilingSample sample : samples) {
			}
			
			allSamples.addAll(new ArrayList<>(samples));
		}
		
		// Null is returned when no matching entry had samples, so no charts are added for this
		// type.
		if (allSamples.isEmpty()) {
			return null;
		}
		
		// now, assign color values
		List<String> allNames = sortedElementNames(allSamples);
		Map<String, Color> colorMap;
		
		if (allNames.size() == 2) {
			colorMap = ProfileChartUtils.buildReadWriteColors(allNames);
		} else {
			colorMap = ProfileChartUtils.buildColorMap(allNames, true);
		}
		
		int numberOfEmptyCharts = 0;
		for (MemoryMetric metric : metrics) {
			// check if this chart has data at all
			if (!MemoryProfilingUtils.hasAnyMetric(allSamples, metric)) {
				numberOfEmptyCharts++;
			}
		}
		
		// the page size depends on how many metrics have no data
		int pageSize = (numberOfEmptyCharts > 0) ? (400 / numberOfEmptyCharts) : (300);
		// create one chart per metric that has data
		for (MemoryMetric metric : metrics) {
			if (!MemoryProfilingUtils.hasAnyMetric(allSamples, metric)) {
				// if no samples for this chart, skip
				continue;
			}

			List<MemoryChartModel> pscModels = createModels(allSamples, metric, colorMap);	
			ProfileChart chart = new ProfileChart(false, listener);
			chart.setName(absoluteName);
			chart.setPannable(true);
			chart.setPageSize(pageSize);

			// find the global x, y ranges from the models
			NumericRange yAxisRange = null;
			String yAxisTitle = "";
			
			for (MemoryChartModel model : pscModels) {
				if (yAxisTitle.isEmpty()) {
					yAxisTitle = model.getAxisLabel();
				}
				NumericRange xRange = new NumericRange(model.getXRange().minimum(), model.getXRange().maximum());
				xAxisRange = NumericRange.union(xRange, xAxisRange);
				NumericRange yRange = new NumericRange(model.getYRange().minimum(), model.getYRange().maximum());
				yAxisRange = NumericRange.union(yRange, yAxisRange);
			}

			chart.setYAxisWithSnapshot(ProfileChart.createYAxis(yAxisRange, yAxisTitle));
			
			List<ResourceCheckBox> checkboxes = new ArrayList<>();
			for (MemoryChartModel pscModel : pscModels) {
				String pscName = pscModel.getName();
				boolean selected = selectedNames.contains(pscName);
				if (selected) {
					ChartStyle style = new ChartStyle(pscModel.color, false, true, false);
					style.setLineWidth(2);
					chart.addModel(pscModel, style);
				}
				ResourceCheckBox checkbox = new ResourceCheckBox(new ElementToggleAction(pscName, toggleHandler), (HResource) null);
				checkbox.setSelected(selected);
				checkboxes.add(checkbox);
			}
			
			if (metric.equals(MemoryMetric.BANDWIDTH) && checkboxes.size() > 2) {
				chart.setSeriesData((new Pair2<>(MemoryProfilingUtils.memoryTagsTitle, checkboxes)));
			}
			
			charts.add(chart);
		}

		
		deviceCharts.put(device, charts);
		return xAxisRange;
	}
	
	
	/**
	 * Each action is tied to one element name and forwards a click to the panel's toggleElement;
	 * it does nothing when there is no panel.
	 */
	private static class ElementToggleAction extends AbstractAction {
		String elementName;
		MemoryProfilingChartPanel chart;
		
		public ElementToggleAction(String element, MemoryProfilingChartPanel chart) {
			elementName = element;
			this.chart = chart;
			putValue(NAME, elementName);
			putValue(SHORT_DESCRIPTION, "Toggle element on/off");
			putValue(LONG_DESCRIPTION, "Toggle element on/off");
		}

		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (chart != null) {
				chart.toggleElement(elementName);
			}
		}
	};
	
	/**
	 * Produces a read model and a write model for each memory tag. Each model is colored with the
	 * same liveLabel key that sortedElementNames puts into the color map.
	 */
	private static List<MemoryChartModel> createModels(List<MemoryProfilingSample> samples, MemoryMetric metric, Map<String, Color>colorMap) {
		List<MemoryChartModel> models = new ArrayList<>();
		Map<String, List<MemoryProfilingSample>> samplesByElement = groupByTag(samples);
		for (Entry<String, List<MemoryProfilingSample>> entry : samplesByElement.entrySet()) {
			// there is a read and a write data
			VitisDirection[] directions =  new VitisDirection[] { VitisDirection.READ, VitisDirection.WRITE };
			for (VitisDirection dir: directions) {
				String label = MemoryProfilingUtils.liveLabel(entry.getKey(), dir);
				Color c = colorMap.get(label); 				
				switch (metric) {
				case BANDWIDTH:
					models.add(new BandwidthChartModel(entry.getKey(), entry.getValue(), dir, c ));
					break;
				case LATENCY:
					models.add(new LatencyChartModel(entry.getKey(), entry.getValue(), dir, c));
					break;
				default:
					// do nothing
				}
			}
		}
		
		// sort the results by name
		Collections.sort(models, (o1, o2) -> StringUtils3.naturalComparator().compare(sortKey(o1.getName()), sortKey(o2.getName())));
		return models;
	}
	
	/**
	 * Moves a bracketed suffix to the front, so "DDR[1]" is compared as "[1]DDR" and names are
	 * grouped by their index first. A '[' at position 0, or no bracket at all, leaves the string
	 * unchanged.
	 */
	private static String sortKey(String s) {
		int index = s.indexOf('[');
		if (index > 0) {
			return s.substring(index) + s.substring(0, index);
		}
		return s;
	}
	
	/**
	 * Groups the sample list into sub lists, based on the memory tag value
	 * 
	 * @param memorySamples
	 * @return
	 */
	private static Map<String, List<MemoryProfilingSample>> groupByTag(List<MemoryProfilingSample> memorySamples) {
		Map<String, List<MemoryProfilingSample>> map = new HashMap<>();
		for (MemoryProfilingSample sample : memorySamples) {
			String name = sample.getMemoryTag();
			// Samples keep their input order within each tag.
			List<MemoryProfilingSample> samples = map.get(name);
			if (samples == null) {
				samples = new ArrayList<>();
			}
			samples.add(sample);
			map.put(name, samples);
		}
		return map;
	}
	
	/**
	 * @return List of sorted, unique element names as used in the 'samples' list
	 */
	public static List<String> sortedElementNames(List<MemoryProfilingSample> samples) {		
		// Each tag adds both its read and write labels, and the set removes duplicates across
		// samples.
		Set<String> names = new HashSet<>();
		for (MemoryProfilingSample sample : samples) {
			names.add(MemoryProfilingUtils.liveLabel(sample.getMemoryTag(), VitisDirection.READ));
			names.add(MemoryProfilingUtils.liveLabel(sample.getMemoryTag(), VitisDirection.WRITE));
		}
		List<String> sortedNames = new ArrayList<>(names);
		sortedNames.sort((String n1, String n2) -> StringUtils3.naturalComparator().compare(sortKey(n1), sortKey(n2)));
		return sortedNames;
	}
	
	/**
	 * @return the element check boxes stored under the memory tags title
	 */
	public static List<ResourceCheckBox> getSelectedElements(Map<String, List<ResourceCheckBox>> elements) {
		// Returns null when no checkboxes are stored under the memory tags title.
		return elements.get(MemoryProfilingUtils.memoryTagsTitle);
	}

	
	/**
	 * Turns the samples into points for one direction. The model is built with the tag's liveLabel
	 * as its name, which is the same string used for selections and colors.
	 */
	static abstract class MemoryChartModel extends ResourceChartModel {
		Color color;
		String label;
		
		MemoryChartModel(String baseName, List<MemoryProfilingSample> samples, VitisDirection dir, Color color) { 
			super(MemoryProfilingUtils.liveLabel(baseName, dir), (HResource) null);
			this.color = color;
			long index = 0 ;
			for (MemoryProfilingSample sample : samples) {
				// The index counts every sample from 1, including those that are skipped, so a
				// time of 0 on the third sample is plotted at x = 3.
				index++;
				float value = sampleValue(sample, dir);
				// NaN values are not plotted and leave a gap in the series.
				if (!Float.isNaN(value)) {
					// for a "0" global time, use the index as the value
					long time = sample.getGlobalTime();
					if (time == 0) {
						time = index;
					}

					addPoint(time, value);
				} 
			}
		}
		
		/**
		 * Subclasses choose the read or write metric from the direction.
		 */
		abstract float sampleValue(MemoryProfilingSample sample, VitisDirection dir);
		
		public abstract String getAxisLabel();
	}
	
	private static class BandwidthChartModel extends MemoryChartModel {
		Color color;

		BandwidthChartModel(String baseName, List<MemoryProfilingSample> samples, VitisDirection dir, Color color) {
			super(baseName, samples, dir, color);
		}

		@Override
		float sampleValue(MemoryProfilingSample sample, VitisDirection dir) {
			if (dir == VitisDirection.READ) {
				return sample.getLiveReadBandwidth();
			}
			return sample.getLiveWriteBandwidth();
		}
		

		@Override
		public String getAxisLabel() {
			return "Bandwidth (MB/s)";
		}
		
	}
	
	private static class LatencyChartModel extends MemoryChartModel {
		Color color;

		LatencyChartModel(String baseName, List<MemoryProfilingSample> samples, VitisDirection dir, Color color) {
			super(baseName, samples, dir, color);
		}

		@Override
		float sampleValue(MemoryProfilingSample sample, VitisDirection dir) {
			if (dir == VitisDirection.READ) {
				return sample.getLiveReadLatency();
			}
			return sample.getLiveWriteLatency();
		}

		@Override
		public String getAxisLabel() {
			return "Latency (ns)";
		}
	}
}
