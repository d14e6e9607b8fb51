/*
 * Side panel of the DDRMC view with two tabs: a form showing the device's name, three status
 * fields, message and error, and a tree table of ISR registers. Both tabs read the owner's
 * LabtoolsDevice through content.getTestSetup(). refreshStatus re-reads every field except the
 * name, recolors the status fields through StatusStyles and rebuilds the register tree, so it
 * depends on _init having created those widgets. The tree puts the entries under fixed UB_ISR and
 * DDRMC_ISR parent rows.
 */
package ui.views.ddrmc;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import ui.data.labtools.device.LabtoolsDevice;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.resource.PAResourceAtoD;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.ResourceMultilineLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.text.TextField;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.calibration.ScrollWrapperPanel;
import ui.views.calibration.StatusStyles;

public class DdrMcPropertiesPanel extends ScrollWrapperPanel<DdrMcView> {

	private TabbedPane tabPane;
	private StatusRegisterTree statusRegisterTree;

	/**
	 * These widgets are kept as fields so refreshStatus can update them in place without
	 * rebuilding the form.
	 */
	private TextField calibrationStatusLabel;
	private TextField ddrmcStatusLabel;
	private TextField gateTrackingStatusLabel;
	private ResourceMultilineLabel messageField;
	private ResourceMultilineLabel errorField;

	public DdrMcPropertiesPanel(DdrMcView owner) {
		super(owner);
		_init();
		_installListeners();
	}

	/**
	 * Instanciate/arrange components
	 */
	private void _init() {
		// Create tab panes.
		tabPane = new TabbedPane(JTabbedPane.TOP, PAResourceAtoD.DdrMcPropertiesPanel_TABBED_PANE);
		// Tab order puts Status first and Status Registers second.
		tabPane.addTab("Status", createStatusPanel(), PAResourceAtoD.DdrMcPropertiesPanel_STATUS);
		tabPane.addTab("Status Registers", createStatusRegistersPanel(),
				PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS);

		add(tabPane);

		// Update status.
		refreshStatus();
	}

	private JPanel createStatusPanel() {
		// The test setup is used here without a null check, so the owner must already hold a
		// device when this panel is built; refreshStatus, by contrast, skips a null device.
		LabtoolsDevice testSetup = content.getTestSetup();

		FormPanel2 formPanel2 = new FormPanel2(false);
		FormPanel pane = formPanel2.getFormPanel();
		// The form follows the viewport width and never gets a horizontal scroll bar.
		pane.setTracksViewportWidth(true);
		formPanel2.getScrollPane().setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Each field takes row++, so the rows stack in this order: name, calibration, DDRMC and
		// gate tracking status, message, error.
		int row = 0;
		// The name is read only here; refreshStatus never updates it. Its border is set to zero on
		// every side.
		pane.addBorderedTextField(0, row++, "Name: ", testSetup.getName(), false).setBorder(
				SwingUtils.createEmptyBorder(0, 0, 0, 0));
		// Calibration Status
		String value = testSetup.getCalibrationStatus();
		calibrationStatusLabel = pane.addBorderedTextField(0, row++,
				"Calibration Status: ", value, false);
		// DDRMC Status
		value = testSetup.getDdrmcStatus();
		ddrmcStatusLabel = pane.addBorderedTextField(0, row++, "DDRMC Status: ",
				value, false);
		// Gate Tracking Status
		value = testSetup.getGateTrackingStatus();
		gateTrackingStatusLabel = pane.addBorderedTextField(0, row++,
				"Gate Tracking Status: ", value, false);
		// Message
		messageField = pane.addLabeledNote(0, row++, "Message: ",
				testSetup.getMessage(), true);
		// Error
		boolean hasError = testSetup.hasError();
		// The error note is always created, with empty text when there is no error, so
		// refreshStatus can later fill it in and show it; its visibility follows hasError.
		if (hasError == true) {
			errorField = pane.addLabeledNote(0, row++, "Error: ",
					testSetup.getError(), true);
		} else {
			errorField = pane.addLabeledNote(0, row++, "Error: ", "",
					true);
		}
		errorField.setVisible(hasError);

		return formPanel2;
	}

	private JPanel createStatusRegistersPanel() {
		// The model fills and expands itself in its constructor, so the table starts with both ISR
		// groups open.
		statusRegisterTree = new StatusRegisterTree();

		TreeTable2 treeTable = new TreeTable2(statusRegisterTree,
				PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS_TREE_PANEL);
		TableUtils2.configureTable(treeTable);

		// In this anonymous panel, the initializer puts the tree table inside a bordered
		// MarginPanel, and getTableComponent hands the same table to the search action attached
		// below.
		SearchablePanel treePanel = new SearchablePanel(
				PAResourceAtoD.DdrMcPropertiesPanel_STATUS_REGISTERS_TREE_PANEL) {

			{
				MarginPanel treeSP = new MarginPanel(treeTable);
				treeSP.setBorder(SwingUtils.createScrollPaneBorder());
				add(treeSP);
			}

			@Override
			public CellTypeSource getTableComponent() {
				return treeTable;
			}
		};

		// The toolbar gets the search action first, then Collapse all and Expand all, and
		// finishLayout runs after the last button is added.
		ToolBar toolBar = new ToolBar("DdrcMcPropertiesPanel", null, content.getContext());
		SearchablePanel.attachSearchAction(treePanel, toolBar, this, "_ddrmc_prop_view");

		ToolBar.bindAction((ev) -> treeTable.collapseAll(), toolBar.addButton(
				"collapse_all", ToolBar.getIconResource("collapse_all"), "Collapse all",
				PAResourceAtoD.DdrMcPropertiesPanel_COLLAPSE_ALL));

		ToolBar.bindAction((ev) -> treeTable.expandAll(), toolBar.addButton("expand_all",
				ToolBar.getIconResource("expand_all"), "Expand all", PAResourceAtoD.DdrMcPropertiesPanel_EXPAND_ALL));

		toolBar.finishLayout();

		// The toolbar sits above the searchable tree, in BorderLayout's north and center regions.
		JPanel treePane = new JPanel(new BorderLayout());
		treePane.add(toolBar, BorderLayout.NORTH);
		treePane.add(treePanel, BorderLayout.CENTER);

		return treePane;
	}

