/*
 * Builds the Swing content of a configuration page that binds interconnect, reset, Ethernet and
 * DMA-channel parameters to editable fields. The single override, createContent, stacks sections
 * in a west-docked form. It pulls each field from the inherited params object, using valueField
 * for most values and createWidget for checkbox options. When the inherited paramSource is
 * read-only, only the reset section is built. The per-channel coherency options of the DMA section
 * depend on the session's coherency setting, which is checked again for every channel.
 */
package ui.data.coregen.psxconfig;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;

import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.debugport.FabricPanelBase;
import ui.dialog.FormPanel;
import ui.utils.AppEnvironment;
import ui.utils.swing.panel.BorderPanel;

/**
 * Class : PlInterconnectPanel
 * Description : Panel for PL Interconnect Page
 */
public class PlInterconnectPanel extends FabricPanelBase
{
	/** Constructor
	 * @param label
	 * @param configContext
	 */
	public PlInterconnectPanel(String label, ConfigContext configContext)
	{
		// Holds no state of its own; createContent relies on the params and paramSource inherited
		// from the base class.
		super(label, configContext);
	}

    @Override
    protected JComponent createContent()
    {
    	// The cast runs unconditionally, even in read-only mode where p is never used, so params
    	// must be a PsxlParameters whenever this page is built. Otherwise a ClassCastException is
    	// thrown. The narrowed reference supplies the getters the base parameter type lacks, such
    	// as the ACE-Lite and per-channel coherency values.
    	PsxlParameters p = (PsxlParameters)params;
        // Only the WEST region of this BorderLayout is filled, at the end of the method. The form
        // therefore keeps its preferred width instead of stretching across the page.
        BorderPanel panel = new BorderPanel(new java.awt.BorderLayout());
        FormPanel west = new FormPanel(true);
        
        // PL RESET PANEL
        FormPanel plRstPanel = newSection("PL Resets");
        // The label sits at column 0 and the reset-count field beside it at column 1 of the same
        // row.
        plRstPanel.addLabel(0, 0, "Number of PL Resets", false);
        plRstPanel.addComponent(1, 0, valueField(params.getPsFabricResets(), null), false);
        west.addComponent(0, 0, plRstPanel, false);
        
        // Everything inside this block is skipped for a read-only source, so such a page shows
        // just the reset count.
        if (!paramSource.isReadOnly())
        {
        	// pspl inner panel holds inner panel structure
        	FormPanel pspl_inner_panel = newSection("PL Interfaces");
        	
            FormPanel axiMasterPanel = newSection("Axi Manager");
        	// x and y are column and row cursors, and post-increment places a component at the
        	// current cell before advancing. On the first row the enable field lands at column 0,
        	// the two labels at 1 and 2, and the width field at 3. The final y++ then moves the
        	// second port to row 1.
        	int x = 0, y = 0;
    		axiMasterPanel.addComponent(x++, y, valueField(params.getMAxiGP0(), null), false);
    		axiMasterPanel.addLabel(x++, y, "FPD to PL", false);
    		axiMasterPanel.addLabel(x++, y, "Data Width", false);
    		axiMasterPanel.addComponent(x++, y++, valueField(params.getMAxiGP0DataWidth(), null), false);
    		x=0;
    		axiMasterPanel.addComponent(x++, y, valueField(params.getMAxiGP2(), null), false);
    		axiMasterPanel.addLabel(x++, y, "LPD to PL", false);
    		axiMasterPanel.addLabel(x++, y, "Data Width", false);
    		axiMasterPanel.addComponent(x++, y++, valueField(params.getMAxiGP2DataWidth(), null), false);
    		
    		// ADD THE MASTER PANEL TO THE TOP OF THE SECTION
    		pspl_inner_panel.addComponent(0, 0, axiMasterPanel, false, true);
                       
        	// Each subordinate row is built in its own grid from newGrid and stacked into this
        	// section at column 0. Columns of one row are therefore laid out independently of the
        	// other rows.
        	FormPanel axiSlavePanel = newSection("Axi Subordinate");
        	FormPanel tmp = newGrid();
        	// y is shared between the inner grids and the section, so a grid's row index equals
        	// the section row it is placed in. The second grid puts its cells at row 1, bumps y to
        	// 2 inside the last label call, and is then added at row 2, leaving y at 3. Section
        	// indices skip values but keep rising in insertion order.
        	x=0; y=0;
    		tmp.addComponent(x++, y, valueField(params.getSAxiGP0(), null), false);
    		tmp.addLabel(x++, y, "PL to FPD 0", (Icon) null, false);
        	tmp.addLabel(x++, y, "Data Width", (Icon) null, false);
    		tmp.addComponent(x++, y, valueField(params.getSAxiGP0DataWidth(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
        	
        	tmp = newGrid();
        	// The blank label is a spacer that indents the ACE-Lite checkbox beneath the port row
        	// above it.
        	tmp.addLabel(x++, y, "    ", false);
    		// The ACE-Lite options are forced to render as checkboxes through createWidget, unlike
    		// the port fields, which take whatever widget valueField chooses.
    		tmp.addComponent(x++, y, createWidget(p.getAceLite0(), ComplexValue.WidgetType.CHECKBOX, null), false);
        	tmp.addLabel(x++, y++, "PL to FPD 0 via ACE5-Lite", false);
        	x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);    
        	
        	tmp = newGrid();
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd1(), null), false);
    		tmp.addLabel(x++, y, "PL to FPD 1", (Icon) null, false);
        	tmp.addLabel(x++, y, "Data Width", (Icon) null, false);
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd1DataWidth(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
        	
        	tmp = newGrid();
        	tmp.addLabel(x++, y, "    ", false);
    		tmp.addComponent(x++, y, createWidget(p.getAceLite1(), ComplexValue.WidgetType.CHECKBOX, null), false);
        	tmp.addLabel(x++, y++, "PL to FPD 1 via ACE5-Lite", false);
        	x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
    		
        	tmp = newGrid();
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd2(), null), false);
    		tmp.addLabel(x++, y, "PL to FPD 2", (Icon) null, false);
        	tmp.addLabel(x++, y, "Data Width", (Icon) null, false);
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd2DataWidth(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
        	
        	tmp = newGrid();
        	tmp.addLabel(x++, y, "    ", false);
    		tmp.addComponent(x++, y, createWidget(p.getAceLite2(), ComplexValue.WidgetType.CHECKBOX, null), false);
        	tmp.addLabel(x++, y++, "PL to FPD 2 via ACE5-Lite", false);
        	x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
 
        	tmp = newGrid();
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd3(), null), false);
    		tmp.addLabel(x++, y, "PL to FPD 3", (Icon) null, false);
        	tmp.addLabel(x++, y, "Data Width", (Icon) null, false);
    		tmp.addComponent(x++, y, valueField(p.getPlAxiFpd3DataWidth(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
        	
        	tmp = newGrid();
        	tmp.addLabel(x++, y, "    ", false);
    		tmp.addComponent(x++, y, createWidget(p.getAceLite3(), ComplexValue.WidgetType.CHECKBOX, null), false);
        	tmp.addLabel(x++, y++, "PL to FPD 3 via ACE5-Lite", false);
        	x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
        	
        	x=0;
        	tmp = newGrid();
    		tmp.addComponent(x++, y, valueField(params.getSAxiGP4(), null), false);
    		tmp.addLabel(x++, y, "PL to LPD", false);
        	tmp.addLabel(x++, y, "Data Width", false);
    		tmp.addComponent(x++, y, valueField(params.getSAxiGP4DataWidth(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
    		
    		tmp = newGrid();
    		// This row has only an enable field and a label, with no data width.
    		tmp.addComponent(x++, y, valueField(params.getSAxiAcp(), null), false);
    		tmp.addLabel(x++, y, "PL to APU", false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
    		    		
    		tmp = newGrid();
    		// The spacer indents the cluster selector so it reads as a sub-option of the preceding
    		// row.
    		tmp.addLabel(x++, y, "     ", false);
    		tmp.addLabel(x++, y, "APU Cluster Select", false);
    		tmp.addComponent(x++, y, valueField(p.getSAxiAcpCluster(), null), false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
    		
			tmp = newGrid();
    		tmp.addComponent(x++, y, createWidget(p.getSPlChiFpd(), ComplexValue.WidgetType.CHECKBOX, null), false);
    		tmp.addLabel(x++, y, "PL to FPD via CHI", false);
    		x=0;
    		axiSlavePanel.addComponent(x, y++, tmp, false);
    		
    		
    		// ADD THE SLAVE COLUMN TO THE INNER PANEL
    		pspl_inner_panel.addComponent(1, 0, axiSlavePanel, false);

    		// ADD THE INNER PANEL TO THE WEST FORM PANEL
    		west.addComponent(0, 1, pspl_inner_panel, false);
    		
    		// PERIPHERAL FABRIC SIGNALS PANEL
    		FormPanel periPanel = newSection("Peripheral Fabric Signals");
    		// The Ethernet section is one grid with four columns per row: enable field, label,
    		// enable field, label, one row per GEM.
    		FormPanel periPanelEnet = newSection("Ethernet");
    		x=0; y=0;
    		periPanelEnet.addComponent(x++, y, valueField(params.getEnet0Fifo(), null), false);
    		periPanelEnet.addLabel(x++, y, "GEM0 FIFO ENABLE", false);
    		periPanelEnet.addComponent(x++, y, valueField(params.getEnet0Ptp(), null), false);
    		periPanelEnet.addLabel(x++, y++, "GEM0 PTP ENABLE", false);
    		x=0;
    		periPanelEnet.addComponent(x++, y, valueField(params.getEnet1Fifo(), null), false);
    		periPanelEnet.addLabel(x++, y, "GEM1 FIFO ENABLE", false);
    		periPanelEnet.addComponent(x++, y, valueField(params.getEnet1Ptp(), null), false);
    		periPanelEnet.addLabel(x++, y++, "GEM1 PTP ENABLE", false);
    		// The Ethernet section is placed into the peripheral panel before its last row is
    		// added. The row added afterwards still appears because the same periPanelEnet object
    		// is what was placed.
    		periPanel.addComponent(0, 0, periPanelEnet, false, true);
    		x=0;
    		periPanelEnet.addComponent(x++, y, valueField(params.getGemTsuClockPair(), null), false);
            // The TSU clock row uses only columns 0 and 1, at row 2.
            periPanelEnet.addLabel(x++, y, "GEM TSU Clock Ports", false);          
    		
    		// LPD DMA Panel
    		
    		FormPanel periPanelLpdDma = newSection("LPD DMA");
    		// DMA channels 0 to 3 go in column 0, rows 0 to 3, of this section, and channels 4 to
    		// 7 in column 1. Each channel gets an outer grid tmpx holding its enable row and, if
    		// coherency is on, a second grid of sub-options.
    		x=0; y=0;
    		FormPanel tmpx = newGrid();
    		FormPanel tmpy = newGrid();
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh0Enable(), null), false);
    		// x is not advanced here; the channel label only needs column 1 and x is reset next.
    		tmpy.addLabel(x, y, "LPD_DMA0", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);    		
    		// The session is queried again for each channel, so the coherency rows appear for all
    		// eight channels or none only if the setting stays the same during the build.
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			// With coherency on, the sub-option grid gets two indented rows, Coherency and
    			// Route Through FPD. Each row has a spacer, a field and a label. The y++ inside
    			// each label call moves the next row down.
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh0Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh0RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			// Starting from y = 0, channel 0 uses row 0 and then, with coherency, rows 1 and
    			// 2. Its sub-option grid is added to tmpx at row 3, leaving y at 4 for channel 1.
    			// Without coherency y is left at 1.
    			tmpx.addComponent(x,y++, tmpy, false);   
    		} 
    		periPanelLpdDma.addComponent(0, 0, tmpx, false);
			
    		// the row index keeps counting across the following channel groups
    		x=0;
    		tmpx = newGrid();
    		tmpy = newGrid();
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh1Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA1", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);    	
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh1Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh1RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false);  

    		}
    		// Channel 1 occupies row 1 of column 0 in the section, regardless of the running y
    		// used inside its grids.
    		periPanelLpdDma.addComponent(0, 1, tmpx, false);
    		
    		x=0;
    		tmpx = newGrid();  
    		tmpy = newGrid();    	
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh2Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA2", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh2Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh2RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false);  

    		}
    		// Channel 2 goes to row 2 of the first column.
    		periPanelLpdDma.addComponent(0, 2, tmpx, false);
    
    		x=0;
    		tmpx = newGrid();    
    		tmpy = newGrid();  
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh3Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA3", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);      		
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh3Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh3RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false); 

    		}
    		// Channel 3 completes the first column at row 3.
    		periPanelLpdDma.addComponent(0, 3, tmpx, false);
    		
