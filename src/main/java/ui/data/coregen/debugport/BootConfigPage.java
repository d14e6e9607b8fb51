/*
 * Builds the boot-device configuration page: a table on the left lists boot devices with their
 * enable widgets, and selecting a row switches a CardLayout on the right to that device's settings
 * form. buildPanel first calls initTableModel, then creates the table and its selection listener,
 * then adds one card per device, keyed by the same display name the table's device column shows.
 * The SD0 and SD1 forms are kept in fields because refreshOnChange clears and rebuilds them when
 * their slot type or bus location parameter changes. Under the "pspmcx" IP definition, the SD1 row
 * and the SD1 card are both left out.
 */
package ui.data.coregen.debugport;

import static ui.data.coregen.parameters.ComplexValue.WidgetType.CHECKBOX;
import static ui.data.coregen.parameters.ComplexValue.WidgetType.COMBOBOX;
import static ui.data.coregen.parameters.ComplexValue.WidgetType.IO_CONFIG;
import static ui.data.coregen.parameters.ComplexValue.WidgetType.LABEL;
import static ui.data.coregen.parameters.ComplexValue.WidgetType.TEXTFIELD;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.grid.cell.ObjectTableModel;
import ui.data.coregen.psxconfig.PsxlParameters;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.NoteUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.table.grid.ResourceTable;

/**
 * Page whose layout is created in buildPanel and partly rebuilt in refreshOnChange; it reads and
 * writes settings only through the inherited parameters, paramSet and widget helpers.
 */
public class BootConfigPage extends BasePage {

    /**
     * Table model for the peripheral table; initTableModel must assign it before buildPanel
     * creates the table, since the table and its renderer both use it.
     */
    protected BootTableModel tableModel;
    /**
     * Switches between device cards; the selection listener and the initial show call both address
     * cards by device display name.
     */
    protected CardLayout cardLayout;
    /**
     * Holds one card per device, each added under the display name shown in the table's device
     * column.
     */
    protected BorderPanel cardPanel;
    /**
     * Kept as a field, unlike the QSPI, OSPI and SMAP forms, because buildSd0Panel clears and
     * refills it after construction.
     */
    private FormPanel sd0Panel;
    /**
     * Same role as sd0Panel for the SD1 slot; built even under "pspmcx", where its card is never
     * added to cardPanel.
     */
    private FormPanel sd1Panel;

    /**
     * Each constant pairs an identifier with a display name; in this class only QSPI, OSPI, SD0,
     * SD1 and SMAP are used, and their display names serve as table cell text and card keys.
     */
    public enum BootDevice {
        QSPI("QSPI"),
        OSPI("OSPI"),
        SD0("SD0/eMMC0"),
        SD1("SD1/eMMC1"),
        SD0_2_0("SD0 (2.0)"),
        SD0_3_0("SD0 (3.0)"),
        SD0_3_0AD("SD0 (3.0Auto-Dir)"),
        SD0_EMMC("SD0 (eMMC)"),
        SD1_2_0("SD1 (2.0)"),
        SD1_3_0("SD1 (3.0)"),
        SD1_3_0AD("SD1 (3.0Auto-Dir)"),
        SD1_EMMC("SD1 (eMMC)"),
        EMMC("eMMC"),
        SMAP("SelectMap");

        /**
         * Display name given to the constructor, e.g. "SD0/eMMC0" for SD0.
         */
        private String m_name;

        /**
         * Looks up by constant identifier, not display name: "SD0_EMMC" returns SD0_EMMC, while
         * "SD0 (eMMC)" makes Enum.valueOf throw IllegalArgumentException, and null makes it throw
         * NullPointerException.
         */
        public static BootDevice fromEnumName(String enumName) {
            return Enum.valueOf(BootDevice.class, enumName);
        }

        BootDevice(String name) {
            this.m_name = name;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Builds a new list of every display name in declaration order on each call; the receiver
         * constant does not affect the result.
         */
        public ArrayList<String> getAllNames() {
            ArrayList<String> retval = new ArrayList<String>();
            for (BootDevice bd : BootDevice.values()) {
                retval.add(bd.getName());
            }
            return retval;
        }

        /**
         * Reverse of getName, using an exact, case-sensitive match on the display name, so
         * "SelectMap" gives SMAP but "selectmap" gives null; callers must handle the null.
         */
        public static BootDevice findByName(String name) {
            for (BootDevice bd : BootDevice.values()) {
                if (bd.getName().equals(name)) {
                    return bd;
                }
            }
            return null;
        }
    }

