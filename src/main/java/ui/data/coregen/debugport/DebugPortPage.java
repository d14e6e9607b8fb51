/*
 * Builds a debug-port configuration page with tabs for boundary scan, cross trigger, parallel
 * trace and the high-speed debug port. Each tab is made of sections whose widgets are bound to
 * parameter names taken from params. The cross-trigger and parallel-trace tabs appear only when
 * the model supports cross triggers, and block diagrams are added only when the model is not a
 * PsxDrcModel. buildHsdpPanel stores the GT label, the quad-usage group and the Aurora section in
 * fields, then calls updateAuroraOptions to show, hide and rebuild them from the current HSDP
 * traffic and mode values. onParamsChanged reruns that update when either of those two parameters
 * changes, so it needs the HSDP tab to have been built first.
 */
package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.ImagePanel;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.grid.cell.ObjectTableModel;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.psxconfig.PsxDrcModel;
import ui.data.coregen.psxconfig.PsxlParameters;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.table.grid.ResourceTable;

public class DebugPortPage
extends BasePage
{
    /**
     * Assigned in buildHsdpPanel; updateAuroraOptions clears and refills it from the current HSDP
     * mode.
     */
    private FormPanel auroraOptions;

    /**
     * GT quad-usage group, shown only for Aurora or PCIe traffic and only when the environment
     * enables quad usage.
     */
    private FormPanel quadUsage;

    /**
     * Kept so its visibility can follow the traffic type together with the mode combobox.
     */
    private JComponent gtSelectionLabel;

    /**
     * Model behind the quad-usage table; initQuadTable assigns it before the table is constructed.
     */
    private QuadLaneModel quadTableModel;


    public DebugPortPage(String name, ConfigContext configContext)
    {
        super(name, configContext);
    }


    @Override
    protected JComponent buildContent()
    {
        TabbedPane tabbedPane = createTabbedPane();
        tabbedPane.setHideOneTab(true);
        tabbedPane.addTab("PL BSCAN", buildBscanPanel());
        // BSCAN is always the first tab and HSDP the last; the two middle tabs are added only when
        // the model supports cross triggers, and their titles use the model's title for "PS".
        if (!drcModel.isCrossTriggerUnsupported()) {
            tabbedPane.addTab("Cross Trigger", buildCrossTriggerPanel());
            tabbedPane.addTab(drcModel.getParamTitle("PS") + " Parallel Trace",
                              buildParallelTracePanel());
        }
        tabbedPane.addTab("HSDP", buildHsdpPanel());

        return tabbedPane;
    }

    @Override
    protected boolean isScrollable()
    {
        return false;
    }

    /**
     * The four Bscan checkboxes fill rows 0 to 3 of one section, and the capture checkbox goes
     * into a separate section; row restarts at 0 because each section has its own grid.
     */
    private JPanel buildBscanPanel()
    {
        FormPanel2 form = createFormPanel(true, true);
        FormPanel bscanPanel = form.getForm();
        
        FormPanel bscan = createSection("Bscan");
        int row = 0;
        addRow(bscan, row++, "Enable Bscan0 Interface",
               createWidget(params.getBscan0Enable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN0_INTERFACE));
        addRow(bscan, row++, "Enable Bscan1 Interface (reserved for Microblaze debug)",
               createWidget(params.getBscan1Enable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN1_INTERFACE));
        addRow(bscan, row++, "Enable Bscan2 Interface",
               createWidget(params.getBscan2Enable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN2_INTERFACE));
        addRow(bscan, row++, "Enable Bscan3 Interface",
               createWidget(params.getBscan3Enable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN3_INTERFACE));

        row = 0;
        FormPanel capture = createSection("Capture");
        addRow(capture, row++, "Enable capture ports (used for Readback capture)",
               createWidget(params.getCaptureEnable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_CAPTURE_PORTS));

        bscanPanel.addComponent(0, 0, toPanel(bscan), true);
        bscanPanel.addComponent(0, 1, toPanel(capture), true);

        // The diagram takes row 2 below the two sections and is added only for models other than
        // PsxDrcModel.
        if (!(drcModel instanceof PsxDrcModel)) {
            ImagePanel imagePanel = new ImagePanel("BSCAN_CaptureEn.svg", 640, 337);
            bscanPanel.addComponent(0, 2, imagePanel, true);
        }

        return form;
    }

    private JPanel buildHsdpPanel()
    {
        FormPanel2 form = createFormPanel(true, true);
        FormPanel hsdpPanel = form.getForm();

        FormPanel hsdp = createSection("High Speed Debug Port (HSDP)");
        addRow(hsdp, 0, "Pathway to/from Debug Packet Controller (DPC)",
               createWidget(params.getHsdpIngressTraffic(), WidgetType.COMBOBOX,
                            PAResourceOtoP.PsPmcDebugPage_PATHWAY_TO_FROM_DEBUG_PACKET_CONTROLLER));
        // The label and its combobox are placed directly in columns 0 and 1 of row 1, not through
        // addRow, so the label component can be kept for updateAuroraOptions to toggle.
        gtSelectionLabel = hsdp.addLabel(0, 1, "GT Selection");
        hsdp.addComponent(1, 1,
                          createWidget(params.getHsdpMode(), WidgetType.COMBOBOX,
                                       PAResourceOtoP.PsPmcDebugPage_GT_SELECTION),
                          false);

        quadUsage = createGroup("GT Quad Usage");
        // Must run before the CellTable is created, because it assigns quadTableModel.
        initQuadTable();
        ResourceTable table = new CellTable(quadTableModel,
                                            PAResourceOtoP.PsPmcDebugPage_QUAD_TABLE);
        table.refreshTable();
        JPanel auroraStatusPanel = new JPanel(new BorderLayout());
        auroraStatusPanel.setBorder(BorderFactory2.createTableBorder());
        // The table sits in a plain panel rather than a scroll pane, so its header is added
        // explicitly above it; without this line no column titles would appear.
        auroraStatusPanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        auroraStatusPanel.add(table, BorderLayout.CENTER);
        quadUsage.addComponent(0, 0, auroraStatusPanel, false);
        hsdp.addComponent(0, 2, quadUsage, false);

        auroraOptions = createSection("Aurora Options");
        // Runs once here so the initial visibility and Aurora rows match the stored values before
        // the page is shown.
        updateAuroraOptions();
        hsdp.addComponent(0, 3, auroraOptions, false);

        hsdpPanel.addComponent(0, 0, toPanel(hsdp), true);

        if (!(drcModel instanceof PsxDrcModel)) {
            String svgPath;
            // The HSDP diagram file is chosen by the model's layout flag.
            if (drcModel.isHsdp102Layout()) {
                svgPath = "HSDP_102_105.svg";
            } else {
                svgPath = "HSDP_103_106.svg";
            }
            ImagePanel imagePanel = new ImagePanel(svgPath, 730, 443);
            hsdpPanel.addComponent(0, 2, imagePanel, true);
        }

        return form;
    }

    private JPanel buildCrossTriggerPanel()
    {
        FormPanel2 form = createFormPanel(true);
        FormPanel crossTriggerPanel = form.getForm();

        FormPanel ctTrigger = createSection(
                drcModel.getParamTitle("PS") + "-PL Cross Trigger");

        FormPanel inputs = createSection("PL to " + drcModel.getParamTitle("PS") +
                                         " cross trigger Input Interfaces");
        int row = 0;
        addRow(inputs, row++, "Enable PL_" + drcModel.getParamTitle("PS") + "_TRIG0 trigger interface",
               createWidget(params.getPsPlCtiInput0(), WidgetType.CHECKBOX, (HResource) null));
        addRow(inputs, row++, "Enable PL_" + drcModel.getParamTitle("PS") + "_TRIG1 trigger interface",
               createWidget(params.getPsPlCtiInput1(), WidgetType.CHECKBOX, (HResource) null));
        addRow(inputs, row++, "Enable PL_" + drcModel.getParamTitle("PS") + "_TRIG2 trigger interface",
               createWidget(params.getPsPlCtiInput2(), WidgetType.CHECKBOX, (HResource) null));
        addRow(inputs, row++, "Enable PL_" + drcModel.getParamTitle("PS") + "_TRIG3 trigger interface",
               createWidget(params.getPsPlCtiInput3(), WidgetType.CHECKBOX, (HResource) null));
        // Inputs go in column 0 and outputs in column 1 of the same row, so the two sections sit
        // side by side.
        ctTrigger.addComponent(0, 0, inputs, false, true);

        FormPanel outputs = createSection(
                drcModel.getParamTitle("PS") + " to PL cross trigger Output Interfaces");

        row = 0;
        addRow(outputs, row++, "Enable " + drcModel.getParamTitle("PS") + "_PL_TRIG0 trigger interface",
               createWidget(params.getPsPlCtiOutput0(), WidgetType.CHECKBOX, (HResource) null));
        addRow(outputs, row++, "Enable " + drcModel.getParamTitle("PS") + "_PL_TRIG1 trigger interface",
               createWidget(params.getPsPlCtiOutput1(), WidgetType.CHECKBOX, (HResource) null));
        addRow(outputs, row++, "Enable " + drcModel.getParamTitle("PS") + "_PL_TRIG2 trigger interface",
               createWidget(params.getPsPlCtiOutput2(), WidgetType.CHECKBOX, (HResource) null));
        addRow(outputs, row++, "Enable " + drcModel.getParamTitle("PS") + "_PL_TRIG3 trigger interface",
               createWidget(params.getPsPlCtiOutput3(), WidgetType.CHECKBOX, (HResource) null));
        ctTrigger.addComponent(1, 0, outputs, false, true);

        crossTriggerPanel.addComponent(0, 0, toPanel(ctTrigger), true);

        if (!(drcModel instanceof PsxDrcModel)) {
            // The file name includes the model's title for "PS"; a title of "PS" gives
            // PL_PS_CrossTrigger.svg.
            String svgPath = "PL_" + drcModel.getParamTitle("PS") + "_CrossTrigger.svg";
            ImagePanel imagePanel = new ImagePanel(svgPath, 550, 340);
            crossTriggerPanel.addComponent(0, 1, imagePanel, true);
        }

        return form;
    }

    private JPanel buildParallelTracePanel()
    {
        FormPanel2 form = createFormPanel(true);
        FormPanel tracePanel = form.getForm();

        FormPanel ptTrace = createSection(
                drcModel.getParamTitle("PS") + "-PL Trace");
        FormPanel enablePanel = createForm();

        int row = 0;
        addRow(enablePanel, row++, "PL to " + drcModel.getParamTitle("PS") + " Advanced Trace Bus (ATB) ports",
               createWidget(params.getPsPlTraceAtbEnable(), WidgetType.CHECKBOX, (HResource) null));
        addRow(enablePanel, row++, "PL to " + drcModel.getParamTitle("PS") +
                                   " System Trace Macrocell (STM) event port",
               createWidget(params.getPsPlStmEnable(), WidgetType.CHECKBOX, (HResource) null));
        addRow(enablePanel, row++, "Enable PL_Trace peripheral",
               createWidget(params.getPsPlTracePeripheralEnable(), WidgetType.CHECKBOX,
                            PAResourceOtoP.PsPmcDebugPage_ENABLE_PL_TRACE_PERIPHERAL));
        ptTrace.addComponent(0, 0, enablePanel, false);

        FormPanel tracePeripheralForm = createForm();

        row = 0;

        // The IO type row appears only when the model supports sysmon and is not the PS wizard;
        // Trace IO and Trace Width then move to rows 1 and 2, and otherwise they take rows 0 and
        // 1.
        if (drcModel.supportsSysmon() &&
            !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(tracePeripheralForm, row++, "Trace IO Type",
                   createWidget(((PsxlParameters) params).getPsPlTracePeripheralIOType(),
                                WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(tracePeripheralForm, row++, "Trace IO",
               createWidget(params.getPsPlTracePeripheralIO(), WidgetType.IO_CONFIG,
                            PAResourceOtoP.PsPmcDebugPage_TRACE_IO));
        addRow(tracePeripheralForm, row++, "Trace Width",
               createWidget(params.getPsPlTraceWidth(), WidgetType.COMBOBOX,
                            PAResourceOtoP.PsPmcDebugPage_TRACE_WIDTH));
        ptTrace.addComponent(0, 1, tracePeripheralForm, false);

        tracePanel.addComponent(0, 0, toPanel(ptTrace), true);

        if (!(drcModel instanceof PsxDrcModel)) {
            String svgPath = "PL_PS_Trace.svg";
            ImagePanel imagePanel = new ImagePanel(svgPath, 680, 345);
            tracePanel.addComponent(0, 1, imagePanel, false);
        }

        return form;
    }

    /**
     * Derives visibility from the HSDP ingress traffic value. The GT label, mode field and quad
     * group show only for AURORA or PCIE in any case, and the Aurora section is rebuilt only when
     * the value is exactly AURORA.
     */
    private void updateAuroraOptions()
    {
        String hsdpTraffic = drcModel.getParamValue(params.getHsdpIngressTraffic());
        boolean visible = hsdpTraffic.equalsIgnoreCase("AURORA") || hsdpTraffic.equalsIgnoreCase("PCIE");

        gtSelectionLabel.setVisible(visible);

        // The quad group needs both the environment flag and a visible traffic type; the other
        // HSDP controls need only the traffic type.
        quadUsage.setVisible(AppEnvironment.isPspmcQuadUsage() && visible);
        // Applies the same visibility to the field returned for the HSDP mode parameter, so the
        // combobox shows and hides with its label.
        createField(params.getHsdpMode(), (HResource) null).setVisible(visible);

        if (hsdpTraffic.equals("AURORA")) {
            // Clearing first means repeated calls from onParamsChanged rebuild the rows instead of
            // stacking duplicates.
            auroraOptions.clearGrid();

            int row = 0;
            String mode = drcModel.getParamValue(params.getHsdpMode());
            // The refclk row appears only for HSDP0 or HSDP1 and binds that port's own parameter;
            // for any other mode the frequency row takes row 0 and the line rate row 1.
            if (mode.equals("HSDP0")) {
                addRow(auroraOptions, row++, "GT Refclk Selection",
                       createWidget(params.getHsdp0RefClk(), WidgetType.COMBOBOX,
                                    PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_SELECTION));
            } else if (mode.equals("HSDP1")) {
                addRow(auroraOptions, row++, "GT Refclk Selection",
                       createWidget(params.getHsdp1RefClk(), WidgetType.COMBOBOX,
                                    PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_SELECTION));
            }
            addRow(auroraOptions, row++, "GT Refclk Freq (MHz)",
                   createWidget(params.getGtRefClk(), WidgetType.TEXTFIELD,
                                PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_FREQ));
            addRow(auroraOptions, row++, "Line Rate (Gbps)",
                   createWidget(params.getAuroraLineRate(), WidgetType.TEXTFIELD,
                                PAResourceOtoP.PsPmcDebugPage_LINE_RATE));

            // Recomputes the layout, because the children were replaced after clearGrid.
            auroraOptions.revalidate();
            auroraOptions.setVisible(true);
        } else {
            auroraOptions.setVisible(false);
        }
    }

    /**
     * Fills a 4×5 grid: column 0 holds the quad label, and columns 1 to 4 hold the lane 0 to 3
     * usage parameter objects, in the order the QuadLaneModel column indexes expect.
     */
    private void initQuadTable()
    {
        Object[][] quadData = new Object[4][5];

        quadData[0][0] = "Quad 0";
        quadData[0][1] = getParam(params.getQuadQ0L0Usage());
        quadData[0][2] = getParam(params.getQuadQ0L1Usage());
        quadData[0][3] = getParam(params.getQuadQ0L2Usage());
        quadData[0][4] = getParam(params.getQuadQ0L3Usage());

        quadData[1][0] = "Quad 1";
        quadData[1][1] = getParam(params.getQuadQ1L0Usage());
        quadData[1][2] = getParam(params.getQuadQ1L1Usage());
        quadData[1][3] = getParam(params.getQuadQ1L2Usage());
        quadData[1][4] = getParam(params.getQuadQ1L3Usage());

        quadData[2][0] = "Quad 2";
        quadData[2][1] = getParam(params.getQuadQ2L0Usage());
        quadData[2][2] = getParam(params.getQuadQ2L1Usage());
        quadData[2][3] = getParam(params.getQuadQ2L2Usage());
        quadData[2][4] = getParam(params.getQuadQ2L3Usage());

        quadData[3][0] = "Quad 3";
        quadData[3][1] = getParam(params.getQuadQ3L0Usage());
        quadData[3][2] = getParam(params.getQuadQ3L1Usage());
        quadData[3][3] = getParam(params.getQuadQ3L2Usage());
        quadData[3][4] = getParam(params.getQuadQ3L3Usage());

        quadTableModel = new QuadLaneModel(quadData);
    }


    /**
     * Defines five columns whose indexes match the columns of the quadData array.
     */
    private class QuadLaneModel extends ObjectTableModel
    {
        public static final int QUAD_LANE_COLUMN = 0;
        public static final int LANE_0_COLUMN = 1;
        public static final int LANE_1_COLUMN = 2;
        public static final int LANE_2_COLUMN = 3;
        public static final int LANE_3_COLUMN = 4;

        public QuadLaneModel(Object[][] data)
        {
            super(data);
        }

        @Override
        protected void initColumns()
        {
            columnModel.addColumn(new ColumnDescriptor(QUAD_LANE_COLUMN, String.class, "Quad/Lane"));
            columnModel.addColumn(new ColumnDescriptor(LANE_0_COLUMN, String.class, "Lane 0"));
            columnModel.addColumn(new ColumnDescriptor(LANE_1_COLUMN, String.class, "Lane 1"));
            columnModel.addColumn(new ColumnDescriptor(LANE_2_COLUMN, String.class, "Lane 2"));
            columnModel.addColumn(new ColumnDescriptor(LANE_3_COLUMN, String.class, "Lane 3"));
        }
    }

    @Override
    public void onParamsChanged(ArrayList<String> paramNames)
    {
        super.onParamsChanged(paramNames);

        // Only the two parameters read by updateAuroraOptions trigger a rebuild; other changes are
        // handled by the base class alone.
        if (paramNames.contains(params.getHsdpIngressTraffic()) ||
            paramNames.contains(params.getHsdpMode())) {
            updateAuroraOptions();
        }
    }
}
