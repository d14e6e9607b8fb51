/*
 * Shows per-kernel execution statistics in a sortable grid with an icon beside each kernel name.
 * The constructor first builds one KernelItem for each distinct kernel name, then a table model
 * whose cells come from a SummaryTables provider for the KERNEL_EXEC metric, and installs that
 * model before initializing the table. getEntry maps a row back to the shared KernelItem for that
 * row's kernel. onDataChanged forwards to the model, which only fires a table-data-changed event.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.app.model.items.KernelItem;
import ui.profile.resources.strings.LogReportStrings;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.components.table.renderer.IconCellRenderer;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class KernelExecutionTable extends ProfileTableView {
    private Profile.KernelExecutionData kernelExecutionData;
    /**
     * Keyed by kernel name, so several executions of the same kernel share one KernelItem.
     */
    private Map<String, KernelItem> kernelNodes;
    private KernelExecutionTableModel tableModel;

    KernelExecutionTable(Profile.ProfileSummary summary, Profile.KernelExecutionData kernelData ) {
        super(summary, LogReportStrings.ProfileKernelExecTablePanel_KERNEL_EXECUTION_TABLE);
        String tableName = "Kernel Execution Table";
        this.kernelExecutionData = kernelData;

        kernelNodes = new HashMap<>();
        // Null data leaves the map empty. The first entry for a name decides its contained types,
        // and later entries with the same name are skipped.
        if( null != kernelExecutionData ) {
            for ( Profile.KernelExecution itemEntry : kernelExecutionData.getEntriesList()) {
                VitisObject.Kernel kernel = itemEntry.getKernel();
                final String kernelName = kernel.getName();
                if ( !kernelNodes.containsKey(kernelName) ) {
                    // The contained types come from SummaryUtils, using the full summary and this
                    // kernel.
                    List containedTypes = SummaryUtils.getContainedTypes( summary, kernel );
                    kernelNodes.put(kernelName, new KernelItem(kernel, containedTypes));
                }
            }
        }

        // Created after kernelExecutionData is set, because the model's constructor reads that
        // field.
        tableModel = new KernelExecutionTableModel();
        setModel(tableModel);
        initializeTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() { return ProfileTypes.ReportMetric.KERNEL_EXEC; }

    @Override
    protected ResourceTable createResourceTable() {
        resourceTable = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int colIdx) {
                ProfileTypes.KernelColumn col = ProfileTypes.KernelColumn.columnAt(colIdx);
                // The enqueue count and the four time columns get a BaseCellRenderer with the
                // view's significant digits, and the kernel column gets an icon renderer that is
                // given this view.
                switch (col) {
                    case ENQUEUE_COL:
                    case TOTAL_TIME_COL:
                    case MIN_TIME_COL:
                    case AVG_TIME_COL:
                    case MAX_TIME_COL:
                        return new BaseCellRenderer(false, getSignificantDigits());
                    case KERNEL_COL:
                        return new IconCellRenderer(KernelExecutionTable.this) {
                            @Override
                            protected boolean isIconShown(int colIdx) { return true; }
                        };
                    default: {
                        return super.getColumnRenderer(colIdx);
                    }
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() { return KernelExecutionTable.this.getTableType(); }
        };
        return resourceTable;
    }

    @Override
    public void onDataChanged(Iterator arguments) {
        // Only fires a table-data-changed event; neither the provider nor kernelNodes is rebuilt.
        tableModel.refresh(arguments);
    }

    @Override
    public SelectableObject getEntry(int row) {
        // The row indexes the protobuf entries directly, and the result is the shared KernelItem,
        // so rows for the same kernel return the same object.
        Profile.KernelExecution kernelExecutionEntry = kernelExecutionData.getEntries(row);
        return kernelNodes.get(kernelExecutionEntry.getKernel().getName());
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) { }

    @Override
    protected SortableTable createSortableTable() { return createResourceTable(); }

    @Override
    protected AbstractTableModel getTableModel() { return tableModel; }

    private class KernelExecutionTableModel extends AbstractTableModel implements ToolTipSupport {
        SummaryTables.SummaryTable dataProvider;

        KernelExecutionTableModel() {
            // Built once from the summary, the execution data and the metric.
            dataProvider = SummaryTables.createTable(getSummary(), kernelExecutionData, getTableType());
        }

        public void refresh(Iterator arguments) { fireTableDataChanged(); }

        /**
         * Zero rows when the provider is missing or reports no data.
         */
        public int getRowCount() { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getRowCount() : 0; }

        public int getColumnCount() { return ProfileTypes.KernelColumn.values().length; }

        public Class<?> getColumnClass(int columnIndex) {
            ProfileTypes.KernelColumn col = ProfileTypes.KernelColumn.columnAt(columnIndex);
            // The enqueue count is Long, the kernel name String, and every other column Float.
            switch (col) {
                case ENQUEUE_COL: return Long.class;
                case KERNEL_COL: return String.class;
                default: return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) { return ProfileTypes.KernelColumn.columnAt(columnIndex).getTitle(); }

        /**
         * Null cells when no data exists, which matches the zero row count.
         */
        @Override
        public Object getValueAt(int row, int col) { return (null != dataProvider && dataProvider.hasData() ) ? dataProvider.getValueAt(row, col) : null; }

        public String getToolTipText(int col) { return ProfileTypes.KernelColumn.columnAt(col).getTooltip(); }

    }

}
