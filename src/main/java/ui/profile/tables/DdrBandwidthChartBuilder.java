package ui.profile.tables;

import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frmwork.resource.HResource;
import ui.utils.collections.pairs.Pair2;
import ui.utils.table.ResourceChartModel;
import ui.utils.swing.checkbox.ResourceCheckBox;

/**
 * Creates a DDR bandwidth chart per device
 * 
 */
public class DdrBandwidthChartBuilder {

    /**
     * Reconstructs a DDR chart for the given {@code device} inside the {@code target} map, using the provided
     * {@code ddrPortNames} as selection.<br>
     * 
     * @param device current device
     * @param target map {@code Device -> charts}
     * @param summary current {@code ProfileSummary}
     * @param listener chart listener responding to user UI interaction
     * @param ddrPortNames list of selected ports to display in chart
     * @return the chart x-axis range if initialized
     */
    public static NumericRange buildCharts ( VitisObject.Device device,
				   Map<VitisObject.Device,List<ProfileChart>> target,
				   Profile.ProfileSummary summary,
				   ProfileActionListener listener,
				   Set<String> ddrPortNames ) {

	// Without a positive DPU or DDR sample, no DDR chart is built and target is left unchanged.
	boolean hasData = ProfileChartData.hasAnyData( summary );
	if ( !hasData ) {
	    return null;
	}

	Profile.DdrBandwidthData ddrBandwidthData = summary.getDdrBandwidthData();
	NumericRange xRange = null;
	// An existing chart list for the device is appended to, so charts from the DPU builder stay
	// first.
	List<ProfileChart> charts = target.get( device );
	VitisAiChartProvider provider = null;
	{
	    // For any other listener type the provider stays null, and the checkboxes then do nothing
	    // when clicked.
	    if ( listener instanceof VitisAiChartProvider ) {
		provider = ( VitisAiChartProvider ) listener;
	    }
	    if ( charts == null ) {
		charts = new ArrayList<>();
	    }

	    List<ResourceChartModel> entries = new ArrayList<>();

	    // READ is built first, so the read chart always comes before the write chart.
	    VitisUnit.VitisDirection[] traversalDirection = new VitisUnit.VitisDirection[] {
		    VitisUnit.VitisDirection.READ, VitisUnit.VitisDirection.WRITE
	    };
	    for ( VitisUnit.VitisDirection direction : traversalDirection ) {

		List<DdrPortSeries> entriesList = buildPortSeries( ddrBandwidthData, direction );

		ProfileChart profileChart = new ProfileChart( false, listener );

		profileChart.setName( "" );
		profileChart.setPannable( true );
		profileChart.setPageSize( 250 );

		NumericRange perDdrRange = null;

		for ( DdrPortSeries ddrSeries : entriesList ) {
		    // xRange spans all ports in both directions, while perDdrRange covers only this
		    // chart's direction.
		    xRange = NumericRange.union( new NumericRange( ddrSeries.getXRange().minimum(), ddrSeries.getXRange().maximum() ), xRange );
		    perDdrRange = NumericRange.union( new NumericRange( ddrSeries.getYRange().minimum(), ddrSeries.getYRange().maximum() ), perDdrRange );
		}

		String axisTitle = "DDR " + direction.name().toLowerCase() + " rate (MB/s)";
		profileChart.setYAxisWithSnapshot( ProfileChart.createYAxis( perDdrRange, axisTitle ) );

		List<ResourceCheckBox> actions = new ArrayList<>();
		for ( DdrPortSeries series : entriesList ) {
		    String seriesName = series.getName();
		    // Every port gets a checkbox, but only selected ports get a curve. The checkbox state
		    // mirrors the selection.
		    boolean needs = ddrPortNames.contains( seriesName );

		    if ( needs ) {
			ChartStyle style = new ChartStyle( series.color, false, true, false );
			style.setLineWidth( 2 );
			profileChart.addModel( series, style );
		    }

		    PortToggleAction action = new PortToggleAction( seriesName, provider );
		    ResourceCheckBox checkbox = new ResourceCheckBox( action, ( HResource ) null );
		    checkbox.setSelected( needs );
		    actions.add( checkbox );
		}
		// only yield button items for read
		if ( direction.equals( VitisUnit.VitisDirection.READ ) ) {
		    // Only the read chart publishes the checkboxes under ddrKey. One set of boxes drives
		    // both charts, because each toggle rebuilds all charts.
		    profileChart.setSeriesData( new Pair2<>( ProfileChartData.ddrKey, actions ) );
		}

		charts.add( profileChart );
	    }

	    target.put( device, charts );
	}

	return xRange;
    }

