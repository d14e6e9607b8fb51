/*
 * Shows a tree table of memory error values for the cells and memory tiles selected in the tile
 * configuration held by the ErrorEventsTable context's data. The constructor sets the table model
 * and then fills rows once: a ChannelRow for each selected cell, in the data's cell order,
 * followed by a UnitRow for each selected memory tile. Column 0 holds the row itself, and column n
 * shows the value for the error type at index n-1 of getErrorTypes. Four error kinds are drawn in
 * blue and use MemoryLinkEditor, which fills the shared pendingItems list with a cell's error
 * events when it prepares a link. A click opens those events through the selection service and
 * then empties the list.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.aie.graph.CellItem;
import ui.aie.graph.MemTileLocation;
import ui.aie.graph.StatusSummary;
import ui.aie.graph.StatusSummary.ErrorKind;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.display.LabelLikeHyperlink;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

// Table of memory error events: one row per selected cell or memory tile,
// one column per error type after the name column.
public class MemoryEventsDialog extends BaseTreePanel {
	private ToolBar eventsTable;
	private ErrorEventsTable context;
	private TileTableModel tableModel;
	private ComboBox filterWidget;
	/**
	 * Cached once in the constructor; getErrorType, the row values, the column names and the
	 * linked events all read this object.
	 */
	private StatusSummary tileConfig;
	/**
	 * Shared by every MemoryLinkEditor: updateLinkedItems refills it, and the link's action
	 * listener consumes it and clears it.
	 */
	private ArrayList<SelectableObject> pendingItems = new ArrayList<SelectableObject>();
	
	/**
	 * setTableModel must run before populateRows, because addRow inserts rows into that model.
	 */
	public MemoryEventsDialog(ErrorEventsTable context, HResource res) {
		super(AppContext.getFrame(), true, res);
		
		this.context = context;
		tableModel = new TileTableModel();
		tileConfig = this.context.getData().getTileConfig();
		setTableModel(tableModel);
		AppContext.getFrame().getSelectionService().register(this);
		populateRows();
		buildTable();
		resizeColumns();
	}

	private void buildTable() {
		eventsTable = new ToolBar("aie_runtime_memory_events_table", null, emptyMessage);
		SearchablePanel.createSearchAction(eventsTable, this, "aie_runtime_memory_events_table", false);
		SearchablePanel.bindSearchButton(eventsTable.getButton("search"), this);
		
		eventsTable.addSeparator();
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		filterWidget = context.createFilter();
		buttonPanel.add(filterWidget);
		eventsTable.getButtonPanel().add(buttonPanel);
		eventsTable.finish();
	}

	public ToolBar getEventsTable() {
		return eventsTable;
	}
	
	// Column 0 is the name column; the following columns map to the error types
	private ErrorKind getErrorType (int columnIndex) {
		// For example, with error types [A, B], column 2 gives B and column 0 gives null; a column
		// past the list's end throws from List.get.
		List<ErrorKind> errorList = tileConfig.getErrorTypes();

		if(columnIndex > 0) {
			return errorList.get(columnIndex - 1);
		}
		return null;
	}
	
	/**
	 * Returns false for column 0 and for any error type other than the four listed kinds.
	 */
	final boolean isErrorColumn (int columnIndex) {
		ErrorKind type = getErrorType(columnIndex);
		
		if(type != null) {
			return type == ErrorKind.STREAM_TO_MEMORY_ERROR ||
				   type == ErrorKind.MEMORY_STREAM_ERROR ||
			       type == ErrorKind.PARITY_ERROR  ||
			       type == ErrorKind.ECC_ERROR;
		}
		return false;
	}
	
	@Override
	protected SortableTable createTable() {
		table = new TreeTable2(getResource()) {
			@Override
			public String getSettingsKey() {
				return null;
			}
			
			@Override
			public TableCellRenderer getColumnRenderer (final int columnIndex) {
				
				return new ActivatableRenderer(MemoryEventsDialog.this)
				{
					@Override
					protected void customizeStyledLabel (final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
					{
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						// Converts the view column to a model column so the blue styling stays on
						// the error columns after columns are reordered.
						int c = MemoryEventsDialog.this.table.convertColumnIndexToModel(column);
						
						// Only non-empty values are styled, so an error cell with no recorded
						// value (an empty string) keeps the plain look.
						if (isErrorColumn(c) && !value.toString().isEmpty()) {
							addStyleRange(new StyleRange(0 , value.toString().length(), 0, Color.blue, null, 0, null, null, 0f));
						}
					}
				};
			}
			
			@Override
			public TableCellEditor getColumnEditor(int columnIndex) {
				// The editor is chosen by column alone; the row's isCellEditable still decides
				// whether editing can start.
				if (isErrorColumn(columnIndex)) {
					return new MemoryLinkEditor(columnIndex);
				} else {
					return new StringCellEditor();
				}
			}
		};
		return table;
	}

	
	private void populateRows() {
		// Adjusting and batch mode wrap all insertions and are switched off in the reverse order,
		// before expandAll.
		rowModel.setAdjusting(true);
		setBatchMode(true);
		Collection<CellItem> sacs = tileConfig.getSelectedCells();
		
		if (sacs.size() > 0) {
			List<CellItem> cells = context.getData().getCells();
			
			// Looping over the full cell list rather than the selection keeps rows in data order;
			// a selected cell missing from getCells gets no row.
			for (CellItem cell : cells) {
				if (sacs.contains(cell)) {
					addRow(null, new ChannelRow(cell), true);
				}
			}
		}
		
		Collection<MemTileLocation> smts = tileConfig.getSelectedUnits();
		if (smts.size() > 0) {
			// Tile rows are appended after all channel rows, in the selection's iteration order.
			for (MemTileLocation mt : smts) {
				addRow (null, new UnitRow(mt), true);
			}
		}
		
		setBatchMode(false);
		rowModel.setAdjusting(false);
		expandAll();
	}
	
	// No context menu entries
	@Override
	protected void customizePopupMenu(JPopupMenu menu) {
	}
	
	// Base row: only error columns are editable (hyperlinks)
	private abstract class AbstractTileRow extends ExpandableDataRow 
	{
		@Override
		public boolean isCellEditable (int columnIndex)
		{
			// Applies to both row kinds, so column 0 (the name) is never editable.
			return isErrorColumn(columnIndex);
		}
	}

	// Channel row
	private class ChannelRow extends AbstractTileRow {
		private CellItem channel;

		ChannelRow (final CellItem sac) {
			super();
			this.channel = sac;
		}

		@Override
		public String getDisplayText (boolean expanded) {
			return channel.getName();
		}

		@Override
		public SelectableObject getData()
		{
			return channel;
		}

		@Override
		public Object getCellValue (final int column) {
			if (column == 0) {
				// Column 0 returns the row object itself rather than a string.
				return this;
			} else if (column > 0) {
				// Looks for the map key whose position in the error-type list equals column-1; for
				// example, column 3 matches the key at index 2. Keys not in the list have index -1
				// and never match, and if nothing matches the cell shows "".
				HashMap<?, ?> errors = tileConfig.getErrorMap(channel);
				List<?> ekList = tileConfig.getErrorTypes();
				
				for (Map.Entry<?, ?> error : errors.entrySet()) {
					if (ekList.indexOf(error.getKey()) == column - 1) {
						return tileConfig.getErrorValue(channel, (ErrorKind) error.getKey());
					}
				}
			}
			return "";
		}
	}
	
	// Memory tile row
	private class UnitRow extends AbstractTileRow {
		private MemTileLocation unit;

		UnitRow (final MemTileLocation unit) {
			super();
			this.unit = unit;
		}

		@Override
		public String getDisplayText (boolean expanded) {
			return unit.getName();
		}

		@Override
		public SelectableObject getData()
		{
			return unit;
		}

		@Override
		public Object getCellValue (final int column) {
			if (column == 0) {
				return this;
			} else if (column > 0) {
				// Same lookup as ChannelRow, but against the tile's error map and value accessor.
				HashMap<?, ?> errors = tileConfig.getUnitErrorMap(unit);
				List<?> ekList = tileConfig.getErrorTypes();
				
				for (Map.Entry<?, ?> error : errors.entrySet()) {
					if (ekList.indexOf(error.getKey()) == column - 1) {
						return tileConfig.getUnitErrorValue(unit, (ErrorKind) error.getKey());
					}
				}
			}
			return "";
		}
	}
	
	private class TileTableModel extends ExpandableTreeModel<AbstractTileRow> {
		@Override
		public int getColumnCount(){
			// Adds one for the name column. This reads the tile configuration again from the
			// context rather than using the cached field.
			return context.getData().getTileConfig().getErrorTypes().size() + 1;
		}
		
		@Override
		public String getColumnName (final int columnIndex) {
			if(columnIndex > 0) {
				return tileConfig.getErrorTypes().get(columnIndex - 1).getDisplayName();
			}

			// Header for column 0, the name column.
			return "Tile";
		}

		@Override
		public Class<?> getColumnClass(final int columnIndex) {
			return String.class;
		}
	}
	
	/**
	 * Serves as both renderer and editor for a link cell. Because it refreshes pendingItems in
	 * both create and configure, the list matches the cell most recently prepared when the link
	 * fires.
	 */
	public class MemoryLinkEditor extends HyperlinkTableCellEditorRenderer {
		private int columnIndex; // Column index in model
		
		public MemoryLinkEditor (final int columnValue) {
			columnIndex = columnValue;
			
			setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					if(pendingItems.size() > 0) {
						// Opens items only when there are some, and clears the list in every case,
						// so a second click without re-preparing opens nothing.
						AppContext.getFrame().getSelectionService().openItems(pendingItems.iterator(), this);
					}
					pendingItems.clear();
				}
			});
		}
		
		private void updateLinkedItems (final int rowIndex, final int colIndex) {
			pendingItems.clear();

			// Only rows whose data is a CellItem get events, so links on memory tile rows leave
			// the list empty.
			if (table.getRowAt(rowIndex) instanceof AbstractTileRow
					&& ((AbstractTileRow) table.getRowAt(rowIndex)).getData() instanceof CellItem) {
				CellItem cell = (CellItem) ((AbstractTileRow) table.getRowAt(rowIndex)).getData();
				// getErrorType expects a model index, so the view column is converted first.
				int col = table.convertColumnIndexToModel(colIndex);
				ErrorKind errorKind = getErrorType(col);
				pendingItems.addAll(tileConfig.getErrorEvents(cell, errorKind));
			}
		}

		@Override
		public Component createTableCellEditorRendererComponent (final JTable table, final int rowIndex, final int colIndex) {
			updateLinkedItems(rowIndex, colIndex);
			
			LabelLikeHyperlink labelItem = new LabelLikeHyperlink(2);
			return labelItem;
		}

		@Override
		public void configureTableCellEditorRendererComponent (final JTable table, final Component component,
															   final boolean selected, final Object value,
															   final boolean isActivated, final boolean hasFocus,
															   final int rowIndex, final int colIndex) {
			updateLinkedItems(rowIndex, colIndex);
			super.configureTableCellEditorRendererComponent(table, component, selected, value, isActivated, hasFocus, rowIndex, colIndex);
		}
	}
}
