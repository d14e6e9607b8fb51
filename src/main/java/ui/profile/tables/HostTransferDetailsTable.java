/*
 * Shows host transfer details per memory resource in a sortable grid. The constructor stores the
 * data, builds a table model backed by a SummaryTables provider for the HOST_TRANSFERS_PER_MEMORY
 * metric, installs that model and initializes the table. The memory-resource column is drawn by an
 * IconCellRenderer that is given this view, whose getIcon picks an icon from the prefix of the
 * memory name. getEntry turns a row into a new MemoryItem named after that row's memory resource,
 * and it reads the protobuf entries directly rather than going through the model.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.app.model.items.MemoryItem;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.components.table.renderer.IconCellRenderer;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class HostTransferDetailsTable extends ProfileTableView {
    /**
     * Read by the model constructor and, on each getEntry call, used as the source of row entries.
     */
    private Profile.HostTransferDetailsData transferDetailsData;
    private HostTransferDetailsTableModel tableModel;

    HostTransferDetailsTable(Profile.ProfileSummary summary, Profile.HostTransferDetailsData hostTransferDetailsData ) {
        super(summary, (HResource) null);
        String tableName = "Host Transfer Details Table";
        // Must be set before the model is created, because the model's constructor reads
        // transferDetailsData.
        this.transferDetailsData = hostTransferDetailsData;
        tableModel = new HostTransferDetailsTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() { return ProfileTypes.ReportMetric.HOST_TRANSFERS_PER_MEMORY; }

    @Override
    public javax.swing.Icon getIcon(SelectableObject object){
        // Anything that is not a MemoryItem, including null, gets no icon.
        if ( !(object instanceof MemoryItem) ) { return null; }
        MemoryItem item = (MemoryItem) object;
        String memoryName = (( MemoryItem ) object).getName();
        Icons icon = Icons.FRANK_UNDEF_MEMORY;
        // The prefix match is case-sensitive: a name such as "DDR0" gets the DDR icon, "HBM1" the
        // HBM icon and "PLRAM0" the PLRAM icon, while any other name keeps the undefined-memory
        // icon.
        if ( memoryName.startsWith( "DDR" ) ) {
            icon = Icons.FRANK_DDR_MEMORY;
        } else if ( memoryName.startsWith( "HBM" ) ) {
            icon = Icons.FRANK_HBM_MEMORY;
        } else if ( memoryName.startsWith( "PLRAM" ) ) {
            icon = Icons.FRANK_PLRAM_MEMORY;
        }
        return icon.createIcon();
    }

    @Override
    protected ResourceTable createResourceTable() {
        resourceTable = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int colIdx) {
                ProfileTypes.MemoryColumn col = ProfileTypes.MemoryColumn.columnAt(colIdx);
                // Counts, times, sizes and rates get a BaseCellRenderer with the view's
                // significant digits, and every column not listed uses the inherited renderer.
                switch (col) {
                    case NUM_TRANSFERS_COL:
                    case AVG_TIME_COL:
                    case AVG_SIZE_COL:
                    case OVERALL_TRANSFER_RATE_COL:
                    case ACTIVE_TIME_COL:
                    case ACTIVE_TRANSFER_RATE_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    case MEM_RESOURCE_COL:
                        // The renderer is given this view, whose getIcon supplies the memory
                        // icons; isIconShown answers true for any column index.
                        return new IconCellRenderer(HostTransferDetailsTable.this) {
                            @Override
                            protected boolean isIconShown(int colIdx) { return true; }
                        };
                    default: {
                        return super.getColumnRenderer(colIdx);
                    }
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() { return HostTransferDetailsTable.this.getTableType(); }
        };
        return resourceTable;
    }

    @Override
    public void onDataChanged(Iterator arguments) { }

    @Override
    public SelectableObject getEntry(int row) {
        // The row is used directly as an index into the protobuf entries. Each call creates a new
        // MemoryItem, so two calls for the same row return distinct objects that share only the
        // name.
        Profile.HostTransferDetails hostTransferDetails = transferDetailsData.getEntries(row);
        MemoryItem item = new MemoryItem(hostTransferDetails.getMemoryResource().getName());
        return item;
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) { }

    @Override
    protected SortableTable createSortableTable() { return createResourceTable(); }

    @Override
    protected AbstractTableModel getTableModel() { return tableModel; }

    private class HostTransferDetailsTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTables.SummaryTable dataProvider;

        HostTransferDetailsTableModel() {
            // Built once; refresh only calls fireTableDataChanged and never recreates the
            // provider.
            dataProvider = SummaryTables.createTable( getSummary(), transferDetailsData, getTableType());
        }

        public void refresh(Iterator arguments) { fireTableDataChanged(); }

        /**
         * Zero rows when the provider is missing or has no data.
         */
        public int getRowCount() { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getRowCount() : 0; }

        public int getColumnCount() { return ProfileTypes.MemoryColumn.values().length; }

        public Class<?> getColumnClass(int columnIndex) {
            ProfileTypes.MemoryColumn col = ProfileTypes.MemoryColumn.columnAt(columnIndex);
            // Transfer counts are Long, the resource and transfer-type columns String, and all
            // other columns Float.
            switch (col) {
                case NUM_TRANSFERS_COL: return Long.class;
                case MEM_RESOURCE_COL:
                case TRANSFER_TYPE_COL: return String.class;
                default: return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) { return ProfileTypes.MemoryColumn.columnAt(columnIndex).getTitle(); }

        /**
         * Null for every cell when there is no data, which matches the zero row count.
         */
        @Override
        public Object getValueAt(int row, int col) { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getValueAt(row, col) : null; }

        public String getToolTipText(int col) { return ProfileTypes.MemoryColumn.columnAt(col).getTooltip(); }

    }

}
