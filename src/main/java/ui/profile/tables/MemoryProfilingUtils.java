package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.util.List;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;

/**
 * Helper class containing various utility members and methods
 * used to create the profiling graphs report
 */
public class MemoryProfilingUtils {

    /**
     * Prefixes of live read and write labels
     */
    private static final String liveReadPrefix = "Live Read ";
    private static final String liveWritePrefix = "Live Write ";

    /**
     * Enumerates known profiling kinds
     */
    public enum MemoryType {
	DMA,
	MULTI_CHANNEL,
	SINGLE_CHANNEL,
	UNKNOWN;

	public static MemoryType parseType ( String input ) {
	    // Needs the exact, case-sensitive constant name. An unknown name throws
	    // IllegalArgumentException and null throws NullPointerException.
	    return Enum.valueOf( MemoryType.class, input );
	}
    }

    /**
     * Enumerates known memory metrics
     */
    public enum MemoryMetric {
	BANDWIDTH,
	LATENCY;

	public static MemoryMetric parseMetric ( String input ) {
	    // Same rules as parseType: exact name only, otherwise IllegalArgumentException or
	    // NullPointerException.
	    return Enum.valueOf( MemoryMetric.class, input );
	}
    }

    /**
     * Converts a report section into a memory type
     * 
     * @param section report section
     * @return memory type, or UNKNOWN
     */
    public static MemoryType toMemoryType ( ProfileTypes.ReportSection section ) {
	// A null section throws NullPointerException. Any section other than the three memory ones
	// maps to UNKNOWN.
	switch ( section ) {
	    case MEMORY_DMA:
		return MemoryType.DMA;
	    case MEMORY_MULTI_CHANNEL:
		return MemoryType.MULTI_CHANNEL;
	    case MEMORY_SINGLE_CHANNEL:
		return MemoryType.SINGLE_CHANNEL;
	    default:
		return MemoryType.UNKNOWN;
	}
    }

    /**
     * Returns the memory type associated with that piece of profiling memory data.
     * 
     * @param profiling data
     * @return memory type
     */
    public static MemoryType typeOf ( Profile.MemoryProfiling profiling ) {
	// The match is a case-insensitive substring, and the order of checks decides overlaps. "multi
	// dma" gives MULTI_CHANNEL, and "single dma" gives SINGLE_CHANNEL.
	String candidate = profiling.getType().toLowerCase();
	if ( candidate.contains( "multi" ) ) {
	    return MemoryType.MULTI_CHANNEL;
	} else if ( candidate.contains( "single" ) ) {
	    return MemoryType.SINGLE_CHANNEL;
	} else if ( candidate.contains( "dma" ) ) {
	    return MemoryType.DMA;
	}
	return MemoryType.UNKNOWN;
    }

    /**
     * Determines whether a set of profiling data has at least one entry
     * 
     * @param profiling profiling data
     * @return true if its entries index is positive
     */
    public static boolean hasEntries ( Profile.MemoryProfiling profiling ) {
	// An entries index of zero or below counts as empty.
	return profiling.getEntriesIndex() > 0;
    }

    /**
     * Token for memory report title
     */
    public static String memoryTagsTitle = "Memory Tags";

    /**
     * Determines whether the summary report contains a section for the given memory
     * type (DMA or MULTI/SINGLE CHANNELS)
     * 
     * @param report summary report
     * @param type the report section
     * @return true if that section is available
     */
    public static boolean hasMemoryType ( Profile.ProfileSummary report, ProfileTypes.ReportSection type ) {
	// Non-memory sections become UNKNOWN and always yield false.
	return summaryHasType( report, toMemoryType( type ) );
    }

    /**
     * Determines whether a profiling data matches a given metric,
     * for example it has a non-zero bandwidth or latency metric
     * 
     * @param sample the data sample
     * @param metric the metric to test
     * @return true if it matches
     */
    public static boolean hasMetric ( Profile.MemoryProfilingSample sample, MemoryMetric metric ) {
	switch ( metric ) {
	    case BANDWIDTH:
		// Only strictly positive values count, in either direction.
		return sample.getLiveReadBandwidth() > 0 || sample.getLiveWriteBandwidth() > 0;
	    case LATENCY:
		return sample.getLiveReadLatency() > 0 || sample.getLiveWriteLatency() > 0;
	    default:
		return false;
	}
    }

    /**
     * Determines whether a profiling data sample has at least one non-zero traffic entry (whether bandwidth
     * or latency)
     * 
     * @param sample profile sample data
     * @return true if it has a non-zero metrics
     */
    public static boolean hasLiveTraffic ( Profile.MemoryProfilingSample sample ) {
	return sample.getLiveReadBandwidth() > 0 || sample.getLiveWriteBandwidth() > 0 || sample.getLiveReadLatency() > 0
		|| sample.getLiveWriteLatency() > 0;
    }

    /**
     * Determines whether any entry of this type has non-zero samples for a given memory
     * metric
     * 
     * @param samples all samples
     * @param metric target metric
     * @return true if any entry has a non-zero metric value
     */
    public static boolean hasAnyMetric ( List<Profile.MemoryProfilingSample> samples, MemoryMetric metric ) {
	for ( Profile.MemoryProfilingSample sample : samples ) {
	    if ( hasMetric( sample, metric ) ) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Determines whether a profile data contains (or not) the given section
     * 
     * @param profilingData profiling data
     * @param target target section needed
     * @return true if the requested section is found
     */
    public static boolean containsType ( Profile.MemoryProfilingData profilingData, MemoryType target ) {
	// UNKNOWN never matches, even when entries with an unrecognised type exist.
	if ( target.equals( MemoryType.UNKNOWN ) ) {
	    return false;
	}
	for ( Profile.MemoryProfiling memoryProfiling : profilingData.getEntriesList() ) {
	    memoryProfiling.getType();
	    MemoryType type = typeOf( memoryProfiling );
	    if ( type.equals( target ) ) {
		// A matching type with no entries is skipped, and the search continues to later entries of
		// that type.
		if ( hasEntries( memoryProfiling ) ) {
		    return true;
		}
	    }
	}

	return false;
    }

    /**
     * Determines whether real data can be shown
     * 
     * @param summary summary to test
     * @param type target type of profile (e.g DMA)
     * @return true is real data can be displayed
     */
    public static boolean summaryHasType ( Profile.ProfileSummary summary, MemoryType type ) {
	// An absent or empty profiling block gives false before any type scan.
	if ( summary.hasMemoryProfilingData() ) {
	    if ( summary.getMemoryProfilingData().getEntriesCount() > 0 ) {
		return containsType( summary.getMemoryProfilingData(), type );
	    }
	}
	return false;
    }

    /**
     * Returns a "Live ..." text for read or write metrics
     * 
     * @param string metric
     * @param direction direction
     * @return a prefixed string
     */
    static String liveLabel ( String string, VitisUnit.VitisDirection direction ) {
	// Example: ("Bandwidth", READ) gives "Live Read Bandwidth". Any direction other than READ gets
	// the write prefix.
	return ( direction == VitisUnit.VitisDirection.READ ? liveReadPrefix : liveWritePrefix ) + string;
    }
}
