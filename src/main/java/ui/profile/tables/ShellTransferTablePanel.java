/*
 * Presents shell data transfer metrics per device as a sortable table whose rows resolve to
 * selectable device items. The constructor maps each distinct device name to a DeviceItem, then
 * creates the inner model, whose cells come from a provider that SummaryTables builds from the
 * summary, the transfer data and this table's type. The model is passed to setModel before
 * initTable runs. getRowObject turns a row back into its item through the entry at that index, and
 * createTable gives numeric columns a digit-aware renderer and makes the device column selectable.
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
import ui.profile.model.items.DeviceItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class ShellTransferTablePanel extends ProfileTableView {

    /**
     * Read by the inner model's field initializer, so it has to be assigned before that model is
     * constructed.
     */
    Profile.ShellDataTransferData transferData;
    /**
     * Keyed by device name; several transfer entries for the same device share one DeviceItem.
     */
    private Map<String, DeviceItem> deviceMap;
    private ShellTransferTableModel tableModel;

    /**
     * Constructs a ShellTransferTablePanel object.
     *
     * @param summary the ProfileSummary with metadata
     * @param transferData the data model for the table
     */
    public ShellTransferTablePanel(Profile.ProfileSummary summary, Profile.ShellDataTransferData transferData) {
        super(summary, LogReportStrings.ProfileShellTransferTablePanel_SHELL_TRANSFER_TABLE);
        // unused default text
        String defaultText = "Shell Transfer Table";
        // Assigned ahead of the model creation below, since the model's dataProvider initializer
        // reads transferData.
        this.transferData = transferData;

        this.deviceMap = new HashMap<>();
        if (this.transferData != null) {
            for (Profile.ShellDataTransfer transfer : this.transferData.getEntriesList()) {
                VitisObject.Device device = transfer.getDevice();
                String name = device.getName();
                // The first entry for a device name creates its item; later entries for that name
                // leave it as is.
                if (!this.deviceMap.containsKey(name)) {
                    this.deviceMap.put(name, new DeviceItem(device));
                }
            }
        }

        // Created after transferData and the map are set, then installed with setModel before
        // initTable.
        this.tableModel = this.new ShellTransferTableModel();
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
        return ProfileTypes.ReportMetric.SHELL_TRANSFER;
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
        this.tableModel.refresh(timeRange);
    }

    /**
     * Get the SelectableObject for the specified table row.
     *
     * @param row the row number in the rendering
     * @return the component for the row
     */
    @Override
    public SelectableObject getRowObject(int row) {
        // The row number is used as an index into transferData's entries, so transferData must be
        // non-null; an unmapped device name returns null.
        Profile.ShellDataTransfer entries = transferData.getEntries(row);
        return this.deviceMap.get(entries.getDevice().getName());
    }

    @Override
    protected ResourceTable createTable() {
        // Each call builds a fresh table and stores it in summaryTable, which getCellTypeSource
        // hands out.
        this.summaryTable = new ProfileMetricTable(getResource()) {
            @Override
            public TableCellRenderer createColumnRenderer(int col) {
                ProfileTypes.ShellTransferColumn colType = ProfileTypes.ShellTransferColumn.columnAt(col);
                switch (colType) {
                    // The six numeric columns share a BaseCellRenderer given the table's
                    // significant-digit setting.
                    case AVG_LATENCY_COL:
                    case AVG_SIZE_COL:
                    case NUM_TRANSFERS_COL:
                    case TOTAL_DATA_COL:
                    case TOTAL_TIME_COL:
                    case TRANSFER_RATE_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    // Device cells use a renderer bound to this panel on which every row is
                    // selectable.
                    case DEVICE_COL:
                        return new CellRenderer(ShellTransferTablePanel.this) {
                            @Override
                            protected boolean isSelectable(int row) {
                                return true;
                            }
                        };
                    // Columns not listed, such as the transfer type, keep the base table's
                    // renderer.
                    default:
                        return super.createColumnRenderer(col);
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return ShellTransferTablePanel.this.getTableType();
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
        // Sorting and display share one table object, because both paths call createTable and
        // reassign summaryTable.
        return createTable();
    }

    private class ShellTransferTableModel extends AbstractTableModel implements ToolTipSupport {

        /**
         * Built with the model from the outer summary, transferData and table type; when it is
         * null, the row and value methods report an empty table.
         */
        SummaryTables.SummaryTable dataProvider = SummaryTables.createTable(getSummary(), transferData, getTableType());

        public void refresh(Iterator timeRange) {
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.ShellTransferColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // Zero rows when the provider is missing or holds no data.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int col) {
            ProfileTypes.ShellTransferColumn colType = ProfileTypes.ShellTransferColumn.columnAt(col);
            // The transfer count is a Long, device and transfer type are Strings, and all other
            // columns, including unlisted ones, are Floats.
            switch (colType) {
                case NUM_TRANSFERS_COL:
                    return Long.class;
                case DEVICE_COL:
                case TRANSFER_TYPE_COL:
                    return String.class;
                case AVG_LATENCY_COL:
                case AVG_SIZE_COL:
                case TOTAL_DATA_COL:
                case TOTAL_TIME_COL:
                case TRANSFER_RATE_COL:
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int col) {
            return ProfileTypes.ShellTransferColumn.columnAt(col).getTitle();
        }

        @Override
        public Object getValueAt(int row, int col) {
            // A null cell for every position when the provider has no data, consistent with the
            // zero row count.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getValueAt(row, col) : null;
        }

        @Override
        public String getToolTipText(int column) {
            return ProfileTypes.ShellTransferColumn.columnAt(column).getTooltip();
        }

    }

}
