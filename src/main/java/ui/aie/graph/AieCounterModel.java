/*
 * Builds the per-tile and per-column metric sources that the AIE graph views read, from either a
 * profile counter summary or a simulation trace. load walks each AieCounterSummary, writes display
 * settings from it onto the shared StallMetric constants, files tiles under tileCounters and
 * interface columns under columnCounters, and sorts the metrics it saw. applyStalls instead folds
 * trace events into CounterMetricSource entries per cell, summing stall time and stall counts, and
 * replaces stallMetrics with the simulated metrics found. StallMetric wraps a
 * ProfileTypes.AieColumn, so its category, sub-group and display flags live on that column object
 * and are shared by every constant built on it.
 */
package ui.aie.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ui.profile.tables.AieCounterUtils;
import ui.views.vitis.profile.tables.ProfileTypes;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.strings.StringComparator;

public class AieCounterModel {
	/**
	 * Lets views read a metric the same way whether it came from a counter summary or a trace. The
	 * defaults answer false, 0 or null, so a source that does not override them has no
	 * highlighting, stream ids or connections.
	 */
	public interface MetricSource {
		float getValue(StallMetric stallMetric, boolean showPercent);
		Float getValueObject(StallMetric stallMetric, boolean showPercent);
		default boolean isHighlighted(StallMetric metric) {
			return false;
		}

		default boolean isMaster(StallMetric metric) {
			return false;
		}

		default int getStreamId(StallMetric stallMetric) {
			return 0;
		}

		default Float getValueForStream(int id, boolean isMaster, StallMetric metric, boolean showPercent) {
			return null;
		}

		default ArrayList<EdgeItem> getConnections() {
			return null;
		}
	}
	
	/**
	 * Each constant delegates to one AieColumn. The SIM variants reuse the column of their plain
	 * counterpart and differ only by the scaled flag, so MEMORY_STALL and MEMORY_STALL_SIM share
	 * one column object.
	 */
	public enum StallMetric {
		GROUP_STALL(ProfileTypes.AieColumn.GROUP_STALL_COL),
		MEMORY_STALL(ProfileTypes.AieColumn.MEMORY_STALL_COL),
		STREAM_STALL(ProfileTypes.AieColumn.STREAM_STALL_COL),
		CASCADE_STALL(ProfileTypes.AieColumn.CASCADE_STALL_COL),
		LOCK_STALL(ProfileTypes.AieColumn.LOCK_STALL_COL),
		MEMORY_STALL_SIM(ProfileTypes.AieColumn.MEMORY_STALL_COL, true),
		MEMORY_STALL_COUNT(ProfileTypes.AieColumn.MEMORY_STALL_COUNT_COL),
		STREAM_STALL_SIM(ProfileTypes.AieColumn.STREAM_STALL_COL, true),
		STREAM_STALL_COUNT(ProfileTypes.AieColumn.STREAM_STALL_COUNT_COL),
		CASCADE_STALL_SIM(ProfileTypes.AieColumn.CASCADE_STALL_COL, true),
		CASCADE_STALL_COUNT(ProfileTypes.AieColumn.CASCADE_STALL_COUNT_COL),
		LOCK_STALL_SIM(ProfileTypes.AieColumn.LOCK_STALL_COL, true),
		LOCK_STALL_COUNT(ProfileTypes.AieColumn.LOCK_STALL_COUNT_COL),
		ACTIVE_CYCLE(ProfileTypes.AieColumn.ACTIVE_CYCLE_COL),
		STALL_CYCLE(ProfileTypes.AieColumn.STALL_CYCLE_COL),
		GROUP_INSTRUCTION(ProfileTypes.AieColumn.GROUP_INSTRUCTION_COL),
		CALL_INSTRUCTION(ProfileTypes.AieColumn.CALL_INSTRUCTION_COL),
		RETURN_INSTRUCTION(ProfileTypes.AieColumn.RETURN_INSTRUCTION_COL),
		VECTOR_INSTRUCTION(ProfileTypes.AieColumn.VECTOR_INSTRUCTION_COL),
		LOAD_INSTRUCTION(ProfileTypes.AieColumn.LOAD_INSTRUCTION_COL),
		STORE_INSTRUCTION(ProfileTypes.AieColumn.STORE_INSTRUCTION_COL),
		STREAM_GET_INSTRUCTION(ProfileTypes.AieColumn.STREAM_GET_INSTRUCTION_COL),
		STREAM_PUT_INSTRUCTION(ProfileTypes.AieColumn.STREAM_PUT_INSTRUCTION_COL),
		CASCADE_GET_INSTRUCTION(ProfileTypes.AieColumn.CASCADE_GET_INSTRUCTION_COL),
		CASCADE_PUT_INSTRUCTION(ProfileTypes.AieColumn.CASCADE_PUT_INSTRUCTION_COL),
		EXECUTED_INSTRUCTION(ProfileTypes.AieColumn.EXECUTED_INSTRUCTION_COL),

