/*
 * Defines the fixed vocabulary of a profiling report view: which report sections exist and how
 * they nest, which metric tables back each section, and the columns, titles and tooltips of every
 * table. A caller goes from a ReportSection through getDataSources to ReportMetric values, then
 * through getColumns to a column enum whose constants, in declaration order, are that table's
 * columns. AI Engine columns and charts have their own enums, AieColumn and AieChart, which fill a
 * !UNITS! marker in titles and tooltips and find each other by AieMetric. AieColumn constants also
 * carry settable fields, so those settings are shared by every user of a constant.
 */
package ui.views.vitis.profile.tables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.WordUtils;

import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieProfileMetricSet;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.StringUtils4;

/**
 * Holds only static members and nested types; nested enums and member interfaces are static by
 * language rule, so none of them needs an instance of this class.
 */
public class ProfileTypes {

    /**
     * Marker that applyDirection swaps for "read" or "write"; HostReadColumn and HostWriteColumn
     * write it into their tooltip text and their constructors resolve it.
     */
    public static final String DIR_PLACEHOLDER = "!DIR!";
    /**
     * Marker swapped for "Reading" or "Writing". The character after DIR here is an underscore, so
     * the shorter "!DIR!" marker never matches inside it, and replacing "!DIR!" first cannot
     * damage this one.
     */
    public static final String DIR_GERUND_PLACEHOLDER = "!DIR_GERUND!";
    public static final String ESTIMATED_TIMES_SUFFIX = " (includes\u00a0estimated\u00a0device\u00a0times)";

    /**
     * Report sections. Leaf constants come before the _GROUP constant that lists them, because a
     * group receives its members in an array literal and an enum constant cannot refer to a
     * constant declared after it. USER_EVENTS_AND_RANGES also takes a member array but is not a
     * group by isGroup, because its name lacks the GROUP suffix.
     */
    public enum ReportSection {
        SETTINGS("Settings"),
        SUMMARY("Summary"),
        KERNEL_EXEC("Kernel Execution"), TOP_KERNEL_EXEC("Top Kernel Execution"), CU_UTIL("Compute Unit Utilization"), CU_STALL_EXEC("Compute Unit Stalls", "Compute Units: Running Time and Stalls"),
        /**
         * The member array becomes the group's fixed-size list through Arrays.asList. Every _GROUP
         * constant ends up with a display name equal to its name, because no group constructor
         * takes a second caption.
         */
        KERNELS_AND_CUS_GROUP("Kernels & Compute Units", new ReportSection[] {KERNEL_EXEC,TOP_KERNEL_EXEC,CU_UTIL,CU_STALL_EXEC }),
        KERNEL_DATA_TRANSFER("Kernel Transfer", "Data Transfer: Kernels from/to Global Memory"), TOP_KERNEL_TRANSFER("Top Kernel Transfer", "Top Data Transfer: Kernels from/to Global Memory"),
        STREAM_DATA_TRANSFER("Streams", "Data Transfer: Streams"),
        KERNEL_DATA_TRANSFERS_GROUP("Kernel Data Transfers", new ReportSection[] {KERNEL_DATA_TRANSFER,TOP_KERNEL_TRANSFER,STREAM_DATA_TRANSFER}),
        HOST_DATA_TRANSFER("Host Transfer", "Data Transfer: Host from/to Global Memory"), TOP_MEMORY_WRITES("Top Memory Writes", "Top Memory Writes: Host to Global Memory"),
        TOP_MEMORY_READS("Top Memory Reads", "Top Memory Reads: Host from Global Memory"), HOST_TRANSFER_DETAILS("Host Transfers Details"),
        HOST_DATA_TRANSFERS_GROUP("Host Data Transfers", new ReportSection[] {HOST_DATA_TRANSFER,TOP_MEMORY_WRITES,TOP_MEMORY_READS, HOST_TRANSFER_DETAILS}),
        DMA_TRANSFER("DMA Transfer", "Data Transfer: DMA"),
        DMA_BYPASS_TRANSFER("DMA Bypass Transfer", "Data Transfer: DMA Bypass"), MEMORY2MEMORY_TRANSFER("Memory to Memory Transfer", "Data Transfer: Global Memory to Global Memory"),
        SHELL_DATA_TRANSFERS_GROUP("Shell Data Transfers", new ReportSection[] {DMA_TRANSFER,DMA_BYPASS_TRANSFER,MEMORY2MEMORY_TRANSFER}),
        CU_STALLS_EMU("CU Runtime & Stalls"), FUNCTION_STALLS_EMU("Function Stalls", "Functions: Running Time and Stalls"),
        CU_TRANSFER_EMU("CU Port Data Transfers", "Compute Units: Port Data Transfer"), FUNCTION_TRANSFER_EMU("Function Port Data Transfers"),
        KERNEL_INTERNALS_GROUP("Kernel Internals", new ReportSection[] {CU_STALLS_EMU,FUNCTION_STALLS_EMU,CU_TRANSFER_EMU,FUNCTION_TRANSFER_EMU}),
        OPENCL_API_CALLS("OpenCL API Calls", "API Calls: OpenCL API Calls"),
        API_CALLS_GROUP("API Calls", new ReportSection[] {OPENCL_API_CALLS}),
        HOST_ITERATIONS("Host Iterations"),
        CU_PIPELINE_USAGE("Compute Unit Pipeline Usage"),
        /**
         * sectionForMetricName sends AIE-prefixed metric keys to the first two of these sections;
         * getDataSources lists no table for any of the three.
         */
        AIE_COUNTERS_ENGINE_MEMORY("AI Engine & Memory"), AIE_COUNTERS_INTERFACE_CHANNELS("Interface Channels"), AIE_COUNTERS_MEMORY_CHANNELS("Memory Channels"),
        AIE_COUNTERS_GROUP("AI Engine Counters", new ReportSection[] {AIE_COUNTERS_ENGINE_MEMORY,AIE_COUNTERS_INTERFACE_CHANNELS,AIE_COUNTERS_MEMORY_CHANNELS}),
        NOC_COUNTERS_READ("NoC Counters Read"), NOC_COUNTERS_WRITE("NoC Counters Write"),
        NOC_COUNTERS_GROUP("NoC Counters", new ReportSection[] {NOC_COUNTERS_READ,NOC_COUNTERS_WRITE}),
        DPU_SUMMARY("DPU Summary"),
        VITIS_AI("Vitis AI Performance"),
        USER_EVENTS("User and Internal Events"), USER_RANGES("User Ranges"),
        USER_EVENTS_AND_RANGES("User and Internal Events & Ranges", new ReportSection[] {USER_EVENTS,USER_RANGES}),
        /**
         * The three memory profiling sections have a separate caption after the colon, and
         * getDataSources lists no table for them.
         */
        MEMORY_DMA("DMA", "Memory Profiling : DMA"),
        MEMORY_MULTI_CHANNEL("Multi Channel", "Memory Profiling : Multi Channel"),
        MEMORY_SINGLE_CHANNEL("Single Channel", "Memory Profiling : Single Channel"),
        /**
         * Declared with the name-only constructor, so it has an empty member list; isGroup still
         * reports true from the suffix, and getParentGroup names it as the parent of the three
         * MEMORY_ sections.
         */
        MEMORY_PROFILING_GROUP("Memory Profiling"),
        /**
         * This leaf and DEVICE_MEASUREMENTS_GROUP share the name "Device Measurements", so
         * findByName with that text returns the leaf, which is declared first.
         */
        DEVICE_MEASUREMENTS("Device Measurements"),
        DEVICE_MEASUREMENTS_GROUP("Device Measurements", new ReportSection[] {DEVICE_MEASUREMENTS}),
        /**
         * GENERIC and GENERIC_GROUP both have an empty name; findByName("") returns GENERIC
         * because the scan follows declaration order.
         */
        GENERIC(""),
        GENERIC_GROUP(""),
        /**
         * Fallback that findByName and getParentGroup return when nothing matches; its name is the
         * text "none".
         */
        NONE("none"),
        ;

        /**
         * Looks up by constant name such as "CU_UTIL", not by getName text. An unknown name throws
         * IllegalArgumentException and null throws NullPointerException, whereas findByName falls
         * back to NONE.
         */
        public static ReportSection valueOfName(String name) {
            return Enum.valueOf(ReportSection.class, name);
        }

    
	    /**
	     * Short name passed first to every constructor; findByName compares against it and getName
	     * returns it.
	     */
	    private String m_name;
        /**
         * Longer caption when a second string is given, otherwise the same text as m_name;
         * CU_STALL_EXEC, for example, has "Compute Unit Stalls" as m_name and "Compute Units:
         * Running Time and Stalls" here.
         */
        private String displayName;
        /**
         * Leaf sections keep this shared immutable empty list, and only the group constructor
         * replaces it, so adding to it for a leaf throws UnsupportedOperationException.
         */
        private List<ReportSection> groupMembers = Collections.emptyList();

	    /**
	     * Name-only form: the display name repeats the name.
	     */
	    ReportSection(String name) {
	    	this(name, name);
        }

        ReportSection(String name, String displayName) {
            this.m_name = name;
            this.displayName = displayName;
        }

        /**
         * Group form: the members become a fixed-size list backed by the given array, in the order
         * written at the constant.
         */
        ReportSection(String name, ReportSection[] sections) {
            this(name, name);
            this.groupMembers = Arrays.asList(sections);
        }

	    /**
	     * The short name that findByName matches; it differs from getDisplayName only for
	     * constants given two strings.
	     */
	    public String getName() {
	    	return m_name;
	    }

        /**
         * Returns the constant name, e.g. "KERNEL_EXEC", which does not depend on the shown
         * captions; valueOfName maps it back.
         */
        public String getKey() {
            return name();
        }

        public String getDisplayName() {
            return displayName;
        }

	    /**
	     * Linear scan in declaration order with an exact, case-sensitive match on m_name, where
	     * the first hit wins. No constant has a null m_name, so a null argument matches nothing
	     * and yields NONE, as does any unknown text such as "compute unit utilization".
	     */
	    public static ReportSection findByName(String name) {
	    	for (ReportSection cat: values()) {
	    		if (cat.m_name.equals(name)) {
	    			return cat;
                }
	        }
	    	return NONE;
        }

        /**
         * Members in the order given at the group's declaration; empty for leaves and for groups
         * built without an array.
         */
        public List<ReportSection> getGroupMembers() {
            return groupMembers;
        }

        /**
         * Decided by the constant name ending in GROUP, not by having members. GENERIC_GROUP and
         * MEMORY_PROFILING_GROUP count with empty member lists, while USER_EVENTS_AND_RANGES does
         * not count although it has two members. Renaming a constant therefore changes this result
         * and the early return in getDataSources.
         */
        public boolean isGroup() {
            return name().endsWith("GROUP");
        }

        /**
         * Enum constants are singletons, so equals here is the same test as ==.
         */
        public boolean isSettings() {
            return equals(SETTINGS);
        }

        public boolean isDeviceMeasurements() {
            return equals(DEVICE_MEASUREMENTS);
        }

        /**
         * Hand-written switch that does not read groupMembers, so adding a section to a group's
         * member array needs a matching case here. Sections without a case, such as SETTINGS,
         * SUMMARY, HOST_ITERATIONS or any _GROUP constant, get NONE.
         */
        public ReportSection getParentGroup() {
            switch (this) {
            case KERNEL_EXEC:
            case TOP_KERNEL_EXEC:
            case CU_UTIL:
            case CU_STALL_EXEC:
                return KERNELS_AND_CUS_GROUP;
            case HOST_DATA_TRANSFER:
            case TOP_MEMORY_READS:
            case TOP_MEMORY_WRITES:
            case HOST_TRANSFER_DETAILS:
                return HOST_DATA_TRANSFERS_GROUP;
            case KERNEL_DATA_TRANSFER:
            case TOP_KERNEL_TRANSFER:
            case STREAM_DATA_TRANSFER:
                return KERNEL_DATA_TRANSFERS_GROUP;
            case DMA_TRANSFER:
            case DMA_BYPASS_TRANSFER:
            case MEMORY2MEMORY_TRANSFER:
                return SHELL_DATA_TRANSFERS_GROUP;
            case CU_TRANSFER_EMU:
            case FUNCTION_TRANSFER_EMU:
            case CU_STALLS_EMU:
            case FUNCTION_STALLS_EMU:
                return KERNEL_INTERNALS_GROUP;
            case NOC_COUNTERS_READ:
            case NOC_COUNTERS_WRITE:
                return NOC_COUNTERS_GROUP;
            case AIE_COUNTERS_ENGINE_MEMORY:
            case AIE_COUNTERS_INTERFACE_CHANNELS:
            case AIE_COUNTERS_MEMORY_CHANNELS:
                return AIE_COUNTERS_GROUP;
            case MEMORY_DMA:
            case MEMORY_MULTI_CHANNEL:
            case MEMORY_SINGLE_CHANNEL:
                return MEMORY_PROFILING_GROUP;
            case OPENCL_API_CALLS:
                return API_CALLS_GROUP;
            default:
                return NONE;
            }
        }

        /**
         * Lists the ReportMetric tables that feed a section, mostly one entry. Groups take the
         * empty early return before the switch, and every other path builds a new list on each
         * call.
         */
        public List<ReportMetric> getDataSources() {
            if (isGroup()) {
                return Collections.emptyList();
            }
            switch (this) {
            case KERNEL_EXEC:
                return Arrays.asList(ReportMetric.KERNEL_EXEC);
            case TOP_KERNEL_EXEC:
                return Arrays.asList(ReportMetric.TOP_KERNEL_EXEC);
            case CU_UTIL:
                return Arrays.asList(ReportMetric.CU_UTIL);
            case CU_STALL_EXEC:
                return Arrays.asList(ReportMetric.STALL_EXEC);
            case HOST_DATA_TRANSFER:
                return Arrays.asList(ReportMetric.HOST_TRANSFER);
            case TOP_MEMORY_READS:
                return Arrays.asList(ReportMetric.TOP_HOST_TRANSFER_READ);
            case TOP_MEMORY_WRITES:
                return Arrays.asList(ReportMetric.TOP_HOST_TRANSFER_WRITE);
            case HOST_TRANSFER_DETAILS:
                return Arrays.asList(ReportMetric.HOST_TRANSFERS_PER_MEMORY);
            case KERNEL_DATA_TRANSFER:
                return Arrays.asList(ReportMetric.KERNEL_TRANSFER);
            case TOP_KERNEL_TRANSFER:
                return Arrays.asList(ReportMetric.TOP_KERNEL_TRANSFER);
            case STREAM_DATA_TRANSFER:
                return Arrays.asList(ReportMetric.STREAM_TRANSFER);
            // All three shell sections read the same SHELL_TRANSFER table, so they share its
            // columns too.
            case DMA_TRANSFER:
            case DMA_BYPASS_TRANSFER:
            case MEMORY2MEMORY_TRANSFER:
                return Arrays.asList(ReportMetric.SHELL_TRANSFER);
            case CU_TRANSFER_EMU:
                return Arrays.asList(ReportMetric.CU_PORT_TRANSFER);
            case FUNCTION_TRANSFER_EMU:
                return Arrays.asList(ReportMetric.FUNCTION_TRANSFER);
            case CU_STALLS_EMU:
                return Arrays.asList(ReportMetric.CU_STALLS);
            case FUNCTION_STALLS_EMU:
                return Arrays.asList(ReportMetric.FUNCTION_STALLS);
            case NOC_COUNTERS_READ:
                return Arrays.asList(ReportMetric.NOC_COUNTER_READ);
            case NOC_COUNTERS_WRITE:
                return Arrays.asList(ReportMetric.NOC_COUNTER_WRITE);
            case OPENCL_API_CALLS:
                return Arrays.asList(ReportMetric.API_CALLS);
            case HOST_ITERATIONS:
                return Arrays.asList(ReportMetric.HOST_ITERATIONS);
            case CU_PIPELINE_USAGE:
                return Arrays.asList(ReportMetric.CU_PIPELINE_USAGE);
            case DPU_SUMMARY:
                return Arrays.asList(ReportMetric.DPU_SUMMARY);
            // VITIS_AI reuses the user-event table rather than a table of its own.
            case VITIS_AI:
                return Arrays.asList(ReportMetric.USER_EVENTS);
            // The only two-entry case. It reaches the switch because isGroup is false for it, and
            // getMetricAt(section, 1) picks USER_RANGES.
            case USER_EVENTS_AND_RANGES:
                return Arrays.asList(ReportMetric.USER_EVENTS,ReportMetric.USER_RANGES);
            // Sections with no case, e.g. SETTINGS, SUMMARY, the AIE_COUNTERS_ and MEMORY_
            // sections, USER_EVENTS, USER_RANGES, DEVICE_MEASUREMENTS, GENERIC and NONE, get an
            // empty list, which getMetricAt turns into ReportMetric.NONE.
            default:
                return Collections.emptyList();
            }
        }

     }

