package ui.profile.tables;

import ui.aie.graph.CellItem;
import ui.aie.graph.InterfaceTile;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * Checks on the AI-engine counter summary of a profile summary that need no graph model (the
 * tile/channel objects are in {@link TileCounters}): whether a section of counters exists for a
 * tile type.
 */
public class AieCounterUtils {

	private AieCounterUtils() {
	}

	/** True when some tile of the summary carries a metric of the given tile type's category. */
	public static boolean hasTileCounters(Profile.ProfileSummary ps, ProfileTypes.TileType category) {
		if (ps == null || !ps.hasAieCounterSummaryData()) {
			return false;
		}
		for (Profile.AieCounterSummary tile : ps.getAieCounterSummaryData().getEntriesList()) {
			for (Profile.AieMetricSummary summary : tile.getMetricSummariesList()) {
				if (matchesCategory(category, summary.getCategory())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether a metric's category text names the tile type (ignoring case): "shim" or "interface tile"
	 * for interface tiles, "mem tile" for memory tiles, "ai engine" or "memory" for engine tiles.
	 */
	public static boolean matchesCategory(ProfileTypes.TileType category, String other) {
		if (other == null) {
			return false;
		}
		switch (category) {
		case INTERFACE_TILE:
			return other.equalsIgnoreCase("shim") || other.equalsIgnoreCase("interface tile");
		case MEMORY_TILE:
			return other.equalsIgnoreCase("mem tile");
		case TILE:
		default:
			return other.equalsIgnoreCase("ai engine") || other.equalsIgnoreCase("memory");
		}
	}

	/**
	 * The selectable that an AI-engine tile name of a table or a guidance reference names: two
	 * numbers ("2,3", "tile(2,3)") give the cell (column, row), one number the interface tile of that
	 * column; anything else (no number, more numbers) gives null. Channel labels ("3ch1 Output")
	 * name stream ports of the graph model: {@link TileCounters#parseSource} reads them.
	 */
	public static SelectableObject parseSource(String sourceText) {
		if (sourceText == null || sourceText.contains("ch")) {
			return null;
		}
		String digits = sourceText.replaceAll("[^0-9,]+", "");
		if (digits.isEmpty()) {
			return null;
		}
		String[] indexes = digits.split(",");
		try {
			if (indexes.length == 2) {
				return new CellItem(Integer.valueOf(indexes[0]), Integer.valueOf(indexes[1]));
			}
			if (indexes.length == 1) {
				return new InterfaceTile(Integer.valueOf(indexes[0]));
			}
		} catch (NumberFormatException e) {
			// a leading comma (",3") leaves an empty index: not a tile name
		}
		return null;
	}

	/**
	 * The set of the first metric-set entry of the summary that lists the metric in a matching
	 * direction (UNKNOWN_DIR matches any); METRIC_SET_UNKNOWN when none does.
	 */
	public static VitisObject.AieProfileMetricSet findMetricSet(Profile.ProfileSummary ps, VitisObject.AieMetric metric,
			VitisUnit.VitisDirection dir) {
		if (ps == null || !ps.hasAieProfileMetricSets()) {
			return VitisObject.AieProfileMetricSet.METRIC_SET_UNKNOWN;
		}
		for (Profile.AieProfileMetricData pm : ps.getAieProfileMetricSets().getEntriesList()) {
			if (dir != VitisUnit.VitisDirection.UNKNOWN_DIR && pm.getDirection() != dir) {
				continue;
			}
			if (pm.getMetricsList().contains(metric)) {
				return pm.getSet();
			}
		}
		return VitisObject.AieProfileMetricSet.METRIC_SET_UNKNOWN;
	}
}
