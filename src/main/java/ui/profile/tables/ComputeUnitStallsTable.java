/*
 * Shows per compute unit stall figures from the emulation stall data as a sortable profile table.
 * The constructor first builds a cache of one ComputeUnitItem per distinct compute unit name, then
 * creates the model, whose row data comes from SummaryTables.createTable, and installs it before
 * initializeTable runs. Cell values, column types and titles come from the model, while cell
 * renderers come from the table made in createResourceTable. Selection maps a row back to its
 * cached item through getEntry.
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

class ComputeUnitStallsTable extends ProfileTableView {
    /**
     * May be null, in which case the constructor leaves the compute unit cache empty.
     */
    Profile.ComputeUnitStallEmulationData stallData;
    // Cache of every Compute Unit
    private Map<String, ComputeUnitItem> computeUnitCache;
    private ComputeUnitStallsTableModel tableModel;

    public ComputeUnitStallsTable(Profile.ProfileSummary summary, Profile.ComputeUnitStallEmulationData stallData) {
        super(summary, LogReportStrings.ProfileCUStallsTablePanel_COMPUTE_UNIT_STALLS_TABLE);
        String title = "Compute Unit Stalls Table";
        this.stallData = stallData;
        computeUnitCache = new HashMap<>();
        if (this.stallData != null) {
            for (Profile.ComputeUnitStallEmulation stall : stallData.getEntriesList()) {
                VitisObject.ComputeUnit cu = stall.getComputeUnit();
                // The cache is keyed by name, so the first entry for a name creates the item and
                // later entries with the same name reuse it.
                if (!computeUnitCache.containsKey(cu.getName())) {
                    computeUnitCache.put(cu.getName(), new ComputeUnitItem(cu));
                }
            }
        }
        // The model must be created after stallData is assigned, because its constructor reads
        // stallData and getTableType from this outer instance.
        tableModel = new ComputeUnitStallsTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.CU_STALLS;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return tableModel;
    }
    @Override
    public void updateData(Iterator filteredStallIterator) {
        tableModel.refresh(filteredStallIterator);
    }

    @Override
    public SelectableObject getEntry(int row) {
        VitisObject.ComputeUnit cu = stallData.getEntries(row).getComputeUnit();
        return computeUnitCache.get(cu.getName());
    }

    @Override
    protected ResourceTable createResourceTable() {
        // The table picks a renderer per column: the compute unit column gets a CellRenderer bound
        // to this view with every row selectable, the four numeric stall columns get a
        // BaseCellRenderer using the view's significant digits, and any other column gets the
        // default renderer.
        table = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int actualIndex) {
                ProfileTypes.StallColumn column = ProfileTypes.StallColumn.columnAt(actualIndex);
                switch (column) {
                    case COMPUTE_UNIT_COL:
                        return new CellRenderer(ComputeUnitStallsTable.this) {
                            @Override
                            protected boolean isSelectable(int row) {
                                return true;
                            }
                        };
                    case RUN_TIME_COL:
                    case EXTERNAL_MEM_STALLS_COL:
                    case KERNEL_DATAFLOW_STALLS_COL:
                    case KERNEL_PIPE_STALLS_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    default:
                        return super.getColumnRenderer(actualIndex);
                }
            }
            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return ComputeUnitStallsTable.this.getTableType();
            }
        };
        return table;
    }

    @Override
    public CellTypeSource getPanel() {
        return table;
    }

    /**
     * Delegates to createResourceTable, so the sortable table is the same object stored in table
     * and returned by getPanel.
     */
    @Override
    protected SortableTable createSortableTable() {
        return createResourceTable();
    }

    /**
     * Adapts the summary table built for this view's metric to Swing, with columns defined by
     * StallColumn and header tooltips taken from the same enum.
     */
    private class ComputeUnitStallsTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTables.SummaryTable data;

        ComputeUnitStallsTableModel() {
            data = SummaryTables.createTable(getSummary(), stallData, getTableType());
        }

        public void refresh(Iterator iter) {
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.StallColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // Reports zero rows when the summary table is null or has no data, so an empty stall
            // set shows an empty table.
            return data != null && data.hasData() ? data.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Only the compute unit column holds text; every other stall column is typed Float so
            // it sorts and renders as a number.
            ProfileTypes.StallColumn col = ProfileTypes.StallColumn.columnAt(column);
            switch (col) {
                case COMPUTE_UNIT_COL:
                    return String.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int column) {
            ProfileTypes.StallColumn col = ProfileTypes.StallColumn.columnAt(column);
            return col.getTitle();
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Returns null for every cell when there is no data, which matches the zero row count
            // reported above.
            return data != null && data.hasData() ? data.getValueAt(row, column) : null;
        }

        /**
         * The header tooltip for a column is the tooltip text of its StallColumn.
         */
        public String getToolTipText(int column) {
            ProfileTypes.StallColumn col = ProfileTypes.StallColumn.columnAt(column);
            return col.getTooltip();
        }
    }


}
