/*
 * Shows compute unit pipeline usage as a sortable table. The constructor stores the usage data,
 * then builds a PipelineTableModel that turns the profile summary and that data into a
 * SummaryTable once. The model answers row, value and tooltip queries from that table, and takes
 * column titles and tooltips from CuPipelineColumn. The custom table created here swaps in numeric
 * renderers for the time columns.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.views.vitis.profile.tables.ProfileTypes.CuPipelineColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class ComputeUnitPipelineView extends ProfileTableView {

	private Profile.ComputeUnitPipelineUsageData usageData;
	private PipelineTableModel tableModel;

	ComputeUnitPipelineView(Profile.ProfileSummary summary, Profile.ComputeUnitPipelineUsageData usageData) {
		super(summary, (HResource) null);
		String title = "Host Iterations Table";
		// usageData must be assigned before the model is created, because the model's constructor
		// reads it together with getSummary() and getTableType().
		this.usageData = usageData;

		tableModel = new PipelineTableModel();
		setModel(tableModel);
		updateTable();
	}
	

	@Override
	protected AbstractTableModel getTableModel() {
		return this.tableModel;
	}
	
	@Override
	public ReportMetric getTableType() {
		return ReportMetric.CU_PIPELINE_USAGE;
	}

	@Override
	protected ResourceTable createSortableTable() {
		resourceTable = new ProfileSortableTable(getResource()) {

			@Override
			public TableCellRenderer getColumnRenderer(int colIndex) {
				final CuPipelineColumn col = CuPipelineColumn.columnAt(colIndex);

				// Total time, average time and average latency cells get a renderer built with the
				// table's significant-digit setting; every other column keeps the inherited
				// renderer.
				switch (col) {
				case TOTAL_TIME_COL:
				case AVG_TIME_COL:
				case AVG_LATENCY_COL:
					return new BaseCellRenderer(false, getSignificantDigits());
			
				default:
					return super.getColumnRenderer(colIndex);
				}
			}

			@Override
			protected ReportMetric getTableType() {
				// Forwards to the view so the table reports the same metric, which also decides
				// the table's column settings key.
				return ComputeUnitPipelineView.this.getTableType(); 
			}
		};

		return resourceTable;
	}

	@Override
	public void refreshData(Iterator items) {
	}

	@Override
	public SelectableObject getObjectAt(int rowId) {
		return null;
	}

	@Override
	protected void addPopupMenuItems(JPopupMenu popupMenu) {
	}

	@Override
	protected SortableTable createTableComponent() {
		return createSortableTable();
	}
	

	private class PipelineTableModel extends AbstractTableModel implements ToolTipSupport {

		SummaryTable summaryTable;

		PipelineTableModel() {
			summaryTable = SummaryTables.createTable(getSummary(), usageData, getTableType());
		}

		/**
		 * Only notifies listeners; the SummaryTable built in the constructor is not rebuilt, so
		 * the same data is redrawn.
		 */
		public void refresh(Iterator data) {
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// A missing or empty summary table shows as zero rows, and getValueAt then returns
			// null for every cell.
			if (summaryTable == null || !summaryTable.hasData()) {
				return 0;
			}
			return summaryTable.getRowCount();
		}

		@Override
		public int getColumnCount() {
			return CuPipelineColumn.values().length;
		}
		
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			final CuPipelineColumn col = CuPipelineColumn.columnAt(columnIndex);
			// The name column is text and the call count is Long; every remaining column is
			// treated as Float.
			switch (col) {
			case NAME_COL:
				return String.class;
			case NUM_CALLS:
				return Long.class;
			default:
				return Float.class;
			}
		}

		@Override
		public String getColumnName(int index) {
			final CuPipelineColumn col = CuPipelineColumn.columnAt(index);
			return col.getTitle();
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (summaryTable == null || !summaryTable.hasData()) {
				return null;
			}

			return summaryTable.getValueAt(rowIndex, columnIndex);
		}

		@Override
		public String getToolTipText(int columnIndex) {
			final CuPipelineColumn col = CuPipelineColumn.columnAt(columnIndex);
			return col.getTooltip();
		}
	}

}
