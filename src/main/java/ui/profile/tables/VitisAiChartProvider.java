package ui.profile.tables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.utils.swing.checkbox.ResourceCheckBox;

/**
 * {@code VitisAiChartProvider} creates charts used in the Vitis AI profiling
 * report: it hosts the DDR port selection logic and uses
 * {@link DdrBandwidthChartBuilder} to create the DDR chart.
 */
public class VitisAiChartProvider extends ChartPanelBase {

    /**
     * Creates a new {@code VitisAiChartProvider} for the given summary
     * 
     * @param summary report summary
     */
    public VitisAiChartProvider ( Profile.ProfileSummary summary ) {
	super( summary );
    }

    @Override
    public Map<VitisObject.Device,List<ProfileChart>> getChartsByDevice ( ) {
	// The selection is loaded only on the first build. togglePort reads selectedPorts, so it
	// depends on this method having run first.
	ensureSelectedPorts();

	// Both builders file their charts under this single synthetic device.
	VitisObject.Device vitisAi = VitisObject.Device.newBuilder().setName( "Vitis AI" ).build();

	Map<VitisObject.Device,List<ProfileChart>> charts = new HashMap<>();

	mergeXRange( DpuThroughputChartBuilder.buildCharts(
		vitisAi,
		charts,
		( Profile.ProfileSummary ) summaryData,
		this ) );

	// DDR charts are appended after the DPU chart in the same list. With data present, the order
	// is DPU, DDR read, DDR write.
	mergeXRange( DdrBandwidthChartBuilder.buildCharts(
		vitisAi,
		charts,
		( Profile.ProfileSummary ) summaryData,
		this,
		selectedPorts ) );

	return charts;
    }

    private Set<String> selectedPorts;

    private void ensureSelectedPorts ( ) {
	if ( selectedPorts == null ) {
	    selectedPorts = ProfileChartData.getDdrPortNames( ( Profile.ProfileSummary ) summaryData );
	}
    }

    /**
     * Executes port toggle on/off in the chart
     * 
     * @param key DDR port name to toggle
     */
    public void togglePort ( String key ) {

	// Removing the last selected port is blocked only when the checkbox list exists and holds a
	// box with this text. Otherwise the port is removed.
	if ( selectedPorts.contains( key ) ) {

	    List<ResourceCheckBox> portItems = DdrBandwidthChartBuilder.getDdrPortItems( seriesItems );
	    // prevent user from turning off all DDR ports
	    if ( portItems != null && selectedPorts.size() == 1 ) {
		for ( ResourceCheckBox rcb : portItems ) {
		    if ( rcb.getText().equals( key ) ) {
			// The key stays selected, and the warning is deferred so it shows after the current
			// event finishes.
			SwingUtilities.invokeLater( () -> warnLastPort( rcb ) );
			return;
		    }
		}
	    }
	    selectedPorts.remove( key );
	} else {
	    selectedPorts.add( key );
	}

	rebuildCharts();
    }

    private void warnLastPort ( ResourceCheckBox rcb ) {
	AppContext context = ( AppContext ) null;
	context.showWarning( "DDR chart must display at least one port", "Remove from Chart" );
	// The checkbox is selected again, so the UI matches a selection that still contains the port.
	SwingUtilities.invokeLater( () -> rcb.setSelected( true ) );
    }
}
