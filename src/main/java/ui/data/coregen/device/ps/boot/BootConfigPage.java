/*
 * Builds the PS boot configuration page: a table on the left lists eleven boot devices with their
 * primary and secondary boot enable values, and a card panel on the right holds one settings form
 * per device. buildPanel first calls initTableModel and then wraps that model in a table. The
 * table's selection listener reads the device name from the selected row and passes it to
 * selectBootDevice, which shows the card registered under that name. The four SD variants of each
 * controller share most of that controller's parameters. Their cards are rebuilt on selection when
 * another variant of the same controller was built more recently, which lastSd0Device and
 * lastSd1Device track. Every widget comes from inherited helpers such as createWidget,
 * createDelayWidget and addRow, fed with parameter keys taken from psParameters.
 */
package ui.data.coregen.device.ps.boot;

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
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.boot.PsParameters;
import ui.data.coregen.debugport.BootConfigPage.BootDevice;
import ui.data.coregen.debugport.BootConfigPage.BootTableModel;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.table.grid.ResourceTable;

/**
 * Specializes the debug-port boot page with the PS device list, replacing its table model, panel
 * layout and listener hooks.
 */
public class BootConfigPage extends ui.data.coregen.debugport.BootConfigPage {

	public BootConfigPage(String type, ConfigContext context) {
		super(type, context);
	}

	/**
	 * Both hooks are empty because this page attaches its one listener, the table selection
	 * listener, inside buildPanel.
	 */
	@Override
	protected void initListeners() {
		// Nothing to do for this page.
	}

	@Override
	protected void initBindings() {
		// Nothing to do for this page.
	}

