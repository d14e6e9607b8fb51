package ui.profile.tables;

import java.io.File;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frmwork.AppSettings;

/**
 * Samples of the device measurement charts: reading them from the summary file and leaving out the
 * devices the user excluded (the device names listed under the chart's settings key).
 */
public class ProfileSampleUtils {

	/** Whether the device is listed under the key (null or an unknown key excludes nothing). */
	public static boolean isExcluded(String appYamlKey, VitisObject.Device device) {
		if (appYamlKey == null || appYamlKey.isEmpty() || device == null) {
			return false;
		}
		List<String> excluded = AppSettings.getInstance().getListSetting(appYamlKey, null);
		return excluded.contains(device.getName());
	}

	/** The sample messages at the given 1-based indexes of a summary file. */
	public static Map<Integer, Profile.ProfileSampleData> loadSampleData(File file, List<Integer> indexes) {
		return ProfileSampleReader.readSamplesByIndex(file, indexes);
	}
}
