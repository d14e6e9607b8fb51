/*
 * Shows a section's rows as a grid of detail rows, each paired with a left header panel and a
 * right panel. Rows register their three panels through registerComponents. applyColumnWidths,
 * applyRowHeights and refreshLayout size every registered row from those panels, the title widths
 * kept per detail panel, and the detailVisible flag. Row and column changes, row expansion in the
 * model and toggling the detail panel all lead to refreshLayout. Edited cells leave through
 * collectCells and fillUpdate, and incoming cells are routed to rows by row id in updateCells.
 */
package app.treetable;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.JComponent;

import ui.UiContext;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.pdm.data.model.RowCells;
import ui.pdm.data.model.RowCellsList;
import ui.pdm.detail.DetailPanel;
import ui.pdm.project.PdmConstants;
import ui.pdm.project.StatusHelper;
import ui.report.parts.ReportSectionPanel2;
import ui.report.parts.SectionPanel;
import ui.resource.RDIResource;
import ui.utils.NumberUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.tables.grid.GridRow;
import ui.utils.swing.tables.base.SizedComponent;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.ContentKind;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;
import ui.utils.swing.tables.grid.spec.proto.TableData;
import ui.utils.swing.tables.grid.spec.proto.TableSpec;
import ui.utils.swing.tables.grid.support.SpecUtils;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TableUtils2;
import ui.views.ViewContext2;

/**
 * Panel that shows information in form of grid. It's used as a detail view for
 * the generic tree table view.
 *
 */
public class TreeTableDetailView extends SizedComponent {
    /**
     * Key of the data model's section info, or null when either is missing; handed to every
     * DetailPanel this view creates.
     */
    private String tableKey;
    // preferred title widths of the detail panels, used when calculating column width
    private HashMap<JComponent, Integer> componentWidths = new HashMap<JComponent, Integer>();
    private HashMap<GridRow, ComponentSet> rowComponents = new HashMap<GridRow, ComponentSet>();
    private SectionPanel dataModel;
    /**
     * Set by the detail toggle and read by calcRowHeight to reserve room for the search panel.
     */
    private boolean detailVisible;
    /**
     * Holds the most recently created detail panel; each createDetailPanel call replaces it.
     */
    private DetailPanel detailPanel;

    public TreeTableDetailView(ViewContext2 vc) {
        super(vc);
    }

    /**
     * Layout is built and the view stored in StatusHelper only when a table spec is given;
     * otherwise the view stays empty and unregistered.
     */
    public TreeTableDetailView(ViewContext2 vc, SectionPanel dataModel, TableSpec tableSpec) {
        this(vc);
        this.dataModel = dataModel;
        this.tableSpec = tableSpec;
        tableKey = dataModel != null && dataModel.getSectionInfo() != null ? dataModel.getSectionInfo().getKey() : null;
        if (tableSpec != null) {
            buildLayout();
            _init();
        }
    }

    @Override
    protected int calcRowHeight(GridRow row, TableData tableData, SectionSpec column) {
        // Height is the table's preferred height plus its header, plus fixed extras. Example: a
        // 100 px text table with a 20 px header gives 120 plus the scaled 3, and a further scaled
        // 34 while the detail is shown on a row with a search panel.
        int height = (int) row.getTable().getPreferredSize().getHeight();
        if (row.getTable().getTableHeader() != null) {
            height += (int) row.getTable().getTableHeader().getPreferredSize().getHeight();
        }
        // Only the first part of the table data decides whether the table counts as text.
        boolean textTable = tableData.getPart(0).getContent().getKind() == ContentKind.TEXT;
        if (textTable) {
            height += SwingUtils.scale(3.0F);
        } else {
            height += SwingUtils.scale(PdmConstants.TOOLBAR_ICON_SIZE);
        }
        // setRowHeight passes a null column, so for non-text tables that path trades the full icon
        // allowance for the difference to the small icon size.
        if (column == null && !textTable) {
            height -= SwingUtils.scale(PdmConstants.TOOLBAR_ICON_SIZE_SMALL);
        }
        if (detailVisible && row.getSearchPanel() != null) {
            height += SwingUtils.scale(34.0F);
        }
        return height;
    }

    /**
     * Updates column width of the grid.
     *
     * Adjusts width of left header and detail panel and keeps all the rows
     * inside the panel updated
     *
     */
    public void applyColumnWidths() {
        // Each width is the larger of the fitted table width and the title width recorded for the
        // cell; the right panel then takes the cell's new preferred size.
        rowComponents.forEach((row, set) -> {
            applyWidth(set.leftHeader, row, set.cell);
            applyPreferredSize(set.cell, set.rightHeader);
        });
    }

