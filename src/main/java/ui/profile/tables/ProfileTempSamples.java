package ui.profile.tables;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.vitis.protobuf.Profile.DeviceTempSample;
import ui.data.vitis.protobuf.Profile.DeviceTempSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.SensorTempSample;
import ui.data.vitis.protobuf.Profile.TempSample;
import ui.data.vitis.protobuf.VitisProtobufUtils;

/**
 * Helpers for the temperature sample data of a profile summary.
 */
public class ProfileTempSamples {

    /**
     * A sensor counts as sampled only when its entries index is positive. Zero and negative
     * indexes mean it has no samples.
     */
    public static boolean isSampled(SensorTempSample entry) {
        return entry.getEntriesIndex() > 0;
    }

    /**
     * Determine if any of the samples has a positive value.
     *
     * @param tempSamples List of TempSample objects.
     * @return true if at least one sample value is greater than zero.
     */
    public static boolean hasNonZeroValue(List<TempSample> tempSamples) {
        for (TempSample t : tempSamples) {
            // Only strictly positive values count, so an empty list or one holding only zero or
            // negative values returns false.
            if (t.getValueNew() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * We have sampled data if there is a device with at least one sampled
     * sensor.
     *
     * @param tempData temperature sample data
     * @return True if we have any sampled data.
     */
    public static boolean hasSampledData(DeviceTempSampleData tempData) {
        for (DeviceTempSample entry : tempData.getEntriesList()) {
            for (SensorTempSample samp : entry.getEntriesList()) {
                if (ProfileTempSamples.isSampled(samp)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Determine if we have any Temperature sample data.
     *
     * @param summary
     * @return true if there is sampled temperature data
     */
    public static boolean hasTempSamples(ProfileSummary summary) {
        // The field must be present and non-empty before scanning. A device list whose sensors are
        // all unsampled still gives false.
        if (summary.hasDeviceTempSampleData() &&
                summary.getDeviceTempSampleData().getEntriesCount() > 0) {
            return hasSampledData(summary.getDeviceTempSampleData());
        }
        return false;
    }

	/**
	 * Returns an empty string when there are no sampled temperatures, so callers cannot tell that
	 * case from an empty unit.
	 */
	public static String getTimestampUnit(ProfileSummary summary) {
		if (hasTempSamples(summary)) {
			return VitisProtobufUtils.getString(summary.getDeviceTempSampleData().getTimestampUnit());
		}
		return "";
	}
    /**
     * Names of the sensors that have sampled data.
     * @param summary
     * @return sensor names
     */
    public static Set<String> getSensorNames(ProfileSummary summary) {
        // A set, so a sensor name sampled on several devices appears once. No device filter is
        // applied here.
        Set<String> sensors = new HashSet<String>();
        if (!hasTempSamples(summary)) {
            return sensors;
        }
        DeviceTempSampleData tempData = summary.getDeviceTempSampleData();

        for (DeviceTempSample entry : tempData.getEntriesList()) {
            for (SensorTempSample samp : entry.getEntriesList()) {
                if (isSampled(samp)) {
                    sensors.add(samp.getName());
                }
            }
        }
        return sensors;
    }

    /**
     * Get Temperature Samples.
     *
     * @return Map of offset to the temperature samples read at that offset.
     */
    public static Map<Integer, List<TempSample>> getTempSamplesByDevice(ProfileSummary summary,
                                                                        String importDir,
                                                                        String deviceFilter) {
        // Keys are sample offsets (sensor entries indexes), not device numbers.
        Map<Integer, List<TempSample>> sampleMap = new HashMap<>();

        List<Integer> offsets = new ArrayList<>();

        // Get offsets for all Temperature sample data.

        // There may not be any Temperature data.
        if (summary.hasDeviceTempSampleData() &&
                summary.getDeviceTempSampleData().getEntriesCount() > 0) {

            DeviceTempSampleData data = summary.getDeviceTempSampleData();

            for (DeviceTempSample entry : data.getEntriesList()) {
                // Skip devices that are filtered out.
                if (SummaryUtils.isFilteredDevice(deviceFilter, entry.getDevice())) {
                    continue;
                }

                for (SensorTempSample samp : entry.getEntriesList()) {
                    int entriesIndex = samp.getEntriesIndex();
                    // This is the same positive-index rule as isSampled.
                    if (entriesIndex > 0) {
                        offsets.add(Integer.valueOf(entriesIndex));
                    }
                }
            }
        }


        // Nothing is read from importDir when no sensor has a positive offset.
        if (offsets.isEmpty()) {
            // Return empty map obj
            return sampleMap;
        }

        // Offsets are passed to readSamples in ascending order. Duplicates are kept: [7, 3, 7]
        // becomes [3, 7, 7], and the second 7 puts the same key again.
        Collections.sort(offsets);

        // Read in samples
        File importDirFile = new File(importDir);
        Map<Integer, ProfileSampleData> samples = SummaryUtils.readSamples(importDirFile, offsets);

        // Go through all of our offsets and get the data
        for (Integer offs : offsets) {
            // Offsets that readSamples did not return, or whose data has no temperature samples,
            // are left out. The map can have fewer keys than offsets.
            if (samples.containsKey(offs.intValue())) {
                ProfileSampleData data = samples.get(offs.intValue());
                if (data.hasTempSamples()) {
                    sampleMap.put(offs, data.getTempSamples().getEntriesList());
                }
            }
        }

        return sampleMap;
    }

}
