/*
 * Builds the Tamper page, with one IPI event table and one voltage table per SLR. buildContent
 * calls buildTabs once for each SLR in ascending order. Each call fills the ipiTables and
 * voltageTables entries at that SLR's index, so these lists stay indexed by SLR number.
 * updateTooltips then walks every built voltage table. onParamsChanged reuses the same lists and
 * the SLR 0 external-pin panel to keep visibility, tooltips and table contents in step with
 * parameter changes.
 */
package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.cell.CellTable;
import ui.data.coregen.grid.cell.ObjectTableModel;
import ui.data.coregen.grid.measure.ParamTablePanel;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.table.grid.ResourceTable;

public class TamperPage extends BasePage {

	/**
	 * Every SLR's ParamTablePanel receives this same id, while the third constructor argument
	 * ("TamperVoltages_" plus the SLR number) differs per SLR.
	 */
	private static final String voltagesTabId = "TamperVoltages";
	
	/**
	 * Filled with add(slr, model), so SLRs must be built from 0 upward: ArrayList's indexed add
	 * throws IndexOutOfBoundsException when the index exceeds the current size.
	 */
	private ArrayList<TamperTableModel> ipiTables;
	/**
	 * Created only while building SLR 0's General tab; onParamsChanged toggles its visibility
	 * afterwards.
	 */
	private JPanel externalPinPanel;
	/**
	 * Indexed by SLR like ipiTables; updateTooltips treats its size as the number of built SLRs.
	 */
	private ArrayList<ParamTablePanel> voltageTables;

	public TamperPage(String name, ConfigContext context) {
		super(name, context);
	}

	@Override
	protected JComponent buildContent() {

		int slrs = ipConfig.getSlrCount();

		voltageTables = new ArrayList<ParamTablePanel>(slrs);
		ipiTables = new ArrayList<TamperTableModel>(slrs);

		// Per-SLR outer tabs appear only with more than one SLR and the build flag set; otherwise
		// only SLR 0 is built, and the lists end up with one entry each.
		if ((slrs > 1) && BuildInfo.isSlrTabsEnabled()) {
			
			// create tabbed panels for each SLR
			TabbedPane panel = createTabbedPane();
			for (int i = 0; i < slrs; ++i) {
				panel.addTab("SLR " + i, buildTabs(i));
			}
			// This must follow all buildTabs calls, because updateTooltips reads voltageTables for
			// every built SLR.
			updateTooltips();
			return panel;
		} else {
			
			JComponent component = buildTabs(0);
			updateTooltips();
			return component;
		}
	}

	private JComponent buildTabs(int slr) {

		TabbedPane panel;
			
		// Same condition as in buildContent: nested panes inside SLR tabs get the explicit
		// constructor and tab shape 3, and a single-SLR page uses createTabbedPane.
		if ((ipConfig.getSlrCount() > 1) && BuildInfo.isSlrTabsEnabled())
		{
			int props = 1;
			panel = new TabbedPane(null, props, false, false, (HResource) null);
			panel.setTabShape(3);
			
		}
		else 
		{
			panel = createTabbedPane();
		}
		// Both tabs are always built, so voltageTables gets this SLR's entry even when only the
		// General component is returned; updateTooltips depends on that entry.
		JComponent component = buildGeneralTab(slr);
				
		panel.addTab("General", component);		
		panel.addTab("Voltages", buildVoltagesTab(slr));
				
		// Without the new tamper config setting, the tabbed pane is discarded and the caller
		// receives the General tab's component alone.
		if (BuildInfo.getSettings().getBoolean("cips.enableNewTamperConfig")) {
			return panel;
		}

		return component;
	}