    /**
     * Only forwards to BasePage; the page contents come from the buildPanel override.
     */
    public BootConfigPage(String title, ConfigContext configContext) {
        super(title, configContext);
    }

    /**
     * Assembles the page: a collapsible side panel whose first child is the peripheral table and
     * whose second is the card panel holding one settings form per device. Each card puts the
     * device form in WEST and the notes from createDetailPanel in SOUTH.
     */
    @Override
    protected JComponent buildPanel() {
        // Peripheral Selection Table
        CollapsibleSidePanel sidePanel = new CollapsibleSidePanel(1);

        // Must come before the table is created, because the CellTable constructor and the
        // renderer below both read tableModel.
        initTableModel();

        String title = "Peripheral Table";
        final ResourceTable peripheralTable = new CellTable(tableModel, PAResourceOtoP.PsPmcBootConfigPage_PERIPHERAL_TABLE)  {
             @Override
             public TableCellRenderer getCellRenderer(int row, int column) {
                 // The view column is first mapped to the table's model column, then through any
                 // wrapping JIDE models down to the BootTableModel column, so the device check
                 // still works if columns are reordered or the model is wrapped.
                 int modelColumn = convertColumnIndexToModel(column);
                 int tableModelColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), modelColumn, tableModel);
                 // Every other column falls through to the CellTable renderer.
                 if (tableModelColumn == BootTableModel.COLUMN_DEVICE) {  // we want the leftmost column to be non-editable text, rendered as a label
                     return new DefaultTableCellRenderer() {
                         @Override
                         public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focused, int row, int col) {
                             Component c = super.getTableCellRendererComponent(table, value, sel, focused, row, col);
                             ColorScheme colorScheme = null;
                             c.setForeground(colorScheme.getTextColor());
                             return c;
                         }
                     };
                 }
                 return super.getCellRenderer(row, column);
             }
        };

        // Keeps the visible card in step with the selected row; the device cell's text is the card
        // name, so choosing the "OSPI" row shows the card added under "OSPI".
        peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                int rowIndex = peripheralTable.getSelectedRow();
                // A negative index means the selection was cleared; the current card is left
                // showing.
                if (rowIndex < 0) {
                    return;
                }
                // Searches the view columns for the one that maps back to COLUMN_DEVICE, because
                // getValueAt below takes a view index; if none matches, column 0 is used.
                int tableModelColumn = 0;
                for (int c = 0; c < peripheralTable.getColumnCount(); c++) {
                    if (TableModelWrapperUtils.getActualColumnAt(peripheralTable.getModel(), peripheralTable.convertColumnIndexToModel(c), tableModel) == BootTableModel.COLUMN_DEVICE) {
                        tableModelColumn = c;
                        break;
                    }
                }
                String modelValue = (String) peripheralTable.getValueAt(rowIndex, tableModelColumn);
                // CardLayout.show does nothing when no card was added under the name, so the card
                // shown only changes for names added to cardPanel.
                cardLayout.show(cardPanel, modelValue);
            }
        });
        // setupTable runs after the listener is attached, and the header is added by hand because
        // the table is placed straight into a BorderLayout panel instead of a scroll pane.
        peripheralTable.setupTable();
        JPanel peripheralPanel = new JPanel(new BorderLayout());
        peripheralPanel.setBorder(BorderFactory2.getBorder());
        peripheralPanel.add(peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
        peripheralPanel.add(peripheralTable, BorderLayout.CENTER);
        sidePanel.add(peripheralPanel);

        // Details Panel
        cardLayout = new CardLayout();
        // The card panel is created after the table, but it is only read when the selection
        // listener fires.
        cardPanel = new BorderPanel(cardLayout);

        // QSPI
        BorderPanel qspiCard = new BorderPanel(new BorderLayout());

        // The QSPI form is a local because it is built once and never rebuilt.
        FormPanel qspiPanel = createTitledPanel(BootDevice.QSPI.getName());

        // Each row++ moves to the next grid row; rows that place two components by hand bump it
        // only after the second one.
        int row = 0;
        HResource resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_MODE;
        addRow(qspiPanel, row++, "Mode", createWidget(parameters.getQspiMode(), COMBOBOX, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_DATA_MODE;
        addRow(qspiPanel, row++, "Data Mode", createWidget(parameters.getQspiDataMode(), COMBOBOX, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_LOOPBACK_CLOCK;
        // Uses the longer addRow overload with an explicit start column of 0 and a trailing flag,
        // unlike the two-argument rows around it.
        addRow(qspiPanel, 0, row++, "Loopback Clock", createWidget(parameters.getQspiLoopbackClkEnable(), CHECKBOX, resourceId), true);

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_CLOCK_SOURCE;
        addRow(qspiPanel, row++, "Clock Source", createWidget(parameters.getQspiClkSrc(), LABEL, resourceId));

        // Label and text field are placed by hand in columns 0 and 1 of the same row, and row only
        // advances after the field.
        DescriptionLabel label = new DescriptionLabel("Requested QSPI Reference Clock Frequency (MHz)");
        qspiPanel.addComponent(0, row, label, false);

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_REFERENCE_CLOCK;
        qspiPanel.addComponent(1, row++, createWidget(parameters.getQspiRefClk(), TEXTFIELD, resourceId), false);

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_ACTUAL_FREQUENCY;
        addRow(qspiPanel, row++, "Actual Frequency (MHz)", createWidget(parameters.getQspiActClk(), LABEL, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_QSPI_LOOPBACK_CLOCK;
        addRow(qspiPanel, row++, "Loopback location", createWidget(parameters.getQspiLoopbackClkIO(), IO_CONFIG, resourceId));

        qspiCard.add(qspiPanel, BorderLayout.WEST);
        qspiCard.add(createDetailPanel(BootDevice.QSPI.getName()), BorderLayout.SOUTH);

        cardPanel.add(qspiCard, BootDevice.QSPI.getName());

        // OSPI
        BorderPanel ospiCard = new BorderPanel(new BorderLayout());

        FormPanel ospiPanel = createTitledPanel(BootDevice.OSPI.getName());

        row = 0;
        resourceId = PAResourceOtoP.PsPmcBootConfigPage_OSPI_MODE;
        addRow(ospiPanel, row++, "Mode", createWidget(parameters.getOspiMode(), COMBOBOX, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_OSPI_CLOCK_SOURCE;
        addRow(ospiPanel, row++, "Clock Source", createWidget(parameters.getOspiClkSrc(), LABEL, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_OSPI_REQUESTED_FREQUENCY;
        addRow(ospiPanel, row++, "Requested Frequency (MHz)", createWidget(parameters.getOspiRefClk(), TEXTFIELD, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_OSPI_ACTUAL_FREQUENCY;
        addRow(ospiPanel, row++, "Actual Frequency (MHz)", createWidget(parameters.getOspiActClk(), LABEL, resourceId));

        // Only parameter sets that report an IO type get this row; the cast assumes parameters is
        // a PsxlParameters whenever hasIoType is true.
        if (paramSet.hasIoType()) {
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_IO_TYPE;
            addRow(ospiPanel, row++, "IO Type", createWidget(((PsxlParameters) parameters).getOspiIOType(), COMBOBOX, resourceId));
        }

        ospiCard.add(ospiPanel, BorderLayout.WEST);
        ospiCard.add(createDetailPanel(BootDevice.OSPI.getName()), BorderLayout.SOUTH);

        cardPanel.add(ospiCard, BootDevice.OSPI.getName());

        // SD0
        BorderPanel sd0Card = new BorderPanel(new BorderLayout());

        // Must be assigned before buildSd0Panel, which starts by clearing this panel's grid.
        sd0Panel = createTitledPanel(BootDevice.SD0.getName());

        buildSd0Panel();

        sd0Card.add(sd0Panel, BorderLayout.WEST);
        sd0Card.add(createDetailPanel(BootDevice.SD0.getName()), BorderLayout.SOUTH);

        cardPanel.add(sd0Card, BootDevice.SD0.getName());

        // SD1
        BorderPanel sd1Card = new BorderPanel(new BorderLayout());

        sd1Panel = createTitledPanel(BootDevice.SD1.getName());

        buildSd1Panel();

        sd1Card.add(sd1Panel, BorderLayout.WEST);
        sd1Card.add(createDetailPanel(BootDevice.SD1.getName()), BorderLayout.SOUTH);

        // Matches initTableModel, which drops the SD1 row for "pspmcx"; without this check a card
        // would exist that no table row can select.
        if (!configContext.getDevice().getIPInst().getIpDefinition().getName().equals("pspmcx")) {
            cardPanel.add(sd1Card, BootDevice.SD1.getName());
        }

        // SMAP
        BorderPanel smapCard = new BorderPanel(new BorderLayout());

        // SelectMap has a single row, the bus location IO widget.
        FormPanel smapPanel = createTitledPanel(BootDevice.SMAP.getName());

        row = 0;
        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SMAP_BUS_LOCATION;
        addRow(smapPanel, row++, "Bus Location", createWidget(parameters.getSmapIO(), IO_CONFIG, resourceId));

        smapCard.add(smapPanel, BorderLayout.WEST);
        smapCard.add(createDetailPanel(BootDevice.SMAP.getName()), BorderLayout.SOUTH);

        cardPanel.add(smapCard, BootDevice.SMAP.getName());

        // QSPI is shown first to match row 0 of the table model.
        cardLayout.show(cardPanel, BootDevice.QSPI.getName());

        BorderPanel cPanel = new BorderPanel(new BorderLayout());
        cPanel.add(cardPanel, BorderLayout.WEST);
        sidePanel.add(cPanel);

        sidePanel.setShowGripper(true);
        sidePanel.setProportionalLayout(true);
        // A single proportion value for the two children added to the side panel, with
        // proportional layout switched on just above.
        double[] proportions = {.30};
        sidePanel.setProportions(proportions);

        BorderPanel rPanel = new BorderPanel(new BorderLayout());
        rPanel.add(sidePanel, BorderLayout.CENTER);

        return rPanel;
    }

    /**
     * Builds the notes shown under a device form, matching the label case-insensitively against
     * display names. QSPI gets the loopback clock note; every other device gets the actual
     * frequency note; SMAP drops that first note and shows only the shared boot note. For example,
     * "SelectMap" gives one row (boot note at row 0), while "OSPI" gives two rows (frequency note,
     * then boot note).
     */
    protected FormPanel createDetailPanel(String label) {
        JComponent qspiNotePanel;
        if (label.equalsIgnoreCase(BootDevice.QSPI.getName())) {
            qspiNotePanel = NoteUtils.createNote("The Loopback Clock can be deselected in limited performance use cases (where the system always runs QSPI device clock frequency <= 37.5MHz) and the application requires the MIO6 to be used for another peripheral.");
        } else {
            qspiNotePanel = NoteUtils.createNote("Actual Frequency is dependent on the Reference Clock and Source PLL. Modifications to the Reference Clock can be made on the clocking page. Based on the smallest divider on the controller output, divider value controlled by software.");
        }
        JComponent bootNotePanel = NoteUtils.createNote("Multiple Boot devices can be selected if MIO do not conflict. Boot Mode[3:0] pins determine the boot mode selection at power up.");

        FormPanel detailPanel = createFormPanel();
        int row = 0;
        if (!label.equalsIgnoreCase(BootDevice.SMAP.getName())) {
            detailPanel.addComponent(0, row++, qspiNotePanel, true);
        }
        detailPanel.addComponent(0, row++, bootNotePanel, true);
        // The 5-pixel bottom inset separates the notes from the card's lower edge.
        detailPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        return detailPanel;
    }

    /**
     * This can run again after construction, from refreshOnChange. clearGrid() runs first so a
     * rebuild replaces the rows instead of adding to them. The layout depends on the slot type:
     * eMMC gets a width combo box and reset controls, and any other type gets a fixed "4Bit" label
     * plus detect, bus power and WP controls.
     */
    protected void buildSd0Panel() { // need to rebuild this when selection changes
        // Without clearing, a rebuild from refreshOnChange would place new rows over or beside the
        // old ones.
        sd0Panel.clearGrid();

        int row = 0;
        // The slot type is read as its current string value; "eMMC" and "SD 2.0" are matched
        // case-insensitively below to pick rows and delay labels.
        String selectedSlotType = paramSet.getParamValue(parameters.getSd0SlotType());

        HResource resourceId;
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_DATA_TRANSFER_WIDTH;
            addRow(sd0Panel, row++, "Data Transfer Width", createWidget(parameters.getSd0DataTransferWidth(), COMBOBOX, resourceId));
        } else {
            addRow(sd0Panel, row++, "Data Transfer Width", new RecordableLabel("4Bit"));
        }

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_SLOT_TYPE;
        addRow(sd0Panel, row++, "Slot Type", createWidget(parameters.getSd0SlotType(), COMBOBOX, resourceId));

        // Adds an extra note row when the SD0 enable parameter is reported unsupported; every
        // later row shifts down by one.
        if (!paramSet.isSupported(parameters.getSd0Enable())) {
            String noteText = "Unsupported primary boot option";
            addRow(sd0Panel, row++, createNoteLabel(noteText));
        }

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_CLOCK_SOURCE;
        addRow(sd0Panel, row++, "Clock Source", createWidget(parameters.getSd0ClkSrc(), LABEL, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_REQUESTED_FREQUENCY;
        addRow(sd0Panel, row++, "Requested Frequency (MHz)", createWidget(parameters.getSd0RefClk(), TEXTFIELD, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_ACTUAL_FREQUENCY;
        addRow(sd0Panel, row++, "Actual Frequency (MHz)", createWidget(parameters.getSd0ActClk(), LABEL, resourceId));

        if (paramSet.hasIoType()) {
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_LOCATION;
            addRow(sd0Panel, row++, "Port Selection", createWidget(((PsxlParameters) parameters).getSd0IOType(), COMBOBOX, resourceId));
        }

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_LOCATION;
        addRow(sd0Panel, row++, "Bus Location", createWidget(parameters.getSd0IO(), IO_CONFIG, resourceId));

        // A non-empty note is wrapped in parentheses, e.g. a note "x" shows as "(x)", and placed
        // in column 1 beneath the bus location widget.
        String sdModeNote = paramSet.getNote(parameters.getSd0Enable());
        if (StringUtils3.isNotEmpty(sdModeNote)) {
            sdModeNote = "(" + sdModeNote + ")";
            addRow(sd0Panel, 1, row++, null, new RecordableLabel(sdModeNote), true);
        }

        // Each extra control pairs a checkbox and its label in column 0 with the matching IO
        // widget in column 1 on the same row; row advances only after the IO widget.
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            FormPanel extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_EMMC_RESET;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd0ResetEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Reset Location");
            addRow(sd0Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_RESET_LOCATION;
            addRow(sd0Panel, 1, row++, null, createWidget(parameters.getSd0ResetIO(), IO_CONFIG, resourceId), true);

        } else {
            FormPanel extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_DETECT;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd0DetectEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Detect Location");
            addRow(sd0Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_DETECT_LOCATION;
            addRow(sd0Panel, 1, row++, null, createWidget(parameters.getSd0DetectIO(), IO_CONFIG, resourceId), true);

            extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_POWER;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd0BusPowerEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Bus Power Location");
            addRow(sd0Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_POWER_LOCATION;
            addRow(sd0Panel, 1, row++, null, createWidget(parameters.getSd0BusPowerIO(), IO_CONFIG, resourceId), true);

            extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_WP;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd0WpEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "WP Location");
            addRow(sd0Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD0_WP_LOCATION;
            addRow(sd0Panel, 1, row++, null, createWidget(parameters.getSd0WpIO(), IO_CONFIG, resourceId), false);
        }

        // OTAP Panel
        FormPanel otapPanel = createTitledPanel("OTAP Delay");
        int otapRow = 0;
        // The initial value is always replaced: "SD 2.0" gives "HSD", and any other slot type
        // gives "SDR25/HSD".
        String otapLabel = "HSD"; // normally SDR25/HSD
        if (selectedSlotType.equalsIgnoreCase("SD 2.0")) {
            otapLabel = "HSD";
        } else {
            otapLabel = "SDR25/HSD";
        }
        addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD0Clk50SdrOtap(), (HResource) null));
        addRow(otapPanel, otapRow++, "DDR50", createDelayControl(parameters.getSD0Clk50DdrOtap(), (HResource) null));
        addRow(otapPanel, otapRow++, "SDR50", createDelayControl(parameters.getSD0Clk100SdrOtap(), (HResource) null));
        // The 200 MHz output delay row is labeled "HS200" for eMMC and "SDR104" otherwise, and its
        // tooltip is set to name the same mode.
        otapLabel = "SDR104";
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            otapLabel = "HS200";
            addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD0Clk200SdrOtap(), (HResource) null));
            findWidget(parameters.getSD0Clk200SdrOtap()).setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
            // The delay helper for this parameter is refreshed once its control and tooltip are in
            // place.
            getDelayHelper(parameters.getSD0Clk200SdrOtap()).refresh();
        } else {
            addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD0Clk200SdrOtap(), (HResource) null));
            findWidget(parameters.getSD0Clk200SdrOtap()).setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
            getDelayHelper(parameters.getSD0Clk200SdrOtap()).refresh();
        }

        // ITAP Panel
        FormPanel itapPanel = createTitledPanel("ITAP Delay");
        int itapRow = 0;
        // The ITAP label reuses the same variable and rule as the first OTAP row; ITAP shows only
        // the SDR25/HSD and DDR50 rows.
        otapLabel = "HSD"; // normally SDR25/HSD
        if (selectedSlotType.equalsIgnoreCase("SD 2.0")) {
            otapLabel = "HSD";
        } else {
            otapLabel = "SDR25/HSD";
        }
        addRow(itapPanel, itapRow++, otapLabel, createDelayControl(parameters.getSD0Clk50SdrItap(), (HResource) null));
        addRow(itapPanel, itapRow++, "DDR50", createDelayControl(parameters.getSD0Clk50DdrItap(), (HResource) null));

        // OTAP goes in column 0 and ITAP in column 1 of one sub-panel, added as the last row of
        // the SD0 form.
        FormPanel delaysPanel = createSubPanel();
        delaysPanel.addComponent(0, 0, wrap(otapPanel), false);
        delaysPanel.addComponent(1, 0, wrap(itapPanel), false, true);
        addRow(sd0Panel, row++, delaysPanel);
    }

    /**
     * Same structure as buildSd0Panel for the SD1 slot, except that there is no IO type "Port
     * Selection" row; refreshOnChange calls it again whenever the SD1 slot type or bus location
     * changes.
     */
    protected void buildSd1Panel() { // need to rebuild this when selection changes
        // Clears first so a rebuild replaces the earlier rows instead of adding to them.
        sd1Panel.clearGrid();

        int row = 0;
        String selectedSlotType = paramSet.getParamValue(parameters.getSd1SlotType());

        HResource resourceId;
        // eMMC gets a width combo box; any other slot type shows a fixed "4Bit" label.
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_DATA_TRANSFER_WIDTH;
            addRow(sd1Panel, row++, "Data Transfer Width", createWidget(parameters.getSd1DataTransferWidth(), COMBOBOX, resourceId));
        } else {
            addRow(sd1Panel, row++, "Data Transfer Width", new RecordableLabel("4Bit"));
        }

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_SLOT_TYPE;
        addRow(sd1Panel, row++, "Slot Type", createWidget(parameters.getSd1SlotType(), COMBOBOX, resourceId));

        // The unsupported-boot note is inserted only when the SD1 enable parameter is reported
        // unsupported, pushing later rows down.
        if (!paramSet.isSupported(parameters.getSd1Enable())) {
            String noteText = "Unsupported primary boot option";
            addRow(sd1Panel, row++, createNoteLabel(noteText));
        }

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_CLOCK_SOURCE;
        addRow(sd1Panel, row++, "Clock Source", createWidget(parameters.getSd1ClkSrc(), LABEL, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_REQUESTED_FREQUENCY;
        addRow(sd1Panel, row++, "Requested Frequency (MHz)", createWidget(parameters.getSd1RefClk(), TEXTFIELD, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_ACTUAL_FREQUENCY;
        addRow(sd1Panel, row++, "Actual Frequency (MHz)", createWidget(parameters.getSd1ActClk(), LABEL, resourceId));

        resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_LOCATION;
        addRow(sd1Panel, row++, "Bus Location", createWidget(parameters.getSd1IO(), IO_CONFIG, resourceId));

        // A non-empty note is shown in parentheses in column 1 under the bus location.
        String sdModeNote = paramSet.getNote(parameters.getSd1Enable());
        if (StringUtils3.isNotEmpty(sdModeNote)) {
            sdModeNote = "(" + sdModeNote + ")";
            addRow(sd1Panel, 1, row++, null, new RecordableLabel(sdModeNote), true);
        }

        // eMMC gets a reset checkbox and location; other slot types get detect, bus power and WP
        // controls, each pairing a checkbox with its IO widget on one row.
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            FormPanel extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_EMMC_RESET;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd1ResetEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Reset Location");
            addRow(sd1Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_RESET_LOCATION;
            addRow(sd1Panel, 1, row++, null, createWidget(parameters.getSd1ResetIO(), IO_CONFIG, resourceId), true);

        } else {
            FormPanel extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_DETECT;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd1DetectEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Detect Location");
            addRow(sd1Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_DETECT_LOCATION;
            addRow(sd1Panel, 1, row++, null, createWidget(parameters.getSd1DetectIO(), IO_CONFIG, resourceId), true);

            extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_POWER;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd1BusPowerEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "Bus Power Location");
            addRow(sd1Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_POWER_LOCATION;
            addRow(sd1Panel, 1, row++, null, createWidget(parameters.getSd1BusPowerIO(), IO_CONFIG, resourceId), true);

            extraPanel = createSubPanel();
            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_WP;
            extraPanel.addComponent(0, 0, createWidget(parameters.getSd1WpEnable(), CHECKBOX, resourceId), false);
            extraPanel.addLabel(1, 0, "WP Location");
            addRow(sd1Panel, 0, row, null, extraPanel, false);

            resourceId = PAResourceOtoP.PsPmcBootConfigPage_SD1_WP_LOCATION;
            addRow(sd1Panel, 1, row++, null, createWidget(parameters.getSd1WpIO(), IO_CONFIG, resourceId), true);
        }

        // OTAP Panel
        FormPanel otapPanel = createTitledPanel("OTAP Delay");
        int otapRow = 0;
        // Overwritten in both branches: "SD 2.0" gives "HSD", and everything else gives
        // "SDR25/HSD".
        String otapLabel = "HSD"; // normally SDR25/HSD
        if (selectedSlotType.equalsIgnoreCase("SD 2.0")) {
            otapLabel = "HSD";
        } else {
            otapLabel = "SDR25/HSD";
        }
        addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD1Clk50SdrOtap(), (HResource) null));
        addRow(otapPanel, otapRow++, "DDR50", createDelayControl(parameters.getSD1Clk50DdrOtap(), (HResource) null));
        addRow(otapPanel, otapRow++, "SDR50", createDelayControl(parameters.getSD1Clk100SdrOtap(), (HResource) null));
        // The label and tooltip for the 200 MHz output delay row are "HS200" for eMMC and "SDR104"
        // for other slot types.
        otapLabel = "SDR104";
        if (selectedSlotType.equalsIgnoreCase("eMMC")) {
            otapLabel = "HS200";
            addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD1Clk200SdrOtap(), (HResource) null));
            findWidget(parameters.getSD1Clk200SdrOtap()).setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
            getDelayHelper(parameters.getSD1Clk200SdrOtap()).refresh();
        } else {
            addRow(otapPanel, otapRow++, otapLabel, createDelayControl(parameters.getSD1Clk200SdrOtap(), (HResource) null));
            findWidget(parameters.getSD1Clk200SdrOtap()).setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
            getDelayHelper(parameters.getSD1Clk200SdrOtap()).refresh();
        }

        // ITAP Panel
        FormPanel itapPanel = createTitledPanel("ITAP Delay");
        int itapRow = 0;
        // The ITAP column uses the same label rule as the first OTAP row and has just two rows.
        otapLabel = "HSD"; // normally SDR25/HSD
        if (selectedSlotType.equalsIgnoreCase("SD 2.0")) {
            otapLabel = "HSD";
        } else {
            otapLabel = "SDR25/HSD";
        }
        addRow(itapPanel, itapRow++, otapLabel, createDelayControl(parameters.getSD1Clk50SdrItap(), (HResource) null));
        addRow(itapPanel, itapRow++, "DDR50", createDelayControl(parameters.getSD1Clk50DdrItap(), (HResource) null));

        // OTAP and ITAP panels sit side by side in one sub-panel that forms the final SD1 row.
        FormPanel delaysPanel = createSubPanel();
        delaysPanel.addComponent(0, 0, wrap(otapPanel), false);
        delaysPanel.addComponent(1, 0, wrap(itapPanel), false, true);
        addRow(sd1Panel, row++, delaysPanel);
    }

    /**
     * Fills a rows-by-2 array, with the display name in the device column and the enable widget
     * found for that device's parameter in the boot/storage column. Normally there are five rows:
     * QSPI, OSPI, SD0/eMMC0, SD1/eMMC1, SelectMap. Under "pspmcx" there are four, with SelectMap
     * moved to index 3. The device strings must match the card names used in buildPanel.
     */
    protected void initTableModel() {
        int rowsCount = 5;
        if (configContext.getDevice().getIPInst().getIpDefinition().getName().equals("pspmcx")) {
            // The row count and the branch below must agree; a 4-row array reaching data[4] would
            // throw ArrayIndexOutOfBoundsException.
            rowsCount = rowsCount - 1;
        }
        Object[][] data = new Object[rowsCount][2];
        data[0][BootTableModel.COLUMN_DEVICE] = BootDevice.QSPI.getName();
        data[0][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getQspiEnable());

        data[1][BootTableModel.COLUMN_DEVICE] = BootDevice.OSPI.getName();
        data[1][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getOspiEnable());

        data[2][BootTableModel.COLUMN_DEVICE] = BootDevice.SD0.getName();
        data[2][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getSd0Enable());

        if (configContext.getDevice().getIPInst().getIpDefinition().getName().equals("pspmcx")) {
            data[3][BootTableModel.COLUMN_DEVICE] = BootDevice.SMAP.getName();
            data[3][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getSmapEnable());
        } else {
            data[3][BootTableModel.COLUMN_DEVICE] = BootDevice.SD1.getName();
            data[3][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getSd1Enable());
            data[4][BootTableModel.COLUMN_DEVICE] = BootDevice.SMAP.getName();
            data[4][BootTableModel.COLUMN_BOOT_STORAGE] = findWidget(parameters.getSmapEnable());
        }

        tableModel = new BootTableModel(data);
    }

    /**
     * Runs the base refresh first, then rebuilds only the SD panels whose slot type or IO
     * parameter is in the changed list, and finally revalidates so the layout picks up the
     * replaced rows.
     */
    @Override
    public void refreshOnChange(ArrayList<String> paramNameList) {
        super.refreshOnChange(paramNameList);

        // rebuild an SD panel whenever its slot type or bus location changes
        if (paramNameList.contains(parameters.getSd0SlotType()) || paramNameList.contains(parameters.getSd0IO())) {
            buildSd0Panel();
        }
        if (paramNameList.contains(parameters.getSd1SlotType()) || paramNameList.contains(parameters.getSd1IO())) {
            buildSd1Panel();
        }
        // Needed because the rebuilds swap components inside an already displayed panel.
        this.revalidate();
    }

    /**
     * Inner model for the peripheral table; cells hold either display-name strings or widget
     * objects, and only widgets that are ComplexValue instances can be edited.
     */
    public class BootTableModel extends ObjectTableModel {

        /**
         * Column indices shared by initTableModel, the renderer override and the selection
         * listener.
         */
        public static final int COLUMN_DEVICE = 0;
        public static final int COLUMN_BOOT_STORAGE = 1;
        /**
         * initColumns registers no column for this index, and initTableModel gives each row only
         * two cells.
         */
        public static final int COLUMN_EXTRA = 2;

        public BootTableModel(Object[][] data) {
            super(data);
        }

        /**
         * Registers two columns, Device and Boot/Storage, both declared as String class.
         */
        @Override
        protected void initColumns() {
            columnModel.addColumn(new ColumnDescriptor(COLUMN_DEVICE, String.class, "Device"));
            columnModel.addColumn(new ColumnDescriptor(COLUMN_BOOT_STORAGE, String.class, "Boot/Storage"));
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only enabled values in the boot/storage and extra columns are editable
            if (col == COLUMN_BOOT_STORAGE || col == COLUMN_EXTRA) {
                // Reads the stored cell object directly, so a widget is returned as itself and not
                // as a display value, and editability follows that widget's enabled state.
                Object tobj = getRawValue(row, col);
                if (tobj instanceof ComplexValue) {
                    ComplexValue cv = (ComplexValue) tobj;
                    return cv.isEnabled();
                }
            }
            return false;
        }
    }
}
