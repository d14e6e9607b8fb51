package ui.utils.table.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;

/**
 * The state and rules that ResourceTable and TreeTable2 share: the data model under the filter
 * and sort wrappers, the quick filter field, per-column renderers and editors from the table's
 * hooks, the default hidden columns, the saved column layout, auto-fit and the message shown over
 * an empty or loading table.
 */
abstract class GridTableSupport
{
    private final JTable table;
    private final HResource resource;
    /** The model given to the table, below the filter and sort wrappers. */
    private TableModel dataModel;
    private QuickTableFilterField filterField;
    private boolean filterVisible = true;
    private TableLoadingState loadingState;
    private ModelMonitor modelMonitor;
    private boolean autoFit;
    private boolean cellFocusEnabled = true;
    private boolean restoring;
    private boolean ready;
    private int excludedFilterColumn = -1;
    private Timer saveTimer;

    GridTableSupport(JTable table, HResource resource)
    {
        this.table = table;
        this.resource = resource;
    }

    // ---- hooks of the table ----

    /** Renderer for a model column from the table's hooks, or null. */
    abstract TableCellRenderer columnRenderer(int modelColumn);

    /** Editor for a model column from the table's hooks, or null. */
    abstract TableCellEditor columnEditor(int modelColumn);

    /** Model columns hidden by default. */
    abstract int[] defaultHiddenColumns();

    /** The table's decision on the default visibility of a model column. */
    abstract boolean columnVisible(boolean visible, int modelColumn);

    /** Key under which the column layout is kept, or null. */
    abstract String stateKey();

    /** Creates the table's filter field over the data model. */
    abstract QuickTableFilterField createFilterField(TableModel model);

    /** Installs a (display) model on the table itself. */
    abstract void installModel(TableModel model);

    abstract String emptyMessage();

    abstract void filterChanged(PropertyChangeEvent event);

    // ---- model ----

    HResource getResource()
    {
        return resource;
    }

    TableModel getDataModel()
    {
        return dataModel;
    }

    /**
     * Shows a data model: through the filter field's display model when the table filters. The
     * sorted columns stay sorted when the new model has the same columns.
     */
    void setDataModel(TableModel model)
    {
        List<ISortableTableModel.SortItem> sort = sortState(model);
        dataModel = model;
        if (model != null && filterField != null)
        {
            filterField.setTableModel(model);
            installModel(filterField.getDisplayTableModel());
        }
        else
            installModel(model);
        restoreSort(sort);
        monitor(table.getModel());
    }

    /** The current sort, if it fits a model with these columns. */
    private List<ISortableTableModel.SortItem> sortState(TableModel next)
    {
        TableModel shown = table.getModel();
        ISortableTableModel sortable = shown == null ? null
            : (ISortableTableModel) TableModelWrapperUtils.getActualTableModel(shown, ISortableTableModel.class);
        if (sortable == null || (next != null && next.getColumnCount() != shown.getColumnCount()))
            return null;
        List<ISortableTableModel.SortItem> items = sortable.getSortingColumns();
        return items.isEmpty() ? null : items;
    }

    private void restoreSort(List<ISortableTableModel.SortItem> items)
    {
        if (items == null)
            return;
        TableModel shown = table.getModel();
        ISortableTableModel sortable = shown == null ? null
            : (ISortableTableModel) TableModelWrapperUtils.getActualTableModel(shown, ISortableTableModel.class);
        if (sortable != null && sortable.getSortingColumns().isEmpty())
            sortable.setSortingColumns(items);
    }

    /** The filter field, created with a display model over the data model on first use. */
    QuickTableFilterField getFilterField()
    {
        if (filterField == null && dataModel == null && table.getModel() != null)
            dataModel = TableModelWrapperUtils.getActualTableModel(table.getModel());
        if (filterField == null && dataModel != null)
        {
            List<ISortableTableModel.SortItem> sort = sortState(dataModel);
            filterField = createFilterField(dataModel);
            filterField.addPropertyChangeListener(QuickTableFilterField.PROPERTY_SEARCH_TEXT,
                evt -> filterChanged(evt));
            TableModel before = table.getModel();
            installModel(filterField.getDisplayTableModel());
            restoreSort(sort);
            monitor(table.getModel());
            // the panels' listeners of the model shown before hear the model now shown (the grid's filter wraps the model they watch)
            if (before instanceof AbstractTableModel && table.getModel() instanceof AbstractTableModel && before != table.getModel())
                for (javax.swing.event.TableModelListener l : ((AbstractTableModel) before).getTableModelListeners())
                    if (l != table && !(l instanceof ModelMonitor))
                        table.getModel().addTableModelListener(l);
        }
        return filterField;
    }