    /**
     * Entry 0 of getDataSources, or ReportMetric.NONE when the section has no data sources, as for
     * any group.
     */
    public static ReportMetric getDefaultMetric(ReportSection section) {
        return getMetricAt(section, 0);
    }

    /**
     * The bounds check is one-sided. An index at or past the size gives NONE, so
     * USER_EVENTS_AND_RANGES with 1 gives USER_RANGES and with 2 gives NONE, but a negative index
     * reaches get and throws IndexOutOfBoundsException. getDataSources is evaluated twice here.
     */
    public static ReportMetric getMetricAt(ReportSection section, int index) {
        return section.getDataSources().size() <= index ? ReportMetric.NONE : section.getDataSources().get(index);
    }

    // fills the direction placeholders with the read or write wording
    public static String applyDirection(boolean isRead, String text) {
        // Replaces every occurrence. With isRead true, "Duration of !DIR! transfer (in ms)"
        // becomes "Duration of read transfer (in ms)" and "!DIR!s" becomes "reads", then
        // "!DIR_GERUND!" becomes "Reading". A null text throws NullPointerException.
        return text.replace(DIR_PLACEHOLDER, isRead ? "read" : "write").replace(DIR_GERUND_PLACEHOLDER, isRead ? "Reading" : "Writing");
    }

    /**
     * Maps a metric key to the section that shows it. A null name throws NullPointerException, as
     * any switch on a null String does. A name with no case and neither AIE prefix leaves the
     * switch and gets NONE.
     */
    public static ReportSection sectionForMetricName(String name) {
        switch (name) {
            case "CU_UTIL":
            case "UNUSED_CUS":
            case "OVERUSED_CUS":
            case "DATAFLOW_ACCELERATION":
            case "KERNEL_PARALLEL_EXECUTION":
            case "KERNEL_COUNT":
                return ReportSection.CU_UTIL;
            case "KERNEL_STALL":
                return ReportSection.CU_STALL_EXEC;
            case "KERNEL_STREAM_STALL":
            case "KERNEL_STREAM_STARVE":
            case "KERNEL_STREAM_TRANSFER_RATE":
                return ReportSection.STREAM_DATA_TRANSFER;
            // Read and write host keys, size and utilization alike, all land in the one
            // HOST_DATA_TRANSFER section.
            case "HOST_READ_TRANSFER_SIZE":
            case "HOST_WRITE_TRANSFER_SIZE":
            case "HOST_READ_TRANSFER_UTIL":
            case "HOST_WRITE_TRANSFER_UTIL":
                return ReportSection.HOST_DATA_TRANSFER;
            case "HOST_MIGRATE_MEM":
                return ReportSection.OPENCL_API_CALLS;
            case "KERNEL_READ_TRANSFER_SIZE":
            case "KERNEL_WRITE_TRANSFER_SIZE":
            case "KERNEL_READ_TRANSFER_UTIL":
            case "KERNEL_WRITE_TRANSFER_UTIL":
            case "MEMORY_READ_TRANSFER_UTIL":
            case "MEMORY_WRITE_TRANSFER_UTIL":
                return ReportSection.KERNEL_DATA_TRANSFER;
            case "NOC_READ_LATENCY":
            case "NOC_READ_TRANSFER_RATE":
            case "NOC_READ_TRANSFER_RATE_QOS_MAX":
                return ReportSection.NOC_COUNTERS_READ;
            case "NOC_WRITE_LATENCY":
            case "NOC_WRITE_TRANSFER_RATE":
            case "NOC_WRITE_TRANSFER_RATE_QOS_MAX":
                return ReportSection.NOC_COUNTERS_WRITE;
            // These two keys are the values of KERNEL_RUNTIME_KEY and APP_RUNTIME_KEY declared
            // further down.
            case "KERNEL_RUNTIME":
            	return ReportSection.KERNEL_EXEC;
            case "APPLICATION_RUNTIME":
            	return ReportSection.SUMMARY;
            default:
            	// The longer prefix must be tested first: every AIE_INTERFACE name also starts
            	// with AIE, so reversing the tests would send, say, "AIE_INTERFACE_X" to
            	// AIE_COUNTERS_ENGINE_MEMORY. No name reaches AIE_COUNTERS_MEMORY_CHANNELS here.
            	if (name.startsWith("AIE_INTERFACE")) {
            		return ReportSection.AIE_COUNTERS_INTERFACE_CHANNELS;
            	} else if (name.startsWith("AIE")) {
            		return ReportSection.AIE_COUNTERS_ENGINE_MEMORY;
            	}
        }
        return ReportSection.NONE;
    }

    /**
     * Summary charts, each with a title, an axis label and a units string that are fixed per
     * constant and exposed through plain getters.
     */
    public enum SummaryChart {
        API_CALLS("API call total time as percentage of total time for all API calls", "Time (%)", "%"),
        CU_STALL_EXEC("Compute units: percentage of running time stalled", "Time (%)", "%"),
        CU_UTIL("CU total time as percentage of device execution time", "Time (%)", "%"),
        DEVICE_EXEC("Device execution time", "Time (ms)", "ms"),
        DEVICE_POWER("Average device power", "Power (W)", "W"),
        KERNEL_EXEC("Kernel total time", "Time (ms)", "ms"),
        /**
         * This title holds a %s slot, so showing getTitle() without formatting it leaves the
         * literal %s in the text.
         */
        STREAM_TRANSFER("CU streams for device %s: percentage of time active, stalled or starved", "Time (%)", "%");

        private final String title;
        private final String xAxisLabel;
        private final String units;

        /**
         * Constant-name lookup; unknown names throw IllegalArgumentException.
         */
        public static SummaryChart valueOfName(String name) {
            return Enum.valueOf(SummaryChart.class, name);
        }

        SummaryChart(String title, String xAxisLabel, String units) {
            this.title = title;
            this.xAxisLabel = xAxisLabel;
            this.units = units;
        }

        public String getTitle() {
            return title;
        }

        public String getXAxisLabel() {
            return xAxisLabel;
        }

        public String getUnits() {
            return units;
        }
    }

    /**
     * Table kinds that back report sections; getColumns gives each one its column enum.
     */
    public enum ReportMetric {
        API_CALLS, CU_PORT_TRANSFER, CU_STALLS, CU_UTIL,
        FUNCTION_STALLS, FUNCTION_TRANSFER, HOST_TRANSFER, KERNEL_EXEC, KERNEL_TRANSFER, SHELL_TRANSFER,
        STALL_EXEC, STREAM_TRANSFER, TOP_HOST_TRANSFER_READ, TOP_HOST_TRANSFER_WRITE, TOP_KERNEL_EXEC, TOP_KERNEL_TRANSFER,
        /**
         * AIE_COUNTER has no case in getColumns, so it yields an empty column list; AieColumn does
         * not implement TableColumn2.
         */
        NOC_COUNTER_READ, NOC_COUNTER_WRITE, AIE_COUNTER, DPU_SUMMARY,
        USER_EVENTS, USER_RANGES,
        HOST_ITERATIONS, CU_PIPELINE_USAGE, HOST_TRANSFERS_PER_MEMORY,
        GENERIC, NONE

        ;

        public static ReportMetric valueOfName(String name) {
            return Enum.valueOf(ReportMetric.class, name);
        }

        /**
         * Returns the constants of the matching column enum in declaration order, which is the
         * table's column order. values() yields a new array per call, so each result is a fresh
         * fixed-size list. NOC_COUNTER_READ and NOC_COUNTER_WRITE share NocColumn, and
         * AIE_COUNTER, GENERIC and NONE get the empty list.
         */
        public List<TableColumn2> getColumns() {
            switch (this) {
            case API_CALLS:
                return Arrays.asList(ApiColumn.values());
            case CU_PORT_TRANSFER:
                return Arrays.asList(PortColumn.values());
            case CU_STALLS:
                return Arrays.asList(StallColumn.values());
            case CU_UTIL:
                return Arrays.asList(ComputeUnitColumn.values());
            case FUNCTION_STALLS:
                return Arrays.asList(FunctionStallColumn.values());
            case FUNCTION_TRANSFER:
                return Arrays.asList(FunctionPortColumn.values());
            case HOST_TRANSFER:
                return Arrays.asList(HostTransferColumn.values());
            case KERNEL_EXEC:
                return Arrays.asList(KernelColumn.values());
            case KERNEL_TRANSFER:
                return Arrays.asList(KernelTransferColumn.values());
            case SHELL_TRANSFER:
                return Arrays.asList(ShellTransferColumn.values());
            case STALL_EXEC:
                return Arrays.asList(CuStallColumn.values());
            case STREAM_TRANSFER:
                return Arrays.asList(StreamColumn.values());
            case TOP_HOST_TRANSFER_READ:
                return Arrays.asList(HostReadColumn.values());
            case TOP_HOST_TRANSFER_WRITE:
                return Arrays.asList(HostWriteColumn.values());
            case TOP_KERNEL_EXEC:
                return Arrays.asList(KernelExecColumn.values());
            case TOP_KERNEL_TRANSFER:
                return Arrays.asList(KernelPerCuColumn.values());
            case NOC_COUNTER_READ:
            case NOC_COUNTER_WRITE:
                return Arrays.asList(NocColumn.values());
            case DPU_SUMMARY:
                return Arrays.asList(DpuColumn.values());
            case USER_EVENTS:
                return Arrays.asList(UserEventColumn.values());
            case USER_RANGES:
                return Arrays.asList(UserRangeColumn.values());
            case HOST_ITERATIONS:
                return Arrays.asList(IterationColumn.values());
            case CU_PIPELINE_USAGE:
                return Arrays.asList(CuPipelineColumn.values());
            case HOST_TRANSFERS_PER_MEMORY:
                return Arrays.asList(MemoryColumn.values());
            default:
                break;
            }
            return Collections.emptyList();
        }

        /**
         * Constant name, the same text that getPrefix and tableName append after "VITIS_".
         */
        public String getKey() {
            return name();
        }

    }

    /**
     * The key prefix of a metric's saved table settings: KERNEL_EXEC gives "VITIS_KERNEL_EXEC".
     */
    public static String getPrefix(ReportMetric source) {
        return "VITIS_" + source.name();
    }

    /**
     * Builds the table key with no separator before the suffix: KERNEL_EXEC gives
     * "VITIS_KERNEL_EXECTABLE".
     */
    public static String tableName(ReportMetric source) {
        return "VITIS_" + source.name() + "TABLE";
    }

    /**
     * Contract shared by the table column enums. Each implementor returns all of its enum's
     * constants from getColumnList, and the defaults build titles, keys and labels from that list
     * and from getTitle.
     */
    public interface TableColumn2 {
        /**
         * Gives the titles of every column in the same table, not of this column alone, so calling
         * it on any constant of an enum gives the same list, in column order.
         */
        default List<String> getTitles() {
            return getColumnList().stream().map(column -> column.getTitle()).collect(Collectors.toList());
        }

        List<TableColumn2> getColumnList();
        String getTitle();
        String getTooltip();

        /**
         * Enum implementors get their constant name, e.g. "NAME_COL"; any other implementor gets
         * an empty string unless it overrides this.
         */
        default String getKey() {
            return this instanceof Enum ? ((Enum<?>) this).name() : "";
        }

        /**
         * Plain label derived from the HTML title; "<html>Total<br>Time (ms)" is cut to "total
         * time:" before capitalizing, as toColumnLabel shows.
         */
        default String getLabel() {
            return toColumnLabel(getTitle());
        }
    }

