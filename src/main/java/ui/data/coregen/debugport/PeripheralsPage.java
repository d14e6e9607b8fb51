/*
 * Builds a peripheral configuration page: a table lists peripherals with their domain and an
 * enable cell, and a card panel beside it holds one form per peripheral, swapped in when a table
 * row is selected. buildPeripheralPanel first fills tableModel via createTableModel, then builds
 * the table, then adds the forms to cardPanel keyed by display names from the Peripheral enum, so
 * the text in the table's Peripheral column must equal a card key. Form fields come from the
 * inherited reader parameters through createField and addRow; several rows appear only when
 * drcModel reports sysmon support outside the PS wizard. A feature flag adds the external WDT row
 * and card together, and a simplified drcModel cuts the table down to the PMC-domain rows.
 */
package ui.data.coregen.debugport;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.grid.cell.ObjectTableModel;
import ui.data.coregen.psxconfig.PsxDrcModel;
import ui.data.coregen.psxconfig.PsxlParameters;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.grid.ResourceTable;

/**
 * Page subclass whose forms read parameters through the inherited reader field and consult the
 * inherited drcModel for what to show. The section helpers below are protected, so a subclass can
 * replace individual cards while the table and card wiring stay in buildPeripheralPanel.
 */
public class PeripheralsPage extends BasePage {

    /**
     * Model behind the peripheral table; assigned by createTableModel, which buildPeripheralPanel
     * calls before constructing the CellTable, because both the table constructor and its renderer
     * lookup use this instance.
     */
    protected PeripheralTableModel tableModel;
    /**
     * Switches the visible form by name; created in buildPeripheralPanel, so calling showSection
     * before that would dereference null.
     */
    protected CardLayout           cardLayout;
    /**
     * Container driven by cardLayout; every add*Section helper adds to it, so they may only run
     * after buildPeripheralPanel has created it, as it does before calling them.
     */
    protected BorderPanel        cardPanel;

    /**
     * Peripherals known to this page, each with a display name that serves both as the table text
     * and as the card key, plus an optional domain category.
     */
    public enum Peripheral {

        /**
         * These three constants are built with a category, so their domain reads PMC; every other
         * constant leaves category null and falls back to PS through getType.
         */
        I2C_PMC("PMC_I2C", "PMC"),
        PMC_GPIO("PMC GPIO EMIO", "PMC"),
        WDT("External WDT", "PMC"),
        CAN0("CANFD0"),
        CAN1("CANFD1"),
        ENET0("GEM0"),
        ENET1("GEM1"),
        GEM_TSU("GEM TSU"),
        USB("USB 2.0"),
        USB0("USB0"),
        USB1("USB1"),
        PCIE_RESET("PCIe Reset"),
        UART0("UART0"),
        UART1("UART1"),
        SPI0("SPI0"),
        SPI1("SPI1"),
        I2C0("LPD_I2C0"),
        I2C1("LPD_I2C1"),
        I3C_I2C0("I3C_I2C0"),
        I3C_I2C1("I3C_I2C1"),
        TTC0("TTC0"),
        TTC1("TTC1"),
        TTC2("TTC2"),
        TTC3("TTC3"),
        WWDT0("LPD_SWDT"),
        WWDT1("FPD_SWDT"),
        LPD_WWDT0("LPD WWDT0"),
        LPD_WWDT1("LPD WWDT1"),
        FPD_WWDT0("FPD WWDT0"),
        FPD_WWDT1("FPD WWDT1"),
        FPD_WWDT2("FPD WWDT2"),
        FPD_WWDT3("FPD WWDT3"),
        PS_GPIO("PS GPIO EMIO");

        /**
         * Display name; the names are all distinct, which fromName and the card lookup by name
         * rely on.
         */
        private String m_name;
        /**
         * Domain shown in the table; stays null when the one-argument constructor is used.
         */
        private String category;


        /**
         * Looks up by constant identifier, not display name: "CAN0" gives CAN0, while the display
         * text "CANFD0" makes Enum.valueOf throw IllegalArgumentException, and null throws
         * NullPointerException.
         */
        public static Peripheral fromEnumName(String value)
        {
            return Enum.valueOf(Peripheral.class, value);
        }

        Peripheral(String m_name) {
            this.m_name = m_name;
        }

        Peripheral(String m_name, String category) {
            this.m_name = m_name;
            this.category = category;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Domain text for the table: the category when StringUtils3.isNotEmpty accepts it,
         * otherwise "PS". For example WDT yields "PMC" and UART0 yields "PS".
         */
        public String getType() {
            if(StringUtils3.isNotEmpty(category)) return category;
            return "PS";
        }

        /**
         * Builds a new list of every display name in declaration order on each call; it ignores
         * the constant it is called on, so any constant returns the same list.
         */
        public ArrayList<String> getNames() {
            ArrayList<String> list = new ArrayList<>();
            for (Peripheral v : Peripheral.values()) {
                list.add(v.getName());
            }
            return list;
        }

        /**
         * Linear, case-sensitive scan over display names returning the first match or null;
         * "CANFD0" gives CAN0, while the identifier "CAN0" gives null, the reverse of
         * fromEnumName.
         */
        public static Peripheral fromName(String name)
        {
            for(Peripheral val : Peripheral.values())
            {
                if(val.getName().equals(name)) return val;
            }
            return null;
        }
    }

    /**
     * Stores nothing itself; name and context go straight to BasePage.
     */
    public PeripheralsPage(String name, ConfigContext context) {
        super(name, context);
    }

