/*
 * Builds the sortable table of top kernel executions from a profile summary. The constructor wraps
 * each execution's kernel in a KernelItem together with its matching summary entries, then creates
 * the model. The model reads its rows from a summary table built from the same execution data.
 * Renderers are chosen per column: timing and id columns use the significant-digit setting and the
 * kernel column is drawn as a link. Selecting a row maps the row index back to a KernelItem by
 * kernel name.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.profile.resources.strings.LogReportStrings;
import ui.app.model.items.KernelItem;
import ui.views.vitis.profile.tables.ProfileTypes.KernelExecColumn;
import ui.profile.tables.SummaryTables.SummaryTable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.SelectableObject;
import ui.dlg.common.table.CellRenderer;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class KernelExecutionTable2 extends ProfileTableView {
    /**
     * Scanned by kernel name in getRowData; whether two items for the same kernel collapse into
     * one depends on KernelItem's equality.
     */
    private Set<KernelItem> kernelSet;

    private Profile.TopKernelExecutionData kernelData;

    private KernelTableModel model;
    
    /**
     * Constructor
     *
     */
    KernelExecutionTable2(Profile.ProfileSummary summary, Profile.TopKernelExecutionData data) {
        super(summary, LogReportStrings.ProfileTopKernelExecTablePanel_TOP_KERNEL_EXECUTION_TABLE);
        String tableName = "Top Kernel Execution Table";
        // Must be assigned before the model is built below, because the model constructor reads
        // kernelData.
        kernelData = data;
        
        kernelSet = new HashSet<KernelItem>();

        // Null data leaves kernelSet empty, while the model still builds its row source from the
        // null data.
        if (null != kernelData) {
            for (Profile.TopKernelExecution exec : kernelData.getEntriesList()) {
                VitisObject.Kernel kernel = exec.getKernel();
                // Collects the summary entries that belong to this kernel so the item can carry
                // them.
                List matchEntries = SummaryUtils.getKernelEntries(summary, kernel);
                KernelItem kernelItem = new KernelItem(kernel, matchEntries);
                kernelSet.add(kernelItem);
            }
        }

        model = new KernelTableModel();
        setModel(model);
        setUpTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.TOP_KERNEL_EXEC;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return model;
    }

    @Override
    protected ResourceTable createTable() {
        table = new ProfileSortableTable(getResource()) {
            @Override
            @SuppressWarnings("unchecked")
            public TableCellRenderer getColumnRenderer(int col) {
                // Maps the column index to its enum constant, so the renderer choice follows the
                // enum's column order.
                KernelExecColumn kernelExec = KernelExecColumn.columnAt(col);

                switch (kernelExec) {
                case CONTEXT_COL:
                case QUEUE_COL:
                case START_COL:
                case DURATION_COL:
                    return new BaseCellRenderer(false, getSignificantDigits());
                case KERNEL_COL:
                    // Every row in the kernel column is treated as a kernel link.
                    return new CellRenderer(KernelExecutionTable2.this) {
                        @Override
                        protected boolean isKernelLink(int r) {
                            return true;
                        }
                    };
                default:
                    // Columns without a case, such as address and device, keep the table's default
                    // renderer.
                    return super.getColumnRenderer(col);
                }
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                // Lets the inner table report the same report type as the outer view.
                return KernelExecutionTable2.this.getTableType();
            }
        };

        return table;
    }

    @Override
    protected void populatePopup(JPopupMenu popup) {
    }

    @Override
    public void setRows(Iterator ci) {
        // The iterator is ignored: the model only fires a data-changed event, and the view then
        // re-reads the unchanged rowSource.
        model.updateRows(ci);
    }

    @Override
    public SelectableObject getRowData(int selectedRow) {
        // Takes the kernel name at this index in kernelData's entry list and returns the first
        // KernelItem with that name, or null if none matches. For example, if entry 2 names kernel
        // "k", the first item whose getName() is "k" is returned.
        String kernelName = kernelData.getEntries(selectedRow).getKernel().getName();
        for (KernelItem ki: kernelSet) {
            if (ki.getName().equals(kernelName)) {
                return ki;
            }
        }

        return null;
    }

    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }

    /**
     * Kernel Execution Table model.
     *
     */
    private class KernelTableModel extends AbstractTableModel implements ToolTipSupport {
        /**
         * May be null or hold no data; the row count then reads 0 and every cell value reads null.
         */
        SummaryTable rowSource;
        KernelTableModel() {
            // Built once, from the summary, kernelData and the report type; updateRows does not
            // rebuild it.
            rowSource = SummaryTables.createTable(getSummary(), kernelData, getTableType());
        }

        public void updateRows(Iterator i) {
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
             return (rowSource != null && rowSource.hasData()) ? rowSource.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
            return KernelExecColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Context and queue columns report Integer, kernel, address and device columns report
            // String, and every other column reports Float.
            KernelExecColumn kernelExec = KernelExecColumn.columnAt(column);

            switch (kernelExec) {
            case CONTEXT_COL:
            case QUEUE_COL:
                return Integer.class;
            case KERNEL_COL:
            case KERNEL_ADDRESS_COL:
            case DEVICE_COL:
                return String.class;
            default:
                return Float.class;
            }
        }

        @Override
        public String getColumnName(int column) {
            return KernelExecColumn.columnAt(column).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return (rowSource != null && rowSource.hasData()) ? rowSource.getValueAt(rowIndex, columnIndex) : null;
        }

        public String getToolTipText(int column) {
            return KernelExecColumn.columnAt(column).getTooltip();
        }
    }
}
