package ui.profile.tables;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

import ui.data.vitis.protobuf.Profile.ComputeUnitUtilization;
import ui.data.vitis.protobuf.Profile.DeviceExecutionTime;
import ui.data.vitis.protobuf.Profile.DevicePower;
import ui.data.vitis.protobuf.Profile.GuidanceParameters;
import ui.data.vitis.protobuf.Profile.KernelExecution;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.Settings;
import ui.data.vitis.protobuf.Profile.StreamData;
import ui.data.vitis.protobuf.Profile.StreamDataTransfer;
import ui.data.vitis.protobuf.Profile.Summary;
import ui.data.vitis.protobuf.Profile.VitisTarget;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisObject.Kernel;
import ui.data.vitis.protobuf.VitisObject.Port;
import ui.data.vitis.protobuf.VitisObject.Setting;
import ui.data.vitis.protobuf.VitisProtobufUtils;
import ui.data.vitis.protobuf.VitisUnit.TimeValue;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;
import ui.views.vitis.profile.tables.ProfileTypes.TileType;
import ui.profile.model.items.ComputeUnitItem;
import ui.app.model.items.KernelItem;
import ui.sysdiagram.model.SystemDiagram;
import ui.utils.Formatters;
import ui.utils.StringUtils4;
import ui.utils.collections.pairs.Pair2;
import ui.utils.io.FileUtils2;

public class ProfileSampleReader {

    /**
     * These prefixes must match the data table text exactly, trailing space included, because
     * lookups strip exactly their length.
     */
    public static final String KERNEL_PREFIX = "Kernel: ";
    public static final String COMPUTE_UNIT_PREFIX = "Compute Unit: ";
    public static final String ARGUMENT_PREFIX = "Argument: ";
    public static final String ARGUMENTS_PREFIX = "Arguments: ";
    
    // default precision for formatting Float values
    public static DecimalFormat FORMAT_3 = new DecimalFormat("#.###");
    public static DecimalFormat FORMAT_4 = new DecimalFormat("#.####");
    public static DecimalFormat FORMAT_1 = new DecimalFormat("#.#");

    /**
     * These keys are compared with xrt.ini setting names case-insensitively.
     */
    private static final String AIE_TRACE_START_TYPE_KEY = "AIE_trace_settings.start_type";
    private static final String AIE_TRACE_START_TIME_KEY = "AIE_trace_settings.start_time";
    private static final String AIE_TRACE_START_ITERATION_KEY = "AIE_trace_settings.start_iteration";

    private static final String OFF = "off";
    private static final String TIME = "time";
    private static final String ITERATION = "iteration";
    private static final String EVENT = "event";


