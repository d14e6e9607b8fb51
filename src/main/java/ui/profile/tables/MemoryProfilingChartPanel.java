/*
 * Supplies memory profiling charts for one report section. loadSamples fills samplesByIndex from
 * the sample source, and buildDeviceCharts must come after it, because building depends on those
 * samples. On the first build the default selection is chosen; that selection then lasts across
 * rebuilds, and toggleElement changes it when a checkbox is clicked. Every chart goes under one
 * fixed Device key.
 */
package ui.profile.tables;

import com.jidesoft.range.NumericRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.vitis.protobuf.Profile.MemoryProfiling;
import ui.data.vitis.protobuf.Profile.MemoryProfilingData;
import ui.data.vitis.protobuf.Profile.MemoryProfilingSample;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.frmwork.AppContext;
import ui.profile.tables.MemoryProfilingUtils.MemoryType;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;
import ui.utils.swing.checkbox.ResourceCheckBox;

public class MemoryProfilingChartPanel extends ChartPanelBase {
	private Map<Integer, List<MemoryProfilingSample>> samplesByIndex; 
	/**
	 * Lives for the whole panel and is shared with MemoryChartBuilder, which plots only these
	 * names.
	 */
	private Set<String> selectedNames;
	
	public MemoryProfilingChartPanel(MemoryProfilingData resource, ReportSection reportType, String header) {
		super(resource, reportType, header);
	}
	
	public static boolean hasSamples(MemoryProfilingData data, MemoryType type) {
		return MemoryProfilingUtils.containsType(data, type);
	}
	
	@Override
	protected void loadSamples() {
		samplesByIndex = new HashMap<>();
		MemoryProfilingData memoryData = (MemoryProfilingData) resource;
		List<Integer> indexes = new ArrayList<>();
		// create the index list
		for (MemoryProfiling md : memoryData.getEntriesList()) {
			int index = md.getEntriesIndex();
			// Indexes of 0 or less are left out and never fetched.
			if (index > 0) {
				indexes.add(index);
			}
		}
		// The indexes are sorted before the lookup; only indexes that return memory samples get an
		// entry in samplesByIndex.
		Collections.sort(indexes);
		Map<Integer, ProfileSampleData> sampleMap = SummaryUtils.getSampleDataByIndex(sampleSource, indexes);
		for (int index : indexes) {
			if (sampleMap.containsKey(index)) {
				// found an entry for this index, extract the samples list
				ProfileSampleData samples = sampleMap.get(index);
				if (samples.hasMemorySamples()) {
					samplesByIndex.put(index, samples.getMemorySamples().getEntriesList());
				}
			}
		}
	}

	@Override
	public Map<Device, List<ProfileChart>> buildDeviceCharts() {		
		// A fixed device named "XBTEST" is the only key in the returned map.
		Device device = Device.newBuilder().setName("XBTEST").build();
		
		MemoryProfilingData memoryData = (MemoryProfilingData) resource;
		collectSelectedNames(memoryData, MemoryProfilingUtils.toMemoryType(reportType));
		
		Map<Device, List<ProfileChart>>map = new HashMap<>();
		NumericRange xAxisRange = MemoryChartBuilder.buildCharts(device, map, memoryData,
				MemoryProfilingUtils.toMemoryType(reportType), this, selectedNames, samplesByIndex);
		// The x range returned by the builder, null when there is no data, is passed on to
		// setXAxisRange.
		setXAxisRange(xAxisRange);
		return map;
	}
	
	@Override
	protected String getXAxisTitle() {
		return "Time (seconds)";
	}

	private void collectSelectedNames(MemoryProfilingData memoryData, MemoryType type) {
		// Runs only while the selection is still null, so a refresh keeps what the user has
		// toggled.
		if (selectedNames == null) {
			selectedNames = new HashSet<>();
			for (MemoryProfiling md : memoryData.getEntriesList()) {
				MemoryType ctype = MemoryProfilingUtils.typeOf(md);
				if (!ctype.equals(type)) {
					continue;
				}
				
				List<MemoryProfilingSample> samples = getSamples(md);
				if (samples == null || samples.isEmpty()) {
					continue;
				}
				List<String> allNames = MemoryChartBuilder.sortedElementNames(samples);
				// select the first 8 sorted names by default
				if (!allNames.isEmpty()) {
					// At most 8 names are taken from each matching entry; 3 tags give 6 labels and
					// all are selected, while 5 tags give 10 and the first 8 sorted are selected.
					int min = Math.min(8, allNames.size());
					for (int n = 0; n < min; n++) {
						selectedNames.add(allNames.get(n));
					}
				}
			}
		}
	}
	
	private List<MemoryProfilingSample> getSamples(MemoryProfiling md) {
		return samplesByIndex.get(md.getEntriesIndex());
	}
	
	public void toggleElement(String name) {
		if (selectedNames.contains(name)) {
			// we're about to remove an element from the collection- look for the "last one" to display an error or
			// info box instead
			List<ResourceCheckBox> checkBoxes = MemoryChartBuilder.getSelectedElements(elementToggles);
			// Removing the only selected name is blocked only when a checkbox with that text is
			// found; in that case the method returns without refreshing.
			if ((checkBoxes != null) && (selectedNames.size() == 1)) {
				for (ResourceCheckBox checkBox : checkBoxes) {
					if (checkBox.getText().equals(name)) {
						// this is the "last one", throw up a message box and request a method to flip it back on
						final ResourceCheckBox lastOne = checkBox;
						SwingUtilities.invokeLater(() -> showMinimumWarning(lastOne));
						return;
					}
				}
			}
			selectedNames.remove(name);
		} else {
			selectedNames.add(name);
		}
		// Adding a name, or removing one that is not the last, leads to refreshCharts.
		refreshCharts();
	}

	private void showMinimumWarning(ResourceCheckBox lastOne) {
		AppContext.showMessage("Memory profiling chart must display at least element",
				"Remove from Chart");
		// Re-selecting the checkbox is queued on the event thread, so it runs after the message
		// and the current event.
		SwingUtilities.invokeLater(() -> lastOne.setSelected(true));
	}
}