    /**
     * Update all the row heights.
     *
     */
    protected void applyRowHeights() {
        rowComponents.forEach((row, set) -> {
            setRowHeight(set.leftHeader, row);
            applyPreferredSize(set.cell, set.rightHeader);
        });
    }

    /**
     * Triggers grid re-layout, updates all the rows and reapplies row heights
     * and column widths.
     *
     */
    public void refreshLayout() {
        applyColumnWidths();
        applyRowHeights();
        // Revalidation happens after both passes so the container lays out with the final widths
        // and heights.
        getDataModel().revalidate();
        getDataModel().repaint();
    }

    @Override
    public void cleanup() {
        // The view is removed from StatusHelper before the spec is dropped and the base cleanup
        // runs.
        StatusHelper.forgetNode(this);
        tableSpec = null;
        super.cleanup();
    }

    @Override
    protected JComponent createDetailPanel(TableSpec tableSpec, SectionSpec column, BorderPanel table) {
        String title = column.getTitle();
        String toolTip = StatusHelper.getTooltip(column);

        // Toggling the detail updates the search panel, records the state for row height and
        // relays out, but only when the current row has a search panel.
        detailPanel = new DetailPanel(this, tableKey, title, toolTip, table, true, SpecUtils.isInitiallyExpanded(tableSpec), false, true) {
            @Override
            protected void onDetailToggled(boolean selected) {
                super.onDetailToggled(selected);
                SearchablePanel s = TreeTableDetailView.this.getCurrentRow().getSearchPanel();
                if (s != null) {
                    s.setDetailVisible(selected);
                    TreeTableDetailView.this.detailVisible = selected;
                    TreeTableDetailView.this.refreshLayout();
                }
            }
        };
        // The title width is stored against the panel so applyWidth can keep the column at least
        // as wide as the title.
        int titleWidth = computeTitleWidth(column);
        componentWidths.put(detailPanel, titleWidth);
        getToolbar().setVisible(false);
        return detailPanel;
    }

    @Override
    protected void configureTabs(JideTabbedPane tabs, int count, boolean small) {
        tabs.setHideOneTab(true);
    }

    @Override
    protected void applyBorder(BorderPanel table, GridRow row) {
        // Rows with a header get a full border; the others get a partial border with the side
        // chosen by the first flag turned off.
        if (row.getHeader() != null) {
            table.setBorder(BorderFactory2.fullBorder());
        } else {
            table.setBorder(BorderFactory2.partialBorder(false, true, true, true));
        }
    }

    @Override
    protected void attachWheel(JComponent card) {
        addWheelListener(card);
    }

    @Override
    protected void configureHeader(BorderPanel headerPanel) {
        // do nothing
    }

    /**
     * Only DetailRow rows with at least one cell are added; other row types are skipped.
     */
    public void collectCells(RowCellsList.Builder v) {
        for (GridRow r : getRows()) {
            if (r instanceof DetailRow) {
                RowCells d = ((DetailRow) r).getCells();
                if (d.getCellsCount() == 0) {
                    // nothing to do
                    continue;
                }
                v.addRowCells(d);
            }
        }
    }

    /**
     * Adds this table's edited cells to a section update, under the table's data id; a table
     * without edits adds nothing.
     */
    public void fillUpdate(ui.pdm.proto.messages.NodeUpdate.Builder update) {
        // The list id is the column of the item StatusHelper returns for this view's cell.
        RowCellsList.Builder cells = RowCellsList.newBuilder()
                .setId(StatusHelper.getItem(StatusHelper.getCellOf(this)).getColumn());
        collectCells(cells);
        if (cells.getRowCellsCount() > 0) {
            update.addItem(cells);
        }
    }

    /**
     * @return data model
     */
    public SectionPanel getDataModel() {
        return dataModel;
    }

    /**
     * @return section information of the data model
     */
    public ReportSectionPanel2 getTableSpec() {
        return dataModel.getSectionInfo();
    }

    @Override
    protected GridRow createRow(SizedComponent v, UiContext ctx, SectionSpec col, boolean useTable, HResource resource) {
        // The given view is cast to this class and the resource argument is ignored in favour of
        // the tree table resource.
        return new DetailRow((TreeTableDetailView) v, ctx, col, useTable, RDIResource.HGenericTreeTableView_TREE_TABLE);
    }