	private JComponent buildGeneralTab(int slr) {
				
		BorderPanel panelOuter = new BorderPanel(new BorderLayout());

		String tabName = "Tamper Configuration";
		FormPanel panel = createFormPanel(tabName);

		String title = "IPI Table";
		ResourceTable table;
		int row = 0;
				
		// Must run before the CellTable is created, because the table reads ipiTables.get(slr),
		// which this call adds.
		buildIpiTable(slr);
		table = new CellTable(ipiTables.get(slr), PAResourceOtoP.PsPmcTamperPage_IPI_TABLE);
		table.setupTable();	

		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.setBorder(BorderFactory2.createDefaultBorder());
		// The header is laid out by hand because the table is not inside a JScrollPane, the only
		// place JTable adds its header on its own.
		innerPanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		innerPanel.add(table, BorderLayout.CENTER);
		
		panel.addComponent(0, row++, innerPanel, false);
		
		// The external tamper pin and its enable state exist only on the master SLR, which matches
		// the external row that buildIpiTable adds only when slr is 0.
		if (slr == 0) {
			externalPinPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			externalPinPanel.add(new RecordableLabel("External Tamper Event Pin", null));
			String name = paramNames.getExternalTamperPinParam();
			JComponent field = createWidget(name, ComplexValue.WidgetType.IO_CONFIG, (HResource) null);
			externalPinPanel.add(field);
			panel.addComponent(0, row++, externalPinPanel, false);
		 				
			// The editor is used only to read its state: the pin panel shows when the checkbox is
			// selected, and an editor that isn't a JCheckBox leaves the panel visible.
			JComponent box = createEditor(paramNames.getExternalTamperEnableParam(), PAResourceOtoP.PsPmcTamperPage_TAMPER_EXTERNAL_IO_ENABLE);
			if (box instanceof JCheckBox)
				externalPinPanel.setVisible(((JCheckBox) box).isSelected());
		}
		
		panelOuter.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));
		panelOuter.add(panel, BorderLayout.WEST);

		return panelOuter;
	}

	private JComponent buildVoltagesTab(int slr) {
		JPanel panel = new BorderPanel(new BorderLayout());
		String name = "Tamper Voltages";
		ParamTablePanel voltagePanel = new ParamTablePanel(configContext, voltagesTabId, "TamperVoltages_" + slr, PAResourceOtoP.PsPmcTamperPage_TAMPER_VOLTAGES);
		voltageTables.add(slr, voltagePanel);
		panel.add(createToolbar(voltagePanel, "_tamper_voltages"), BorderLayout.NORTH);
		panel.add(voltagePanel);
		return panel;
	}

	/**
	 * Rows are counted by hand to match the fills below, at three columns each. The master gets
	 * rows 1, 2, 8, 9 and external (5); with supply config it also gets rows 3 to 7 (10); with the
	 * new tamper config it gets 1, 2, 3, 8 and external (5). A slave always gets 4 rows.
	 */
	private void buildIpiTable(int slr) {
		int rows, cols;
		boolean isSlave = slr != 0;
		boolean tamperEnabled = BuildInfo.getSettings().getBoolean("cips.enableNewTamperConfig");
		boolean supplyEnabled = BuildInfo.getSettings().getBoolean("cips.enableSupplyConfig");

		// 3 columns; slave SLRs get 4 rows, the master 5 or 10

		if (tamperEnabled) {
			rows = isSlave ? 4 : 5;
			cols = 3;
		} else if (supplyEnabled) {
			rows = isSlave ? 4 : 10;
			cols = 3;
		} else {
			rows = isSlave ? 4 : 5;
			cols = 3;
		}

		int i = 0, j = 0;

		Object[][] data = new Object[rows][cols];

		// Slave SLR parameters carry the SLR number, e.g. SLR 2 reads the first event parameter
		// name plus "_2"; on the master the suffix is empty.
		String suffix = isSlave ? "_" + slr : "";

		data[i][j++] = getParam(paramNames.getFirstEventParam() + suffix);
		data[i][j++] = getParam(paramNames.getFirstZeroizeParam() + suffix);
		data[i++][j++] = getParam(paramNames.getFirstResponseParam() + suffix);
		j = 0;
		data[i][j++] = getParam(paramNames.getSecondEventParam() + suffix);
		data[i][j++] = getParam(paramNames.getSecondZeroizeParam() + suffix);
		data[i++][j++] = getParam(paramNames.getSecondResponseParam() + suffix);
		j = 0;

		if (tamperEnabled) {
			data[i][j++] = getParam(paramNames.getThirdEventParam() + suffix);
			data[i][j++] = getParam(paramNames.getThirdZeroizeParam() + suffix);
			data[i++][j++] = getParam(paramNames.getThirdResponseParam() + suffix);
			j = 0;
		} else if (!isSlave) {
			if (supplyEnabled) {

				data[i][j++] = getParam(paramNames.getThirdEventParam());
				data[i][j++] = getParam(paramNames.getThirdZeroizeParam());
				data[i++][j++] = getParam(paramNames.getThirdResponseParam());
				j = 0;
				data[i][j++] = getParam(paramNames.getFourthEventParam());
				data[i][j++] = getParam(paramNames.getFourthZeroizeParam());
				data[i++][j++] = getParam(paramNames.getFourthResponseParam());
				j = 0;
				data[i][j++] = getParam(paramNames.getFifthEventParam());
				data[i][j++] = getParam(paramNames.getFifthZeroizeParam());
				data[i++][j++] = getParam(paramNames.getFifthResponseParam());
				j = 0;
				data[i][j++] = getParam(paramNames.getSixthEventParam());
				data[i][j++] = getParam(paramNames.getSixthZeroizeParam());
				data[i++][j++] = getParam(paramNames.getSixthResponseParam());
				j = 0;
				data[i][j++] = getParam(paramNames.getSeventhEventParam());
				data[i][j++] = getParam(paramNames.getSeventhZeroizeParam());
				data[i++][j++] = getParam(paramNames.getSeventhResponseParam());
				j = 0;
			}
		}
		
		data[i][j++] = getParam(paramNames.getEighthEventParam() + suffix);
		data[i][j++] = getParam(paramNames.getEighthZeroizeParam() + suffix);
		data[i++][j++] = getParam(paramNames.getEighthResponseParam() + suffix);
		j = 0;
		
		// The ninth row is dropped under the new tamper config, where the third row takes its
		// place in the count.
		if (!tamperEnabled) {
			data[i][j++] = getParam(paramNames.getNinthEventParam() + suffix);
			data[i][j++] = getParam(paramNames.getNinthZeroizeParam() + suffix);
			data[i++][j++] = getParam(paramNames.getNinthResponseParam() + suffix);
			j = 0;
		}

		if (!isSlave) {
			// This enable parameter is the same one whose checkbox controls externalPinPanel.
			data[i][j++] = getParam(paramNames.getExternalTamperEnableParam());
			data[i][j++] = getParam(paramNames.getExternalTamperZeroizeParam());
			data[i++][j++] = getParam(paramNames.getExternalTamperResponseParam());	
			j = 0;
		}

		TamperTableModel model = new TamperTableModel(data);
		// Indexed add, so this runs in SLR order with buildVoltagesTab's matching add.
		ipiTables.add(slr, model);
		
	}

	private class TamperTableModel extends ObjectTableModel {

		public static final int ROW_SECURITY = 0;
		public static final int ROW_ZEROIZE = 1;
		public static final int ROW_RESPONSE = 2;

		public TamperTableModel(Object[][] data) {
			super(data);
		}

		@Override
		protected void initColumns() {

			boolean isNew = BuildInfo.getSettings().getBoolean("cips.enableNewTamperConfig");

			columnModel.addColumn(new ColumnDescriptor(0, String.class, "Security Related Tamper Event"));
			columnModel.addColumn(new ColumnDescriptor(1, String.class, "Zeroize BBRAM"));
			// Only the response column's header changes with the new tamper config setting.
			columnModel.addColumn(new ColumnDescriptor(2, String.class, isNew ? "Systematic Tamper Response" : "Tamper Response"));
		}

		@Override
		public boolean isCellEditable(int row, int col) {

			// Only ComplexValue cells can be edited, and only while enabled; plain objects and
			// null cells stay read-only.
			Object cv = getRawValue(row, col);
			
			
			if (cv instanceof ComplexValue) {
				return ((ComplexValue) cv).isEnabled();
			}

			return false;
		}
	}

	/**
	 * Sets the AVG_ENABLE tooltip for supplies 0 to 31 on every built SLR: a hint while averaging
	 * samples is None (in any case), empty otherwise. With prefix P, supply 5 is
	 * P_TAMPER_SUP5_AVG_ENABLE on SLR 0 and P_TAMPER_SUP5_1_AVG_ENABLE on SLR 1. Each name must
	 * resolve in its table.
	 */
	private void updateTooltips() {
		// With a single SLR, maxSlrs is 1 and the inner loops never run, so only the unsuffixed
		// names are touched.
		int maxSlrs = voltageTables.size();
		String prefix = ipConfig.getPrefix("PMC");
		
		if(getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {

			for(int i=0; i<32; i++) {
				voltageTables.get(0).getParam(prefix + "_TAMPER_SUP"+i+"_AVG_ENABLE").setTooltip("To enable Voltage Averaging, first configure the number of samples to use for Voltage Averaging in the Sysmon Tab");
				for(int j=1; j<maxSlrs; j++) {
					voltageTables.get(j).getParam(prefix + "_TAMPER_SUP"+i+"_"+j+"_AVG_ENABLE").setTooltip("To enable Voltage Averaging, first configure the number of samples to use for Voltage Averaging in the Sysmon Tab");				
				}
			}
			
		} 
		else {
			
			for(int i=0; i<32; i++) {
				voltageTables.get(0).getParam(prefix + "_TAMPER_SUP"+i+"_AVG_ENABLE").setTooltip("");
				for(int j=1; j<maxSlrs; j++) {
                	voltageTables.get(j).getParam(prefix + "_TAMPER_SUP"+i+"_"+j+"_AVG_ENABLE").setTooltip("");				
				}
			}
		}		
	}
	
	
	@Override
	public void onParamsChanged(ArrayList<String> names) {
		super.onParamsChanged(names);

		// The enable editor is queried again on each change, so the pin panel follows the checkbox
		// after any parameter update.
		JComponent box = createEditor(paramNames.getExternalTamperEnableParam(), (HResource) null);
		if (box instanceof JCheckBox)
			externalPinPanel.setVisible(((JCheckBox) box).isSelected());

		// Tooltips are recomputed only when the averaging-samples parameter is among the changed
		// names.
		if(names.contains("SMON_VOLTAGE_AVERAGING_SAMPLES")) {
			updateTooltips();
		}
		// Every voltage table refreshes, on every SLR, with the same changed names.
		for (ParamTablePanel panel : voltageTables)
			panel.refresh(names);

	}
}
