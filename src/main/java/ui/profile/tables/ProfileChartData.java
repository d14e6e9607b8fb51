package ui.profile.tables;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ui.data.vitis.protobuf.Profile;

/**
 * Helper class to establish whether or not data is available can be charted
 * from profile data
 */
public class ProfileChartData {

    public static boolean isPositiveThroughput ( Profile.DpuThroughput dpuSampling ) {
	// Only strictly positive FPS counts. Zero, negative values and NaN all fail this test.
	return dpuSampling.getFps() > 0;
    }

    /**
     * Determines whether {@code DPU} chart can be created by checking if DPU related elements are
     * present in the {@code ProfileSummary}. ProfileSummary is not null.
     * 
     * @param summary the {@code ProfileSummary}
     * @return true if DPU chart can be created
     */
    public static boolean hasDpuData ( Profile.ProfileSummary summary ) {
	// summary must be non-null. An absent or empty throughput block gives false without scanning.
	if ( summary.hasDpuThroughputData() ) {
	    if ( summary.getDpuThroughputData().getEntriesCount() > 0 ) {
		return hasDpuSamples( summary.getDpuThroughputData() );
	    }
	}
	return false;
    }

    /**
     * Determines whether a DPU data contains more than a 0 FPS value
     * 
     * @param dpuThroughput data
     * @return true if points other than 0 can be displayed
     */
    public static boolean hasDpuSamples ( Profile.DpuThroughputData dpuThroughput ) {

	boolean hasPositiveSamples = false;
	Iterator<Profile.DpuThroughput> iterator = dpuThroughput.getEntriesList().iterator();
	// Stops at the first positive sample.
	while ( iterator.hasNext() && !hasPositiveSamples ) {
	    Profile.DpuThroughput next = iterator.next();
	    hasPositiveSamples = isPositiveThroughput( next );
	}

	return hasPositiveSamples;
    }

    /**
     * Determines whether a DDR data contains more than a 0 bandwidth
     * 
     * @param ddrBandwidth data
     * @return true if points other than 0 can be displayed
     */
    public static boolean hasDdrSamples ( Profile.DdrBandwidthData ddrBandwidth ) {

	boolean hasPositiveSamples = false;
	Iterator<Profile.DdrBandwidth> iterator = ddrBandwidth.getEntriesList().iterator();
	while ( iterator.hasNext() && !hasPositiveSamples ) {
	    Profile.DdrBandwidth next = iterator.next();
	    hasPositiveSamples = hasPortBandwidth( next );
	}

	return hasPositiveSamples;
    }

    /**
     * Determines whether {@code DDR} chart can be created by checking if DDR related elements are
     * present in the {@code ProfileSummary}. ProfileSummary is not null.
     * 
     * @param summary the {@code ProfileSummary}
     * @return true if DDR chart can be created
     */
    public static boolean hasDdrData ( Profile.ProfileSummary summary ) {
	if ( summary.hasDdrBandwidthData() ) {
	    if ( summary.getDdrBandwidthData().getEntriesCount() > 0 ) {
		return hasDdrSamples( summary.getDdrBandwidthData() );
	    }
	}
	return false;
    }

    static boolean hasPortBandwidth ( Profile.DdrBandwidth bandwidth ) {

	boolean hasNonZeroSamples = false;

	Iterator<Profile.DdrPortBandwidth> channelIterator = bandwidth.getEntriesList().iterator();
	while ( channelIterator.hasNext() && !hasNonZeroSamples ) {

	    Profile.DdrPortBandwidth next = channelIterator.next();
	    // A port counts if either direction has a rate above zero. Unset rates are ignored.
	    if ( next.hasReadTransferRate() ) {
		if ( next.getReadTransferRate().getValue() > 0 ) {
		    hasNonZeroSamples = true;
		    break;
		}
	    }
	    if ( next.hasWriteTransferRate() ) {
		if ( next.getWriteTransferRate().getValue() > 0 ) {
		    hasNonZeroSamples = true;
		    break;
		}
	    }
	}

	return hasNonZeroSamples;
    }

    /**
     * @param summary non-null summary
     * @return list of available DDR port names, or an empty set if no chart data is available
     */
    public static Set<String> getDdrPortNames ( Profile.ProfileSummary summary ) {

	Set<String> names = new HashSet<>();
	// Returns an empty set when there are neither DPU nor DDR samples. The returned HashSet is
	// mutable, and togglePort adds to and removes from it.
	if ( !hasAnyData( summary ) ) {
	    return names;
	}

	for ( Profile.DdrBandwidth ddr : summary.getDdrBandwidthData().getEntriesList() ) {
	    // Duplicate port names across entries collapse to one name.
	    names.add( ddr.getPortName() );
	}

	return names;
    }

    /**
     * Key grouping the DDR port items
     */
    public static String ddrKey = "DDRs";

    /**
     * Detects whether data can be used to create charts.
     * 
     * @param summary profile summary data
     * @return true if at least one piece of information can be used to produce a chart
     */
    public static boolean hasAnyData ( Profile.ProfileSummary summary ) {
	return hasDpuData( summary ) || hasDdrData( summary );
    }
}