		FP_OVERFLOW(ProfileTypes.AieColumn.FP_OVERFLOW_COL),
		FP_UNDERFLOW(ProfileTypes.AieColumn.FP_UNDERFLOW_COL),
		FP_INVALID(ProfileTypes.AieColumn.FP_INVALID_COL),
		FP_DIVIDE_BY_ZERO(ProfileTypes.AieColumn.FP_DIVIDE_BY_ZERO_COL),

		GROUP_STREAM_SWITCH(ProfileTypes.AieColumn.GROUP_STREAM_SWITCH_COL),
		STREAM_PORT_0_IDLE(ProfileTypes.AieColumn.STREAM_PORT_0_IDLE_COL),
		STREAM_PORT_0_RUNNING(ProfileTypes.AieColumn.STREAM_PORT_0_RUNNING_COL),
		STREAM_PORT_0_STALLED(ProfileTypes.AieColumn.STREAM_PORT_0_STALLED_COL),
		STREAM_PORT_0_TLAST(ProfileTypes.AieColumn.STREAM_PORT_0_TLAST_COL),
		STREAM_PORT_1_IDLE(ProfileTypes.AieColumn.STREAM_PORT_1_IDLE_COL),
		STREAM_PORT_1_RUNNING(ProfileTypes.AieColumn.STREAM_PORT_1_RUNNING_COL),
		STREAM_PORT_1_STALLED(ProfileTypes.AieColumn.STREAM_PORT_1_STALLED_COL),
		STREAM_PORT_1_TLAST(ProfileTypes.AieColumn.STREAM_PORT_1_TLAST_COL),
		STREAM_PORT_2_IDLE(ProfileTypes.AieColumn.STREAM_PORT_2_IDLE_COL),
		STREAM_PORT_2_RUNNING(ProfileTypes.AieColumn.STREAM_PORT_2_RUNNING_COL),
		STREAM_PORT_2_STALLED(ProfileTypes.AieColumn.STREAM_PORT_2_STALLED_COL),
		STREAM_PORT_2_TLAST(ProfileTypes.AieColumn.STREAM_PORT_2_TLAST_COL),
		GROUP_DMA_ACTIVITY(ProfileTypes.AieColumn.GROUP_DMA_ACTIVITY_COL),

