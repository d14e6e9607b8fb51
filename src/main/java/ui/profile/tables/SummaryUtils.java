package ui.profile.tables;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ui.app.model.items.KernelItem;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.profile.model.items.ComputeUnitItem;

/**
 * Helpers of the profile summary tables and charts: number formats, device and kernel times, the
 * compute units of a kernel, port names, device filters and reading samples. The summary file itself
 * is read by ProfileSampleReader.
 */
public class SummaryUtils {

	public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
	public static final DecimalFormat threeDecimalFormat = new DecimalFormat("#.###");
	public static final DecimalFormat fourDecimalFormat = new DecimalFormat("#.####");

	/** A table value rounded to three decimals (a Float, so that tables sort it as a number). */
	public static Float format(float value) {
		return Float.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
	}

	/** The total execution time (ms) recorded for the device; 0 when none. */
	public static float getDeviceTime(Profile.ProfileSummary summary, VitisObject.Device device) {
		return ProfileSampleReader.getDeviceExecutionTime(summary, device);
	}

	/** The total time (ms) of the kernel of this name; 0 when not found. */
	public static float getKernelTime(Profile.ProfileSummary summary, String kernelName) {
		return ProfileSampleReader.getKernelTotalTime(summary, kernelName);
	}

	/** The compute units (from the utilization data) that run the kernel. */
	public static List<VitisObject.ComputeUnit> getComputeUnits(Profile.ProfileSummary summary, VitisObject.Kernel kernel) {
		List<VitisObject.ComputeUnit> result = new ArrayList<>();
		for (ComputeUnitItem item : computeUnitsOf(summary, kernel)) {
			result.add(item.getComputeUnit());
		}
		return result;
	}

	/** The items of the compute units that run the kernel. */
	public static List<ComputeUnitItem> computeUnitsOf(Profile.ProfileSummary summary, VitisObject.Kernel kernel) {
		return summary == null ? new ArrayList<>() : ProfileSampleReader.getComputeUnitsOfKernel(summary, kernel);
	}

	/** What selecting the kernel also selects: its compute units. */
	public static List<ComputeUnitItem> getContainedTypes(Profile.ProfileSummary summary, VitisObject.Kernel kernel) {
		return computeUnitsOf(summary, kernel);
	}

	public static List<ComputeUnitItem> getKernelEntries(Profile.ProfileSummary summary, VitisObject.Kernel kernel) {
		return computeUnitsOf(summary, kernel);
	}

	/** The compute unit named by a "Compute Unit: name" label of a guidance result, or null. */
	public static ComputeUnitItem computeUnitFromLabels(List<String> labels) {
		return ProfileSampleReader.findComputeUnitItem(labels);
	}

	/** The kernel named by a "Kernel: name" label of a guidance result, or null. */
	public static KernelItem kernelFromLabels(List<String> labels) {
		return ProfileSampleReader.findKernelItem(labels);
	}

	/** "cu/port". */
	public static String getPortId(VitisObject.ComputeUnit cu, VitisObject.Port port) {
		return ProfileSampleReader.getPortPath(cu, port);
	}

	public static String portKey(VitisObject.ComputeUnit cu, VitisObject.Port port) {
		return getPortId(cu, port);
	}

	public static String getComputeUnitPortName(VitisObject.ComputeUnit cu, VitisObject.Port port) {
		return getPortId(cu, port);
	}

	/** Whether a device is left out by a device filter (a non-empty filter naming another device). */
	public static boolean isFilteredOut(String deviceFilter, VitisObject.Device device) {
		return deviceFilter != null && device != null && ProfileSampleReader.isOtherDevice(deviceFilter, device);
	}

	public static boolean isFilteredDevice(String deviceFilter, VitisObject.Device device) {
		return isFilteredOut(deviceFilter, device);
	}

	public static boolean hasAieCounterData(Profile.ProfileSummary summary) {
		return ProfileSampleReader.hasAieCounterData(summary);
	}

	/** The sample messages at the given 1-based indexes of a summary file. */
	public static Map<Integer, Profile.ProfileSampleData> loadSampleData(File file, List<Integer> indexes) {
		return ProfileSampleReader.readSamplesByIndex(file, indexes);
	}

	public static Map<Integer, Profile.ProfileSampleData> readSamples(File file, List<Integer> indexes) {
		return loadSampleData(file, indexes);
	}

	public static Map<Integer, Profile.ProfileSampleData> getSampleDataByIndex(File file, List<Integer> indexes) {
		return loadSampleData(file, indexes);
	}
}
