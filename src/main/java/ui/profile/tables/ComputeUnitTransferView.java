/*
 * Shows data transfers per compute unit port as a sortable table. The constructor first indexes
 * one ComputeUnitPort per distinct compute unit and port id found in the transfer entries. It then
 * builds a TransferTableModel that converts the summary and transfer data into a SummaryTable
 * once. Cells are served from that table, while getObjectAt maps a row back to its port object
 * through the same id scheme.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.profile.model.items.ComputeUnitPort;
import ui.views.vitis.profile.tables.ProfileTypes.PortColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.profile.resources.strings.LogReportStrings;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.table.CellRenderer;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

/**
 * Table of compute unit port data transfers.
 */
public class ComputeUnitTransferView extends ProfileTableView {
	
	private Profile.ComputeUnitTransferEmulationData transferData;
	// Selectable port objects keyed by compute unit and port.
	private Map<String, ComputeUnitPort> portDataMap;
	private TransferTableModel tableModel;

	ComputeUnitTransferView(Profile.ProfileSummary summary, Profile.ComputeUnitTransferEmulationData transferData) {
		super(summary, LogReportStrings.ProfileCUPortTransferTablePanel_CU_PORT_DATA_TRANSFER_TABLE);
		String title = "CU Port Data Transfer Table";
		this.transferData = transferData;

		// The map stays empty when transferData is null. When several entries produce the same id
		// from SummaryUtils.getPortId, only the first creates a ComputeUnitPort, so all of them
		// resolve to that one object.
		portDataMap = new HashMap<String, ComputeUnitPort>();
		if (this.transferData != null) {
			for (Profile.ComputeUnitTransferEmulation entry : this.transferData.getEntriesList()) {
				final VitisObject.ComputeUnit cu = entry.getComputeUnit();
				final VitisObject.Port port = entry.getPort();
				final String id = SummaryUtils.getPortId(cu, port);
				if (!portDataMap.containsKey(id)) {
					portDataMap.put(id, new ComputeUnitPort(cu, port.getName()));
				}
			}
		}

		tableModel = new TransferTableModel();
		setModel(tableModel);
		updateTable();
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}
	
	@Override
	public ReportMetric getTableType() {
		return ReportMetric.CU_PORT_TRANSFER;
	}

	@Override
	protected ResourceTable createSortableTable() {
		resourceTable = new ProfileSortableTable(getResource()) {

			@Override
			public TableCellRenderer getColumnRenderer(int colIndex) {
				final PortColumn col = PortColumn.columnAt(colIndex);

				// Write and read times and percentages get a renderer built with the table's
				// significant-digit setting.
				switch (col) {
				case WRITE_TIME_COL:
				case WRITE_PERCENT_COL:
				case READ_TIME_COL:
				case READ_PERCENT_COL:
					return new BaseCellRenderer(false, getSignificantDigits());
				// Port cells use the view-aware CellRenderer, with acceptsRow overridden so every
				// row qualifies.
				case PORT_COL:
					return new CellRenderer(ComputeUnitTransferView.this) {
						@Override
						protected boolean acceptsRow(int rowIndex) {
							return true;
						}
					};
				default:
					return super.getColumnRenderer(colIndex);
				}

			}

			@Override
			protected ReportMetric getTableType() {
				return ComputeUnitTransferView.this.getTableType();
			}
		};

		return resourceTable;
	}

	@Override
	public void refreshData(Iterator data) {
		// Only fires a data change on the model; the SummaryTable and the port map built at
		// construction stay as they are.
		tableModel.refresh(data);
	}

	@Override
	public SelectableObject getObjectAt(int rowId) {
		// rowId is used directly as an index into the entries list. The id is rebuilt with
		// getPortId exactly as in the constructor, so the lookup finds the object created there.
		// An entry whose id was first seen on an earlier entry gets that earlier object.
		Profile.ComputeUnitTransferEmulation entry = transferData.getEntries(rowId);
		final String path = SummaryUtils.getPortId(entry.getComputeUnit(), entry.getPort());
		return portDataMap.get(path);
	}

	@Override
	protected void addPopupMenuItems(JPopupMenu popupMenu) {
	}

	@Override
	protected SortableTable createTableComponent() {
		return createSortableTable();
	}

	private class TransferTableModel extends AbstractTableModel implements ToolTipSupport {

		SummaryTable summaryTable;

		TransferTableModel() {
			summaryTable = SummaryTables.createTable(getSummary(), transferData, getTableType());
		}

		public void refresh(Iterator data) {
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// Zero rows when the summary table is missing or empty; getValueAt returns null in the
			// same case.
			if (summaryTable == null || !summaryTable.hasData()) {
				return 0;
			}
			return summaryTable.getRowCount();
		}

		@Override
		public int getColumnCount() {
			return PortColumn.values().length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			final PortColumn col = PortColumn.columnAt(columnIndex);
			// Port and compute unit names are text; all other columns are Float.
			switch (col) {
			case PORT_COL:
			case COMPUTE_UNIT_COL:
				return String.class;
			default:
				return Float.class;
			}
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (summaryTable == null || !summaryTable.hasData()) {
				return null;
			}

			return summaryTable.getValueAt(rowIndex, columnIndex);
		}

		@Override
		public String getColumnName(int index) {
			final PortColumn col = PortColumn.columnAt(index);
			return col.getTitle();
		}

		@Override
		public String getToolTipText(int columnIndex) {
			final PortColumn col = PortColumn.columnAt(columnIndex);
			return col.getTooltip();
		}
	}
}
