/*
 * Shows host transfer statistics in a sortable grid. The constructor passes a LogReportStrings
 * resource to the base view, stores the data, builds a table model backed by a SummaryTables
 * provider for the HOST_TRANSFER metric and then initializes the table. Column layout, classes,
 * titles and tooltips come from ProfileTypes.HostTransferColumn, and the inner table chooses
 * renderers from the same enum. Rows expose no selectable entry, onDataChanged does nothing, and
 * getIcon returns one fixed icon.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.profile.resources.strings.LogReportStrings;
import ui.data.SelectableObject;
import ui.icon.Icons;
import ui.data.vitis.protobuf.Profile;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class HostTransferTable extends ProfileTableView {
    /**
     * Passed to the SummaryTables provider when the model is built; nothing here reads it
     * afterwards.
     */
    private Profile.Host2GlobalMemoryData transferData;
    private HostTransferTableModel tableModel;

    HostTransferTable(Profile.ProfileSummary summary, Profile.Host2GlobalMemoryData hostTransferData ) {
        super(summary, LogReportStrings.ProfileHostTransferTablePanel_HOST_TRANSFER_TABLE);
        String tableName = "Host Transfer Table";
        // Set before the model is built, because the model's constructor reads transferData.
        this.transferData = hostTransferData;
        tableModel = new HostTransferTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() { return ProfileTypes.ReportMetric.HOST_TRANSFER; }

    @Override
    public javax.swing.Icon getIcon(SelectableObject object) {
        // Ignores its argument, so every object, including null, gets the function-argument icon.
        return Icons.VITIS_IDE_FUNCTION_ARGUMENT.getIcon();
    }

    @Override
    protected ResourceTable createResourceTable() {
        resourceTable = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int colIdx) {
                ProfileTypes.HostTransferColumn col = ProfileTypes.HostTransferColumn.columnAt(colIdx);
                // The six numeric columns use a BaseCellRenderer with the view's significant
                // digits, while the context column, the transfer-type column and any other column
                // use the inherited renderer.
                switch (col) {
                    case NUM_TRANSFERS_COL:
                    case TRANSFER_RATE_COL:
                    case TRANSFER_UTIL_COL:
                    case TRANSFER_SIZE_COL:
                    case TOTAL_TIME_COL:
                    case AVG_TIME_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    default: {
                        return super.getColumnRenderer(colIdx);
                    }
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() { return HostTransferTable.this.getTableType(); }
        };
        return resourceTable;
    }

    @Override
    public void onDataChanged(Iterator arguments) { }

    /**
     * Always null, so no row resolves to a selectable object.
     */
    @Override
    public SelectableObject getEntry(int row) { return null; }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) { }

    /**
     * Builds the resource table, which createResourceTable also stores in resourceTable.
     */
    @Override
    protected SortableTable createSortableTable() { return createResourceTable(); }

    @Override
    protected AbstractTableModel getTableModel() { return tableModel; }

    private class HostTransferTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTables.SummaryTable dataProvider;

        HostTransferTableModel() {
            // Created once; refresh only fires a change event and never recreates the provider.
            dataProvider = SummaryTables.createTable(getSummary(), transferData, getTableType());
        }

        public void refresh(Iterator arguments) { fireTableDataChanged(); }

        /**
         * Zero rows when the provider is missing or has no data.
         */
        public int getRowCount() { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getRowCount() : 0; }

        public int getColumnCount() { return ProfileTypes.HostTransferColumn.values().length; }

        public Class<?> getColumnClass(int columnIndex) {
            ProfileTypes.HostTransferColumn col = ProfileTypes.HostTransferColumn.columnAt(columnIndex);
            // The transfer count is Long, the context and transfer type are String, and every
            // remaining column is Float.
            switch (col) {
                case NUM_TRANSFERS_COL: return Long.class;
                case CONTEXT_COL:
                case TRANSFER_TYPE_COL: return String.class;
                default: return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) { return ProfileTypes.HostTransferColumn.columnAt(columnIndex).getTitle(); }

        /**
         * Null cells when no data exists, which matches the zero row count.
         */
        @Override
        public Object getValueAt(int row, int col) { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getValueAt(row, col) : null; }

        public String getToolTipText(int col) { return ProfileTypes.HostTransferColumn.columnAt(col).getTooltip(); }

    }

}
