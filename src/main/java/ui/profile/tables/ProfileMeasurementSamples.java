/*
 * Tells whether a profile summary carries device measurement samples and, if so, which unit their
 * timestamps use. The checks are chained: hasMeasurementData requires the sample section to be
 * present and non-empty, and then hasMeasurementSample requires at least one device entry with a
 * positive entries index.
 */
package ui.profile.tables;

import ui.data.vitis.protobuf.Profile.DeviceMeasurementSample;
import ui.data.vitis.protobuf.Profile.DeviceMeasurementSampleData;
import ui.data.vitis.protobuf.Profile.MeasurementSample;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisProtobufUtils;

public class ProfileMeasurementSamples {
	static boolean isToggled(MeasurementSample entry) {
		// Only a strictly positive toggle rate counts; zero or a negative rate means the entry is
		// not toggled.
		return entry.getToggleRate() > 0;
	}

	public static boolean hasMeasurementSample(DeviceMeasurementSampleData data) {
		for (DeviceMeasurementSample s: data.getEntriesList()) {
			// An entries index of 0 or below means this device has no samples, so the loop keeps
			// looking.
			if (s.getEntriesIndex() > 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasMeasurementData(ProfileSummary summary) {
		if (summary.hasDeviceMeasurementSampleData() &&
				summary.getDeviceMeasurementSampleData().getEntriesCount() > 0) {
			return hasMeasurementSample(summary.getDeviceMeasurementSampleData());
		}
		return false;
	}

	public static String getMeasurementTimestampUnit(ProfileSummary summary) {
		if (hasMeasurementData(summary)) {
			return VitisProtobufUtils.getString(summary.getDeviceMeasurementSampleData().getTimestampUnit());
		}
		// Returns an empty string rather than null when there is no sample data, so callers always
		// get a string.
		return "";
	}
}
