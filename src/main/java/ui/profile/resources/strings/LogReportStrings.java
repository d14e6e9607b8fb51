/*
 * Lists the string resource keys used by the profile report widgets. Each constant serves as its
 * own key and enum name. Its display text is looked up when getDescription is called. The
 * constants are sorted alphabetically by owner class and then by text. Adding a widget string
 * means adding a constant here and an entry under the same name in the properties.
 */
package ui.profile.resources.strings;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource keys of the analyzer's report widgets (log reports, profile tables and charts, AI Engine
 * views).
 * <p>
 * Each constant is named OwnerClass_TEXT. Its key and its enum name are the constant name, and its
 * description is the text stored under that key in the loaded locale properties, an empty string
 * when there is none.
 */
public enum LogReportStrings implements HResource
{
    /**
     * The owner prefix keeps keys unique across widgets. For example, LogPanel_COPY and
     * LogReportContainer_COPY are separate entries even though both label a copy action.
     */
    AieCompileSolutionView_BUFFERS,
    AieCompileSolutionView_BUFFER_TREE_TABLE,
    AieCompileSolutionView_FUNCTION_TREE_TABLE,
    AieCompileSolutionView_GROUP_BY_BROADCAST_NET,
    AieCompileSolutionView_GROUP_BY_SUBGRAPH,
    AieCompileSolutionView_GROUP_BY_TILE,
    AieCompileSolutionView_KERNELS,
    AieCompileSolutionView_NETS,
    AieCompileSolutionView_NET_TREE_TABLE,
    AieCompileSolutionView_NO_GROUPING,
    AieCompileSolutionView_PL,
    AieCompileSolutionView_PL_TABLE,
    AieCompileSolutionView_PORTS,
    AieCompileSolutionView_PORTS_TREE_TABLE,
    AieCompileSolutionView_TILES,
    AieCompileSolutionView_TILE_TABLE,
    AieGraphReportContainer_COLLAPSE_ALL,
    AieGraphReportContainer_EXPAND_ALL,
    HtmlFileContainer_HTML_FX_VIEWER,
    LogPanel_COPY,
    LogPanel_ERRORS,
    LogPanel_FIND,
    LogPanel_HTML_FX_VIEWER,
    LogPanel_INFOS,
    LogPanel_PAUSE,
    LogPanel_PAUSE_OUTPUT,
    LogPanel_SELECT_ALL,
    LogPanel_STATUSES,
    LogPanel_WARNINGS,
    LogReportContainer_COPY,
    LogReportContainer_CRITICAL_WARNINGS,
    LogReportContainer_ERRORS,
    LogReportContainer_FIND,
    LogReportContainer_INFOS,
    LogReportContainer_LOG_COMBO_BOX,
    LogReportContainer_PAUSE_OUTPUT,
    LogReportContainer_STATUSES,
    LogReportContainer_WARNINGS,
    ProfileAieCounterTablePanel_ADD_TO_CHART,
    ProfileAieCounterTablePanel_REMOVE_FROM_CHART,
    ProfileBaseTable_EXPORT_TO_SPREADSHEET,
    ProfileCUPortTransferTablePanel_CU_PORT_DATA_TRANSFER_TABLE,
    ProfileCUStallsTablePanel_COMPUTE_UNIT_STALLS_TABLE,
    ProfileCUUtilTablePanel_COMPUTE_UNIT_UTILIZATION_TABLE,
    ProfileDeviceFanSpeedChartUtils_FAN,
    ProfileDevicePowerChartUtils_PEX_12VPEX_WHICH_12V_POWER,
    ProfileDevicePowerChartUtils_VCCINT_MAIN_POWER_RAIL,
    ProfileDevicePowerChartUtils_VCC_AUX_AUXILIARY_POWER_THAT_SUPPLIED,
    ProfileDpuTablePanel_DPU_TABLE,
    ProfileFunctionStallsTablePanel_FUNCTION_STALL_TABLE,
    ProfileFunctionTransferTablePanel_FUNCTION_DATA_TRANSFER_TABLE,
    ProfileHostTransferTablePanel_HOST_TRANSFER_TABLE,
    ProfileKernelExecTablePanel_KERNEL_EXECUTION_TABLE,
    ProfileKernelTransferTablePanel_KERNEL_TRANSFER_TABLE,
    ProfileShellTransferTablePanel_SHELL_TRANSFER_TABLE,
    ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_EXTERNAL_MEMORY,
    ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_INTER_KERNEL,
    ProfileStallExecTablePanel_PROFILE_STALL_EXEC_TABLE_PANEL,
    ProfileStreamTransferChartPanel_ACTIVE_STREAM_CONSUMER_UTILIZED,
    ProfileStreamTransferChartPanel_STALLED_STREAM_PRODUCER_READY,
    ProfileStreamTransferChartPanel_STARVED_STREAM_PRODUCER_NOT_SENDING,
    ProfileStreamTransferTablePanel_STREAM_TRANSFER_TABLE,
    ProfileTopHostTransferTablePanel_TOP_HOST_TRANSFER_TABLE,
    ProfileTopKernelExecTablePanel_TOP_KERNEL_EXECUTION_TABLE,
    ProfileTopKernelTransferTablePanel_TOP_KERNEL_TRANSFER_TABLE,
    /**
     * The semicolon ends the constant list. Only the three interface methods below follow it.
     */
    ProfileVitisAiDpuChartUtils_DPU_THROUGHPUT_CHART_MODEL;

    @Override
    public String getDescription()
    {
        // The lookup is delegated to HResourceUtils, which receives the constant itself. The
        // constant holds no text of its own.
        return HResourceUtils.getDescription(this);
    }

    @Override
    public String getEnumName()
    {
        // Returns the declared constant name, so renaming a constant changes this value.
        return name();
    }

    @Override
    public String getKey()
    {
        // The key is the constant name too. Renaming a constant therefore breaks its lookup until
        // the properties entry is renamed to match.
        return name();
    }
}