    private static List<DdrPortSeries> buildPortSeries ( Profile.DdrBandwidthData data, VitisUnit.VitisDirection direction ) {

	List<DdrPortSeries> entriesList = new ArrayList<>();

	// step 1 extract all port names
	Set<String> portNames = new HashSet<>();
	for ( Profile.DdrBandwidth entry : data.getEntriesList() ) {
	    portNames.add( entry.getPortName() );
	}

	// Colours come from the sorted port names, so a port keeps the same colour in the read and
	// write charts.
	Map<String, Color> colorMap = ProfileChartUtils.buildPortColors( portNames, true );

	// step 2: generate one series per entry
	for ( Profile.DdrBandwidth entry : data.getEntriesList() ) {

	    String portName = entry.getPortName();
	    Color color = colorMap.get( portName );
	    DdrPortSeries portSeries = new DdrPortSeries( entry, portName, color, direction );
	    entriesList.add( portSeries );
	}

	return entriesList;
    }

    /**
     * DDR port bandwidth series
     */
    private static class DdrPortSeries extends ResourceChartModel {

	Color color;

	/**
	 * 
	 * @param ddrBandwidthStat DDR bandwidth information
	 * @param seriesName name of this series
	 * @param color assign color to that series
	 * @param direction read or write transfer rates
	 */
	DdrPortSeries ( Profile.DdrBandwidth ddrBandwidthStat, String seriesName, Color color, VitisUnit.VitisDirection direction ) {
	    super( seriesName, ( HResource ) null );
	    this.color = color;

	    for ( Profile.DdrPortBandwidth port : ddrBandwidthStat.getEntriesList() ) {
		float value = direction == VitisUnit.VitisDirection.READ ? port.getReadTransferRate().getValue() : port.getWriteTransferRate().getValue();
		// NaN samples are skipped. Zero and negative rates are still plotted.
		if ( !Float.isNaN( value ) ) {
		    addPoint( port.getTimestamp().getValue(), value );
		}
	    }
	}
    }

    /**
     * Action toggling port display on/off
     */
    private static class PortToggleAction extends AbstractAction {

	VitisAiChartProvider provider;
	String portName;

	/**
	 * Builds a new toggle action linked to this {@code provider} (see {@link VitisAiChartProvider})
	 * 
	 * @param name name associated with this action
	 */
	public PortToggleAction ( String name, VitisAiChartProvider provider ) {
	    portName = name;
	    this.provider = provider;
	    putValue( Action.NAME, name );
	    putValue( Action.SHORT_DESCRIPTION, "Toggle DDR port on/off" );
	    putValue( Action.LONG_DESCRIPTION, "Toggle DDR port on/off" );
	}

	@Override
	public void actionPerformed ( ActionEvent e ) {
	    // With no provider, the action is a no-op.
	    if ( provider != null ) {
		provider.togglePort( portName );
	    }
	}
    }

    /**
     * Helper method to retrieve a list of {@link ResourceCheckBox} items from an external source (a map here).
     * 
     * @param source map of {@code String -> List<ResourceCheckBox>}
     * @return a list of DDR ports, or null
     */
    public static List<ResourceCheckBox> getDdrPortItems ( Map<String, List<ResourceCheckBox>> source ) {
	// Returns null when no read chart has published items under ddrKey, so callers must check for
	// null.
	return source.get( ProfileChartData.ddrKey );
    }
}
