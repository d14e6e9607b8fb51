package ui.utils.table.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;

/**
 * A tree table named by a resource: the tree counterpart of ResourceTable (quick filter that keeps
 * the ancestors of matching rows, per-column renderers and editors from hooks, default hidden
 * columns, saved column layout) with row helpers for ExpandableTreeModel rows, a loading state and
 * frozen leading columns.
 */
public class TreeTable2 extends TreeTable implements CellTypeSource
{
    private GridTableSupport support;
    private MouseEvent lastMouseEvent;
    private int checkColumn = -1;
    private boolean checkBoxEditable = true;
    private boolean treeMode = true;
    private final java.util.Set<Row> highlighted = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Row, Boolean>());
    private static final java.awt.Color HIGHLIGHT = new java.awt.Color(255, 250, 205);
    private int fixedColumnCount;
    private JTable fixedTable;

    public TreeTable2(HResource resource)
    {
        this(null, resource);
    }

    public TreeTable2(TableModel model, HResource resource)
    {
        super();
        support = new GridTableSupport(this, resource)
        {
            TableCellRenderer columnRenderer(int c) { return resolveRenderer(c); }
            TableCellEditor columnEditor(int c) { return resolveEditor(c); }
            int[] defaultHiddenColumns() { return TreeTable2.this.defaultHiddenColumns(); }
            boolean columnVisible(boolean v, int c) { return isColumnVisible(v, c); }
            String stateKey() { return getColumnStateKey(); }
            QuickTableFilterField createFilterField(TableModel m) { return TreeTable2.this.createFilterField(m); }
            void installModel(TableModel m) { TreeTable2.super.setModel(m); }
            String emptyMessage() { return getEmptyMessage(); }
            void filterChanged(PropertyChangeEvent e) { TreeTable2.this.filterChanged(e); }
        };
        if (resource != null)
            setName(resource.getEnumName());
        if (model != null)
            support.setDataModel(model);
        TableLoadingState state = createLoadingState();
        support.setLoadingState(state);
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showContextMenu(e);
            }
        });
        TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(this);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
        support.ready();
    }

    // ---- model ----

    @Override
    public void setModel(TableModel model)
    {
        if (support == null)
        {
            super.setModel(model);
            return;
        }
        support.setDataModel(model);
    }

    public TableModel getDataModel()
    {
        return support == null ? getModel() : support.getDataModel();
    }

    /** The model given to the table, without the filter and sort wrappers. */
    public TableModel getUnwrappedModel()
    {
        return getDataModel();
    }

    /** The data model as an ExpandableTreeModel, or null. */
    public ExpandableTreeModel getExpandableModel()
    {
        TableModel m = getDataModel();
        return m instanceof ExpandableTreeModel ? (ExpandableTreeModel) m : null;
    }

    public HResource getResource()
    {
        return resourceSet ? resourceOverride : support.getResource();
    }

    private HResource resourceOverride;
    private boolean resourceSet;

    /** Names the table by another resource (null: by none; the table keeps its own name). */
    public void setResource(HResource resource)
    {
        resourceOverride = resource;
        resourceSet = true;
    }

    /** True once the table shows a model (the monitor follows it). */
    public boolean hasModelMonitor()
    {
        return support != null && support.getModelMonitor() != null;
    }

    public ModelMonitor getModelMonitor()
    {
        return support.getModelMonitor();
    }

    // ---- filtering ----

    protected QuickTableFilterField createFilterField(TableModel model)
    {
        return new KeyForwardingFilterField(this, model);
    }

    public QuickTableFilterField getFilterField()
    {
        return support.getFilterField();
    }

    public QuickTableFilterField getQuickFilterField()
    {
        return support.hasFilterField() ? support.getFilterField() : null;
    }

    public FilterableTableModel getFilterModel()
    {
        return support.getFilterModel();
    }

    public void setFilterVisible(boolean visible)
    {
        support.setFilterVisible(visible);
    }

    /** Whether the table offers its quick filter. */
    public void setFilterable(boolean filterable)
    {
        setFilterVisible(filterable);
    }

    /** Rows shown while filtering. */
    public int getMatchCount()
    {
        return support.getMatchCount();
    }

    public void filterChanged(PropertyChangeEvent event)
    {
        onFilterChanged(event);
    }

    /** The filter text changed: while it is set every row is expanded so that matches show. */
    public void onFilterChanged(PropertyChangeEvent event)
    {
        QuickTableFilterField field = getQuickFilterField();
        if (field != null && field.getSearchText().length() > 0)
            expandAll();
        repaint();
    }

    public int getExcludedFilterColumn()
    {
        return support.getExcludedFilterColumn();
    }

    public void setExcludedFilterColumn(int column)
    {
        support.setExcludedFilterColumn(column);
    }

    /** The filter's decision on a column, which a subclass may overrule. */
    public boolean isFilterColumnIncluded(boolean include, int column)
    {
        return include;
    }

    // ---- hooks ----

    public String getColumnSettingsKey() { return null; }
    public String getColumnsKey() { return null; }
    public String getColumnPrefsKey() { return null; }
    public String getPreferenceKey() { return null; }
    public String getStateKey() { return null; }
    public String getSettingsKey() { return null; }
    public String getTableKey() { return null; }
    public String getTableId() { return null; }
    public String getColumnPreferenceKey() { return null; }
    public String getColumnsResourceKey() { return null; }
    public String getResourceKey() { return null; }

    /** The key of the saved column layout: the first key hook that answers, else the resource name. */
    public String getColumnStateKey()
    {
        String[] keys = {getColumnSettingsKey(), getColumnsKey(), getColumnPrefsKey(), getPreferenceKey(),
            getStateKey(), getSettingsKey(), getTableKey(), getTableId(), getColumnPreferenceKey(),
            getColumnsResourceKey(), getResourceKey()};
        for (String key : keys)
            if (key != null && !key.isEmpty())
                return key;
        HResource resource = support == null ? null : support.getResource();
        return resource != null ? resource.getEnumName() + "_COLUMNS" : null;
    }

    public TableCellRenderer getColumnRenderer(int column) { return null; }
    public TableCellRenderer getRendererForColumn(int column) { return null; }
    public TableCellRenderer createColumnRenderer(int column) { return null; }
    public TableCellRenderer createCellRenderer(int column) { return null; }
    public TableCellEditor getColumnEditor(int column) { return null; }
    public TableCellEditor getEditorForColumn(int column) { return null; }
    public TableCellEditor createColumnEditor(int column) { return null; }
    public TableCellEditor createCellEditor(int column) { return null; }
    /** Renderer of a model column (null: the next hook or the default). */
    public TableCellRenderer getCellRenderer(int column) { return null; }
    /** Editor of a model column (null: the next hook or the default). */
    public TableCellEditor getCellEditor(int column) { return null; }

    /** The editor of a model column: the column's editor hook, else the default editor of its class. */
    public TableCellEditor getColumnCellEditor(int column)
    {
        TableCellEditor e = resolveEditor(column);
        return e != null ? e : getDefaultEditor(getModel().getColumnClass(column));
    }

    /** A renderer for every cell of a row (null: the column's renderer). */
    public TableCellRenderer getRowRenderer(int row) { return null; }

    private TableCellRenderer resolveRenderer(int column)
    {
        TableCellRenderer r = getColumnRenderer(column);
        if (r == null) r = getCellRenderer(column);
        if (r == null) r = getRendererForColumn(column);
        if (r == null) r = createColumnRenderer(column);
        if (r == null) r = createCellRenderer(column);
        return r;
    }

    private TableCellEditor resolveEditor(int column)
    {
        TableCellEditor e = getColumnEditor(column);
        if (e == null) e = getCellEditor(column);
        if (e == null) e = getEditorForColumn(column);
        if (e == null) e = createColumnEditor(column);
        if (e == null) e = createCellEditor(column);
        return e;
    }

    public int[] getHiddenColumns() { return null; }
    public int[] columnsToHide() { return null; }
    public int[] getOptionalColumns() { return null; }

    private int[] defaultHiddenColumns()
    {
        int[] r = getHiddenColumns();
        if (r == null) r = columnsToHide();
        if (r == null) r = getOptionalColumns();
        return r;
    }

    protected boolean isColumnVisible(boolean visible, int column)
    {
        return visible;
    }

    public int[] getColumnsToHide()
    {
        return support.getColumnsToHide();
    }

    public boolean hasCustomColumns()
    {
        return support.hasSavedLayout();
    }

    public boolean hasSavedLayout()
    {
        return support.hasSavedLayout();
    }

    public ColumnState getColumnState()
    {
        return support.getColumnState();
    }

    public String getEmptyMessage()
    {
        return null;
    }

    // ---- loading state and preferences ----

    protected TableLoadingState createLoadingState()
    {
        return new TableLoadingState(this, getColumnStateKey());
    }

    public TableLoadingState getLoadingState()
    {
        return support.getLoadingState();
    }

    public boolean hasPreferences()
    {
        TableLoadingState state = getLoadingState();
        return state != null ? state.hasPreferences() : support.hasSavedLayout();
    }

    public boolean loadPreferences()
    {
        TableLoadingState state = getLoadingState();
        return state != null ? state.loadPreferences() : support.restoreLayout();
    }

    public void savePreferences()
    {
        TableLoadingState state = getLoadingState();
        if (state != null)
            state.savePreferences();
        else
            support.saveLayout();
    }

    /** Re-installs the column renderers and editors and the visible columns. */
    public void updateColumns()
    {
        support.configureColumns();
    }

    // ---- columns ----

    @Override
    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        if (support != null)
            support.configureColumns();
        applyCheckColumn();
        if (fixedTable != null)
        {
            fixedTable.setColumnModel(new javax.swing.table.DefaultTableColumnModel());
            installFixedColumns();
        }
    }

    public void configureColumns()
    {
        support.configureColumns();
    }

    /** The column of a model index (null when hidden). */
    public TableColumn getTableColumn(int modelIndex)
    {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            if (getColumnModel().getColumn(i).getModelIndex() == modelIndex)
                return getColumnModel().getColumn(i);
        return null;
    }

    @Override
    public void columnMoved(TableColumnModelEvent e)
    {
        super.columnMoved(e);
        if (support != null && e.getFromIndex() != e.getToIndex())
            support.columnsChanged();
    }

    @Override
    public void columnMarginChanged(ChangeEvent e)
    {
        super.columnMarginChanged(e);
        if (support != null && getTableHeader() != null && getTableHeader().getResizingColumn() != null)
            support.columnsChanged();
    }

    @Override
    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);
        if (support != null)
            support.columnsChanged();
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e)
    {
        super.columnRemoved(e);
        if (support != null)
            support.columnsChanged();
    }

    /** Fits the columns to their content. */
    public void autoResize()
    {
        support.fitColumns();
    }

    public void autoFitColumns()
    {
        autoResize();
    }

    public void resetColumnWidths()
    {
        support.resetColumnWidths();
    }

    public void setAutoFit(boolean autoFit)
    {
        support.setAutoFit(autoFit);
    }

    public boolean isAutoFit()
    {
        return support.isAutoFit();
    }

    /**
     * Freezes the first columns: they move to a table in the scroll pane's row header that shares
     * the model and the selection, so they stay while the rest scrolls sideways.
     */
    public void setFixedColumnCount(int count)
    {
        fixedColumnCount = Math.max(0, count);
        if (fixedColumnCount > 0 && fixedTable == null)
        {
            fixedTable = new JTable(getModel(), new javax.swing.table.DefaultTableColumnModel(), getSelectionModel());
            fixedTable.setAutoCreateColumnsFromModel(false);
            fixedTable.setFocusable(false);
            fixedTable.setRowHeight(getRowHeight());
            fixedTable.setShowGrid(getShowHorizontalLines());
        }
        installFixedColumns();
    }

    public int getFixedColumnCount()
    {
        return fixedColumnCount;
    }

    private void installFixedColumns()
    {
        if (fixedTable == null)
            return;
        fixedTable.setModel(getModel());
        TableColumnModel fixed = fixedTable.getColumnModel();
        while (fixed.getColumnCount() > 0)
        {
            TableColumn c = fixed.getColumn(fixed.getColumnCount() - 1);
            fixed.removeColumn(c);
            getColumnModel().addColumn(c);
            getColumnModel().moveColumn(getColumnModel().getColumnCount() - 1, 0);
        }
        for (int i = 0; i < fixedColumnCount && getColumnModel().getColumnCount() > 1; i++)
        {
            TableColumn c = getColumnModel().getColumn(0);
            getColumnModel().removeColumn(c);
            fixed.addColumn(c);
        }
        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (scroll != null && fixed.getColumnCount() > 0)
        {
            fixedTable.setPreferredScrollableViewportSize(fixedTable.getPreferredSize());
            scroll.setRowHeaderView(fixedTable);
            scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, fixedTable.getTableHeader());
        }
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        if (fixedTable != null)
            SwingUtilities.invokeLater(this::installFixedColumns);
    }

    // ---- renderers and editing ----

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer rowRenderer = getRowRenderer(row);
        if (rowRenderer != null)
        {
            if (column == getExpandableColumnViewIndex())
            {
                TableCellRenderer tree = createCellRenderer();
                ((com.jidesoft.grid.TreeTableCellRenderer) tree).setActualCellRenderer(rowRenderer);
                return tree;
            }
            return rowRenderer;
        }
        return super.getCellRenderer(row, column);
    }

    /** False stops every edit. */
    public boolean isCellEditAllowed()
    {
        return true;
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e)
    {
        if (!isCellEditAllowed())
            return false;
        return super.editCellAt(row, column, e);
    }

    @Override
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        notifyEditFinished();
        onTableEdited();
    }

    /** An edit was committed. */
    public void notifyEditFinished()
    {
        repaint();
    }

    /** The table's data changed through an edit. */
    public void onTableEdited()
    {
        if (support.isAutoFit())
            support.fitColumns();
    }

    // ---- check box column, tree mode, highlights ----

    /** Shows a model column as check boxes (editable unless setCheckBoxEditable(false)). */
    public void setCheckColumn(int modelColumn)
    {
        checkColumn = modelColumn;
        applyCheckColumn();
    }

    public void setCheckBoxColumn(int modelColumn)
    {
        setCheckColumn(modelColumn);
    }

    public int getCheckColumn()
    {
        return checkColumn;
    }

    public void setCheckBoxEditable(boolean editable)
    {
        checkBoxEditable = editable;
        applyCheckColumn();
    }

    private void applyCheckColumn()
    {
        if (checkColumn < 0)
            return;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            TableColumn column = getColumnModel().getColumn(i);
            if (column.getModelIndex() == checkColumn)
            {
                column.setCellRenderer(new com.jidesoft.grid.BooleanCheckBoxCellRenderer());
                column.setCellEditor(checkBoxEditable ? new com.jidesoft.grid.BooleanCheckBoxCellEditor() : new com.jidesoft.grid.BooleanCheckBoxCellEditor()
                {
                    @Override
                    public boolean isCellEditable(EventObject e)
                    {
                        return false;
                    }
                });
            }
        }
        repaint();
    }

    /** With false the rows are shown flat: no indentation and no handles. */
    public void setTreeMode(boolean treeMode)
    {
        this.treeMode = treeMode;
        setIndent(treeMode ? 16 : 0);
        setShowsRootHandles(treeMode);
    }

    public boolean isTreeMode()
    {
        return treeMode;
    }

    /** With true the columns are fitted to their content whenever the rows change. */
    public void setAutoResizeColumns(boolean autoResize)
    {
        setAutoFit(autoResize);
    }

    /** Marks a row (table row index) with the highlight background until clearHighlights(). */
    public void highlightRow(int row)
    {
        Row r = getRowAt(row);
        if (r != null)
        {
            highlighted.add(r);
            repaint(getCellRect(row, 0, true).union(getCellRect(row, getColumnCount() - 1, true)));
        }
    }

    /** Marks a row (table row index) as highlightRow does. */
    public void markRow(Integer row)
    {
        if (row != null)
            highlightRow(row.intValue());
    }

    public void clearHighlights()
    {
        highlighted.clear();
        repaint();
    }

    public boolean isHighlighted(int row)
    {
        Row r = getRowAt(row);
        return r != null && highlighted.contains(r);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        if (!highlighted.isEmpty() && !isCellSelected(row, column) && isHighlighted(row))
            c.setBackground(HIGHLIGHT);
        return c;
    }

    /** Scrolls to the row (a table row index). */
    public void scrollToRow(int row)
    {
        support.scrollRowToVisible(row);
    }

    public void scrollToRow(Row row)
    {
        int index = getRowIndex(row);
        if (index < 0 && row instanceof ExpandableDataRow)
        {
            for (Object p = row.getParent(); p instanceof Expandable && !(p == null); p = ((Row) p).getParent())
            {
                ((Expandable) p).setExpanded(true);
                if (!(p instanceof Row))
                    break;
            }
            index = getRowIndex(row);
        }
        support.scrollRowToVisible(index);
    }

    /** The data model as an ExpandableTreeModel (what getExpandableModel gives). */
    public ExpandableTreeModel getTreeModel()
    {
        return getExpandableModel();
    }

    /** Takes a row out of the selection. */
    public void removeSelectedRow(Row row)
    {
        int index = getRowIndex(row);
        if (index >= 0)
            getSelectionModel().removeSelectionInterval(index, index);
    }

    // ---- rows ----

    public Row getRowAt(int row)
    {
        return super.getRowAt(row);
    }

    public int getRowIndex(ExpandableDataRow row)
    {
        return super.getRowIndex(row);
    }

    /** Selects only the row (and scrolls to it). */
    public void setSelectedRow(Row row)
    {
        int index = getRowIndex(row);
        if (index < 0)
        {
            clearSelection();
            return;
        }
        getSelectionModel().setSelectionInterval(index, index);
        support.scrollRowToVisible(index);
    }

    /** Adds the row to the selection. */
    public void addSelectedRow(Row row)
    {
        int index = getRowIndex(row);
        if (index >= 0)
            getSelectionModel().addSelectionInterval(index, index);
    }

    public void selectNone()
    {
        clearSelection();
    }

    public void selectRow(int row)
    {
        support.selectRow(row);
    }

    public void selectRowAt(MouseEvent e)
    {
        support.selectRowAt(e);
    }

    public void scrollRowToVisible(int row)
    {
        support.scrollRowToVisible(row);
    }

    public int toModelRow(int row)
    {
        return support.toModelRow(row);
    }

    /** Takes the row and its subtree out of the model and cleans them up. */
    public void removeDataRow(ExpandableDataRow row)
    {
        ExpandableTreeModel model = getExpandableModel();
        if (model != null && row != null)
            model.removeRowAndCleanup(row);
    }

    public void expandRowAt(int row)
    {
        expandRow(row, true);
    }

    public void expandRow(ExpandableDataRow row)
    {
        int index = getRowIndex(row);
        if (index >= 0)
            expandRow(index, true);
        else if (row != null)
            row.setExpanded(true);
    }

    /** Expands a row, and with recursive all rows below it. */
    public void expandRow(int row, boolean expand, boolean recursive)
    {
        Row r = getRowAt(row);
        if (!recursive || !(r instanceof Expandable))
        {
            expandRow(row, expand);
            return;
        }
        ExpandableTreeModel model = getExpandableModel();
        List<Object> rows = new ArrayList<Object>();
        rows.add(r);
        if (model != null && expand)
            model.expandRows(rows, true);
        else
            setExpandedDeep((Expandable) r, expand);
    }

    public void collapseRow(int row, boolean recursive)
    {
        Row r = getRowAt(row);
        if (recursive && r instanceof Expandable)
            setExpandedDeep((Expandable) r, false);
        else
            expandRow(row, false);
    }

    private void setExpandedDeep(Expandable e, boolean expanded)
    {
        if (e.getChildren() != null)
            for (Object c : e.getChildren())
                if (c instanceof Expandable)
                    setExpandedDeep((Expandable) c, expanded);
        e.setExpanded(expanded);
    }

    /** Expands every row (for the GUI robot: on the event dispatch thread when asked). */
    public void expandAllRows(boolean onEdt)
    {
        if (onEdt && !SwingUtilities.isEventDispatchThread())
        {
            try
            {
                SwingUtilities.invokeAndWait(this::expandAll);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            catch (java.lang.reflect.InvocationTargetException e)
            {
                throw new IllegalStateException(e.getCause());
            }
        }
        else
            expandAll();
    }

    /** Back to the default expansion: all rows collapsed. */
    public void resetExpansion()
    {
        collapseAll();
    }

    public void collapseToDefault()
    {
        resetExpansion();
    }

    /** Rebuilds the visible rows of the tree model. */
    public void refreshView()
    {
        TableModel m = getDataModel();
        if (m instanceof TreeTableModel)
            ((TreeTableModel<?>) m).refresh();
        else
            support.refreshTable();
    }

    public void refreshTable()
    {
        support.refreshTable();
    }

    public Point getDragCell()
    {
        return support.getDragCell();
    }

    /** The last mouse event the table processed (for the GUI robot's checks), or null. */
    public MouseEvent getLastMouseEvent()
    {
        return lastMouseEvent;
    }

    @Override
    protected void processMouseEvent(MouseEvent e)
    {
        lastMouseEvent = e;
        super.processMouseEvent(e);
    }

    /** A right click (popup trigger): the row under the mouse is selected. */
    protected void showContextMenu(MouseEvent e)
    {
        selectRowAt(e);
    }

    /** Key events forwarded from the filter field act on the table. */
    @Override
    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getSource() == this)
        {
            super.processKeyEvent(e);
            return;
        }
        KeyEvent copy = new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
        super.processKeyEvent(copy);
        if (copy.isConsumed())
            e.consume();
    }

    /** A mouse press from a component over the table (a renderer's button) acts on the table. */
    public void processMousePressedEvent(MouseEvent e)
    {
        MouseEvent converted = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, this);
        processMouseEvent(converted);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (support != null)
            support.paintMessage(g);
    }

    /** Whether the rows at the top show expand handles (JTree's name for isShowsRootHandles). */
    public boolean getShowsRootHandles()
    {
        return isShowsRootHandles();
    }

    /** The editor the table gives a model column by its column class. */
    public TableCellEditor getDefaultCellEditor(int column)
    {
        return getDefaultEditor(getModel().getColumnClass(column));
    }

    /** Whether a drag of rows started in the table is under way. */
    public boolean isDragActive()
    {
        return getDragEnabled() && javax.swing.SwingUtilities.getRoot(this) != null && dragActive;
    }

    private boolean dragActive;

    /** Marks a drag of rows as started or ended (the transfer handler calls it). */
    public void setDragActive(boolean active)
    {
        dragActive = active;
    }

    /** Ends a drag of rows under way (the rows are about to change). */
    public void cancelDrag()
    {
        dragActive = false;
    }

    /** Redraws the rows after the current event (after the model changed). */
    public void scheduleRefresh()
    {
        javax.swing.SwingUtilities.invokeLater(() -> {
            revalidate();
            repaint();
        });
    }
}