    /**
     * Assembles the page in order: table model, table with selection wiring, one card per section,
     * the initial card, then nests the table and the card region in a collapsible side panel. The
     * returned panel is the whole page content.
     */
    @Override
    protected JComponent buildPeripheralPanel() {

        // Receives two children in order below: the table panel first and the card region after
        // all cards are built.
        CollapsibleSidePanel sideFill = new CollapsibleSidePanel(1);

        // Must run before the CellTable is created, since tableModel is passed to its constructor
        // and read again in getCellRenderer.
        createTableModel();
        // Anonymous CellTable that changes only the renderer for the Peripheral column and leaves
        // every other behaviour to CellTable.
        final ResourceTable peripheralTable = new CellTable(tableModel, PAResourceOtoP.PsPmcPsPeripheralsPage_PERIPHERAL_TABLE) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Maps the view column to the model column first, so columns the user has dragged
                // into another order still resolve to the right data.
                int col = convertColumnIndexToModel(column);
                // TableModelWrapperUtils then walks any model wrappers between getModel() and
                // tableModel to find the column index in tableModel itself, which is the index
                // COL_PERIPHERAL refers to.
                int acol = TableModelWrapperUtils.getActualColumnAt(getModel(), col, tableModel);

                if (acol == PeripheralTableModel.COL_PERIPHERAL) {
                    // A fresh renderer is built on every call for this column; its only change
                    // from the default is the foreground colour.
                    return new DefaultTableCellRenderer() {

                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            // Overrides the foreground after the default renderer has set it,
                            // including for selected rows, so the name text always uses
                            // ColorScheme.getForegroundColor().
                            renderer.setForeground(ColorScheme.getForegroundColor());
                            return renderer;
                        }
                    };
                }
                // Domain and Enable columns keep whatever renderer CellTable supplies.
                return super.getCellRenderer(row, column);
            }
        };

        // Turns a row selection into a card switch by reading the name text of the selected row
        // and passing it to showSection.
        peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = peripheralTable.getSelectedRow();
                // getSelectedRow is -1 when the selection is cleared; nothing is shown then and
                // the current card stays visible.
                if (row < 0) return;
                // Resolves the view column where the Peripheral column sits so the name can be read
                // regardless of column order and model wrapping.
                int col = 0;
                // If no view column maps to COL_PERIPHERAL, col stays 0 and the first view column
                // is read instead.
                for (int c = 0; c < peripheralTable.getColumnCount(); c++) {
                    if (TableModelWrapperUtils.getActualColumnAt(peripheralTable.getModel(), peripheralTable.convertColumnIndexToModel(c), tableModel) == PeripheralTableModel.COL_PERIPHERAL) {
                        col = c;
                        break;
                    }
                }
                // JTable.getValueAt takes view indices, so the selected view row and the resolved
                // view column are used as they are; the cast holds because createTableModel stores
                // display-name Strings in this column.
                String peripheral = (String) peripheralTable.getValueAt(row, col);

                // The text must equal a key used in cardPanel.add; a name with no card leaves the
                // current card showing, since CardLayout.show ignores unknown names.
                showSection(peripheral);
            }
        });
        peripheralTable.configureColumns();

        JPanel peripheralPanel = new JPanel(new BorderLayout());
        peripheralPanel.setBorder(BorderFactory2.getPanelBorder());
        // The table is not placed in a JScrollPane, which is what normally shows a JTable header,
        // so the header is added above the table by hand.
        peripheralPanel.add(peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
        peripheralPanel.add(peripheralTable, BorderLayout.CENTER);

        // First child of the side panel; the card region is added after all the cards below have
        // been built.
        sideFill.add(peripheralPanel);

        // Card show panels added based on selected row in table
        cardLayout = new CardLayout();
        // Every section below is added under a string key; those keys are what showSection
        // receives from the table selection.
        cardPanel = new BorderPanel(cardLayout);


        /*************************************************************************************
         * Section for I2C PMC
         ************************************************************************************/
        addI2cPmcSection();

        /*************************************************************************************
         * Section for PMC GPIO
         ************************************************************************************/
        FormPanel pmcGpioPanel = createSectionPanel(getPeripheralName(Peripheral.PMC_GPIO));
        // Each section keeps its own row counter and post-increments it on every addRow, so
        // optional rows shift the later rows down without leaving gaps.
        int pmcGpioRow = 0;
        addRow(pmcGpioPanel, pmcGpioRow++,  "Bus Width", createField(reader.getPmcGpioEmioWidth(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PMC_GPIO_BUS_WIDTH));

        // The hint text goes through drcModel.getParamTitle before it becomes a label, and gets
        // the information icon with its text aligned to the icon's top.
        JLabel infoLabel1 = createLabel(drcModel.getParamTitle("To configure PMC IO as GPIO, select the IO tab. Choose MIO pin, click on"));
        infoLabel1.setIcon(Icons.INFORMATION.getIcon());
        infoLabel1.setVerticalTextPosition(SwingConstants.TOP);
        JLabel pencilIconLabel = new JLabel(Icons.PENCIL.getIcon());
        pencilIconLabel.setVerticalTextPosition(SwingConstants.TOP);
        JLabel infoLabel2 = new JLabel("and set External Usage to GPIO.");
        infoLabel2.setBorder(BorderFactory.createEmptyBorder(0, SwingUtils.scale(20.0F), 0, 0));

        // The three hint labels go into a separate notes panel at cells (0,0), (1,0) and (0,1),
        // with a 5-pixel empty border underneath; the second text label is indented by a left
        // inset from SwingUtils.scale(20.0F).
        FormPanel notesPanel = createNotesPanel();
        notesPanel.addCell(0, 0, infoLabel1, false);
        notesPanel.addCell(1, 0, pencilIconLabel, false);
        notesPanel.addCell(0, 1, infoLabel2, false);
        notesPanel.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));

        // wrapPanel returns a BorderPanel, so the notes panel can be docked at SOUTH below the PMC
        // GPIO form.
        BorderPanel panelWrapper = wrapPanel(pmcGpioPanel);
        panelWrapper.add(notesPanel, BorderLayout.SOUTH);

        // Keyed by getPeripheralName, while the table row uses getName; an override of
        // getPeripheralName must return the same text or selecting this row finds no card.
        cardPanel.add(panelWrapper, getPeripheralName(Peripheral.PMC_GPIO));


        /*************************************************************************************
         * Section for WDT (External)
         ************************************************************************************/
        if(BuildInfo.getInstance().isFeatureEnabled("cips.enableWDT")) {
            // Same feature flag as the WDT row in createTableModel, so the row and its card exist
            // together; without the flag neither is built.
            FormPanel wdtPanel = createSectionPanel(Peripheral.WDT.getName());
            int wdtRow = 0;
            // Period is a free text field and Location an IO config widget; each createField pairs
            // a reader parameter with a widget type and a resource id.
            addRow(wdtPanel, wdtRow++,  "Period (ms)", createField(reader.getWdtPeriod(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_WDT_PERIOD));
            addRow(wdtPanel, wdtRow++,  "Location", createField(reader.getWdtIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WDT_LOCATION));
            cardPanel.add(wrapPanel(wdtPanel), Peripheral.WDT.getName());
        }

        /*************************************************************************************
         * Section for CAN0
         ************************************************************************************/
        FormPanel can0Panel = createSectionPanel(Peripheral.CAN0.getName());
        int can0Row = 0;
        // With sysmon support outside the PS wizard the rows are Clock Source 0, Requested 1,
        // Actual 2, IO Type 3, Location 4; otherwise Location lands at row 3.
        addRow(can0Panel, can0Row++, "Clock Source", createField(reader.getCan0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_CLOCK_SOURCE));
        addRow(can0Panel, can0Row++, "Requested Frequency (MHz)", createField(reader.getCan0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_REQUESTED_FREQUENCY));
        addRow(can0Panel, can0Row++, "Actual Frequency (MHz)", createField(reader.getCan0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_ACTUAL_FREQUENCY));

        // The && short-circuits, so drcModel is cast to PsxDrcModel only when supportsSysmon() is
        // true; for any other runtime type the cast would throw ClassCastException.
        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            // The (HResource) cast fixes the static type of the null resource argument; the IO
            // Type combobox reads from PsxlParameters, so reader must be of that type whenever
            // this branch runs.
            addRow(can0Panel, can0Row++, "IO Type", createField(((PsxlParameters) reader).getCan0IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(can0Panel, can0Row++, "Location", createField(reader.getCan0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_LOCATION));
        cardPanel.add(wrapPanel(can0Panel), Peripheral.CAN0.getName());

        /*************************************************************************************
         * Section for CAN1
         ************************************************************************************/
        FormPanel can1Panel = createSectionPanel(Peripheral.CAN1.getName());
        // Same rows and conditions as CAN0, reading the CAN1 parameters instead.
        int can1Row = 0;
        addRow(can1Panel, can1Row++, "Clock Source", createField(reader.getCan1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_CLOCK_SOURCE));
        addRow(can1Panel, can1Row++, "Requested Frequency (MHz)", createField(reader.getCan1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_REQUESTED_FREQUENCY));
        addRow(can1Panel, can1Row++, "Actual Frequency (MHz)", createField(reader.getCan1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(can1Panel, can1Row++, "IO Type", createField(((PsxlParameters) reader).getCan1IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(can1Panel, can1Row++, "Location", createField(reader.getCan1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_LOCATION));
        cardPanel.add(wrapPanel(can1Panel), Peripheral.CAN1.getName());

        /*************************************************************************************
         * Section for ENET0
         ************************************************************************************/
        FormPanel enet0Panel = createSectionPanel(Peripheral.ENET0.getName());
        int enet0Row = 0;

        // Coherency and Route Through FPD also require AppEnvironment to report coherency support;
        // because they come first, adding them moves every later ENET0 row down by two.
        if (drcModel.supportsSysmon() && AppEnvironment.getInstance().isCoherencySupported() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet0Panel, enet0Row++, "Coherency", createField(((PsxlParameters) reader).getEnet0Coherency(), WidgetType.CHECKBOX, (HResource) null));
            addRow(enet0Panel, enet0Row++, "Route Through FPD", createField(((PsxlParameters) reader).getEnet0RouteThroughFPD(), WidgetType.CHECKBOX, (HResource) null));
        }

        addRow(enet0Panel, enet0Row++, "MDIO", createField(reader.getEnet0MdioEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO));
        addRow(enet0Panel, enet0Row++, "Clock Source", createField(reader.getEnet0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_CLOCK_SOURCE));
        addRow(enet0Panel, enet0Row++, "Requested Frequency (MHz)", createField(reader.getEnet0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_REQUESTED_FREQUENCY));
        addRow(enet0Panel, enet0Row++, "Actual Frequency (MHz)", createField(reader.getEnet0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_ACTUAL_FREQUENCY));

        // Mode and IO Type sit before Location and MDIO IO Type before MDIO Location, hence two
        // separate blocks with the same condition. With every condition true the rows run from
        // Coherency at 0 to MDIO Location at 10; with none, from MDIO at 0 to MDIO Location at 5.
        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet0Panel, enet0Row++, "Mode", createField(((PsxlParameters) reader).getEnet0Mode(), WidgetType.COMBOBOX, (HResource) null));
            addRow(enet0Panel, enet0Row++, "IO Type", createField(((PsxlParameters) reader).getEnet0IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(enet0Panel, enet0Row++, "Location", createField(reader.getEnet0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet0Panel, enet0Row++, "MDIO IO Type", createField(((PsxlParameters) reader).getEnet0MdioType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(enet0Panel, enet0Row++, "MDIO Location", createField(reader.getEnet0Mdio(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO_LOCATION));
        cardPanel.add(wrapPanel(enet0Panel), Peripheral.ENET0.getName());

        /*************************************************************************************
         * Section for ENET1
         ************************************************************************************/
        FormPanel enet1Panel = createSectionPanel(Peripheral.ENET1.getName());
        // Mirrors ENET0 row for row, including the coherency gate, using the ENET1 parameters.
        int enet1Row = 0;

        if (drcModel.supportsSysmon() && AppEnvironment.getInstance().isCoherencySupported() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet1Panel, enet1Row++, "Coherency", createField(((PsxlParameters) reader).getEnet1Coherency(), WidgetType.CHECKBOX, (HResource) null));
            addRow(enet1Panel, enet1Row++, "Route Through FPD", createField(((PsxlParameters) reader).getEnet1RouteThroughFPD(), WidgetType.CHECKBOX, (HResource) null));
        }

        addRow(enet1Panel, enet1Row++, "MDIO", createField(reader.getEnet1MdioEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MDIO));
        addRow(enet1Panel, enet1Row++, "Clock Source", createField(reader.getEnet1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_CLOCK_SOURCE));
        addRow(enet1Panel, enet1Row++, "Requested Frequency (MHz)", createField(reader.getEnet1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_REQUESTED_FREQUENCY));
        addRow(enet1Panel, enet1Row++, "Actual Frequency (MHz)", createField(reader.getEnet1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet1Panel, enet1Row++, "Mode", createField(((PsxlParameters) reader).getEnet1Mode(), WidgetType.COMBOBOX, (HResource) null));
            addRow(enet1Panel, enet1Row++, "IO Type", createField(((PsxlParameters) reader).getEnet1IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(enet1Panel, enet1Row++, "Location", createField(reader.getEnet1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(enet1Panel, enet1Row++, "MDIO IO Type", createField(((PsxlParameters) reader).getEnet1MdioType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(enet1Panel, enet1Row++, "MDIO Location", createField(reader.getEnet1Mdio(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MDIO_LOCATION));
        cardPanel.add(wrapPanel(enet1Panel), Peripheral.ENET1.getName());


        /*************************************************************************************
         * Section for GEM TSU
         ************************************************************************************/
        FormPanel gemTsuPanel = createSectionPanel(Peripheral.GEM_TSU.getName());
        // GEM TSU has no enable or clock rows here; only the optional IO Type depends on drcModel.
        int gemRow = 0;

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(gemTsuPanel, gemRow++, "External TSU IO Type", createField(((PsxlParameters) reader).getGemTsuIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        // Follows the optional IO Type row, so it sits at row 1 when that row is present and at
        // row 0 otherwise.
        addRow(gemTsuPanel, gemRow++, "External TSU Clock Location", createField(reader.getGemTsuIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_EXTERNAL_TSU_CLOCK_LOCATION));

        cardPanel.add(wrapPanel(gemTsuPanel), Peripheral.GEM_TSU.getName());

        /*************************************************************************************
         * Section for USB
         ************************************************************************************/
        addUsbSection();

        /*************************************************************************************
         * Section for PCIE Reset
         ************************************************************************************/
        addPcieResetSection();

        /*************************************************************************************
         * Section for UART0
         ************************************************************************************/
        FormPanel uart0Panel = createSectionPanel(Peripheral.UART0.getName());
        // UART rows: baud rate, flow-control enable and the three clock rows, then the optional IO
        // Type before Location and the optional RTS CTS IO Type before RTS CTS Location.
        int uart0Row = 0;
        addRow(uart0Panel, uart0Row++, "Baud Rate", createField(reader.getUart0BaudRate(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_BAUD_RATE));
        addRow(uart0Panel, uart0Row++, "RTS CTS", createField(reader.getUart0RtsCtsEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_RTS_CTS));
        addRow(uart0Panel, uart0Row++, "Clock Source", createField(reader.getUart0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_CLOCK_SOURCE));
        addRow(uart0Panel, uart0Row++, "Requested Frequency (MHz)", createField(reader.getUart0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_REQUESTED_FREQUENCY));
        addRow(uart0Panel, uart0Row++, "Actual Frequency (MHz)", createField(reader.getUart0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(uart0Panel, uart0Row++, "IO Type", createField(((PsxlParameters) reader).getUart0IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(uart0Panel, uart0Row++, "Location", createField(reader.getUart0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_LOCATION));

        // When this runs, IO Type took row 5 and Location row 6, so this row is 7 and RTS CTS
        // Location becomes 8; otherwise Location is 5 and RTS CTS Location 6.
        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(uart0Panel, uart0Row++, "RTS CTS IO Type", createField(((PsxlParameters) reader).getUart0RtcCtsIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(uart0Panel, uart0Row++, "RTS CTS Location", createField(reader.getUart0RtcCtsIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_RTS_CTS_LOCATION));
        cardPanel.add(wrapPanel(uart0Panel), Peripheral.UART0.getName());

        /*************************************************************************************
         * Section for UART1
         ************************************************************************************/
        FormPanel uart1Panel = createSectionPanel(Peripheral.UART1.getName());
        // Same structure and conditions as UART0 over the UART1 parameters.
        int uart1Row = 0;
        addRow(uart1Panel, uart1Row++, "Baud Rate", createField(reader.getUart1BaudRate(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_BAUD_RATE));
        addRow(uart1Panel, uart1Row++, "RTS CTS", createField(reader.getUart1RtsCtsEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_RTS_CTS));
        addRow(uart1Panel, uart1Row++, "Clock Source", createField(reader.getUart1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_CLOCK_SOURCE));
        addRow(uart1Panel, uart1Row++, "Requested Frequency (MHz)", createField(reader.getUart1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_REQUESTED_FREQUENCY));
        addRow(uart1Panel, uart1Row++, "Actual Frequency (MHz)", createField(reader.getUart1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(uart1Panel, uart1Row++, "IO Type", createField(((PsxlParameters) reader).getUart1IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(uart1Panel, uart1Row++, "Location", createField(reader.getUart1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(uart1Panel, uart1Row++, "RTS CTS IO Type", createField(((PsxlParameters) reader).getUart1RtcCtsIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(uart1Panel, uart1Row++, "RTS CTS Location", createField(reader.getUart1RtcCtsIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_RTS_CTS_LOCATION));
        cardPanel.add(wrapPanel(uart1Panel), Peripheral.UART1.getName());

        /*************************************************************************************
         * Section for SPI0
         ************************************************************************************/

        FormPanel spi0Panel = createSectionPanel(Peripheral.SPI0.getName());
        // SPI sections list the three slave-select enables first, then the clock rows, the
        // optional IO Type, and one location row per port: the main one and SS0 to SS2.
        int spi0Row = 0;

        addRow(spi0Panel, spi0Row++, "SS0", createField(reader.getSpi0Ss0Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS0));
        addRow(spi0Panel, spi0Row++, "SS1", createField(reader.getSpi0Ss1Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS1));
        addRow(spi0Panel, spi0Row++, "SS2", createField(reader.getSpi0Ss2Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS2));
        addRow(spi0Panel, spi0Row++, "Clock Source", createField(reader.getSpi0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_CLOCK_SOURCE));
        addRow(spi0Panel, spi0Row++, "Requested Frequency (MHz)", createField(reader.getSpi0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_REQUESTED_FREQUENCY));
        addRow(spi0Panel, spi0Row++, "Actual Frequency (MHz)", createField(reader.getSpi0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(spi0Panel, spi0Row++, "IO Type", createField(((PsxlParameters) reader).getSpi0IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(spi0Panel, spi0Row++, "Location", createField(reader.getSpi0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_LOCATION));
        addRow(spi0Panel, spi0Row++, "SS0 Location", createField(reader.getSpi0Ss0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS0_LOCATION));
        addRow(spi0Panel, spi0Row++, "SS1 Location", createField(reader.getSpi0Ss1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS1_LOCATION));
        addRow(spi0Panel, spi0Row++, "SS2 Location", createField(reader.getSpi0Ss2IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS2_LOCATION));
        cardPanel.add(wrapPanel(spi0Panel), Peripheral.SPI0.getName());

        /*************************************************************************************
         * Section for SPI1
         ************************************************************************************/

        FormPanel spi1Panel = createSectionPanel(Peripheral.SPI1.getName());
        // Same structure and conditions as SPI0 over the SPI1 parameters.
        int spi1Row = 0;

        addRow(spi1Panel, spi1Row++, "SS0", createField(reader.getSpi1Ss0Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS0));
        addRow(spi1Panel, spi1Row++, "SS1", createField(reader.getSpi1Ss1Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS1));
        addRow(spi1Panel, spi1Row++, "SS2", createField(reader.getSpi1Ss2Enable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS2));
        addRow(spi1Panel, spi1Row++, "Clock Source", createField(reader.getSpi1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_CLOCK_SOURCE));
        addRow(spi1Panel, spi1Row++, "Requested Frequency (MHz)", createField(reader.getSpi1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_REQUESTED_FREQUENCY));
        addRow(spi1Panel, spi1Row++, "Actual Frequency (MHz)", createField(reader.getSpi1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(spi1Panel, spi1Row++, "IO Type", createField(((PsxlParameters) reader).getSpi1IOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(spi1Panel, spi1Row++, "Location", createField(reader.getSpi1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_LOCATION));
        addRow(spi1Panel, spi1Row++, "SS0 Location", createField(reader.getSpi1Ss0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS0_LOCATION));
        addRow(spi1Panel, spi1Row++, "SS1 Location", createField(reader.getSpi1Ss1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS1_LOCATION));
        addRow(spi1Panel, spi1Row++, "SS2 Location", createField(reader.getSpi1Ss2IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS2_LOCATION));
        cardPanel.add(wrapPanel(spi1Panel), Peripheral.SPI1.getName());

        /*************************************************************************************
         * Section for i2c0/i2c1
         ************************************************************************************/
        addI2cSections();

        /*************************************************************************************
         * Section for TTC0
         ************************************************************************************/
        FormPanel ttc0Panel = createSectionPanel(Peripheral.TTC0.getName());
        // TTC sections start with enable checkboxes for the Clock and Waveout ports, then the
        // clock rows, and give each port an optional IO Type placed just before that port's
        // location row.
        int ttc0Row = 0;
        addRow(ttc0Panel, ttc0Row++, "Clock", createField(reader.getTtc0ClkEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK));
        addRow(ttc0Panel, ttc0Row++, "Waveout", createField(reader.getTtc0WaveoutEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_WAVEOUT));
        addRow(ttc0Panel, ttc0Row++, "Clock Source", createField(reader.getTtc0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK_SOURCE));
        addRow(ttc0Panel, ttc0Row++, "Requested Frequency (MHz)", createField(reader.getTtc0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_REQUESTED_FREQUENCY));
        addRow(ttc0Panel, ttc0Row++, "Actual Frequency (MHz)", createField(reader.getTtc0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc0Panel, ttc0Row++, "Clock Port IO Type", createField(((PsxlParameters) reader).getTtc0ClockIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc0Panel, ttc0Row++, "Clock Location", createField(reader.getTtc0ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc0Panel, ttc0Row++, "Waveout Port IO Type", createField(((PsxlParameters) reader).getTtc0WaveoutIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc0Panel, ttc0Row++, "Waveout Location", createField(reader.getTtc0WaveoutIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_WAVEOUT_LOCATION));
        cardPanel.add(wrapPanel(ttc0Panel), Peripheral.TTC0.getName());

        /*************************************************************************************
         * Section for TTC1
         ************************************************************************************/
        FormPanel ttc1Panel = createSectionPanel(Peripheral.TTC1.getName());
        // Same structure as TTC0 over the TTC1 parameters.
        int ttc1Row = 0;
        addRow(ttc1Panel, ttc1Row++, "Clock", createField(reader.getTtc1ClkEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK));
        addRow(ttc1Panel, ttc1Row++, "Waveout", createField(reader.getTtc1WaveoutEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_WAVEOUT));
        addRow(ttc1Panel, ttc1Row++, "Clock Source", createField(reader.getTtc1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK_SOURCE));
        addRow(ttc1Panel, ttc1Row++, "Requested Frequency (MHz)", createField(reader.getTtc1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_REQUESTED_FREQUENCY));
        addRow(ttc1Panel, ttc1Row++, "Actual Frequency (MHz)", createField(reader.getTtc1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc1Panel, ttc1Row++, "Clock Port IO Type", createField(((PsxlParameters) reader).getTtc1ClockIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc1Panel, ttc1Row++, "Clock Location", createField(reader.getTtc1ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc1Panel, ttc1Row++, "Waveout Port IO Type", createField(((PsxlParameters) reader).getTtc1WaveoutIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc1Panel, ttc1Row++, "Waveout Location", createField(reader.getTtc1WaveoutIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_WAVEOUT_LOCATION));
        cardPanel.add(wrapPanel(ttc1Panel), Peripheral.TTC1.getName());

        /*************************************************************************************
         * Section for TTC2
         ************************************************************************************/
        FormPanel ttc2Panel = createSectionPanel(Peripheral.TTC2.getName());
        // Same structure as TTC0 over the TTC2 parameters.
        int ttc2Row = 0;
        addRow(ttc2Panel, ttc2Row++, "Clock", createField(reader.getTtc2ClkEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK));
        addRow(ttc2Panel, ttc2Row++, "Waveout", createField(reader.getTtc2WaveoutEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_WAVEOUT));
        addRow(ttc2Panel, ttc2Row++, "Clock Source", createField(reader.getTtc2ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK_SOURCE));
        addRow(ttc2Panel, ttc2Row++, "Requested Frequency (MHz)", createField(reader.getTtc2ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_REQUESTED_FREQUENCY));
        addRow(ttc2Panel, ttc2Row++, "Actual Frequency (MHz)", createField(reader.getTtc2ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc2Panel, ttc2Row++, "Clock Port IO Type", createField(((PsxlParameters) reader).getTtc2ClockIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc2Panel, ttc2Row++, "Clock Location", createField(reader.getTtc2ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc2Panel, ttc2Row++, "Waveout Port IO Type", createField(((PsxlParameters) reader).getTtc2WaveoutIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc2Panel, ttc2Row++, "Waveout Location", createField(reader.getTtc2WaveoutIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_WAVEOUT_LOCATION));
        cardPanel.add(wrapPanel(ttc2Panel), Peripheral.TTC2.getName());

        /*************************************************************************************
         * Section for TTC3
         ************************************************************************************/
        FormPanel ttc3Panel = createSectionPanel(Peripheral.TTC3.getName());
        // Same structure as TTC0 over the TTC3 parameters.
        int ttc3Row = 0;
        addRow(ttc3Panel, ttc3Row++, "Clock", createField(reader.getTtc3ClkEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK));
        addRow(ttc3Panel, ttc3Row++, "Waveout", createField(reader.getTtc3WaveoutEnable(), WidgetType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_WAVEOUT));
        addRow(ttc3Panel, ttc3Row++, "Clock Source", createField(reader.getTtc3ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK_SOURCE));
        addRow(ttc3Panel, ttc3Row++, "Requested Frequency (MHz)", createField(reader.getTtc3ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_REQUESTED_FREQUENCY));
        addRow(ttc3Panel, ttc3Row++, "Actual Frequency (MHz)", createField(reader.getTtc3ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_ACTUAL_FREQUENCY));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc3Panel, ttc3Row++, "Clock Port IO Type", createField(((PsxlParameters) reader).getTtc3ClockIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc3Panel, ttc3Row++, "Clock Location", createField(reader.getTtc3ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK_LOCATION));

        if (drcModel.supportsSysmon() && !((PsxDrcModel) drcModel).isPsWizard()) {
            addRow(ttc3Panel, ttc3Row++, "Waveout Port IO Type", createField(((PsxlParameters) reader).getTtc3WaveoutIOType(), WidgetType.COMBOBOX, (HResource) null));
        }

        addRow(ttc3Panel, ttc3Row++,  "Waveout Location", createField(reader.getTtc3WaveoutIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_WAVEOUT_LOCATION));
        cardPanel.add(wrapPanel(ttc3Panel), Peripheral.TTC3.getName());

        /*************************************************************************************
         * Section for WWDT0/WWDT1
         ************************************************************************************/

        addWwdtSections();

        /*************************************************************************************
         * Section for PS GPIO
         ************************************************************************************/
        FormPanel psGpioPanel = createSectionPanel(getPeripheralName(Peripheral.PS_GPIO));
        // Keyed through getPeripheralName like PMC GPIO; the table row uses getName, so the two
        // must agree for selection to reach this card.
        int psGpioRow = 0;
        addRow(psGpioPanel, psGpioRow++,  "Bus Width", createField(reader.getPsGpioEmioWidth(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PS_GPIO_BUS_WIDTH));
        cardPanel.add(wrapPanel(psGpioPanel), getPeripheralName(Peripheral.PS_GPIO));


        // Shows the I2C PMC card at start, the same peripheral as the first row createTableModel
        // writes, although no row is selected yet.
        cardLayout.show(cardPanel, Peripheral.I2C_PMC.getName());

        BorderPanel tableRegion = new BorderPanel(new BorderLayout());
        // WEST gives the card panel its preferred width instead of stretching it across the whole
        // region.
        tableRegion.add(cardPanel, BorderLayout.WEST);

        sideFill.add(tableRegion);
        sideFill.setShowGripper(true);

        // Outer container handed back to the caller, with sideFill filling its centre.
        BorderPanel mainPanel = new BorderPanel(new BorderLayout());
        mainPanel.add(sideFill, BorderLayout.CENTER);

        return mainPanel;
    }

    /**
     * Flips cardPanel to the card added under this exact name; an unknown name leaves the current
     * card in place.
     */
    protected void showSection(String peripheralName) {
        cardLayout.show(cardPanel, peripheralName);
    }

    /**
     * Builds the PCIe reset card from three sub-panels whose rows depend on the two controller
     * mode values read once at the start.
     */
    protected void addPcieResetSection() {
        FormPanel pcieResetPanel = createSectionPanel(Peripheral.PCIE_RESET.getName());
        // Mode strings come from drcModel.getParamValue on the two enable parameters and are
        // compared only against "0" and "1"; any other value adds neither endpoint row for that
        // controller.
        String pcie0Mode = drcModel.getParamValue(reader.getPsPcie1PeripheralEnable());
        String pcie1Mode = drcModel.getParamValue(reader.getPsPcie2PeripheralEnable());

        int plRow = 0;
        // Created every time but added to the card only when at least one mode is "0".
        FormPanel plPciePanel = createSectionPanel("PL PCIE");

        // Example: pcie0Mode "0" and pcie1Mode "1" give PL PCIE with the checkbox and Reset 0
        // only, Controller 0 without End Point Location, and Controller 1 with it.
        if(pcie0Mode.equals("0") || pcie1Mode.equals("0"))
        {
            addRow(plPciePanel, plRow++, "PL PCIE ", createField(reader.getPmcMioPlPcieEnable(), WidgetType.CHECKBOX, (HResource) null));

            if(pcie0Mode.equals("0")) {
                // Uses the same parameter as Controller 0's End Point Location; the mode test
                // makes the two rows exclusive, so the field appears at most once.
                addRow(plPciePanel, plRow++, "Reset 0", createField(reader.getPcieEpReset1IO(), WidgetType.IO_CONFIG, (HResource) null));
            }

            if(pcie1Mode.equals("0")) {
                addRow(plPciePanel, plRow++, "Reset 1", createField(reader.getPcieEpReset2IO(), WidgetType.IO_CONFIG, (HResource) null));
            }
        }

        int pcie0Row = 0;
        FormPanel pcie0Panel = createSectionPanel("CPM PCIE Controller 0");
        if(pcie0Mode.equals("1"))
        {
            addRow(pcie0Panel, pcie0Row++, "End Point Location", createField(reader.getPcieEpReset1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_END_POINT_LOCATION));
        }
        // Root port rows are added for both controllers whatever the mode.
        addRow(pcie0Panel, pcie0Row++, "Root Port Direction", createField(reader.getPcieRootReset1Dir(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_ROOT_PORT_DIRECTION));
        addRow(pcie0Panel, pcie0Row++, "Root Port Location", createField(reader.getPcieRootReset1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_ROOT_PORT_LOCATION));

        int pcie1Row = 0;
        FormPanel pcie1Panel = createSectionPanel("CPM PCIE Controller 1");
        // Same endpoint rule for controller 1: the row appears here only when pcie1Mode is "1";
        // when it is "0" the same parameter shows as Reset 1 in PL PCIE.
        if(pcie1Mode.equals("1"))
        {
            addRow(pcie1Panel, pcie1Row++, "End Point Location", createField(reader.getPcieEpReset2IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE1_END_POINT_LOCATION));
        }
        addRow(pcie1Panel, pcie1Row++, "Root Port Direction", createField(reader.getPcieRootReset2Dir(), WidgetType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE1_ROOT_PORT_DIRECTION));
        addRow(pcie1Panel, pcie1Row++, "Root Port Location", createField(reader.getPcieRootReset2IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE1_ROOT_PORT_LOCATION));

        // Sub-panel row counter: PL PCIE takes row 0 when present and the controllers follow at 1
        // and 2, otherwise the controllers take rows 0 and 1.
        int row = 0;

        // Same test as above, so PL PCIE is added exactly when it received its checkbox row.
        if(pcie0Mode.equals("0") || pcie1Mode.equals("0"))
        {
            addSubPanel(pcieResetPanel, row++, plPciePanel);
        }
        // Both controller panels are always added, each holding at least its two root port rows.
        addSubPanel(pcieResetPanel, row++, pcie0Panel);
        addSubPanel(pcieResetPanel, row++, pcie1Panel);

        cardPanel.add(wrapPanel(pcieResetPanel), Peripheral.PCIE_RESET.getName());
    }

    /**
     * Four fixed rows for I2C PMC; this card is the first one added to cardPanel and the one shown
     * initially.
     */
    protected void addI2cPmcSection() {
        FormPanel i2cPmcPanel = createSectionPanel(Peripheral.I2C_PMC.getName());
        int row = 0;
        addRow(i2cPmcPanel, row++, "Clock Source", createField(reader.getI2cPmcClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_CLOCK_SOURCE));
        addRow(i2cPmcPanel, row++,  "Requested Frequency (MHz)", createField(reader.getI2cPmcClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_REQUESTED_FREQUENCY));
        addRow(i2cPmcPanel, row++,  "Actual Frequency (MHz)", createField(reader.getI2cPmcActClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_ACTUAL_FREQUENCY));
        addRow(i2cPmcPanel, row++,  "Location", createField(reader.getI2cPmcIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_LOCATION));
        cardPanel.add(wrapPanel(i2cPmcPanel), Peripheral.I2C_PMC.getName());
    }

    /**
     * USB card with just the location row; the table reads its enable separately through
     * getUsbEnable.
     */
    protected void addUsbSection() {
        int row = 0;
        FormPanel usbPanel = createSectionPanel(Peripheral.USB.getName());
        addRow(usbPanel, row++,  "Location", createField(reader.getUsbIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_USB_LOCATION));
        cardPanel.add(wrapPanel(usbPanel), Peripheral.USB.getName());
    }

    /**
     * Builds two cards, one for I2C0 and one for I2C1, with the same four-row layout over their
     * own parameters.
     */
    protected void addI2cSections() {
        FormPanel i2c0Panel = createSectionPanel(Peripheral.I2C0.getName());
        int i2c0Row = 0;
        addRow(i2c0Panel, i2c0Row++, "Clock Source", createField(reader.getI2c0ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_CLOCK_SOURCE));
        addRow(i2c0Panel, i2c0Row++,  "Requested Frequency (MHz)", createField(reader.getI2c0ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_REQUESTED_FREQUENCY));
        addRow(i2c0Panel, i2c0Row++,  "Actual Frequency (MHz)", createField(reader.getI2c0ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_ACTUAL_FREQUENCY));
        addRow(i2c0Panel, i2c0Row++,  "Location", createField(reader.getI2c0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_LOCATION));
        cardPanel.add(wrapPanel(i2c0Panel), Peripheral.I2C0.getName());

        FormPanel i2c1Panel = createSectionPanel(Peripheral.I2C1.getName());
        int i2c1Row = 0;
        addRow(i2c1Panel, i2c1Row++, "Clock Source", createField(reader.getI2c1ClkSrc(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_CLOCK_SOURCE));
        addRow(i2c1Panel, i2c1Row++,  "Requested Frequency (MHz)", createField(reader.getI2c1ClkFreq(), WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_REQUESTED_FREQUENCY));
        addRow(i2c1Panel, i2c1Row++,  "Actual Frequency (MHz)", createField(reader.getI2c1ActualClkFreq(), WidgetType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_ACTUAL_FREQUENCY));
        addRow(i2c1Panel, i2c1Row++,  "Location", createField(reader.getI2c1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_LOCATION));
        cardPanel.add(wrapPanel(i2c1Panel), Peripheral.I2C1.getName());
    }

    /**
     * Builds the WWDT0 and WWDT1 cards, each with a location row and a clock location row.
     */
    protected void addWwdtSections() {
        FormPanel wwdt0Panel = createSectionPanel(Peripheral.WWDT0.getName());
        int wwdt0Row = 0;
        addRow(wwdt0Panel, wwdt0Row++, "Location", createField(reader.getWwdt0IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT0_LOCATION));
        addRow(wwdt0Panel, wwdt0Row++, "Clock Location", createField(reader.getWwdt0ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT0_CLOCK_LOCATION));
        cardPanel.add(wrapPanel(wwdt0Panel), Peripheral.WWDT0.getName());

        FormPanel wwdt1Panel = createSectionPanel(Peripheral.WWDT1.getName());
        int wwdt1Row = 0;
        addRow(wwdt1Panel, wwdt1Row++, "Location", createField(reader.getWwdt1IO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT1_LOCATION));
        addRow(wwdt1Panel, wwdt1Row++, "Clock Location", createField(reader.getWwdt1ClockIO(), WidgetType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT1_CLOCK_LOCATION));
        cardPanel.add(wrapPanel(wwdt1Panel), Peripheral.WWDT1.getName());
    }

    /**
     * Card key for PMC GPIO and PS GPIO; here it returns the display name, the same text the table
     * stores, which keeps selection of those rows working.
     */
    protected String getPeripheralName(Peripheral peripheral) {
        return peripheral.getName();
    }

    /**
     * Fills a fixed-size array of rows, three cells each, and wraps it in a PeripheralTableModel.
     * Row order here is the table's order and differs from the order cards are added, which does
     * not matter because cards are found by name.
     */
    protected void createTableModel() {

        // 22 is I2C PMC, PMC GPIO and the 20 rows in the non-simplified block; 2 covers just the
        // first two. Example: simplified with the WDT flag gives 3 rows, non-simplified without it
        // 22.
        int count = drcModel.isSimplified() ? 2 : 22;

        // Must stay in step with the WDT block below. A row written past count throws
        // ArrayIndexOutOfBoundsException, and a row counted but never written stays null.
        if(BuildInfo.getInstance().isFeatureEnabled("cips.enableWDT")) count++;

        // Width 3 covers COL_PERIPHERAL, COL_DOMAIN and COL_ENABLE, which are 0 to 2.
        Object [][] data = new Object[count][3];

        int row = 0;

        // Each row sets name and domain first and post-increments row only on the Enable cell, so
        // all three cells land in the same row before moving on.
        data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.I2C_PMC.getName();
        data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.I2C_PMC.getType();
        // The Enable cell holds whatever toCellValue returns for the enable parameter;
        // isCellEditable makes it editable only when that is an enabled ComplexValue.
        data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getI2cPmcEnable());

        data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.PMC_GPIO.getName();
        data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.PMC_GPIO.getType();
        data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getPmcGpioEmioEnable());

        // Placed right after the two PMC rows so that in simplified mode the table holds exactly
        // the PMC-domain rows.
        if(BuildInfo.getInstance().isFeatureEnabled("cips.enableWDT")) {
            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.WDT.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.WDT.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getWdtEnable());
        }

        // Twenty rows, all in the PS domain; the count of 22 above assumes exactly this many.
        if (!drcModel.isSimplified()) {
            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.USB.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.USB.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getUsbEnable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.ENET0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.ENET0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getEnet0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.ENET1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.ENET1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getEnet1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.GEM_TSU.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.GEM_TSU.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getGemTsuEnable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.CAN0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.CAN0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getCan0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.CAN1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.CAN1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getCan1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.PCIE_RESET.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.PCIE_RESET.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getPcieResetEnable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.UART0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.UART0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getUart0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.UART1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.UART1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getUart1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.SPI0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.SPI0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getSpi0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.SPI1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.SPI1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getSpi1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.I2C0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.I2C0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getI2c0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.I2C1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.I2C1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getI2c1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.TTC0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.TTC0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getTtc0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.TTC1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.TTC1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getTtc1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.TTC2.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.TTC2.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getTtc2Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.TTC3.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.TTC3.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getTtc3Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.WWDT0.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.WWDT0.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getWwdt0Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.WWDT1.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.WWDT1.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getWwdt1Enable());

            data[row][PeripheralTableModel.COL_PERIPHERAL] = Peripheral.PS_GPIO.getName();
            data[row][PeripheralTableModel.COL_DOMAIN] = Peripheral.PS_GPIO.getType();
            data[row++][PeripheralTableModel.COL_ENABLE] = toCellValue(reader.getPsGpioEmioEnable());
        }

        // Replaces tableModel; the table built afterwards in buildPeripheralPanel takes this
        // instance.
        tableModel = new PeripheralTableModel(data);
    }

    /**
     * Passes names straight to BasePage with no change.
     */
    @Override
    public void setNames(ArrayList<String> names) {
        super.setNames(names);
    }

    /**
     * Inner table model over the Object[][] rows; the COL_ constants are both the array indices
     * used by createTableModel and the column indices registered in initColumns, so they must
     * agree.
     */
    public class PeripheralTableModel extends ObjectTableModel {

        public static final int COL_PERIPHERAL = 0;
        public static final int COL_DOMAIN = 1;
        public static final int COL_ENABLE = 2;


        /**
         * Hands the row array to ObjectTableModel unchanged.
         */
        public PeripheralTableModel(Object[][] data) {
            super(data);
        }

        /**
         * Registers three String-typed descriptors with header text Peripheral, Domain and Enable,
         * each tied to its COL_ index.
         */
        @Override
        protected void initColumns() {


            columnModel.addColumn(new ColumnDescriptor(
                    COL_PERIPHERAL,
                    String.class,
                    "Peripheral"));

            columnModel.addColumn(new ColumnDescriptor(
                    COL_DOMAIN,
                    String.class,
                    "Domain"));

            columnModel.addColumn(new ColumnDescriptor(
                    COL_ENABLE,
                    String.class,
                    "Enable"));
        }

        /**
         * Only the Enable column can be edited, and only when its raw cell is a ComplexValue that
         * reports isEnabled(); every other cell, including Enable cells holding anything else, is
         * read-only.
         */
        @Override
        public boolean isCellEditable(int row, int column) {

            // column is compared against COL_ENABLE as a model column index.
            if (column == PeripheralTableModel.COL_ENABLE) {
                Object obj = getRawValue(row, column);

                if (obj instanceof ComplexValue) {
                    return ((ComplexValue) obj).isEnabled();
                }
            }
            return false;
        }
    }
}
