/*
 * Shows per-port function data transfers from emulation as a sortable table. The constructor maps
 * each port path, made by ProfileSampleReader.getPortPath from an entry's compute unit and port,
 * to one ComputeUnitPort. It then installs an inner model backed by a SummaryTable and calls
 * initTable. getRowItem rebuilds the same path for a row and looks it up, so rows sharing a path
 * share one item. The function column is rendered as links, and refresh makes the view re-read the
 * model.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.FunctionTransferEmulation;
import ui.data.vitis.protobuf.Profile.FunctionTransferEmulationData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.data.vitis.protobuf.VitisObject.Port;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitPort;
import ui.profile.resources.strings.LogReportStrings;
import ui.views.vitis.profile.tables.ProfileTypes.FunctionPortColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

/**
 * Function Data Transfer Table
 */
public class FunctionTransferTable extends ProfileTableView {

	private FunctionTransferEmulationData transferData;
	/**
	 * Keys are port paths from getPortPath; each value is built from the compute unit and port
	 * name of the first entry with that path.
	 */
	private Map<String, ComputeUnitPort> transferUnits;
	private FunctionTransferTableModel tableModel;
	
	FunctionTransferTable(ProfileSummary profileSummary,
			FunctionTransferEmulationData functionTransferData) {
		super(profileSummary, ((LogReportStrings)null).ProfileFunctionTransferTablePanel_FUNCTION_DATA_TRANSFER_TABLE);
		final String tableName = "Function Data Transfer Table";
		this.transferData = functionTransferData;
		transferUnits = new HashMap<>();
		// A null data object leaves the map empty; when paths repeat, the first item is kept.
		if (transferData != null) {
			for (FunctionTransferEmulation e : transferData.getEntriesList()) {
				ComputeUnit cu = e.getComputeUnit();
				Port p = e.getPort();
				String entry = ProfileSampleReader.getPortPath(cu, p);
				if (!transferUnits.containsKey(entry)) {
					transferUnits.put(entry, new ComputeUnitPort(cu, p.getName()));
				}
			}
		}
		// Created after transferData is assigned, because the model constructor passes it to
		// SummaryTables.createTable.
		tableModel = new FunctionTransferTableModel();
		setModel(tableModel);
		initTable();
	}


	@Override
	public ReportMetric getTableType() {
		return ReportMetric.FUNCTION_TRANSFER;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}

	@Override
	protected ResourceTable createResourceTable() {
		sortableTable = new ProfileSortableTable(getResource()) {
			@Override
			public TableCellRenderer createDefaultRenderer(int modelCol) {
				FunctionPortColumn column = FunctionPortColumn.columnAt(modelCol);
				// Read and write time and percentage columns use the numeric renderer with
				// getSignificantDigits(). The function column, not the compute unit column, gets a
				// link-enabled CellRenderer. Other columns use the parent default.
				switch (column) {
				case READ_TIME_COL:
				case READ_PERCENT_COL:
				case WRITE_TIME_COL:
				case WRITE_PERCENT_COL:
					return new BaseCellRenderer(false, getSignificantDigits());
				case FUNCTION_COL:
					return new CellRenderer(FunctionTransferTable.this) {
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
				return FunctionTransferTable.this.getTableType();
			}
		};
		return sortableTable;
	}


	@Override
	public void refresh(Iterator ret) {
		tableModel.refresh(ret);	
	}

	@Override
	public SelectableObject getRowItem(int row) {
		// row is an index into transferData's entries. The key must be built with the same
		// getPortPath call as in the constructor, or the lookup misses and returns null.
		FunctionTransferEmulation entry = transferData.getEntries(row);
		String key = ProfileSampleReader.getPortPath(entry.getComputeUnit(), entry.getPort());
		return transferUnits.get(key);
	}

	@Override
	protected void populatePopupMenu(JPopupMenu popup) {
	}


	@Override
	protected SortableTable createSortableTable() {
		return createResourceTable();
	}


	private class FunctionTransferTableModel extends AbstractTableModel implements ToolTipSupport {

		private ArrayList<ComputeUnitPort> transferUnitList;
		SummaryTable rowsModel;
		FunctionTransferTableModel() {
			// rowsModel is built once here from transferData; refresh does not rebuild it.
			rowsModel = SummaryTables.createTable(getSummary(), transferData, getTableType());
		}
		public void refresh(Iterator ret) { 
			// Ignores the iterator; tells listeners to re-read every row from the existing
			// rowsModel.
			fireTableDataChanged();
		}
		@Override
		public int getRowCount() {
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getRowCount() : 0;
		}

		@Override
		public int getColumnCount() {
			return FunctionPortColumn.values().length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			FunctionPortColumn column = FunctionPortColumn.columnAt(columnIndex);
			// Function, compute unit and port are text; every other column is reported as Float.
			switch (column) {
			case FUNCTION_COL:
			case COMPUTE_UNIT_COL:
			case PORT_COL:
				return String.class;
			default:
				break;
			}
			return Float.class;
		}

		@Override
		public String getColumnName(int column) {
			return FunctionPortColumn.columnAt(column).getTitle();
		}
		@Override
		public Object getValueAt(int row, int column) {
			return rowsModel != null && rowsModel .hasData() ? rowsModel.getValueAt(row, column) : null;
		}

		@Override
		public String getToolTipText(int column) {
			return FunctionPortColumn.columnAt(column).getTooltip();
		}

	}

}
