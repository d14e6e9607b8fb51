/*
 * Static helpers that decide which power rails and devices in a profile summary carry data, and
 * that load their samples. A rail counts as active when its sample index is above zero.
 * hasActiveRails, hasActiveDevices and hasPowerData build on that check, and getTimestampUnit and
 * getActiveRailNames return empty results unless hasPowerData passes. loadRailSamples reads power
 * samples per index from a file into the same kind of index-keyed map that getActiveRailNames
 * takes. getActiveRailNames then keeps a rail name only when one of its loaded samples is
 * positive.
 */
package ui.profile.tables;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.vitis.protobuf.Profile.DevicePower;
import ui.data.vitis.protobuf.Profile.DevicePowerSample;
import ui.data.vitis.protobuf.Profile.DevicePowerSampleData;
import ui.data.vitis.protobuf.Profile.PowerSample;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.RailPowerSample;
import ui.data.vitis.protobuf.VitisProtobufUtils;
import ui.data.vitis.protobuf.VitisUnit.RailPowerValues;

public class PowerRailUtils {

  public static String railsTitle = "Power Rails";

  /**
   * Returns true at the first sample whose new value is strictly above zero; an empty list gives
   * false, and zero or negative values never count.
   */
  public static boolean hasPositiveValue(List<PowerSample> samples) {

    for (PowerSample sample : samples) {
      if (sample.getValueNew() > 0f) {
        return true;
      }
    }
    return false;
  }

  /**
   * Index zero means the rail has no stored sample entries, so only indexes above zero mark it
   * active; loadRailSamples uses the same cutoff.
   */
  public static boolean isActiveRail(RailPowerSample railPowerSample) {
    return railPowerSample.getEntriesIndex() > 0;
  }

