/*
 * Shows function stall data from emulation as a sortable table. The constructor first indexes one
 * ComputeUnitItem per compute unit name found in the entries. It then installs an inner model
 * whose cells come from a SummaryTable and calls initTable. getRowItem uses that index, so each
 * row resolves to the shared item of its compute unit, and the compute unit column is rendered as
 * links. The model's refresh does nothing.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.views.vitis.profile.tables.ProfileTypes.FunctionStallColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class FunctionStallsTable extends ProfileTableView {

	// API members
	Profile.FunctionStallEmulationData functionStallData;
	// Local members
	private Map<String, ComputeUnitItem> computeUnits;  // indexed by compute unit name
	private FunctionStallsTableModel tableModel;

	public FunctionStallsTable(ProfileSummary profileSummary,
			Profile.FunctionStallEmulationData functionStallEmulationData) {
		super(profileSummary, ((LogReportStrings)null).ProfileFunctionStallsTablePanel_FUNCTION_STALL_TABLE);
		final String tableName = "Function Stall Table";
		this.functionStallData = functionStallEmulationData;
		computeUnits = new HashMap<>();
		// A null data object leaves the map empty. When a name occurs on several entries, only the
		// first entry's compute unit is wrapped, and later rows with that name reuse that item.
		if (this.functionStallData != null) {
			for (Profile.FunctionStallEmulation e : functionStallData.getEntriesList()) {
				VitisObject.ComputeUnit cu = e.getComputeUnit();
				if (!computeUnits.containsKey(cu.getName())) {
					computeUnits.put(cu.getName(), new ComputeUnitItem(cu));
				}
			}
		}
		// The model is created after functionStallData is set, because its constructor reads that
		// field.
		tableModel = new FunctionStallsTableModel();
		setModel(tableModel);
		initTable();
	}

	@Override
	public ReportMetric getTableType() {
		return ReportMetric.FUNCTION_STALLS;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}

	@Override
	public void refresh(Iterator ret) {
		tableModel.refresh(ret);
	}

	@Override
	public SelectableObject getRowItem(int row) {
		// row is an index into functionStallData's entries. The item is looked up by compute unit
		// name, so two rows with the same name return the same object, and a name missing from the
		// map gives null.
		VitisObject.ComputeUnit cu = functionStallData.getEntries(row).getComputeUnit();
		return computeUnits.get(cu.getName());
	}

	@Override
	protected ResourceTable createResourceTable() {
		sortableTable = new ProfileSortableTable(getResource()) {
			@Override
			public TableCellRenderer createDefaultRenderer(int modelCol) {
				FunctionStallColumn column = FunctionStallColumn.columnAt(modelCol);
				// The three stall columns and run time use the numeric renderer with
				// getSignificantDigits(). Compute unit cells are links for every row. All other
				// columns use the parent default.
				switch (column) {
				case KERNEL_DATAFLOW_STALLS_COL:
				case EXTERNAL_MEM_STALLS_COL:
				case KERNEL_PIPE_STALLS_COL:
				case RUN_TIME_COL:
					return new BaseCellRenderer(false, getSignificantDigits());
				case COMPUTE_UNIT_COL:
					return new CellRenderer(FunctionStallsTable.this) {
						@Override
						protected boolean isLinkEnabled(int i) {
							return true;
						}
					};
				default:
					break;
				}
				return super.createDefaultRenderer(modelCol);
			}
			@Override
			protected ReportMetric getTableType() {
				return FunctionStallsTable.this.getTableType();
			}
		};
		return sortableTable;
	}

	@Override
	public CellTypeSource getTableView() {
		// Returns the table that createResourceTable stored in sortableTable.
		return sortableTable;
	}

	@Override
	protected SortableTable createSortableTable() {
		return createResourceTable();
	}
	
	private class FunctionStallsTableModel extends AbstractTableModel implements ToolTipSupport {
		SummaryTable rowsModel;

		FunctionStallsTableModel() {
			rowsModel = SummaryTables.createTable(getSummary(), functionStallData, getTableType());
		}
		
		/**
		 * Ignores the iterator and fires no change event, so views are not asked to re-read rows.
		 */
		public void refresh(Iterator ret) { }

		@Override
		public int getColumnCount() {
			return FunctionStallColumn.values().length;
		}

		@Override
		public int getRowCount() {
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getRowCount() : 0;
		}

		/**
		 * True when getRowCount is zero, which includes the case where rowsModel is null or has no
		 * data.
		 */
		public boolean isEmpty() {
			return getRowCount() <= 0;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			FunctionStallColumn column = FunctionStallColumn.columnAt(columnIndex);
			// Compute unit and function are text; every other column, such as the stall and time
			// values, is reported as Float.
			switch (column) {
			case COMPUTE_UNIT_COL:
			case FUNCTION_COL:
				return String.class;
			default:
				break;
			}
			return Float.class;
		}
		@Override
		public String getColumnName(int column) {
			return FunctionStallColumn.columnAt(column).getTitle();
		}
		@Override
		public Object getValueAt(int row, int column) {
			// Null for any cell while rowsModel is null or has no data; otherwise the SummaryTable
			// supplies the value at the same row and column.
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getValueAt(row, column) : null;
		}

		@Override
		public String getToolTipText(int column) {
			return FunctionStallColumn.columnAt(column).getTooltip();
		}
	}
}