    		// y is reset to 0 here, so the second column of channels starts its internal row count
    		// fresh instead of continuing from channel 3.
    		x=0; y=0;
    		tmpx = newGrid();  
    		tmpy = newGrid();    	
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh4Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA4", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);     	
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh4Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh4RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false); 

    		}
    		// Channel 4 starts the second column at row 0.
    		periPanelLpdDma.addComponent(1, 0, tmpx, false);
    
    		x=0;
    		tmpx = newGrid();      
    		tmpy = newGrid();  	
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh5Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA5", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);    	
    		
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh5Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh5RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false); 

    		}
    		// Channel 5 sits beside channel 1, at column 1, row 1.
    		periPanelLpdDma.addComponent(1, 1, tmpx, false);
    		x=0;
    		tmpx = newGrid();     
    		tmpy = newGrid();   	
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh6Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA6", false);
    		x=0;
    		tmpx.addComponent(x,y++, tmpy, false);   			
    		
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh6Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh6RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false); 

    		}
    		// Channel 6 goes to column 1, row 2.
    		periPanelLpdDma.addComponent(1, 2, tmpx, false);
    		
    		x=0;
    		tmpx = newGrid();     
    		tmpy = newGrid();   	
    		tmpy.addComponent(x++, y, valueField(params.getAdmaCh7Enable(), null), false);
    		tmpy.addLabel(x, y, "LPD_DMA7", false);
    		x=0;
     		tmpx.addComponent(x,y++, tmpy, false);    		
    		
    		if (AppEnvironment.getSession().isCoherencyEnabled())
    		{
    			tmpy = newGrid();
    			tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh7Coherency(), null), false);
    			tmpy.addLabel(x, y++, "Coherency", false);
    			x=0;
	    		tmpy.addLabel(x++, y, "    ", false);
    			tmpy.addComponent(x++, y, valueField(p.getAdmaCh7RouteThroughFPD(), null), false);
    			tmpy.addLabel(x, y++, "Route Through FPD", false);
    			x=0;
    			tmpx.addComponent(x,y++, tmpy, false); 

    		}
    		// Channel 7 ends the second column at row 3, beside channel 3.
    		periPanelLpdDma.addComponent(1, 3, tmpx, false);

    		// The DMA section sits to the right of the Ethernet section, in column 1 of the
    		// peripheral panel's first row.
    		periPanel.addComponent(1, 0, periPanelLpdDma, false);

    		// ADD THE PERIPHERAL FABRIC PANEL TO THE WEST FORM PANEL
    		west.addComponent(0, 2, periPanel, false);
    		
        }

        // OUTER WEST PANEL HOLDS WEST FORM PANEL
        panel.add(west, BorderLayout.WEST);

        // In read-only mode the returned panel's west form holds only the reset section. Otherwise
        // its rows 0, 1 and 2 hold the reset, interface and peripheral sections.
        return panel;
    }

}
