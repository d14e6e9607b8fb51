/*
 * Presents per-compute-unit transfer metrics between kernels and global memory as a sortable table
 * whose rows resolve to selectable compute unit items. The constructor maps each distinct compute
 * unit name to a ComputeUnitItem, then creates the inner model; its cells come from a provider
 * that SummaryTables builds from the summary, the transfer data and this table's type. The model
 * is passed to setModel before initTable runs. getRowObject looks up the item for the entry at a
 * row index, and createTable gives the compute unit column a selectable renderer and the transfer
 * figures a digit-aware one.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class TopKernelTransferTablePanel extends ProfileTableView {
    /**
     * Read by the inner model's field initializer, so the constructor has to assign it before
     * creating the model.
     */
    private Profile.TopKernel2GlobalMemoryData transferData;
    /**
     * One item per distinct compute unit name, shared by all entries that carry that name.
     */
    private Map<String, ComputeUnitItem> computeUnitMap;
    private TopKernelTransferTableModel tableModel;
    
    /**
     * Constructs a TopKernelTransferTablePanel object.
     * 
     * @param summary the ProfileSummary with metadata
     * @param transferData the data model for the table
     */
    public TopKernelTransferTablePanel(Profile.ProfileSummary summary, Profile.TopKernel2GlobalMemoryData transferData) {
        super(summary, LogReportStrings.ProfileTopKernelTransferTablePanel_TOP_KERNEL_TRANSFER_TABLE);
        // unused default text
        String defaultText = "Top Kernel Transfer Table";
        // This assignment must precede the model creation below, because the model's dataProvider
        // initializer reads transferData.
        this.transferData = transferData;

        this.computeUnitMap = new HashMap<>();
        if (this.transferData != null) {
            for (Profile.TopKernel2GlobalMemory entry : this.transferData.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                // Only the first entry for a name creates an item; repeated names keep that item.
                if (!this.computeUnitMap.containsKey(cu.getName())) {
                    this.computeUnitMap.put(cu.getName(), new ComputeUnitItem(cu));
                }
            }
        }

        // Constructed here so its initializer sees transferData, then installed through setModel
        // before initTable runs.
        this.tableModel = this.new TopKernelTransferTableModel();
        this.setModel(this.tableModel);
        initTable();
    }

    /**
     * Get the metric type for this table.
     * 
     * @return the metric type
     */
    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.TOP_KERNEL_TRANSFER;
    }

    /**
     * Get the TableModel for this table.
     * 
     * @return the AbstractTableModel
     */
    @Override
    protected AbstractTableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * Update the displayed data for the new time range.
     * 
     * @param timeRange the time range iterator
     */
    @Override
    public void updateData(Iterator timeRange) {
        // Passes the range to the model, whose refresh fires a full data-changed event and does
        // not filter by it.
        this.tableModel.refresh(timeRange);
    }

    /**
     * Get the SelectableObject for the specified table row.
     * @param row the row number in the rendering
     * @return the component for the row
     */
    @Override
    public SelectableObject getRowObject(int row) {
        // Uses the row number as an index into transferData's entries, so transferData must be
        // non-null; returns null when the name has no item.
        VitisObject.ComputeUnit cu = transferData.getEntries(row).getComputeUnit();        
        return computeUnitMap.get(cu.getName());
    }

    @Override
    protected ResourceTable createTable() {
        // A new table is built on every call and kept in summaryTable, which getCellTypeSource
        // returns.
        this.summaryTable = new ProfileMetricTable(getResource()) {
            @Override
            public TableCellRenderer createColumnRenderer(int col) {
                ProfileTypes.KernelPerCuColumn colType = ProfileTypes.KernelPerCuColumn.columnAt(col);
                switch (colType) {
                    // Compute unit cells get a renderer bound to this panel that treats every row
                    // as selectable.
                    case COMPUTE_UNIT_COL:
                        return new CellRenderer(TopKernelTransferTablePanel.this) {
                            @Override
                            protected boolean isSelectable(int row) {
                                return true;
                            }
                        };
                    // The seven transfer figure columns share a BaseCellRenderer given the table's
                    // significant-digit setting.
                    case AVG_TRANSFER_SIZE_COL:
                    case NUM_TRANFERS_COL:
                    case TOTAL_DATA_TRANSFER_COL:
                    case TOTAL_TRANSFER_RATE_COL:
                    case TRANSFER_EFFICIENCY_COL:
                    case TOTAL_WRITE_COL:
                    case TOTAL_READ_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    // Unlisted columns, such as the device column, fall back to the base table's
                    // renderer.
                    default:
                        return super.createColumnRenderer(col);
                }
            }
            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return TopKernelTransferTablePanel.this.getTableType();
            }
        };
        return this.summaryTable;
    }

    @Override
    public CellTypeSource getCellTypeSource() {
        return this.summaryTable;
    }
    
    @Override
    protected SortableTable createSortableTable() {
        // Both the sortable and the resource table are created by createTable, so each call
        // replaces summaryTable.
        return createTable();
    }
    
    private class TopKernelTransferTableModel extends AbstractTableModel implements ToolTipSupport {
        /**
         * Created with the model from the outer summary, transferData and table type; a null
         * provider makes the model report no rows and null cells.
         */
        SummaryTables.SummaryTable dataProvider = SummaryTables.createTable(getSummary(), transferData, getTableType());

        public void refresh(Iterator timeRange) {
            // Ignores timeRange and only notifies listeners that every row may have changed.
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.KernelPerCuColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // Zero rows when the provider is missing or reports no data.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int col) {
            ProfileTypes.KernelPerCuColumn colType = ProfileTypes.KernelPerCuColumn.columnAt(col);
            // The transfer count is a Long, compute unit and device are Strings, and every other
            // column, including any that is not listed, is a Float.
            switch (colType) {
                case NUM_TRANFERS_COL:
                    return Long.class;
                case COMPUTE_UNIT_COL:
                case DEVICE_COL:
                    return String.class;
                case AVG_TRANSFER_SIZE_COL:
                case TOTAL_DATA_TRANSFER_COL:
                case TOTAL_TRANSFER_RATE_COL:
                case TRANSFER_EFFICIENCY_COL:
                case TOTAL_WRITE_COL:
                case TOTAL_READ_COL:
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int col) {
            return ProfileTypes.KernelPerCuColumn.columnAt(col).getTitle();
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Returns null for all cells when there is no provider data, matching the zero row
            // count.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getValueAt(row, col) : null;
        }

        @Override
        public String getToolTipText(int column) {
            return ProfileTypes.KernelPerCuColumn.columnAt(column).getTooltip();
        }
    }    
}