    /**
     * Columns of the API_CALLS table. As in every column enum here, constant order is column
     * order: columnAt indexes values() and getColumnList returns them in the same order, so moving
     * a constant moves its column and changes what each index returns.
     */
    public static enum ApiColumn implements TableColumn2 {
        NAME_COL("API Name", "Name of OpenCL API"),
        NUM_CALLS_COL("Calls", "Number of calls to API"),
        /**
         * Titles starting with <html> use <br> to split the header over two lines; toColumnLabel
         * strips these tags when it builds a plain label.
         */
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Total execution time (in ms)"),
        MIN_TIME_COL("<html>Min<br>Time (ms)", "Minimum execution time (in ms)"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average execution time (in ms)"),
        MAX_TIME_COL("<html>Max<br>Time (ms)", "Maximum execution time (in ms)");

        /**
         * Looks up by constant name like "NAME_COL", not by title; unknown names throw
         * IllegalArgumentException.
         */
        public static ApiColumn valueOfName(String name) {
            return Enum.valueOf(ApiColumn.class, name);
        }

	    /**
	     * Header text, possibly HTML, set once in the constructor.
	     */
	    private String m_title;
        /**
         * Hover text for the header; several enums put an HTML formula in it.
         */
        private String tooltip;

        ApiColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        // Returns all six API columns whichever constant it is called on;
	        // TableColumn2.getTitles builds on this.
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Index to column: columnAt(0) is NAME_COL and columnAt(5) is MAX_TIME_COL, while 6 or
	     * more throws IllegalArgumentException naming the index. A negative index passes the check
	     * and fails on the array access with ArrayIndexOutOfBoundsException.
	     */
	    public static ApiColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the CU_PORT_TRANSFER table, one row per compute unit port; six columns, the port
	 * name first, then its compute unit, then write and read figures.
	 */
	public static enum PortColumn implements TableColumn2 {
		PORT_COL("Port", "Name of port"),
        COMPUTE_UNIT_COL("<html>Compute Unit", "Name of compute unit"),
        WRITE_TIME_COL("<html>Write<br>Time (us)", "Total time the port had an outstanding write (in usec"),
        WRITE_PERCENT_COL("<html>Outstanding<br>Write (%)", "Percent time the port had an outstanding write"),
        READ_TIME_COL("<html>Read<br>Time (us)", "Total time the port had an outstanding read (in usec"),
        READ_PERCENT_COL("<html>Outstanding<br>Read (%)", "Percent time the port had an outstanding read"),
		;

		public static PortColumn valueOfName(String name) {
            return Enum.valueOf(PortColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        PortColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * columnAt(2) is WRITE_TIME_COL; 6 or more throws IllegalArgumentException and negatives
	     * fail on the array access.
	     */
	    public static PortColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the CU_STALLS table: a compute unit's running time followed by three stall
	 * shares, each a percent according to its title.
	 */
	public static enum StallColumn implements TableColumn2 {
		COMPUTE_UNIT_COL("Compute Unit", "Name of compute unit"),
        RUN_TIME_COL("<html>Running<br>Time (us)", "Total time compute unit was running (in usec)"),
        KERNEL_DATAFLOW_STALLS_COL("<html>Intra-Kernel<br>Dataflow Stalls (%)", "Percent time the compute unit was stalling from intra-kernel streams"),
        EXTERNAL_MEM_STALLS_COL("<html>External Memory<br>Stalls (%)", "Percent time the compute unit was stalling from external memory accesses"),
        KERNEL_PIPE_STALLS_COL("<html>Inter-Kernel<br>Pipe Stalls (%)", "Percent time the compute unit was stalling from inter-kernel pipe accesses"),
		;

		public static StallColumn valueOfName(String name) {
            return Enum.valueOf(StallColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        StallColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Five columns, so valid indexes are 0 to 4; columnAt(4) is KERNEL_PIPE_STALLS_COL.
	     */
	    public static StallColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

    /**
     * Columns of the CU_UTIL table, fourteen in all, going from identity columns (unit, kernel,
     * device) through call counts, dataflow and utilization figures to timing and clock frequency.
     */
    public static enum ComputeUnitColumn implements TableColumn2 {
        COMPUTE_UNIT_COL("Compute Unit", "Name of compute unit"),
        KERNEL_COL("Kernel", "Name of kernel"),
        DEVICE_COL("Device", "Name of device"),
        CALLS_COL("Calls", "Number of times compute unit was called"),
        DATAFLOW_EXE_COL("<html>Dataflow<br>Execution", "Is dataflow enabled on compute unit"),
        MAX_PARALLEL_COL("<html>Max Parallel<br>Executions", "Maximum parallel transactions on compute unit"),
        DATAFLOW_ACC_COL("<html>Dataflow<br>Acceleration", "Dataflow acceleration with respect to serial execution"),
        /**
         * Both utilization tooltips are full HTML documents whose <pre> block shows the formula;
         * they differ only in the divisor, device execution time versus kernel execution time.
         */
        DEVICE_UTILIZATION_COL("<html>CU Device<br>Utilization (%)", "<html>Compute unit device utilization:<br><pre><i>CU Utilization (%) = (100 * CU Total Time) / (Device Execution Time)</i></pre></html>"),
        KERNEL_UTILIZATION_COL("<html>CU Kernel<br>Utilization (%)", "<html>Compute unit kernel utilization:<br><pre><i>CU Utilization (%) = (100 * CU Total Time) / (Kernel Execution Time)</i></pre></html>"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Total execution time in ms"),
        MIN_TIME_COL("<html>Min<br>Time (ms)", "Minimum execution time in ms"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average execution time in ms"),
        MAX_TIME_COL("<html>Max<br>Time (ms)", "Maximum execution time in ms"),
        CLOCK_FREQ_COL("<html>Clock<br>Freq (MHz)", "Clock frequency in MHz"),
        ;

        public static ComputeUnitColumn valueOfName(String name) {
            return Enum.valueOf(ComputeUnitColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        ComputeUnitColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Valid indexes run 0 to 13; columnAt(13) is CLOCK_FREQ_COL and columnAt(14) throws
         * IllegalArgumentException.
         */
        public static ComputeUnitColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the FUNCTION_STALLS table: StallColumn's layout with FUNCTION_COL inserted after
     * the compute unit, which shifts every later index by one compared with StallColumn.
     */
    public static enum FunctionStallColumn implements TableColumn2 {
		COMPUTE_UNIT_COL("Compute Unit", "Name of compute unit"),
		FUNCTION_COL("Function", "Name of function"),
        RUN_TIME_COL("<html>Running<br>Time (us)", "Total time function was running (in usec)"),
        KERNEL_DATAFLOW_STALLS_COL("<html>Intra-Kernel<br>Dataflow Stalls (%)", "Percent time the function was stalling from intra-kernel streams"),
        EXTERNAL_MEM_STALLS_COL("<html>External Memory<br>Stalls (%)", "Percent time the function was stalling from external memory accesses"),
        KERNEL_PIPE_STALLS_COL("<html>Inter-Kernel<br>Pipe Stalls (%)", "Percent time the function was stalling from inter-kernel pipe accesses"),
		;

		public static FunctionStallColumn valueOfName(String name) {
            return Enum.valueOf(FunctionStallColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        FunctionStallColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * columnAt(2) is RUN_TIME_COL here, whereas StallColumn.columnAt(1) gives its running-time
	     * column, because of the inserted function column.
	     */
	    public static FunctionStallColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the FUNCTION_TRANSFER table: PortColumn's columns with FUNCTION_COL added as the
	 * second, seven in all.
	 */
	public static enum FunctionPortColumn implements TableColumn2 {
        PORT_COL("Port", "Name of port"),
        FUNCTION_COL("Function", "Name of function"),
        COMPUTE_UNIT_COL("<html>Compute Unit", "Name of compute unit"),
        WRITE_TIME_COL("<html>Write<br>Time (us)", "Total time the port had an outstanding write (in usec"),
        WRITE_PERCENT_COL("<html>Outstanding<br>Write (%)", "Percent time the port had an outstanding write"),
        READ_TIME_COL("<html>Read<br>Time (us)", "Total time the port had an outstanding read (in usec"),
        READ_PERCENT_COL("<html>Outstanding<br>Read (%)", "Percent time the port had an outstanding read"),
        ;

        public static FunctionPortColumn valueOfName(String name) {
            return Enum.valueOf(FunctionPortColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        FunctionPortColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Seven columns, indexes 0 to 6; columnAt(6) is READ_PERCENT_COL.
         */
        public static FunctionPortColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the HOST_TRANSFER table, eight in all; the rate, utilization and size tooltips
     * are HTML with the formula in a <pre> block.
     */
    public static enum HostTransferColumn implements TableColumn2 {
        /**
         * This title contains a colon and no " (", so toColumnLabel yields "context:number of
         * devices:" before capitalizing, keeping the inner colon.
         */
        CONTEXT_COL("<html>Context:Number<br>of Devices", "Context ID and number of devices in context"),
        TRANSFER_TYPE_COL("<html>Transfer<br>Type", "Type of kernel host transfers"),
        NUM_TRANSFERS_COL("<html>Number of<br>Buffer Transfers", "Number of host buffer transfers (NOTE: may contain printf transfers)"),
        TRANSFER_RATE_COL("<html>Transfer<br>Rate (MB/s)", "<html>Rate of host buffer transfers (in MB/s):<br><pre><i>Transfer Rate = (Total Bytes) / (Total Time in us)</i></pre></html>"),
        TRANSFER_UTIL_COL("<html>Avg Throughput<br>Utilization (%)", "<html>Average throughput of host buffer transfers:<br><pre><i>Throughput Utilization (%) = (100 * Transfer Rate) / (Maximum Rate)<br><br>where Maximum Rate = 19,250 MB/s (typical DDR4 maximum)<br>or 15,753.85 MB/s (3x16 or 4x8 PCIe maximum with 128b/130b encoding)</i></pre></html>"),
        TRANSFER_SIZE_COL("<html>Avg<br>Size (KB)", "<html>Average size of host buffer transfers:<br><pre><i>Average Size = (Total KB) / (Number of Transfers)</i></pre></html>"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Sum of host buffer transfer durations (in ms)"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average of host buffer transfer durations (in ms)"),
        ;

        public static HostTransferColumn valueOfName(String name) {
            return Enum.valueOf(HostTransferColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        HostTransferColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Indexes 0 to 7; columnAt(7) is AVG_TIME_COL.
         */
        public static HostTransferColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

	/**
	 * Columns of the KERNEL_EXEC table: the kernel, its enqueue count, and total, min, average and
	 * max time.
	 */
	public static enum KernelColumn implements TableColumn2 {
        KERNEL_COL("Kernel", "Name of kernel"),
        ENQUEUE_COL("Enqueues", "Number of times kernel was enqueued"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Total time (in ms) of kernel executions measured between START and END in the OpenCL execution model"),
        MIN_TIME_COL("<html>Min<br>Time (ms)", "Minimum time (in ms) of kernel executions measured between START and END in the OpenCL execution model"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average time (in ms) of kernel executions measured between START and END in the OpenCL execution model"),
        MAX_TIME_COL("<html>Max<br>Time (ms)", "Maximum time (in ms) of kernel executions measured between START and END in the OpenCL execution model"),
		;

		public static KernelColumn valueOfName(String name) {
            return Enum.valueOf(KernelColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        KernelColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * columnAt(1) is ENQUEUE_COL; 6 or more throws IllegalArgumentException.
	     */
	    public static KernelColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the KERNEL_TRANSFER table, thirteen per port row, second only to
	 * ComputeUnitColumn's fourteen among the TableColumn2 enums.
	 */
	public static enum KernelTransferColumn implements TableColumn2 {
		COMPUTE_UNIT_PORT_COL("Compute Unit Port", "Name of compute unit/port"),
	    KERNEL_ARGS_COL("<html>Kernel<br>Arguments", "List of kernel arguments attached to this port"),
	    DEVICE_COL("Device", "Name of device (format: <device>-<ID>)"),
        MEM_RESOURCE_COL("<html>Memory<br>Resources", "Memory resource accessed by this port"),
        TRANSFER_TYPE_COL("<html>Transfer<br>Type", "Type of kernel data transfers"),
        NUM_TRANSFERS_COL("<html>Number of<br>Transfers", "Number of kernel data transfers (in AXI transactions; NOTE: may contain printf transfers)"),
        /**
         * The tooltip is split over two source lines with +, and the pieces join into one HTML
         * document.
         */
        TRANSFER_RATE_COL("<html>Transfer<br>Rate (MB/s)", "<html>Rate of kernel data transfers (in MB/s):<br><pre><i>Transfer Rate = (Total Bytes) / (Total CU Execution Time)</i></pre>where " +
        	    "total CU execution time is the total time the CU was active</html>"),
		/**
		 * Label example: the title is cut at " (%)", lowercased and stripped of tags, so
		 * toColumnLabel passes "thrpt util wrt current port config:" to the capitalizer.
		 */
		CURRENT_BW_UTIL_COL("<html>THRPT Util wrt Current<br>Port Config (%)", "<html>Application throughput usage on this port with respect to the current configuration:<br><pre><i>Throughput Utilization (%) = (100 * Transfer Rate) / (Max Achievable THRPT)<br><br>where Max Achievable THRPT is based on the bit-width of the port and the clock speed of the kernel in the design</i></pre></html>"),
		IDEAL_BW_UTIL_COL("<html>THRPT Util wrt Ideal<br>Port Config (%)", "<html>Application throughput usage against the maximum possible with ideal conditions:<br><pre><i>Throughput Utilization (%) = (100 * Transfer Rate) / (Max Possible THRPT)<br><br>where Max Possible THRPT is based on the max bit-width of a port (512 bits) and the max clock speed of a kernel on this platform</i></pre></html>"),
		CURRENT_MAX_BW_COL("<html>Max THRPT on Current<br>Port Config (MB/s)", "<html>Maximum achievable throughput on the current port configuration:<br><pre><i>Throughput MB/s) = (Current port bit width/8) * (Running PL clock rate in MHz)</i></pre></html>"),
		IDEAL_MAX_BW_COL("<html>Max THRPT on Ideal<br>Port Config (MB/s)", "<html>Maximum theoretical throughput on an ideal port configuration:<br><pre><i>Throughput MB/s) = (Maximum possible port bit width/8) * (Highest possible PL clock rate in MHz)</i></pre></html>"),
		TRANSFER_SIZE_COL("<html>Avg<br>Size (KB)", "<html>Average size of kernel data transfers:<br><pre><i>Average Size = (Total KB) / (Number of Transfers)</i></pre></html>"),
		LATENCY_COL("<html>Avg<br>Latency (ns)", "Average latency of kernel data transfers (in ns)"),
        ;

		public static KernelTransferColumn valueOfName(String name) {
            return Enum.valueOf(KernelTransferColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        KernelTransferColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
	    }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Indexes 0 to 12; columnAt(12) is LATENCY_COL.
	     */
	    public static KernelTransferColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the SHELL_TRANSFER table that the DMA, DMA bypass and memory-to-memory sections
	 * all share, so a change here shows in all three.
	 */
	public static enum ShellTransferColumn implements TableColumn2 {
		DEVICE_COL("Device", "Name of device (format: <device>-<ID>)"),
        TRANSFER_TYPE_COL("<html>Transfer<br>Type", "Type of data transfers"),
        NUM_TRANSFERS_COL("<html>Number of<br>Transfers", "Number of data transfers (in AXI transactions)"),
        TRANSFER_RATE_COL("<html>Transfer<br>Rate (MB/s)", "<html>Rate of data transfers (in MB/s):<br><pre><i>Transfer Rate = (Total Bytes) / (Total Time in us)</i></pre></html>"),
        TOTAL_DATA_COL("<html>Total Data<br>Transfer (MB)", "Total amount of data transferred (in MB)"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Total duration of data transfers (in ms)"),
        AVG_SIZE_COL("<html>Avg<br>Size (KB)", "<html>Average size of data transfers:<br><pre><i>Average Size = (Total KB) / (Number of Transfers)</i></pre></html>"),
        AVG_LATENCY_COL("<html>Avg<br>Latency (ns)", "Average latency of data transfers (in ns)"),
        ;

		public static ShellTransferColumn valueOfName(String name) {
            return Enum.valueOf(ShellTransferColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        ShellTransferColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
	    }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Indexes 0 to 7; columnAt(3) is TRANSFER_RATE_COL.
	     */
	    public static ShellTransferColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the STALL_EXEC table behind the CU_STALL_EXEC section. Unlike StallColumn, the
	 * stall columns are times in ms, and EXEC_COUNT_COL sits between the unit and its running
	 * time.
	 */
	public static enum CuStallColumn implements TableColumn2 {
		COMPUTE_UNIT_COL("Compute Unit", "Name of compute unit"),
        EXEC_COUNT_COL("<html>Execution<br>Count", "Execution count of the compute unit"),
        RUN_TIME_COL("<html>Running<br>Time (ms)", "Total runtime of the compute unit (in msec)"),
        KERNEL_DATAFLOW_STALLS_COL("<html>Intra-Kernel<br>Dataflow Stalls (ms)", "Time spent stalling on intra-kernel stream transfers (in msec)"),
        EXTERNAL_MEM_STALLS_COL("<html>External Memory<br>Stalls (ms)", "Time spent stalling on external memory transfers (in msec)"),
        KERNEL_PIPE_STALLS_COL("<html>Inter-Kernel<br>Pipe Stalls (ms)", "Time spent stalling on inter-kernel pipe transfers (in msec)"),
		;

		public static CuStallColumn valueOfName(String name) {
            return Enum.valueOf(CuStallColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        CuStallColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Six columns, indexes 0 to 5; columnAt(1) is EXEC_COUNT_COL.
	     */
	    public static CuStallColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the STREAM_TRANSFER table; each row is a master port to slave port link with its
	 * arguments, device, transfer counts and link utilization, starve and stall shares.
	 */
	public static enum StreamColumn implements TableColumn2 {
		MASTER_PORT_COL("Master Port", "Name of master compute unit and port"),
        MASTER_ARGS_COL("<html>Master Kernel<br>Arguments", "List of kernel arguments attached to this port"),
        SLAVE_PORT_COL("Slave Port", "Name of slave compute unit and port"),
        SLAVE_ARGS_COL("<html>Slave Kernel<br>Arguments", "List of kernel arguments attached to this port"),
        DEVICE_COL("Device", "Name of device (format: <device>-<ID>)"),
        NUM_TRANSFERS_COL("<html>Number of<br>Transfers", "Number of stream data packets"),
        TRANSFER_RATE_COL("<html>Transfer<br>Rate (MB/s)", "<html>Rate of stream data transfers (in MB/s):<br><pre><i>Transfer Rate = (Total Bytes) / (Total CU Execution Time)</i></pre>where " +
        		"total CU execution time is the total time the CU was active</html>"),
        AVG_SIZE_COL("<html>Avg<br>Size (KB)", "<html>Average size of kernel data transfers:<br><pre><i>Average Size = (Total KB) / (Number of Transfers)</i></pre></html>"),
        /**
         * Per the three tooltip formulas, utilization, starve and stall all divide by link busy
         * cycles, so for one link the three percentages add up to 100.
         */
        UTILIZATION_COL("<html>Link<br>Utilization (%)", "<html>Link utilization (%):<br><pre><i>Link Utilization = 100 * (Link Busy Cycles - Link Stall Cycles - Link Starve Cycles) / (Link Busy Cycles)</i></pre></html>"),
        STARVE_COL("<html>Link<br>Starve (%)", "<html>Link starve (%):<br><pre><i>Link Starve = 100 * (Link Starve Cycles) / (Link Busy Cycles)</i></pre></html>"),
        STALL_COL("<html>Link<br>Stall (%)", "<html>Link stall (%):<br><pre><i>Link Stall = 100 * (Link Stall Cycles) / (Link Busy Cycles)</i></pre></html>"),
		;

		public static StreamColumn valueOfName(String name) {
            return Enum.valueOf(StreamColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        StreamColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Eleven columns, indexes 0 to 10; columnAt(10) is STALL_COL.
	     */
	    public static StreamColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the TOP_HOST_TRANSFER_READ table. HostWriteColumn uses the same source strings;
	 * each constructor resolves the direction markers once, so the stored titles and tooltips are
	 * already direction-specific.
	 */
	public static enum HostReadColumn implements TableColumn2 {
		BUFFER_ADDR_COL("Buffer Address", "Host address of buffer (in hex)"),
        CONTEXT_ID_COL("<html>Context<br>ID", "Context ID on host"),
        COMMAND_QUEUE_ID_COL("<html>Command<br>Queue ID", "Command queue ID on host"),
        /**
         * The stored tooltip becomes "Start time of read transfer (in ms)".
         */
        START_TIME_COL("<html>Start<br>Time (ms)", "Start time of " + DIR_PLACEHOLDER + " transfer (in ms)"),
        DURATION_COL("<html>Duration<br>(ms)", "Duration of " + DIR_PLACEHOLDER + " transfer (in ms)"),
        BUFFER_SIZE_COL("<html>Buffer<br>Size (KB)", "Size of " + DIR_PLACEHOLDER + " transfer (in KB)"),
        /**
         * Stored as the title "<html>Reading<br>Rate (MB/s)" with a tooltip beginning
         * "<html>Transfer rate of reads:"; the gerund also fills in the formula text.
         */
        TRANSFER_RATE_COL("<html>" + DIR_GERUND_PLACEHOLDER + "<br>Rate " + "(MB/s)", "<html>Transfer rate of " + DIR_PLACEHOLDER + "s:<br><pre><i>" + DIR_GERUND_PLACEHOLDER + " Rate = (Buffer Size) / (Duration)</i></pre></html>"),
		;

		public static HostReadColumn valueOfName(String name) {
            return Enum.valueOf(HostReadColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        /**
         * Calls the outer applyDirection with true. The markers are constant variables, so the
         * concatenated argument strings are fixed at compile time and only the replacement runs
         * here.
         */
        HostReadColumn(String title, String tooltip) {
	        m_title = applyDirection(true, title);
            this.tooltip = applyDirection(true, tooltip);
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Seven columns, indexes 0 to 6; columnAt(0) is BUFFER_ADDR_COL.
	     */
	    public static HostReadColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the TOP_HOST_TRANSFER_WRITE table: the same seven definitions as HostReadColumn,
	 * resolved with the write wording.
	 */
	public static enum HostWriteColumn implements TableColumn2 {
		BUFFER_ADDR_COL("Buffer Address", "Host address of buffer (in hex)"),
        CONTEXT_ID_COL("<html>Context<br>ID", "Context ID on host"),
        COMMAND_QUEUE_ID_COL("<html>Command<br>Queue ID", "Command queue ID on host"),
        START_TIME_COL("<html>Start<br>Time (ms)", "Start time of " + DIR_PLACEHOLDER + " transfer (in ms)"),
        DURATION_COL("<html>Duration<br>(ms)", "Duration of " + DIR_PLACEHOLDER + " transfer (in ms)"),
        BUFFER_SIZE_COL("<html>Buffer<br>Size (KB)", "Size of " + DIR_PLACEHOLDER + " transfer (in KB)"),
        /**
         * Stored as "<html>Writing<br>Rate (MB/s)" with a tooltip about "writes".
         */
        TRANSFER_RATE_COL("<html>" + DIR_GERUND_PLACEHOLDER + "<br>Rate " + "(MB/s)", "<html>Transfer rate of " + DIR_PLACEHOLDER + "s:<br><pre><i>" + DIR_GERUND_PLACEHOLDER + " Rate = (Buffer Size) / (Duration)</i></pre></html>"),
		;

		public static HostWriteColumn valueOfName(String name) {
            return Enum.valueOf(HostWriteColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        /**
         * Passes false, so "!DIR!" becomes "write" and "!DIR_GERUND!" becomes "Writing".
         */
        HostWriteColumn(String title, String tooltip) {
	        m_title = applyDirection(false, title);
            this.tooltip = applyDirection(false, tooltip);
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Indexes 0 to 6; columnAt(6) is TRANSFER_RATE_COL.
	     */
	    public static HostWriteColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the TOP_KERNEL_EXEC table, one row per kernel execution with its host-side
	 * identifiers, device, start time and duration.
	 */
	public static enum KernelExecColumn implements TableColumn2 {
		KERNEL_COL("Kernel", "Name of kernel"),
		KERNEL_ADDRESS_COL("<html>Kernel Instance<br>Address", "Host address of kernel instance (in hex)"),
		CONTEXT_COL("<html>Context<br>ID", "Context ID on host"),
		QUEUE_COL("<html>Command<br>Queue ID", "Command queue ID on host"),
		DEVICE_COL("Device", "Name of device where kernel was executed (format: <device>-<ID>)"),
		START_COL("<html>Start<br>Time (ms)", "Start time of execution (in ms)"),
		DURATION_COL("<html>Duration<br>(ms)", "Duration of execution (in ms)"),
		;

		public static KernelExecColumn valueOfName(String name) {
            return Enum.valueOf(KernelExecColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        KernelExecColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Indexes 0 to 6; columnAt(5) is START_COL.
	     */
	    public static KernelExecColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

	/**
	 * Columns of the TOP_KERNEL_TRANSFER table, one row per compute unit: counts, average bytes
	 * and efficiency, then total, write, read and rate figures.
	 */
	public static enum KernelPerCuColumn implements TableColumn2 {
		COMPUTE_UNIT_COL("Compute Unit", "Name of compute unit"),
        DEVICE_COL("Device", "Name of device"),
        NUM_TRANFERS_COL("<html>Number of<br>Transfers", "Number of write and read data transfers"),
        AVG_TRANSFER_SIZE_COL("<html>Avg Bytes<br>per Transfer", "<html>Average bytes of kernel data transfers:<br><pre><i>Average Bytes = (Total Bytes) / (Number of Transfers)</i></pre></html>"),
        TRANSFER_EFFICIENCY_COL("<html>Transfer<br>Efficiency (%)", "<html>Efficiency of kernel data transfers:<br><pre><i>Efficiency = (Average Bytes) / min((Memory Byte Width * 256), 4096)</i></pre></html>"),
        /**
         * According to its tooltip this column is the sum of the two after it, write plus read.
         */
        TOTAL_DATA_TRANSFER_COL("<html>Total Data<br>Transfer (MB)", "<html>Total data transferred by kernels (in MB):<br><pre><i>Total Data = (Total Write) + (Total Read)</i></pre></html>"),
		TOTAL_WRITE_COL("<html>Total<br>Write (MB)", "Total data written by kernels (in MB)"),
		TOTAL_READ_COL("<html>Total<br>Read (MB)", "Total data read by kernels (in MB)"),
		TOTAL_TRANSFER_RATE_COL("<html>Total Transfer<br>Rate (MB/s)", "<html>Average total data transfer rate:<br><pre><i>Total Transfer Rate = (Total Data Transfer) / (Total CU Execution Time)</i></pre>" +
				"where total CU execution time is the total time the CU was active</html>"),
		;

		public static KernelPerCuColumn valueOfName(String name) {
            return Enum.valueOf(KernelPerCuColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        KernelPerCuColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Nine columns, indexes 0 to 8; columnAt(8) is TOTAL_TRANSFER_RATE_COL.
	     */
	    public static KernelPerCuColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
	}

    /**
     * Columns shared by the NOC_COUNTER_READ and NOC_COUNTER_WRITE tables, so both NoC sections
     * show the same eleven columns, with SHOW_IN_CHART_COL second.
     */
    public static enum NocColumn implements TableColumn2 {
        NAME_COL("Name", "Name of counter"),
        SHOW_IN_CHART_COL("Chart", "Show in charts"),
        TRAFFIC_COL("<html>Traffic<br>Class", "Traffic class"),
        REQ_QOS_COL("<html>Requested<br>QoS (MB/s)", "Requested quality of service (in MB/s)"),
        MIN_TRANSFER_RATE_COL("<html>Min Transfer<br>Rate (MB/s)", "Minimum transfer rate (in MB/s)"),
        AVG_TRANSFER_RATE_COL("<html>Avg Transfer<br>Rate (MB/s)", "Average transfer rate (in MB/s)"),
        MAX_TRANSFER_RATE_COL("<html>Max Transfer<br>Rate (MB/s)", "Maximum transfer rate (in MB/s)"),
        AVG_SIZE_COL("<html>Avg<br>Size (KB)", "Average size (in KB"),
        MIN_LATENCY_COL("<html>Min<br>Latency (ns)", "Minimum latency time (in ns)"),
        AVG_LATENCY_COL("<html>Avg<br>Latency (ns)", "Average latency time (in ns)"),
        MAX_LATENCY_COL("<html>Max<br>Latency (ns)", "Maximum latency time (in ns)"),
		;

        public static NocColumn valueOfName(String name) {
            return Enum.valueOf(NocColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        NocColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Indexes 0 to 10; columnAt(1) is SHOW_IN_CHART_COL.
	     */
	    public static NocColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
    }

    /**
     * AI Engine counter columns. Unlike the table enums, it does not implement TableColumn2 and
     * has no getColumnList. Titles and tooltips hold a !UNITS! marker that getPlainLabel,
     * getHeader and getTooltipFor fill from the column's flags. Several constants share one
     * AieMetric, and the lookups return the first in declaration order.
     */
    public static enum AieColumn {
        /**
         * TILE, SHOW_IN_CHART_COL and the four *_COUNT_COL constants keep METRIC_UNKNOWN, so
         * findByMetric(METRIC_UNKNOWN) returns TILE.
         */
        TILE("Tile", "AI Engine Tile [Column, Row]"),
        SHOW_IN_CHART_COL("Chart", "Show in charts"),
        /**
         * The marker follows a <br>. The non-grid plain label reads "Group Stall Time (ms)", and
         * with grouped units the grid header reads "Group Stalls".
         */
        GROUP_STALL_COL("<html>Group Stall<br>!UNITS!", "!UNITS! AI Engine was stalled.", AieMetric.GROUP_STALL),
        MEMORY_STALL_COL("<html>Memory Stall<br>!UNITS!", "<html>!UNITS! AI Engine was in a memory stall. This could be due to multiple<br>reasons such as multiple memory accesses on the same bank in the same cycle,<br>multiple kernels accessing multiple memories on the same bank, etc.", AieMetric.MEMORY_STALL),
        STREAM_STALL_COL("<html>Stream Stall<br>!UNITS!", "<html>!UNITS! AI Engine was in a stream stall. This could be due to multiple<br>reasons such as streams being read faster than they are written to,<br>streams from the PL being clocked at a slower frequency, etc.", AieMetric.STREAM_STALL),
        CASCADE_STALL_COL("<html>Cascade Stall<br>!UNITS!", "<html>!UNITS! AI Engine was in a cascade stall. This could be due to multiple<br>reasons such as cascade streams being read faster than they are written to,<br>streams from the PL being clocked at a slower frequency, etc.", AieMetric.CASCADE_STALL),
        LOCK_STALL_COL("<html>Lock Stall<br>!UNITS!", "<html>!UNITS! AI Engine was in a lock stall. This could be due to multiple<br>reasons such as buffers being read faster than they are written to or vice versa,<br>streams from the PL being clocked at a slower frequency, etc.", AieMetric.LOCK_STALL),
        /**
         * Count column: the boolean constructor marks it as a count with METRIC_UNKNOWN. Its title
         * has no marker, and its tooltip gets "Count of occurrences" when neither grouped nor in
         * percent. getPlainLabel collapses the doubled space the <br> leaves before "Count",
         * giving "Memory Stall Count".
         */
        MEMORY_STALL_COUNT_COL("<html>Memory Stall<br> Count", "<html>!UNITS! AI Engine was in a memory stall. This could be due to multiple<br>reasons such as multiple memory accesses on the same bank in the same cycle,<br>multiple kernels accessing multiple memories on the same bank, etc.", true),
        STREAM_STALL_COUNT_COL("<html>Stream Stall<br> Count", "<html>!UNITS! AI Engine was in a stream stall. This could be due to multiple<br>reasons such as streams being read faster than they are written to<br>streams from the PL being clocked at a slower frequency, etc.", true),
        CASCADE_STALL_COUNT_COL("<html>Cascade Stall<br> Count", "<html>!UNITS! AI Engine was in a cascade stall. This could be due to multiple<br>reasons such as cascade streams being read faster than they are written to<br>streams from the PL being clocked at a slower frequency, etc.", true),
        LOCK_STALL_COUNT_COL("<html>Lock Stall<br> Count", "<html>!UNITS! AI Engine was in a lock stall. This could be due to multiple<br>reasons such as buffers being read faster than they are written to or vice versa<br>streams from the PL being clocked at a slower frequency, etc.", true),
        ACTIVE_CYCLE_COL("<html>Active<br>!UNITS!", "<html>!UNITS! AI Engine was active since it was enabled, including stall time.<br>AI Engine tiles have three states: Disabled, Active:Running and Active:Stalled.<br><pre><i>Active time = Active:Running + Active:Stalled", AieMetric.ACTIVE_CYCLE),
        STALL_CYCLE_COL("<html>Stall<br>!UNITS!", "<html>!UNITS! AI Engine was stalled. This stall includes<br>AI Engine memory, stream, cascade, and lock stalls.", AieMetric.STALL_CYCLE),
        GROUP_INSTRUCTION_COL("<html>Cumulative Instr<br>!UNITS!", "<html>!UNITS! AI Engine spent executing load/store,<br>stream get/put, lock acquire/release instructions.", AieMetric.GROUP_INSTRUCTION),
        CALL_INSTRUCTION_COL("<html>Call Instr<br>!UNITS!", "!UNITS! AI Engine was executing a call instruction.", AieMetric.CALL_INSTRUCTION),
        RETURN_INSTRUCTION_COL("<html>Return Instr<br>!UNITS!", "!UNITS! AI Engine was executing a return instruction.", AieMetric.RETURN_INSTRUCTION),
        VECTOR_INSTRUCTION_COL("<html>Vector Instr<br>!UNITS!", "!UNITS! AI Engine spent executing instructions in the vector processor.", AieMetric.VECTOR_INSTRUCTION),
        LOAD_INSTRUCTION_COL("<html>Load Instr<br>!UNITS!", "<html>!UNITS! AI Engine spent executing load instructions to move data<br>from memory to registers.", AieMetric.LOAD_INSTRUCTION),
        STORE_INSTRUCTION_COL("<html>Store Instr<br>!UNITS!", "<html>!UNITS! AI Engine spent executing store instructions to move data<br>from registers to memory.", AieMetric.STORE_INSTRUCTION),
        STREAM_GET_INSTRUCTION_COL("<html>Stream Read<br>Instr !UNITS!", "!UNITS! AI Engine spent executing read instructions on the stream.", AieMetric.STREAM_GET_INSTRUCTION),
        STREAM_PUT_INSTRUCTION_COL("<html>Stream Write<br>Instr !UNITS!", "!UNITS! AI Engine spent executing write instructions on the stream.", AieMetric.STREAM_PUT_INSTRUCTION),
        CASCADE_GET_INSTRUCTION_COL("<html>Cascade Read<br>Instr !UNITS!", "<html>!UNITS! AI Engine spent executing read instructions on the<br>cascade stream.", AieMetric.CASCADE_GET_INSTRUCTION),
        CASCADE_PUT_INSTRUCTION_COL("<html>Cascade Write<br>Instr !UNITS!", "<html>!UNITS! AI Engine spent executing write instructions on the<br>cascade stream.", AieMetric.CASCADE_PUT_INSTRUCTION),
        /**
         * Its name contains INSTRUCTION, but isInstructionMetric excludes it through the EXECUTED
         * check, so its grouped tooltip starts with "Count of" and no " clock cycles".
         */
        EXECUTED_INSTRUCTION_COL("<html>Active Utilization<br>!UNITS!", "<html>!UNITS! AI Engine is actively executing instructions and not stalling: <br><pre><i>\u2022 Value = (active cycles) - (stall cycles)<br><pre><i>\u2022 Percentage = (100.0 * value) / (active cycles)", AieMetric.EXECUTED_INSTRUCTION),
        FP_OVERFLOW_COL("<html>FP Overflow<br>Exception !UNITS!", "!UNITS! floating point overflow exceptions generated by AI Engine.", AieMetric.FP_OVERFLOW),
        FP_UNDERFLOW_COL("<html>FP Underflow<br>Exception !UNITS!", "!UNITS! floating point underflow exceptions generated by AI Engine.", AieMetric.FP_UNDERFLOW),
        FP_INVALID_COL("<html>FP Invalid<br>Exception !UNITS!", "!UNITS! floating point invalid exceptions generated by AI Engine.", AieMetric.FP_INVALID),
        FP_DIVIDE_BY_ZERO_COL("<html>FP Div by Zero<br>Exception !UNITS!", "!UNITS! floating point divide by zero exceptions generated by AI Engine.", AieMetric.FP_DIVIDE_BY_ZERO),
        GROUP_STREAM_SWITCH_COL("<html>Group Stream Switch<br>!UNITS!", "!UNITS! one or more stream switch events occurred", AieMetric.GROUP_STREAM_SWITCH),
        STREAM_PORT_0_IDLE_COL("<html>Stream Port 0<br>Idle !UNITS!", "!UNITS! stream port 0 was idle", AieMetric.STREAM_PORT_0_IDLE),
        STREAM_PORT_0_RUNNING_COL("<html>Engine Trace<br>Word !UNITS!", "!UNITS! TBD", AieMetric.STREAM_PORT_0_RUNNING),
        STREAM_PORT_0_STALLED_COL("<html>Engine Trace<br>Stall !UNITS!", "!UNITS! TBD", AieMetric.STREAM_PORT_0_STALLED),
        STREAM_PORT_0_TLAST_COL("<html>Stream Port 0<br>Tlast !UNITS!", "!UNITS! TBD", AieMetric.STREAM_PORT_0_TLAST),
        STREAM_PORT_1_IDLE_COL("<html>Stream Port 1<br>Idle !UNITS!", "!UNITS! stream port 1 was idle", AieMetric.STREAM_PORT_1_IDLE),
        STREAM_PORT_1_RUNNING_COL("<html>Memory Trace<br>Word !UNITS!", "!UNITS! TBD", AieMetric.STREAM_PORT_1_RUNNING),
        STREAM_PORT_1_STALLED_COL("<html>Memory Trace<br>Stall !UNITS!", "!UNITS! stream port 1 was stalled", AieMetric.STREAM_PORT_1_STALLED),
        STREAM_PORT_1_TLAST_COL("<html>Stream Port 1<br>Tlast !UNITS!", "!UNITS! stream port 1 was tlast", AieMetric.STREAM_PORT_1_TLAST),
        STREAM_PORT_2_IDLE_COL("<html>Stream Port 2<br>Idle !UNITS!", "!UNITS! stream port 2 was idle", AieMetric.STREAM_PORT_2_IDLE),
        STREAM_PORT_2_RUNNING_COL("<html>Stream Port 2<br>Running !UNITS!", "!UNITS! port 2 was running", AieMetric.STREAM_PORT_2_RUNNING),
        STREAM_PORT_2_STALLED_COL("<html>Stream Port 2<br>Stalled !UNITS!", "!UNITS! stream port 1 was stalled", AieMetric.STREAM_PORT_2_STALLED),
        STREAM_PORT_2_TLAST_COL("<html>Stream Port 2<br>Tlast !UNITS!", "!UNITS! stream port 2 was tlast", AieMetric.STREAM_PORT_2_TLAST),
        GROUP_DMA_ACTIVITY_COL("<html>Cumulative DMA<br>Lock Stalls !UNITS!", "<html>!UNITS! taken due to stalled lock acquires on both the MM2S and S2MM channels of the DMA.", AieMetric.GROUP_DMA_ACTIVITY),
        GROUP_LOCK_COL("<html>Cumulative DMA<br>Locks !UNITS!", "!UNITS! taken due to lock acquires and lock releases on the DMAs.", AieMetric.GROUP_LOCK),
        GROUP_MEMORY_CONFLICT_COL("<html>Memory<br>Conflict !UNITS!", "!UNITS! taken due to memory conflicts on any of the 8 banks of the DMA.", AieMetric.GROUP_MEMORY_CONFLICT),
        GROUP_ERROR_COL("<html>Cumulative Memory<br>Errors !UNITS!", "<html>!UNITS! taken due to ECC and Parity errors on the memory banks.<br>It also includes errors on both MM2S and S2MM channels of the DMA.", AieMetric.GROUP_ERROR),
        DMA_STALL_S2MM_CHAN0_COL("<html>S2MM Channel0<br>Stalls !UNITS!", "!UNITS! S2MM channel 0 was stalled on lock acquire.", AieMetric.DMA_STALL_S2MM_CHAN0),
        DMA_STALL_S2MM_CHAN1_COL("<html>S2MM Channel1<br>Stalls !UNITS!", "!UNITS! S2MM channel 1 was stalled on lock acquire.", AieMetric.DMA_STALL_S2MM_CHAN1),
        DMA_STALL_MM2S_CHAN0_COL("<html>MM2S Channel0<br>Stalls !UNITS!", "!UNITS! MM2S channel 0 was stalled on lock acquire.", AieMetric.DMA_STALL_MM2S_CHAN0),
        DMA_STALL_MM2S_CHAN1_COL("<html>MM2S Channel1<br>Stalls !UNITS!", "!UNITS! MM2S channel 1 was stalled on lock acquire.", AieMetric.DMA_STALL_MM2S_CHAN1),
        DMA_FINISH_BD_S2MM_CHAN0_COL("<html>DMA S2MM Ch 0<br>Packet !UNITS! ", "!UNITS! of BD packets written over DMA S2MM channel 0", AieMetric.DMA_FINISH_BD_S2MM_CHAN0),
        DMA_FINISH_BD_S2MM_CHAN1_COL("<html>DMA S2MM Ch 1<br>Packet !UNITS!", "!UNITS! of BD packets written over DMA S2MM channel 1", AieMetric.DMA_FINISH_BD_S2MM_CHAN1),
        DMA_FINISH_BD_MM2S_CHAN0_COL("<html>DMA MM2S Ch 0<br>Packet !UNITS!", "!UNITS! of BD packets written over DMA MM2S channel 0", AieMetric.DMA_FINISH_BD_MM2S_CHAN0),
        DMA_FINISH_BD_MM2S_CHAN1_COL("<html>DMA MM2S Ch 1<br>Packet !UNITS!", "!UNITS! of BD packets written over DMA MM2S channel 1", AieMetric.DMA_FINISH_BD_MM2S_CHAN1),
        STREAM_PORT_0_IDLE_PL_COL("<html>Idle<br>!UNITS!", "!UNITS! Interface spent in idle state (i.e., slave is ready, master is idle)", AieMetric.STREAM_PORT_0_IDLE_PL),
        STREAM_PORT_0_RUNNING_PL_COL("<html>Transfer<br>!UNITS!", "!UNITS! Interface spent transferring data", AieMetric.STREAM_PORT_0_RUNNING_PL),
        STREAM_PORT_0_STALLED_PL_COL("<html>Stalled<br>!UNITS!", "!UNITS! Interface spent in stalled state (i.e., master is ready, slave is stalled)", AieMetric.STREAM_PORT_0_STALLED_PL),
        STREAM_PORT_0_TLAST_PL_COL("<html>First<br>Packet !UNITS!", "!UNITS! AXI stream packets transferred over first interface", AieMetric.STREAM_PORT_0_TLAST_PL),
        STREAM_PORT_1_TLAST_PL_COL("<html>Second<br>Packet !UNITS!", "!UNITS! AXI stream packets transferred over second interface", AieMetric.STREAM_PORT_1_TLAST_PL),
        /**
         * Throughput columns pass true, so getUnits gives "Throughput (MB/s)" and the non-grid
         * plain label here reads "Stream Read Throughput (MB/s)".
         */
        BANDWIDTH_STREAM_READ_COL("<html>Stream Read<br>!UNITS!", "<html>Read !UNITS! of stream ports:<br><pre><i>Throughput = (4 * stream gets) / active", AieMetric.AIE_BANDWIDTH_STREAM_READ, true),
        BANDWIDTH_STREAM_WRITE_COL("<html>Stream Write<br>!UNITS!", "<html>Write !UNITS! of stream ports:<br><pre><i>Throughput = (4 * stream puts) / active", AieMetric.AIE_BANDWIDTH_STREAM_WRITE, true),
        BANDWIDTH_CASCADE_READ_COL("<html>Cascade Read<br>!UNITS!", "<html>Read !UNITS! of cascade ports:<br><pre><i>Throughput = (48 * cascade gets) / active", AieMetric.AIE_BANDWIDTH_CASCADE_READ, true),
        BANDWIDTH_CASCADE_WRITE_COL("<html>Cascade Write<br>!UNITS!", "<html>Write !UNITS! of cascade ports:<br><pre><i>Throughput = (48 * cascade puts) / active", AieMetric.AIE_BANDWIDTH_CASCADE_WRITE, true),
        BANDWIDTH_MEMORY_READ_COL("<html>Memory Read<br>!UNITS!", "!UNITS! TBA.", AieMetric.AIE_BANDWIDTH_MEMORY_READ, true),
        BANDWIDTH_MEMORY_WRITE_COL("<html>Memory Write<br>!UNITS!", "!UNITS! TBA.", AieMetric.AIE_BANDWIDTH_MEMORY_WRITE, true),
        BANDWIDTH_DMA_READ_COL("<html>DMA Read<br>!UNITS!", "!UNITS! TBA.", AieMetric.AIE_BANDWIDTH_DMA_READ, true),
        BANDWIDTH_DMA_WRITE_COL("<html>DMA Write<br>!UNITS!", "!UNITS! TBA.", AieMetric.AIE_BANDWIDTH_DMA_WRITE, true),
        BANDWIDTH_DMA_CH0_READ_COL("<html>DMA MM2S Ch 0<br>!UNITS!", "<html>!UNITS! of DMA MM2S channel 0:<br><pre><i>Throughput = (finish_bd * (4 * (length of BD + 1))) / active", AieMetric.AIE_BANDWIDTH_DMA_CH0_READ, true),
        BANDWIDTH_DMA_CH1_READ_COL("<html>DMA MM2S Ch 1<br>!UNITS!", "<html>!UNITS! of DMA MM2S channel 1:<br><pre><i>Throughput = (finish_bd * (4 * (length of BD + 1))) / active", AieMetric.AIE_BANDWIDTH_DMA_CH1_READ, true),
        BANDWIDTH_DMA_CH0_WRITE_COL("<html>DMA S2MM Ch 0<br>!UNITS!", "<html>!UNITS! of DMA S2MM channel 0:<br><pre><i>Throughput = (finish_bd * (4 * (length of BD + 1))) / active", AieMetric.AIE_BANDWIDTH_DMA_CH0_WRITE, true),
        BANDWIDTH_DMA_CH1_WRITE_COL("<html>DMA S2MM Ch 1<br>!UNITS!", "<html>!UNITS! of DMA S2MM channel 1:<br><pre><i>Throughput = (finish_bd * (4 * (length of BD + 1))) / active", AieMetric.AIE_BANDWIDTH_DMA_CH1_WRITE, true),
        BANDWIDTH_PLIO_MAX_COL("<html>Peak<br>!UNITS!", "<html>Peak !UNITS! utilized by interface master/slave:<br><pre><i>Throughput = peak((8 * running count) / active)", AieMetric.AIE_BANDWIDTH_PLIO, true),
        BANDWIDTH_PLIO_AVG_COL("<html>Average<br>!UNITS!", "<html>Average !UNITS! utilized by interface master/slave:<br><pre><i>Throughput = average((8 * running count) / active)", AieMetric.AIE_BANDWIDTH_PLIO_AVERAGE, true),
        /**
         * Passes false, so its units are "Time (ms)", the same as a column built with the
         * three-argument constructor.
         */
        VECTOR_INSTRUCTION_USAGE_COL("<html>Vector Instr<br>Util !UNITS!", "<html>!UNITS! AI Engine is executing vector instructions:<br><pre><i>\u2022 Value = vector instructions<br><pre><i>\u2022 Percentage = (100.0 * value) / (active - stalls)", AieMetric.VECTOR_INSTRUCTION_USAGE, false),
        // MEM tile metrics
        // IN CHANNEL 0
        IN_STREAM_PORT_0_IDLE_MEM_TILE_COL("<html>Idle<br>!UNITS!", "<html>!UNITS! MEM tile channel was idle", AieMetric.STREAM_PORT_0_IDLE_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        /**
         * IN_ and OUT_ MEM tile columns come in pairs with the same AieMetric and title, and only
         * direction tells them apart. findByMetric therefore returns the IN_ one, and reaching the
         * OUT_ one needs findByMetricAndDirection.
         */
        IN_STREAM_PORT_0_RUNNING_MEM_TILE_COL("<html>Transfer<br>!UNITS!", "<html>!UNITS! MEM tile channel spent transferring data", AieMetric.STREAM_PORT_0_RUNNING_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        IN_STREAM_PORT_0_STALLED_MEM_TILE_COL("<html>Stalled<br>!UNITS!", "<html>!UNITS! MEM tile channel was stalled", AieMetric.STREAM_PORT_0_STALLED_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        IN_STREAM_PORT_0_TLAST_MEM_TILE_COL("<html>AXI<br>Packet !UNITS!", "<html>!UNITS! AXI Stream packets transferred over MEM tile channel", AieMetric.STREAM_PORT_0_TLAST_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        // OUT CHANNEL 0
        OUT_STREAM_PORT_0_IDLE_MEM_TILE_COL("<html>Idle<br>!UNITS!", "<html>!UNITS! MEM tile channel was idle", AieMetric.STREAM_PORT_0_IDLE_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        OUT_STREAM_PORT_0_RUNNING_MEM_TILE_COL("<html>Transfer<br>!UNITS!", "<html>!UNITS! MEM tile channel spent transferring data", AieMetric.STREAM_PORT_0_RUNNING_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        OUT_STREAM_PORT_0_STALLED_MEM_TILE_COL("<html>Stalled<br>!UNITS!", "<html>!UNITS! MEM tile channel was stalled", AieMetric.STREAM_PORT_0_STALLED_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        OUT_STREAM_PORT_0_TLAST_MEM_TILE_COL("<html>AXI<br>Packet !UNITS!", "<html>!UNITS! AXI Stream packets transferred over MEM tile channel", AieMetric.STREAM_PORT_0_TLAST_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        // input channel DMA
        DMA_FINISH_BD_S2MM_MEM_TILE_COL("Packet !UNITS!", "<html>!UNITS! BD packets transferred over MEM tile input channel", AieMetric.DMA_FINISH_BD_S2MM_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        DMA_STALLED_LOCK_S2MM_MEM_TILE_COL("<html>Lock Stall<br>!UNITS!", "<html>!UNITS! MEM tile input channel was stalled on a lock", AieMetric.DMA_STALLED_LOCK_S2MM_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        DMA_STREAM_STARVATION_S2MM_MEM_TILE_COL("<html>Stream Starvation<br>!UNITS!", "<html>!UNITS! MEM tile input channel was starved for data on input stream", AieMetric.DMA_STREAM_STARVATION_S2MM_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        DMA_MEMORY_BACKPRESSURE_S2MM_MEM_TILE_COL("<html>Memory Backpressure<br>!UNITS!", "<html>!UNITS! MEM tile input channel was back-pressured from the memory", AieMetric.DMA_MEMORY_BACKPRESSURE_S2MM_MEM_TILE, VitisUnit.VitisDirection.IN_DIR),
        // output channel DMA
        DMA_FINISH_BD_MM2S_MEM_TILE_COL("Packet !UNITS!", "<html>!UNITS! BD packets transferred over MEM tile output channel", AieMetric.DMA_FINISH_BD_MM2S_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        DMA_STALLED_LOCK_MM2S_MEM_TILE_COL("<html>Lock Stall<br>!UNITS!", "<html>!UNITS! MEM tile output channel was stalled on a lock", AieMetric.DMA_STALLED_LOCK_MM2S_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        DMA_STREAM_BACKPRESSURE_MM2S_MEM_TILE_COL("<html>Stream Backpressure<br>!UNITS!", "<html>!UNITS! MEM tile output channel was back-pressured from the output stream",AieMetric.DMA_STREAM_BACKPRESSURE_MM2S_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
        DMA_MEMORY_STARVATION_MM2S_MEM_TILE_COL("<html>Memory Starvation<br>!UNITS!", "<html>!UNITS! MEM tile output was starved by the memory", AieMetric.DMA_MEMORY_STARVATION_MM2S_MEM_TILE, VitisUnit.VitisDirection.OUT_DIR),
		// group stats
        GROUP_MEMORY_CONFLICT_MEM_TILE_COL("<html>Mem Conflicts<br>!UNITS!", "<html>!UNITS! cycles there was at least one conflict across all 16 shared memory banks 0-15", AieMetric.GROUP_MEMORY_CONFLICT_MEM_TILE),
        GROUP_ERROR_MEM_TILE_COL("<html>Group<br>Error !UNITS!", "<html>!UNITS! cycles when one or more errors occurred in the MEM tile", AieMetric.GROUP_ERROR_MEM_TILE),
        GROUP_LOCK_MEM_TILE_COL("<html>Locks<br>Release !UNITS!", "<html>!UNITS! cycles when one of the eight locks was released by the MEM tile", AieMetric.GROUP_LOCK_MEM_TILE),

        /**
         * The title is only the marker. As a grouped grid header getPlainLabel gives just "s";
         * otherwise it gives "Throughput (MB/s)".
         */
        IN_AIE_BANDWIDTH_MEM_TILE_COL("<html>!UNITS!", "<html>!UNITS! Throughput utilized by MEM tile input channel", AieMetric.AIE_BANDWIDTH_MEM_TILE, true, VitisUnit.VitisDirection.IN_DIR),
        OUT_AIE_BANDWIDTH_MEM_TILE_COL("<html>!UNITS!", "<html>!UNITS! Throughput utilized by MEM tile input channel", AieMetric.AIE_BANDWIDTH_MEM_TILE, true, VitisUnit.VitisDirection.OUT_DIR),

        ;

        public static AieColumn valueOfName(String name) {
            return Enum.valueOf(AieColumn.class, name);
        }

        private String m_title;
        private String tooltip;
        /**
         * Counter this column shows; METRIC_UNKNOWN for columns built without one.
         */
        private AieMetric metric;
        /**
         * Set to true only by the boolean-only constructor; the constructors that take a metric
         * set it to false.
         */
        private boolean isCountMetric;
        /**
         * True only where a constructor receives true for it; getUnits uses it to choose
         * "Throughput (MB/s)" over "Time (ms)".
         */
        private boolean isThroughputMetric;
        /**
         * Settable display mode. When true, headers show a plural count instead of a unit and
         * tooltips say "Count of". It is stored on the enum constant itself, so a change is seen
         * by every user of that column until set again.
         */
        private boolean groupUnits;
        /**
         * Settable flag read back by hasYAxis; nothing else in this enum reads it.
         */
        private boolean hasYAxis;
        /**
         * Settable extra name, empty until setAuxName is called, stored on the constant like the
         * other settable fields.
         */
        private String auxName = "";
        private String category = "";
        /**
         * Only the two direction constructors change this from UNKNOWN_DIR;
         * findByMetricAndDirection compares against it.
         */
        private VitisUnit.VitisDirection direction = VitisUnit.VitisDirection.UNKNOWN_DIR;

        /**
         * Column with no metric: delegates to the four-argument form with METRIC_UNKNOWN and no
         * throughput.
         */
        AieColumn(String title, String tooltip) {
            this(title, tooltip, AieMetric.METRIC_UNKNOWN, false);
        }

        /**
         * this(...) must come first and clears the count flag, so the flag is set after it.
         */
        AieColumn(String title, String tooltip, boolean isCountMetric) {
            this(title, tooltip, AieMetric.METRIC_UNKNOWN, false);
            this.isCountMetric = isCountMetric;
        }

        /**
         * Metric column measured in time, so the throughput flag is false.
         */
        AieColumn(String title, String tooltip, AieMetric metric) {
            this(title, tooltip, metric, false);
        }

        /**
         * Base form that the shorter constructors delegate to; it clears the count flag, which is
         * why the boolean-only constructor sets the flag afterwards.
         */
        AieColumn(String m_title, String tooltip, AieMetric metric, boolean isThroughput) {
            this.m_title = m_title;
            this.tooltip = tooltip;
            this.metric = metric;
            this.isCountMetric = false;
            this.isThroughputMetric = isThroughput;
        }

        /**
         * Direction form for MEM tile columns; the throughput flag keeps its default of false.
         */
        AieColumn(String m_title, String tooltip, AieMetric metric, VitisUnit.VitisDirection direction) {
            this.m_title = m_title;
            this.tooltip = tooltip;
            this.metric = metric;
            this.isCountMetric = false;
            this.direction = direction;
        }

        /**
         * Direction plus throughput form, used by the two MEM tile bandwidth columns.
         */
        AieColumn(String m_title, String tooltip, AieMetric metric, boolean isThroughput, VitisUnit.VitisDirection direction) {
            this.m_title = m_title;
            this.tooltip = tooltip;
            this.metric = metric;
            this.isCountMetric = false;
            this.isThroughputMetric = isThroughput;
            this.direction = direction;
        }

        public boolean isCount() {
            return isCountMetric;
        }

        public boolean isThroughput() {
            return isThroughputMetric;
        }

        public VitisUnit.VitisDirection getDirection() {
            return direction;
        }

        /**
         * Text-only title: tags are removed, <br> becomes a space, then the marker is filled. Only
         * a grid header of a grouped column gets the plural form, so "Lock Stall !UNITS!" becomes
         * "Lock Stalls", "Cumulative DMA Lock Stalls !UNITS!" just drops the marker, and a bare
         * marker becomes "s". All other cases get getUnits(), e.g. "Lock Stall Time (ms)". Pairs
         * of spaces are then collapsed in one pass, so three spaces would leave two.
         */
        public String getPlainLabel(boolean isGridHeader) {
            String label = m_title.replace("<html>", "").replace("<br>", " ");
            String unitsLabel;
            if (isGridHeader) {
                if (groupUnits) {
                    // The "s !UNITS!" check must run before the plain " !UNITS!" check, because
                    // any title it matches would also match the later one and gain a second s.
                    if (label.contains("s !UNITS!")) {
                        unitsLabel = label.replace(" !UNITS!", "");
                    } else if (label.contains(" !UNITS!")) {
                        unitsLabel = label.replace(" !UNITS!", "s");
                    } else {
                        unitsLabel = label.replace("!UNITS!", "s");
                    }
                } else {
                    unitsLabel = label.replace("!UNITS!", getUnits());
                }
            } else {
                unitsLabel = label.replace("!UNITS!", getUnits());
            }
            return unitsLabel.replaceAll("  "," ");
        }

        /**
         * Only the throughput flag decides between the two unit strings; the count flag is not
         * consulted here.
         */
        public String getUnits() {
            return isThroughputMetric ? "Throughput (MB/s)" : "Time (ms)";
        }

        // grouped units are shown as plural counts instead of a unit label
        public String getHeader(boolean percent) {
            // Unlike getPlainLabel, this keeps the HTML markup. Percent wins over grouping, so
            // "<html>Memory Stall<br>!UNITS!" becomes "<html>Memory Stall<br>Percent (%)".
            // Ungrouped columns get getUnits(), giving "<html>Memory Stall<br>Time (ms)". The
            // grouped checks run from the most specific pattern to the least, because each later
            // pattern also matches titles caught earlier. "Lock Stalls !UNITS!" drops only the
            // placeholder, "Memory Stall<br>!UNITS!" becomes "Memory Stalls", and the last plain
            // replace covers a bare "!UNITS!".
            return percent ? m_title.replace("!UNITS!","Percent (%)") :
                    groupUnits ?
                            m_title.contains("s !UNITS!") ? m_title.replace(" !UNITS!","") :
                            m_title.contains(" !UNITS!") ? m_title.replace(" !UNITS!","s") :
                            m_title.contains("s<br>!UNITS!") ? m_title.replace("!UNITS!","") :
                            m_title.contains("<br>!UNITS!") ? m_title.replace("<br>!UNITS!","s") :
                            m_title.replace("!UNITS!","s") :
                    m_title.replace("!UNITS!", getUnits());
        }

        /**
         * Three cases in priority order. Grouped and not percent gives "Count of", plus " clock
         * cycles" for instruction-type names, so GROUP_STALL_COL reads "Count of clock cycles AI
         * Engine was stalled.". Not percent gives count, throughput or time wording. isSimulation
         * matters only in the percent case.
         */
        public String getTooltipFor(boolean percent, boolean isSimulation) {
            if (groupUnits && !percent) {
                return tooltip.replace("!UNITS!", "Count of" + (isInstructionMetric() ? " clock cycles" : ""));
            } else if (!percent) {
                return tooltip.replace("!UNITS!", isCountMetric ? "Count of occurrences" : isThroughputMetric ? "Throughput (in MB/s)" : "Amount of time (in ms)");
            } else { // percent
                // In simulation, count columns say "Percent" and others "Percent of simulation";
                // outside simulation the count flag is ignored and every column says "Percent of
                // sampled time window".
                return  isSimulation ? tooltip.replace("!UNITS!", isCountMetric ? "Percent" : "Percent of simulation") : tooltip.replace("!UNITS!", "Percent of sampled time window");
            }
        }

        /**
         * Tests the constant name including its _COL suffix: names that start with GROUP or
         * contain INSTRUCTION count, except those containing EXECUTED, so GROUP_ERROR_COL and
         * VECTOR_INSTRUCTION_USAGE_COL count and EXECUTED_INSTRUCTION_COL does not.
         */
        private boolean isInstructionMetric() {
            String name = name();
            return (name.startsWith("GROUP") || name.contains("INSTRUCTION")) && !name.contains("EXECUTED");
        }

        public AieMetric getMetric() {
            return metric;
        }

        /**
         * Settable label, empty until setCategory; like the other settable fields it is shared by
         * every user of the constant.
         */
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setAuxName(String auxName) {
            this.auxName = auxName;
        }

        public String getAuxName() {
            return auxName;
        }

        /**
         * Switches getPlainLabel grid headers, getHeader and getTooltipFor to count wording for
         * this constant wherever it is used.
         */
        public void setGroupUnits(boolean groupUnits) {
            this.groupUnits = groupUnits;
        }

        public boolean isGroupUnits() {
            return groupUnits;
        }

        public void setHasYAxis(boolean hasYAxis) {
            this.hasYAxis = hasYAxis;
        }

        public boolean hasYAxis() {
            return hasYAxis;
        }

        /**
         * Returns the first column in declaration order whose metric equals the argument, or null
         * when none does, including for a null argument. For MEM tile metrics shared by an IN_ and
         * an OUT_ column this returns the IN_ one, e.g. AIE_BANDWIDTH_MEM_TILE gives
         * IN_AIE_BANDWIDTH_MEM_TILE_COL.
         */
        public static AieColumn findByMetric(AieMetric metric) {
            for (AieColumn column: values()) {
                if (column.getMetric().equals(metric)) {
                    return column;
                }
            }
            return null;
        }

        /**
         * UNKNOWN_DIR acts as a wildcard, giving the same result as findByMetric; any other
         * direction must equal the column's own. So (STREAM_PORT_0_IDLE_MEM_TILE, OUT_DIR) returns
         * OUT_STREAM_PORT_0_IDLE_MEM_TILE_COL, while (GROUP_STALL, IN_DIR) returns null because
         * GROUP_STALL_COL keeps UNKNOWN_DIR. A null direction throws NullPointerException once a
         * metric matches.
         */
        public static AieColumn findByMetricAndDirection(AieMetric metric, VitisUnit.VitisDirection direction) {
            for (AieColumn column: values()) {
                if (column.getMetric().equals(metric) &&
                        (direction.equals(VitisUnit.VitisDirection.UNKNOWN_DIR)
                                || direction.equals(column.getDirection()))) {
                    return column;
                }
            }
            return null;
        }

        /**
         * Same bounds rule as the table enums; index 0 is TILE.
         */
        public static AieColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the DPU_SUMMARY table: kernel and compute unit, run count and time range, then
     * workload, performance and memory figures.
     */
    public static enum DpuColumn implements TableColumn2 {
        KERNEL_COL("Kernel", "Kernel"),
        CU_COL("<html>Compute<br>Unit", "Compute unit"),
        RUNS_COL("Runs", "Number of runs"),
        MIN_TIME_COL("<html>Min<br>Time (ms)", "Minimum time (in ms)"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average time (in ms)"),
        MAX_TIME_COL("<html>Max<br>Time (ms)", "Maximum time (in ms)"),
        WORKLOAD_COL("<html>Workload<br>(GOP)", "Workload (in GOP)"),
        PERFORMANCE_COL("<html>Performance<br>(GOP/s)", "DPU performance (in GOP/s)"),
        MEM_IO_COL("<html>Mem IO<br>(MB)", "Memory IO (in MB)"),
        MEM_BANDWIDTH_COL("<html>Mem Bandwidth<br>(MB/s)", "Memory bandwidth (in MB/s)"),
		;

		public static DpuColumn valueOfName(String name) {
            return Enum.valueOf(DpuColumn.class, name);
        }

	    private String m_title;
        private String tooltip;

        DpuColumn(String m_title, String tooltip) {
	        this.m_title = m_title;
	        this.tooltip = tooltip;
	    }

	    @Override
	    public List<TableColumn2> getColumnList() {
	        return Arrays.asList(values());
        }

	    @Override
	    public String getTitle() {
	    	return m_title;
	    }

        @Override
        public String getTooltip() {
            return tooltip;
        }

	    /**
	     * Ten columns, indexes 0 to 9; columnAt(7) is PERFORMANCE_COL.
	     */
	    public static DpuColumn columnAt(int index) {
	        if (index >= values().length) {
	            throw new IllegalArgumentException("no column with index: " + index);
	        }
	        return values()[index];
	    }
    }

    /**
     * Columns of the USER_EVENTS table, which is the first data source of both
     * USER_EVENTS_AND_RANGES and VITIS_AI: only a label and an occurrence count.
     */
    public static enum UserEventColumn implements TableColumn2 {
        LABEL_COL("Label", "Label of event"),
        COUNT_COL("Count", "Number of occurrences"),
        ;

        public static UserEventColumn valueOfName(String name) {
            return Enum.valueOf(UserEventColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        UserEventColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Only indexes 0 and 1 are valid; columnAt(2) throws IllegalArgumentException.
         */
        public static UserEventColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the USER_RANGES table, the second source of USER_EVENTS_AND_RANGES: label and
     * count, time statistics, then a free-text description in the last column.
     */
    public static enum UserRangeColumn implements TableColumn2 {
        LABEL_COL("Label", "Label of range"),
        COUNT_COL("Count", "Number of occurrences"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "Total time (in ms)"),
        MIN_TIME_COL("<html>Min<br>Time (ms)", "Minimum time (in ms)"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "Average time (in ms)"),
        MAX_TIME_COL("<html>Max<br>Time (ms)", "Maximum time (in ms)"),
        DESCRIPTION_COL("Description", "Description of range"),
        ;

        public static UserRangeColumn valueOfName(String name) {
            return Enum.valueOf(UserRangeColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        UserRangeColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Seven columns; columnAt(6) is DESCRIPTION_COL.
         */
        public static UserRangeColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the HOST_ITERATIONS table. Its NUM_CALLS constant has no _COL suffix, so getKey
     * returns "NUM_CALLS".
     */
    public static enum IterationColumn implements TableColumn2 {
        NAME_COL("Name", "Name of iteration"),
        NUM_CALLS("<html>Number<br>of Calls", "Number of iterations"),
        /**
         * The tooltip is joined from three literals into one HTML block with a bullet line each
         * for total, send body and receive body.
         */
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "<html>Total time (in ms):<br><pre><i>\u2022 Total = total time from start of send loop until end of receive loop" +
                "<br><pre><i>\u2022 Send body = total time spent in the send loop" +
                "<br><pre><i>\u2022 Recv body = total time spent in the receive loop"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "<html>Average time (in ms):<br><pre><i>Total time / number of calls"),
        AVG_LATENCY_COL("<html>Avg<br>Latency (ms)", "<html>Average latency (in ms):<br><pre><i>Average time from start of a send iteration to the completion of the matching receive iteration"),
        ;

        public static IterationColumn valueOfName(String name) {
            return Enum.valueOf(IterationColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        IterationColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Five columns, indexes 0 to 4; columnAt(4) is AVG_LATENCY_COL.
         */
        public static IterationColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the CU_PIPELINE_USAGE table, laid out like IterationColumn with the same five
     * constant names, NUM_CALLS without a suffix included.
     */
    public static enum CuPipelineColumn implements TableColumn2 {
        NAME_COL("Name", "Name of CU-pipeline"),
        NUM_CALLS("<html>Number<br>of Calls", "Number of calls"),
        TOTAL_TIME_COL("<html>Total<br>Time (ms)", "<html>Total time (in ms):<br><pre><i>Total time the CU-pipeline was active"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "<html>Average time (in ms):<br><pre><i>Total time / number of calls"),
        AVG_LATENCY_COL("<html>Avg<br>Latency (ms)", "<html>Average latency (in ms):<br><pre><i>Average time a call spent in the CU-pipeline"),
        ;

        public static CuPipelineColumn valueOfName(String name) {
            return Enum.valueOf(CuPipelineColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        CuPipelineColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Indexes 0 to 4; columnAt(2) is TOTAL_TIME_COL.
         */
        public static CuPipelineColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Columns of the HOST_TRANSFERS_PER_MEMORY table behind the HOST_TRANSFER_DETAILS section; per
     * the tooltips, the overall rate divides by total time and the active rate by active time.
     */
    public static enum MemoryColumn implements TableColumn2 {
        MEM_RESOURCE_COL("<html>Memory<br>Resource", "Name of memory resource"),
        TRANSFER_TYPE_COL("<html>Transfer<br>Type", "Transfer type"),
        NUM_TRANSFERS_COL("<html>Number of<br>Buffer Transfers", "Number of buffer transfers"),
        AVG_TIME_COL("<html>Avg<br>Time (ms)", "<html>Average time (in ms):<br><pre><i>Total time / number of transfers"),
        AVG_SIZE_COL("<html>Avg<br>Size (KB)", "<html>Average size (in KB):<br><pre><i>Total bytes transferred / # transfers"),
        OVERALL_TRANSFER_RATE_COL("<html>Overall Transfer<br>Rate (MB/s)", "<html>Overall transfer rate (in MB/s):<br><pre><i>Total bytes transferred / total time"),
        ACTIVE_TIME_COL("<html>Active<br>Time (ms)", "<html>Total time (in ms):<br><pre><i>Total time when transfers are active"),
        ACTIVE_TRANSFER_RATE_COL("<html>Active Transfer<br>Rate (MB/s)", "<html>Active transfer rate (in MB/s):<br><pre><i>Total bytes transferred / active time"),
        ;

        public static MemoryColumn valueOfName(String name) {
            return Enum.valueOf(MemoryColumn.class, name);
        }

        private String m_title;
        private String tooltip;

        MemoryColumn(String m_title, String tooltip) {
            this.m_title = m_title;
            this.tooltip = tooltip;
        }

        @Override
        public List<TableColumn2> getColumnList() {
            return Arrays.asList(values());
        }

        @Override
        public String getTitle() {
            return m_title;
        }

        @Override
        public String getTooltip() {
            return tooltip;
        }

        /**
         * Eight columns, indexes 0 to 7; columnAt(7) is ACTIVE_TRANSFER_RATE_COL.
         */
        public static MemoryColumn columnAt(int index) {
            if (index >= values().length) {
                throw new IllegalArgumentException("no column with index: " + index);
            }
            return values()[index];
        }
    }

    /**
     * Turns a header title into a short lower-case label ending in a colon; null gives "". The cut
     * at " (" happens only when that text is past index 0, dropping a unit suffix first:
     * "<html>Avg<br>Size (KB)" becomes "<html>Avg<br>Size", then "avg size:" after lowercasing and
     * tag removal, and that string goes to StringUtils4.capitalize.
     */
    public static String toColumnLabel(String title) {
        if (title == null) {
            return "";
        }
        int paren = title.indexOf(" (");
        if (paren > 0) {
            title = title.substring(0, paren);
        }
        // Lowercasing runs before the tag replacements, so upper-case tags such as <HTML> or <BR>
        // are removed as well.
        return StringUtils4.capitalize(title.toLowerCase().replace("<html>","").replace("<br>", " ").replace("</html>", "") + ":");
    }

    /**
     * Same text as the APPLICATION_RUNTIME case in sectionForMetricName, which maps it to SUMMARY.
     */
    public static final String APP_RUNTIME_KEY = "APPLICATION_RUNTIME";
    /**
     * Same text as the KERNEL_RUNTIME case in sectionForMetricName, which maps it to KERNEL_EXEC.
     */
    public static final String KERNEL_RUNTIME_KEY = "KERNEL_RUNTIME";

    /**
     * Exact, case-sensitive match against the two keys; a null value throws NullPointerException
     * because equals is called on it.
     */
    public static boolean isRuntimeKey(String traceValue) {
        return (traceValue.equals(APP_RUNTIME_KEY) || traceValue.equals(KERNEL_RUNTIME_KEY));
    }

    /**
     * Picks a category word from the key's prefix, testing in the written order with "Object" as
     * the fallback: "KERNEL_STALL" gives "Kernel", "HOST_MIGRATE_MEM" gives "Host", and
     * "NOC_READ_LATENCY" matches nothing and gives "Object".
     */
    public static String getCategoryName(String currentTrace) {
        String category = "Object";
        if (currentTrace.startsWith("APPLICATION")) {
            category = "Application";
        } else if (currentTrace.startsWith("BUFFER")) {
            category = "Argument";
        } else if (currentTrace.startsWith("CU") || currentTrace.endsWith("CUS")) { // OVERUSED_CUS and UNUSED_CUS
            // This branch runs before the KERNEL test, so a key that starts with KERNEL but ends
            // with CUS is filed under "Compute unit".
            category = "Compute unit";
        } else if (currentTrace.startsWith("DEVICE")) {
            category = "Device";
        } else if (currentTrace.startsWith("HOST")) {
            category = "Host";
        } else if (currentTrace.startsWith("KERNEL")) {
            category = "Kernel";
        } else if (currentTrace.startsWith("MEMORY")) {
            category = "Memory";
        }
        return category;
    }

    /**
     * Builds a title from a metric set constant name. The METRIC_SET_ prefix goes, underscores
     * become spaces and WordUtils.capitalizeFully capitalizes each word, then "Aie " and "Mem "
     * are upper-cased. A name like METRIC_SET_MEM_TILE_X would give "MEM Tile X", and
     * METRIC_SET_UNKNOWN gives an empty string.
     */
    public static String getMetricSetTitle(AieProfileMetricSet metricSet) {
        String title = "";
        if (!metricSet.equals(AieProfileMetricSet.METRIC_SET_UNKNOWN)) {
            // The two fix-ups require a following space, so "Aie" or "Mem" as the last word keeps
            // its mixed case.
            title = WordUtils.capitalizeFully(metricSet.name().replace("METRIC_SET_", "").toLowerCase().replaceAll("_"," ")).
                    replace("Aie ", "AIE ").
                    replace("Mem ", "MEM ");
        }
        return title;
    }

    // AIE charts, each backed by one metric (optionally a secondary one for the title)
    public static enum AieChart {
        GROUP_STALL_CHART(AieMetric.GROUP_STALL),
        MEMORY_STALL_CHART(AieMetric.MEMORY_STALL),
        STREAM_STALL_CHART(AieMetric.STREAM_STALL),
        CASCADE_STALL_CHART(AieMetric.CASCADE_STALL),
        LOCK_STALL_CHART(AieMetric.LOCK_STALL),
        ACTIVE_CYCLE_CHART(AieMetric.ACTIVE_CYCLE),
        STALL_CYCLE_CHART(AieMetric.STALL_CYCLE),
        GROUP_INSTRUCTION_CHART(AieMetric.GROUP_INSTRUCTION),
        CALL_INSTRUCTION_CHART(AieMetric.CALL_INSTRUCTION),
        RETURN_INSTRUCTION_CHART(AieMetric.RETURN_INSTRUCTION),
        VECTOR_INSTRUCTION_CHART(AieMetric.VECTOR_INSTRUCTION),
        LOAD_INSTRUCTION_CHART(AieMetric.LOAD_INSTRUCTION),
        STORE_INSTRUCTION_CHART(AieMetric.STORE_INSTRUCTION),
        STREAM_GET_INSTRUCTION_CHART(AieMetric.STREAM_GET_INSTRUCTION),
        STREAM_PUT_INSTRUCTION_CHART(AieMetric.STREAM_PUT_INSTRUCTION),
        CASCADE_GET_INSTRUCTION_CHART(AieMetric.CASCADE_GET_INSTRUCTION),
        CASCADE_PUT_INSTRUCTION_CHART(AieMetric.CASCADE_PUT_INSTRUCTION),
        EXECUTED_INSTRUCTION_CHART(AieMetric.EXECUTED_INSTRUCTION),
        FP_OVERFLOW_CHART(AieMetric.FP_OVERFLOW),
        FP_UNDERFLOW_CHART(AieMetric.FP_UNDERFLOW),
        FP_INVALID_CHART(AieMetric.FP_INVALID),
        FP_DIVIDE_BY_ZERO_CHART(AieMetric.FP_DIVIDE_BY_ZERO),
        GROUP_STREAM_SWITCH_CHART(AieMetric.GROUP_STREAM_SWITCH),
        STREAM_PORT_0_IDLE_CHART(AieMetric.STREAM_PORT_0_IDLE),
        STREAM_PORT_0_RUNNING_CHART(AieMetric.STREAM_PORT_0_RUNNING),
        STREAM_PORT_0_STALLED_CHART(AieMetric.STREAM_PORT_0_STALLED),
        STREAM_PORT_0_TLAST_CHART(AieMetric.STREAM_PORT_0_TLAST),
        STREAM_PORT_1_IDLE_CHART(AieMetric.STREAM_PORT_1_IDLE),
        STREAM_PORT_1_RUNNING_CHART(AieMetric.STREAM_PORT_1_RUNNING),
        STREAM_PORT_1_STALLED_CHART(AieMetric.STREAM_PORT_1_STALLED),
        STREAM_PORT_1_TLAST_CHART(AieMetric.STREAM_PORT_1_TLAST),
        STREAM_PORT_2_IDLE_CHART(AieMetric.STREAM_PORT_2_IDLE),
        STREAM_PORT_2_RUNNING_CHART(AieMetric.STREAM_PORT_2_RUNNING),
        STREAM_PORT_2_STALLED_CHART(AieMetric.STREAM_PORT_2_STALLED),
        STREAM_PORT_2_TLAST_CHART(AieMetric.STREAM_PORT_2_TLAST),
        GROUP_DMA_ACTIVITY_CHART(AieMetric.GROUP_DMA_ACTIVITY),
        GROUP_LOCK_CHART(AieMetric.GROUP_LOCK),
        GROUP_MEMORY_CONFLICT_CHART(AieMetric.GROUP_MEMORY_CONFLICT),
        GROUP_ERROR_CHART(AieMetric.GROUP_ERROR),
        DMA_STALL_S2MM_CHAN0_CHART(AieMetric.DMA_STALL_S2MM_CHAN0),
        DMA_STALL_S2MM_CHAN1_CHART(AieMetric.DMA_STALL_S2MM_CHAN1),
        DMA_STALL_MM2S_CHAN0_CHART(AieMetric.DMA_STALL_MM2S_CHAN0),
        DMA_STALL_MM2S_CHAN1_CHART(AieMetric.DMA_STALL_MM2S_CHAN1),
        DMA_FINISH_BD_S2MM_CHAN0_CHART(AieMetric.DMA_FINISH_BD_S2MM_CHAN0),
        DMA_FINISH_BD_S2MM_CHAN1_CHART(AieMetric.DMA_FINISH_BD_S2MM_CHAN1),
        DMA_FINISH_BD_MM2S_CHAN0_CHART(AieMetric.DMA_FINISH_BD_MM2S_CHAN0),
        DMA_FINISH_BD_MM2S_CHAN1_CHART(AieMetric.DMA_FINISH_BD_MM2S_CHAN1),
        STREAM_PORT_0_IDLE_PL_CHART(AieMetric.STREAM_PORT_0_IDLE_PL),
        /**
         * The one chart with a secondary metric. chartsForMetric finds it by AIE_BANDWIDTH_PLIO,
         * but its titles come from the average column, giving "Average Throughput (MB/s)" and the
         * short title "Average Throughput".
         */
        BANDWIDTH_PLIO_CHART(AieMetric.AIE_BANDWIDTH_PLIO, AieMetric.AIE_BANDWIDTH_PLIO_AVERAGE),
        STREAM_PORT_0_RUNNING_PL_CHARTL(AieMetric.STREAM_PORT_0_RUNNING_PL),
        STREAM_PORT_0_STALLED_PL_CHART(AieMetric.STREAM_PORT_0_STALLED_PL),
        STREAM_PORT_0_TLAST_PL_CHART(AieMetric.STREAM_PORT_0_TLAST_PL),
        STREAM_PORT_1_TLAST_PL_CHART(AieMetric.STREAM_PORT_1_TLAST_PL),
        BANDWIDTH_STREAM_READ_CHART(AieMetric.AIE_BANDWIDTH_STREAM_READ),
        BANDWIDTH_STREAM_WRITE_CHART(AieMetric.AIE_BANDWIDTH_STREAM_WRITE),
        BANDWIDTH_CASCADE_READ_CHART(AieMetric.AIE_BANDWIDTH_CASCADE_READ),
        BANDWIDTH_CASCADE_WRITE_CHART(AieMetric.AIE_BANDWIDTH_CASCADE_WRITE),
        BANDWIDTH_MEMORY_READ_CHART(AieMetric.AIE_BANDWIDTH_MEMORY_READ),
        BANDWIDTH_MEMORY_WRITE_CHART(AieMetric.AIE_BANDWIDTH_MEMORY_WRITE),
        BANDWIDTH_DMA_READ_CHART(AieMetric.AIE_BANDWIDTH_DMA_READ),
        BANDWIDTH_DMA_WRITE_CHART(AieMetric.AIE_BANDWIDTH_DMA_WRITE),
        BANDWIDTH_DMA_CH0_READ_CHART(AieMetric.AIE_BANDWIDTH_DMA_CH0_READ),
        BANDWIDTH_DMA_CH1_READ_CHART(AieMetric.AIE_BANDWIDTH_DMA_CH1_READ),
        BANDWIDTH_DMA_CH0_WRITE_CHART(AieMetric.AIE_BANDWIDTH_DMA_CH0_WRITE),
        BANDWIDTH_DMA_CH1_WRITE_CHART(AieMetric.AIE_BANDWIDTH_DMA_CH1_WRITE),
        VECTOR_INSTRUCTION_USAGE_CHART(AieMetric.VECTOR_INSTRUCTION_USAGE),
        // MEM tile
        I_STREAM_PORT_0_IDLE_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_IDLE_MEM_TILE, "In ch"),
        /**
         * Paired I_/O_ charts share a metric and take their direction from the name prefix in
         * getDirection, while "Out ch" only prefixes the titles. Both resolve to the IN_ column
         * through findByMetric, whose title is identical, so this chart's title is "Out ch Idle
         * Time (%)".
         */
        O_STREAM_PORT_0_IDLE_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_IDLE_MEM_TILE, "Out ch"),
        I_STREAM_PORT_0_RUNNING_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_RUNNING_MEM_TILE, "In ch"),
        O_STREAM_PORT_0_RUNNING_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_RUNNING_MEM_TILE, "Out ch"),
        I_STREAM_PORT_0_STALLED_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_STALLED_MEM_TILE, "In ch"),
        O_STREAM_PORT_0_STALLED_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_STALLED_MEM_TILE, "Out ch"),
        I_STREAM_PORT_0_TLAST_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_TLAST_MEM_TILE, "In ch"),
        O_STREAM_PORT_0_TLAST_MEM_TILE_CHART(AieMetric.STREAM_PORT_0_TLAST_MEM_TILE, "Out ch"),
        // DMA in
        DMA_FINISH_BD_S2MM_MEM_TILE_CHART(AieMetric.DMA_FINISH_BD_S2MM_MEM_TILE, "In ch"),
        /**
         * These DMA charts carry an "In ch" or "Out ch" title prefix but no I_ or O_ name prefix,
         * so getDirection returns UNKNOWN_DIR for them.
         */
        DMA_STALLED_LOCK_S2MM_MEM_TILE_CHART(AieMetric.DMA_STALLED_LOCK_S2MM_MEM_TILE, "In ch"),
        /**
         * The starvation and backpressure charts have no title prefix.
         */
        DMA_STREAM_STARVATION_S2MM_MEM_TILE_CHART(AieMetric.DMA_STREAM_STARVATION_S2MM_MEM_TILE),
        DMA_MEMORY_BACKPRESSURE_S2MM_MEM_TILE_CHART(AieMetric.DMA_MEMORY_BACKPRESSURE_S2MM_MEM_TILE),
        // DMA out
        DMA_FINISH_BD_MM2S_MEM_TILE_CHART(AieMetric.DMA_FINISH_BD_MM2S_MEM_TILE, "Out ch"),
        DMA_STALLED_LOCK_MM2S_MEM_TILE_CHART(AieMetric.DMA_STALLED_LOCK_MM2S_MEM_TILE, "Out ch"),
        DMA_STREAM_BACKPRESSURE_MM2S_MEM_TILE_CHART(AieMetric.DMA_STREAM_BACKPRESSURE_MM2S_MEM_TILE),
        DMA_MEMORY_STARVATION_MM2S_MEM_TILE_CHART(AieMetric.DMA_MEMORY_STARVATION_MM2S_MEM_TILE),
        // group
        GROUP_MEMORY_CONFLICT_MEM_TILE_CHART(AieMetric.GROUP_MEMORY_CONFLICT_MEM_TILE),
        GROUP_ERROR_MEM_TILE_CHART(AieMetric.GROUP_ERROR_MEM_TILE),
        GROUP_LOCK_MEM_TILE_CHART(AieMetric.GROUP_LOCK_MEM_TILE),
        I_AIE_BANDWIDTH_MEM_TILE_CHART(AieMetric.AIE_BANDWIDTH_MEM_TILE, "In ch"),
        O_AIE_BANDWIDTH_MEM_TILE_CHART(AieMetric.AIE_BANDWIDTH_MEM_TILE, "Out ch"),
        ;

        public static AieChart valueOfName(String name) {
            return Enum.valueOf(AieChart.class, name);
        }

        /**
         * Metric that chartsForMetric matches and that backs the titles when no secondary metric
         * is set.
         */
        private AieMetric metric;
        /**
         * Null except for the one chart built with two metrics; when set, it replaces metric as
         * the title source.
         */
        private AieMetric secondaryMetric;
        /**
         * Title prefix such as "In ch"; empty for charts built without one, and never null.
         */
        private String prefix;
        /**
         * Delegates to the prefix form with an empty prefix, so secondaryMetric stays null.
         */
        AieChart(AieMetric metric) {
            this(metric, "");
        }

        /**
         * Sets the prefix to empty itself, since this form does not delegate.
         */
        AieChart(AieMetric metric, AieMetric secondaryMetric) {
            this.metric = metric;
            this.prefix = "";
            this.secondaryMetric = secondaryMetric;

        }

        /**
         * Leaves secondaryMetric null, so titles come from metric.
         */
        AieChart(AieMetric metric, String prefix) {
            this.metric = metric;
            this.prefix = prefix;
        }

        /**
         * Resolves the column with findByMetric, ignoring direction; it returns null when no
         * column carries the metric, and the title methods then throw NullPointerException.
         */
        private AieColumn getSourceColumn() {
            return secondaryMetric != null ? AieColumn.findByMetric(secondaryMetric) : AieColumn.findByMetric(metric);
        }

        /**
         * Uses the non-grid plain label, so groupUnits has no effect, and swaps "(ms)" for "(%)":
         * MEMORY_STALL_CHART gives "Memory Stall Time (%)", while throughput titles keep "(MB/s)".
         */
        public String getChartTitle() {
            String title = getSourceColumn().getPlainLabel(false).replace("(ms)", "(%)");
            return prefix.isEmpty() ? title : prefix + " " + title;
        }

        /**
         * Cuts the plain label at its first " (", so "Memory Stall Time (ms)" gives "Memory Stall
         * Time"; findByName compares against this text.
         */
        public String getShortTitle() {
            String title = getSourceColumn().getPlainLabel(false);
            if (title.contains(" (")) {
                title = title.substring(0, title.indexOf(" ("));
            }
            return prefix.isEmpty() ? title : prefix + " " + title;
        }

        public AieMetric getMetric() {
            return metric;
        }

        /**
         * Reads only the name prefix: I_ gives IN_DIR, O_ gives OUT_DIR and every other name gives
         * UNKNOWN_DIR.
         */
        public VitisUnit.VitisDirection getDirection() {
            String name = name();
            return name.startsWith("I_") ? VitisUnit.VitisDirection.IN_DIR : name.startsWith("O_") ? VitisUnit.VitisDirection.OUT_DIR : VitisUnit.VitisDirection.UNKNOWN_DIR;
        }

        /**
         * Matches a short title such as "Memory Stall Time", not a constant name. The first match
         * in declaration order wins, and no match throws IllegalArgumentException. Each call
         * rebuilds the short title of every chart it passes.
         */
        public static AieChart findByName(String name) {
            for (AieChart chart: values()) {
                if (chart.getShortTitle().equals(name)) {
                    return chart;
                }
            }
            throw new IllegalArgumentException("no AIE chart with name: " + name);
        }

        /**
         * Compares the primary metric only and returns a new mutable list in declaration order,
         * empty when nothing matches. For AIE_BANDWIDTH_MEM_TILE it holds
         * I_AIE_BANDWIDTH_MEM_TILE_CHART then O_AIE_BANDWIDTH_MEM_TILE_CHART, while
         * AIE_BANDWIDTH_PLIO_AVERAGE finds no chart.
         */
        public static List<AieChart> chartsForMetric(AieMetric metric) {
            List<AieChart> charts = new ArrayList<>();
            for (AieChart chart: values()) {
                if (chart.getMetric().equals(metric)) {
                    charts.add(chart);
                }
            }
            return charts;
        }
    }

    /**
     * Three tile kinds; valueOfName takes the constant name and throws IllegalArgumentException
     * for any other text.
     */
    public static enum TileType {
        TILE, INTERFACE_TILE, MEMORY_TILE;
        public static TileType valueOfName(String name) {
            return Enum.valueOf(TileType.class, name);
        }
    }

}
