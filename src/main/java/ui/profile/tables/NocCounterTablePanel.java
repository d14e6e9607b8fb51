/*
 * Shows one row per NoC counter summary and lets the user choose which counters the chart draws.
 * The selection is a set of counter names. It starts as the first names up to maxSelectedCounters
 * and changes through the check-box column or the Add/Remove context menu items. Those edits keep
 * it between one and maxSelectedCounters names and pass it to the chart via refreshChart, which
 * hands over this same set. Columns come from ProfileTypes.NocColumn, with the check-box column
 * dropped when there is no chart container, and columnAt maps every column index through that
 * list.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.profile.model.items.ComputeUnitPort;
import ui.core.model.items.CounterItem;
import ui.core.resources.text.Strings;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.menu.ResourceMenuItem;
import ui.utils.AppEnvironment;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.views.controls.cells.CheckBoxCellEditor;
import ui.views.controls.cells.CheckBoxCellRenderer;

public class NocCounterTablePanel extends ProfileTableView {

    NocCounterTablePanel(Profile.ProfileSummary summary, Profile.NocCounterSummaryData counterSummary,
                         ChartContainer chartPanel) {
        super(summary, Strings.ProfileNocCounterTablePanel_NOC_COUNTER_TABLE);
        this.counterData = counterSummary;
        this.chartPanel = chartPanel;

        // Preselects names in row order until the cap is reached. A repeated name adds nothing to
        // the set, so more than maxSelectedCounters rows may be scanned.
        for (Profile.NocCounterSummary row : this.counterData.getEntriesList()) {
            if (isSelectionFull()) {
                break;
            }
            selectedNames.add(row.getName());
        }

        // The model reads selectedNames, counterData and chartPanel, so it is created only after
        // all three are set.
        tableModel = new NocCounterTableModel();
        setModel(tableModel);
        initializeTable();
    }

    private boolean isSelectionFull() {
        return selectedNames.size() >= NocChartUtils.maxSelectedCounters;
    }

    /**
     * True when clearing one more name would leave the chart with none.
     */
    private boolean isSingleSelection() {
        return selectedNames.size() == 1;
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.NOC_COUNTER_READ;
    }

    /**
     * Rebuilt on each call: every NocColumn in declaration order, minus the check-box column when
     * there is no chart container.
     */
    private List<ProfileTypes.NocColumn> visibleColumns() {
        List<ProfileTypes.NocColumn> result = new ArrayList<>(Arrays.asList(ProfileTypes.NocColumn.values()));
        if (chartPanel == null) {
            result.remove(ProfileTypes.NocColumn.SHOW_IN_CHART_COL);
        }
        return result;
    }

    /**
     * Maps a model column index to its column kind, and every renderer, editor and model method
     * below goes through it.
     */
    private ProfileTypes.NocColumn columnAt(int index) {
        return visibleColumns().get(index);
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return tableModel;
    }

    @Override
    protected ResourceTable createTableView() {
        table = new ProfileSortableTable(getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int column) {
                final ProfileTypes.NocColumn columnType = columnAt(column);
                // QoS shows no decimal digits, and the rate, size and latency columns use
                // getSignificantDigits(); name, traffic and any other column keep the table's
                // default renderer.
                switch (columnType) {
                case SHOW_IN_CHART_COL:
                    return new CheckBoxCellRenderer();
                case REQ_QOS_COL:
                    return new BaseCellRenderer(false, 0);
                case MIN_TRANSFER_RATE_COL:
                case AVG_TRANSFER_RATE_COL:
                case MAX_TRANSFER_RATE_COL:
                case AVG_SIZE_COL:
                case MIN_LATENCY_COL:
                case AVG_LATENCY_COL:
                case MAX_LATENCY_COL:
                    return new BaseCellRenderer(false, getSignificantDigits());
                case NAME_COL:
                case TRAFFIC_COL:
                default:    //Fall through
                    return super.getCellRenderer(column);
                }
            }

            @Override
            public TableCellEditor getCellEditor(int column) {
                final ProfileTypes.NocColumn ct = columnAt(column);
                if (ct.equals(ProfileTypes.NocColumn.SHOW_IN_CHART_COL)) {
                    return new CheckBoxCellEditor();
                }
                return null;
            }

            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return  NocCounterTablePanel.this.getTableType();
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                final ProfileTypes.NocColumn ct = columnAt(column);
                // Only check-box edits do anything. They change the selection directly, and writes
                // to any other column are dropped because super is never called.
                if (ct.equals(ProfileTypes.NocColumn.SHOW_IN_CHART_COL)) {
                    // The view row is mapped to the sorted model row, then unwrapped to the index
                    // in counterData, so the name comes from the counter shown in that view row
                    // whatever the sort order.
                    row = convertRowIndexToModel(row);
                    row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
                    Profile.NocCounterSummary entry = counterData.getEntries(row);
                    // Ticking a box when the cap is already reached, or clearing the last
                    // remaining one, only shows a warning and leaves the selection unchanged.
                    if (((boolean) value)) {
                        if (isSelectionFull()) {
                            warnMaxSelection();
                            return;
                        } else {
                            selectedNames.add(entry.getName());
                        }
                    } else {
                        if (isSingleSelection()) {
                            warnMinSelection();
                            return;
                        } else {
                            selectedNames.remove(entry.getName());
                        }
                    }

                    // This column exists only when chartPanel is set, so refreshChart here always
                    // has a container.
                    refreshChart();
                }
            }
        };

        return table;
    }

    @Override
    public void onDataChanged(Iterator iterator) {

    }

    @Override
    protected void addContextMenuItems(final JPopupMenu popupMenu) {
        // Without a chart there is nothing to add to or remove from, so no items are added.
        if (chartPanel == null) {
            return;
        }

        // Turns the selected rows into counter names. A port matches the first summary with the
        // same compute unit and port name, a counter item matches the first summary with the same
        // name, and other selections contribute nothing.
        List<String> targets = new ArrayList<>();
        for (SelectableObject selectedObject : getSelectedObjects()) {
            if (selectedObject instanceof ComputeUnitPort) {
                ComputeUnitPort port = (ComputeUnitPort) selectedObject;
                for(Profile.NocCounterSummary entry : this.counterData.getEntriesList()) {
                    VitisObject.ComputeUnit cu = entry.getComputeUnit();
                    VitisObject.Port pt = entry.getPort();
                    if ((cu != null) && (cu.equals(port.getComputeUnit())) &&
                            (pt != null) && (pt.getName().equals(port.getName()))) {
                        targets.add(entry.getName());
                        break;
                    }
                }
            } else if (selectedObject instanceof CounterItem) {
                CounterItem entry = (CounterItem)selectedObject;
                for (Profile.NocCounterSummary row : counterData.getEntriesList()) {
                    if (row.getName().equals(entry.getName())) {
                        targets.add(row.getName());
                        break;
                    }
                }
            }
        }

        if (!targets.isEmpty()) {
            // Add is enabled when any target is not yet charted and Remove when any target is; a
            // mixed selection enables both.
            boolean canAdd = false, canRemove = false;
            for (String target : targets) {
                if (selectedNames.contains(target)) {
                    canRemove = true;
                } else {
                    canAdd = true;
                }
            }

            popupMenu.add(addToChartItem(targets, canAdd));
            popupMenu.add(removeFromChartItem(targets, canRemove));
        }
    }

    /**
     * Applies targets in order and stops at the first one that would break a bound; changes made
     * before the stop are kept.
     */
    private void updateSelection(Collection<String> targets, boolean isAddMode) {
        boolean limitReached = false;
        boolean selectionLimitReached = false;
        for (String selectedItem : targets) {
            if (isAddMode) {
                // Names already selected pass even when full, since re-adding them changes
                // nothing. With 9 selected, adding three new names accepts the first, stops at the
                // second with a warning and never tries the third.
                if (selectedNames.contains(selectedItem) || !isSelectionFull()) {
                    selectedNames.add(selectedItem);
                } else {
                    limitReached = true;
                    break;
                }
            } else {
                // Removal stops once one name remains: removing both of {a, b} drops a, keeps b
                // and warns. Removing a target that was not selected changes nothing.
                if (!isSingleSelection()) {
                    selectedNames.remove(selectedItem);
                } else {
                    selectionLimitReached = true;
                    break;
                }
            }
        }

        // The table redraws its check boxes and the chart is refreshed before any warning is
        // shown.
        tableModel.fireTableDataChanged();
        refreshChart();
        if (limitReached) {
            warnMaxSelection();
        } else if (selectionLimitReached) {
            warnMinSelection();
        }
    }

    public ResourceMenuItem addToChartItem(final Collection<String> selectedItems, boolean canAdd) {
        ResourceMenuItem mi = new ResourceMenuItem("Add to Chart",
                Strings.ProfileNocCounterTablePanel_ADD_TO_CHART);

        mi.setEnabled(canAdd);

        // The captured names are applied when the item is chosen, not when the menu is built.
        mi.addActionListener(e -> updateSelection(selectedItems, true));
        return mi;
    }

    public ResourceMenuItem removeFromChartItem(final Collection<String> selectedItems, boolean canRemove) {
        ResourceMenuItem mi = new ResourceMenuItem("Remove from Chart",
                Strings.ProfileNocCounterTablePanel_REMOVE_FROM_CHART);
        mi.setEnabled(canRemove);

        mi.addActionListener(e -> updateSelection(selectedItems, false));
        return mi;
    }

    private void refreshChart() {
        // Passes this panel's own set, so chart and table share one selection object. Nothing
        // happens unless the container currently shows a NocCounterChart, and callers reach this
        // only when a container exists.
        JPanel chartView = chartPanel.getChartView();
        if(chartView instanceof NocCounterChart) {
            ((NocCounterChart) chartView).setSelectedNames(selectedNames);
        }
    }

    private static void warnMaxSelection() {
        AppContext.showInfoDialog(
                "Charts can display a maximum of " + NocChartUtils.maxSelectedCounters +
                        " NoC counters", "Add to Chart");
    }

    private static void warnMinSelection() {
        AppContext.showInfoDialog(
                "Charts must display at least one NoC counter", "Remove from Chart");
    }

    @Override
    public SelectableObject getRowData(int row) {
        // Uses the row index directly on counterData. The CounterItem carries only the name, which
        // addContextMenuItems matches back to a summary row.
        Profile.NocCounterSummary entry = counterData.getEntries(row);
        return new CounterItem(entry.getName());
    }

    @Override
    protected SortableTable createSortableTable() {
        // Returns the same customized table that createTableView builds and stores.
        return createTableView();
    }

    private NocCounterTableModel tableModel;
    private Profile.NocCounterSummaryData counterData;

    /**
     * Counter names shown in the chart; the check-box and menu paths keep it between one and
     * maxSelectedCounters.
     */
    private Set<String> selectedNames = new HashSet<>();
    private ChartContainer chartPanel;

    private class NocCounterTableModel extends AbstractTableModel implements ToolTipSupport {

        /**
         * Ignores the iterator and tells listeners that the whole table changed.
         */
        public void reload(Iterator iterator) {
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return counterData.getEntriesCount();
        }

        @Override
        public int getColumnCount() {
            return visibleColumns().size();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            final ProfileTypes.NocColumn column = columnAt(columnIndex);
            switch (column) {
            case SHOW_IN_CHART_COL:
                return Boolean.class;
            case NAME_COL:
            case TRAFFIC_COL:
                return String.class;
            case MIN_TRANSFER_RATE_COL:
            case AVG_TRANSFER_RATE_COL:
            case MAX_TRANSFER_RATE_COL:
            case AVG_SIZE_COL:
            case REQ_QOS_COL:
            case MIN_LATENCY_COL:
            case AVG_LATENCY_COL:
            case MAX_LATENCY_COL:
            default:    //Fall through
                return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            final ProfileTypes.NocColumn column = columnAt(columnIndex);
            return column.getTitle();
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // No cell is editable while a background task runs; otherwise only the check-box
            // column is.
            if (AppEnvironment.isBackgroundTask()) {
                return false;
            }
            final ProfileTypes.NocColumn column = columnAt(columnIndex);
            return column.equals(ProfileTypes.NocColumn.SHOW_IN_CHART_COL);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Profile.NocCounterSummary row = counterData.getEntries(rowIndex);
            final ProfileTypes.NocColumn column = columnAt(columnIndex);
            // Check-box cells report membership in selectedNames. QoS and latency go through
            // formatValue, so a negative value such as -1 shows as N/A, while transfer rates and
            // average size are shown as stored.
            switch (column) {
            case SHOW_IN_CHART_COL:
                return selectedNames.contains(row.getName());
            case REQ_QOS_COL:
                return NocChartUtils.formatValue(row.getQos().getValue());
            case MIN_TRANSFER_RATE_COL:
                return row.getMinTransferRate().getValue();
            case AVG_TRANSFER_RATE_COL:
                return row.getAvgTransferRate().getValue();
            case MAX_TRANSFER_RATE_COL:
                return row.getMaxTransferRate().getValue();
            case AVG_SIZE_COL:
                return row.getAvgSize().getValue();
            case MIN_LATENCY_COL:
                return NocChartUtils.formatValue(row.getMinLatency().getValue());
            case AVG_LATENCY_COL:
                return NocChartUtils.formatValue(row.getAvgLatency().getValue());
            case MAX_LATENCY_COL:
                return NocChartUtils.formatValue(row.getMaxLatency().getValue());
            case NAME_COL:
                return row.getName();
            case TRAFFIC_COL:
                return row.getTrafficClass();
            default:
            }
            // Column kinds not listed above yield null.
            return null;
        }

        @Override
        public String getToolTipText(int columnIndex) {
            // Header tooltips come from the column kind itself.
            return columnAt(columnIndex).getTooltip();
        }
    }

}