	@Override
	protected JComponent buildPanel() {
		// Split pane that receives the peripheral table panel first and the card area second.
		CollapsibleSidePanel sidePane = new CollapsibleSidePanel(1);
		
		// Left
		initTableModel();
		// Peripheral Table
		String description = "Peripheral Table";
		// The tableModel field is assigned by the initTableModel call above, so that call has to
		// stay ahead of this constructor.
		final ResourceTable peripheralTable = new CellTable(tableModel,
				PAResourceOtoP.PSBootConfigPage_PERIPHERAL_TABLE) {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Renderer lookup is by view column, so the column is converted to a model column
				// and then unwrapped through any wrapper models to a tableModel column. Only the
				// device-name column, column 0, gets the custom renderer; every other column keeps
				// the CellTable renderer.
				int modelColumn = convertColumnIndexToModel(column);

				if (TableModelWrapperUtils.getActualColumnAt(getModel(),
						modelColumn, BootConfigPage.this.tableModel) == 0) {
					// A new renderer is created on each lookup. It keeps the default text
					// rendering but forces the scheme text color on the device names, which are
					// plain strings while the other columns hold createComplexValue cells or empty
					// strings.
					return new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(
								JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component res = super.getTableCellRendererComponent(
									table, value, isSelected, hasFocus, row,
									column);
							// Set after the super call because that call sets the foreground
							// itself, for example to the selection color when the row is selected.
							res.setForeground(ColorScheme.getTextColor());
							return res;
						}
					};
				} else {
					return super.getCellRenderer(row, column);

				}
			}
		};

		peripheralTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						int row = peripheralTable.getSelectedRow();
						// Nothing is selected when the selection was cleared
						if (row < 0) {
							return;
						}

						// Finds the view column that maps, through the view order and any wrapping
						// models, to column 0 of tableModel, so the device name is still found when
						// the table is sorted or its columns are moved.
						int actualColumn = 0;
						for (int c = 0; c < peripheralTable.getColumnCount(); c++) {
							if (TableModelWrapperUtils.getActualColumnAt(peripheralTable.getModel(),
									peripheralTable.convertColumnIndexToModel(c), tableModel) == 0) {
								// If no view column maps to model column 0, the default of 0 is
								// kept.
								actualColumn = c;
								break;
							}
						}

						// Column 0 of tableModel holds BootDevice names as strings, written in
						// initTableModel, so the cast holds and the name matches a card name
						// registered below. For example, selecting the SD1 3.0 row passes
						// BootDevice.SD1_3_0.getName().
						String deviceName = (String) peripheralTable.getValueAt(row,
								actualColumn);
						selectBootDevice(deviceName);
					}
				});

		peripheralTable.initialize();

		// Panel
		JPanel pane = new JPanel(new BorderLayout());
		pane.setBorder(BorderFactory2.getPanelInnerBorder());

		// The table is not inside a scroll pane, so its header is added by hand above it; without
		// this line the column titles would not appear.
		pane.add(peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
		pane.add(peripheralTable, BorderLayout.CENTER);

		sidePane.add(pane);
		
		// Right
		cardLayout = new CardLayout();
		cardPanel = new BorderPanel(cardLayout);

		// Each card is registered under its device's name, the same string stored in column 0 of
		// the table, which is how a table selection finds its card.
		cardPanel.add(buildQspiPanel(), BootDevice.QSPI.getName());
		cardPanel.add(buildOspiPanel(), BootDevice.OSPI.getName());
		cardPanel.add(buildSd0Panel( BootDevice.SD0_2_0), BootDevice.SD0_2_0.getName());
		cardPanel.add(buildSd0Panel( BootDevice.SD0_3_0), BootDevice.SD0_3_0.getName());
		cardPanel.add(buildSd0Panel( BootDevice.SD0_3_0AD), BootDevice.SD0_3_0AD.getName());
		cardPanel.add(buildSd0Panel( BootDevice.SD0_EMMC), BootDevice.SD0_EMMC.getName());
		cardPanel.add(buildSd1Panel( BootDevice.SD1_2_0), BootDevice.SD1_2_0.getName());
		cardPanel.add(buildSd1Panel( BootDevice.SD1_3_0), BootDevice.SD1_3_0.getName());
		cardPanel.add(buildSd1Panel( BootDevice.SD1_3_0AD), BootDevice.SD1_3_0AD.getName());
		cardPanel.add(buildSd1Panel( BootDevice.SD1_EMMC), BootDevice.SD1_EMMC.getName());
		cardPanel.add(buildSmapPanel(), BootDevice.SMAP.getName());

				// QSPI is the first table row and is the card shown before any selection event.
				cardLayout.show(cardPanel, BootDevice.QSPI.getName());

		BorderPanel sidePanel = new BorderPanel(new BorderLayout());
			// Placed at WEST so the card keeps its preferred width instead of stretching across
			// the side panel.
			sidePanel.add(cardPanel, BorderLayout.WEST);
			
			sidePane.add(sidePanel);

		sidePane.setShowGripper(true);
		sidePane.setProportionalLayout(true);
		sidePane.setProportions(new double[] { .45 });

		BorderPanel panel = new BorderPanel(new BorderLayout());
		panel.add(sidePane, BorderLayout.CENTER);

		return panel;
	}
	
	// SD variant whose card was built last for each controller. buildPanel builds the eMMC cards
	// last.
	private BootDevice lastSd0Device = BootDevice.SD0_EMMC;
	private BootDevice lastSd1Device = BootDevice.SD1_EMMC;

	/**
	 * SD panels are rebuilt and re-added under the same card name when their row is selected
	 * after another variant of the same controller was built, so that selection re-runs the whole
	 * build, including the tooltip and resetToDefault steps for the 200 MHz output delay value.
	 * QSPI, OSPI and SMAP keep the cards built once in buildPanel.
	 */
	private void selectBootDevice(String name) {
		// findByName maps the table string back to the enum. Each SD case rebuilds its card only
		// when the selected variant differs from the one last built for that controller, and every
		// path then shows the card by name. For example, right after buildPanel lastSd0Device is
		// SD0_EMMC. Selecting SD0_3_0 rebuilds its card and records SD0_3_0, selecting it again
		// only shows the existing card, and going back to SD0_EMMC rebuilds the eMMC card.
		BootDevice dev = BootDevice.findByName(name);

		switch (dev) {
		case SD0_2_0:
		case SD0_3_0:
		case SD0_3_0AD:
		case SD0_EMMC:
			if (dev != lastSd0Device) {
				// The old card is removed before the new one is added under the same name, so the
				// card panel never holds two cards for one device.
				removeCard(dev.getName());
				cardPanel.add(buildSd0Panel(dev), dev.getName());
				lastSd0Device = dev;
			}
			break;
		case SD1_2_0:
		case SD1_3_0:
		case SD1_3_0AD:
		case SD1_EMMC:
			if (dev != lastSd1Device) {
				removeCard(dev.getName());
				cardPanel.add(buildSd1Panel(dev), dev.getName());
				lastSd1Device = dev;
			}
			break;
		default:
			break;
		}

		cardLayout.show(cardPanel, dev.getName());
	}

	/**
	 * Removes the card currently registered under the given name from the card panel.
	 */
	private void removeCard(String name) {
		// CardLayout shows a card by making it visible and hiding the others, so after this call
		// the named card is the only visible child. The loop finds it that way because CardLayout
		// offers no public lookup by name.
		cardLayout.show(cardPanel, name);
		for (Component card : cardPanel.getComponents()) {
			if (card.isVisible()) {
				// The card is passed to the inherited unbind before it is removed, and the loop
				// stops at the first match.
				unbind(card);
				cardPanel.remove(card);
				return;
			}
		}
	}
	
	/**
	 * Builds the QSPI card: a form named after the device with one row per QSPI parameter, each
	 * made by createWidget from a parameter, a widget type and a resource key, with the detail
	 * panel below it. row counts form rows, and each addRow call uses it and then advances it.
	 */
	protected JPanel buildQspiPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());

		FormPanel form = createFormPanel( BootDevice.QSPI.getName() );
		int row = 0;

		// QSPI Mode
		String description = "QSPI Mode";
		addRow(form, row++, "Mode",
				createWidget(this.psParameters.getQspiMode(),
						ComplexValue.WidgetType.COMBOBOX,
						PAResourceOtoP.PSBootConfigPage_QSPI_MODE));

		// QSPI Data Mode
		description = "QSPI Data Mode";
		addRow(form, row++, "Data Mode",
				createWidget(this.psParameters.getQspiDataMode(),
						ComplexValue.WidgetType.COMBOBOX,
						PAResourceOtoP.PSBootConfigPage_QSPI_DATA_MODE));

		// QSPI Loopback clock
		description = "QSPI Loopback Clock";
		addRow(form, row++, "Loopback Clock",
				createWidget(this.psParameters.getQspiLoopbackClkEnable(),
						ComplexValue.WidgetType.CHECKBOX,
						PAResourceOtoP.PSBootConfigPage_QSPI_LOOPBACK_CLOCK));

		// QSPI Clock Source
		description = "QSPI Clock Source";
		addRow(form, row++, "Clock Source",
				createWidget(this.psParameters.getQspiClkSrc(),
				ComplexValue.WidgetType.LABEL,
				PAResourceOtoP.PSBootConfigPage_QSPI_CLOCK_SOURCE));

		// The reference clock row is built by hand instead of through addRow. A DescriptionLabel
		// goes in column 0 and the text field in column 1 of the same row, and row only advances
		// with the second component.
		form.addComponent(0, row, new DescriptionLabel("Requested QSPI Reference Clock Frequency (MHz)"), false);

		// QSPI Reference Clock
		description = "QSPI Reference Clock";
		form.addComponent(
				1,
				row++,
				createWidget(this.psParameters.getQspiRefClk(),
						ComplexValue.WidgetType.TEXTFIELD,
						PAResourceOtoP.PSBootConfigPage_QSPI_REFERENCE_CLOCK),
				false);

		// QSPI Actual Frequency (MHz)
		description = "QSPI Actual Frequency (MHz)";
		addRow(form, row++, "Actual Frequency (MHz)",
				createWidget(this.psParameters.getQspiActClk(),
				ComplexValue.WidgetType.LABEL,
				PAResourceOtoP.PSBootConfigPage_QSPI_REFERENCE_CLOCK));

		// QSPI Loopback Clock Location
		description = "QSPI Loopback location";
		addRow(form, row++, "Loopback location",
				createWidget(this.psParameters.getQspiLoopbackClkIO(),
						ComplexValue.WidgetType.IO_CONFIG,
						PAResourceOtoP.PSBootConfigPage_QSPI_LOOPBACK_LOCATION));


		// Unlike the other cards, the QSPI form goes in CENTER, so it widens to fill the card's
		// width.
		panel.add(form, BorderLayout.CENTER);

		panel.add(
				createDetailPanel(BootDevice.QSPI.getName()),
				BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * Builds the OSPI card with mode, clock source, requested frequency and actual frequency rows,
	 * the form at WEST and the detail panel at SOUTH.
	 */
	protected JPanel buildOspiPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());

		FormPanel form = createFormPanel( BootDevice.OSPI.getName() );
		int row = 0;

		// OSPI Mode
		String description = "OSPI Mode";
		addRow(form, row++, "Mode",
				createWidget(this.psParameters.getOspiMode(),
						ComplexValue.WidgetType.COMBOBOX,
						PAResourceOtoP.PSBootConfigPage_QSPI_MODE));

		// OSPI Clock Source
		description = "OSPI Clock Source";
		addRow(form, row++, "Clock Source",
				createWidget(this.psParameters.getOspiClkSrc(),
				ComplexValue.WidgetType.LABEL,
				PAResourceOtoP.PSBootConfigPage_QSPI_CLOCK_SOURCE));

		// OSPI Requested Frequency (MHz)
		description = "OSPI Requested Frequency (MHz)";
		addRow(form, row++, "Requested Frequency (MHz)",
				createWidget(this.psParameters.getOspiRefClk(),
						ComplexValue.WidgetType.TEXTFIELD,
						PAResourceOtoP.PSBootConfigPage_OSPI_REQUESTED_FREQUENCY));

		// OSPI Actual Frequency (MHz)
		description = "OSPI Actual Frequency (MHz)";
		addRow(form, row++, "Actual Frequency (MHz)",
				createWidget(this.psParameters.getOspiActClk(),
						ComplexValue.WidgetType.LABEL,
						PAResourceOtoP.PSBootConfigPage_OSPI_ACTUAL_FREQUENCY));

		panel.add(form, BorderLayout.WEST);

		panel.add(
				createDetailPanel(BootDevice.OSPI.getName()),
				BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * Builds the card for one SD0 variant. Every variant reads the same SD0 parameters except IO
	 * type and bus location, which come from per-variant keys. The eMMC variant differs in three
	 * ways: its data width widget, a reset row in place of the detect, bus power and WP rows, and
	 * an HS200 output delay row instead of SDR104. Example for SD0_3_0 with a non-empty device
	 * description: rows 0 to 5 hold width, clock source, requested frequency, actual frequency, IO
	 * type and bus location. Row 6 holds the description, rows 7 to 9 detect, bus power and WP,
	 * and row 10 the delay forms.
	 */
	protected JPanel buildSd0Panel(BootDevice device) {
		BorderPanel panel = new BorderPanel(new BorderLayout());

		FormPanel form = createFormPanel(device.getName());
		int row = 0;

		//SD0 Data Transfer Width
		String description;

		if (device.equals(BootDevice.SD0_EMMC)) {
			description = "SD0 Data Transfer Width";
			addRow(form, row++, "Data Transfer Width",
					createWidget(this.psParameters.getSd0DataTransferWidth(),
							ComplexValue.WidgetType.COMBOBOX,
							PAResourceOtoP.PSBootConfigPage_SD0_DATA_TRANSFER_WIDTH));
		} else {
			// Non-eMMC variants show a fixed 4Bit label, built directly instead of through
			// createWidget, in place of the width combo box.
			addRow(form, row++, "Data Transfer Width", new RecordableLabel(
					"4Bit"));
		}

		// SD0 Clock Source
		description = "SD0 Clock Source";
		addRow(form, row++, "Clock Source",
				createWidget(this.psParameters.getSd0ClkSrc(),
				ComplexValue.WidgetType.LABEL,
				PAResourceOtoP.PSBootConfigPage_SD0_CLOCK_SOURCE));

		// SD0 Requested Frequency (MHz)
		description = "SD0 Requested Frequency (MHz)";
		addRow(form, row++, "Requested Frequency (MHz)",
				createWidget(this.psParameters.getSd0RefClk(),
						ComplexValue.WidgetType.TEXTFIELD,
						PAResourceOtoP.PSBootConfigPage_SD0_REQUESTED_FREQUENCY));

		// SD0 Actual Frequency (MHz)
		description = "SD0 Actual Frequency (MHz)";
		addRow(form, row++, "Actual Frequency (MHz)",
				createWidget(this.psParameters.getSd0ActClk(),
						ComplexValue.WidgetType.LABEL,
						PAResourceOtoP.PSBootConfigPage_OSPI_ACTUAL_FREQUENCY));

		// SD0 IO Type
		addRow(form, row++, "IO Type", createWidget(
				getIoTypeLabel(device),
				ComplexValue.WidgetType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_IO_TYPE));

		// SD0 I/O Location
		description = "SD0 Bus Location";
		// This row and the IO type row above take their parameter keys from getBusLocationLabel
		// and getIoTypeLabel, and they are the only rows in this form whose parameters change with
		// the variant.
		addRow(form, row++, "Bus Location", createWidget(
				getBusLocationLabel(device),
				ComplexValue.WidgetType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_SD0_BUS_LOCATION));

		// deviceInfo supplies a description for the SD0 enable parameter. When isNotEmpty accepts
		// it, the text is shown in parentheses in column 1 of its own row, lined up with the value
		// widgets, and row advances. Otherwise no row is added and the following rows move up by
		// one.
		description = deviceInfo.getDescription(this.psParameters.getSd0Enable());
		if (StringUtils3.isNotEmpty(description)) {
			String desc = "(" + description + ")";
			addRow(form, 1, row++, null, new RecordableLabel(desc), true);
		}
		
		// Each checkbox sub panel shares its form row with the matching location widget
		if (device.equals(BootDevice.SD0_EMMC)) {
			
			FormPanel middleForm = createSubPanel();
			
			// SD0 eMMC Reset
			description = "SD0 eMMC Reset";
			// Inside the sub panel the checkbox takes column 0 and its caption column 1, so the
			// caption follows the checkbox instead of acting as a form label; the outer row is
			// therefore added with a null label.
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd0ResetEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD0_EMMC_RESET), false);
			middleForm.addLabel(1, 0, "Reset Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD0 Reset Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd0ResetIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD0_RESET_LOCATION), true);

		} else {

			FormPanel middleForm = createSubPanel();
			
			description = "SD0 Detect";
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd0DetectEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD0_DETECT), false);
			middleForm.addLabel(1, 0, "Detect Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD0 Detect Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd0DetectIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD0_DETECT_LOCATION), true);
			
			
			middleForm = createSubPanel();
			
			// SD0 Bus Power
			description = "SD0 Bus Power";
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd0BusPowerEnable(),
							ComplexValue.WidgetType.CHECKBOX,
							PAResourceOtoP.PSBootConfigPage_SD0_BUS_POWER), false);
			middleForm.addLabel(1, 0, "Bus Power Location");
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD0 Bus Power Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd0BusPowerIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD0_BUS_POWER_LOCATION), true);

			// SD0 WP
			description = "SD0 WP";
			
			middleForm = createSubPanel();
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd0WpEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD0_WP), false);
			middleForm.addLabel(1, 0, "WP Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD0 WP Location";
			addRow(form, 1, row++, null, 
					createWidget(this.psParameters.getSd0WpIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD0_WP_LOCATION), false);

		}
		
		// OTAP and ITAP delays go into two separate form panels titled with the names given here,
		// which are later placed side by side in one row of the main form.
		FormPanel bottomSd0Form = createFormPanel( "OTAP Delay" );
		int otapRow = 0;

		// OTAP Delays
		String description2 = "HSD";
		String description3 = "SDR25/HSD";
		// The 50 MHz SDR output delay row is labelled HSD for the 2.0 variant and SDR25/HSD for
		// every other variant, but the parameter is the same.
		if (device.equals(BootDevice.SD0_2_0)) {
			addRow(bottomSd0Form, otapRow++, "HSD",
					createDelayWidget(this.psParameters.getSD0Clk50SdrOtap(), (HResource) null));
		} else {
			addRow(bottomSd0Form, otapRow++, "SDR25/HSD",
					createDelayWidget(this.psParameters.getSD0Clk50SdrOtap(), (HResource) null));
		}

		// DDR50
		description = "DDR50";
		addRow(bottomSd0Form, otapRow++, "DDR50",
				createDelayWidget(this.psParameters.getSD0Clk50DdrOtap(), (HResource) null));
		
		// SDR50
		description = "SDR50";
		addRow(bottomSd0Form, otapRow++, "SDR50",
				createDelayWidget(this.psParameters.getSD0Clk100SdrOtap(), (HResource) null));


		// Both branches use the same 200 MHz output delay parameter; only its row label and
		// tooltip differ, with eMMC getting HS200 and the other variants SDR104.
		if (device.equals(BootDevice.SD0_EMMC)) {
			// HS200
			description = "HS200";
			addRow(bottomSd0Form, otapRow++, "HS200",
				createDelayWidget(
						this.psParameters.getSD0Clk200SdrOtap(), (HResource) null));
			
			// Both calls act on the parameter's ComplexValue rather than on the widget and run on
			// every build, so the tooltip set last is the one for the SD0 variant built most
			// recently.
			createComplexValue( this.psParameters.getSD0Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getComplexValue(this.psParameters.getSD0Clk200SdrOtap()).resetToDefault();

		} else {
			
			// SDR104
			description = "SDR104";
			addRow(bottomSd0Form, otapRow++, "SDR104",
				createDelayWidget(
						this.psParameters.getSD0Clk200SdrOtap(), (HResource) null));
			createComplexValue( this.psParameters.getSD0Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getComplexValue(this.psParameters.getSD0Clk200SdrOtap()).resetToDefault();
		}

		// The ITAP form has only the 50 MHz SDR and DDR50 rows; no 100 or 200 MHz input delay is
		// offered here.
		FormPanel bottomSd0Form1 = createFormPanel( "ITAP Delay" );
		int itapRow = 0;

		// ITAP Delays
		description2 = "HSD";
		description3 = "SDR25/HSD";
		if (device.equals(BootDevice.SD0_2_0)) {
			addRow(bottomSd0Form1, itapRow++, "HSD", createDelayWidget(
					this.psParameters.getSD0Clk50SdrItap(), (HResource) null));
		} else {
			addRow(bottomSd0Form1, itapRow++, "SDR25/HSD", createDelayWidget(
					this.psParameters.getSD0Clk50SdrItap(), (HResource) null));
		}
		
		// DDR50
		description = "DDR50";
		addRow(bottomSd0Form1, itapRow++, "DDR50", createDelayWidget(
				this.psParameters.getSD0Clk50DdrItap(), (HResource) null));
		
		// Each delay form passes through addComponentsOf before it is placed in column 0 or 1 of
		// one sub panel. That sub panel becomes a single label-less row of the main form, after
		// every other row.
		FormPanel bottomForm = createSubPanel();
		bottomForm.addComponent(0, 0, addComponentsOf(bottomSd0Form),
				false);
		bottomForm.addComponent(1, 0, addComponentsOf(bottomSd0Form1),
				false, true);
		
		
		addRow(form, row++, bottomForm);

		// SD cards get no detail panel, unlike the QSPI, OSPI and SMAP cards.
		panel.add(form, BorderLayout.WEST);

		return panel;
	}

	/**
	 * Mirrors buildSd0Panel for the SD1 controller, using the SD1 parameter getters and resource
	 * keys. It keeps the same row layout and the same HSD versus SDR25/HSD and HS200 versus SDR104
	 * label choices.
	 */
	protected JPanel buildSd1Panel(BootDevice device) {
		BorderPanel panel = new BorderPanel(new BorderLayout());

		FormPanel form = createFormPanel(device.getName());

		int row = 0;

		//SD1 Data Transfer Width
		String description;

		if (device.equals(BootDevice.SD1_EMMC)) {
			description = "SD1 Data Transfer Width";
			addRow(form, row++, "Data Transfer Width",
					createWidget(this.psParameters.getSd1DataTransferWidth(),
							ComplexValue.WidgetType.COMBOBOX,
							PAResourceOtoP.PSBootConfigPage_SD1_DATA_TRANSFER_WIDTH));
		} else {
			addRow(form, row++, "Data Transfer Width", new RecordableLabel(
					"4Bit"));
		}

		// SD1 Clock Source
		description = "SD1 Clock Source";
		addRow(form, row++, "Clock Source",
				createWidget(this.psParameters.getSd1ClkSrc(),
				ComplexValue.WidgetType.LABEL,
				PAResourceOtoP.PSBootConfigPage_SD1_CLOCK_SOURCE));

		// SD1 Requested Frequency (MHz)
		description = "SD1 Requested Frequency (MHz)";
		addRow(form, row++, "Requested Frequency (MHz)",
				createWidget(this.psParameters.getSd1RefClk(),
						ComplexValue.WidgetType.TEXTFIELD,
						PAResourceOtoP.PSBootConfigPage_SD1_REQUESTED_FREQUENCY));

		// SD1 Actual Frequency (MHz)
		description = "SD1 Actual Frequency (MHz)";
		addRow(form, row++, "Actual Frequency (MHz)",
				createWidget(this.psParameters.getSd1ActClk(),
						ComplexValue.WidgetType.LABEL,
						PAResourceOtoP.PSBootConfigPage_SD1_ACTUAL_FREQUENCY));

		// SD1 IO Type
		description = "SD1 Bus Location";
		addRow(form, row++, "IO Type", createWidget(
				getIoTypeLabel(device),
				ComplexValue.WidgetType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_IO_TYPE));

		// SD1 I/O Location
		addRow(form, row++, "Bus Location", createWidget(
				getBusLocationLabel(device),
				ComplexValue.WidgetType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_SD1_BUS_LOCATION));
		
		// Same description-row rule as in buildSd0Panel, here applied to the SD1 enable parameter.
		description = deviceInfo.getDescription(this.psParameters.getSd1Enable());
		if (StringUtils3.isNotEmpty(description)) {
			String desc = "(" + description + ")";
			addRow(form, 1, row++, null, new RecordableLabel(desc), true);
		}
		
		// Each checkbox sub panel shares its form row with the matching location widget
		if (device.equals(BootDevice.SD1_EMMC)) {
			
			FormPanel middleForm = createSubPanel();
			
			// SD1 eMMC Reset
			description = "SD1 eMMC Reset";
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd1ResetEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD1_EMMC_RESET), false);
			middleForm.addLabel(1, 0, "Reset Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD1 Reset Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd1ResetIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD1_RESET_LOCATION), true);

		} else {

			FormPanel middleForm = createSubPanel();
			
			// SD1 Detect
			description = "SD1 Detect";
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd1DetectEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD1_DETECT), false);
			middleForm.addLabel(1, 0, "Detect Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD1 Detect Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd1DetectIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD1_DETECT_LOCATION), true);
			
			
			middleForm = createSubPanel();
			
			// SD1 Bus Power
			description = "SD1 Bus Power";
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd1BusPowerEnable(),
							ComplexValue.WidgetType.CHECKBOX,
							PAResourceOtoP.PSBootConfigPage_SD1_BUS_POWER), false);
			middleForm.addLabel(1, 0, "Bus Power Location");
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD1 Bus Power Location";
			addRow(form, 1, row++, null, createWidget(this.psParameters.getSd1BusPowerIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD1_BUS_POWER_LOCATION), true);

			// SD1 WP
			description = "SD1 WP";
			
			middleForm = createSubPanel();
			
			middleForm.addComponent(0, 0, createWidget(this.psParameters.getSd1WpEnable(),
					ComplexValue.WidgetType.CHECKBOX,
					PAResourceOtoP.PSBootConfigPage_SD1_WP), false);
			middleForm.addLabel(1, 0, "WP Location");
			
			addRow(form, 0, row, null, middleForm, false);
			
			description = "SD1 WP Location";
			addRow(form, 1, row++, null, 
					createWidget(this.psParameters.getSd1WpIO(),
							ComplexValue.WidgetType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD1_WP_LOCATION), true);

		}

		
		FormPanel bottomSd1Form = createFormPanel( "OTAP Delay" );
		int otapRow = 0;

		// OTAP Delays
		description = "HSD";
		String description2 = "SDR25/HSD";
		if (device.equals(BootDevice.SD1_2_0)) {
			addRow(bottomSd1Form, otapRow++, "HSD",
					createDelayWidget(this.psParameters.getSD1Clk50SdrOtap(), (HResource) null));
		} else {
			addRow(bottomSd1Form, otapRow++, "SDR25/HSD",
					createDelayWidget(this.psParameters.getSD1Clk50SdrOtap(), (HResource) null));
		}

		// DDR50
		description = "DDR50";
		addRow(bottomSd1Form, otapRow++, "DDR50",
				createDelayWidget(this.psParameters.getSD1Clk50DdrOtap(), (HResource) null));
		
		// SDR50
		description = "SD4R50";
		addRow(bottomSd1Form, otapRow++, "SDR50",
				createDelayWidget(this.psParameters.getSD1Clk100SdrOtap(), (HResource) null));


		// HS200
		description = "HS200";
		String description3 = "SDR104";
		// As for SD0, both branches use the same 200 MHz tap parameter, and its tooltip and
		// resetToDefault call run on each build, so the last SD1 variant built sets the tooltip.
		if (device.equals(BootDevice.SD1_EMMC)) {	
			addRow(bottomSd1Form, otapRow++, "HS200",
					createDelayWidget(
							this.psParameters.getSD1Clk200SdrOtap(), (HResource) null));
			createComplexValue( this.psParameters.getSD1Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getComplexValue(this.psParameters.getSD1Clk200SdrOtap()).resetToDefault();
					
		} else {
			addRow(bottomSd1Form, otapRow++, "SDR104",
					createDelayWidget(
							this.psParameters.getSD1Clk200SdrOtap(), (HResource) null));	
			createComplexValue( this.psParameters.getSD1Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getComplexValue(this.psParameters.getSD1Clk200SdrOtap()).resetToDefault();
		}

		// Like the SD0 card, the SD1 ITAP form offers only the 50 MHz SDR and DDR50 input delays.
		FormPanel bottomSd1Form1 = createFormPanel( "ITAP Delay" );
		int itapRow = 0;

		// ITAP Delays
		description = "HSD";
		description2 = "SDR25/HSD";
		if (device.equals(BootDevice.SD1_2_0)) {
			addRow(bottomSd1Form1, itapRow++, "HSD", createDelayWidget(
					this.psParameters.getSD1Clk50SdrItap(), (HResource) null));
		} else {
			addRow(bottomSd1Form1, itapRow++, "SDR25/HSD", createDelayWidget(
					this.psParameters.getSD1Clk50SdrItap(), (HResource) null));
		}
		
		// DDR50
		description = "DDR50";
		addRow(bottomSd1Form1, itapRow++, "DDR50", createDelayWidget(
				this.psParameters.getSD1Clk50DdrItap(), (HResource) null));
		
		// The OTAP and ITAP forms sit side by side in columns 0 and 1 and become the last row of
		// the main form.
		FormPanel bottomForm = createSubPanel();
		bottomForm.addComponent(0, 0, addComponentsOf(bottomSd1Form),
				false);
		bottomForm.addComponent(1, 0, addComponentsOf(bottomSd1Form1),
				false, true);
		
		addRow(form, row++, bottomForm);

		panel.add(form, BorderLayout.WEST);

		return panel;
	}

	/**
	 * Returns the PS parameter key for the IO type of the given SD variant, which the SD card
	 * builders pass to createWidget for the IO Type combo box. psParameters must be a PsParameters
	 * instance or the cast throws ClassCastException. QSPI, OSPI and SMAP reach the default branch
	 * and yield null, and the builders only ever pass SD variants.
	 */
	private String getIoTypeLabel( BootDevice device ) {
		PsParameters params = (PsParameters) psParameters;

		String ioLabel = null;
		switch (device) {
		case SD0_2_0:
			ioLabel = params.getSd0_20_IOType();
			break;
		case SD0_3_0:
			ioLabel = params.getSd0_30_IOType();
			break;
		case SD0_3_0AD:
			ioLabel = params.getSd0_30AD_IOType();
			break;
		case SD0_EMMC:
			ioLabel = params.getSd0EmmcIOType();
			break;

		case SD1_2_0:
			ioLabel = params.getSd1_20_IOType();
			break;
		case SD1_3_0:
			ioLabel = params.getSd1_30_IOType();
			break;
		case SD1_3_0AD:
			ioLabel = params.getSd1_30AD_IOType();
			break;
		case SD1_EMMC:
			ioLabel = params.getSd1EmmcIOType();
			break;

		default:
			break;
		}

		return ioLabel;
	}


	/**
	 * Works like getIoTypeLabel, but returns the parameter key for the bus location of each SD
	 * variant, used by the Bus Location IO_CONFIG widget; non-SD devices yield null.
	 */
	private String getBusLocationLabel(BootDevice device) {
		PsParameters params = (PsParameters) psParameters;

		String ioLabel = null;
		switch (device) {
		case SD0_2_0:
			ioLabel = params.getSd0_20_IO();
			break;
		case SD0_3_0:
			ioLabel = params.getSd0_30_IO();
			break;
		case SD0_3_0AD:
			ioLabel = params.getSd0_30AD_IO();
			break;
		case SD0_EMMC:
			ioLabel = params.getSd0EmmcIO();
			break;

		case SD1_2_0:
			ioLabel = params.getSd1_20_IO();
			break;
		case SD1_3_0:
			ioLabel = params.getSd1_30_IO();
			break;
		case SD1_3_0AD:
			ioLabel = params.getSd1_30AD_IO();
			break;
		case SD1_EMMC:
			ioLabel = params.getSd1EmmcIO();
			break;

		default:
			break;
		}

		return ioLabel;
	}

	/**
	 * Builds the SMAP card with a single bus location row at WEST and the detail panel at SOUTH.
	 */
	protected JPanel buildSmapPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout());

		FormPanel form = createFormPanel( BootDevice.SMAP.getName() );
		int row = 0;

		//SMAP IO Location
		String description = "SMap Bus Location";
		addRow(form, row++, "Bus Location",
				createWidget(this.psParameters.getSmapIO(),
						ComplexValue.WidgetType.IO_CONFIG,
						PAResourceOtoP.PSBootConfigPage_SMAP_BUS_LOCATION));

		panel.add(form, BorderLayout.WEST);

		panel.add(
				createDetailPanel(BootDevice.SMAP.getName()),
				BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * Fills eleven rows of three cells: the device name, the primary boot enable and the secondary
	 * boot enable, each enable wrapped by createComplexValue. A cell holds an empty string where
	 * the device has no such option. That applies to the primary column of SD0_2_0, SD0_EMMC,
	 * SD1_2_0 and SD1_EMMC and to the secondary column of SMAP.
	 */
	@Override
	protected void initTableModel() {
		// The local variable shadows the field with its PsParameters cast, giving access to the
		// PS-only getters; getters available on the field's declared type are reached through
		// this.psParameters instead.
		PsParameters psParameters = (PsParameters) super.psParameters;

		// The array size must match the eleven rows filled below. A new device needs a larger
		// array, a BootDevice whose name matches, and a card registered under that name in
		// buildPanel, or selecting its row shows no card.
		Object[][] rows = new Object[11][3];
		int row = 0;

		// Columns: device name, primary boot enable, secondary boot enable
		int idx = 0;
		// idx walks the three columns of a row and is reset before each device, while the third
		// write uses row++ so row moves on only after the row is complete.
		rows[row][idx++] = BootDevice.QSPI.getName();
		rows[row][idx++] = createComplexValue(this.psParameters.getQspiEnable());
		rows[row++][idx] = createComplexValue(psParameters.getQspiSecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.OSPI.getName();
		rows[row][idx++] = createComplexValue(this.psParameters.getOspiEnable());
		rows[row++][idx] = createComplexValue(psParameters.getOspiSecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD0_2_0.getName();
		rows[row][idx++] = "";
		rows[row++][idx] = createComplexValue(psParameters.getSd0_20_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD0_3_0.getName();
		rows[row][idx++] = createComplexValue(psParameters.getSd0_30_PrimaryEnable());
		rows[row++][idx] = createComplexValue(psParameters.getSd0_30_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD0_3_0AD.getName();
		rows[row][idx++] = createComplexValue(psParameters.getSd0_30AD_PrimaryEnable());
		rows[row++][idx] = createComplexValue(psParameters.getSd0_30AD_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD0_EMMC.getName();
		rows[row][idx++] = "";
		rows[row++][idx] = createComplexValue(psParameters.getSd0EmmcSecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD1_2_0.getName();
		rows[row][idx++] = "";
		rows[row++][idx] = createComplexValue(psParameters.getSd1_20_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD1_3_0.getName();
		rows[row][idx++] = createComplexValue(psParameters.getSd1_30_PrimaryEnable());
		rows[row++][idx] = createComplexValue(psParameters.getSd1_30_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD1_3_0AD.getName();
		rows[row][idx++] = createComplexValue(psParameters.getSd1_30AD_PrimaryEnable());
		rows[row++][idx] = createComplexValue(psParameters.getSd1_30AD_SecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SD1_EMMC.getName();
		rows[row][idx++] = "";
		rows[row++][idx] = createComplexValue(psParameters.getSd1EmmcSecondaryEnable());

		idx = 0;
		rows[row][idx++] = BootDevice.SMAP.getName();
		rows[row][idx++] = createComplexValue(this.psParameters.getSmapEnable());
		rows[row++][idx] = "";

		// Column indexes 0 to 2 match the cell order written above, and the renderer and selection
		// listener in buildPanel rely on index 0 being the device name.
		tableModel = new BootTableModel(rows) {
			@Override
			protected void initColumns() {
				columnModel.addColumn(new ColumnDescriptor(0, String.class,
						"Device"));
				columnModel.addColumn(new ColumnDescriptor(1, String.class,
						"Primary Boot"));
				columnModel.addColumn(new ColumnDescriptor(2, String.class,
						"Secondary Boot/Storage"));
			}
		};
	}
}
