package ui.profile.tables;

import ui.data.vitis.protobuf.Profile;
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
}
