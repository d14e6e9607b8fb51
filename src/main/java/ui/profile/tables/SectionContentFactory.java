/*
 * Builds the Swing content of one node of the profile summary tree from a ChartContainer, which
 * supplies the section source, owning report, summary and section type. createContent returns null
 * for a missing summary, a NONE type, or a section whose data is absent or empty, so that node
 * shows nothing. A group, and any section type without its own case, becomes a SummaryPanel. The
 * other section types each map to one chart, chart panel or table. Chart panels that read sample
 * data later get the source's file through withSource before they are returned.
 */
package ui.profile.tables;

import java.io.File;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.swing.sections.SectionItemSource;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * Makes the content of a node of the profile summary tree: for a group, the tables of all its sections
 * (SummaryPanel); for a section, its chart or chart panel, or its table when it has no chart.
 */
public class SectionContentFactory {

	/**
	 * Only the static methods are used, so no instance is ever made.
	 */
	private SectionContentFactory() {
	}

	/** The content of a section of the summary tree (see ChartContainer), or null when it has none. */
	public static Object createContent(ChartContainer container) {
		SectionItemSource source = container.getSource();
		ReportBase report = container.getReport();
		Profile.ProfileSummary summary = container.getSummary();
		ProfileTypes.ReportSection type = container.getType();
		// Without a summary there is nothing to draw. NONE marks a node that has no content of its
		// own.
		if (summary == null || type == ProfileTypes.ReportSection.NONE) {
			return null;
		}
		// Groups are handled before the switch, so a group type never reaches the per-section
		// cases below.
		if (type.isGroup()) {
			return ProfileSampleReader.hasDataFor(summary, type) ? new SummaryPanel(summary, type) : null;
		}
		// The source's file name, if any, becomes the file that chart panels read samples from. It
		// is null when the source names no file.
		File file = source.getFileName() != null ? new File(source.getFileName()) : null;
		switch (type) {
			case KERNEL_EXEC:
				return summary.hasKernelExecutionData() && summary.getKernelExecutionData().getEntriesCount() > 0
						? new KernelExecutionChart(summary.getKernelExecutionData()) : null;
			case CU_UTIL:
				return summary.hasComputeUnitUtilizationData() && summary.getComputeUnitUtilizationData().getEntriesCount() > 0
						? new ComputeUnitUtilizationChart(summary, summary.getComputeUnitUtilizationData()) : null;
			case CU_STALL_EXEC:
				return summary.hasComputeUnitStallData() && summary.getComputeUnitStallData().getEntriesCount() > 0
						? new ComputeUnitStallChartPanel(summary.getComputeUnitStallData()) : null;
			case STREAM_DATA_TRANSFER:
				return ProfileSampleReader.hasStreamActivity(summary.getStreamData()) ? new StreamChartsPanel(summary.getStreamData()) : null;
			case NOC_COUNTERS_READ:
			case NOC_COUNTERS_WRITE:
				// The read and write sections share one sample set, and the section type only
				// picks the direction the chart shows.
				return summary.hasNocCounterSampleData() && summary.getNocCounterSampleData().getEntriesCount() > 0
						? withSource(new NocCounterChart(summary.getNocCounterSampleData(),
								type == ProfileTypes.ReportSection.NOC_COUNTERS_READ ? VitisUnit.VitisDirection.READ : VitisUnit.VitisDirection.WRITE,
								type.getName()), file) : null;
			case AIE_COUNTERS_ENGINE_MEMORY:
				return TileCounters.hasTileCounters(summary, ProfileTypes.TileType.TILE)
						? withSource(new TileSelectionPanel(summary, type.getName(), report), file) : null;
			case AIE_COUNTERS_MEMORY_CHANNELS:
				return TileCounters.hasTileCounters(summary, ProfileTypes.TileType.MEMORY_TILE)
						? withSource(new MemorySelectionPanel(summary, type.getName(), report), file) : null;
			case AIE_COUNTERS_INTERFACE_CHANNELS:
				return TileCounters.hasTileCounters(summary, ProfileTypes.TileType.INTERFACE_TILE)
						? withSource(new InterfaceTileCounters(summary, type.getName(), report), file) : null;
			case MEMORY_DMA:
			case MEMORY_MULTI_CHANNEL:
			case MEMORY_SINGLE_CHANNEL:
				return MemoryProfilingUtils.hasMemoryType(summary, type)
						? withSource(new MemoryProfilingChartPanel(summary.getMemoryProfilingData(), type, type.getName()), file) : null;
			case DEVICE_MEASUREMENTS:
				return ProfileChartPanel.hasAnyData(summary)
						? withSource(new ProfileChartPanel(summary, source.getSectionName(), "PROFILE_EXCLUDED_DEVICES"), file) : null;
			case VITIS_AI:
				return ProfileChartData.hasAnyData(summary) ? withSource(new VitisAiChartProvider(summary), file) : null;
			case DPU_SUMMARY:
				return summary.hasDpuSummaryData() && summary.getDpuSummaryData().getEntriesCount() > 0
						? new DpuSummaryTable(summary, summary.getDpuSummaryData()) : null;
			case HOST_ITERATIONS:
				return summary.hasHostIterationData() && summary.getHostIterationData().getEntriesCount() > 0
						? new HostIterationTable(summary, summary.getHostIterationData()) : null;
			case CU_PIPELINE_USAGE:
				return summary.hasComputeUnitPipelineUsageData() && summary.getComputeUnitPipelineUsageData().getEntriesCount() > 0
						? new ComputeUnitPipelineView(summary, summary.getComputeUnitPipelineUsageData()) : null;
			case GENERIC: {
				// A GENERIC section takes its tables from the source itself, so its source must be
				// a ReportSection.
				List<Profile.GenericTable> tables = ((ReportSection) source).getTables();
				return tables.isEmpty() ? null : new GenericTableGroup(summary, tables);
			}
			case SUMMARY:
				// the run times and device charts; shown whenever the tree keeps a place for it
				return !ProfileSampleReader.isXbtestApplication(summary) && ProfileSampleReader.hasAnySummaryData(summary)
						? new SummaryChartPanel(summary) : null;
			default: {
				// a section without a chart shows its table (one with members, their tables)
				if (!ProfileSampleReader.hasDataFor(summary, type)) {
					return null;
				}
				SummaryPanel panel = new SummaryPanel(summary, type);
				// A section with group members gets the panel as constructed. Only a section with
				// no members gets buildSection.
				if (type.getGroupMembers().isEmpty()) {
					panel.buildSection(type);
				}
				return panel;
			}
		}
	}

	/**
	 * Returns the same panel it was given, so each case can set the sample file and return the
	 * panel in one expression.
	 */
	private static ChartPanelBase withSource(ChartPanelBase panel, File file) {
		panel.setSampleSource(file);
		return panel;
	}

}
