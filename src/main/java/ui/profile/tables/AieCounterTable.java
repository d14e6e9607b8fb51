/*
 * Shows AI Engine counter summaries for one tile type as a table, optionally with a show-in-chart
 * checkbox column that subclasses wire to the chart panel through refreshChartPanel. Columns come
 * from the AieColumn enum, filtered by whether their metric applies to the tile type, then sorted.
 * The constructor builds columns, lets the subclass load summaries, assembles the view, then
 * creates and installs the model, and posts onTableReady to run after queued events. Metric cells
 * turn red when their summary is highlighted, and dotted column names feed a nested header that
 * shows only the part after the last dot.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.frmwork.AppContext;
import ui.core.app.table.header.NestedHeaderRenderer;
import ui.core.app.table.header.NestedTableHeader;
import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.table.CellRenderer;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.views.table.cells.CheckBoxEditor;
import ui.views.table.cells.CheckBoxRenderer;

public abstract class AieCounterTable extends ProfileTableView {

    protected Profile.AieCounterSummaryData summaryData;
    protected CounterTableModel model;
    protected ChartContainer chartContainer;
    private ReportBase chartOwner;

    protected ProfileTypes.TileType tileType;
    private List<ProfileTypes.AieColumn> columns;

    protected List<Profile.AieCounterSummary> counterSummaries = new ArrayList<>();

    /**
     * Order matters: columns must exist before the model reports its column count, and loadSummary
     * runs before createModel, whose constructor applies metadata to counterSummaries. Both
     * abstract calls run during this constructor, before subclass field initializers.
     */
    AieCounterTable(Profile.ProfileSummary summary, Profile.AieCounterSummaryData summaryData, ChartContainer cc, ReportBase chartOwner, ProfileTypes.TileType tileType) {
        super(summary, null);
        String title = "AIE Counter Table";

        this.summaryData = summaryData;
        this.chartContainer = cc;
        this.chartOwner = chartOwner;
        this.tileType = tileType;

        this.columns = buildColumns();
        loadSummary();
        createToolBar();
        initHeaders();
        initLayout();
        attachTo((ReportHost) chartOwner, table);

        ProfileChartUtils.addDocumentationItem(getToolBar());

        this.model = createModel();
        setModel(model);
        configureTable();

        // using invokeLater to send this task to the end of the queue.
        SwingUtilities.invokeLater(this::onTableReady);
    }

    protected abstract void loadSummary();

    /**
     * Does nothing without a chart container or when its panel is not an AieCounterChartPanel.
     */
    protected void refreshChartPanel() {
        if (isChartMissing())
            return;
        JPanel panel = chartContainer.getPanel();
        if (panel instanceof AieCounterChartPanel) {
            ((AieCounterChartPanel) panel).refresh();
        }
    }

    protected abstract void onTableReady();

    protected abstract String getItemLabel();

    protected boolean isAtLimit() {
        // True once the selected count reaches TileCounters.defaultLimit or exceeds it.
        return getSelectedCount()>= TileCounters.defaultLimit;
    }

    protected boolean isSingleItem() {
        return getSelectedCount() == 1;
    }

    protected abstract int getSelectedCount();

    protected void showMaxWarning() {
        ((AppContext)null).showInfoDialog("Charts can display a maximum of " + TileCounters.defaultLimit + " " + getItemLabel() + "s", "Add to Chart");
    }

    protected void showMinWarning() {
        ((AppContext)null).showInfoDialog("Charts must display at least one " + getItemLabel(), "Remove from Chart");
    }

    protected abstract CounterTableModel createModel();

    protected boolean isChartMissing() {
        return chartContainer == null;
    }

    /**
     * Adds no button for a null or read-only host; otherwise each click opens a new add dialog for
     * that host.
     */
    public static void addAddButton(ReportHost host, ToolBar toolBar) {
        if (host == null || host.isReadOnly()) {
            return;
        }

        toolBar.addButton("new", Icons.ADD, "Add AI Engine Profiling Data", null).addActionListener((l) -> {
            AddAieProfilingDialog dialog = new AddAieProfilingDialog(((AppContext)null).getWindow(), host);
            dialog.showDialog();
        });
    }

    protected ProfileTypes.AieColumn getColumn(int col) {
        return columns.get(col);
    }

    /**
     * Only the chart checkbox and tile columns are non-data; every other column counts as data for
     * highlighting.
     */
    private boolean isDataColumn(int column) {
        ProfileTypes.AieColumn col = getColumn(column);
        switch (col) {
            case SHOW_IN_CHART_COL:
            case TILE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Keeps enum order while filtering, then reorders with TileCounters.SummaryComparator; the
     * result fixes the model's column indices.
     */
    public List<ProfileTypes.AieColumn> buildColumns() {
        List<ProfileTypes.AieColumn> cols = new ArrayList<>();
        for (ProfileTypes.AieColumn e : ProfileTypes.AieColumn.values()) {

            if (!includeColumn(e)) {
                continue;
            }

            cols.add(e);
        }

        cols.sort(new TileCounters.SummaryComparator());

        return cols;
    }

    protected boolean includeColumn(ProfileTypes.AieColumn col) {
        // Count columns are always dropped; the chart column is dropped when there is no chart
        // container.
        if (col.isCount())
            return false;
        if (col.equals(ProfileTypes.AieColumn.SHOW_IN_CHART_COL) && isChartMissing())
            return false;

        // A metric column stays only if its metric applies to this tile type in summaryData;
        // columns without a metric stay.
        if (col.getMetric() != VitisObject.AieMetric.METRIC_UNKNOWN) {
            return TileCounters.getMetricsForTileType(summaryData, tileType).contains(col.getMetric());
        }

        return true;
    }

    /**
     * Returns true on the first highlighted metric summary in this tile type's category; a null
     * summaryData gives false.
     */
    public boolean hasHighlights() {

        if (summaryData == null) {
            return false;
        }

        for (Profile.AieCounterSummary e : summaryData.getEntriesList()) {
            for (Profile.AieMetricSummary a : e.getMetricSummariesList()) {
                if (TileCounters.matchesCategory(tileType, a.getCategory()) && a.getHighlight()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.AIE_COUNTER;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return model;
    }

    /**
     * Sort changes trigger no extra work in this table.
     */
    @Override
    public void onSortChanged(Iterator sortKeys) {

    }

    protected class CounterTable extends ProfileSortableTable {
        public CounterTable(HResource hResource) {
            super(hResource);
            setNestedTableHeader(true);
        }

        /**
         * The checkbox column and tile column get fixed renderers; metric columns get a renderer
         * that colors highlighted values, and anything else uses the default.
         */
        @Override
        public TableCellRenderer getColumnRenderer(int column) {

            ProfileTypes.AieColumn col = AieCounterTable.this.getColumn(column);
            switch (col) {
                case SHOW_IN_CHART_COL:
                    return new CheckBoxRenderer();
                case TILE:
                    return new CellRenderer(AieCounterTable.this) {
                        @Override
                        protected boolean isRendered(int col) {
                            return true;
                        }
                    };
                default:
                    if (col.getMetric() != VitisObject.AieMetric.METRIC_UNKNOWN) {
                        return new ActivatableRenderer(AieCounterTable.this) {
                            @Override
                            protected void customizeStyledLabel(JTable table, Object value, boolean isActionCell,
                                                                boolean isSelected, int row, int column) {
                                super.customizeStyledLabel(table, value, isActionCell, isSelected, row, column);

                                // The view column is mapped to the model column, and the view row
                                // to the underlying model row, so the color comes from the summary
                                // of the row actually shown even after sorting or reordering.
                                int modelColumn = table.convertColumnIndexToModel(column);
                                if (AieCounterTable.this.isDataColumn(modelColumn) && value instanceof Number) {
                                    ProfileTypes.AieColumn col = AieCounterTable.this.getColumn(modelColumn);

                                    int dataRow = TableModelWrapperUtils.getActualRowAt(CounterTable.this.getModel(), row);
                                    Profile.AieMetricSummary sum = AieCounterTable.this.findSummary(dataRow, col.getMetric());

                                    setForeground(sum != null && sum.getHighlight() ? Color.RED : Color.BLACK);
                                }
                            }
                        };
                    }
            }

            return super.getColumnRenderer(column);
        }

        /**
         * Only the show-in-chart column supplies an editor; every other column returns null.
         */
        @Override
        public TableCellEditor getColumnEditor(int col) {
            ProfileTypes.AieColumn value = AieCounterTable.this.getColumn(col);
            if (value.equals(ProfileTypes.AieColumn.SHOW_IN_CHART_COL)) {
                return new CheckBoxEditor();
            }
            return null;
        }

        @Override
        protected ProfileTypes.ReportMetric getTableType() {
            return AieCounterTable.this.getTableType();
        }

        @Override
        public void columnAdded(TableColumnModelEvent e) {
            super.columnAdded(e);
            if (isNestedTableHeader()) {
                updateHeaderNames();
            }
        }

        @Override
        public void setNestedTableHeader(boolean nestedTableHeader) {
            super.setNestedTableHeader(nestedTableHeader);
            updateHeaderNames();
        }

        /**
         * The width keeper is detached while columns are recreated and then restored, after which
         * header names are rewritten and a nested header is told the model changed.
         */
        @Override
        public void createDefaultColumnsFromModel() {
            final TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
            setTableColumnWidthKeeper(null);
            super.createDefaultColumnsFromModel();
            setTableColumnWidthKeeper(keeper);
            updateHeaderNames();
            if (isNestedTableHeader()) {
                ((NestedTableHeader) getTableHeader()).tableModelChanged(this);
            }
        }

        @Override
        protected JTableHeader createDefaultTableHeader() {
            if (isNestedTableHeader()) {
                NestedTableHeader header = new NestedTableHeader(this);
                header.setDefaultRenderer(new NestedHeaderRenderer(header.getDefaultRenderer()));
                return header;
            } else {
                return super.createDefaultTableHeader();
            }
        }

        /**
         * In nested mode a dotted header is cut to the part of its identifier after the last dot,
         * e.g. "A.B" becomes "B"; in flat mode an undotted header is reset to its full identifier.
         */
        private void updateHeaderNames() {
            for (int i = 0; i < getColumnCount(); i++) {
                TableColumn tc = getColumnModel().getColumn(i);
                boolean hasPrefix = tc.getHeaderValue().toString().indexOf('.') != -1;
                boolean shouldUpdate = hasPrefix == isNestedTableHeader();
                if (shouldUpdate) {
                    String ident = tc.getIdentifier().toString();
                    if (hasPrefix) {
                        ident = ident.substring(ident.lastIndexOf('.') + 1);
                    }
                    tc.setHeaderValue(ident);
                }
            }
        }
    }


    /**
     * The row indexes counterSummaries directly, so callers must pass a model row, not a view row.
     */
    protected Profile.AieMetricSummary findSummary(int row, VitisObject.AieMetric metric) {
        return TileCounters.findMetricSummary(metric, counterSummaries.get(row).getMetricSummariesList());
    }

    /**
     * Its constructor applies column metadata to counterSummaries, so loadSummary must already
     * have filled that list.
     */
    protected abstract class CounterTableModel extends AbstractTableModel implements ToolTipSupport {
        public CounterTableModel() {
            TileCounters.applyColumnMetadata(counterSummaries, getSummary(), tileType);
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            ProfileTypes.AieColumn col = getColumn(column);

            switch (col) {
                case SHOW_IN_CHART_COL:
                    return Boolean.class;
                case TILE:
                    return String.class;
                default:
                    // Grouped-unit columns report Integer and other metric columns Float, which
                    // affects sorting and rendering.
                    return col.isGroupUnits() ? Integer.class : Float.class;
            }
        }

        @Override
        public String getColumnName(int col) {

            ProfileTypes.AieColumn column = getColumn(col);

            String name = column.getAuxName();
            // With an aux name the result is "aux.header"; that dot is what the nested header
            // later splits on.
            return (StringUtils3.hasText(name) ? column.getAuxName() + "." : "") + column.getHeader(isToggleSelected());
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Nothing is editable during a background task; otherwise only the show-in-chart
            // column is.
            if (AppEnvironment.isBackgroundTask()) {
                return false;
            }
            return getColumn(columnIndex).equals(ProfileTypes.AieColumn.SHOW_IN_CHART_COL);
        }

        @Override
        public String getToolTipText(int columnIndex) {
            ProfileTypes.AieColumn column = getColumn(columnIndex);
            // The tooltip text follows the current toggle selection.
            return column.getTooltipFor(toggle.isSelected(), false);
        }
    }
}
