/*
 * Supplies shared helpers for profile reports: two fixed 16-color palettes and functions that map
 * port or series names to colors, routines that find a sibling report of a given kind in the same
 * report data and make it rebuild, and a toolbar link whose click pops up a menu of documentation
 * pages. The only state is the two palettes, which the DDR and DPU chart builders read for series
 * colors.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPopupMenu;

import ui.buildsummary.ReportData;
import ui.guidance.items.GuidanceItem;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.browse.ReportBrowsable;
import ui.core.reports.common.kinds.ReportKind;
import ui.frmwork.resource.HResource;
import ui.utils.SystemUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.LinkButton;
import ui.menu.ResourceMenuItem;

/**
 * {@code Profile} Chart related utility methods.
 */
@SuppressWarnings( "nls" )
public class ProfileChartUtils {

    /**
     * Sixteen colors, indexed in step with darkPalette by buildPortColors and buildColorMap, so
     * this list must stay at least as long as darkPalette.
     */
    public static final List<Color> lightPalette = new ArrayList<>( Arrays.asList(
	    new Color( 114, 147, 203 ),
	    new Color( 225, 151, 76 ),
	    new Color( 132, 186, 91 ),
	    new Color( 211, 94, 96 ),
	    new Color( 128, 133, 133 ),
	    new Color( 144, 103, 167 ),
	    new Color( 171, 104, 87 ),
	    new Color( 204, 194, 16 ),
	    new Color( 204, 255, 229 ),
	    new Color( 192, 192, 192 ),
	    new Color( 255, 204, 204 ),
	    new Color( 204, 204, 255 ),
	    new Color( 153, 255, 153 ),
	    new Color( 153, 76, 0 ),
	    new Color( 51, 51, 255 ),
	    new Color( 255, 255, 153 )
    ) );

    /**
     * Sixteen darker colors; the size of this list sets the wrap point for both palettes, and
     * entry 0 colors the single DPU throughput series.
     */
    public static final List<Color> darkPalette = new ArrayList<>( Arrays.asList(
	    new Color( 57, 106, 177 ),
	    new Color( 218, 124, 48 ),
	    new Color( 62, 150, 81 ),
	    new Color( 204, 37, 41 ),
	    new Color( 83, 81, 84 ),
	    new Color( 107, 76, 154 ),
	    new Color( 146, 36, 40 ),
	    new Color( 148, 139, 61 ),
	    new Color( 153, 255, 204 ),
	    new Color( 128, 128, 128 ),
	    new Color( 255, 178, 102 ),
	    new Color( 153, 153, 255 ),
	    new Color( 102, 255, 102 ),
	    new Color( 102, 51, 0 ),
	    new Color( 26, 26, 255 ),
	    new Color( 255, 255, 102 )
    ) );

    /**
     * Points the profile summary report at the section named by the guidance rule's key and
     * rebuilds it; returns without effect when the report has no report data or no summary report
     * exists.
     */
    @SuppressWarnings ( "unused" )
    public static void refreshSummaryReport ( GuidanceItem ruleResult, ReportBase report ) {
	ProfileTypes.ReportSection section = ProfileTypes.sectionForMetricName( ruleResult.getRuleSpec().getKey() );

	ReportData reportData = report.getReportData();
	if ( reportData == null ) {
	    return;
	}

	// Only the first report of the summary kind is used; the holder receives it from the stream's
	// optional.
	AtomicReference<ReportBase> holder = new AtomicReference<>();
	reportData.getReports().stream()
		.filter( r -> r.getReportKind() == ReportKind.PROFILE_SUMMARY_REPORT )
		.findFirst()
		.ifPresent( holder::set );

	ReportBase summaryReport = holder.get();
	if ( summaryReport == null ) {
	    return;
	}

	// The modified flag is flipped, not set, so each call changes it; the section is selected
	// before rebuild so the rebuilt view uses it. The cast assumes the summary-kind report is a
	// ProfileSummaryReport and throws ClassCastException otherwise.
	summaryReport.setModified( !summaryReport.isModified() );
	((ProfileSummaryReport)summaryReport).setSelectedSection( section );
	summaryReport.rebuild();
	final ReportBrowsable browsable = summaryReport.getBrowsable();

	if ( browsable instanceof ProfileSummaryBrowsable ) {
	    // Scrolling to the section is queued on the event dispatch thread, so it runs after this
	    // method returns; browsables of other types get no scroll.
	    javax.swing.SwingUtilities.invokeLater( () -> ((ProfileSummaryBrowsable)browsable).showSection( section ) );
	}
    }