    boolean hasFilterField()
    {
        return filterField != null;
    }

    FilterableTableModel getFilterModel()
    {
        TableModel model = table.getModel();
        return model == null ? null : (FilterableTableModel) TableModelWrapperUtils.getActualTableModel(model, FilterableTableModel.class);
    }

    void setFilterVisible(boolean visible)
    {
        filterVisible = visible;
        QuickTableFilterField field = getFilterField();
        if (field != null)
        {
            field.setVisible(visible);
            if (!visible && StringUtils3.hasText(field.getText()))
                field.setText("");
        }
    }

    boolean isFilterVisible()
    {
        return filterVisible;
    }

    /** Rows that pass the filter (all rows when nothing filters). */
    int getMatchCount()
    {
        return table.getRowCount();
    }

    int getExcludedFilterColumn()
    {
        return excludedFilterColumn;
    }

    void setExcludedFilterColumn(int column)
    {
        excludedFilterColumn = column;
    }

    // ---- model monitor ----

    private void monitor(TableModel model)
    {
        if (modelMonitor == null)
            modelMonitor = new ModelMonitor(this);
        modelMonitor.attach(model);
    }

    /** A change of the shown model: fits the columns when auto-fit is on, repaints the empty message. */
    void modelChanged(TableModelEvent e)
    {
        if (autoFit)
            SwingUtilities.invokeLater(() -> fitColumns());
        if (table.getRowCount() == 0 || e.getType() != TableModelEvent.UPDATE)
            table.repaint();
    }

    ModelMonitor getModelMonitor()
    {
        return modelMonitor;
    }

    // ---- columns ----

    /** Called at the end of the table's constructor: from now on the hooks are asked. */
    void ready()
    {
        ready = true;
        configureColumns();
    }

    boolean isReady()
    {
        return ready;
    }

