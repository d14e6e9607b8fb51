/*
 * Shows DPU summary entries as a sortable table. The constructor stores the DPU data, then builds
 * an inner model whose cells come from a SummaryTable made by SummaryTables.createTable, installs
 * that model and calls initTable. createResourceTable picks a renderer for each column and makes
 * compute unit cells into links. getRowItem maps a row back to a ComputeUnitItem taken from the
 * same entry list. refresh only tells listeners that the data changed.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.DpuSummary;
import ui.data.vitis.protobuf.Profile.DpuSummaryData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.views.vitis.profile.tables.ProfileTypes.DpuColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class DpuSummaryTable extends ProfileTableView {

  private DpuSummaryData dpuSummaryData;
  private DpuSummaryTableModel tableModel;
  
  DpuSummaryTable(ProfileSummary profileSummary, DpuSummaryData dpuSummaryData) {
    super(profileSummary, ((LogReportStrings)null).ProfileDpuTablePanel_DPU_TABLE);
    final String tableName = "DPU Table";
    // dpuSummaryData must be set before the model is built, because the DpuSummaryTableModel
    // constructor passes it to SummaryTables.createTable.
    this.dpuSummaryData = dpuSummaryData;
    tableModel = new DpuSummaryTableModel();
    setModel(tableModel);
    initTable();
  }


	@Override
	public ReportMetric getTableType() {
		return ReportMetric.DPU_SUMMARY;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}
	
	@Override
	protected ResourceTable createResourceTable() {
		// Stores the new table in the inherited sortableTable field as well as returning it;
		// createSortableTable hands back this same result.
		sortableTable = new ProfileSortableTable(getResource()) {
			@Override
			public TableCellRenderer createDefaultRenderer(int modelCol) {
				DpuColumn column = DpuColumn.columnAt(modelCol);
				// The three time columns get a numeric renderer limited to getSignificantDigits().
				// The compute unit column gets a CellRenderer with links on for every row. Any
				// other column uses the parent's default renderer.
				switch (column) {
				case MIN_TIME_COL:
				case AVG_TIME_COL:
				case MAX_TIME_COL:
					return new BaseCellRenderer(false, getSignificantDigits());
				case CU_COL:
					return new CellRenderer(DpuSummaryTable.this) {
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
				return DpuSummaryTable.this.getTableType();
			}
		};
		return sortableTable;
	}

	@Override
	public SelectableObject getRowItem(int row) {
		// The row number is used directly as an index into the entries list, so it must follow the
		// entry order. Entries without a compute unit give null, so no item is selectable for
		// them.
		DpuSummary dpuSummary = dpuSummaryData.getEntries(row);
		if (!dpuSummary.hasComputeUnit())  return null;
		return new ComputeUnitItem(dpuSummary.getComputeUnit());
		}


	@Override
	public void refresh(Iterator ret) {
		tableModel.refresh(ret);
	}

	@Override
	protected void populatePopupMenu(JPopupMenu popup) {
	}

	@Override
	protected SortableTable createSortableTable() {
		return createResourceTable();
	}


	/**
	 * A table model for the DPU summary data
	 */
	private class DpuSummaryTableModel extends AbstractTableModel implements ToolTipSupport {
		
		SummaryTable rowsModel;
		/**
		 * rowsModel is built once, here, from the summary and dpuSummaryData; refresh never
		 * rebuilds it.
		 */
		DpuSummaryTableModel() {
			rowsModel = SummaryTables.createTable(getSummary(), dpuSummaryData, getTableType());
		}
		public void refresh(Iterator ret) {
			// The iterator is ignored; listeners are told to re-read all rows from the existing
			// rowsModel.
			fireTableDataChanged();
		}
		@Override
		public int getRowCount() {
			// Zero rows while rowsModel is null or reports no data; getValueAt returns null in the
			// same cases.
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getRowCount() : 0;
		}

		@Override
		public int getColumnCount() {
			return DpuColumn.values().length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			DpuColumn column = DpuColumn.columnAt(columnIndex);
			// Compute unit and kernel are text and runs are Long; every other column is reported
			// as Float.
			switch (column) {
			case CU_COL:
			case KERNEL_COL:
				return String.class;
			case RUNS_COL:
				return Long.class;
			default:
				return Float.class;
			}
		}

		@Override
		public String getColumnName(int column) {
			return DpuColumn.columnAt(column).getTitle();
		}
		@Override
		public Object getValueAt(int row, int column) {
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getValueAt(row, column) : null;
		}

		@Override
		public String getToolTipText(int column) {
			return DpuColumn.columnAt(column).getTooltip();
		}

	}
}
