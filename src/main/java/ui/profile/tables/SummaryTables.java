/*
 * Turns profile summary messages into table models and bar-chart models for a profiling view.
 * createTable picks a private table class for each ReportMetric. Each class casts the shared data
 * object to one message type, maps view column indexes through that table's column enum, and
 * returns a raw field, a formatted value or a model item from getRowObject. Callers must check
 * hasData first, since every other method casts data without checking. Several tables also
 * implement ChartModel2: getChartData recomputes maxValue as a side effect, and getMaxValue
 * triggers it lazily. createChart builds the two chart-only models from a Summary.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.core.sysdiagram.ColumnValue;
import ui.profile.model.items.ComputeUnitItem;
import ui.profile.model.items.ComputeUnitPort;
import ui.profile.model.items.DeviceItem;
import ui.app.model.items.KernelItem;
import ui.app.model.items.MemoryItem;
import ui.profile.model.items.NocItem;
import ui.views.vitis.profile.tables.ProfileTypes.ApiColumn;
import ui.views.vitis.profile.tables.ProfileTypes.SummaryChart;
import ui.views.vitis.profile.tables.ProfileTypes.ComputeUnitColumn;
import ui.views.vitis.profile.tables.ProfileTypes.CuPipelineColumn;
import ui.views.vitis.profile.tables.ProfileTypes.CuStallColumn;
import ui.views.vitis.profile.tables.ProfileTypes.DpuColumn;
import ui.views.vitis.profile.tables.ProfileTypes.FunctionPortColumn;
import ui.views.vitis.profile.tables.ProfileTypes.FunctionStallColumn;
import ui.views.vitis.profile.tables.ProfileTypes.HostReadColumn;
import ui.views.vitis.profile.tables.ProfileTypes.HostTransferColumn;
import ui.views.vitis.profile.tables.ProfileTypes.IterationColumn;
import ui.views.vitis.profile.tables.ProfileTypes.KernelColumn;
import ui.views.vitis.profile.tables.ProfileTypes.KernelExecColumn;
import ui.views.vitis.profile.tables.ProfileTypes.KernelTransferColumn;
import ui.views.vitis.profile.tables.ProfileTypes.MemoryColumn;
import ui.views.vitis.profile.tables.ProfileTypes.NocColumn;
import ui.views.vitis.profile.tables.ProfileTypes.PortColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.views.vitis.profile.tables.ProfileTypes.ShellTransferColumn;
import ui.views.vitis.profile.tables.ProfileTypes.StallColumn;
import ui.views.vitis.profile.tables.ProfileTypes.StreamColumn;
import ui.views.vitis.profile.tables.ProfileTypes.KernelPerCuColumn;
import ui.views.vitis.profile.tables.ProfileTypes.UserEventColumn;
import ui.views.vitis.profile.tables.ProfileTypes.UserRangeColumn;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.ApiCall;
import ui.data.vitis.protobuf.Profile.ApiCallData;
import ui.data.vitis.protobuf.Profile.ComputeUnitPipelineUsage;
import ui.data.vitis.protobuf.Profile.ComputeUnitPipelineUsageData;
import ui.data.vitis.protobuf.Profile.ComputeUnitStall;
import ui.data.vitis.protobuf.Profile.ComputeUnitStallData;
import ui.data.vitis.protobuf.Profile.ComputeUnitStallEmulation;
import ui.data.vitis.protobuf.Profile.ComputeUnitStallEmulationData;
import ui.data.vitis.protobuf.Profile.ComputeUnitTransferEmulation;
import ui.data.vitis.protobuf.Profile.ComputeUnitTransferEmulationData;
import ui.data.vitis.protobuf.Profile.ComputeUnitUtilization;
import ui.data.vitis.protobuf.Profile.ComputeUnitUtilizationData;
import ui.data.vitis.protobuf.Profile.DeviceExecutionTime;
import ui.data.vitis.protobuf.Profile.DevicePower;
import ui.data.vitis.protobuf.Profile.DpuSummary;
import ui.data.vitis.protobuf.Profile.DpuSummaryData;
import ui.data.vitis.protobuf.Profile.FunctionStallEmulation;
import ui.data.vitis.protobuf.Profile.FunctionStallEmulationData;
import ui.data.vitis.protobuf.Profile.FunctionTransferEmulation;
import ui.data.vitis.protobuf.Profile.FunctionTransferEmulationData;
import ui.data.vitis.protobuf.Profile.GenericEntry;
import ui.data.vitis.protobuf.Profile.GenericValue;
import ui.data.vitis.protobuf.Profile.Host2GlobalMemory;
import ui.data.vitis.protobuf.Profile.Host2GlobalMemoryData;
import ui.data.vitis.protobuf.Profile.HostIteration;
import ui.data.vitis.protobuf.Profile.HostIterationData;
import ui.data.vitis.protobuf.Profile.HostTransferDetails;
import ui.data.vitis.protobuf.Profile.HostTransferDetailsData;
import ui.data.vitis.protobuf.Profile.KernelExecution;
import ui.data.vitis.protobuf.Profile.KernelExecutionData;
import ui.data.vitis.protobuf.Profile.Kernels2GlobalMemory;
import ui.data.vitis.protobuf.Profile.Kernels2GlobalMemoryData;
import ui.data.vitis.protobuf.Profile.NocCounterSummary;
import ui.data.vitis.protobuf.Profile.NocCounterSummaryData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.ShellDataTransfer;
import ui.data.vitis.protobuf.Profile.ShellDataTransferData;
import ui.data.vitis.protobuf.Profile.StreamData;
import ui.data.vitis.protobuf.Profile.StreamDataTransfer;
import ui.data.vitis.protobuf.Profile.Summary;
import ui.data.vitis.protobuf.Profile.TopHost2Memory;
import ui.data.vitis.protobuf.Profile.TopHost2MemoryData;
import ui.data.vitis.protobuf.Profile.TopKernel2GlobalMemory;
import ui.data.vitis.protobuf.Profile.TopKernel2GlobalMemoryData;
import ui.data.vitis.protobuf.Profile.TopKernelExecution;
import ui.data.vitis.protobuf.Profile.TopKernelExecutionData;
import ui.data.vitis.protobuf.Profile.UserEvent;
import ui.data.vitis.protobuf.Profile.UserEventData;
import ui.data.vitis.protobuf.Profile.UserRange;
import ui.data.vitis.protobuf.Profile.UserRangeData;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisObject.Kernel;
import ui.data.vitis.protobuf.VitisObject.MemoryElement;
import ui.data.vitis.protobuf.VitisObject.Port;
import ui.data.vitis.protobuf.VitisProtobufUtils;
import ui.data.vitis.protobuf.VitisUnit.RailPowerValues;

// Summary table and chart models built from profile summary data
public class SummaryTables {

    /**
     * Lets a table take its section names, column titles and tooltips from the data itself rather
     * than from a fixed column enum; GenericTable implements it here by reading the headers
     * carried in its message.
     */
    public interface HeaderedTable {
        List<String> getSectionNames();
        int getColumnCount();
        String getColumnTitle(int index);
        String getColumnTooltip(int index);
    }

    /**
     * Interface implemented by all summary tables.  Calculations specific
     * to the data are performed by implementations of this interface.
     */
    public interface SummaryTable {
        /**
         * Reports whether data is the message type this table expects. The other three methods
         * cast data without checking, so when this is false they throw ClassCastException and must
         * not be called.
         */
        boolean hasData();
        public abstract int getRowCount();
        /**
         * Returns one cell. The value is often a boxed number straight from the message, but some
         * columns return a formatted value or a string instead, so one column can hold mixed
         * types. Row indexes address the message's repeated entries, and column indexes go through
         * the table's column enum.
         */
        public abstract Object getValueAt(int rowIndex, int columnIndex);
        /**
         * Returns a model item that links the row to other views; several tables have no such item
         * and always return null.
         */
        public abstract ColumnValue getRowObject(int rowIndex) ;
    }

    /*
     * Base class for all implementations of SummaryTable
     */
    private abstract static class BaseTable implements SummaryTable {
        /**
         * Used by some tables for lookups across the whole summary, such as device time, kernel
         * time and the compute units of a kernel.
         */
        protected ProfileSummary summary;
        /**
         * The message that holds the rows; each subclass casts it to one message type, guarded
         * only by hasData.
         */
        protected Object data;
        /**
         * Kept as createTable passed it; for metrics that share one class (the two top host
         * transfer metrics and the two NoC counter metrics), this field records which one was
         * requested.
         */
        protected ReportMetric type;

        public BaseTable(ProfileSummary summary, Object data, ReportMetric type) {
            this.summary = summary;
            this.data = data;
            this.type = type;
        }
    }

    /**
     *  Factory method for the summary tables derived from the {@link BaseTable} class
     *  @param summary container of all the summary data
     *  @param data Typically the protobuf message corresponding to the ReportMetric
     *  @param type the type of report to create
     *  @return summary table implemented by this class, or null if the type is not supported.
     */
    public static SummaryTable createTable(ProfileSummary summary, Object data, ReportMetric type) {
        // Each case builds its class without looking at data, so a data object of the wrong
        // message type only shows up later, when hasData returns false. The five cases that pass a
        // SummaryChart return objects that also implement ChartModel2, so a caller can use the
        // same object as a chart. A null type makes the switch throw NullPointerException.
        switch (type) {
            case API_CALLS:
                return new ApiCallTable(summary, data, type, SummaryChart.API_CALLS);
            case CU_PORT_TRANSFER:
                return new ComputeUnitTransferTable(summary, data, type);
            case CU_STALLS:
                return new ComputeUnitStallEmulationTable(summary, data, type);
            case CU_UTIL:
                return new ComputeUnitUtilizationTable(summary, data, type, SummaryChart.CU_UTIL);
            case FUNCTION_STALLS:
                return new FunctionStallTable(summary, data, type);
            case FUNCTION_TRANSFER:
                return new FunctionTransferTable(summary, data, type);
            case HOST_TRANSFER:
                return new HostTransferTable(summary, data, type);
            case KERNEL_EXEC:
                return new KernelExecutionTable(summary, data, type, SummaryChart.KERNEL_EXEC);
            case KERNEL_TRANSFER:
                return new KernelGlobalMemoryTable(summary, data, type);
            case SHELL_TRANSFER:
                return new ShellTransferTable(summary, data, type);
            case STALL_EXEC:
                return new ComputeUnitStallTable(summary, data, type, SummaryChart.CU_STALL_EXEC);
            case STREAM_TRANSFER:
                return new StreamTransferTable(summary, data, type, SummaryChart.STREAM_TRANSFER);
            // Read and write share one class; the rows come entirely from data, so both show the
            // same columns.
            case TOP_HOST_TRANSFER_READ:
            case TOP_HOST_TRANSFER_WRITE:
                return new TopHostMemoryTable(summary, data, type);
            case TOP_KERNEL_EXEC:
                return new TopKernelExecutionTable(summary, data, type);
            case TOP_KERNEL_TRANSFER:
                return new TopKernelGlobalMemoryTable(summary, data, type);
            // Read and write counters share one class and one column layout, just as the host
            // transfer pair above does.
            case NOC_COUNTER_READ:
            case NOC_COUNTER_WRITE:
                return new NocCounterTable(summary, data, type);
            case DPU_SUMMARY:
                return new DpuSummaryTable(summary, data, type);
            case USER_EVENTS:
                return new UserEventTable(summary, data, type);
            case USER_RANGES:
                return new UserRangeTable(summary, data, type);
            case HOST_ITERATIONS:
                return new HostIterationTable(summary, data, type);
            case CU_PIPELINE_USAGE:
                return new PipelineUsageTable(summary, data, type);
            case HOST_TRANSFERS_PER_MEMORY:
                return new HostTransferDetailsTable(summary, data, type);
            case GENERIC:
                return new GenericTable(summary, data, type);
            // Metrics without a case return null, so callers must check the result before using
            // it.
            default:
                return null;
        }
    }

    /**
     * Bar-chart view of a table. getChartData maps each category label to one formatted value per
     * series, in getSeriesNames order, and getMaxValue gives the largest plotted value for
     * scaling. The implementations here build that map as a HashMap, so category order does not
     * follow the order of the source entries.
     */
    public interface ChartModel2 {
        String getChartTitle();
        String getUnits();
        String getXAxisLabel();
        Float getMaxValue();
        /**
         * StreamTransferTable is the only class here that overrides this, so that its three link
         * values stack.
         */
        default boolean isStacked() { return false; }
        List<String> getSeriesNames();
        Map<String, List<String>> getChartData();
    }

    /*
     * Creates a chart model
     */
    public static ChartModel2 createChart(ProfileSummary summary, Object data, SummaryChart chartType) {
        // Only the power and device execution charts are built here, and only when data is a
        // Summary; any other chart type, or data of another class, gives null. The table-backed
        // charts come from createTable instead.
        switch (chartType) {
            case DEVICE_POWER:
                return (data instanceof Summary) ? new PowerTable((Summary)data, chartType) : null;
            case DEVICE_EXEC:
                return (data instanceof Summary) ? new DeviceExecutionTimeTable((Summary)data, chartType) : null;
            default:
                return null;
        }
    }

    /*****************************************************************************************************************
     *  API call table
     ****************************************************************************************************************/
    private static class ApiCallTable extends BaseTable implements ChartModel2 {
        /**
         * Null until getChartData first runs; afterwards holds the largest percentage from the
         * latest call.
         */
        private Float maxValue;
        private SummaryChart chartType;

        /**
         * Table of API calls that also charts each call's share of the summed total time;
         * chartType supplies only the title, units and axis label.
         */
        public ApiCallTable(ProfileSummary summary, Object data, ReportMetric type, SummaryChart chartType) {
            super(summary, data, type);
            this.chartType = chartType;
        }

        @Override
        public boolean hasData() { return data instanceof ApiCallData; }

        @Override
        public int getRowCount() {
            // Casts data, so call this only after hasData has returned true; the same holds for
            // every table below.
            return ((ApiCallData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ApiCall entry = ((ApiCallData)data).getEntries(row);
            if (entry == null) {
                return null;
            }

            // columnAt maps the view's column index to a column enum, so the index must match the
            // column layout in ProfileTypes.
            ApiColumn apiColumn = ApiColumn.columnAt(column);
            switch (apiColumn) {
                case NAME_COL:          return entry.getName();
                case NUM_CALLS_COL:     return entry.getNumCalls();
                case TOTAL_TIME_COL:    return entry.getTotalTime().getValue();
                case MIN_TIME_COL:      return entry.getMinTime().getValue();
                case AVG_TIME_COL:      return entry.getAvgTime().getValue();
                case MAX_TIME_COL:      return entry.getMaxTime().getValue();
            }
            // Reached only for enum values that no case handles; the cell is then empty.
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            // API call rows have no model item, so selecting one links to nothing.
            return null;
        }

        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            // Fills maxValue lazily by building the chart data once. Later calls return the cached
            // value until getChartData runs again and replaces it.
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            // One series, matching the single value getChartData puts in each list.
            return Arrays.asList("Percent total time");
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset so that each call recomputes the maximum from scratch instead of keeping the
            // value from an earlier call.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();
            // Sum of total times over all calls, which is the denominator of each share. If every
            // total is zero, each share is 0/0 = NaN, which fails the 1% test below, so the chart
            // is empty and maxValue stays 0.
            float overall = 0;
            for (ApiCall value : ((ApiCallData)data).getEntriesList()) {
                overall += value.getTotalTime().getValue();
            }
            for (ApiCall value : ((ApiCallData)data).getEntriesList()) {
                float fvalue = 100.0f * value.getTotalTime().getValue() / overall;
                // Calls below 1% of the overall time are left off the chart but stay in the table.
                // Example: totals of 90, 9.5 and 0.5 give an overall of 100 and shares of 90, 9.5
                // and 0.5, so only the first two are charted and maxValue becomes 90.
                if (fvalue >= 1) {
                    maxValue = Float.max(maxValue, fvalue);
                    // Keyed by call name, so two entries with the same name keep only the later
                    // share.
                    chartData.put(value.getName(), Arrays.asList(SummaryUtils.threeDecimalFormat.format(fvalue)));
                }
            }
           return chartData;
        }
    }

    /*****************************************************************************************************************
     * Kernel execution table
     ****************************************************************************************************************/
    private static class KernelExecutionTable extends BaseTable implements ChartModel2 {
        private Float maxValue;
        private SummaryChart chartType;

        /**
         * Table of kernel executions that also charts each kernel's total time, with chartType
         * supplying the labels.
         */
        public KernelExecutionTable(ProfileSummary summary, Object data, ReportMetric type, SummaryChart chartType) {
            super(summary, data, type);
            this.chartType = chartType;
        }

        @Override
        public boolean hasData() { return data instanceof KernelExecutionData; }

        @Override
        public int getRowCount() {
            return ((KernelExecutionData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            KernelExecution entry = ((KernelExecutionData)data).getEntries(row);
            if (entry == null) {
                return null;
            }
            KernelColumn kernelColumn = KernelColumn.columnAt(column);
            switch (kernelColumn) {
                case KERNEL_COL:        return entry.getKernel().getName();
                // The enqueue count is passed through VitisProtobufUtils.getValueForUint64 instead
                // of being returned as read, as several other count columns in this file are.
                case ENQUEUE_COL:       return VitisProtobufUtils.getValueForUint64(entry.getNumEnqueues());
                case TOTAL_TIME_COL:    return entry.getTotalTime().getValue();
                case MIN_TIME_COL:      return entry.getMinTime().getValue();
                case AVG_TIME_COL:      return entry.getAvgTime().getValue();
                case MAX_TIME_COL:      return entry.getMaxTime().getValue();
            }
            // Reached for enum values not handled above; the cell is then empty.
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            KernelExecution entry = ((KernelExecutionData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            Kernel kernel = entry.getKernel();
            // Builds a KernelItem from the row's kernel and the compute units
            // SummaryUtils.getComputeUnits finds for it in the summary, so a selection can reach
            // those units.
            List<ComputeUnit> connectedCUs = SummaryUtils.getComputeUnits(summary, kernel);

            return new KernelItem(kernel, connectedCUs);
        }

        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            return Arrays.asList("Total time");
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset on each call; with no entries the chart is empty and maxValue stays 0.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();
            for (KernelExecution value : ((KernelExecutionData)data).getEntriesList()) {
                // Each kernel's total time is plotted as read, with no threshold, so maxValue is
                // simply the largest total. Rows that share a kernel name overwrite each other,
                // and the last one wins.
                float fvalue = value.getTotalTime().getValue();
                maxValue = Float.max(maxValue, fvalue);
                chartData.put(value.getKernel().getName(), Arrays.asList(SummaryUtils.threeDecimalFormat.format(fvalue)));
            }
            return chartData;
        }
    }

    /*****************************************************************************************************************
     * Top Kernel execution table
     ****************************************************************************************************************/
    private static class TopKernelExecutionTable extends BaseTable {
        /**
         * Table of single kernel runs, one row per execution, with no chart.
         */
        public TopKernelExecutionTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof TopKernelExecutionData; }

        @Override
        public int getRowCount() {
            return ((TopKernelExecutionData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            TopKernelExecution entry = ((TopKernelExecutionData)data).getEntries(row);
            if (entry == null)
                return null;

            KernelExecColumn kernelExecColumn = KernelExecColumn.columnAt(column);
            switch (kernelExecColumn) {
                case KERNEL_COL:            return entry.getKernel().getName();
                case KERNEL_ADDRESS_COL:    {
                    String address = entry.getKernelInstanceAddress();
                    // An address without the "0x" prefix is read as a signed decimal long and
                    // shown in hex. For example "4096" becomes "0x1000", and "-1" becomes
                    // "0xffffffffffffffff". A string that is neither prefixed nor decimal makes
                    // Long.valueOf throw NumberFormatException. An empty address (not recorded) stays empty.
                    if (!address.isEmpty() && !address.startsWith("0x"))
                        address = "0x" + Long.toHexString(Long.valueOf(address));
                    return address;
                }
                // Context and queue ids are returned as read, with no formatting.
                case CONTEXT_COL:           return entry.getContextId();
                case QUEUE_COL:             return entry.getCommandQueueId();
                case DEVICE_COL:            return entry.getDevice().getName();
                case START_COL:             return entry.getStartTime().getValue();
                case DURATION_COL:          return entry.getDuration().getValue();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            TopKernelExecution entry = ((TopKernelExecutionData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            Kernel kernel = entry.getKernel();
            // Same lookup as the kernel execution table: the row's kernel plus the compute units
            // the summary gives for it.
            List<ComputeUnit> connectedCUs = SummaryUtils.getComputeUnits(summary, kernel);

            return new KernelItem(kernel, connectedCUs);
        }
    }

    /*****************************************************************************************************************
     * Compute Unit Utilization table
     ****************************************************************************************************************/
    private static class ComputeUnitUtilizationTable extends BaseTable implements ChartModel2 {
        /**
         * Null until getChartData first runs; afterwards holds the largest device utilization
         * percentage that was charted.
         */
        private Float maxValue;
        private SummaryChart chartType;

        /**
         * Table of compute unit timings that also charts each unit's share of its device's time.
         */
        public ComputeUnitUtilizationTable(ProfileSummary summary, Object data, ReportMetric type, SummaryChart chartType) {
            super(summary, data, type);
            this.chartType = chartType;
        }

        @Override
        public boolean hasData() { return data instanceof ComputeUnitUtilizationData; }

        @Override
        public int getRowCount() {
            return ((ComputeUnitUtilizationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ComputeUnitUtilization entry = ((ComputeUnitUtilizationData)data).getEntries(row);
            if (entry == null)
                return null;

            ComputeUnitColumn computeUnitColumn = ComputeUnitColumn.columnAt(column);
            switch (computeUnitColumn) {
                case COMPUTE_UNIT_COL:      return entry.getComputeUnit().getName();
                case KERNEL_COL:            return entry.getComputeUnit().getKernel().getName();
                case DEVICE_COL:            return entry.getDevice().getName();
                // The count columns are passed through VitisProtobufUtils.getValueForUint64 rather
                // than returned as read.
                case CALLS_COL:             return VitisProtobufUtils.getValueForUint64(entry.getNumCalls());
                case MAX_PARALLEL_COL:      return VitisProtobufUtils.getValueForUint64(entry.getMaxOverlappingExecutions());
                // The dataflow flag is shown as the text Yes or No, not as a boolean.
                case DATAFLOW_EXE_COL:      return entry.getIsDataflowExecution() ? "Yes" : "No";
                case DATAFLOW_ACC_COL:      return entry.getDataflowAcceleration();
                case TOTAL_TIME_COL:        return entry.getTotalTime().getValue();
                case MIN_TIME_COL:          return entry.getMinTime().getValue();
                case AVG_TIME_COL:          return entry.getAvgTime().getValue();
                case MAX_TIME_COL:          return entry.getMaxTime().getValue();
                case CLOCK_FREQ_COL:        return entry.getClockFrequency().getValue();
                case DEVICE_UTILIZATION_COL:   {
                    // Device utilization (%) based on (Compute unit time) / (Device time).
                    float deviceUtil = ui.profile.util.MathUtils.percent(entry.getTotalTime().getValue(), SummaryUtils.getDeviceTime(summary, entry.getDevice()));
                    // Values above 5000 are shown as the text N/A instead of a number, so this
                    // column can mix Float and String. Any value that fails the <= test, NaN
                    // included, also gives N/A.
                    return (deviceUtil <= 5000f) ? deviceUtil : "N/A";
                }
                case KERNEL_UTILIZATION_COL:   {
                    // Compute unit utilization (%) based on (Compute unit time) / (Kernel time).
                    float kernelUtil = ui.profile.util.MathUtils.percent(entry.getTotalTime().getValue(), SummaryUtils.getKernelTime(summary, entry.getComputeUnit().getKernel().getName()));
                    // Same 5000 cutoff, but the denominator is the kernel's total time from the
                    // summary, looked up by the compute unit's kernel name.
                    return (kernelUtil <= 5000f) ? kernelUtil : "N/A";
                }
            }
            // Unhandled columns show the text <Error> here, where the other tables return null.
            return "<Error>";
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            ComputeUnitUtilization entry = ((ComputeUnitUtilizationData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            // Selecting a row links to its compute unit.
            return new ComputeUnitItem(cu);
        }


        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            return Arrays.asList("Total time");
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset so the maximum reflects only the entries charted in this call.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();
            for (ComputeUnitUtilization value : ((ComputeUnitUtilizationData)data).getEntriesList()) {
                // The numerator is the compute unit's total time. The denominator is the time
                // SummaryUtils.getDeviceTime gives for the entry's device.
                float deviceTotal = value.getTotalTime().getValue();
                float dTime = SummaryUtils.getDeviceTime(summary, value.getDevice());
                // Dividing by a zero device time would give an infinite or NaN share, so units on
                // such a device are left off the chart but stay in the table.
                if (dTime == 0)  continue; // Zero denominator

                // Example: a compute unit time of 30 on a device time of 120 gives 25, which is
                // charted and may raise maxValue. The percentage is computed inline here, not
                // through MathUtils.percent.
                float fvalue =  100.0f *deviceTotal/dTime;
                // Uses the same 5000 limit as the table columns' N/A cutoff.
                if (fvalue > 5000)  continue;  // Skip implausible utilization values
                maxValue = Float.max(maxValue, fvalue);
                // Keyed by compute unit name. Only device utilization is charted, not kernel
                // utilization.
                chartData.put(value.getComputeUnit().getName(), Arrays.asList(SummaryUtils.threeDecimalFormat.format(fvalue)));
            }
            return chartData;
        }
    }

    /*****************************************************************************************************************
     * Compute Unit Stall table
     ****************************************************************************************************************/
    private static class ComputeUnitStallTable extends BaseTable implements ChartModel2 {
        private Float maxValue;
        private SummaryChart chartType;
        /**
         * Sets both the order of the chart series and the order of the three percentages in each
         * chart row; getSeriesNames and getChartData both iterate this array, which keeps them
         * aligned.
         */
        CuStallColumn[] stallColumns = {
                CuStallColumn.KERNEL_DATAFLOW_STALLS_COL,
                CuStallColumn.EXTERNAL_MEM_STALLS_COL,
                CuStallColumn.KERNEL_PIPE_STALLS_COL };

        /**
         * Table of hardware stall times per compute unit that also charts each stall as a share of
         * running time.
         */
        public ComputeUnitStallTable(ProfileSummary summary, Object data, ReportMetric type, SummaryChart chartType) {
            super(summary, data, type);
            this.chartType = chartType;
        }

        @Override
        public boolean hasData() { return data instanceof ComputeUnitStallData; }

        @Override
        public int getRowCount() {
            return ((ComputeUnitStallData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ComputeUnitStall entry = ((ComputeUnitStallData)data).getEntries(row);
            if (entry == null)
                return null;

            CuStallColumn cuStallColumn = CuStallColumn.columnAt(column);
            switch (cuStallColumn) {
                case COMPUTE_UNIT_COL:              return entry.getComputeUnit().getName();
                // The execution count is passed through VitisProtobufUtils.getValueForUint64,
                // while the time columns are unwrapped with getValue.
                case EXEC_COUNT_COL:                return VitisProtobufUtils.getValueForUint64(entry.getExecutionCount());
                case RUN_TIME_COL:                  return entry.getRunningTime().getValue();
                // The three stall columns return stall times, which getChartData divides by the
                // running time.
                case EXTERNAL_MEM_STALLS_COL:       return entry.getExternalMemoryStallTime().getValue();
                case KERNEL_DATAFLOW_STALLS_COL:    return entry.getIntraKernelStallTime().getValue();
                case KERNEL_PIPE_STALLS_COL:        return entry.getInterKernelStallTime().getValue();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            ComputeUnitStall entry = ((ComputeUnitStallData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();

            // Selecting a row links to its compute unit.
            return new ComputeUnitItem(cu);
        }

        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            // Lazy, like the other charts: the first call builds the chart data to set maxValue.
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            List<String> seriesNames = new ArrayList<>();
            for (CuStallColumn column : stallColumns) {
                // Turns each column title into a plain label: removes <html>, turns <br> into a
                // space and removes every " (ms)". For a title such as "<html>External<br>Memory
                // Stalls (ms)", the result so far is "External Memory Stalls".
                String seriesName = column.getTitle().replace("<html>", "").replace("<br>", " ").replace(" (ms)", "");
                // Capitalizes only the first letter and lowercases the rest, so "External Memory
                // Stalls" becomes "External memory stalls". A title that is empty after stripping
                // makes substring(0, 1) throw StringIndexOutOfBoundsException.
                seriesName = seriesName.substring(0, 1).toUpperCase() + seriesName.substring(1).toLowerCase();
                seriesNames.add(seriesName);
            }
            return seriesNames;
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset so each call recomputes the maximum.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();
            // Reads values back through getValueAt, using each enum constant's ordinal as the
            // column index, so this relies on columnAt(c.ordinal()) returning c. The casts to
            // Float need those columns to return boxed floats; any other type throws
            // ClassCastException.
            for(int row = 0; row < getRowCount(); row++) {
                String compUnit = getValueAt(row, CuStallColumn.COMPUTE_UNIT_COL.ordinal()).toString();
                float totalRunTime = (Float)getValueAt(row, CuStallColumn.RUN_TIME_COL.ordinal());
                // A compute unit with zero running time cannot give percentages, so it is skipped
                // on the chart but kept in the table.
                if (totalRunTime == 0)  continue; // Zero denominator
                List<String> stallData = new ArrayList<>();
                for(CuStallColumn column : stallColumns) {
                    // Each stall time as a share of running time. Example: a running time of 200
                    // with dataflow, memory and pipe stalls of 50, 20 and 10 gives 25, 10 and 5,
                    // in stallColumns order.
                    float percent = 100 * (Float) getValueAt(row, column.ordinal()) / totalRunTime;
                    // The maximum is rounded up to a whole percent. With the example above
                    // maxValue is 25, and a largest share of 24.2 would also give 25.
                    maxValue = Math.max(maxValue, (float) Math.ceil(percent));
                    stallData.add(SummaryUtils.threeDecimalFormat.format(percent));
                }
                // Keyed by compute unit name, so a repeated name keeps only the later row.
                chartData.put(compUnit, stallData);
            }
            return chartData;
        }
    }

    /*****************************************************************************************************************
     * Compute Unit transfer table
     ****************************************************************************************************************/
    private static class ComputeUnitTransferTable extends BaseTable {
        /**
         * Table of per-port read and write times for compute units, with no chart.
         */
        public ComputeUnitTransferTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof ComputeUnitTransferEmulationData; }

        @Override
        public int getRowCount() {
            return ((ComputeUnitTransferEmulationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ComputeUnitTransferEmulation entry = ((ComputeUnitTransferEmulationData)data).getEntries(row);
            if (entry == null)
                return null;

            PortColumn portColumn = PortColumn.columnAt(column);
            switch(portColumn) {
                case COMPUTE_UNIT_COL:      return entry.getComputeUnit().getName();
                case PORT_COL:              return entry.getPort().getName();
                case WRITE_TIME_COL:        return entry.getWriteTime().getValue();
                case READ_TIME_COL:         return entry.getReadTime().getValue();
                // The percent columns return the outstanding write and read fields as read,
                // without the getValue unwrap the time columns use.
                case WRITE_PERCENT_COL:     return entry.getOutstandingWrite();
                case READ_PERCENT_COL:      return entry.getOutstandingRead();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            ComputeUnitTransferEmulation entry = ((ComputeUnitTransferEmulationData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            Port port = entry.getPort();
            // Links the row to a compute unit port, identified by the compute unit message and the
            // port's name.
            return new ComputeUnitPort(cu, port.getName());
        }
    }

    /*****************************************************************************************************************
     * Compute Unit stall table
     ****************************************************************************************************************/
    private static class ComputeUnitStallEmulationTable extends BaseTable {

        /**
         * Per-compute-unit stall table with no chart. Unlike ComputeUnitStallTable, its stall
         * columns return the entry's stall fields directly rather than unwrapped times.
         */
        public ComputeUnitStallEmulationTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof ComputeUnitStallEmulationData; }

        @Override
        public int getRowCount() {
            return ((ComputeUnitStallEmulationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ComputeUnitStallEmulation entry = ((ComputeUnitStallEmulationData)data).getEntries(row);
            if (entry == null)
                return null;

            StallColumn stallColumn = StallColumn.columnAt(column);
            switch (stallColumn) {
                case COMPUTE_UNIT_COL:              return entry.getComputeUnit().getName();
                // Only the running time is unwrapped with getValue; the three stall columns below
                // return the entry's fields as they are.
                case RUN_TIME_COL:                  return entry.getRunningTime().getValue();
                case EXTERNAL_MEM_STALLS_COL:       return entry.getExternalMemoryStall();
                case KERNEL_DATAFLOW_STALLS_COL:    return entry.getIntraKernelStall();
                case KERNEL_PIPE_STALLS_COL:        return entry.getInterKernelStall();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            ComputeUnitStallEmulation entry = ((ComputeUnitStallEmulationData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            // Selecting a row links to its compute unit.
            return new ComputeUnitItem(cu);
        }
    }

    /*****************************************************************************************************************
     * Compute Unit Pipeline Usage table
     */
    private static class PipelineUsageTable extends BaseTable {

        /**
         * Table of pipeline usage entries by name, with no chart and no row item.
         */
        public PipelineUsageTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof ComputeUnitPipelineUsageData; }

        @Override
        public int getRowCount() {
            return ((ComputeUnitPipelineUsageData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ComputeUnitPipelineUsage entry = ((ComputeUnitPipelineUsageData)data).getEntries(row);
            if (entry == null)
                return null;

            CuPipelineColumn cuPipelineColumn = CuPipelineColumn.columnAt(column);
            switch (cuPipelineColumn) {
                case NAME_COL:              return entry.getName();
                // The call count is returned raw, with no conversion.
                case NUM_CALLS:             return entry.getNumCalls();
                // The time columns go through SummaryUtils.format, so they return its result
                // rather than the raw value.
                case TOTAL_TIME_COL:        return SummaryUtils.format(entry.getTotalTime().getValue());
                case AVG_TIME_COL:          return SummaryUtils.format(entry.getAvgTime().getValue());
                case AVG_LATENCY_COL:       return SummaryUtils.format(entry.getAvgLatency().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) { return null; }
    }

    /*****************************************************************************************************************
     * User range table
     */
    private static class UserRangeTable extends BaseTable {

        /**
         * Table of user ranges: a label, a count, time statistics and a description.
         */
        public UserRangeTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof UserRangeData; }

        @Override
        public int getRowCount() {
            return ((UserRangeData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            UserRange entry = ((UserRangeData)data).getEntries(row);
            if (entry == null)
                return null;

            UserRangeColumn userRangeColumn = UserRangeColumn.columnAt(column);
            switch (userRangeColumn) {
                case LABEL_COL:         return entry.getLabel();
                // The count goes through VitisProtobufUtils.getValueForUint64, while the times are
                // unwrapped with getValue.
                case COUNT_COL:         return VitisProtobufUtils.getValueForUint64(entry.getCount());
                case TOTAL_TIME_COL:    return entry.getTotalTime().getValue();
                case MIN_TIME_COL:      return entry.getMinTime().getValue();
                case AVG_TIME_COL:      return entry.getAvgTime().getValue();
                case MAX_TIME_COL:      return entry.getMaxTime().getValue();
                // The description column shows the entry's tooltip text.
                case DESCRIPTION_COL:   return entry.getTooltip();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) { return null; }
    }

    /*****************************************************************************************************************
     * User event table
     */
    private static class UserEventTable extends BaseTable {

        /**
         * Table of user events with two columns, a label and a count.
         */
        public UserEventTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof UserEventData; }

        @Override
        public int getRowCount() {
            return ((UserEventData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            UserEvent entry = ((UserEventData)data).getEntries(row);
            if (entry == null)
                return null;

            UserEventColumn userEventColumn = UserEventColumn.columnAt(column);
            switch (userEventColumn) {
                case LABEL_COL:     return entry.getLabel();
                case COUNT_COL:     return VitisProtobufUtils.getValueForUint64(entry.getCount());
            }
            // Any column other than label and count shows an empty cell.
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) { return null; }
    }

    /*****************************************************************************************************************
     * Host iterations table
     */
    private static class HostIterationTable extends BaseTable {

        /**
         * Table of host iterations by call name, with no chart and no row item.
         */
        public HostIterationTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof HostIterationData; }

        @Override
        public int getRowCount() {
            return ((HostIterationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            HostIteration entry = ((HostIterationData)data).getEntries(row);
            if (entry == null)
                return null;

            IterationColumn iterationColumn = IterationColumn.columnAt(column);
            switch (iterationColumn) {
                case NAME_COL:          return entry.getCallName();
                case NUM_CALLS:         return entry.getNumberCalls();
                // As in the pipeline table, the time columns go through SummaryUtils.format while
                // the call count is returned raw.
                case TOTAL_TIME_COL:    return SummaryUtils.format(entry.getTotalTime().getValue());
                case AVG_TIME_COL:      return SummaryUtils.format(entry.getAvgTime().getValue());
                case AVG_LATENCY_COL:   return SummaryUtils.format(entry.getAvgLatency().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) { return null; }
    }

    /*****************************************************************************************************************
     * Stream transfer table
     */
    private static class StreamTransferTable extends BaseTable implements ChartModel2 {
        /**
         * Null until getChartData first runs; afterwards holds the largest link value, rounded up.
         */
        private Float maxValue;
        private SummaryChart chartType;

        /**
         * Order must match the series names Active, Starved and Stalled returned by
         * getSeriesNames; changing one list without the other mislabels the stacked bars.
         */
        StreamColumn[] linkColumns = {
                StreamColumn.UTILIZATION_COL,
                StreamColumn.STARVE_COL,
                StreamColumn.STALL_COL
        };

        /**
         * Table of stream links between ports, charted as stacked link values per link.
         */
        public StreamTransferTable(ProfileSummary summary, Object data, ReportMetric type, SummaryChart chartType) {
            super(summary, data, type);
            this.chartType = chartType;
        }

        @Override
        public boolean hasData() { return data instanceof StreamData; }

        @Override
        public int getRowCount() {
            return ((StreamData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            StreamDataTransfer entry = ((StreamData)data).getEntries(row);
            if (entry == null)
                return null;

            StreamColumn streamColumn = StreamColumn.columnAt(column);
            switch (streamColumn) {
                case MASTER_PORT_COL:       return entry.getMasterPort().getName();
                case MASTER_ARGS_COL:       return entry.getMasterKernelArguments();
                case SLAVE_PORT_COL:        return entry.getSlavePort().getName();
                case SLAVE_ARGS_COL:        return entry.getSlaveKernelArguments();
                case DEVICE_COL:            return entry.getDevice().getName();
                case NUM_TRANSFERS_COL:     return VitisProtobufUtils.getValueForUint64(entry.getNumTransfers());
                case TRANSFER_RATE_COL:     return entry.getTransferRate().getValue();
                case AVG_SIZE_COL:          return entry.getAvgSize().getValue();
                case UTILIZATION_COL:       return entry.getLinkUtilization();
                case STARVE_COL:            return entry.getLinkStarve();
                case STALL_COL:             return entry.getLinkStall();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            StreamDataTransfer entry = ((StreamData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            String fullPortName = entry.getMasterPort().getName();
            // Splits the master port name at the first slash. Example: "cu_1/out" gives compute
            // unit "cu_1" and port "out", and "a/b/c" gives "a" and "b/c".
            if (fullPortName.contains("/")) {
                String cuName = fullPortName.substring(0, fullPortName.indexOf('/'));
                String portName = fullPortName.substring(fullPortName.indexOf('/') + 1);

                // Builds a ComputeUnit that carries only the name parsed from the port, because
                // the stream entry has a port but no compute unit; all other fields keep their
                // defaults.
                ComputeUnit cu = ComputeUnit.newBuilder()
                        .setName(cuName)
                        .build();
                return new ComputeUnitPort(cu, portName);
            }
            // A master port name with no slash has no compute unit part, so the row links to
            // nothing.
            return null;
        }

        @Override
        public String getChartTitle() {
            // Reads the device from row 0, so this needs at least one row, and the title names
            // only that row's device. The chart type's title is used as a format pattern and
            // filled with the device name.
            String deviceName = getValueAt(0, StreamColumn.DEVICE_COL.ordinal()).toString();
            return String.format(chartType.getTitle(), deviceName);
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            // Fixed labels, in the same order as linkColumns.
            return Arrays.asList("Active", "Starved", "Stalled");
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset so each call recomputes the maximum.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();
            for(int row = 0; row < getRowCount(); row++) {
                // The category label joins the two port names, for example "cu_1/out to cu_2/in";
                // two rows with the same pair of ports overwrite each other.
                String name = getValueAt(row, StreamColumn.MASTER_PORT_COL.ordinal()).toString() +
                        " to " +
                        getValueAt(row, StreamColumn.SLAVE_PORT_COL.ordinal()).toString();

                List<String> stallData = new ArrayList<>();
                for(StreamColumn column : linkColumns) {
                    // Unlike the stall chart, the link values are plotted as read, without
                    // dividing by anything. The Float cast needs these columns to return boxed
                    // floats.
                    float percent = (Float)getValueAt(row, column.ordinal());
                    // The maximum is rounded up to a whole number, so a largest value of 62.1
                    // gives 63.
                    maxValue = Math.max(maxValue, (float) Math.ceil(percent));
                    stallData.add(SummaryUtils.threeDecimalFormat.format(percent));
                }
                chartData.put(name, stallData);
            }
            return chartData;
        }

        @Override
        public boolean isStacked() {
            // Stacked, so each link's three values form one bar.
            return true;
        }
    }

    /*****************************************************************************************************************
     * Function transfer table
     */
    private static class FunctionTransferTable extends BaseTable {
        /**
         * Per-function port transfer table; like the compute unit transfer table, but with an
         * extra function column.
         */
        public FunctionTransferTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof FunctionTransferEmulationData; }

        @Override
        public int getRowCount() {
            return ((FunctionTransferEmulationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            FunctionTransferEmulation entry = ((FunctionTransferEmulationData)data).getEntries(row);
            if (entry == null)
                return null;

            FunctionPortColumn funcPortColumn = FunctionPortColumn.columnAt(column);
            switch(funcPortColumn) {
                case FUNCTION_COL:              return entry.getFunction();
                case COMPUTE_UNIT_COL:          return entry.getComputeUnit().getName();
                case PORT_COL:                  return entry.getPort().getName();
                case WRITE_TIME_COL:            return entry.getWriteTime().getValue();
                case READ_TIME_COL:             return entry.getReadTime().getValue();
                // Outstanding write and read fields are returned as read, unlike the time columns,
                // which are unwrapped.
                case WRITE_PERCENT_COL:         return entry.getOutstandingWrite();
                case READ_PERCENT_COL:          return entry.getOutstandingRead();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            FunctionTransferEmulation entry = ((FunctionTransferEmulationData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            Port port = entry.getPort();
            // Links the row to the compute unit port the function's transfers go through.
            return new ComputeUnitPort(cu, port.getName());
        }
    }

    /*****************************************************************************************************************
     * DPU summary table
     */
    private static class DpuSummaryTable extends BaseTable {
        /**
         * Table of DPU runs per kernel and compute unit, with no chart.
         */
        public DpuSummaryTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof DpuSummaryData; }

        @Override
        public int getRowCount() {
            return ((DpuSummaryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            DpuSummary entry = ((DpuSummaryData)data).getEntries(row);
            if (entry == null)
                return null;

            DpuColumn dpuColumn = DpuColumn.columnAt(column);
            switch(dpuColumn) {
                case KERNEL_COL:            return entry.getKernel().getName();
                case CU_COL:                return entry.getComputeUnit().getName();
                // The run count goes through VitisProtobufUtils.getValueForUint64; workload and
                // performance are returned as read.
                case RUNS_COL:              return VitisProtobufUtils.getValueForUint64(entry.getNumberRuns());
                case MIN_TIME_COL:          return entry.getMinTime().getValue();
                case AVG_TIME_COL:          return entry.getAvgTime().getValue();
                case MAX_TIME_COL:          return entry.getMaxTime().getValue();
                case WORKLOAD_COL:          return entry.getWorkload();
                case PERFORMANCE_COL:       return entry.getPerformance();
                case MEM_IO_COL:            return entry.getMemoryIo().getValue();
                case MEM_BANDWIDTH_COL:     return entry.getMemoryBandwidth().getValue();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            DpuSummary entry = ((DpuSummaryData)data).getEntries(rowIndex);
            // Also returns null when the entry has no compute unit set, so a DPU row without one
            // cannot be selected.
            if (entry == null || !entry.hasComputeUnit())
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            return new ComputeUnitItem(cu);
        }
    }

    /*****************************************************************************************************************
     * Top Host Memory table
     */
    private static class TopHostMemoryTable extends BaseTable {
        /**
         * Serves both top host read and top host write metrics; the rows come from data either
         * way.
         */
        public TopHostMemoryTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof TopHost2MemoryData; }

        @Override
        public int getRowCount() {
            return ((TopHost2MemoryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            TopHost2Memory entry = ((TopHost2MemoryData)data).getEntries(row);
            if (entry == null)
                return null;

            HostReadColumn hostReadColumn = HostReadColumn.columnAt(column);
            switch(hostReadColumn) {
                // The buffer address is always read as a decimal long and shown in hex with a 0x
                // prefix; for example "255" becomes "0xff". Unlike the kernel address column, an
                // empty or already prefixed string is not handled specially, so Long.valueOf
                // throws NumberFormatException for it.
                case BUFFER_ADDR_COL:            return "0x" + Long.toHexString(Long.valueOf(entry.getBufferAddress()));
                case COMMAND_QUEUE_ID_COL:       return entry.getCommandQueueId();
                case CONTEXT_ID_COL:             return entry.getContextId();
                // Duration and rate are passed through SummaryUtils.format, while buffer size and
                // start time are unwrapped and returned raw.
                case DURATION_COL:               return SummaryUtils.format(entry.getDuration().getValue());
                case BUFFER_SIZE_COL:            return entry.getBufferSize().getValue();
                case START_TIME_COL:             return entry.getStartTime().getValue();
                case TRANSFER_RATE_COL:          return SummaryUtils.format(entry.getRate().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            return null;
        }
    }

    /*****************************************************************************************************************
     * Function stall table
     */
    private static class FunctionStallTable extends BaseTable {

        /**
         * Per-function stall table for compute units, with no chart.
         */
        public FunctionStallTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof FunctionStallEmulationData; }

        @Override
        public int getRowCount() {
            return ((FunctionStallEmulationData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            FunctionStallEmulation entry = ((FunctionStallEmulationData)data).getEntries(row);
            if (entry == null)
                return null;

            FunctionStallColumn functionStallColumn = FunctionStallColumn.columnAt(column);
            switch (functionStallColumn) {
                case COMPUTE_UNIT_COL:          return entry.getComputeUnit().getName();
                case FUNCTION_COL:              return entry.getFunction();
                case RUN_TIME_COL:              return entry.getRunningTime().getValue();
                // Stall columns return the entry's stall fields directly; only running time is
                // unwrapped with getValue.
                case EXTERNAL_MEM_STALLS_COL:   return entry.getExternalMemoryStall();
                case KERNEL_DATAFLOW_STALLS_COL:return entry.getIntraKernelStall();
                case KERNEL_PIPE_STALLS_COL:    return entry.getInterKernelStall();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            FunctionStallEmulation entry = ((FunctionStallEmulationData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            // Selecting a row links to the compute unit that holds the function.
            return new ComputeUnitItem(cu);
        }
    }

    /*****************************************************************************************************************
     * Host transfer table
     */
    private static class HostTransferTable extends BaseTable {
        /**
         * Table of host-to-global-memory transfers, with no chart and no row item.
         */
        public HostTransferTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof Host2GlobalMemoryData; }

        @Override
        public int getRowCount() {
            return ((Host2GlobalMemoryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            Host2GlobalMemory entry = ((Host2GlobalMemoryData)data).getEntries(row);
            if (entry == null)
                return null;

            HostTransferColumn hostTransferColumn = HostTransferColumn.columnAt(column);
            switch(hostTransferColumn) {
                // Joins the context and the number of devices with a colon; for example, a context
                // of 0 with 2 devices shows as "0:2".
                case CONTEXT_COL:           return entry.getContext() + ":" + entry.getNumberOfDevices();
                case TRANSFER_TYPE_COL:     return entry.getDirection();
                case NUM_TRANSFERS_COL:     return VitisProtobufUtils.getValueForUint64(entry.getNumBufferTransfers());
                case TRANSFER_RATE_COL:     return SummaryUtils.format(entry.getTransferRate().getValue());
                case TRANSFER_SIZE_COL:     return entry.getAvgBufferSize().getValue();
                // Rate, utilization and times go through SummaryUtils.format; the average buffer
                // size is unwrapped and returned raw.
                case TRANSFER_UTIL_COL:     return SummaryUtils.format(entry.getAvgBandwidthUtilization());
                case TOTAL_TIME_COL:        return SummaryUtils.format(entry.getTotalTime().getValue());
                case AVG_TIME_COL:          return SummaryUtils.format(entry.getAvgTime().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            return null;
        }
    }

    /*****************************************************************************************************************
     * Kernel global memory table
     */
    private static class KernelGlobalMemoryTable extends BaseTable {
        /**
         * Table of kernel transfers to global memory per compute unit port, with no chart.
         */
        public KernelGlobalMemoryTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof Kernels2GlobalMemoryData; }

        @Override
        public int getRowCount() {
            return ((Kernels2GlobalMemoryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            Kernels2GlobalMemory entry = ((Kernels2GlobalMemoryData)data).getEntries(row);
            if (entry == null)
                return null;

            KernelTransferColumn kernelTransferColumn = KernelTransferColumn.columnAt(column);
            switch(kernelTransferColumn) {
                // The displayed name is built by SummaryUtils.getComputeUnitPortName from the
                // compute unit and port messages.
                case COMPUTE_UNIT_PORT_COL:  return SummaryUtils.getComputeUnitPortName(entry.getComputeUnit(), entry.getPort());
                case KERNEL_ARGS_COL:        return entry.getKernelArguments();
                case MEM_RESOURCE_COL:       {
                    // Joins the memory resource names with ", "; for example, resources named A
                    // and B give "A, B", and an empty list gives an empty string.
                    StringBuilder builder = new StringBuilder();
                    for (MemoryElement element : entry.getMemoryResourcesList()) {
                        if (builder.length() > 0)
                            builder.append(", ");
                        builder.append(element.getName());
                    }
                    return builder.toString();
                }
                case TRANSFER_TYPE_COL:      return entry.getDirection();
                case DEVICE_COL:             return entry.getDevice().getName();
                case NUM_TRANSFERS_COL:      return VitisProtobufUtils.getValueForUint64(entry.getNumTransfers());
                case TRANSFER_RATE_COL:      return entry.getTransferRate().getValue();
                case TRANSFER_SIZE_COL:      return entry.getAvgSize().getValue();
                // The utilization columns return the entry's fields as read; the rate and size
                // columns are unwrapped with getValue.
                case CURRENT_BW_UTIL_COL:    return entry.getCurrentBandwidthUtilization();
                case IDEAL_BW_UTIL_COL:      return entry.getIdealBandwidthUtilization();
                case CURRENT_MAX_BW_COL:     return entry.getCurrentMaxTransferRate().getValue();
                case IDEAL_MAX_BW_COL:       return entry.getIdealMaxTransferRate().getValue();
                case LATENCY_COL:            return entry.getAvgLatency().getValue();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            Kernels2GlobalMemory entry = ((Kernels2GlobalMemoryData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            Port port = entry.getPort();

            // Links the row to its compute unit port by the compute unit message and the port
            // name.
            return new ComputeUnitPort(cu, port.getName());
        }
    }

    /*****************************************************************************************************************
     * Top kernel global memory table
     ****************************************************************************************************************/
    private static class TopKernelGlobalMemoryTable extends BaseTable implements SummaryTable {
        /**
         * Table of transfer totals per compute unit, with no chart.
         */
        public TopKernelGlobalMemoryTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof TopKernel2GlobalMemoryData; }

        @Override
        public int getRowCount() {
            return ((TopKernel2GlobalMemoryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            TopKernel2GlobalMemory entry = ((TopKernel2GlobalMemoryData)data).getEntries(row);
            if (entry == null)
                return null;

            KernelPerCuColumn topKernelTransferColumn = KernelPerCuColumn.columnAt(column);
            switch (topKernelTransferColumn) {
                case NUM_TRANFERS_COL:          return VitisProtobufUtils.getValueForUint64(entry.getNumTransfers());
                case AVG_TRANSFER_SIZE_COL:     return entry.getAvgTransferSize().getValue();
                case TRANSFER_EFFICIENCY_COL:   return entry.getTransferEfficiency();
                case TOTAL_DATA_TRANSFER_COL:   return entry.getTotalDataTransfer().getValue();
                case TOTAL_WRITE_COL:           return entry.getTotalWrite().getValue();
                case TOTAL_READ_COL:            return entry.getTotalRead().getValue();
                // Only the total transfer rate goes through SummaryUtils.format; the other amounts
                // are returned raw.
                case TOTAL_TRANSFER_RATE_COL:   return SummaryUtils.format(entry.getTotalTransferRate().getValue());
                case COMPUTE_UNIT_COL:          return entry.getComputeUnit().getName();
                case DEVICE_COL:                return entry.getDevice().getName();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            TopKernel2GlobalMemory entry = ((TopKernel2GlobalMemoryData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            ComputeUnit cu = entry.getComputeUnit();
            // Selecting a row links to its compute unit.
            return new ComputeUnitItem(cu);
        }
    }

    /*****************************************************************************************************************
     * Transfer details table
     ****************************************************************************************************************/
    private static class HostTransferDetailsTable extends BaseTable {
        /**
         * Table of host transfers per memory resource, with no chart.
         */
        public HostTransferDetailsTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof HostTransferDetailsData; }

        @Override
        public int getRowCount() {
            return ((HostTransferDetailsData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            HostTransferDetails entry = ((HostTransferDetailsData)data).getEntries(row);
            if (entry == null)
                return null;

            MemoryColumn memoryColumn = MemoryColumn.columnAt(column);
            switch (memoryColumn) {
                case MEM_RESOURCE_COL:          return entry.getMemoryResource().getName();
                case TRANSFER_TYPE_COL:         return entry.getDirection();
                case NUM_TRANSFERS_COL:         return VitisProtobufUtils.getValueForUint64(entry.getNumTransfers());
                // Average and active times go through SummaryUtils.format; the size and rate
                // columns return raw values.
                case AVG_TIME_COL:              return SummaryUtils.format(entry.getAvgTime().getValue());
                case AVG_SIZE_COL:              return entry.getAvgSize().getValue();
                case OVERALL_TRANSFER_RATE_COL: return entry.getOverallTransferRate().getValue();
                case ACTIVE_TIME_COL:           return SummaryUtils.format(entry.getActiveTime().getValue());
                case ACTIVE_TRANSFER_RATE_COL:  return entry.getActiveTransferRate().getValue();
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            HostTransferDetails entry = ((HostTransferDetailsData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            MemoryElement memory = entry.getMemoryResource();
            // Links the row to a memory item identified by the resource name alone.
            return new MemoryItem(memory.getName());
        }
    }

    /*****************************************************************************************************************
     * Shell transfer table
     */
    private static class ShellTransferTable extends BaseTable {
        /**
         * Table of shell data transfers per device, with no chart.
         */
        public ShellTransferTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof ShellDataTransferData; }

        @Override
        public int getRowCount() {
            return ((ShellDataTransferData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            ShellDataTransfer entry = ((ShellDataTransferData)data).getEntries(row);
            if (entry == null)
                return null;

            ShellTransferColumn shellTransferColumn = ShellTransferColumn.columnAt(column);
            switch(shellTransferColumn) {
                case DEVICE_COL:            return entry.getDevice().getName();
                case TRANSFER_TYPE_COL:     return entry.getDirection();
                case NUM_TRANSFERS_COL:     return VitisProtobufUtils.getValueForUint64(entry.getNumTransfers());
                // Rate, total time and latency go through SummaryUtils.format; total data and
                // average size are returned raw.
                case TRANSFER_RATE_COL:     return SummaryUtils.format(entry.getTransferRate().getValue());
                case TOTAL_DATA_COL:        return entry.getTotalDataTransfer().getValue();
                case TOTAL_TIME_COL:        return SummaryUtils.format(entry.getTotalTime().getValue());
                case AVG_SIZE_COL:          return entry.getAvgSize().getValue();
                case AVG_LATENCY_COL:       return SummaryUtils.format(entry.getAvgLatency().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            ShellDataTransfer entry = ((ShellDataTransferData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            Device device = entry.getDevice();
            // Selecting a row links to its device.
            return new DeviceItem(device);
        }
    }

    /*****************************************************************************************************************
     * Noc counter table
     */
    private static class NocCounterTable extends BaseTable {

        /**
         * Serves both NoC counter read and write metrics; the rows come from data either way.
         */
        public NocCounterTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        @Override
        public boolean hasData() { return data instanceof NocCounterSummaryData; }

        @Override
        public int getRowCount() {
            return ((NocCounterSummaryData)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            NocCounterSummary entry = ((NocCounterSummaryData)data).getEntries(row);
            if (entry == null)
                return null;

            NocColumn nocColumn = NocColumn.columnAt(column);
            switch(nocColumn) {
                case NAME_COL:              return entry.getName();
                // Always false here; this table keeps no chart-selection state of its own.
                case SHOW_IN_CHART_COL:     return false;
                case TRAFFIC_COL:           return entry.getTrafficClass();
                case REQ_QOS_COL:           {
                    // NocChartUtils.formatValue returns an Object. When that is a Float, it is
                    // cast to int and the fraction is dropped (3.7 becomes 3); any other result is
                    // passed through unchanged.
                    Object qos = NocChartUtils.formatValue(entry.getQos().getValue());
                    return qos instanceof Float ? (int)(float)qos : qos;
                }
                case MIN_TRANSFER_RATE_COL: return entry.getMinTransferRate().getValue();
                case AVG_TRANSFER_RATE_COL: return entry.getAvgTransferRate().getValue();
                case MAX_TRANSFER_RATE_COL: return entry.getMaxTransferRate().getValue();
                case AVG_SIZE_COL:          return entry.getAvgSize().getValue();
                // Latencies go through NocChartUtils.formatValue, while transfer rates and size
                // are unwrapped and returned raw.
                case MIN_LATENCY_COL:       return NocChartUtils.formatValue(entry.getMinLatency().getValue());
                case AVG_LATENCY_COL:       return NocChartUtils.formatValue(entry.getAvgLatency().getValue());
                case MAX_LATENCY_COL:       return NocChartUtils.formatValue(entry.getMaxLatency().getValue());
            }
            return null;
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            NocCounterSummary entry = ((NocCounterSummaryData)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            // Links the row to a NoC item identified by the counter name.
            return new NocItem(entry.getName());
        }
    }


    /*
     * Device execution times
     */
    public static class DeviceExecutionTimeTable implements ChartModel2 {
        /**
         * Source of the per-device execution times, which are read fresh on each getChartData
         * call.
         */
        private Summary summary;
        private SummaryChart chartType;
        /**
         * Null until getChartData first runs; afterwards holds the longest device time, or 0 when
         * names repeat.
         */
        private Float maxValue;

        /**
         * Public, so callers may build it directly as well as through createChart.
         */
        public DeviceExecutionTimeTable(Summary summary, SummaryChart chartType) {
            this.summary = summary;
            this.chartType = chartType;
        }

        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            return Arrays.asList("Device time");
        }

        @Override
        public Map<String, List<String>> getChartData() {
            // Reset so each call recomputes the maximum.
            maxValue = 0f;

            Map<String, List<String>> chartData = new HashMap<>();

            List<String> deviceNames = new ArrayList<>();
            // This first pass only checks names. On the early return maxValue stays 0, so nothing
            // gets merged under a shared key. The List lookup makes the check quadratic in the
            // number of devices.
            for (DeviceExecutionTime deviceTime : summary.getDeviceExecutionTimesList()) {
                String deviceName = deviceTime.getDevice().getName();

                // A repeated device name yields an empty chart
                if (deviceNames.contains(deviceName))
                    return chartData;

                deviceNames.add(deviceName);
            }

            // Second pass, reached only when every name is distinct: each device gets its own bar,
            // and maxValue becomes the longest time.
            for (DeviceExecutionTime deviceTime : summary.getDeviceExecutionTimesList()) {
                String deviceName = deviceTime.getDevice().getName();
                float fvalue = deviceTime.getTime().getValue();
                maxValue = Float.max(maxValue, fvalue);
                chartData.put(deviceName, Arrays.asList(SummaryUtils.threeDecimalFormat.format(fvalue)));
            }
            return chartData;
        }
    }


    /*
     * Chart model for displaying the average power of each rail, as reported for
     * each device in the summary.
     */
    public static class PowerTable implements ChartModel2 {
        private Summary summary;
        private SummaryChart chartType;
        /**
         * Null until getChartData first runs; afterwards holds the highest average rail power
         * across all devices.
         */
        private Float maxValue;

        /**
         * Package-private, so code outside this package gets instances only through createChart,
         * which requires a Summary.
         */
        PowerTable(Summary summary, SummaryChart chartType) {
            this.summary = summary;
            this.chartType = chartType;
        }

        @Override
        public String getChartTitle() {
            return chartType.getTitle();
        }

        @Override
        public String getUnits() {
            return chartType.getUnits();
        }

        @Override
        public String getXAxisLabel() {
            return chartType.getXAxisLabel();
        }

        @Override
        public Float getMaxValue() {
            if (maxValue == null)
                getChartData();
            return maxValue;
        }

        @Override
        public List<String> getSeriesNames() {
            // The HashSet collapses rails that several devices share, and the sort gives an
            // alphabetical order. Every device row in getChartData therefore lines up with the
            // same series list.
            Set<String> rails = new HashSet<>();
            for (DevicePower devicePower : summary.getDevicePowerList()) {
                for (RailPowerValues railPowerValue : PowerRailUtils.getActiveRailValues(devicePower)){
                    rails.add(railPowerValue.getRailName());
                }
            }

            List<String> sortedRails = new ArrayList<>(rails);
            Collections.sort(sortedRails);
            return sortedRails;
        }

        @Override
        public Map<String, List<String>> getChartData() {
            maxValue = 0f;
            // Taken once here so that every device row uses the same rail order.
            List<String> seriesNames = getSeriesNames();

            Map<String, List<String>> chartData = new HashMap<>();
            for (DevicePower value : summary.getDevicePowerList()) {

                String deviceName = value.getDevice().getName();

                // Initialize the power rail values to 0
                Map<String, String> devicePowerMap = new HashMap<>();
                for (String rail : seriesNames) {
                    devicePowerMap.put(rail, "0");
                }

                // Overwrites the defaults with the formatted averages of the rails active on this
                // device. Rails not active here keep the plain string "0", not a formatted zero.
                for (RailPowerValues row : PowerRailUtils.getActiveRailValues(value)) {
                    String railName = row.getRailName();
                    float avgRail = (float) row.getAverage().getValue();
                    String avgKey = SummaryUtils.threeDecimalFormat.format(avgRail);
                    devicePowerMap.put(railName, avgKey);
                    maxValue = Math.max(maxValue, avgRail);
                }

                // Rows follow series order. Example: device A active on rail_a at 10.5 and device
                // B on rail_b at 2 give series [rail_a, rail_b], rows A = [10.5 formatted, "0"]
                // and B = ["0", 2 formatted], and maxValue 10.5.
                List<String> rowData = new ArrayList<>();
                for (String rail : seriesNames) {
                    rowData.add(devicePowerMap.get(rail));
                }
                // Keyed by device name, so two power entries for the same device keep only the
                // later row.
                chartData.put(deviceName, rowData);
            }
            return chartData;
        }
    }


    /*****************************************************************************************************************
     *  Generic runtime table
     ****************************************************************************************************************/
    private static class GenericTable extends BaseTable implements HeaderedTable {
        /**
         * Table whose columns, titles and sections all come from the message, so it needs no
         * column enum.
         */
        public GenericTable(ProfileSummary summary, Object data, ReportMetric type) {
            super(summary, data, type);
        }

        /**
         * Profile.GenericTable here is the message type, not this class of the same simple name.
         */
        @Override
        public boolean hasData() { return data instanceof Profile.GenericTable; }

        @Override
        public int getRowCount() {
            return ((Profile.GenericTable)data).getEntriesCount();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            GenericEntry entry = ((Profile.GenericTable)data).getEntries(rowIndex);
            if (entry == null)
                return null;

            // Picks the value by column position, so each entry needs at least as many values as
            // the highest column index asked for; a shorter entry makes the repeated-field getter
            // throw.
            GenericValue value = entry.getValues(columnIndex);
            // Returns the boxed value of whichever oneof field is set; an unset value, or any
            // other case, gives an empty string.
            switch (value.getValueOneofCase()) {
                case  VALUE_INT:        return value.getValueInt();
                case  VALUE_BOOL:       return value.getValueBool();
                case  VALUE_FLOAT:      return value.getValueFloat();
                case  VALUE_STRING:     return value.getValueString();
            }
            return "";
        }

        @Override
        public ColumnValue getRowObject(int rowIndex) {
            return null;
        }

        @Override
        public List<String> getSectionNames() {
            // Section names come straight from the message, in its order.
            return ((Profile.GenericTable)data).getSectionsList();
        }

        @Override
        public int getColumnCount() {
            // The column count is the number of headers, not the number of values in any entry.
            return ((Profile.GenericTable)data).getHeadersCount();
        }

        @Override
        public String getColumnTitle(int index) {
            // Titles and tooltips are read by header position, which matches the value positions
            // getValueAt uses.
            return ((Profile.GenericTable)data).getHeaders(index).getTitle();
        }

        @Override
        public String getColumnTooltip(int index) {
            return ((Profile.GenericTable)data).getHeaders(index).getTooltip();
        }
    }

}
