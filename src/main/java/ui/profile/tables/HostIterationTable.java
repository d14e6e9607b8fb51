/*
 * Shows host iteration profile data in a sortable, read-only grid. The constructor stores the
 * iteration data, builds a private table model whose cells come from a SummaryTables provider for
 * the HOST_ITERATIONS metric, installs that model and then initializes the table. The inner
 * ProfileSortableTable picks a renderer for each column. Column count, titles, classes and
 * tooltips all come from ProfileTypes.IterationColumn, so that enum and the provider's columns
 * must stay in the same order.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

/**
 * Read-only table of host iteration data. Columns follow the order of
 * ProfileTypes.IterationColumn. Rows expose no selectable entry and no popup items.
 */
public class HostIterationTable extends ProfileTableView {
    /**
     * Source data passed to the SummaryTables provider when the model is built; nothing here reads
     * it after construction.
     */
    private Profile.HostIterationData iterationData;
    private HostIterationTableModel tableModel;

    HostIterationTable(Profile.ProfileSummary summary, Profile.HostIterationData hostIterationData ) {
        super(summary, (HResource) null);
        String tableName = "Host Iterations Table";
        this.iterationData = hostIterationData;
        // The data must be assigned on the line above before this, because the model's constructor
        // reads iterationData.
        tableModel = new HostIterationTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() { return ProfileTypes.ReportMetric.HOST_ITERATIONS; }

    @Override
    protected ResourceTable createResourceTable() {
        resourceTable = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int colIdx) {
                // The three time columns get a BaseCellRenderer using the view's significant
                // digits, and every other column uses the inherited renderer.
                ProfileTypes.IterationColumn col = ProfileTypes.IterationColumn.columnAt(colIdx);
                switch (col) {
                    case TOTAL_TIME_COL:
                    case AVG_TIME_COL:
                    case AVG_LATENCY_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    default: {
                        return super.getColumnRenderer(colIdx);
                    }
                }
            }

            // The inner table reports the outer view's metric, so both agree on HOST_ITERATIONS.
            @Override
            protected ProfileTypes.ReportMetric getTableType() { return HostIterationTable.this.getTableType(); }
        };
        return resourceTable;
    }

    @Override
    public void onDataChanged(Iterator arguments) { }

    /**
     * No row maps to a selectable object, so callers get null for every row.
     */
    @Override
    public SelectableObject getEntry(int row) { return null; }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) { }

    /**
     * Returns the same ResourceTable that createResourceTable also stores in resourceTable as a
     * side effect.
     */
    @Override
    protected SortableTable createSortableTable() { return createResourceTable(); }

    @Override
    protected AbstractTableModel getTableModel() { return tableModel; }

    private class HostIterationTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTables.SummaryTable dataProvider;

        HostIterationTableModel() {
            // The provider is built once from the summary, the iteration data and the metric;
            // refresh only fires a change event and does not rebuild it.
            dataProvider = SummaryTables.createTable(getSummary(), iterationData, getTableType());
        }

        public void refresh(Iterator arguments) { fireTableDataChanged(); }

        /**
         * A missing provider, or one that reports no data, yields an empty table instead of an
         * error.
         */
        public int getRowCount() { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getRowCount() : 0; }

        public int getColumnCount() { return ProfileTypes.IterationColumn.values().length; }

        /**
         * Names are String, call counts Long and every remaining column Float, so the grid can
         * treat the numeric columns as numbers.
         */
        public Class<?> getColumnClass(int columnIndex) {
            ProfileTypes.IterationColumn col = ProfileTypes.IterationColumn.columnAt(columnIndex);
            switch (col) {
                case NAME_COL: return String.class;
                case NUM_CALLS: return Long.class;
                default: return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) { return ProfileTypes.IterationColumn.columnAt(columnIndex).getTitle(); }

        /**
         * Null for every cell when no data is present, which matches the zero row count.
         */
        @Override
        public Object getValueAt(int row, int col) { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getValueAt(row, col) : null; }

        public String getToolTipText(int col) { return ProfileTypes.IterationColumn.columnAt(col).getTooltip(); }

    }

}