  /**
   * True as soon as any device has an active rail; a device list with no entries gives false.
   */
  public static boolean hasActiveDevices(DevicePowerSampleData deviceSampleData) {
    for (DevicePowerSample devicePowerSample : deviceSampleData.getEntriesList()) {
      if (hasActiveRails(devicePowerSample)) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasActiveRails(DevicePowerSample devicePower) {

    for (RailPowerSample railPower : devicePower.getEntriesList()) {
      if (isActiveRail(railPower)) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasPowerData(ProfileSummary summary) {

    // Checks that device power data is present and non-empty before scanning, so a summary without
    // it returns false.
    if (summary.hasDevicePowerSampleData()
        && summary.getDevicePowerSampleData().getEntriesCount() > 0) {

      return hasActiveDevices(summary.getDevicePowerSampleData());
    }

    return false;
  }

  public static List<String> getActiveDeviceNames(ProfileSummary summary) {

    // A set, so a device name that appears in several entries shows up once in the result.
    Set<String> names = new HashSet<>();

    if (!summary.hasDevicePowerSampleData()) {
      return Collections.emptyList();
    }

    for (DevicePowerSample devicePower : summary.getDevicePowerSampleData().getEntriesList()) {

      if (hasActiveRails(devicePower)) {
        names.add(devicePower.getDevice().getName());
      }
    }

    if (names.isEmpty()) {
      return Collections.emptyList();
    }

    List<String> asList = new ArrayList<>(names);
    // Sorted alphabetically so the order does not depend on hash order; for example names {b, a}
    // give [a, b].
    Collections.sort(asList);
    return asList;
  }

  public static String getTimestampUnit(ProfileSummary summary) {
    if (hasPowerData(summary)) {

      // Only read when some rail is active; otherwise the empty string stands for no unit.
      return VitisProtobufUtils.getString(summary.getDevicePowerSampleData().getTimestampUnit());
    }
    return "";
  }

  public static Set<String> getActiveRailNames(
      ProfileSummary summary, Map<Integer, List<PowerSample>> powerValues) {

    Set<String> set = new HashSet<>();

    if (!hasPowerData(summary)) {
      return set;
    }

    for (DevicePowerSample devicePower : summary.getDevicePowerSampleData().getEntriesList()) {

      for (RailPowerSample railPower : devicePower.getEntriesList()) {
        // Looks up this rail's index in the map from loadRailSamples; an index that was not
        // loaded, such as 0 or a rail of a filtered-out device, has no entry and is skipped.
        int sampleIndex = railPower.getEntriesIndex();

        List<PowerSample> values = powerValues.get(sampleIndex);

        if (values != null) {
          if (hasPositiveValue(values)) {
            // Rails with the same name on several devices collapse into one entry.
            set.add(railPower.getRailName());
          }
        }
      }
    }

    return set;
  }

  public static List<RailPowerValues> getActiveRailValues(DevicePower devicePower) {
    List<RailPowerValues> active = new ArrayList<>();
    for (RailPowerValues entry : devicePower.getRailPowerList()) {
      // Keeps only rails whose average is strictly positive, in the order of the device's rail
      // list.
      if (entry.getAverage().getValue() > 0) {
        active.add(entry);
      }
    }
    return active;
  }

  /**
   * Rules for power rails: VCCINT is the main power rail for the FPGA, which supplies
   * power for the logic in the device. VCC AUX is auxiliary power that is supplied to the card and
   * is used to power the satellite controller. PEX is the 12VPEX which is the 12V power from the
   * PCIe slot.
   */
  public static String describeRail(String railName) {

    // Matching is a case-insensitive substring test checked in order aux, int, then pcie or pex,
    // so a name containing both aux and int is described as auxiliary; other names get an empty
    // string.
    String nameLogic = railName.toLowerCase();

    if (nameLogic.contains("aux")) {
      return "VCC AUX is auxiliary power that is supplied to the card and is used to power the"
          + " satellite controller";

    } else if (nameLogic.contains("int")) {
      return "VCCINT is the main power rail for the FPGA, which supplies power for the logic in the"
          + " device";

    } else if (nameLogic.contains("pcie") || nameLogic.contains("pex")) {
      return "PEX is the 12VPEX which is the 12V power from the PCIe slot";
    }

    return "";
  }

  public static Map<Integer, List<PowerSample>> loadRailSamples(
      ProfileSummary summary, String fileName, String deviceName) {

    Map<Integer, List<PowerSample>> powerSamples = new HashMap<>();

    List<Integer> entriesIndexes = new ArrayList<>();

    if (summary.hasDevicePowerSampleData()
        && summary.getDevicePowerSampleData().getEntriesCount() > 0) {

      // gather the index of the sample metadata

      for (DevicePowerSample devicePower : summary.getDevicePowerSampleData().getEntriesList()) {

        // Devices excluded by the deviceName filter contribute no indexes and so no samples.
        if (SummaryUtils.isFilteredOut(deviceName, devicePower.getDevice())) {
          continue;
        }

        for (RailPowerSample railPower : devicePower.getEntriesList()) {
          int sampleIndex = railPower.getEntriesIndex();
          // Index 0 is skipped because it marks a rail without samples, matching isActiveRail.
          if (sampleIndex > 0) {
            entriesIndexes.add(sampleIndex);
          }
        }
      }
    }

    // Returns early so the file is not opened when no rail has samples.
    if (entriesIndexes.isEmpty()) {
      return powerSamples;
    }

    // bulk load the sample data

    Collections.sort(entriesIndexes);

    // All indexes, in ascending order, go to a single bulk load from the file instead of one read
    // per rail.
    Map<Integer, ProfileSampleData> indexSampleData =
        SummaryUtils.loadSampleData(new File(fileName), entriesIndexes);

    // copy the power values

    for (int index : entriesIndexes) {
      // Indexes the loader did not return, or whose data holds no power samples, are left out, so
      // callers must treat a missing key as no data.
      if (indexSampleData.containsKey(index)) {
        ProfileSampleData sampleData = indexSampleData.get(index);
        if (sampleData.hasPowerSamples()) {
          powerSamples.put(index, sampleData.getPowerSamples().getEntriesList());
        }
      }
    }

    return powerSamples;
  }
}
