/*
 * Shows the host's API call statistics from a profile summary as a sortable, read-only table. The
 * inner model reads every cell from a SummaryTables provider made once from the summary and the
 * API call data. The table's column renderers and the model's column classes are both chosen by
 * mapping each index through ProfileTypes.ApiColumn.columnAt.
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
 * Read-only table of the host's OpenCL API calls (name, calls, total/min/avg/max time). Columns follow
 * ProfileTypes.ApiColumn; rows expose no selectable object.
 */
public class ApiCallTable extends ProfileTableView {
    private Profile.ApiCallData apiCallData;
    private ApiCallTableModel tableModel;

    ApiCallTable(Profile.ProfileSummary summary, Profile.ApiCallData apiCallData) {
        // The cast picks the superclass constructor that takes an HResource. This table has no
        // resource of its own.
        super(summary, (HResource) null);
        this.apiCallData = apiCallData;
        // This line must run after apiCallData is set, because the model's field initializer
        // passes apiCallData to SummaryTables.createTable.
        tableModel = new ApiCallTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() { return ProfileTypes.ReportMetric.API_CALLS; }

    @Override
    protected ResourceTable createResourceTable() {
        resourceTable = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int colIdx) {
                // The numeric columns get a BaseCellRenderer limited to the table's significant
                // digits. The name column falls through to the default renderer.
                switch (ProfileTypes.ApiColumn.columnAt(colIdx)) {
                    case NUM_CALLS_COL:
                    case TOTAL_TIME_COL:
                    case MIN_TIME_COL:
                    case AVG_TIME_COL:
                    case MAX_TIME_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    default:
                        return super.getColumnRenderer(colIdx);
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() { return ApiCallTable.this.getTableType(); }
        };
        return resourceTable;
    }

    /**
     * The provider is not recreated here, so a refresh re-reads the same provider.
     */
    @Override
    public void onDataChanged(Iterator arguments) { tableModel.fireTableDataChanged(); }

    /**
     * Rows map to no selectable object, so selecting a row selects nothing elsewhere.
     */
    @Override
    public SelectableObject getEntry(int row) { return null; }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) { }

    @Override
    protected SortableTable createSortableTable() { return createResourceTable(); }

    @Override
    protected AbstractTableModel getTableModel() { return tableModel; }

    private class ApiCallTableModel extends AbstractTableModel implements ToolTipSupport {
        /**
         * Created once, when the model is constructed.
         */
        private final SummaryTables.SummaryTable dataProvider = SummaryTables.createTable(getSummary(), apiCallData, getTableType());

        /**
         * A missing provider or one without data gives an empty table rather than an error.
         */
        public int getRowCount() { return (null != dataProvider && dataProvider.hasData()) ? dataProvider.getRowCount() : 0; }

        public int getColumnCount() { return ProfileTypes.ApiColumn.values().length; }

        /**
         * Declared classes drive sorting: calls sort as Long, and every time column sorts as
         * Float.
         */
        public Class<?> getColumnClass(int columnIndex) {
            switch (ProfileTypes.ApiColumn.columnAt(columnIndex)) {
                case NAME_COL: return String.class;
                case NUM_CALLS_COL: return Long.class;
                default: return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) { return ProfileTypes.ApiColumn.columnAt(columnIndex).getTitle(); }

        @Override
        public Object getValueAt(int row, int col) { return (null != dataProvider && dataProvider.hasData()) ? dataProvider.getValueAt(row, col) : null; }

        public String getToolTipText(int col) { return ProfileTypes.ApiColumn.columnAt(col).getTooltip(); }
    }
}
