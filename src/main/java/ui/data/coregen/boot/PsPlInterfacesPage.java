/*
 * Builds the PS/PMC-to-PL interfaces page as nested grids of value fields, checkboxes and labels
 * bound to ids from psInterfaceIds. The PL Resets group is always shown. For devices that
 * deviceInfo does not report as PMC, buildPanel also adds a PL Interfaces group, with AXI manager
 * and subordinate ports and their data widths, and a Peripheral Fabric Signals group with Ethernet
 * and ADMA channel enables beneath it. A single pair of row and col counters is reused and reset
 * as each grid is filled, so the order of the increments decides where each cell lands.
 */
package ui.data.coregen.boot;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;

import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.panel.BorderPanel;

/**
 * Define a custom page for PS to PL interfaces for Pmc
 */
public class PsPlInterfacesPage extends BasePage
{
    /**
     * Constructor
     *
     * @param id Id of this page
     * @param ctx Current configuration context
     */
    public PsPlInterfacesPage(final String id, final ConfigContext ctx)
    {
        super(id, ctx);
    }

    @Override
    protected JComponent buildPanel()
    {
        // The finished form is anchored WEST so it keeps its preferred width instead of stretching
        // across the page.
        final BorderPanel panel = new BorderPanel(new BorderLayout());;
        final FormPanel basePanel = new FormPanel(true);
        final FormPanel fpdPanel = createGroupPanel("PL Resets");

        // The label goes in column 0 and the reset count field in column 1 of the same row.
        fpdPanel.addLabel(0, 0, "Number of PL Resets", false);
        final String psFabricResets = "PS Fabric Resets";
        fpdPanel.addComponent(1, 0,
                       createValueField(psInterfaceIds.getPsFabricResets(), PAResourceOtoP.PsPmcPSPLInterfacesPage_PS_FABRIC_RESETS), false);
        // PL Resets takes row 0 of basePanel; the PS-only groups take rows 1 and 2 below it.
        basePanel.addComponent(0, 0, fpdPanel, false);

        // The rest of this method is only executed if we are configuring a PS, not a PMC.
        if (!deviceInfo.isPmc())  {
            // PL Interfaces
            final FormPanel plPanel = createGroupPanel("PL Interfaces");
            // Create the FPD Interface
            final FormPanel fpdInPanel = createGroupPanel("Axi Manager");
            // Each Axi Manager row has four cells in columns 0 to 3: port field, port label, Data
            // Width label and width field. row advances only on the last cell.
            int row = 0;
            int col = 0;
            // M AXI GP0 Row
            final String maxiGP0 = "M_AXI GP0";
            fpdInPanel.addComponent(col++, row, createValueField(psInterfaceIds.getMAxiGP0(), PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0), false);
            fpdInPanel.addLabel(col++, row, "FPD to PL", false);
            // M_AXI GP0 data width row
            fpdInPanel.addLabel(col++, row, "Data Width", false);
            final String maxiGP0Width = "M_AXI GP0 Data Width";
            fpdInPanel.addComponent(col++, row++, createValueField(psInterfaceIds.getMAxiGP0DataWidth(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0_DATA_WIDTH), false);
            // col resets so the GP2 row starts again at column 0, on row 1.
            col = 0;
            // M AXI GP2 Row
            final String maxiGP2 = "M_AXI GP2";
            fpdInPanel.addComponent(col++, row, createValueField(psInterfaceIds.getMAxiGP2(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2), false);
            final String maxiLPD = "M_AXI LPD";
            fpdInPanel.addLabel(col++, row, "LPD to PL", false);
            // M_AXI GP2 data width row
            fpdInPanel.addLabel(col++, row, "Data Width", false);
            final String maxiGP2Width = "M_AXI GP2 Data Width";
            fpdInPanel.addComponent(col++, row++, createValueField(psInterfaceIds.getMAxiGP2DataWidth(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2_DATA_WIDTH),false);
            // =================================================================
            plPanel.addComponent(0, 0, fpdInPanel, false, true);
            // Each subordinate port is built in its own small form panel, and those panels are
            // stacked in column 0 of axiSEnginePanel.
            final FormPanel axiSEnginePanel = createGroupPanel("Axi Subordinate");
            // -----------------------------------------------------------------
            //    PL Address Line
            // -----------------------------------------------------------------
            row = 0;
            col = 0;
            // row is shared between the inner panels and axiSEnginePanel, and each inner panel
            // uses the current value for its own cells. Tracing the increments, the six sub-panels
            // land on axiSEnginePanel rows 0, 2, 4, 5, 6 and 7.
            final FormPanel FPDPl0Row0Panel = createFormPanel();
            // ----- Row1
            // ---- GP0
            final String SAxiGP0 = "PL to FPD 0";
            FPDPl0Row0Panel.addComponent(col++, row, createValueField(psInterfaceIds.getSAxiGP0(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0), false);
            // Passing an explicit null Icon calls the icon-taking addLabel overload; the other
            // rows use the form without one.
            FPDPl0Row0Panel.addLabel(col++, row, "PL to FPD 0", (Icon)null, false);
            // S_AXI GP0 data width row
            FPDPl0Row0Panel.addLabel(col++, row, "Data Width", (Icon)null, false);
            final String SAxiGP0Width = "PL to FPD 0 Data Width";
            FPDPl0Row0Panel.addComponent(col++, row, createValueField(psInterfaceIds.getSAxiGP0DataWidth(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0_DATA_WIDTH), false);
            axiSEnginePanel.addComponent(0, row++, FPDPl0Row0Panel, false);
            // ----- Row2
            // ---- GP2
            col = 0;
            final FormPanel FPDPl2Row1Panel = createFormPanel();
            final String SAxiGP2 = "PL to FPD 2";
            // GP2 is built as a checkbox widget rather than through createValueField, unlike GP0
            // above.
            FPDPl2Row1Panel.addComponent(col++, row, createWidget(psInterfaceIds.getSAxiGP2(),
                    WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2), false);
            FPDPl2Row1Panel.addLabel(col++, row, "PL to FPD 2", false);
            // S_AXI GP2 data width row
            FPDPl2Row1Panel.addLabel(col++, row, "Data Width", false);
            final String SAxiGP2Width = "PL to FPD 2 Data Width";
            FPDPl2Row1Panel.addComponent(col++, row++, createValueField(psInterfaceIds.getSAxiGP2DataWidth(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2_DATA_WIDTH), false);

            axiSEnginePanel.addComponent(0, row++, FPDPl2Row1Panel, false);
            // ----- Row3
            col = 0;
            // ---- ACE LITE to SAXI GP2
            final FormPanel FPDPl2Row2Panel =  createFormPanel();
            // PL to FPD via ACE5-Lite
            FPDPl2Row2Panel.addLabel(col++, row, "    ", false);
            // A blank label fills column 0, so the ACE5-Lite checkbox starts in column 1, one
            // column further in than the other port controls.
            FPDPl2Row2Panel.addComponent(col++, row, createWidget(psInterfaceIds.getAceLite(),
                    WidgetType.CHECKBOX, (HResource)null), false);
            // This label lands in column 2 and is the last cell, so col is not advanced, but row
            // is.
            FPDPl2Row2Panel.addLabel(col, row++, "PL to FPD via ACE5-Lite", false);
            axiSEnginePanel.addComponent(0, row++, FPDPl2Row2Panel, false);
            col = 0;
            // GP4 Row
            final FormPanel FPDPl4Row3Panel =  createFormPanel();
            // PL to LPD
            final String SAxiGP4 = "PL to LPD";
            FPDPl4Row3Panel.addComponent(col++, row, createValueField(psInterfaceIds.getSAxiGP4(),
                   PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4), false);
            FPDPl4Row3Panel.addLabel(col++, row, "PL to LPD", false);
            // Data width for GP 4
            FPDPl4Row3Panel.addLabel(col++, row, "Data Width", false);
            final String SAxiGP4Width = "PL to LPD Data Width";
            FPDPl4Row3Panel.addComponent(col++, row, createValueField(psInterfaceIds.getSAxiGP4DataWidth(),
                                                                   PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4_DATA_WIDTH), false);
            axiSEnginePanel.addComponent(0, row++, FPDPl4Row3Panel, false);
            col = 0;
            // ACPFPD
            final FormPanel FPDPl4Row4Panel = createFormPanel();
            final String SAxiAcpFpd = "PL ACP FPD";
            // The ACP row has only two cells, field in column 0 and label in column 1, and no data
            // width.
            FPDPl4Row4Panel.addComponent(col++, row, createValueField(psInterfaceIds.getSAxiAcp(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACP), false);
            FPDPl4Row4Panel.addLabel(col, row, "PL ACP FPD", false);
            axiSEnginePanel.addComponent(0, row++, FPDPl4Row4Panel, false);
            col = 0;
            final FormPanel FPDPl5RowPanel = createFormPanel();
            // FPDACE / COH
            final String SAxiAceFpd = "PL ACE FPD";
            // ACE is a checkbox followed by its label, with no data width cells.
            FPDPl5RowPanel.addComponent(col++, row, createWidget(psInterfaceIds.getSAxiAce(),
                    WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACE), false);
            FPDPl5RowPanel.addLabel(col++, row, "PL ACE FPD", false);
            axiSEnginePanel.addComponent(0, row++, FPDPl5RowPanel, false);
            // The subordinate group sits to the right of the manager group, in column 1 of
            // plPanel's row 0.
            plPanel.addComponent(1, 0, axiSEnginePanel, false);
            // PL Interfaces goes to basePanel row 1, under PL Resets.
            basePanel.addComponent(0, 1, plPanel, false);

            // This group holds Ethernet in column 0 and ADMA in column 1, and sits at basePanel
            // row 2.
            final FormPanel peripheralPanel = createGroupPanel("Peripheral Fabric Signals");

            // LPD Peripheral Interfaces
            final FormPanel lpdPeriphPanel = createGroupPanel("Ethernet");
            row = 0;
            col = 0;
            // ENET0 FIFO
            final String enet0Fifo = "ENET0 Fifo";
            // Each GEM row has four cells: FIFO field and label, then PTP field and label. GEM0
            // uses row 0 and GEM1 uses row 1.
            lpdPeriphPanel.addComponent(col++, row, createValueField(psInterfaceIds.getEnet0Fifo(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_FIFO), false);
            lpdPeriphPanel.addLabel(col++, row, "GEM0 FIFO ENABLE", false);
            final String enet0Ptp = "ENET0 PTP";
            lpdPeriphPanel.addComponent(col++, row, createValueField(psInterfaceIds.getEnet0Ptp(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_PTP), false);
            lpdPeriphPanel.addLabel(col, row++, "GEM0 PTP ENABLE", false);
            col = 0;
            // ENET1 FIFO Row
            final String enet1Fifo = "ENET1 Fifo";
            lpdPeriphPanel.addComponent(col++, row, createValueField(psInterfaceIds.getEnet1Fifo(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_FIFO), false);
            lpdPeriphPanel.addLabel(col++, row, "GEM1 FIFO ENABLE", false);
            // ENET1 PTP
            final String enet1Ptp = "ENET1 PTP";
            lpdPeriphPanel.addComponent(col++, row, createValueField(psInterfaceIds.getEnet1Ptp(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_PTP), false);
            lpdPeriphPanel.addLabel(col, row++, "GEM1 PTP ENABLE", false);

            peripheralPanel.addComponent(0, 0, lpdPeriphPanel, false, true);

            col = 0;
            // TSU Clock Row
            final String tsuClockPair = "GEM TSU Clock Pair";
            // row is 2 after the GEM1 row, so the TSU clock field and label form a third row in
            // the Ethernet panel, even though that panel was already placed in peripheralPanel.
            lpdPeriphPanel.addComponent(col++, row, createValueField(psInterfaceIds.getGemTsuClockPair(),
                                                                      PAResourceOtoP.PsPmcPSPLInterfacesPage_GEM_TSU_CLOCK_PAIR), false);
            lpdPeriphPanel.addLabel(col, row, "GEM TSU Clock Ports", false);

              // ADMA DMA pass through
            final FormPanel admaDMAPassThroughPanel = createGroupPanel("ADMA");
            row = 0;
            col = 0;
            final String dma0 = "LPD DMA 0";
            // Channels 0 to 3 fill columns 0 and 1 on rows 0 to 3.
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh0Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_0), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA0", false);
            col = 0;
            final String dma1 = "LPD DMA 1";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh1Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_1), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA1", false);
            col = 0;
            final String dma2 = "LPD DMA 2";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh2Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_2), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA2", false);
            col = 0;

            final String dma3 = "LPD DMA 3";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh3Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_3), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA3", false);
            // Resetting to column 2 and row 0 starts a second block, so channels 4 to 7 sit beside
            // channels 0 to 3 on rows 0 to 3.
            col = 2;
            row = 0;
            final String dma4 = "LPD DMA 4";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh4Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_4), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA4", false);
            col = 2;
            final String dma5 = "LPD DMA 5";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh5Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_5), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA5", false);
            col = 2;
            final String dma6 = "LPD DMA 6";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh6Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_6), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA6", false);
            col = 2;
            final String dma7 = "LPD DMA 7";
            admaDMAPassThroughPanel.addComponent(col++, row, createValueField(psInterfaceIds.getAdmaCh7Enable(),
                    PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_7), false);
            admaDMAPassThroughPanel.addLabel(col++, row++, "LPD_DMA7", false);
            peripheralPanel.addComponent(1, 0, admaDMAPassThroughPanel, false);

            // Peripheral signals take basePanel row 2, below PL Interfaces.
            basePanel.addComponent(0, 2, peripheralPanel, false);
        } // PS only, not for PMC

        panel.add(basePanel, BorderLayout.WEST);

        return panel;
    }
}