    /**
     * Each incoming RowCells goes to the DetailRow whose spec id equals its row id. If several
     * match, the last one wins, and ids with no match are dropped. The method returns true in
     * every case.
     */
    public boolean updateCells(RowCellsList s) {
        for (int i = 0; i < s.getRowCellsCount(); i++) {
            RowCells d = s.getRowCells(i);
            long valueId = d.getRowId();
            DetailRow match = null;
            for (GridRow r : getRows()) {
                if (r instanceof DetailRow) {
                    DetailRow dr = (DetailRow) r;

                    if (valueId == r.getSpec().getId()) {
                        match = dr;
                    }
                }
            }
            if (match != null) {
                match.applyCells(d);
            }
        }
        return true;
    }

    private void _init() {
        StatusHelper.storeNode(this);
    }

    /**
     * @return detail panel of the view
     */
    public DetailPanel getDetailPanel() {
        return detailPanel;
    }

    @Override
    public String getTitle() {
        return detailPanel != null ? detailPanel.getTitle() : super.getTitle();
    }

    @Override
    protected boolean isCollapsible(SectionSpec column) {
        return true;
    }

    @Override
    protected boolean isExpandable(SectionSpec column) {
        return false;
    }

    @Override
    protected GridRow createRow(JComponent source, SectionSpec column, int period, HResource resource) {
        return super.createRow(source, column, period, resource);
    }

    @Override
    public boolean acceptCell(Object value, CellSpec cell, ExpandableDataRow row, GridTableModel model) {
        // Every cell is accepted regardless of value, spec or row.
        return true;
    }

    /**
     * Each time a set of rows is changed, layout is refreshed.
     *
     */
    @Override
    public void onRowsChanged() {
        super.onRowsChanged();
        refreshLayout();
    }

    @Override
    public void onColumnsChanged() {
        super.onColumnsChanged();
        refreshLayout();
    }

    @Override
    protected void applyPreferredSize(JComponent cell, BorderPanel cellRight) {
        int w = cell.getPreferredSize().width;
        int h = cell.getPreferredSize().height;
        Dimension dimension2 = new Dimension(w, h);
        cellRight.setPreferredSize(dimension2);
    }

    @Override
    protected void registerComponents(GridRow row, BorderPanel leftHeaderPanel, JComponent cell, BorderPanel cellRight) {
        ComponentSet cs = new ComponentSet(leftHeaderPanel, cell, cellRight);
        rowComponents.put(row, cs);
    }

    @Override
    protected void applyWidth(BorderPanel leftHeader, GridRow r, JComponent cell) {
        // Columns are fitted first so the table's preferred width reflects its content before it
        // is compared.
        TableUtils2.fitColumns(r.getTable());
        int contentWidth = (int) r.getTable().getPreferredSize().getWidth();
        // Reads the title width recorded for this cell in createDetailPanel.
        int tableWidth = componentWidths.get(cell);
        leftHeader.setPreferredWidth(NumberUtils.max(contentWidth,tableWidth));
    }

    private void addWheelListener(JComponent basePanel) {
        basePanel.addMouseWheelListener(StatusHelper.wheelListener(this, dataModel));
    }

    private int computeTitleWidth(SectionSpec column) {
        String title = column.getTitle();
        // Measures the title as a bold label with a 7/1/7/13 empty border. The scaled 40 is added
        // once per layout level, so three levels add three times the scaled 40.
        RecordableLabel rl = new RecordableLabel(title);
        rl.setFont(rl.getFont().deriveFont(Font.BOLD));
        rl.setBorder(SwingUtils.emptyBorder(7, 1, 7, 13));
        int width = (int) (rl.getPreferredSize().getWidth());
        return width + tableSpec.getLayout().getLevelCount() * SwingUtils.scale(40.0F);
    }

    private void setRowHeight(BorderPanel leftHeaderPanel, GridRow r) {
        leftHeaderPanel.setPreferredHeight(calcRowHeight(r, StatusHelper.getCellOf(this), null));
    }

    @Override
    public JComponent getDetailComponent() {
        return getDetailPanel();
    }

    /**
     * Panels registered for one row: left header, cell and right panel.
     */
    private class ComponentSet {
        public BorderPanel leftHeader;
        public BorderPanel rightHeader;
        public JComponent cell;

        private ComponentSet(BorderPanel leftHeader, JComponent cell, BorderPanel rightHeader) {
            this.leftHeader = leftHeader;
            this.cell = cell;
            this.rightHeader = rightHeader;
        }
    }
}
