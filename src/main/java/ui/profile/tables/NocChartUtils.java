/*
 * Static helpers decide whether NoC counter data is worth showing and format summary values for
 * the table. hasNocData needs a non-empty entry list and then defers to hasAnyEntries, which
 * counts only entries with a positive index; maxSelectedCounters is the shared cap on charted
 * counters.
 */
package ui.profile.tables;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;

public class NocChartUtils {
    public static int maxSelectedCounters = 10;

    /**
     * Only READ and WRITE are checked, and any other direction reports no activity; a sample is
     * active when its latency or its transfer rate is above zero.
     */
    public static boolean hasActivity(Profile.NocCounterSample sample, VitisUnit.VitisDirection direction) {
        if (direction.equals(VitisUnit.VitisDirection.READ)) {
            return sample.getAvgReadLatencyNew() > 0
                    || sample.getReadTransferRateNew() > 0;
        } else if (direction.equals(VitisUnit.VitisDirection.WRITE)) {
            return sample.getAvgWriteLatencyNew() > 0
                    || sample.getWriteTransferRateNew() > 0;
        }
        return false;
    }

    public static boolean hasAnyEntries(Profile.NocCounterSampleData data) {
        for (Profile.NocCounters entry : data.getEntriesList()) {
            if (entry.getEntriesIndex() > 0) {
                return true;
            }
        }

        return false;
    }

    public static  boolean hasNocData(Profile.ProfileSummary summary) {
        if (summary.hasNocCounterSampleData() &&
                !summary.getNocCounterSampleData().getEntriesList().isEmpty()) {
            return hasAnyEntries(summary.getNocCounterSampleData());
        }

        return  false;
    }

    /**
     * Negative values become the text N/A: -1.0f shows as N/A, while 0.0f stays a number.
     */
    public static Object formatValue(float value) {
        return (value >= 0)
                ? value
                : "N/A";
    }
}
