/*
 * Shows a sortable table of kernel-to-global-memory transfer metrics, with one row per
 * Kernels2GlobalMemory entry. The constructor turns each distinct compute unit and port pair into
 * a ComputeUnitPort, so a selected row can be mapped back to a selectable object. Cell values come
 * from a SummaryTable built once by the inner model. The renderer and column classes are both
 * chosen by KernelTransferColumn, and updateData only tells the table to query that model again.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.Kernels2GlobalMemory;
import ui.data.vitis.protobuf.Profile.Kernels2GlobalMemoryData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.ComputeUnit;
import ui.data.vitis.protobuf.VitisObject.Port;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitPort;
import ui.views.vitis.profile.tables.ProfileTypes.KernelTransferColumn;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.profile.resources.strings.LogReportStrings;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class KernelTransferTablePanel extends ProfileTableView {

	private KernelTransferModel _model;
	private Kernels2GlobalMemoryData _kernelMemoryData;
	
	// ComputeUnitPort values of the Kernel Transfer Table panel, keyed by compute unit and port
	private Map<String, ComputeUnitPort> _kxgPortModels; 
	
	KernelTransferTablePanel(ProfileSummary summary, Kernels2GlobalMemoryData resource) {
		super(summary, LogReportStrings.ProfileKernelTransferTablePanel_KERNEL_TRANSFER_TABLE);

		_kernelMemoryData = resource;
		
		// With null resource data the map stays empty and the model gets no entries.
		_kxgPortModels = new HashMap<>();
		// load the per-<CU,PORT> entries separately
		if (_kernelMemoryData != null) {
			List<Kernels2GlobalMemory> entries = _kernelMemoryData.getEntriesList();
			for (Kernels2GlobalMemory entry : entries) {
				ComputeUnit cu = entry.getComputeUnit();
				Port port = entry.getPort();
				String key = SummaryUtils.portKey(cu, port);
				// Entries that share a key reuse the first ComputeUnitPort, so every row for that
				// pair returns the same object.
				if (!_kxgPortModels.containsKey(key)) {
					ComputeUnitPort cup = new ComputeUnitPort(cu, port.getName());
					_kxgPortModels.put(key, cup);
				}
			}
		}
		_model = new KernelTransferModel();
		setModel(_model);
		initTable();
	}

	@Override
	public ReportMetric getTableType() {
		return ReportMetric.KERNEL_TRANSFER;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return _model;
	}

	@Override
    protected ResourceTable createResourceTable() {
        // The anonymous table chooses a renderer per column index through
        // KernelTransferColumn.columnAt.
        table = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int column) {
                KernelTransferColumn col = KernelTransferColumn.columnAt(column);
                switch (col) {
                case NUM_TRANSFERS_COL:
                case TRANSFER_RATE_COL:
                case CURRENT_BW_UTIL_COL:
                case IDEAL_BW_UTIL_COL:
                case CURRENT_MAX_BW_COL:
                case IDEAL_MAX_BW_COL:
                case TRANSFER_SIZE_COL:
                case LATENCY_COL:
                    // Numeric metric columns share one renderer that rounds to the panel's
                    // significant digits.
                    return new BaseCellRenderer(false, getSignificantDigits());
                case COMPUTE_UNIT_PORT_COL:
                    return new CellRenderer(KernelTransferTablePanel.this) {
                        @Override
                        protected boolean isLink(int row) {
                            // Every row of the compute unit and port column is drawn as a link.
                            return true;
                        }
                    };
                default:
                    return super.getColumnRenderer(column);
                }
            }
            
            @Override
            protected ReportMetric getTableType() {
                return KernelTransferTablePanel.this.getTableType();
            }
            
        };
        return table;
    }
	
    @Override
    public void updateData(Iterator hald) {
        // The iterator is ignored; firing data changed makes the table ask the model for all of
        // its rows again.
        _model.onDataChanged(hald);
    }
	
	@Override
	public SelectableObject getEntryData(int rowIndex) {
		// Each row corresponds to one entry in _kernelMemoryData.getEntriesList();
		// the ComputeUnitPort model is looked up by its compute unit and port key
		Kernels2GlobalMemory entry = _kernelMemoryData.getEntries(rowIndex);
		ComputeUnit cu = entry.getComputeUnit();
		Port port = entry.getPort();
		String key = SummaryUtils.portKey(cu, port);
		return _kxgPortModels.get(key);
	}

	@Override
	protected void fillPopupMenu(JPopupMenu menu) {}
	
    @Override
    protected SortableTable getSortableTable() {
        // Each call builds a new table through createResourceTable, which also replaces the table
        // field.
        return createResourceTable();
    }
	
	/**
	 * Serves rows from a SummaryTable and column metadata from KernelTransferColumn. It also
	 * supplies tooltips to the table.
	 */
	private class KernelTransferModel extends AbstractTableModel implements ToolTipSupport {
	    SummaryTable tableData;
		
		KernelTransferModel() {
			// The table data is built once, when the model is created, from the summary, the
			// transfer entries and the table type.
			tableData = SummaryTables.createTable(getSummary(),
	                _kernelMemoryData, getTableType());
		}

		public void onDataChanged(Iterator hald) {
			fireTableDataChanged();
		}
		
	    @Override
	    public int getRowCount() {
	        // A missing table or one without data reports zero rows; getValueAt follows the same
	        // rule and returns null.
	        return tableData != null && tableData.hasData() ? tableData.getRowCount() : 0;
	    }
	    
		@Override
		public int getColumnCount() {
			return KernelTransferColumn.values().length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			KernelTransferColumn col = KernelTransferColumn.columnAt(columnIndex);
			// The column class drives sorting and rendering: the transfer count is Long, the text
			// columns are String and every other metric is Float.
			switch (col) {
			case NUM_TRANSFERS_COL:
				return Long.class;
			case COMPUTE_UNIT_PORT_COL:
			case DEVICE_COL:
			case TRANSFER_TYPE_COL:
			case MEM_RESOURCE_COL:
			case KERNEL_ARGS_COL:
				return String.class;
			default:
				return Float.class;
			}
		}
		
		@Override
		public String getColumnName(int column) {			
			KernelTransferColumn col = KernelTransferColumn.columnAt(column);
			return col.getTitle();
		}

		public Object getValueAt(int rowIndex, int column) {
            return tableData != null && tableData.hasData() ? tableData.getValueAt(rowIndex, column) : null;
        }
		
	    @Override
	    public String getToolTipText(int row) {
	        KernelTransferColumn col = KernelTransferColumn.columnAt(row);
	        return col.getTooltip();
	    }
	}

}
