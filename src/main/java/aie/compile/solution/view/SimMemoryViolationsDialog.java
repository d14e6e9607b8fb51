/*
 * Lists memory violations from the solution graph's guidance object in an eight-column tree table,
 * one row per error line, numbered from 1. The Tile, PC and Kernel columns are hyperlinks; Kernel
 * is a link only when the violation resolves to a channel in the solution graph, and Address is
 * drawn in a monospace font. A click on the PC column opens an AieContextMenu for the first
 * selected violation at its tile's column and row. Clicks on Tile or Kernel open the tile or
 * channel that the link editor placed in the shared pendingItems list. populateRows is public and
 * clears existing rows first, so it can be run again; it expands the rows and sizes the columns
 * only while the simulation is not running.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.aie.graph.Channel;
import ui.aie.graph.MemoryViolationGuidance;
import ui.aie.graph.model.ReconfigWizardPages;
import ui.aie.graph.SolutionGraph;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.display.LabelLikeHyperlink;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

public class SimMemoryViolationsDialog extends BaseTreePanel
{

	/**
	 * Model column indices used by row values, headers, column classes and editability;
	 * COLUMN_COUNT is one past the last index.
	 */
	private static final int ID_COLUMN = 0;
	private static final int TILE_COLUMN = 1;
	private static final int TIME_COLUMN = 2;
	private static final int PC_COLUMN = 3;
	private static final int KERNEL_COLUMN = 4;
	private static final int ADDRESS_COLUMN = 5;
	private static final int MODULE_COLUMN = 6;
	private static final int MESSAGE_COLUMN = 7;
	private static final int COLUMN_COUNT = 8;
	private static final String VIOLATIONS_TABLE_KEY = "_aie_sim_memory_violations_table";

	private final SolutionGraph simContext;
	private CompileSolutionView simulation;
	/**
	 * Shared by every ViolationLinkEditor: updateLinkedItems refills it, and the link's action
	 * listener consumes it and clears it.
	 */
	private ArrayList<SelectableObject> pendingItems = new ArrayList<SelectableObject>();
	/**
	 * Taken once from getGuidance().get() in the constructor; populateRows and the time header
	 * both read this same object.
	 */
	private MemoryViolationGuidance runState;
	private ToolBar violationsTable;

	/**
	 * The table model is set before populateRows because addRow inserts into it.
	 */
	public SimMemoryViolationsDialog(final CompileSolutionView sim, final HResource res) {
		super(AppContext.getFrame(), true, res);

		simContext = sim.getSolution();
		runState = simContext.getGuidance().get();
		simulation = sim;
		setTableModel(new ViolationTableModel());
		AppContext.getFrame().getSelectionService().register(this);
		populateRows();
		buildTable();
	}

	/**
	 * Editability at the column level; for Kernel, ViolationRow.isCellEditable also requires a
	 * resolvable channel.
	 */
	final boolean isEditableColumn(final int columnIndex) {
		return columnIndex == TILE_COLUMN ||
			   columnIndex == PC_COLUMN ||
			   columnIndex == KERNEL_COLUMN;
	}

	final boolean isFontColumn(final int columnIndex) {
		return columnIndex == ADDRESS_COLUMN;
	}
	
	@Override
	protected SortableTable createTable() {
		table = new TreeTable2(getResource()) {
			@Override
			public String getSettingsKey() {
				return null;
			}
			
			// Column renderer
			@Override
			public TableCellRenderer getColumnRenderer (final int columnIndex) {
				return new ActivatableRenderer(SimMemoryViolationsDialog.this) {
					@Override
					protected void customizeStyledLabel (final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						// Styling is decided by the model column, so the monospace font and blue
						// links stay with their columns after reordering.
						int c = SimMemoryViolationsDialog.this.table.convertColumnIndexToModel(column);
						SimMemoryViolationsDialog.this.table.convertRowIndexToModel(row);
						
						if (isFontColumn(c)) {
							setFont(SwingUtils.getMonospaceFont());
						}
						
						// Blue is applied only to non-empty values in cells the row itself reports
						// as editable, so a Kernel cell with no channel stays plain.
						if (!value.toString().isEmpty() && SimMemoryViolationsDialog.this.table.getRowAt(row) instanceof ViolationRow) {
							ViolationRow vr = (ViolationRow) SimMemoryViolationsDialog.this.table.getRowAt(row);
							
							if (vr.isCellEditable(c)) {
								addStyleRange(new StyleRange(0 , value.toString().length(), 0, Color.blue, null, 0, null, null, 0f));
							}
						}
					}
				};
			}
			// Column editor
			@Override
			public TableCellEditor getColumnEditor(final int columnIndex) {
				// A new link editor is created per call for the three link columns; the row still
				// gates editing through isCellEditable.
				if (isEditableColumn(columnIndex)) {
					return new ViolationLinkEditor(columnIndex);
				} else {
					return new StringCellEditor();
				}
			}
		};
		return table;
	}

	public ToolBar getViolationsTable () {
		return violationsTable;
	}

	private ToolBar buildTable()
	{
		violationsTable = new ToolBar("aie_sim_memory_violations_table", null, emptyMessage);
		SearchablePanel.createSearchAction(violationsTable, this, VIOLATIONS_TABLE_KEY, false);
		SearchablePanel.bindSearchButton(violationsTable.getButton("search"), this);
		violationsTable.addSeparator();

		violationsTable.finish();
		return violationsTable;
	}
	
	// No context menu entries
	@Override
	protected void customizePopupMenu (JPopupMenu popup)
	{
	}

	public void populateRows () {
		// Clearing first lets repeated calls replace the rows; ids restart each call, so three
		// error lines are numbered 1, 2, 3 in getErrorLines order.
		rowModel.clear();
		rowModel.setAdjusting(true);
		int id = 1;

		for (ReconfigWizardPages violation: runState.getErrorLines()) {
			addRow(null, new ViolationRow(violation, id++), true);
		}
		rowModel.setAdjusting(false);

		// While the simulation runs, rows stay collapsed and column widths are left alone.
		if (!simulation.getRuntimeData().isRunning()) {
			expandAll();
			resizeColumns();
		}
	}

	// Violation row
	class ViolationRow extends ExpandableDataRow {
		private ReconfigWizardPages violation;
		private int index;
		
		public ViolationRow (final ReconfigWizardPages violation, final int index) {
			this.violation = violation;
			this.index = index;
		}

		public ReconfigWizardPages getViolation () {
			return violation;
		}

		@Override
		public String getDisplayText (boolean isExpanded) {
			// The tree column shows the sequence number assigned in populateRows, not a field of
			// the violation.
			return String.valueOf(index);
		}

		@Override
		public Object getCellValue(final int column) {
			switch (column) {
				case ID_COLUMN: return this;
				case TILE_COLUMN: return violation.getTile();
				case TIME_COLUMN: return violation.getTime();
				case PC_COLUMN: return violation.getPc();
				case KERNEL_COLUMN: return violation.getKernel();
				case ADDRESS_COLUMN: return violation.getAddress();
				case MODULE_COLUMN: return violation.getModule();
				case MESSAGE_COLUMN: return violation.getMessage();
			}

			// Reached for any index outside the eight columns.
			return "";
		}
		
		@Override
		public SelectableObject getData () {
			return violation;
		}

		// Overridden to allow editing only for certain columns:
		// Tile, program counter (PC), and kernel
		@Override
		public boolean isCellEditable (final int columnIndex) {
			if (columnIndex == KERNEL_COLUMN) { // kernel column?
				// The Kernel column is editable only when the violation maps to a channel in
				// simContext; a null channel leaves it plain text.
				return violation.getChannel(simContext) != null;
			} else {
				return isEditableColumn(columnIndex);
			}
		}
	}

	private class ViolationTableModel extends ExpandableTreeModel<ViolationRow> implements ToolTipSupport {
		@Override
		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		@Override
		public String getColumnName(final int columnIndex) {
			switch (columnIndex) {
				case ID_COLUMN: return "ID";
				case TILE_COLUMN: return "Tile";
				// The unit in the header follows runState.isTimeInPs at the moment the header is
				// asked for.
				case TIME_COLUMN: return runState.isTimeInPs() ? "Time (ps)" : "Time (ns)";
				case PC_COLUMN: return "PC";
				case KERNEL_COLUMN: return "Kernel";
				case ADDRESS_COLUMN: return "Bad Address";
				case MODULE_COLUMN: return "Module";
				case MESSAGE_COLUMN: return "Error Message";
				default: return "unknown";
			}
		}
		
		public String getToolTipText (final int columnIndex) {
			switch (columnIndex) {
				case ID_COLUMN:
				case TILE_COLUMN:
				case TIME_COLUMN:
				case PC_COLUMN:
				case KERNEL_COLUMN:
				case ADDRESS_COLUMN:
				case MODULE_COLUMN:
				case MESSAGE_COLUMN:
				// Every case falls through to default, so every column gets an empty tooltip.
				default: return "";
			}
		}
		
		@Override
		public Class<?> getColumnClass (int columnIndex) {
			switch (columnIndex) {
				// Time is reported as Long and PC as Integer; Address and all other columns are
				// String.
				case TIME_COLUMN: return Long.class;
				case PC_COLUMN: return Integer.class;
				case ADDRESS_COLUMN:
				default: return String.class;
			}
		}
	}
	
	public class ViolationLinkEditor extends HyperlinkTableCellEditorRenderer {
		private int columnIndex; // Column index in model
		
		public ViolationLinkEditor(final int columnValue) {
			columnIndex = columnValue;

			setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					List<SelectableObject> selection = getSelectedNodes();
					
					// The PC branch uses the current tree selection rather than pendingItems,
					// because updateLinkedItems adds nothing for that column. The menu gets the PC
					// as a decimal string plus the tile's column and row; the list is cleared in
					// both branches.
					if (columnIndex == PC_COLUMN && selection.size() > 0 && (selection.get(0) instanceof ReconfigWizardPages)) {
						ReconfigWizardPages violation = (ReconfigWizardPages) selection.get(0);
						AieContextMenu menu = new AieContextMenu(simContext);
						menu.show(SimMemoryViolationsDialog.this, Integer.toString(violation.getPc()), 
								violation.getTile().getColumn(), violation.getTile().getRow() );
					} else if(pendingItems.size() > 0) {
						AppContext.getFrame().getSelectionService().openItems(pendingItems.iterator(), this);
					}
					pendingItems.clear();
				}
			});
		}
		
		private void updateLinkedItems (final int rowIndex, final int colIndex) {
			pendingItems.clear();
			
			// Tile adds the violation's tile, and Kernel adds its channel only when it is
			// non-null; PC and other columns leave the list empty.
			if (table.getRowAt(rowIndex) instanceof ViolationRow) {
				ViolationRow row = (ViolationRow) table.getRowAt(rowIndex);
				// The cast holds because ViolationRow.getData always returns its
				// ReconfigWizardPages.
				ReconfigWizardPages violation = (ReconfigWizardPages) row.getData();
				int col = table.convertColumnIndexToModel(colIndex);
				
				if (col == KERNEL_COLUMN) {
					Channel channel = violation.getChannel(simContext);
					
					if (channel != null) {
						pendingItems.add(channel);
					}
				} else if (col == TILE_COLUMN) {
					pendingItems.add(violation.getTile());
				}
			}
		}

		@Override
		public Component createTableCellEditorRendererComponent (JTable table, int rowIndex, int colIndex) {
			updateLinkedItems(rowIndex, colIndex);

			LabelLikeHyperlink labelItem = new LabelLikeHyperlink(2);
			return labelItem;
		}

		@Override
		public void configureTableCellEditorRendererComponent (JTable table, Component component, boolean selected, Object value, boolean isActivated, boolean hasFocus, int rowIndex, int colIndex) {
			// Refreshing here as well as in create keeps pendingItems tied to the cell most
			// recently configured before a click.
			updateLinkedItems(rowIndex, colIndex);
			super.configureTableCellEditorRendererComponent(table, component, selected, value, isActivated, hasFocus, rowIndex, colIndex);
		}
	}
}
