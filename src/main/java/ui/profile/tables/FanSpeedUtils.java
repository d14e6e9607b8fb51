package ui.profile.tables;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile.DeviceFanSpeedSample;
import ui.data.vitis.protobuf.Profile.DeviceFanSpeedSampleData;
import ui.data.vitis.protobuf.Profile.FanSpeedSample;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisProtobufUtils;

/**
 * Helpers for finding and reading device fan speed samples.
 */
public class FanSpeedUtils {
	public static boolean hasFanSpeedSamples(ProfileSummary profileSummary) {
		// The message must be present and hold at least one entry before the indexes are checked.
		if (profileSummary.hasDeviceFanSpeedSampleData() && profileSummary.getDeviceFanSpeedSampleData().getEntriesCount() > 0) {
			return hasValidEntries(profileSummary.getDeviceFanSpeedSampleData()); 
		}
		return false;
	}

	/**
	 * Check the FanSpeed data to see if any entries have a usable entry index.
	 * 
	 * @param data the device fan speed sample data
	 * @return true if any entry index is positive
	 */
	public static boolean hasValidEntries(DeviceFanSpeedSampleData data) {
		for (DeviceFanSpeedSample s : data.getEntriesList()) {
			// Only positive indexes count, so 0 is treated as having no sample data.
			if (s.getEntriesIndex() > 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPositiveSample(FanSpeedSample sample) {
		return sample.getValue() > 0;
	}

	public static String getTimestampUnit(ProfileSummary profileSummary) {
		// Returns an empty string when there are no usable fan speed samples.
		if (!hasFanSpeedSamples(profileSummary)) return "";
		return VitisProtobufUtils.getString(profileSummary.getDeviceFanSpeedSampleData().getTimestampUnit());
	}

	public static Map<Integer, List<FanSpeedSample>> getFanSpeedSamplesByEntry(ProfileSummary profileSummary, String profileData, String deviceFilter) {
		Map<Integer, List<FanSpeedSample>> samplesMap = new HashMap<>();
		List<Integer> entryIndexes = new ArrayList<>();
		if (profileSummary.hasDeviceFanSpeedSampleData() && profileSummary.getDeviceFanSpeedSampleData().getEntriesCount() > 0) {
			// accumulate entry indexes from table
			for (DeviceFanSpeedSample fanSpeedSample : profileSummary.getDeviceFanSpeedSampleData().getEntriesList()) {
				// apply filter
				if (ProfileSampleReader.isOtherDevice(deviceFilter, fanSpeedSample.getDevice())) {
					continue;
				}
				// get samples
				int entriesIndex = fanSpeedSample.getEntriesIndex();
				// Non-positive indexes are skipped, matching hasValidEntries.
				if (entriesIndex > 0) {
					entryIndexes.add(entriesIndex);
				}
			}
		}
		if (entryIndexes.isEmpty()) {
			return samplesMap;
		}
		// read the sample data into a proto for each entry index
		Collections.sort(entryIndexes);
		Map<Integer, ProfileSampleData> entryIndexToProfileSampleDataMap = ProfileSampleReader.readSamplesByIndex(new File(profileData), entryIndexes);
		// construct the samples Map, using only Fan Speed data
		for (int entryIndex : entryIndexes) {
			// Indexes the reader did not return are skipped, so the map may hold fewer entries
			// than were requested.
			if (!entryIndexToProfileSampleDataMap.containsKey(entryIndex)) {
				continue;
			}
			ProfileSampleData profileSampleData = entryIndexToProfileSampleDataMap.get(entryIndex);
			// Only entries that carry fan speed samples go into the map.
			if (profileSampleData.hasFanSpeedSamples()) {
				samplesMap.put(entryIndex , profileSampleData.getFanSpeedSamples().getEntriesList());
			}
		}
		return samplesMap;
	}
}
