/*
 * Builds a boot configuration page: a table of boot devices on one side and, on the other, a card
 * panel holding one settings form per device. Choosing a row in the table calls selectPage, which
 * shows the card whose name matches that row's device name. initTableModel must run before the
 * table is built, because the table is constructed over the tableModel it fills. The inherited
 * cardLayout and cardPanel fields are set in buildPanel and used again by selectPage. The SD forms
 * are rebuilt each time one is chosen, so they pick up the current advanced-mode setting.
 */
package ui.data.coregen.device.ps.psxl;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.psxconfig.PsxlParameters;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.grid.ResourceTable;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;

public class PsxlBootConfigPage extends ui.data.coregen.debugport.BootConfigPage {
	public PsxlBootConfigPage(String pageName, ConfigContext context) {
		super(pageName, context);
	}

	/**
	 * Left empty, so this page adds no separate SD0 panel through this hook; SD forms come from
	 * createSdPanel instead.
	 */
	@Override
	protected void buildSd0Panel() {
	}

	/**
	 * Also left empty, for the same reason as buildSd0Panel.
	 */
	@Override
	protected void buildSd1Panel() {
	}

	@Override
	protected JComponent buildPanel() {
		// This panel holds two panes: the peripheral table first, then the card area, with a
		// gripper between them and proportions set below.
		CollapsibleSidePanel sidePanel = new CollapsibleSidePanel(1);
		// Peripheral table
		initTableModel();
		String id = "Peripheral Table";
		// tableModel is read here, so initTableModel must already have filled it; otherwise the
		// table would be built over no model.
		final ResourceTable peripheralTable = new CellTable(tableModel, PAResourceOtoP.PSXLBootConfigPage_PERIPHERAL_TABLE) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Maps the view column back through any wrapping models to a column of tableModel,
				// so the device-name column is found even after the columns are reordered or the
				// model is wrapped.
				int modelColumn = TableModelWrapperUtils.getActualColumnAt(this.getModel(), this.convertColumnIndexToModel(column), PsxlBootConfigPage.this.tableModel);
				// Only the device-name column gets the highlight renderer; every other column
				// keeps the table's normal renderer.
				if (modelColumn == 0) {
					return new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							// The super call sets text, font and the selection colours first;
							// setting the foreground afterwards overrides them, so device names
							// stay highlighted even on selected rows.
							Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							cell.setForeground(ColorScheme.getHighlightForeground());
							return cell;
						}
					};
				}
				return super.getCellRenderer(row, column);
			}
		};
		peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedRow gives -1 when the selection is cleared, so the early return keeps
				// selectPage from being called without a device.
				int row = peripheralTable.getSelectedRow();
				if (row < 0) {
					return;
				}
				// Finds the view column that maps, through the view order and the wrapping table
				// models, to column 0 of tableModel, the device-name column.
				int col = 0;
				for (int c = 0; c < peripheralTable.getColumnCount(); c++) {
					if (TableModelWrapperUtils.getActualColumnAt(peripheralTable.getModel(), peripheralTable.convertColumnIndexToModel(c), PsxlBootConfigPage.this.tableModel) == 0) {
						col = c;
						break;
					}
				}
				// Both row and col are view indexes, which is what getValueAt expects, so sorting
				// or moving columns still yields the device name.
				String selection = (String) peripheralTable.getValueAt(row, col);
				selectPage(selection);
			}
		});
		peripheralTable.configure();
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBorder(BorderFactory2.createPanelBorder());
		JTableHeader jth = peripheralTable.getTableHeader();
		// A JTable shows its header on its own only inside a JScrollPane, so the header is added
		// by hand above the table.
		leftPanel.add(jth, BorderLayout.PAGE_START);
		leftPanel.add(peripheralTable, BorderLayout.CENTER);
		sidePanel.add(leftPanel);
		// Create the right panel
		cardLayout = new CardLayout();
		cardPanel = new BorderPanel(cardLayout);
		cardPanel.add(createQspiPanel(), BootDevice.QSPI.getName());
		cardPanel.add(createOspiPanel(), BootDevice.OSPI.getName());
		cardPanel.add(createEmmcPanel(), BootDevice.EMMC.getName());
		// createSdPanel also sets the panel's component name to the device name; selectPage relies
		// on this to find and replace the SD card.
		cardPanel.add(createSdPanel(BootDevice.SD0_2_0), BootDevice.SD0_2_0.getName());
		cardPanel.add(createSdPanel(BootDevice.SD0_3_0), BootDevice.SD0_3_0.getName());
		cardPanel.add(createSdPanel(BootDevice.SD0_3_0AD), BootDevice.SD0_3_0AD.getName());
		cardPanel.add(createSmapPanel(), BootDevice.SMAP.getName());
		// QSPI, the first table row, is the card shown before anything is selected.
		cardLayout.show(cardPanel, BootDevice.QSPI.getName());
		BorderPanel borderPanel = new BorderPanel(new BorderLayout());
		// Placing the cards WEST keeps each form at its preferred width instead of stretching it
		// across the pane.
		borderPanel.add(cardPanel, BorderLayout.WEST);
		sidePanel.add(borderPanel);
		// Set the gripper and proportions
		sidePanel.setShowGripper(true);
		sidePanel.setProportionalLayout(true);
		// One proportion is given for the two panes added above, and the gripper lets the user
		// move the split.
		sidePanel.setProportions(new double[] {.45});
		BorderPanel panel = new BorderPanel(new BorderLayout());
		panel.add(sidePanel, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * SD rows in the table use getSdTitle text, so "SDIO (3.0)" becomes "SD0 (3.0)" before the
	 * lookup. Names without "SDIO", such as the QSPI row, pass through unchanged.
	 */
	private String normalizeSdioName(String name) {
		return name.replace("SDIO", "SD0");
	}

	/**
	 * Shows the card of the device selected in the peripheral table; SD cards are rebuilt first.
	 */
	private void selectPage(String selection) {
		// The normalized name must resolve to a device, because a switch on a null enum throws
		// NullPointerException.
		BootDevice device = BootDevice.findByName(normalizeSdioName(selection));
		switch (device) {
		case SD0_2_0:
		case SD0_3_0:
		case SD0_3_0AD:
			// The old SD card is removed, then rebuilt and added again under the same name, so the
			// CardLayout maps that name to the new panel, which the shared case below then shows.
			for (Component c : cardPanel.getComponents()) {
				// Only cards whose component name equals the device name match here; createSdPanel
				// sets that name on the SD cards.
				if (device.getName().equals(c.getName())) {
					unbind(c);
					cardPanel.remove(c);
				}
			}
			// Rebuilding reads isAdvancedMode again, so the Coherency and Route Through FPD rows
			// reflect the session at the moment of selection.
			cardPanel.add(createSdPanel(device), device.getName());
			// Fall through intentional
		case QSPI:
		case OSPI:
		case SMAP:
		case EMMC:
			cardLayout.show(cardPanel, device.getName());
			break;
		// Any other device leaves the current card showing.
		default:
			break;
		}
	}

	/**
	 * row counts the form rows in order. In advanced mode, two extra rows come first, so "Mode"
	 * lands on row 2 instead of row 0, and every later row shifts down by the same amount.
	 */
	protected JPanel createQspiPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());
		FormPanel formPanel = createFormPanel(BootDevice.QSPI.getName());
		int row = 0;
		if (AppEnvironment.getSession().isAdvancedMode()) {
			String key = "QSPI Coherency";
			// The cast requires params to be a PsxlParameters at runtime, since these getters
			// exist only there; any other type throws ClassCastException.
			addRow(formPanel, row++, "Coherency", createToggle(((PsxlParameters) params).getQspiCoherency(), PAResourceOtoP.PSXLBootConfigPage_QSPI_COHERENCY));
			key = "QSPI Route Through FPD";
			addRow(formPanel, row++, "Route Through FPD", createToggle(((PsxlParameters) params).getQspiRouteThroughFPD(), (HResource) null));
		}
		String key = "QSPI Mode";
		addRow(formPanel, row++, "Mode", createWidget(params.getQspiMode(), WidgetType.COMBOBOX, (HResource) null));
		key = "QSPI Data Mode";
		addRow(formPanel, row++, "Data Mode", createWidget(params.getQspiDataMode(), WidgetType.COMBOBOX, (HResource) null));
		key = "QSPI Loopback Clock";
		addRow(formPanel, row++, "Loopback Clock", createWidget(params.getQspiLoopbackClkEnable(), WidgetType.CHECKBOX, (HResource) null));
		key = "QSPI Clock Source";
		addRow(formPanel, row++, "Clock Source", createWidget(params.getQspiClkSrc(), WidgetType.LABEL, (HResource) null));
		// The reference-clock label and its text field are placed by hand in columns 0 and 1 of
		// the same row. row is advanced only on the second call, so both land on the same row.
		formPanel.addComponent(0, row, new DescriptionLabel("Requested QSPI Reference Clock Frequency (MHz)"), false);
		key = "QSPI Reference Clock";
		formPanel.addComponent(1, row++, createWidget(params.getQspiRefClk(), WidgetType.TEXTFIELD, (HResource) null), false);
		key = "QSPI Actual Frequency (MHz)";
		addRow(formPanel, row++, "Actual Frequency (MHz)", createWidget(params.getQspiActClk(), WidgetType.LABEL, (HResource) null));
		key = "QSPI Loopback location";
		addRow(formPanel, row++, "Loopback location", createWidget(params.getQspiLoopbackClkIO(), WidgetType.IO_CONFIG, (HResource) null));
		panel.add(formPanel, BorderLayout.CENTER);
		panel.add(createDetailPanel(BootDevice.QSPI.getName()), BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Same row scheme as createQspiPanel, but the form sits WEST, so it keeps its preferred width
	 * instead of filling the card.
	 */
	protected JPanel createOspiPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());
		FormPanel formPanel = createFormPanel(BootDevice.OSPI.getName());
		int row = 0;
		if (AppEnvironment.getSession().isAdvancedMode()) {
			String key = "OSPI Coherency";
			addRow(formPanel, row++, "Coherency", createToggle(((PsxlParameters) params).getOspiCoherency(), (HResource) null));
			key = "OSPI Route Through FPD";
			addRow(formPanel, row++, "Route Through FPD", createToggle(((PsxlParameters) params).getOspiRouteThroughFPD(), (HResource) null));
		}
		String key = "OSPI Mode";
		addRow(formPanel, row++, "Mode", createWidget(params.getOspiMode(), WidgetType.COMBOBOX, (HResource) null));
		key = "OSPI Clock Source";
		addRow(formPanel, row++, "Clock Source", createWidget(params.getOspiClkSrc(), WidgetType.LABEL, (HResource) null));
		key = "OSPI Requested Frequency (MHz)";
		addRow(formPanel, row++, "Requested Frequency (MHz)", createWidget(params.getOspiRefClk(), WidgetType.TEXTFIELD, (HResource) null));
		key = "OSPI Actual Frequency (MHz)";
		addRow(formPanel, row++, "Actual Frequency (MHz)", createWidget(params.getOspiActClk(), WidgetType.LABEL, (HResource) null));
		panel.add(formPanel, BorderLayout.WEST);
		panel.add(createDetailPanel(BootDevice.OSPI.getName()), BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * One builder serves all three SD variants: the get...Key helpers pick that variant's
	 * parameter for each row. The clock source and frequency rows use the same Sd0 getters for
	 * every variant.
	 */
	protected JPanel createSdPanel(BootDevice device) {
		BorderPanel panel = new BorderPanel(new BorderLayout());
		panel.setName(device.getName());
		FormPanel formPanel = createFormPanel(getSdTitle(device));
		int row = 0;
		if (AppEnvironment.getSession().isAdvancedMode()) {
			String key = "SDIO Coherency";
			addRow(formPanel, row++, "Coherency", createWidget(getCoherencyKey(device), WidgetType.CHECKBOX, (HResource) null));
			key = "SDIO Route Through FPD";
			addRow(formPanel, row++, "Route Through FPD", createWidget(getRouteFpdKey(device), WidgetType.CHECKBOX, (HResource) null));
		}
		String key = "SDIO Data Transfer Width";
		addRow(formPanel, row++, "Data Transfer Width", createWidget(getTransferWidthKey(device), WidgetType.LABEL, (HResource) null));
		key = "SDIO IO Type";
		addRow(formPanel, row++, "IO Type", createWidget(getIoTypeKey(device), WidgetType.COMBOBOX, (HResource) null));
		key = "SDIO Bus Location";
		addRow(formPanel, row++, "Bus Location", createWidget(getBusLocationKey(device), WidgetType.IO_CONFIG, (HResource) null));
		key = "SDIO Clock Source";
		addRow(formPanel, row++, "Clock Source", createWidget(params.getSd0ClkSrc(), WidgetType.LABEL, (HResource) null));
		key = "SDIO Requested Frequency (MHz)";
		addRow(formPanel, row++, "Requested Frequency (MHz)", createWidget(params.getSd0RefClk(), WidgetType.TEXTFIELD, (HResource) null));
		key = "SDIO Actual Frequency (MHz)";
		addRow(formPanel, row++, "Actual Frequency (MHz)", createWidget(params.getSd0ActClk(), WidgetType.LABEL, (HResource) null));
		// Each of the detect, bus power and WP rows puts a checkbox plus label sub-form in column
		// 0 and the location widget in column 1 of the same row. row is advanced only by the
		// second addRow of each pair.
		FormPanel subPanel = createSubPanel();
		key = "SDIO Detect Enable";
		subPanel.addComponent(0, 0, createWidget(getDetectEnableKey(device), WidgetType.CHECKBOX, (HResource) null), false);
		subPanel.addLabel(1, 0, "Detect Location");
		addRow(formPanel, 0, row, null, subPanel, false);
		key = "SDIO Detect Location";
		addRow(formPanel, 1, row++, null, createWidget(getDetectLocationKey(device), WidgetType.IO_CONFIG, (HResource) null), true);
		subPanel = createSubPanel();
		key = "SDIO Bus Power Enable";
		subPanel.addComponent(0, 0, createWidget(getBusPowerEnableKey(device), WidgetType.CHECKBOX, (HResource) null), false);
		subPanel.addLabel(1, 0, "Bus Power Location");
		addRow(formPanel, 0, row, null, subPanel, false);
		key = "SDIO Bus Power Location";
		addRow(formPanel, 1, row++, null, createWidget(getBusPowerLocationKey(device), WidgetType.IO_CONFIG, (HResource) null), true);
		subPanel = createSubPanel();
		key = "SDIO WP Enable";
		subPanel.addComponent(0, 0, createWidget(getWpEnableKey(device), WidgetType.CHECKBOX, (HResource) null), false);
		subPanel.addLabel(1, 0, "WP Location");
		addRow(formPanel, 0, row, null, subPanel, false);
		key = "SDIO WP Location";
		addRow(formPanel, 1, row++, null, createWidget(getWpLocationKey(device), WidgetType.IO_CONFIG, (HResource) null), false);
		panel.add(formPanel, BorderLayout.WEST);
		return panel;
	}

	/**
	 * The title is used both as the form title and as the device name in the table. Any device
	 * other than the three SD variants gets "", which no card name matches.
	 */
	private String getSdTitle(BootDevice device) {
		String title = "";
		switch (device) {
		case SD0_2_0:
			title = "SDIO (2.0)";
			break;
		case SD0_3_0:
			title = "SDIO (3.0)";
			break;
		case SD0_3_0AD:
			title = "SDIO (3.0Auto-Dir)";
			break;
		}
		return title;
	}

	/**
	 * Like each helper below, this returns the parameter for the given SD variant and null for any
	 * other device. The auto-dir variant reads its own getter rather than sharing the 3.0 one.
	 */
	private String getTransferWidthKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20DataTransferWidth();
			break;
		case SD0_3_0:
			key = params.getSdIo30DataTransferWidth();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30DataTransferWidthDup();
			break;
		}
		return key;
	}

	/**
	 * For SD0_3_0AD this reads the AD coherency parameter, so the two 3.0 variants keep separate
	 * settings.
	 */
	private String getCoherencyKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20Coherency();
			break;
		case SD0_3_0:
			key = params.getSdIo30Coherency();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADCoherency();
			break;
		}
		return key;
	}

	private String getRouteFpdKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20RouteThroughFPD();
			break;
		case SD0_3_0:
			key = params.getSdIo30RouteThroughFPD();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADRouteThroughFPD();
			break;
		}
		return key;
	}

	private String getIoTypeKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20IOType();
			break;
		case SD0_3_0:
			key = params.getSdIo30IOType();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADIOType();
			break;
		}
		return key;
	}

	private String getBusLocationKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20IO();
			break;
		case SD0_3_0:
			key = params.getSdIo30IO();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADIO();
			break;
		}
		return key;
	}

	/**
	 * The returned key feeds the checkbox in the sub-form; the matching location comes from
	 * getDetectLocationKey.
	 */
	private String getDetectEnableKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20DetectEnable();
			break;
		case SD0_3_0:
			key = params.getSdIo30DetectEnable();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADDetectEnable();
			break;
		}
		return key;
	}

	private String getDetectLocationKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20DetectIO();
			break;
		case SD0_3_0:
			key = params.getSdIo30DetectIO();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADDetectIO();
			break;
		}
		return key;
	}

	private String getBusPowerEnableKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20BusPowerEnable();
			break;
		case SD0_3_0:
			key = params.getSdIo30BusPowerEnable();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADBusPowerEnable();
			break;
		}
		return key;
	}

	private String getBusPowerLocationKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20BusPowerIO();
			break;
		case SD0_3_0:
			key = params.getSdIo30BusPowerIO();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADBusPowerIO();
			break;
		}
		return key;
	}

	private String getWpEnableKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20WpEnable();
			break;
		case SD0_3_0:
			key = params.getSdIo30WpEnable();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADWpEnable();
			break;
		}
		return key;
	}

	private String getWpLocationKey(BootDevice device) {
		PsxlParameters params = (PsxlParameters)this.params;
		String key = null;
		switch (device) {
		case SD0_2_0:
			key = params.getSdIo20WpIO();
			break;
		case SD0_3_0:
			key = params.getSdIo30WpIO();
			break;
		case SD0_3_0AD:
			key = params.getSdIo30ADWpIO();
			break;
		}
		return key;
	}

	/**
	 * SMAP has a single bus-location row and, unlike the other devices, adds no advanced-mode
	 * rows.
	 */
	protected JPanel createSmapPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());
		FormPanel formPanel = createFormPanel(BootDevice.SMAP.getName());
		int row = 0;
		String key = "SMap Bus Location";
		addRow(formPanel, row++, "Bus Location", createWidget(params.getSmapIO(), WidgetType.IO_CONFIG, (HResource) null));
		panel.add(formPanel, BorderLayout.WEST);
		panel.add(createDetailPanel(BootDevice.SMAP.getName()), BorderLayout.SOUTH);
		return panel;
	}

	protected JPanel createEmmcPanel() {
		// The local params hides the field and holds it already cast, so the PSXL-only eMMC
		// getters below need no cast at each use.
		PsxlParameters params = (PsxlParameters)this.params;
		BorderPanel panel = new BorderPanel(new BorderLayout());
		FormPanel formPanel = createFormPanel(BootDevice.EMMC.getName());
		int row = 0;
		if (AppEnvironment.getSession().isAdvancedMode()) {
			addRow(formPanel, row++, "Coherency", createWidget(params.getEmmcCoherency(), WidgetType.CHECKBOX, (HResource) null));
			addRow(formPanel, row++, "Route Through FPD", createWidget(params.getEmmcRouteThroughFPD(), WidgetType.CHECKBOX, (HResource) null));
		}
		addRow(formPanel, row++, "Data Transfer Width", createWidget(params.getEmmcDataTransferMode(), WidgetType.COMBOBOX, (HResource) null));
		addRow(formPanel, row++, "IO Type", createWidget(params.getEmmcIOType(), WidgetType.COMBOBOX, (HResource) null));
		addRow(formPanel, row++, "IO", createWidget(params.getEmmcIO(), WidgetType.IO_CONFIG, (HResource) null));
		addRow(formPanel, row++, "Clock Source", createWidget(params.getEmmcClockSource(), WidgetType.LABEL, (HResource) null));
		addRow(formPanel, row++, "Requested Frequency", createWidget(params.getEmmcRequestedFrequency(), WidgetType.TEXTFIELD, (HResource) null));
		// The reset checkbox sits in column 0 with the "Reset Location" label, and the reset IO
		// label takes column 1 of the same row. row advances only on the second call.
		addRow(formPanel, 0, row, "Reset Location", createWidget(params.getEmmcResetEnable(), WidgetType.CHECKBOX, (HResource) null), false);
		addRow(formPanel, 1, row++, null, createWidget(params.getEmmcResetIO(), WidgetType.LABEL, (HResource) null), true);
		panel.add(formPanel, BorderLayout.WEST);
		panel.add(createDetailPanel(BootDevice.EMMC.getName()), BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Fills seven rows in the order QSPI, OSPI, EMMC, SD 2.0, SD 3.0, SD 3.0 auto-dir, SMAP. Each
	 * row holds the device name, then the primary and secondary enable values passed through
	 * formatValue.
	 */
	@Override
	protected void initTableModel() {
		PsxlParameters params = (PsxlParameters)this.params;
		// The 7 must equal the number of rows written below; adding a device means raising it, or
		// the next write throws ArrayIndexOutOfBoundsException.
		Object[][] data = new Object[7][3];
		int row = 0;
		int col = 0;
		// col steps across the three cells of a row and is reset to 0 before the next one. row
		// advances on the third cell's write.
		data[row][col++] = BootDevice.QSPI.getName();
		data[row][col++] = formatValue(this.params.getQspiEnable());
		data[row++][col] = formatValue(params.getQspiSecondaryEnable());
		col = 0;
		data[row][col++] = BootDevice.OSPI.getName();
		data[row][col++] = formatValue(this.params.getOspiEnable());
		data[row++][col] = formatValue(params.getOspiSecondaryEnable());
		col = 0;
		data[row][col++] = BootDevice.EMMC.getName();
		data[row][col++] = formatValue(params.getEmmcPrimaryEnable());
		data[row++][col] = formatValue(params.getEmmcSecondaryEnable());
		col = 0;
		// SD rows store the getSdTitle text rather than the enum name, so selectPage has to
		// normalize it before looking the device up.
		data[row][col++] = getSdTitle(BootDevice.SD0_2_0);
		data[row][col++] = formatValue(params.getSdIo20PrimaryEnable());
		data[row++][col] = formatValue(params.getSdIo20SecondaryEnable());
		col = 0;
		data[row][col++] = getSdTitle(BootDevice.SD0_3_0);
		data[row][col++] = formatValue(params.getSdIo30PrimaryEnable());
		data[row++][col] = formatValue(params.getSdIo30SecondaryEnable());
		col = 0;
		data[row][col++] = getSdTitle(BootDevice.SD0_3_0AD);
		data[row][col++] = formatValue(params.getSdIo30ADPrimaryEnable());
		data[row++][col] = formatValue(params.getSdIo30ADSecondaryEnable());
		col = 0;
		data[row][col++] = BootDevice.SMAP.getName();
		data[row][col++] = formatValue(this.params.getSmapEnable());
		// SMAP has no secondary enable, so its third cell is an empty string instead of a
		// formatted value.
		data[row][col] = "";
		// The columns are numbered 0 to 2 to match the data columns. Column 0, "Device", is the
		// one the highlight renderer and the selection listener look for.
		tableModel = new  BootTableModel(data) {
			@Override
			protected void initColumns() {
				this.columnModel
						.addColumn(new ColumnDescriptor(0, String.class, "Device"));
				this.columnModel.addColumn(new ColumnDescriptor(1, String.class,
						"Primary Boot"));
				this.columnModel.addColumn(new ColumnDescriptor(2, String.class,
						"Secondary Boot/Storage"));
			}
		};
	}
}
