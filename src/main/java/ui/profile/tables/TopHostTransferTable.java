/*
 * Shows the top host-to-memory transfers of a profile summary in a sortable table. The model reads
 * its rows once, at construction, from a summary table built for the data and the report type.
 * getTableType selects that report type, and it also decides whether titles and tooltips come from
 * the read or the write column set. A subclass that overrides it therefore turns the same table
 * into a write table. Column classes, renderers and the column count always follow the read column
 * layout.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.profile.resources.strings.LogReportStrings;
import ui.views.vitis.profile.tables.ProfileTypes.HostReadColumn;
import ui.views.vitis.profile.tables.ProfileTypes.HostWriteColumn;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.dialog.CellTypeSource;
import ui.icon.Icons;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class TopHostTransferTable extends ProfileTableView {
    private TransferTableModel model;
    /**
     * Must be set before the model is created, because the model constructor reads it.
     */
    Profile.TopHost2MemoryData topHostData;
    
    /**
     * Constructor
     *
     */
    public TopHostTransferTable(Profile.ProfileSummary summary, Profile.TopHost2MemoryData data) {
        super(summary, LogReportStrings.ProfileTopHostTransferTablePanel_TOP_HOST_TRANSFER_TABLE);
        String tableName = "Top Host Transfer Table";
        topHostData = data;
        model = new TransferTableModel();
        setModel(model);
        setUpTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        // Everything keyed on the report type follows this value: the row source, the column
        // titles and the tooltips.
        return ProfileTypes.ReportMetric.TOP_HOST_TRANSFER_READ;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return model;
    }

    @Override
    public void setRows(Iterator ci) {
        // Delegates to updateRows, which does nothing, so the rows come only from the row source
        // built at construction.
        model.updateRows(ci);
    }

    @Override
    public SelectableObject getRowData(int selectedRow) {
        // No row maps to a selectable object, so a selection yields null.
        return null;
    }

    @Override
    public Icon getRowIcon(SelectableObject pi) {
        // The same compute-unit icon is returned for every row, whatever object is passed.
        return Icons.VITIS_IDE_COMPUTE_UNIT.getIcon();
    }


    @Override
    protected ResourceTable createTable() {
        table = new ProfileSortableTable(getResource()) {
            @Override
            @SuppressWarnings("unchecked")
            public TableCellRenderer getColumnRenderer(int col) {
                // The read-column enum picks the renderer for both read and write tables.
                HostReadColumn hostRead = HostReadColumn.columnAt(col);

                switch (hostRead) {
                case CONTEXT_ID_COL:
                case COMMAND_QUEUE_ID_COL:
                case START_TIME_COL:
                case DURATION_COL:
                case TRANSFER_RATE_COL:
                    // The id, start-time, duration and rate columns are formatted to the table's
                    // significant-digit setting.
                    return new BaseCellRenderer(false, getSignificantDigits());
                default:
                    return super.getColumnRenderer(col);                    
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                // Defers to the outer view, so in the write subclass the inner table also reports
                // the write type.
                return TopHostTransferTable.this.getTableType();
            }
        };

        return table;
    }

    @Override
    public CellTypeSource getCellTypeSource() {
        // The table built by createTable also supplies the cell types.
        return table;
    }

    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }

    /**
     * Transfer Table model
     *
     */
    private class TransferTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTable rowSource;
        
        TransferTableModel() {
            // getTableType dispatches to any subclass override, so a write table builds its row
            // source for the write report type.
            rowSource = SummaryTables.createTable(getSummary(), topHostData, getTableType());
        }

        /**
         * Leaves the rows unchanged and fires no event.
         */
        public void updateRows(Iterator ci) {

        }

        @Override
        public int getColumnCount() {
            return HostReadColumn.values().length;
        }

        @Override
        public int getRowCount() {
           return (rowSource != null && rowSource.hasData()) ? rowSource.getRowCount() : 0;
        }

        public boolean isEmpty() {
            // True when rowSource is null or holds no data, because getRowCount then returns 0.
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Context and queue ids report Integer; duration, transfer rate and buffer address
            // report String; every other column reports Float.
            HostReadColumn hostWrite = HostReadColumn.columnAt(column);

            switch (hostWrite) {
            case CONTEXT_ID_COL:
            case COMMAND_QUEUE_ID_COL:
                return Integer.class;
            case DURATION_COL:
            case TRANSFER_RATE_COL:
            case BUFFER_ADDR_COL:
                return String.class;
            default:
                return Float.class;
            }
        }
        
        @Override
        public String getColumnName(int column) {
            // The read report type takes its titles from the read enum, and any other type uses
            // the write enum.
            if (getTableType().equals(ProfileTypes.ReportMetric.TOP_HOST_TRANSFER_READ)) {
                return HostReadColumn.columnAt(column).getTitle();
            }
            return HostWriteColumn.columnAt(column).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return (rowSource != null && rowSource.hasData()) ? rowSource.getValueAt(rowIndex, columnIndex) : null;
        }

        public String getToolTipText(int column) {           
            // Tooltips follow the same read/write split as the column titles.
            if (getTableType().equals(ProfileTypes.ReportMetric.TOP_HOST_TRANSFER_READ)) {
                return HostReadColumn.columnAt(column).getTooltip();
            }
            return HostWriteColumn.columnAt(column).getTooltip();
        }
    }
}