    /**
     * Puts the hooks' renderers and editors on the columns, then restores the saved layout or
     * hides the default hidden columns.
     */
    void configureColumns()
    {
        if (!ready)
            return;
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn column = columns.getColumn(i);
            int modelColumn = column.getModelIndex();
            TableCellRenderer renderer = columnRenderer(modelColumn);
            if (renderer != null)
                column.setCellRenderer(renderer);
            TableCellEditor editor = columnEditor(modelColumn);
            if (editor != null)
                column.setCellEditor(editor);
        }
        restoring = true;
        try
        {
            if (!restoreLayout())
                hideDefaultColumns();
        }
        finally
        {
            restoring = false;
        }
    }

    /** Hides the default hidden columns (as far as the table's visibility rule agrees). */
    void hideDefaultColumns()
    {
        int count = table.getModel() == null ? 0 : table.getModel().getColumnCount();
        // No columns yet (a table made before its model): nothing to hide, and the subclass's
        // hook is not asked while its constructor has not run.
        if (count == 0)
            return;
        Set<Integer> hidden = new HashSet<Integer>();
        int[] defaults = defaultHiddenColumns();
        if (defaults != null)
            for (int c : defaults)
                hidden.add(c);
        for (int c = 0; c < count; c++)
        {
            boolean visible = columnVisible(!hidden.contains(c), c);
            if (!visible)
                TableColumnChooser.hideColumn(table, c);
            else if (!TableColumnChooser.isVisibleColumn(table, c))
                TableColumnChooser.showColumn(table, c, -1);
        }
    }

    int[] getColumnsToHide()
    {
        int[] defaults = defaultHiddenColumns();
        return defaults == null ? new int[0] : defaults;
    }

    // ---- saved layout ----

    TableLoadingState getLoadingState()
    {
        return loadingState;
    }

    void setLoadingState(TableLoadingState state)
    {
        loadingState = state;
    }

    boolean isLoading()
    {
        return loadingState != null && loadingState.isLoading();
    }

    boolean hasSavedLayout()
    {
        String key = stateKey();
        return StringUtils3.hasText(key) && StringUtils3.hasText(ui.frmwork.AppSettings.getInstance().getString(key, null));
    }

    /** @return true if a saved layout was applied */
    boolean restoreLayout()
    {
        String key = stateKey();
        if (!StringUtils3.hasText(key))
            return false;
        String saved = ui.frmwork.AppSettings.getInstance().getString(key, null);
        if (!StringUtils3.hasText(saved))
            return false;
        boolean old = restoring;
        restoring = true;
        try
        {
            return TableUtils.setTablePreferenceByName(table, saved, true, true);
        }
        finally
        {
            restoring = old;
        }
    }

    void saveLayout()
    {
        String key = stateKey();
        if (!StringUtils3.hasText(key) || restoring || isLoading() || table.getColumnCount() == 0)
            return;
        ui.frmwork.AppSettings.getInstance().setString(key, TableUtils.getTablePreferenceByName(table));
    }

    /** A column was moved, resized, hidden or shown: the layout is saved a moment later. */
    void columnsChanged()
    {
        if (!ready || restoring || isLoading() || !StringUtils3.hasText(stateKey()))
            return;
        if (saveTimer == null)
        {
            saveTimer = new Timer(400, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveLayout();
                }
            });
            saveTimer.setRepeats(false);
        }
        saveTimer.restart();
    }

    /** Forgets the saved widths and fits the columns to their content. */
    void resetColumnWidths()
    {
        fitColumns();
        saveLayout();
    }

    /** The object that restores the saved layout. */
    ColumnState getColumnState()
    {
        return new ColumnState(this);
    }

    // ---- widths ----

    boolean isAutoFit()
    {
        return autoFit;
    }

    void setAutoFit(boolean autoFit)
    {
        this.autoFit = autoFit;
        if (autoFit)
            fitColumns();
    }

    void fitColumns()
    {
        boolean old = restoring;
        restoring = true;
        try
        {
            TableUtils.autoResizeAllColumns(table);
        }
        finally
        {
            restoring = old;
        }
    }

    // ---- cells and selection ----

    boolean isCellFocusEnabled()
    {
        return cellFocusEnabled;
    }

    void setCellFocusEnabled(boolean enabled)
    {
        cellFocusEnabled = enabled;
        table.repaint();
    }

    /** Selects the row under the mouse unless it is selected already (before a popup menu). */
    void selectRowAt(MouseEvent e)
    {
        int row = table.rowAtPoint(e.getPoint());
        if (row < 0)
            return;
        if (!table.isRowSelected(row))
        {
            int column = Math.max(0, table.columnAtPoint(e.getPoint()));
            table.changeSelection(row, column, false, false);
        }
    }

    void selectRow(int row)
    {
        if (row < 0 || row >= table.getRowCount())
        {
            table.clearSelection();
            return;
        }
        ListSelectionModel sm = table.getSelectionModel();
        sm.setSelectionInterval(row, row);
        scrollRowToVisible(row);
    }

    void scrollRowToVisible(int row)
    {
        if (row >= 0 && row < table.getRowCount())
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Row of the data model shown at a table row. */
    int toModelRow(int row)
    {
        if (dataModel == null)
            return TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
        return TableModelWrapperUtils.getActualRowAt(table.getModel(), row, dataModel);
    }

    /** Table row that shows a row of the data model, -1 if hidden. */
    int toViewRow(int modelRow)
    {
        if (dataModel == null)
            return TableModelWrapperUtils.getRowAt(table.getModel(), modelRow);
        return TableModelWrapperUtils.getRowAt(table.getModel(), modelRow, dataModel);
    }

    void refreshTable()
    {
        TableModel model = dataModel;
        if (model instanceof AbstractTableModel)
            ((AbstractTableModel) model).fireTableDataChanged();
        else
        {
            table.revalidate();
            table.repaint();
        }
    }

    // ---- message over an empty or loading table ----

    void paintMessage(Graphics g)
    {
        String message = null;
        if (isLoading())
            message = "Loading...";
        else if (table.getRowCount() == 0)
        {
            message = emptyMessage();
            if (!StringUtils3.hasText(message) && filterField != null && StringUtils3.hasText(filterField.getSearchText()))
                message = "No matches";
        }
        if (!StringUtils3.hasText(message))
            return;
        Graphics2D g2 = (Graphics2D) g.create();
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            Font font = table.getFont();
            g2.setFont(font);
            g2.setColor(Color.GRAY);
            FontMetrics fm = g2.getFontMetrics();
            Rectangle visible = table.getVisibleRect();
            int width = fm.stringWidth(message);
            int x = visible.x + Math.max(4, (visible.width - width) / 2);
            int y = visible.y + fm.getAscent() + 8;
            g2.drawString(message, x, y);
        }
        finally
        {
            g2.dispose();
        }
    }

    /** The view row and column of the cell under the mouse during a drag, (-1,-1) when outside. */
    Point getDragCell()
    {
        Point p = table.isShowing() ? table.getMousePosition(true) : null;
        if (p == null)
            return new Point(-1, -1);
        return new Point(table.columnAtPoint(p), table.rowAtPoint(p));
    }

    /** The component a table shows a cell with, for callers that need its look. */
    Component rendererComponent(TableCellRenderer renderer, int row, int column)
    {
        return table.prepareRenderer(renderer, row, column);
    }
}