		GROUP_LOCK(ProfileTypes.AieColumn.GROUP_LOCK_COL),
		GROUP_MEMORY_CONFLICT(ProfileTypes.AieColumn.GROUP_MEMORY_CONFLICT_COL),
		GROUP_ERROR(ProfileTypes.AieColumn.GROUP_ERROR_COL),
		DMA_STALL_S2MM_CHAN0(ProfileTypes.AieColumn.DMA_STALL_S2MM_CHAN0_COL),
		DMA_STALL_S2MM_CHAN1(ProfileTypes.AieColumn.DMA_STALL_S2MM_CHAN1_COL),
		DMA_STALL_MM2S_CHAN0(ProfileTypes.AieColumn.DMA_STALL_MM2S_CHAN0_COL),
		DMA_STALL_MM2S_CHAN1(ProfileTypes.AieColumn.DMA_STALL_MM2S_CHAN1_COL),
		DMA_FINISH_BD_S2MM_CHAN0_COL(ProfileTypes.AieColumn.DMA_FINISH_BD_S2MM_CHAN0_COL),
		DMA_FINISH_BD_S2MM_CHAN1_COL(ProfileTypes.AieColumn.DMA_FINISH_BD_S2MM_CHAN1_COL),
		DMA_FINISH_BD_MM2S_CHAN0_COL(ProfileTypes.AieColumn.DMA_FINISH_BD_MM2S_CHAN0_COL),
		DMA_FINISH_BD_MM2S_CHAN1_COL(ProfileTypes.AieColumn.DMA_FINISH_BD_MM2S_CHAN1_COL),
		STREAM_PORT_0_IDLE_PL_COL(ProfileTypes.AieColumn.STREAM_PORT_0_IDLE_PL_COL),
		STREAM_PORT_0_RUNNING_PL_COL(ProfileTypes.AieColumn.STREAM_PORT_0_RUNNING_PL_COL),
		STREAM_PORT_0_STALLED_PL_COL(ProfileTypes.AieColumn.STREAM_PORT_0_STALLED_PL_COL),
		STREAM_PORT_0_TLAST_PL_COL(ProfileTypes.AieColumn.STREAM_PORT_0_TLAST_PL_COL),
		STREAM_PORT_1_TLAST_PL_COL(ProfileTypes.AieColumn.STREAM_PORT_1_TLAST_PL_COL),
		BANDWIDTH_STREAM_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_STREAM_READ_COL),
		BANDWIDTH_STREAM_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_STREAM_WRITE_COL),
		BANDWIDTH_CASCADE_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_CASCADE_READ_COL),
		BANDWIDTH_CASCADE_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_CASCADE_WRITE_COL),
		BANDWIDTH_MEMORY_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_MEMORY_READ_COL),
		BANDWIDTH_MEMORY_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_MEMORY_WRITE_COL),
		BANDWIDTH_DMA_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_READ_COL),
		BANDWIDTH_DMA_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_WRITE_COL),
		BANDWIDTH_DMA_CH0_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_CH0_READ_COL),
		BANDWIDTH_DMA_CH1_READ_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_CH1_READ_COL),
		BANDWIDTH_DMA_CH0_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_CH0_WRITE_COL),
		BANDWIDTH_DMA_CH1_WRITE_COL(ProfileTypes.AieColumn.BANDWIDTH_DMA_CH1_WRITE_COL),
		BANDWIDTH_PLIO_MAX_COL(ProfileTypes.AieColumn.BANDWIDTH_PLIO_MAX_COL),
		BANDWIDTH_PLIO_AVG_COL(ProfileTypes.AieColumn.BANDWIDTH_PLIO_AVG_COL),

		VECTOR_INSTRUCTION_USAGE_COL(ProfileTypes.AieColumn.VECTOR_INSTRUCTION_USAGE_COL)
		;

		private final ProfileTypes.AieColumn column;

		StallMetric(ProfileTypes.AieColumn column) {
			this(column, false);
		}

		StallMetric(ProfileTypes.AieColumn column, boolean isSim) {
			this.column = column;
			this.scaled = isSim;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose column metric
		 * matches. For a metric shared by MEMORY_STALL and MEMORY_STALL_SIM, the plain
		 * MEMORY_STALL is returned. An unknown metric falls back to STALL_CYCLE rather than null.
		 */
		public static StallMetric fromMetric(VitisObject.AieMetric metric) {
			for (StallMetric stallMetric : values()) {
				if (stallMetric.getMetric().equals(metric)) {
					return stallMetric;
				}
			}
			return STALL_CYCLE;
		}

		public String getName() {
			String name = column.getPlainLabel(false);
			if (scaled) {
				// scaled metrics are shown in nanoseconds
				return name.replace("(ms)", "(ns)");
			}
			return name;
		}

		/**
		 * Set only through the two-argument constructor, so it is true just for the four *_SIM
		 * constants. It selects the nanosecond or picosecond unit in names and labels.
		 */
		private boolean scaled = false;

		public boolean isScaled() {
			return scaled;
		}

		/**
		 * The fixed order pairs each stall time with its count. applyStalls sorts trace metrics by
		 * this order, and isSimulated tests membership in it, so the COUNT constants count as
		 * simulated even though they are not scaled.
		 */
		public static List<StallMetric> simMetrics() {
			return Arrays.asList(MEMORY_STALL_SIM, MEMORY_STALL_COUNT, STREAM_STALL_SIM, STREAM_STALL_COUNT, CASCADE_STALL_SIM, CASCADE_STALL_COUNT, LOCK_STALL_SIM, LOCK_STALL_COUNT);
		}

		public static List<StallMetric> countingMetrics() {
			return Arrays.asList(MEMORY_STALL_COUNT, STREAM_STALL_COUNT, CASCADE_STALL_COUNT, LOCK_STALL_COUNT);
		}

		public boolean isSimulated() {
			return simMetrics().contains(this);
		}

		/**
		 * With absolute values on a scaled metric, "(ms)" becomes "(ns)" when the graph's time
		 * scale is a thousand scale and "(ps)" otherwise; solutionGraph must be non-null on that
		 * path. In percent mode, a header without a percent sign gets " (%)" appended.
		 */
		public String getLabel(boolean showPercent, SolutionGraph solutionGraph) {
			String label = column.getHeader(showPercent);
			if (!showPercent && scaled) {
				if (solutionGraph.getTimeScale() != null && solutionGraph.getTimeScale().isThousandScale()) {
					return label.replace("(ms)", "(ns)");
				} else {
					return label.replace("(ms)", "(ps)");
				}
			}
			else if (showPercent && !label.contains("%")) {
				return label + " (%)";
			} else {
				return label;
			}
		}

		/**
		 * Does the same unit swap as getLabel, but whenever counts are not shown, whatever the
		 * percent mode. A null solutionGraph or time scale is accepted and falls back to "(ps)".
		 */
		public String getLabelWithMode(boolean isShowCount, boolean isShowPercent, SolutionGraph solutionGraph) {
			String label = column.getTooltipFor(isShowCount, isShowPercent);
			if (!isShowCount && scaled) {
				if (solutionGraph != null && solutionGraph.getTimeScale() != null && solutionGraph.getTimeScale().isThousandScale()) {
					return label.replace("(ms)", "(ns)");
				} else {
					return label.replace("(ms)", "(ps)");
				}
			} else {
				return label;
			}
		}

		public VitisObject.AieMetric getMetric() {
			return column.getMetric();
		}

		/**
		 * Stored as the column's y-axis flag; load sets it from each summary entry.
		 */
		public boolean getHigherIsBetter() {
			return column.hasYAxis();
		}

		/**
		 * Mutates the shared column, so the change shows through every constant built on that
		 * column and lasts until the next load overwrites it.
		 */
		public void setHigherIsBetter(boolean higherIsBetter) {
			column.setHasYAxis(higherIsBetter);
		}

		/**
		 * True when the column is set to group units, which setShowAsCount controls.
		 * SummaryMetricSource then reports total cycles instead of total value.
		 */
		public boolean usesCycles() {
			return column.isGroupUnits();
		}

        public void setShowAsCount(boolean showAsCount) {
			column.setGroupUnits(showAsCount);
        }

		/**
		 * Matches against getName, so a scaled constant is found only by its "(ns)" name. An
		 * unmatched name yields STALL_CYCLE.
		 */
		public static StallMetric fromName(String name) {
			for (StallMetric stallMetric : values()) {
				if (stallMetric.getName().equals(name)) {
					return stallMetric;
				}
			}
			return STALL_CYCLE;
		}

        public void setCategory(String category) {
			column.setCategory(category);
        }

		public String getCategory() {
			return column.getCategory();
		}

		public VitisUnit.VitisDirection getDirection() {
			return column.getDirection();
		}

		/**
		 * Stored as the column's aux name, which getSubGroup reads back and the sort in load uses
		 * as its second key.
		 */
		public void setDirectionName(String directionName) {
			column.setAuxName(directionName);
		}

		public String getSubGroup() {
			return column.getAuxName();
		}

		/**
		 * A case-insensitive substring test; cat must be non-null. It decides whether load files a
		 * metric under interface columns or ordinary tiles, and which summary entries produce
		 * connections.
		 */
		public static boolean isInterfaceTileCategory(String cat) {
			cat = cat.toLowerCase();
			return (cat.contains("interface tile"));
        }

		public boolean isInterfaceTile() {
			return isInterfaceTileCategory(getCategory());
        }
    }

	private List<StallMetric> stallMetrics = new ArrayList<>();
	private List<StallMetric> countMetrics = new ArrayList<>();

	/**
	 * Keyed by tile position. load fills it with SummaryMetricSource values and applyStalls with
	 * CounterMetricSource values.
	 */
	private HashMap<CellItem, MetricSource> tileCounters = new HashMap<>();
	/**
	 * One source per interface column; load keeps the first summary it sees for a column.
	 */
	private HashMap<InterfaceTile, MetricSource> columnCounters = new HashMap<>();
	/**
	 * Shared by all CounterMetricSource instances of this model, so each count metric's total
	 * spans every tile and gives the denominator for count percentages.
	 */
	private HashMap<StallMetric, Long> countTotals = new HashMap<>(); // number of events per count metric
	private int columnCount;

    public HashMap<CellItem, MetricSource> getTileCounters() {
		return tileCounters;
    }

    public HashMap<InterfaceTile, MetricSource> getColumnCounters() {
		return columnCounters;
    }

	/**
	 * Gathers the connections of every column source. It relies on each source overriding
	 * getConnections, since the interface default returns null and addAll would throw on it.
	 */
	public ArrayList<EdgeItem> getConnections() {
		ArrayList<EdgeItem> connections = new ArrayList<>();
		for (Map.Entry<InterfaceTile, MetricSource> entry : columnCounters.entrySet()) {
			connections.addAll(entry.getValue().getConnections());
		}
		return connections;
	}

	public List<StallMetric> getStallMetrics() {
		return stallMetrics;
    }

	/**
	 * Filled by load with the interface-tile metrics, sorted the same way as stallMetrics.
	 */
	public List<StallMetric> getCountMetrics() {
		return countMetrics;
    }

    public int getColumnCount() {
        return columnCount;
    }

	/**
	 * Answers queries by a linear scan of the summary's metric entries. Most queries take the
	 * first entry whose metric matches, while getValueForStream also matches the master flag and
	 * stream id.
	 */
	public static class SummaryMetricSource implements MetricSource {
		private final Profile.AieCounterSummary summary;

		public SummaryMetricSource(Profile.AieCounterSummary summary) {
			this.summary = summary;
		}

		/**
		 * A missing metric reads as 0; callers that must tell absent from zero use getValueObject.
		 */
		public float getValue(StallMetric stallMetric, boolean showPercent) {
			Float value = getValueObject(stallMetric, showPercent);
			if (value != null) {
				return value;
			}
			return 0f;
		}

		/**
		 * Percent mode takes precedence. Otherwise a metric shown as a count returns total cycles,
		 * and any other metric returns the total value. A null summary yields null.
		 */
		public Float getValueObject(StallMetric stallMetric, boolean showPercent) {
			if (summary == null) {
				return null;
			}
			VitisObject.AieMetric metric = stallMetric.getMetric();
			for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
				if (metricSummary.getMetric().equals(metric)) {
					if (showPercent) {
						return metricSummary.getPercent();
					}
					else if (stallMetric.usesCycles()) {
						return (float) metricSummary.getTotalCycles();
					}
					else {
						return metricSummary.getTotalValue();
					}
				}
			}
			return null;
		}

		public boolean isHighlighted(StallMetric metric) {
			VitisObject.AieMetric aieMetric = metric.getMetric();
			for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
				if (metricSummary.getMetric().equals(aieMetric)) {
					return metricSummary.getHighlight();
				}
			}
			return false;
		}

		public boolean isMaster(StallMetric metric) {
			VitisObject.AieMetric aieMetric = metric.getMetric();
			for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
				if (metricSummary.getMetric().equals(aieMetric)) {
					return metricSummary.getIsMaster();
				}
			}
			return false;
		}

		public int getStreamId(StallMetric metric) {
			VitisObject.AieMetric aieMetric = metric.getMetric();
			for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
				if (metricSummary.getMetric().equals(aieMetric)) {
					return metricSummary.getStreamId();
				}
			}
			return 0;
		}

		/**
		 * Picks the entry for one stream end. With isMaster true and stream 2, it skips entries
		 * for stream 2 as slave and for stream 3 as master, and returns null when none matches.
		 */
		public Float getValueForStream(int stream, boolean isMaster, StallMetric metric, boolean showPercent) {
			VitisObject.AieMetric aieMetric = metric.getMetric();
			for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
				if (metricSummary.getMetric().equals(aieMetric) && metricSummary.getIsMaster() == isMaster && metricSummary.getStreamId() == stream) {
					if (showPercent) {
						return metricSummary.getPercent();
					}
					else if (metric.usesCycles()) {
						return (float) metricSummary.getTotalCycles();
					}
					else {
						return metricSummary.getTotalValue();
					}
				}
			}
			return null;
		}

		/**
		 * Builds one edge per interface-tile entry, all at this summary's tile column. Duplicates
		 * are dropped through contains, so deduplication depends on EdgeItem equality.
		 */
		public ArrayList<EdgeItem> getConnections() {
			ArrayList<EdgeItem> connections = new ArrayList<>();
			if (summary.getMetricSummariesList().size() > 0) {
				for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
					if (!StallMetric.isInterfaceTileCategory(metricSummary.getCategory())) {
						continue;
					}

					EdgeItem connection = connectionFor(metricSummary, summary.getTile().getColumn());
					if (!connections.contains(connection)) {
						connections.add(connection);
					}
				}
			}
			return connections;
		}
	}

	/**
	 * The tile column passed as portNumber becomes the column of the stream port in
	 * connectionForIndex.
	 */
	public static EdgeItem connectionFor(Profile.AieMetricSummary summary, int portNumber) {
		return connectionForIndex(summary.getIsMaster(), summary.getStreamId(), portNumber);
	}

	/**
	 * start and end are passed on as the column and bdId of connectionForWindow.
	 */
	public static EdgeItem connectionForRange(Profile.AieMetricSummary summary, int start, int end) {
		return connectionForWindow(summary.getIsMaster(), summary.getStreamId(), start, end);
	}

	/**
	 * Builds a half-open edge at a column port whose port number is -1. A master fills the source
	 * end on the south side and marks the target stream -1; a slave fills the target end and marks
	 * the source stream -1. For example, isMaster true, id 3 and column 5 give a source at column
	 * 5 with stream 3.
	 */
	public static EdgeItem connectionForIndex(boolean isMaster, int id, int column) {
		int portNumber = -1;
		StreamPort port = new StreamPort(column, portNumber);
		EdgeItem connection;
		if (isMaster) {
			connection = new EdgeItem(port, null);
			connection.setSourceStream(id);
			connection.setSourceSide(EdgeItem.Side.SOUTH);
			connection.setTargetStream(-1);
		} else {
			connection = new EdgeItem(null, port);
			connection.setTargetStream(id);
			connection.setTargetSide(EdgeItem.Side.SOUTH);
			connection.setSourceStream(-1);
		}
		return connection;
	}

	/**
	 * Works like connectionForIndex, but the known end is a BdPosition for the column and bdId.
	 */
	public static EdgeItem connectionForWindow(boolean isMaster, int id, int column, int bdId) {
		BdPosition position = new BdPosition(column, bdId, true);
		EdgeItem connection;
		if (isMaster) {
			connection = new EdgeItem(position, null);
			connection.setSourceStream(id);
			connection.setSourceSide(EdgeItem.Side.SOUTH);
			connection.setTargetStream(-1);
		} else {
			connection = new EdgeItem(null, position);
			connection.setTargetStream(id);
			connection.setTargetSide(EdgeItem.Side.SOUTH);
			connection.setSourceStream(-1);
		}
		return connection;
	}

	/**
	 * Clears both counter maps, then maps each summary's metrics to StallMetric constants and
	 * writes their display settings onto the shared columns. A later entry for the same metric
	 * overwrites the settings of an earlier one.
	 */
	public void load(Profile.ProfileSummary profileSummary, Profile.AieCounterSummaryData summaries) {
		tileCounters.clear();
		columnCounters.clear();
		HashSet<StallMetric> tileMetrics = new HashSet<>();
		HashSet<StallMetric> columnMetrics = new HashSet<>();

		for (Profile.AieCounterSummary summary : summaries.getEntriesList()) {
			boolean hasColumnMetrics = false;
			boolean hasTileMetrics = false;
			if (summary.getMetricSummariesList() != null) {
				for (Profile.AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
					// Unknown metrics become STALL_CYCLE, so several unmapped metrics collapse
					// into one constant.
					StallMetric metric = StallMetric.fromMetric(metricSummary.getMetric());
					metric.setHigherIsBetter(metricSummary.getHigherIsBetter());
					metric.setCategory(metricSummary.getCategory());
					// The metric set title becomes the sub-group used as the second sort key.
					String metricSetTitle = ProfileTypes.getMetricSetTitle(AieCounterUtils.findMetricSet(profileSummary, metric.getMetric(), metric.getDirection()));
					metric.setDirectionName(metricSetTitle);
					metric.setShowAsCount(metricSummary.getShowAsCount());
					// A summary holding both kinds of metric is stored in both maps, each with its
					// own SummaryMetricSource over the same summary.
					if (metric.isInterfaceTile()) {
						columnMetrics.add(metric);
						hasColumnMetrics = true;
					} else {
						tileMetrics.add(metric);
						hasTileMetrics = true;
					}
				}
			}
			VitisObject.AieTile aieTile = summary.getTile();
			if (hasTileMetrics) {
				// put replaces an earlier source for the same column and row, so the last summary
				// for a tile wins.
				tileCounters.put(new CellItem(aieTile.getColumn(), aieTile.getRow()), new SummaryMetricSource(summary));
			}
			if (hasColumnMetrics) {
				SummaryMetricSource value = new SummaryMetricSource(summary);
				// putIfAbsent keeps the first summary per column, unlike tile entries.
				columnCounters.putIfAbsent(new InterfaceTile(aieTile.getColumn()), value);
			}
		}

		// sort the metrics.
		StringComparator collator = new StringComparator();

		// The sort key joins category, sub-group and metric number with underscores; category "c",
		// sub-group "g" and number 7 give "c_g_7". StringComparator decides the order.
		stallMetrics = tileMetrics.stream().sorted(new Comparator<StallMetric>() {
			private int compareMetrics(StallMetric a, StallMetric b) {
				String s1 = (a.getCategory() + "_" + a.getSubGroup() + "_" + a.getMetric().getNumber());
				String s2 = (b.getCategory() + "_" + b.getSubGroup() + "_" + b.getMetric().getNumber());
				return collator.compare(s1, s2);
			}

			@Override
			public int compare(StallMetric s1, StallMetric s2) {
				return compareMetrics(s1, s2);
			}
		}).collect(Collectors.toList());

		// Uses the same key for the interface-tile metrics, so both lists group by category first.
		countMetrics = columnMetrics.stream().sorted(new Comparator<StallMetric>() {
			private int compareMetrics(StallMetric a, StallMetric b) {
				String s1 = (a.getCategory() + "_" + a.getSubGroup() + "_" + a.getMetric().getNumber());
				String s2 = (b.getCategory() + "_" + b.getSubGroup() + "_" + b.getMetric().getNumber());
				return collator.compare(s1, s2);
			}

			@Override
			public int compare(StallMetric s1, StallMetric s2) {
				return compareMetrics(s1, s2);
			}
		}).collect(Collectors.toList());
	}

	/**
	 * An inner class because addEvent updates the outer model's countTotals. Per tile it holds
	 * summed stall time under each *_SIM metric and event counts under each *_COUNT metric, plus
	 * the runtime total used for time percentages.
	 */
	public class CounterMetricSource implements MetricSource {
		private HashMap<StallMetric, Long> valuesByStream = new HashMap<>();
		private long total;

		/**
		 * The first event is applied at once, so a source never exists without at least one
		 * counted event.
		 */
		public CounterMetricSource(Long total, CounterEvent event) {
			this.total = total;
			addEvent(event);
		}

		/**
		 * metricsFor gives the time metric at index 0 and the count metric at index 1. Two lock
		 * events with stall times 10 and 30 leave LOCK_STALL_SIM at 40 and LOCK_STALL_COUNT at 2
		 * here, and add 2 to the model-wide LOCK_STALL_COUNT total.
		 */
		public void addEvent(CounterEvent event) {
			List<? extends StallMetric> stalls = metricsFor(event); // stall time, then stall count
			// putIfAbsent returns the previous value, so null means this is the first event for
			// the metric and the stored value stands.
			Long value = valuesByStream.putIfAbsent(stalls.get(0), event.getStallTime());
			if (value != null) {
				valuesByStream.put(stalls.get(0), event.getStallTime() + value);
			}
			value = valuesByStream.putIfAbsent(stalls.get(1), 1L);
			if (value != null) {
				valuesByStream.put(stalls.get(1), value + 1L);
			}
			value = countTotals.putIfAbsent(stalls.get(1), 1L);
			if (value != null) {
				countTotals.put(stalls.get(1), value + 1L);
			}
		}

		public float getValue(StallMetric stallMetric, boolean showPercent) {
			Float value = getValueObject(stallMetric, showPercent);
			if (value != null) {
				return value;
			}
			return 0f;
		}

		/**
		 * Count metrics are divided by the model-wide count and time metrics by this tile's
		 * runtime total. For example, 2 of 8 lock events gives 25, and a stall time of 40 over a
		 * total of 200 gives 20. Float division by a zero total gives infinity or NaN, not an
		 * exception.
		 */
		public Float getValueObject(StallMetric stallMetric, boolean showPercent) {
			if (valuesByStream.containsKey(stallMetric)) {
				float value = valuesByStream.get(stallMetric);
				if (showPercent) {
					if (StallMetric.countingMetrics().contains(stallMetric)) {
						float totalCount = countTotals.get(stallMetric);
						return (value * 100) / totalCount;
					} else {
						return (value * 100) / total;
					}
				}
				else {
					return value;
				}
			}
			return null;
		}
	}

	/**
	 * Checks run in order and the first match wins. Every branch returns the time metric, then the
	 * count metric, and unmapped event types count as memory stalls.
	 */
	public List<? extends StallMetric> metricsFor(CounterEvent element) {
		if (element instanceof CascadeStall) {
			return Arrays.asList(StallMetric.STREAM_STALL_SIM, StallMetric.STREAM_STALL_COUNT);
		} else if (element instanceof AccStallEvent) {
			return Arrays.asList(StallMetric.CASCADE_STALL_SIM, StallMetric.CASCADE_STALL_COUNT);
		} else if (element instanceof ElementWithCounterpart) {
			return Arrays.asList(StallMetric.LOCK_STALL_SIM, StallMetric.LOCK_STALL_COUNT);
		} else {
			// if the stall type is not mapped, use Memory.
			return Arrays.asList(StallMetric.MEMORY_STALL_SIM, StallMetric.MEMORY_STALL_COUNT);
		}
	}

	public void clearTiles(Collection<StreamEndpoint> values, int metric) {
	}

	/** Adds the stalls of a simulation trace to the tile metrics. */
	public void setTraceLog(TraceLog traceLog) {
		if (traceLog != null) {
			applyStalls(traceLog);
		}
	}

	/**
	 * Any existing entry for an event's cell must be a CounterMetricSource, because it is cast
	 * before addEvent is called.
	 */
	public void applyStalls(TraceLog traceLog) {
		HashSet<StallMetric> stalls = new HashSet<>();
		for (CounterEvent element : traceLog.getAllEvents()) {
			// now get the metrics for this element
			stalls.addAll(metricsFor(element));
			MetricSource metricSource = tileCounters.get(element.getCell());
			if (metricSource == null) {
				// we need to add metrics for this.
				// total is the full runtime, not the stall-time.
				CounterMetricSource value = new CounterMetricSource(traceLog.getLastTime() - traceLog.getReadyTime(element.getCell()), element);
				// The total is fixed by the first event for the cell. Later events for that cell
				// add stall time and counts but never change it.
				tileCounters.put(element.getCell(), value);
			}
			else {
				((CounterMetricSource)metricSource).addEvent(element);
			}
		}

		// now sort the stall metrics in the predefined order.
		stallMetrics = new ArrayList<>();
		// The list is rebuilt in simMetrics order rather than set order, so lock and memory events
		// give MEMORY_STALL_SIM, MEMORY_STALL_COUNT, LOCK_STALL_SIM, LOCK_STALL_COUNT.
		// countMetrics is left unchanged.
		for (StallMetric metric : StallMetric.simMetrics()) {
			if (stalls.contains(metric)) {
				stallMetrics.add(metric);
			}
		}
	}
}
