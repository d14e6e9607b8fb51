/*
 * Presents per compute unit utilization figures as a sortable profile table. The constructor
 * builds a cache of one ComputeUnitItem per distinct unit name, then creates the model, whose rows
 * come from SummaryTables.createTable for the CU_UTIL metric, and installs it before
 * initializeTable runs. Cell values, column types and titles come from the model, while renderers
 * come from the table made in createResourceTable, chosen by ComputeUnitColumn. getEntry maps a
 * row index back to its cached item for selection.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.table.CellRenderer;
import ui.profile.model.items.ComputeUnitItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class ComputeUnitUtilizationTable extends ProfileTableView {
    private Profile.ComputeUnitUtilizationData utilizationData;
    // Cache of every Compute Unit
    private Map<String, ComputeUnitItem> computeUnitCache;
    private ComputeUnitUtilizationTableModel tableModel;

    /**
     * The data may be null, in which case the cache stays empty; the constructor is
     * package-private, so instances are made from within this package.
     */
    ComputeUnitUtilizationTable(Profile.ProfileSummary summary, Profile.ComputeUnitUtilizationData data) {
        super(summary, LogReportStrings.ProfileCUUtilTablePanel_COMPUTE_UNIT_UTILIZATION_TABLE);
        String title = "Compute Unit Utilization Table";
        utilizationData = data;
        computeUnitCache = new HashMap<>();
        if (utilizationData != null) {
            for (Profile.ComputeUnitUtilization util : utilizationData.getEntriesList()) {
                VitisObject.ComputeUnit cu = util.getComputeUnit();
                // Keyed by name, so repeated entries for one compute unit share the item created
                // for the first of them.
                if (!computeUnitCache.containsKey(cu.getName())) {
                    computeUnitCache.put(cu.getName(), new ComputeUnitItem(cu));
                }
            }
        }
        // Created only after utilizationData is set, since the model's constructor reads it from
        // this outer instance.
        tableModel = new ComputeUnitUtilizationTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.CU_UTIL;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return tableModel;
    }


    @Override
    protected ResourceTable createResourceTable() {
        table = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int actualIndex) {
                // The compute unit column gets a CellRenderer bound to this view with every row
                // selectable, numeric count, time and frequency columns get a BaseCellRenderer
                // with the view's significant digits, and the rest use the default renderer.
                ProfileTypes.ComputeUnitColumn column = ProfileTypes.ComputeUnitColumn.columnAt(actualIndex);
                switch (column) {
                    case COMPUTE_UNIT_COL:
                        return new CellRenderer(ComputeUnitUtilizationTable.this) {
                            @Override
                            protected boolean isSelectable(int row) {
                                return true;
                            }
                        };
                    case CALLS_COL:
                    case MAX_PARALLEL_COL:
                    case CLOCK_FREQ_COL:
                    case AVG_TIME_COL:
                    case MAX_TIME_COL:
                    case MIN_TIME_COL:
                    case TOTAL_TIME_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    default:
                        return super.getColumnRenderer(actualIndex);
                }
            }
            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return ComputeUnitUtilizationTable.this.getTableType();
            }
        };
        return table;
    }

    @Override
    public void updateData(Iterator filteredUtilIterator) {
        // refresh ignores the iterator and fires a full data-changed event, so the rows stay those
        // of the summary table built at construction.
        tableModel.refresh(filteredUtilIterator);
    }


    @Override
    public SelectableObject getEntry(int row) {
        // Reads the compute unit at the same index in utilizationData's entry list and returns its
        // cached item, or null if its name is not cached.
        VitisObject.ComputeUnit cu = utilizationData.getEntries(row).getComputeUnit();
        return computeUnitCache.get(cu.getName());
    }

    /**
     * Overridden with an empty body, so this view adds nothing to the popup menu.
     */
    @Override
    protected void customizePopupMenu(JPopupMenu popupMenu) {
    }

    @Override
    protected SortableTable createSortableTable() {
        // Returns the ResourceTable from createResourceTable, so the sortable table and the stored
        // table are one object.
        return createResourceTable();
    }

    /**
     * Adapts the summary table for this view's metric to Swing, with columns, titles and header
     * tooltips all defined by ComputeUnitColumn.
     */
    private class ComputeUnitUtilizationTableModel extends AbstractTableModel implements ToolTipSupport {

        SummaryTables.SummaryTable data;
        ComputeUnitUtilizationTableModel() {
            data = SummaryTables.createTable(getSummary(), utilizationData, getTableType());
        }

        public void refresh(Iterator iter) {
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            // Zero rows when the summary table is null or empty, so missing data gives an empty
            // table.
            return data != null && data.hasData() ? data.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.ComputeUnitColumn.values().length;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // Text columns are String, call counts and maximum parallel executions are Long, times
            // and clock frequency are Float, and any other column falls back to Float.
            ProfileTypes.ComputeUnitColumn column = ProfileTypes.ComputeUnitColumn.columnAt(columnIndex);
            switch (column) {
                case COMPUTE_UNIT_COL:
                case KERNEL_COL:
                case DEVICE_COL:
                case DATAFLOW_EXE_COL:
                case DATAFLOW_ACC_COL:
                    return String.class;
                case CALLS_COL:
                case MAX_PARALLEL_COL:
                    return Long.class;
                case AVG_TIME_COL:
                case MAX_TIME_COL:
                case MIN_TIME_COL:
                case TOTAL_TIME_COL:
                case CLOCK_FREQ_COL:
                    return Float.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            ProfileTypes.ComputeUnitColumn column = ProfileTypes.ComputeUnitColumn.columnAt(columnIndex);
            return column.getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Returns null for every cell when there is no data, consistent with the zero row
            // count.
            return data != null && data.hasData() ? data.getValueAt(rowIndex, columnIndex) : null;
        }

        public String getToolTipText(int column) {
            // The header tooltip for a column is the tooltip text of its ComputeUnitColumn.
            ProfileTypes.ComputeUnitColumn col = ProfileTypes.ComputeUnitColumn.columnAt(column);
            return col.getTooltip();
        }
    }
}
