package ui.profile.tables;

import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.profile.resources.strings.LogReportStrings;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.utils.table.ResourceChartModel;

/**
 * Creates a DPU chart per device
 */
public class DpuThroughputChartBuilder {

    /**
     * Reconstructs a DPU chart for the given {@code device} inside the {@code target} map.
     * 
     * @param device current device
     * @param target map {@code Device -> charts}
     * @param summary current {@code ProfileSummary}
     * @param listener chart listener responding to user UI interaction
     * @return the chart x-axis range if initialized
     */
    public static NumericRange buildCharts ( VitisObject.Device device,
				   Map<VitisObject.Device,List<ProfileChart>> target,
				   Profile.ProfileSummary summary,
				   ProfileActionListener listener ) {

	// With no positive FPS sample, returns null without touching target.
	boolean hasDpuData = ProfileChartData.hasDpuData( summary );
	if ( !hasDpuData ) {
	    return null;
	}

	NumericRange xRange = null;
	List<ProfileChart> charts = target.get( device );
	{
	    if ( charts == null ) {
		charts = new ArrayList<>();
	    }

	    Profile.DpuThroughputData throughputData = summary.getDpuThroughputData();

	    // a single series
	    DpuThroughputSeries series = new DpuThroughputSeries( throughputData, "DPU", ProfileChartUtils.darkPalette.get( 0 ) );

	    ProfileChart profileChart = new ProfileChart( false, listener );

	    profileChart.setName( "" );
	    profileChart.setPannable( true );
	    profileChart.setPageSize( 250 );

	    NumericRange perDpuRange = null;

	    Range r1 = series.getXRange();
	    // Both ranges are guarded against null, so a series without a range adds nothing to the
	    // axes.
	    if ( r1 != null ) {
		xRange = NumericRange.union( new NumericRange( r1.minimum(), r1.maximum() ), xRange );
	    }

	    r1 = series.getYRange();
	    if ( r1 != null ) {
		perDpuRange = NumericRange.union( new NumericRange( r1.minimum(), r1.maximum() ), perDpuRange );
	    }

	    profileChart.setYAxisWithSnapshot( ProfileChart.createYAxis( perDpuRange, "DPU throughput (FPS)" ) );

	    ChartStyle style = new ChartStyle( series.color, false, true, false );
	    style.setLineWidth( 2 );
	    profileChart.addModel( series, style );

	    charts.add( profileChart );

	    // Put back even when the list already existed, so a newly created list is stored.
	    target.put( device, charts );
	}

	return xRange;
    }

    /**
     * DPU throughput series
     */
    private static class DpuThroughputSeries extends ResourceChartModel {

	Color color;

	/**
	 * Builds a DPU sampling curve
	 * 
	 * @param dpuThroughputStat DPU throughput information
	 * @param seriesName name of this series
	 * @param color assign color to that series
	 */
	DpuThroughputSeries ( Profile.DpuThroughputData dpuThroughputStat, String seriesName, Color color ) {
	    super( seriesName, LogReportStrings.ProfileVitisAiDpuChartUtils_DPU_THROUGHPUT_CHART_MODEL );
	    String modelTitle = "Dpu Throughput Chart Model";

	    this.color = color;

	    for ( Profile.DpuThroughput dpuSampling : dpuThroughputStat.getEntriesList() ) {

		float value = dpuSampling.getFps();
		// NaN samples are skipped. Zero and negative FPS are still plotted.
		if ( !Float.isNaN( value ) ) {
		    addPoint( dpuSampling.getTimestamp().getValue(), value );
		}
	    }
	}
    }
}