    /**
     * Same lookup as refreshSummaryReport, but for the system diagram report, followed only by a
     * flag flip and a rebuild.
     */
    public static void refreshSystemDiagram ( ReportBase report ) {
	ReportData reportData = report.getReportData();
	if ( reportData == null ) {
	    return;
	}

	AtomicReference<ReportBase> holder = new AtomicReference<>();
	reportData.getReports().stream()
		.filter( r -> r.getReportKind() == ReportKind.SYSTEM_DIAGRAM_REPORT )
		.findFirst()
		.ifPresent( holder::set );

	ReportBase systemDiagram = holder.get();
	if ( systemDiagram == null ) {
	    return;
	}

	systemDiagram.setModified( !systemDiagram.isModified() );
	systemDiagram.rebuild();
    }

    /**
     * Sorting first makes the colors independent of the set's iteration order: ports B, A, C get
     * colors 0, 1, 2 in the order A, B, C. The index wraps after 16 entries, so a 17th sorted port
     * reuses color 0.
     */
    public static Map<String, Color> buildPortColors ( final Set<String> portNames, boolean dark ) {
	final List<String> ports = new ArrayList<>( portNames );
	Collections.sort( ports );

	Map<String, Color> colorMap = new HashMap<>();

	int paletteIndex = 0;
	for ( final String port : ports ) {
	    colorMap.put( port, dark ? darkPalette.get( paletteIndex ) : lightPalette.get( paletteIndex ) );
	    if ( ++paletteIndex >= darkPalette.size() ) {
		paletteIndex = 0;
	    }
	}

	return colorMap;
    }

    /**
     * Unlike buildPortColors, keys keep the caller's order; a repeated key keeps the color of its
     * last occurrence while still using up a palette slot.
     */
    public static Map<String, Color> buildColorMap ( final List<String> keys, boolean dark ) {
	Map<String, Color> colorMap = new HashMap<>();
	int count = 0;
	for ( final String name : keys ) {
	    colorMap.put( name, dark ? darkPalette.get( count ) : lightPalette.get( count ) );
	    if ( ++count >= darkPalette.size() ) {
		count = 0;
	    }
	}
	return colorMap;
    }

    /**
     * The test is case-sensitive: a key containing "Read", such as "Live Read Bandwidth" from
     * liveLabel, is blue, while every other key, including one containing only "read", is red.
     */
    public static Map<String, Color> buildReadWriteColors ( final List<String> keys ) {
	Map<String, Color> colorMap = new HashMap<>();
	for ( final String name : keys ) {
	    Color color = Color.RED;
	    if ( name.contains( "Read" ) ) {
		color = Color.BLUE;
	    }
	    colorMap.put( name, color );
	}
	return colorMap;
    }

    /**
     * Adds a link button and a separator to the toolbar; the link opens the documentation menu on
     * a mouse click.
     */
    public static void addDocumentationItem ( ToolBar toolBar ) {
	LinkButton item = new LinkButton( "AI Engine Performance Analysis Documentation", ( HResource ) null );
	item.addMouseListener( new MouseAdapter() {

	    @Override
	    public void mouseClicked ( MouseEvent e ) {
		showDocumentationMenu( e );
	    }
	} );
	// This action listener does nothing; the menu is opened only by the mouse listener above.
	item.addActionListener( ( e ) -> {
	    // mouse listener shows menu
	} );
	toolBar.addItem( item );
	toolBar.addSeparator();
    }

    /**
     * Builds a popup with two items, each opening a fixed documentation page in the system's
     * default handler and each with a tooltip made of the shared prefix plus the item title, then
     * shows it for the triggering mouse event.
     */
    private static void showDocumentationMenu ( MouseEvent e ) {
	String tooltip = "Open documentation for ";
	JPopupMenu menu = new JPopupMenu();

	{
	    String title = "Performance Analysis during Simulation";
	    ResourceMenuItem button = new ResourceMenuItem( title, ( HResource ) null );
	    ToolTips.setTipForChildren( button, tooltip + title );
	    button.addActionListener( ( event ) -> {
		// Performance Analysis during Simulation
		SystemUtils.openInDefaultEditor( "https://docs.vendor.example/r/en-US/ug1076-ai-engine-environment/Performance-Analysis-of-AI-Engine-Graph-Application-during-Simulation" );
	    } );
	    menu.add( button );
	}
	{
	    String title = "Performance Analysis on Hardware";
	    ResourceMenuItem button = new ResourceMenuItem( title, ( HResource ) null );
	    ToolTips.setTipForChildren( button, tooltip + title );
	    button.addActionListener( ( event ) -> {
		// Performance Analysis on Hardware
		SystemUtils.openInDefaultEditor( "https://docs.vendor.example/r/en-US/ug1076-ai-engine-environment/Performance-Analysis-of-AI-Engine-Graph-Application-on-Hardware" );
	    } );
	    menu.add( button );
	}

	SwingUtils.showPopup( menu, e );
    }
}
