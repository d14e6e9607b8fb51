/*
 * Presents per-compute-unit stall metrics as a sortable table whose rows resolve to selectable
 * compute unit items. The constructor maps each distinct compute unit name to a ComputeUnitItem,
 * then creates the inner model, whose cells come from a provider that SummaryTables builds from
 * the summary, the stall data and this table's type. The model is handed to setModel before
 * initTable runs. getRowObject turns a row back into its item by reading the entry at that index
 * and looking up its name, and createTable assigns a renderer to each column, with the compute
 * unit column made selectable.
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

class ComputeUnitStallTablePanel extends ProfileTableView {
    
    /**
     * Read by the inner model's field initializer, so it must be assigned before that model is
     * created.
     */
    Profile.ComputeUnitStallData stallData;
    private ComputeUnitStallTableModel tableModel;
    /**
     * One item per distinct compute unit name, so rows that share a name map to the same item
     * object.
     */
    private Map<String, ComputeUnitItem> computeUnitMap;
    
    /**
     * Constructs a ComputeUnitStallTablePanel object.
     * 
     * @param summary the ProfileSummary with metadata
     * @param stallData the data model for the table
     */
    public ComputeUnitStallTablePanel(Profile.ProfileSummary summary, Profile.ComputeUnitStallData stallData) {
        super(summary, LogReportStrings.ProfileStallExecTablePanel_PROFILE_STALL_EXEC_TABLE_PANEL);
        // unused default text
        String defaultText = "Profile Stall Exec Table Panel";
        // Must come before the model is created below, because the model's dataProvider
        // initializer reads stallData.
        this.stallData = stallData;

        this.computeUnitMap = new HashMap<>();
        if (this.stallData != null) {
            for (Profile.ComputeUnitStall stall : this.stallData.getEntriesList()) {
                VitisObject.ComputeUnit cu = stall.getComputeUnit();
                // The first entry for a name wins; later entries with the same name reuse its
                // item.
                if (!this.computeUnitMap.containsKey(cu.getName())) {
                    this.computeUnitMap.put(cu.getName(), new ComputeUnitItem(cu));
                }
            }
        }

        // Created here rather than at the field declaration, so its initializer sees the stallData
        // assigned above; setModel and initTable then run in that order.
        this.tableModel = this.new ComputeUnitStallTableModel();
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
        return ProfileTypes.ReportMetric.STALL_EXEC;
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
        // The time range is passed on, but the model's refresh only fires a full data-changed
        // event and does not filter by it.
        this.tableModel.refresh(timeRange);
    }

    /**
     * Get the SelectableObject for the specified table row.
     * @param row the row number in the rendering
     * @return the component for the row
     */
    @Override
    public SelectableObject getRowObject(int row) {
        // Treats the row number as an index into stallData's entries, so stallData must be
        // non-null here; returns null if that name has no item.
        VitisObject.ComputeUnit cu = stallData.getEntries(row).getComputeUnit();
        return computeUnitMap.get(cu.getName());
    }

    @Override
    protected ResourceTable createTable() {
        // Each call builds a new table and stores it in summaryTable, which getCellTypeSource
        // returns.
        this.summaryTable = new ProfileMetricTable(getResource()) {
            @Override
            public TableCellRenderer createColumnRenderer(int col) {
                ProfileTypes.CuStallColumn colType = ProfileTypes.CuStallColumn.columnAt(col);
                switch (colType) {
                    // Compute unit cells use a renderer bound to this panel that treats every row
                    // as selectable.
                    case COMPUTE_UNIT_COL:
                        return new CellRenderer(ComputeUnitStallTablePanel.this) {
                            @Override
                            protected boolean isSelectable(int row) {
                                return true;
                            }
                        };
                    // Numeric columns get a BaseCellRenderer given the table's significant-digit
                    // setting.
                    case EXEC_COUNT_COL:
                    case EXTERNAL_MEM_STALLS_COL:
                    case KERNEL_DATAFLOW_STALLS_COL:
                    case KERNEL_PIPE_STALLS_COL:
                    case RUN_TIME_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    // Any column not listed here uses the base table's renderer.
                    default:
                        return super.createColumnRenderer(col);
                }
            }
            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return ComputeUnitStallTablePanel.this.getTableType();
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
        // Both the sortable and the resource table come from createTable, so each call replaces
        // summaryTable.
        return createTable();
    }
    
    private class ComputeUnitStallTableModel extends AbstractTableModel implements ToolTipSupport {

        /**
         * Built when the model is constructed from the outer panel's summary, stallData and table
         * type; a null provider is treated as empty by the row and value methods.
         */
        SummaryTables.SummaryTable dataProvider = SummaryTables.createTable(getSummary(), stallData, getTableType());

        public void refresh(Iterator timeRange) {
            // Ignores timeRange and only tells listeners to reread every row.
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.CuStallColumn.values().length;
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
            ProfileTypes.CuStallColumn colType = ProfileTypes.CuStallColumn.columnAt(col);
            // The compute unit name is a String, the execution count a Long, and every other
            // column, including any that is not listed, a Float.
            switch (colType) {
                case COMPUTE_UNIT_COL:
                    return String.class;
                case EXEC_COUNT_COL:
                    return Long.class;
                case EXTERNAL_MEM_STALLS_COL:
                case KERNEL_DATAFLOW_STALLS_COL:
                case KERNEL_PIPE_STALLS_COL:
                case RUN_TIME_COL:
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int col) {
            return ProfileTypes.CuStallColumn.columnAt(col).getTitle();
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Every cell is null when there is no provider data, matching the zero row count.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getValueAt(row, col) : null;
        }

        @Override
        public String getToolTipText(int column) {
            return ProfileTypes.CuStallColumn.columnAt(column).getTooltip();
        }

    }
    
}
