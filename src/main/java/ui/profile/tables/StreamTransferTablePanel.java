/*
 * Shows stream transfers as a table with a fixed set of columns taken from StreamColumn. The cell
 * values come from a SummaryTable built once from the summary and streamData when the model is
 * created. The constructor first maps each master port name of the form "cu/port" to a
 * ComputeUnitPort. getObjectAt looks up the row's master port name in that map, which makes a
 * master-port cell selectable only when a mapping exists. refresh changes no data.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.profile.model.items.ComputeUnitPort;
import ui.profile.resources.strings.LogReportStrings;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.views.vitis.profile.tables.ProfileTypes.StreamColumn;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.StreamData;
import ui.data.vitis.protobuf.Profile.StreamDataTransfer;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.CellRenderer;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class StreamTransferTablePanel extends ProfileTableView {

	Profile.StreamData streamData;
	private StreamTransferTableModel tableModel;
	private Map<String, ComputeUnitPort> transferCharts;

	public StreamTransferTablePanel(ProfileSummary summary, StreamData streamData) {
		super(summary, LogReportStrings.ProfileStreamTransferTablePanel_STREAM_TRANSFER_TABLE);
		this.streamData = streamData;

		// Map each master port name to its compute unit port
		transferCharts = new HashMap<>();
		// Without stream data the map stays empty and no row maps to a port.
		if (this.streamData != null) {
			for (StreamDataTransfer transfer : this.streamData.getEntriesList()) {
				String originalText = transfer.getMasterPort().getName();
				// Only names with a '/' are mapped, and only their first occurrence. The split is
				// at the first slash, so "cu_1/out" gives compute unit "cu_1" and port "out", and
				// "a/b/c" gives "a" and "b/c".
				if (!transferCharts.containsKey(originalText) && originalText.contains("/")) {
					String cuName = originalText.substring(0, originalText.indexOf('/'));
					String portNameText = originalText.substring(originalText.indexOf('/') + 1);
					ComputeUnit cu = ComputeUnit.newBuilder().setName(cuName).build();
					ComputeUnitPort port = new ComputeUnitPort(cu, portNameText);
					transferCharts.put(originalText, port);
				}
			}
		}

		// The model's constructor reads getSummary() and streamData, so streamData must already be
		// assigned here.
		tableModel = new StreamTransferTableModel();
		setModel(tableModel);
		initTable();
	}

	private class StreamTransferTableModel extends AbstractTableModel implements ToolTipSupport {

		SummaryTable rowData;

		StreamTransferTableModel() {
			// Row data is built only once; reload does not rebuild it.
			rowData = SummaryTables.createTable(getSummary(), streamData, getTableType());
		}

		public void reload(Iterator i) {
		}

		@Override
		public int getColumnCount() {
			return StreamColumn.values().length;
		}

		@Override
		public int getRowCount() {
			// With no summary table, or one without data, the table shows zero rows.
			return rowData != null && rowData.hasData() ? rowData.getRowCount() : 0;
		}

		public boolean isEmpty() {
			return getRowCount() <= 0;
		}

		@Override
		public Class<?> getColumnClass(int col) {
			StreamColumn column = StreamColumn.columnAt(col);
			Class<?> c = null;
			// Default is grouped with the float cases, so any column not listed is typed Float.
			switch (column) {
				case NUM_TRANSFERS_COL:
					c = Long.class;
					break;
				case AVG_SIZE_COL:
				case STALL_COL:
				case STARVE_COL:
				case UTILIZATION_COL:
				default:
					c = Float.class;
					break;
				case DEVICE_COL:
				case MASTER_ARGS_COL:
				case MASTER_PORT_COL:
				case SLAVE_ARGS_COL:
				case SLAVE_PORT_COL:
				case TRANSFER_RATE_COL:
					c = String.class;
					break;
			}
			return c;
		}

		@Override
		public String getColumnName(int col) {
			return StreamColumn.columnAt(col).getTitle();
		}

		@Override
		public Object getValueAt(int row, int col) {
			// Without data every cell is null.
			return rowData != null && rowData.hasData() ? rowData.getValueAt(row, col) : null;
		}

		@Override
		public String getToolTipText(int c) {
			return StreamColumn.columnAt(c).getTooltip();
		}
	}

	@Override
	public ReportMetric getTableType() {
		return ReportMetric.STREAM_TRANSFER;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}

	@Override
	public void refresh(Iterator i) {
		tableModel.reload(i);
	}

	@Override
	public SelectableObject getObjectAt(int row) {
		// Get the master port text by the row
		String masterText = streamData.getEntries(row).getMasterPort().getName();
		// Return the compute unit port of the master port, if any
		return transferCharts.get(masterText);
	}

	@Override
	protected ResourceTable createTable() {
		profileTable = new ProfileSortableTable(getResource()) {
			@Override
			public TableCellRenderer getColumnRenderer(int col) {
				StreamColumn column = StreamColumn.columnAt(col);
				TableCellRenderer renderer;
				switch (column) {
					case DEVICE_COL:
					case MASTER_ARGS_COL:
					case SLAVE_ARGS_COL:
						renderer = super.getColumnRenderer(col);
						break;
					// A master-port cell is selectable only when its row maps to a compute unit
					// port, meaning the master name contained a '/'.
					case MASTER_PORT_COL:
						renderer = new CellRenderer(StreamTransferTablePanel.this) {
							@Override
							protected boolean isSelectable(int row) {
								return StreamTransferTablePanel.this.getObjectAt(row) != null;
							}
						};
						break;
					case AVG_SIZE_COL:
					case NUM_TRANSFERS_COL:
					case STALL_COL:
					case STARVE_COL:
					case TRANSFER_RATE_COL:
					case UTILIZATION_COL:
						// The numeric columns share one renderer that honours the panel's
						// significant-digit setting.
						renderer = new BaseCellRenderer(false, getSignificantDigits());
						break;
					default:
					case SLAVE_PORT_COL:
						renderer = super.getColumnRenderer(col);
						break;
				}
				return renderer;
			}

			@Override
			protected ReportMetric getTableType() {
				return StreamTransferTablePanel.this.getTableType();
			}
		};
		return profileTable;
	}

	@Override
	public CellTypeSource getFilterableTable() {
		// The same sortable table built in createTable serves as the filterable table.
		return profileTable;
	}

	@Override
	protected SortableTable createSortableTable() {
		// Delegates, so the sortable table is the one built in createTable with its per-column
		// renderers.
		return createTable();
	}
}
