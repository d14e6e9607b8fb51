/*
 * Copies the sample profile_summary.pb resource into a temporary folder and reads it with
 * ProfileSampleReader: the leading summary message, helpers that inspect it, and the sample
 * messages that follow it, by index. It also checks that an empty or missing file gives null
 * instead of a summary, and that the XRT ini start setting yields a pair of title and message,
 * empty when the start type is off.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.data.vitis.protobuf.Profile;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;

/** Reading the profile summary file (a stream of delimited messages) and its section catalogue. */
class ProfileSampleReaderTest {

    @TempDir
    Path dir;

    /**
     * Copied fresh on each call; each test gets its own temporary folder.
     */
    private File summaryFile() throws Exception {
        Path f = dir.resolve("profile_summary.pb");
        try (InputStream in = getClass().getResourceAsStream("profile_summary.pb")) {
            Files.copy(in, f);
        }
        return f.toFile();
    }

    @Test
    void readsTheSummaryAndItsSamplesByIndex() throws Exception {
        File file = summaryFile();
        Profile.ProfileSummary summary = ProfileSampleReader.readSummary(file);
        assertNotNull(summary);
        assertEquals("Hardware", ProfileSampleReader.getTargetName(summary));
        assertTrue(ProfileSampleReader.hasSettingsInfo(summary));
        // Sections and their groups are checked alike: KERNEL_EXEC and its group have data here,
        // HOST_DATA_TRANSFER has none.
        assertTrue(ProfileSampleReader.hasDataFor(summary, ReportSection.KERNEL_EXEC));
        assertTrue(ProfileSampleReader.hasDataFor(summary, ReportSection.KERNELS_AND_CUS_GROUP));
        assertFalse(ProfileSampleReader.hasDataFor(summary, ReportSection.HOST_DATA_TRANSFER));
        // Group lookup needs no summary; CU_UTIL belongs to the kernels and compute units group.
        assertEquals(ReportSection.KERNELS_AND_CUS_GROUP, ProfileSampleReader.getGroupOf(ReportSection.CU_UTIL));
        // The total time of kernel vadd in the sample is 20, read as a float.
        assertEquals(20f, ProfileSampleReader.getKernelTotalTime(summary, "vadd"));
        // the start is the epoch time minus the application's run time
        assertEquals(1709287200000L - 2500L, ProfileSampleReader.getStartEpochTime(summary));

        // samples are 1-based after the summary; index 0 and indexes past the end are not found
        List<Integer> wanted = new ArrayList<>(Arrays.asList(3, 1, 0, 9));
        // Trace: of 3, 1, 0 and 9, only 1 and 3 are read, so the map keyed by index holds two
        // entries.
        Map<Integer, Profile.ProfileSampleData> samples = ProfileSampleReader.readSamplesByIndex(file, wanted);
        assertEquals(2, samples.size());
        // Sample 1 carries power samples; sample 3 carries five temperature entries.
        assertTrue(samples.get(1).hasPowerSamples());
        assertEquals(5, samples.get(3).getTempSamples().getEntriesCount());
    }

    @Test
    void anEmptyFileHasNoSummary() throws Exception {
        Path empty = Files.createFile(dir.resolve("empty.pb"));
        // An empty file and a missing file both give null, so readSummary throws for neither.
        assertNull(ProfileSampleReader.readSummary(empty.toFile()));
        assertNull(ProfileSampleReader.readSummary(dir.resolve("missing.pb").toFile()));
    }

    @Test
    void theTraceStartMessageComesFromTheIniSettings() throws Exception {
        Profile.ProfileSummary summary = ProfileSampleReader.readSummary(summaryFile());
        // getFirst is the title of the start message and getSecond its text, here with the start
        // time of 250 us.
        assertEquals("Time delayed", ProfileSampleReader.getXrtIniStartMessage(summary).getFirst());
        assertEquals("AIE trace started at time 250us.", ProfileSampleReader.getXrtIniStartMessage(summary).getSecond());
        // a start type of "off" gives no message
        Profile.ProfileSummary off = summary.toBuilder().setSettings(summary.getSettings().toBuilder()
                .setXrtIniSettings(0, summary.getSettings().getXrtIniSettings(0).toBuilder().setValue("OFF"))).build();
        // The value is set to upper-case OFF and still gives an empty title, so the off check does
        // not depend on case.
        assertEquals("", ProfileSampleReader.getXrtIniStartMessage(off).getFirst());
    }
}