	private void _installListeners() {
		AppContext.getInstance();
	}

	// ************************************************************************
	// Overrides & Implementations
	// ************************************************************************
	@Override
	public void handleTclEvent(TclEvent event) {
		switch (event.getType()) {
			default:
				break;
		}
	}

	// ************************************************************************
	// Public methods
	// ************************************************************************
	public void refreshStatus() {
		// With no device, nothing changes and the earlier values stay on screen.
		LabtoolsDevice testSetup = content.getTestSetup();
		if (testSetup != null) {
			// Calibration Status
			String value = testSetup.getCalibrationStatus();
			calibrationStatusLabel.setText(value);
			// The color is applied again after each setText, so it always matches the current
			// status text.
			StatusStyles.colorByStatus(calibrationStatusLabel);
			// DDRMC Status
			value = testSetup.getDdrmcStatus();
			ddrmcStatusLabel.setText(value);
			StatusStyles.colorByStatus(ddrmcStatusLabel);
			// Gate tracking Status
			value = testSetup.getGateTrackingStatus();
			gateTrackingStatusLabel.setText(value);
			StatusStyles.colorByStatus(gateTrackingStatusLabel);
			// Message
			value = testSetup.getMessage();
			messageField.setText(value);
			// Error
			boolean hasError = testSetup.hasError();
			// The error text is set even when hasError is false, so the hidden note always holds
			// the device's current text.
			errorField.setText(testSetup.getError());
			errorField.setVisible(hasError);

			// The tree is rebuilt on every refresh, so register values follow the device.
			statusRegisterTree.rebuild();
		}
	}

	// Status Register Tree
	private class StatusRegisterTree extends ExpandableTreeModel {

		/**
		 * The tree has two columns, Name and Status; getColumnName returns "" for any other index.
		 */
		private int columnCount = 2;

		/**
		 * The first build is followed by expandAll, while later rebuild calls run between
		 * saveExpandedKeys and endExpandBatch instead.
		 */
		public StatusRegisterTree() {
			rebuild();
			expandAll();
		}

		@Override
		public int getColumnCount() {
			return columnCount;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return "Name";
				case 1:
					return "Status";
				default:
					return "";
			}
		}

		public void rebuild() {
			// saveExpandedKeys has to come before clear(), which empties the model; the UB_ISR
			// group is then re-added before DDRMC_ISR, and endExpandBatch closes the sequence.
			saveExpandedKeys();
			clear();

			addUbIsrRow();
			addDdrmcIsrRow();

			endExpandBatch();
		}

		private void addUbIsrRow() {
			// A group row shows its label in column 0 and an empty Status cell.
			ExpandableDataRow ubIsrRow = new ExpandableDataRow() {
				@Override
				public String getDisplayText(boolean forceExpand) {
					return "UB_ISR";
				}

				@Override
				public Object getCellValue(int columnIndex) {
					switch (columnIndex) {
						case 0:
							return "UB_ISR";
						default:
							return "";
					}
				}
			};

			// The children are attached before the parent row is added to the model; a null device
			// here would throw.
			addIsrEntries(ubIsrRow, content.getTestSetup().getUbIsrEntries());

			addRow(ubIsrRow);
		}

		private void addDdrmcIsrRow() {
			ExpandableDataRow ddrmcIsrRow = new ExpandableDataRow() {
				@Override
				public String getDisplayText(boolean forceExpand) {
					return "DDRMC_ISR";
				}

				@Override
				public Object getCellValue(int columnIndex) {
					switch (columnIndex) {
						case 0:
							return "DDRMC_ISR";
						default:
							return "";
					}
				}
			};

			addIsrEntries(ddrmcIsrRow, content.getTestSetup().getDdrmcIsrEntries());

			addRow(ddrmcIsrRow);
		}

		private void addIsrEntries(ExpandableDataRow parent, ArrayList<Pair2<String, String>> isrEntries) {
			// Each pair becomes one child row, with its first value as Name and its second as
			// Status; an empty list leaves the group with no children, and a null second value
			// shows as a null Status cell.
			for (Pair2<String, String> pair : isrEntries) {
				parent.addChild(new ExpandableDataRow() {
					@Override
					public String getDisplayText(boolean forceExpand) {
						return pair.getFirst();
					}

					@Override
					public Object getCellValue(int columnIndex) {
						switch (columnIndex) {
							case 0:
								return pair.getFirst();
							case 1:
								return pair.getSecond();
							default:
								return "";
						}
					}
				});
			}
		}
	}
}