    /** 
     * Read the summary object, the first delimited message of the report file. The ProfileSummary object has fields
     * indicating which samples types belong to the project.
     * @param file Report file object
     * @return a ProfileSummary object from our .proto file, null if error
     */
    public static ProfileSummary readSummary(File file) {
        ProfileSummary summary = null;
        // An unreadable file and a read error both give null, the same result as an empty file.
        if (FileUtils2.isReadable(file)) {
            try (InputStream fis = FileUtils2.openInputStream(file)) {
                // parseDelimitedFrom returns null when the stream ends before any message, so an
                // empty file gives null.
                ProfileSummary nextMsg = ProfileSummary.parseDelimitedFrom(fis);
                if (nextMsg == null) {
                    return null;
                }
                summary = nextMsg;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return summary;
    }


    public static String getTargetName(ProfileSummary summary) {
        if (summary == null || summary.getSettings() == null) {
            return "";
        }

        VitisTarget target = summary.getSettings().getTarget();
        switch (target) {
            case SOFTWARE_EMULATION:
            case HARDWARE_EMULATION:
            case HARDWARE:
                // Only the three known targets get a name. For example, HARDWARE_EMULATION becomes
                // "Hardware Emulation". Any other target gives an empty string.
                return WordUtils.capitalizeFully(target.name().replace("_", " "));
            default:
                return "";
        }
    }


    /** 
     * Get the time at which the profile was generated as the number of milliseconds elapsed since January 1, 
     * 1970, UTC (following the definition of epoch time). 
     */
    public static Long getEpochTime(ProfileSummary summary) {
        if (summary == null || summary.getSettings() == null) {
            return null;
        }
        long epochTime = summary.getSettings().getEpochTime();
        // Zero or negative epoch values are treated as absent, so callers get null rather than
        // 1970.
        if (epochTime > 0) {
            return epochTime;
        }
        return null;
    }

    /** 
     * The application runtime value.
     * @see #getApplicationRunTime(ProfileSummary)
     */
    public static float getRunTimeValue(ProfileSummary summary) {
        TimeValue runTime = getApplicationRunTime(summary);
        return runTime != null ? runTime.getValue() : 0;
    }

    /** 
     * The application runtime (ApplicationRunTime) is the running time of the application.
     * <P>
     * Readings from: summary.getGuidanceParameters().getApplicationRunTime()
     * @return Runtime object, containing the time and its units, or null if runtime is not available
     */
    public static TimeValue getApplicationRunTime(ProfileSummary summary) {
        if (summary == null || !summary.hasGuidanceParameters()) {
            return null;
        }
        GuidanceParameters params = summary.getGuidanceParameters();
        if (params != null && params.hasApplicationRunTime()) {
            return params.getApplicationRunTime();
        }
        return null;
    }

    /**
     * The total kernel runtime (TotalKernelRunTime) is the total running time of all kernels.
     * <P>
     * Readings from: summary.getGuidanceParameters().getTotalKernelRunTime()
     * @return Runtime object, containing the time and its units, or null kernel runtime is not available
     */
    public static TimeValue getTotalKernelRunTime(ProfileSummary summary) {
        if (summary == null || !summary.hasGuidanceParameters()) {
            return null;
        }
        GuidanceParameters params = summary.getGuidanceParameters();
        if (params != null && params.hasTotalKernelRunTime()) {
            return params.getTotalKernelRunTime();
        }
        return null;
    }


    /** 
     * Format the 'Time Generated' timestamp as a String for display in report tables and text views.
     * @return the 'epoch_time' field formatted to our preferred format, or "Not available" if not found
     */
    public static String formatEpochTime(ProfileSummary summary) {
        Long epochTime = getEpochTime(summary);
        return epochTime != null ? Formatters.DATE_TIME_FORMAT.format(epochTime) : "Not available";
    }

    /** 
     * Format the 'Run Time' value as a string for display in report tables and text views.
     * <P>
     * Gets this value from application_run_time.
     * @return the run_time_value field formatted, or "Not available" if not found
     */
    public static String formatRunTime(ProfileSummary summary) {
        float runTime = getRunTimeValue(summary);
        // The cast truncates toward zero: 12.7 becomes 12 before formatting. Values of 0 or below,
        // and missing run times, print "Not available".
        return runTime > 0 ? Formatters.formatDuration((long)runTime) : "Not available";
    }

    /**
     * Get the start time of the profiling run in milliseconds elapsed since January 1, 1970, UTC (following the definition of epoch time). 
     * <P> 
     * The start time is simply the epoch time minus the runtime.
     * @return the epoch time in milliseconds, or null if not found
     */
    public static Long getStartEpochTime(ProfileSummary summary) {
        // gets the epoch time that profiling was started: = epoch time - run time.
        Long epochTime = getEpochTime(summary);
        if (epochTime == null) {
            // can't compute the start time if we don't have an epoch time
            return null;
        }

        float runTime = getRunTimeValue(summary);
        // A missing or zero run time gives null rather than the epoch time itself, so the start
        // time is shown as not available.
        if (runTime > 0) {
            // The run time is subtracted as a raw millisecond count, whatever unit it carries, and
            // the cast drops the fraction. For example, epoch 1,000,000 and run time 2500.9 give
            // 997,500.
            return epochTime - (long)runTime;
        }
        return null;
    }

    
    /** 
     * Format the 'Start Time' timestamp as a String for display in report tables and text views.
     * <P> The start time is simply the epoch time minus the runtime.
     * @return the 'Start Time' field as a formatted timestamp, or "Not available" if not found
     */
    public static String formatStartEpochTime(ProfileSummary summary) {
        Long time = getStartEpochTime(summary);
        return time != null ? Formatters.DATE_TIME_FORMAT.format(time) : "Not available";
    }


    /** 
     * Return the start time of the profiling run as an Instant using the epoch time reverse-computed from the epoch time and run time.
     * @see #getStartEpochTime(ProfileSummary)
     * @return instant time
     */
    public static Instant getStartInstant(ProfileSummary summary) {
        Long startTime = getStartEpochTime(summary);
        // Null whenever the epoch time or the run time is missing or not positive.
        return startTime != null ? Instant.ofEpochMilli(startTime) : null;
    }

    /** @return true if this is an xbtest profile run  */
    public static boolean isXbtest(ProfileSummary summary) {
        if (summary != null && summary.hasSettings()) {
            String application = summary.getSettings().getApplication();
            // The match is case-insensitive and by substring, so an application named
            // "run_XBTest_app" counts.
            return application.toLowerCase().contains("xbtest");
        }
        return false;
    }

    /** @return true if this is an xbtest profile run (as {@link #isXbtest}) */
    public static boolean isXbtestApplication(ProfileSummary summary) {
        return isXbtest(summary);
    }

    /** @return the path of this port */
    public static String getPortPath(ComputeUnit cu, Port port) {
        // For example, compute unit "cu_a" and port "p0" give "cu_a/p0".
        return cu.getName() + "/" + port.getName();
    }

    /** @return the device filter, based on the first device found in the target list */
    public static String getDeviceName(ProfileSummary summary) {
        // Only the first target device is used. A name like "abc-def-1" becomes "abc". With no
        // devices the filter is empty.
        if (summary != null && summary.getSettings() != null && summary.getSettings().getTargetDevicesCount() != 0) {
            String name = summary.getSettings().getTargetDevices(0).getName();
            // keep only the part before the first '-'
            if (name.contains("-")) {
                name = name.substring(0, name.indexOf("-"));
            }
            return name;
        }
        return "";
    }

    public static boolean isOtherDevice(String deviceFilter, Device device) {
        // An empty filter marks no device as other. Otherwise the device name must equal the
        // filter exactly, case-sensitively.
        return !deviceFilter.isEmpty() && !device.getName().equals(deviceFilter);
    }

    
    public static Object formatFloatOrNa(float value) {
        // The result is a boxed Float for positive values and the String "N/A" for zero or
        // negative values, so callers must handle both types.
        return value > 0 ? value : "N/A";
    }

    static public boolean hasDpuData(ProfileSummary summary) {
        if (summary == null) {
            return false; // no data
        }
        // True when any one of the listed tables has at least one entry. A table that is present
        // but empty does not count.
        return (summary.hasDpuSummaryData() && summary.getDpuSummaryData().getEntriesCount() > 0 || 
                summary.hasDpuThroughputData() && summary.getDpuThroughputData().getEntriesCount() > 0 ||
                summary.hasDdrBandwidthData() && summary.getDdrBandwidthData().getEntriesCount() > 0);
    }

    static public boolean hasAieCounterData(ProfileSummary summary) {
        if (summary == null) {
            return false; // no data
        }
        return (summary.hasAieCounterSummaryData() && summary.getAieCounterSummaryData().getEntriesCount() > 0 ||
                summary.hasAieCounterSampleData() && summary.getAieCounterSampleData().getEntries2Count() > 0 
        );

    }

    static public boolean hasNocData(ProfileSummary summary) {
        if (summary == null) {
            return false; // no data
        }
        return (summary.hasNocSummaryReadData() && summary.getNocSummaryReadData().getEntriesCount() > 0 ||
                summary.hasNocSummaryWriteData() && summary.getNocSummaryWriteData().getEntriesCount() > 0 ||
                summary.hasNocCounterSampleData() && summary.getNocCounterSampleData().getEntriesCount() > 0
        );

    }

    static public boolean hasHostData(ProfileSummary summary) {
        if (summary == null) {
            return false; // no data
        }
        return (summary.hasHostTransferDetailsData() && summary.getHostTransferDetailsData().getEntriesCount() > 0 ||
                summary.hasComputeUnitPipelineUsageData() && summary.getComputeUnitPipelineUsageData().getEntriesCount() > 0 ||
                summary.hasHostIterationData() && summary.getHostIterationData().getEntriesCount() > 0
        );

    }

    /**
     * Read the profile samples of the specified indices from a Report file, return a Map of the found samples. There may not
     * be a sample for every requested index in which case the sample is skipped.   
     * @param file Report file object
     * @param indices a list of the requested indices
     * @return a map filled with the ProfileSampleData, one for each requested index (if it was found)
     */
    public static Map<Integer, ProfileSampleData> readSamplesByIndex(File file, List<Integer> indices) {
        // An empty request returns an immutable empty map without opening the file.
        if (indices.isEmpty()) {
            return Collections.emptyMap(); // nothing to do
        }
        // Sorting happens in place, so the caller's list is reordered. The largest index is the
        // last element only after this sort.
        Collections.sort(indices); // requires an ordered list
        
        int largestIndex = indices.get(indices.size()-1); // skip once we've passed the last index
        Map<Integer, ProfileSampleData> indexSamplesMap = new HashMap<>(indices.size());

        try (InputStream fis = FileUtils2.openInputStream(file)){
            // skip the summary message that precedes the samples
            ProfileSummary.parseDelimitedFrom(fis);

            // see which indices we can find...
            ProfileSampleData sample = null;
            // Indices are 1-based. The first sample after the summary is index 1, so a requested 0
            // never matches. The loop reads at most largestIndex messages and stops there, without
            // reading the rest of the file.
            for (int index = 0;  index < largestIndex;  ) {
                ++index;
                sample = ProfileSampleData.parseDelimitedFrom(fis);
                // At end of stream parseDelimitedFrom returns null, and it keeps returning null on
                // later calls. The loop still ends because index has already been advanced, so a
                // short file only leaves later indices missing.
                if (sample == null) {
                    continue;
                }
                // Duplicate requested indices are harmless; each found index maps to one sample.
                if (indices.contains(index)) {
                    indexSamplesMap.put(index, sample);
                }
            }
            return indexSamplesMap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return indexSamplesMap;
    }



    /** 
     * Get the compute unit items associated with this kernel.
     * <P>
     * Finds the Compute Unit Utilization sample and returns a list of the CUs found for this kernel.  
     * @return a list of the associated compute unit items, empty if none found
     */
    public static List<ComputeUnitItem> getComputeUnitsOfKernel(ProfileSummary summary, Kernel kernel) {
        // Summary must be non-null. A summary without utilization data gives an empty list.
        List<ComputeUnitItem> kernelCUItems = new ArrayList<>();
        if (summary.hasComputeUnitUtilizationData()) {
            for (ComputeUnitUtilization cuUtilization : summary.getComputeUnitUtilizationData().getEntriesList()) {
                ComputeUnit cu = cuUtilization.getComputeUnit();

                // Protobuf message equality compares every field. A Kernel built from a name
                // alone, like the one from findKernelItem, matches only a stored kernel with no
                // other fields set.
                if (cu.getKernel().equals(kernel)) {
                    kernelCUItems.add(new ComputeUnitItem(cu));
                }
            }
        }
        return kernelCUItems;
    }


    /** @return a kernel item, based on the 'Kernel:' field if present */
    public static KernelItem findKernelItem(List<String> dataTableValues) {
        for (String value : dataTableValues) {
            // The first value carrying the prefix wins. The prefix match is case-sensitive and
            // includes the trailing space, and the name may be empty. Returns null if no value
            // carries the prefix.
            if (value.startsWith(KERNEL_PREFIX)) {
                String kernelName = value.substring(KERNEL_PREFIX.length());
                // return a phony kernel object just to hold the name
                Kernel kernel = Kernel.newBuilder().setName(kernelName).build();
                return new KernelItem(kernel);
            }
        }
        return null;
    }

    /** @return a compute unit item, based on the 'Compute Unit:' field if present */
    public static ComputeUnitItem findComputeUnitItem(List<String> dataTableValues) {
        for (String value : dataTableValues) {
            // Same rules as findKernelItem: first match, case-sensitive prefix, and null when
            // absent.
            if (value.startsWith(COMPUTE_UNIT_PREFIX)) {
                String cuName = value.substring(COMPUTE_UNIT_PREFIX.length());
                // return a phony cu object just to hold the name
                ComputeUnit cu = ComputeUnit.newBuilder().setName(cuName).build();
                return new ComputeUnitItem(cu);
            }
        }
        return null;
    }


    /* Reports that belong to one of the group reports, e.g., Kernels and Compute Units */
    public static ReportSection getGroupOf(ReportSection section) {
        // Sections not listed here, including the groups themselves, belong to NONE.
        switch (section) {
            case HOST_DATA_TRANSFER:
            case TOP_MEMORY_READS:
            case TOP_MEMORY_WRITES:
            case HOST_TRANSFER_DETAILS:
                return ReportSection.HOST_DATA_TRANSFERS_GROUP;
            case KERNEL_DATA_TRANSFER:
            case TOP_KERNEL_TRANSFER:
            case STREAM_DATA_TRANSFER:
                return ReportSection.KERNEL_DATA_TRANSFERS_GROUP;
            case DMA_TRANSFER:
            case DMA_BYPASS_TRANSFER:
            case MEMORY2MEMORY_TRANSFER:
                return ReportSection.SHELL_DATA_TRANSFERS_GROUP;
            case KERNEL_EXEC:
            case TOP_KERNEL_EXEC:
            case CU_UTIL:
            case CU_STALL_EXEC:
                return ReportSection.KERNELS_AND_CUS_GROUP;
            case CU_TRANSFER_EMU:
            case CU_STALLS_EMU:
            case FUNCTION_TRANSFER_EMU:
            case FUNCTION_STALLS_EMU:
                return ReportSection.KERNEL_INTERNALS_GROUP;
            case OPENCL_API_CALLS:
                return ReportSection.API_CALLS_GROUP;
            case NOC_COUNTERS_READ:
            case NOC_COUNTERS_WRITE:
                return ReportSection.NOC_COUNTERS_GROUP;
            case AIE_COUNTERS_ENGINE_MEMORY:
            case AIE_COUNTERS_MEMORY_CHANNELS:
            case AIE_COUNTERS_INTERFACE_CHANNELS:
                return ReportSection.AIE_COUNTERS_GROUP;
            case MEMORY_DMA:
            case MEMORY_MULTI_CHANNEL:
            case MEMORY_SINGLE_CHANNEL:
                return ReportSection.MEMORY_PROFILING_GROUP;
            default:
                return ReportSection.NONE;
        }
    }


    public static List<ReportSection> getChildSections(ReportSection group) {
        List<ReportSection> kidsList = new ArrayList<>();
        // A non-group returns an empty list that the caller may still modify.
        if (!group.isGroup()) {
            return kidsList; // expect not to find any children
        }
        
        // naive approach to see which reports have this group as parent
        for (ReportSection section : ReportSection.values()) {
            if (section.getParentGroup().equals(group)) {
                kidsList.add(section);
            }
        }
        return kidsList;
    }

    

    /**
     * Does the summary file have this specified report type?
     * 
     * @param summary the summary file we loaded from the project directory
     * @param type one of the values from ReportSection, e.g., OPENCL_API_CALLS
     * @return true if this type of data has any table entries
     */
    public static boolean hasDataFor(ProfileSummary summary, ReportSection type) {
        // A group has data when any child reported by getChildSections has data. Membership comes
        // from getParentGroup, not from getGroupOf, and a group with no children returns false.
        if (type.isGroup()) {
            // see if any children have data
            for (ReportSection child : getChildSections(type)) {
                if (hasDataFor(summary, child)) {
                    return true;
                }
            }
            return false;
        }

        // For non-group sections, summary must be non-null. Sections not listed, such as
        // USER_EVENTS and USER_RANGES, fall through to false.
        switch (type) {
            // VITIS_AI, DEVICE_MEASUREMENTS, the MEMORY_* sections and GENERIC always return false
            // here, even when getDataFor returns non-null data for them.
            case VITIS_AI:
                return false;
            case USER_EVENTS_AND_RANGES:
                return summary.hasUserEventData() && summary.getUserEventData().getEntriesCount() > 0
                        || summary.hasUserRangeData() && summary.getUserRangeData().getEntriesCount() > 0;
            //-----------------------------------------------------------------
            case DEVICE_MEASUREMENTS:
                return false;
            case CU_TRANSFER_EMU:
                return summary.hasComputeUnitTransferEmulationData() && summary.getComputeUnitTransferEmulationData().getEntriesCount() > 0;
            case FUNCTION_TRANSFER_EMU:
                return summary.hasFunctionTransferEmulationData() && summary.getFunctionTransferEmulationData().getEntriesCount() > 0;
            case CU_STALLS_EMU:
                return summary.hasComputeUnitStallEmulationData() && summary.getComputeUnitStallEmulationData().getEntriesCount() > 0;
            case FUNCTION_STALLS_EMU:
                return summary.hasFunctionStallEmulationData() && summary.getFunctionStallEmulationData().getEntriesCount() > 0;
            case CU_UTIL:
                return summary.hasComputeUnitUtilizationData() && summary.getComputeUnitUtilizationData().getEntriesCount() > 0;
            case CU_PIPELINE_USAGE:
                return summary.hasComputeUnitPipelineUsageData() && summary.getComputeUnitPipelineUsageData().getEntriesCount() > 0;
            case CU_STALL_EXEC:
                return summary.hasComputeUnitStallData() && summary.getComputeUnitStallData().getEntriesCount() > 0;
            //-----------------------------------------------------------------
            case HOST_DATA_TRANSFER:
                return summary.hasHostToGlobalMemoryData() && summary.getHostToGlobalMemoryData().getEntriesCount() > 0;
            case HOST_TRANSFER_DETAILS:
                return summary.hasHostTransferDetailsData() && summary.getHostTransferDetailsData().getEntriesCount() > 0;
            case TOP_MEMORY_READS:
                return summary.hasTopHostToMemoryReadData() && summary.getTopHostToMemoryReadData().getEntriesCount() > 0;
            case TOP_MEMORY_WRITES:
                return summary.hasTopHostToMemoryWriteData() && summary.getTopHostToMemoryWriteData().getEntriesCount() > 0;
            case KERNEL_EXEC:
                return summary.hasKernelExecutionData() && summary.getKernelExecutionData().getEntriesCount() > 0;
            case TOP_KERNEL_EXEC:
                return summary.hasTopKernelExecutionData() && summary.getTopKernelExecutionData().getEntriesCount() > 0;
            case STREAM_DATA_TRANSFER:
                return summary.hasStreamData() && summary.getStreamData().getEntriesCount() > 0;
            case KERNEL_DATA_TRANSFER:
                return summary.hasKernelsToGlobalMemoryData() && summary.getKernelsToGlobalMemoryData().getEntriesCount() > 0;
            case TOP_KERNEL_TRANSFER:
                return summary.hasTopKernelToGlobalMemoryData() && summary.getTopKernelToGlobalMemoryData().getEntriesCount() > 0;
            case MEMORY2MEMORY_TRANSFER:
                return summary.hasMemoryToMemoryTransferData() && summary.getMemoryToMemoryTransferData().getEntriesCount() > 0;
            case DMA_TRANSFER:
                return summary.hasDmaTransferData() && summary.getDmaTransferData().getEntriesCount() > 0;
            case DMA_BYPASS_TRANSFER:
                return summary.hasDmaBypassTransferData() && summary.getDmaBypassTransferData().getEntriesCount() > 0;
            //-----------------------------------------------------------------
            case NOC_COUNTERS_WRITE:
                return summary.hasNocSummaryWriteData() && summary.getNocSummaryWriteData().getEntriesCount() > 0;
            case NOC_COUNTERS_READ:
                return summary.hasNocSummaryReadData() && summary.getNocSummaryReadData().getEntriesCount() > 0;
            //-----------------------------------------------------------------
            case AIE_COUNTERS_ENGINE_MEMORY:
                return AieCounterUtils.hasTileCounters(summary, TileType.TILE);
            case AIE_COUNTERS_MEMORY_CHANNELS:
                return AieCounterUtils.hasTileCounters(summary, TileType.MEMORY_TILE);
            case AIE_COUNTERS_INTERFACE_CHANNELS:
                return AieCounterUtils.hasTileCounters(summary, TileType.INTERFACE_TILE);
            //-----------------------------------------------------------------
            case MEMORY_MULTI_CHANNEL:
            case MEMORY_SINGLE_CHANNEL:
            case MEMORY_DMA:
                return false;

            case GENERIC:
                return false;
            case SUMMARY:
                // Xbtest runs never report a SUMMARY section, even when the summary message is
                // present. getDataFor applies the same rule.
                return !isXbtest(summary) && summary.hasSummary();
            case OPENCL_API_CALLS:
                return summary.hasApiCallData() && summary.getApiCallData().getEntriesCount() > 0;
            case HOST_ITERATIONS:
                return summary.hasHostIterationData() && summary.getHostIterationData().getEntriesCount() > 0;
            case DPU_SUMMARY:
                return summary.hasDpuSummaryData() && summary.getDpuSummaryData().getEntriesCount() > 0;
        }
        return false;
    }


    /** 
     * Access the data for this type of section. Used to pass this object to the TableController to set the data model.
     * <P>
     * This the internal data object contained within the summary object, e.g., summary.getKernelExecutionData().
     * 
     * @return the content for this type of section, e.g., summary.getKernelExecutionData(), or null if no data available
     */
    public static Object getDataFor(ProfileSummary summary, ReportSection type) {
        // Groups and sections missing from the switch return null.
        if (type.isGroup()) {
            return null; // groups contain no data
        }

        // The return type depends on the section. Most cases return their own data message.
        // USER_RANGES, USER_EVENTS_AND_RANGES, VITIS_AI and the AIE sections return the whole
        // summary. DEVICE_MEASUREMENTS and GENERIC return a list that may be empty but is never
        // null here. Callers must dispatch on the section.
        switch(type) {
            case USER_EVENTS:
                // USER_EVENTS returns only the event data, while USER_RANGES below returns the
                // whole summary.
                return summary.hasUserEventData() && summary.getUserEventData().getEntriesCount() > 0 ? summary.getUserEventData() : null;
            case USER_RANGES:
                return summary.hasUserRangeData() && summary.getUserRangeData().getEntriesCount() > 0 ? summary : null;
            case USER_EVENTS_AND_RANGES:
                return summary.hasUserEventData() && summary.getUserEventData().getEntriesCount() > 0
                        || summary.hasUserRangeData() && summary.getUserRangeData().getEntriesCount() > 0 ? summary : null;
            case VITIS_AI:
                return ProfileChartData.hasAnyData(summary) ? summary : null;

            case CU_TRANSFER_EMU: return summary.hasComputeUnitTransferEmulationData() && summary.getComputeUnitTransferEmulationData().getEntriesCount() > 0 ? summary.getComputeUnitTransferEmulationData() : null;
            case FUNCTION_TRANSFER_EMU: return summary.hasFunctionTransferEmulationData() && summary.getFunctionTransferEmulationData().getEntriesCount() > 0 ? summary.getFunctionTransferEmulationData() : null;
            case CU_STALLS_EMU: return summary.hasComputeUnitStallEmulationData() && summary.getComputeUnitStallEmulationData().getEntriesCount() > 0 ? summary.getComputeUnitStallEmulationData() : null;
            case FUNCTION_STALLS_EMU: return summary.hasFunctionStallEmulationData() && summary.getFunctionStallEmulationData().getEntriesCount() > 0 ? summary.getFunctionStallEmulationData() : null;
            case CU_UTIL: return summary.hasComputeUnitUtilizationData() && summary.getComputeUnitUtilizationData().getEntriesCount() > 0 ? summary.getComputeUnitUtilizationData() : null;
            case CU_PIPELINE_USAGE : return summary.hasComputeUnitPipelineUsageData() && summary.getComputeUnitPipelineUsageData().getEntriesCount() > 0 ? summary.getComputeUnitPipelineUsageData() : null;
            case CU_STALL_EXEC: return summary.hasComputeUnitStallData() && summary.getComputeUnitStallData().getEntriesCount() > 0 ? summary.getComputeUnitStallData() : null;
            case DEVICE_MEASUREMENTS:
            case GENERIC:
                return summary.getTableEntriesList();
            case HOST_DATA_TRANSFER: return summary.hasHostToGlobalMemoryData() && summary.getHostToGlobalMemoryData().getEntriesCount() > 0  ? summary.getHostToGlobalMemoryData() : null;
            case HOST_TRANSFER_DETAILS: return summary.hasHostTransferDetailsData() && summary.getHostTransferDetailsData().getEntriesCount() > 0 ? summary.getHostTransferDetailsData() : null;
            case TOP_MEMORY_READS: return summary.hasTopHostToMemoryReadData() && summary.getTopHostToMemoryReadData().getEntriesCount() > 0 ? summary.getTopHostToMemoryReadData() : null;
            case TOP_MEMORY_WRITES: return summary.hasTopHostToMemoryWriteData() && summary.getTopHostToMemoryWriteData().getEntriesCount() > 0 ? summary.getTopHostToMemoryWriteData() : null;
            case KERNEL_EXEC: return summary.hasKernelExecutionData() && summary.getKernelExecutionData().getEntriesCount() > 0 ? summary.getKernelExecutionData() : null;
            case TOP_KERNEL_EXEC: return summary.hasTopKernelExecutionData() && summary.getTopKernelExecutionData().getEntriesCount() > 0 ? summary.getTopKernelExecutionData() : null;
            case STREAM_DATA_TRANSFER: return summary.hasStreamData() && summary.getStreamData().getEntriesCount() > 0 ? summary.getStreamData() : null;
            case KERNEL_DATA_TRANSFER: return summary.hasKernelsToGlobalMemoryData() && summary.getKernelsToGlobalMemoryData().getEntriesCount() > 0 ? summary.getKernelsToGlobalMemoryData() : null;
            case TOP_KERNEL_TRANSFER: return summary.hasTopKernelToGlobalMemoryData() && summary.getTopKernelToGlobalMemoryData().getEntriesCount() > 0 ? summary.getTopKernelToGlobalMemoryData() : null;
            case DMA_TRANSFER: return summary.hasDmaTransferData() && summary.getDmaTransferData().getEntriesCount() > 0 ? summary.getDmaTransferData() : null;
            case DMA_BYPASS_TRANSFER: return summary.hasDmaBypassTransferData() && summary.getDmaBypassTransferData().getEntriesCount() > 0 ? summary.getDmaBypassTransferData() : null;
            case MEMORY2MEMORY_TRANSFER: return summary.hasMemoryToMemoryTransferData() && summary.getMemoryToMemoryTransferData().getEntriesCount() > 0 ? summary.getMemoryToMemoryTransferData() : null;

            case NOC_COUNTERS_WRITE: return summary.hasNocSummaryWriteData() && summary.getNocSummaryWriteData().getEntriesCount() > 0 ? summary.getNocSummaryWriteData() : null;
            case NOC_COUNTERS_READ: return summary.hasNocSummaryReadData() && summary.getNocSummaryReadData().getEntriesCount() > 0 ? summary.getNocSummaryReadData() : null;

            case AIE_COUNTERS_ENGINE_MEMORY: return AieCounterUtils.hasTileCounters(summary, TileType.TILE) ? summary : null;
            case AIE_COUNTERS_MEMORY_CHANNELS: return AieCounterUtils.hasTileCounters(summary, TileType.MEMORY_TILE) ? summary : null;
            case AIE_COUNTERS_INTERFACE_CHANNELS: return AieCounterUtils.hasTileCounters(summary, TileType.INTERFACE_TILE) ? summary : null;
            
            case MEMORY_MULTI_CHANNEL:
            case MEMORY_SINGLE_CHANNEL:
            case MEMORY_DMA:
                return MemoryProfilingUtils.hasMemoryType(summary, type) ? summary.getMemoryProfilingData() : null;

            case SUMMARY:
                return !isXbtest(summary) && summary.hasSummary() ? summary.getSummary() : null;
            case OPENCL_API_CALLS:
                return summary.hasApiCallData() && summary.getApiCallData().getEntriesCount() > 0 ? summary.getApiCallData() : null;
            case HOST_ITERATIONS:
                return summary.hasHostIterationData() && summary.getHostIterationData().getEntriesCount() > 0 ? summary.getHostIterationData() : null;
            case DPU_SUMMARY:
                return summary.hasDpuSummaryData() && summary.getDpuSummaryData().getEntriesCount() > 0 ? summary.getDpuSummaryData() : null;
            default:
        }
        return null;
    }


    /** Does the given summary file include settings information to display? */
    public static boolean hasSettingsInfo(ProfileSummary summary) {
        if (summary != null && summary.hasSettings()) {
            Settings settings = summary.getSettings();
            return hasSettingsValues(settings) || hasXrtIniSettings(settings);
        }
        return false;
    }

    /** Does the given profile Settings have any of its expected fields? */
    public static boolean hasSettingsValues(Settings settings) {
        // Settings must be non-null. Any non-empty string, a positive epoch time, at least one
        // device, or a target other than TARGET_UNKNOWN counts as a value.
        return StringUtils4.isNotEmpty(settings.getName()) || StringUtils4.isNotEmpty(settings.getGeneratedDate()) || settings.getEpochTime() > 0 ||
                StringUtils4.isNotEmpty(settings.getApplication()) ||
                StringUtils4.isNotEmpty(settings.getTargetPlatform()) || StringUtils4.isNotEmpty(settings.getToolVersion()) ||
                StringUtils4.isNotEmpty(settings.getXrtVersion()) || StringUtils4.isNotEmpty(settings.getBuildVersionBranch()) || StringUtils4.isNotEmpty(settings.getBuildVersionHash()) || StringUtils4.isNotEmpty(settings.getBuildVersionDate()) ||
                settings.getTargetDevicesCount() > 0 || !settings.getTarget().equals(VitisTarget.TARGET_UNKNOWN);
    }

    /** 
     * @return true if this Settings object contains XRT.ini settings.
     * @see #getXrtIniStartMessage(ProfileSummary)
     */
    public static boolean hasXrtIniSettings(Settings settings) {
        return settings.getXrtIniSettingsCount() > 0;
    }


    public static boolean hasStreamActivity(StreamData streamData) {
        for (StreamDataTransfer transfer : streamData.getEntriesList()) {
            // True if any single entry shows utilization, stall or starve above zero. An empty
            // list gives false.
            if (transfer.getLinkUtilization() > 0 || transfer.getLinkStall() > 0 || transfer.getLinkStarve() > 0) {
                return true;
            }
        }
        return false;
    }


    public static String formatTimeValue(TimeValue time) {
        float value = time.getValue();
        String units = VitisProtobufUtils.getString(time.getUnit());
        // FORMAT_4 keeps up to four decimals and drops trailing zeros: 1.23456 prints "1.2346" and
        // 2.5 prints "2.5", followed by a space and the unit text.
        return FORMAT_4.format(value) + " " + units;
    }


    public static float getDeviceExecutionTime(ProfileSummary summary, Device device) {
        return SystemDiagram.getDeviceExecutionTime(summary, device);
    }

  
    /** @return the total time value from the row for the specified kernel or 0 if not found. */
    public static float getKernelTotalTime(ProfileSummary summary, String kernelName) {
        float time = 0;
        // The kernel name must be non-null. An empty name, or no matching row, gives 0.
        if (kernelName.isEmpty() || summary == null || summary.getKernelExecutionData() == null) {
            return time;
        }
        for (KernelExecution entry : summary.getKernelExecutionData().getEntriesList()) {
            // The first row with an exactly equal kernel name wins. Its value is returned in
            // whatever unit it was stored.
            if (kernelName.equals(entry.getKernel().getName())) {
                return entry.getTotalTime().getValue();
            }
        }
        return time;
    }
    
    
    /**
     * @return the sum of all values in the execution time 
     */
    public static float getSummaryDeviceTotal(ProfileSummary summary) {
        float sum = 0;
        if (summary == null || summary.getSummary() == null) {
            return sum;
        }
        // Raw values are added as stored, without unit conversion. Entries without a time are
        // skipped, and an empty list sums to 0.
        for (DeviceExecutionTime deviceTime : summary.getSummary().getDeviceExecutionTimesList()) {
            if (deviceTime.hasTime()) {
                sum += deviceTime.getTime().getValue();
            }
        }
        return sum;
    }


    /**
     * Is this profile run something other than a hardware target, e.g., hardware emulation or sw emulation?
     */
    public static boolean isNotHardware(ProfileSummary summary) {
        if (summary != null && summary.hasSettings()) {
            // With settings present, TARGET_UNKNOWN and both emulation targets return true. A null
            // summary, or one without settings, returns false.
            return !summary.getSettings().getTarget().equals(VitisTarget.HARDWARE);
        }
        return false;
    }


    public static boolean hasAnySummaryData(ProfileSummary summary) {
        TimeValue runtime = getApplicationRunTime(summary);
        TimeValue kernelTime = getTotalKernelRunTime(summary);
        if (runtime != null || kernelTime != null) {
            // Either run time alone is enough. The summary must be non-null, because it is
            // dereferenced when both run times are absent.
            return true;
        }  else if (!summary.hasSummary()) {
            return false;
        } else {
            Summary data = summary.getSummary();
            if (data.getDeviceExecutionTimesCount() > 0) {
                return true;
            } else if (data.getDevicePowerCount() > 0) {
                // search the power knobs on this record for any table values found
                for (DevicePower powered : data.getDevicePowerList()) {
                    if (!PowerRailUtils.getActiveRailValues(powered).isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /** @return the ExecutionTime record for the specified Device or null if not found */
    public static DeviceExecutionTime findDeviceExecutionTime(Summary data, String deviceName) {
        if (data == null){
            return null;
        }
        for (DeviceExecutionTime time : data.getDeviceExecutionTimesList()) {
            // Entries without a device are skipped. The first exact name match wins.
            if (time.hasDevice() && time.getDevice().getName().equals(deviceName)) {
                return time;
            }
        }
        return null;
    }

    
    /**
     * Are there settings from an xrt.ini profile run?  Find out if profiling was delayed and if so, how?
     * These can be displayed in the report window above the Settings table (trace settings message).
     * 
     * @return start message as a Pair2 object. Title=message type and description=full message details
     * @see #hasXrtIniSettings(Settings)
     */
    public static Pair2<String,String> getXrtIniStartMessage(ProfileSummary summary) {
        // A new empty pair is built on each call, so callers can hold the returned pair without it
        // being shared.
        final Pair2<String,String> EMPTY_PAIR = new Pair2<>("", "");

        if (summary == null || !summary.hasSettings() || summary.getSettings() == null) {
            return EMPTY_PAIR;
        }
                
        // show trace start message?
        Settings settings = summary.getSettings();
        if (!hasXrtIniSettings(settings)) {
            return EMPTY_PAIR; // nothing to report
        }

        String startType = "";
        String startTime = "";
        String startIteration = "";

        for (Setting xrtIni : settings.getXrtIniSettingsList()) {
            String name = xrtIni.getName();
            // Keys match case-insensitively. If a key repeats, the last value in the list wins.
            if (name.equalsIgnoreCase(AIE_TRACE_START_TYPE_KEY)) {
                startType = xrtIni.getValue();
            } else if (name.equalsIgnoreCase(AIE_TRACE_START_TIME_KEY)) {
                startTime = xrtIni.getValue();
            } else if (name.equalsIgnoreCase(AIE_TRACE_START_ITERATION_KEY)) {
                startIteration = xrtIni.getValue();
            }
        }

        // A start type that is empty or "off" in any case means no delayed start, so no message is
        // produced.
        if (startType.isEmpty() || startType.equalsIgnoreCase(OFF)) {
            return EMPTY_PAIR;
        }

        // capitalizeFully lowercases the rest of each word, so "TIME" becomes "Time delayed".
        String typeMessage = WordUtils.capitalizeFully(startType) + " delayed";
        // The event check uses contains, so any start type with "event" anywhere in it takes this
        // branch. It is tested before the exact iteration and time matches.
        if (startType.toLowerCase().contains(EVENT)) {
            return new Pair2<>(typeMessage, "AIE trace started when the kernel code executed the event0 instruction.");
        } else if (startType.equalsIgnoreCase(ITERATION)) {
            // check that we have an iteration to display
            if (startIteration.isEmpty()) {
                return EMPTY_PAIR;  
            }
            String iteration = "AIE trace started at iteration " + startIteration + ".";
            return new Pair2<>(typeMessage, iteration);
        } else if (startType.equalsIgnoreCase(TIME)) {
            // check that we have a start time value to display
            if (startTime.isEmpty() || startTime.equals("0")) {
                return EMPTY_PAIR;  
            }
            String time = "AIE trace started at time " + startTime +".";
            return new Pair2<>(typeMessage, time);
        }
        // A start type other than event, iteration or time produces no message.
        return EMPTY_PAIR;
    }
    
}
