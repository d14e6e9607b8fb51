package ui.utils.table.grid;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.utils.Alignments;

/**
 * A sortable table named by a resource. It filters through a quick filter field, takes the
 * renderer and editor of each column from its hooks (getColumnRenderer, createColumnRenderer...),
 * hides default columns and keeps the user's column layout under its settings key (the first key
 * hook that answers, else the resource name).
 */
public class ResourceTable extends SortableTable implements CellTypeSource
{
    private GridTableSupport support;
    private MouseEvent lastMouseEvent;
    private int horizontalAlignment = -1;
    private TableCellRenderer defaultCellRenderer;
    private final java.util.Map<JLabel, Integer> sizeAligned = new java.util.IdentityHashMap<>();

    public ResourceTable(HResource resource)
    {
        this(null, resource);
    }

    public ResourceTable(TableModel model, HResource resource)
    {
        super();
        support = createSupport(resource);
        if (resource != null)
            setName(resource.getEnumName());
        if (model != null)
            support.setDataModel(model);
        init(0, resource);
        support.ready();
    }

    private GridTableSupport createSupport(HResource resource)
    {
        return new GridTableSupport(this, resource)
        {
            TableCellRenderer columnRenderer(int c) { return resolveRenderer(c); }
            TableCellEditor columnEditor(int c) { return resolveEditor(c); }
            int[] defaultHiddenColumns() { return ResourceTable.this.defaultHiddenColumns(); }
            boolean columnVisible(boolean v, int c) { return isColumnVisible(v, c); }
            String stateKey() { return getColumnStateKey(); }
            QuickTableFilterField createFilterField(TableModel m) { return ResourceTable.this.createFilterField(m); }
            void installModel(TableModel m) { ResourceTable.super.setModel(m); }
            String emptyMessage() { return getEmptyMessage(); }
            void filterChanged(PropertyChangeEvent e) { onFilterChanged(e); }
        };
    }

    /** Called by the constructor: sets up the table (a subclass adds its own setup after super). */
    protected void init(int gridId, HResource resource)
    {
        initTable(gridId, resource);
    }

    /** Table look and the mouse hooks (onRightClick, onMouseMoved). */
    protected void initTable(int tableStyle, HResource resource)
    {
        setAutoCreateRowSorter(false);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(true);
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
                    onRightClick(e);
            }
        });
        addMouseMotionListener(new MouseAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                onMouseMoved(e);
            }
        });
    }

    /** Installs the header popup (fit columns, column chooser); the public form of table setup. */
    public void initTable()
    {
        initComponents();
        configureColumns();
    }

    protected void initComponents()
    {
        TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(this);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
    }

    // ---- model ----

    @Override
    public void setModel(TableModel model)
    {
        if (support == null)
        {
            // during JTable construction
            super.setModel(model);
            return;
        }
        support.setDataModel(model);
    }

    /** The model given to the table, below the filter and sort wrappers. */
    public TableModel getDataModel()
    {
        return support == null ? getModel() : support.getDataModel();
    }

    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model)
    {
        return new SortableTableModel(model)
        {
            @Override
            protected Comparator getComparator(int column)
            {
                Comparator rowComparator = getRowComparator();
                Class<?> c = getColumnClass(column);
                if (rowComparator != null && (c == String.class || c == Object.class))
                    return rowComparator;
                return super.getComparator(column);
            }
        };
    }

    /** Comparator for text columns when sorting (null: the default one). */
    protected Comparator getRowComparator()
    {
        return null;
    }

    public HResource getResource()
    {
        return support.getResource();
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

    // ---- filtering (CellTypeSource) ----

    protected QuickTableFilterField createFilterField(TableModel model)
    {
        return new WaitCursorFilterField(this, model);
    }

    public QuickTableFilterField getFilterField()
    {
        return support.getFilterField();
    }

    public FilterableTableModel getFilterModel()
    {
        return support.getFilterModel();
    }

    public void setFilterVisible(boolean visible)
    {
        support.setFilterVisible(visible);
    }

    public int getMatchCount()
    {
        return support.getMatchCount();
    }

    public void filterChanged(PropertyChangeEvent event)
    {
        onFilterChanged(event);
    }

    /** The filter text changed. */
    public void onFilterChanged(PropertyChangeEvent event)
    {
        repaint();
    }

    /** Model column that the quick filter skips, -1 for none. */
    public int getExcludedFilterColumn()
    {
        return support.getExcludedFilterColumn();
    }

    public void setExcludedFilterColumn(int column)
    {
        support.setExcludedFilterColumn(column);
    }

    // ---- column hooks ----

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
    /** Sizes every column to its header and contents; the table checks the widths when it is shown. */
    public void packColumns()
    {
        com.jidesoft.grid.TableUtils.autoResizeAllColumns(this);
    }

    /** Adjusts column widths once the table is shown (e.g. a column sized from its renderer); nothing by default. */
    public void validateColumnWidths()
    {
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        validateColumnWidths();
    }

    public TableCellEditor getColumnEditor(int column) { return null; }
    public TableCellEditor getEditorForColumn(int column) { return null; }
    public TableCellEditor createColumnEditor(int column) { return null; }
    public TableCellEditor createCellEditor(int column) { return null; }
    /** Renderer of a model column (null: the next hook or the default). */
    public TableCellRenderer getCellRenderer(int column) { return null; }
    /** Renderer of a model column when no other hook gives one (null: the table's default). */
    public TableCellRenderer createDefaultRenderer(int column) { return null; }
    /** Editor of a model column (null: the next hook or the default). */
    public TableCellEditor getCellEditor(int column) { return null; }

    private TableCellRenderer resolveRenderer(int column)
    {
        TableCellRenderer r = getColumnRenderer(column);
        if (r == null) r = getCellRenderer(column);
        if (r == null) r = getRendererForColumn(column);
        if (r == null) r = createColumnRenderer(column);
        if (r == null) r = createCellRenderer(column);
        if (r == null) r = createDefaultRenderer(column);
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

    /** Default visibility of a model column (a subclass may overrule it). */
    protected boolean isColumnVisible(boolean visible, int column)
    {
        return visible;
    }

    /** The model columns hidden when no layout was saved. */
    public int[] getColumnsToHide()
    {
        return support.getColumnsToHide();
    }

    /** True if the user's column layout is saved. */
    public boolean hasCustomColumns()
    {
        return support.hasSavedLayout();
    }

    public ColumnState getColumnState()
    {
        return support.getColumnState();
    }

    public ColumnState getLayoutHelper()
    {
        return support.getColumnState();
    }

    /** Re-applies the saved layout and keeps the selected row in view. */
    public void applyColumnLayout()
    {
        support.restoreLayout();
        int selected = getSelectedRow();
        if (selected >= 0)
            scrollRowToVisible(selected);
    }

    // ---- column setup and widths ----

    @Override
    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        if (support != null)
            support.configureColumns();
    }

    /** Applies the column settings: renderers and editors from the hooks, then the saved layout (see configureColumns). */
    public void applyColumnSettings()
    {
        configureColumns();
    }

    /** Column renderers and editors from the hooks, then the saved layout or the default hidden columns. */
    public void configureColumns()
    {
        support.configureColumns();
    }

    public void initColumns()
    {
        configureColumns();
    }

    /** Cell defaults: renderers aligned as set, check boxes for booleans, no focus border when disabled. */
    public void installDefaults()
    {
        setShowGrid(false);
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        getTableHeader().setReorderingAllowed(true);
    }

    public void configure()
    {
        installDefaults();
        configureColumns();
        adjustColumns();
    }

    public void initialize()
    {
        configure();
    }

    public void setupTable()
    {
        configure();
    }

    /** Fits the columns to their content (fitColumnWidths). */
    public void adjustColumns()
    {
        fitColumnWidths();
    }

    public void resizeColumns()
    {
        fitColumnWidths();
    }

    public void autoFitColumns()
    {
        fitColumnWidths();
    }

    public void fitColumnWidths()
    {
        support.fitColumns();
    }

    public void resetColumnWidths()
    {
        support.resetColumnWidths();
    }

    public boolean isAutoFit()
    {
        return support.isAutoFit();
    }

    /** With true the columns are fitted again whenever the rows change. */
    public void setAutoFit(boolean autoFit)
    {
        support.setAutoFit(autoFit);
    }

    /** The column of a model index (visible or hidden by the column chooser), or null. */
    public TableColumn getTableColumn(int modelIndex)
    {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            if (getColumnModel().getColumn(i).getModelIndex() == modelIndex)
                return getColumnModel().getColumn(i);
        return null;
    }

    /** The column at a view index. */
    public TableColumn getColumnAt(int viewIndex)
    {
        return getColumnModel().getColumn(viewIndex);
    }

    @Override
    public void columnMoved(TableColumnModelEvent e)
    {
        super.columnMoved(e);
        if (support != null && e.getFromIndex() != e.getToIndex())
            support.columnsChanged();
    }

    @Override
    public void columnMarginChanged(javax.swing.event.ChangeEvent e)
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

    // ---- renderers ----

    /** Horizontal alignment of the default text renderers. */
    public void setAlignment(Alignments.Horizontal alignment)
    {
        String name = String.valueOf(alignment).toUpperCase();
        horizontalAlignment = name.contains("RIGHT") ? SwingConstants.RIGHT
            : name.contains("CENTER") ? SwingConstants.CENTER : SwingConstants.LEFT;
        repaint();
    }

    /** Renderer of the cells whose column has none of its own. */
    public void setDefaultCellRenderer(TableCellRenderer renderer)
    {
        defaultCellRenderer = renderer;
        repaint();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        if (tableColumn.getCellRenderer() == null && defaultCellRenderer != null)
            return defaultCellRenderer;
        return super.getCellRenderer(row, column);
    }

    /** Model columns that hold sizes (numbers shown right-aligned); null for none. */
    public int[] getSizeColumnIndices()
    {
        return null;
    }

    private boolean isSizeColumn(int modelColumn)
    {
        int[] sizes = getSizeColumnIndices();
        if (sizes != null)
            for (int c : sizes)
                if (c == modelColumn)
                    return true;
        return false;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        if (c instanceof JLabel && isSizeColumn(convertColumnIndexToModel(column)))
        {
            sizeAligned.putIfAbsent((JLabel) c, ((JLabel) c).getHorizontalAlignment());
            ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else if (sizeAligned.containsKey(c))
        {
            int saved = sizeAligned.remove(c);
            if (((JLabel) c).getHorizontalAlignment() == SwingConstants.RIGHT)
                ((JLabel) c).setHorizontalAlignment(saved);
        }
        if (horizontalAlignment >= 0 && c instanceof JLabel && renderer instanceof DefaultTableCellRenderer
            && !(getValueAt(row, column) instanceof Number))
            ((JLabel) c).setHorizontalAlignment(horizontalAlignment);
        if (support != null && !support.isCellFocusEnabled() && c instanceof javax.swing.JComponent
            && renderer instanceof DefaultTableCellRenderer)
            ((javax.swing.JComponent) c).setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        return c;
    }

    /** With false no cell shows the focus border. */
    public void setCellFocusEnabled(boolean enabled)
    {
        support.setCellFocusEnabled(enabled);
    }

    // ---- selection ----

    public void setTableSelectionMode(int mode)
    {
        setSelectionMode(mode);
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

    /** Row of the data model shown at a table row. */
    public int toModelRow(int row)
    {
        return support.toModelRow(row);
    }

    /** Table row that shows a row of the data model, -1 when it is filtered out. */
    public int toViewRow(int modelRow)
    {
        return support.toViewRow(modelRow);
    }

    public void refreshTable()
    {
        support.refreshTable();
    }

    // ---- mouse hooks ----

    /** A right click: the row under the mouse is selected. */
    protected void onRightClick(MouseEvent e)
    {
        selectRowAt(e);
    }

    public void onMouseMoved(MouseEvent e)
    {
        if (getCursor().getType() != Cursor.DEFAULT_CURSOR)
            setCursor(Cursor.getDefaultCursor());
    }

    /** Message shown over the table when it has no rows (null: none). */
    public String getEmptyMessage()
    {
        return null;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (support != null)
            support.paintMessage(g);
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

    /** The view cell (x: column, y: row) under the mouse during a drag. */
    public Point getDragCell()
    {
        return support.getDragCell();
    }

    /** Lets the user sort the rows by clicking a column header, or not. */
    public void setSortingEnabled(boolean enabled) {
        setSortable(enabled);
    }

    // ---- number cells and updates (timing tables) ----

    private int significantDigits = 3;
    private final UpdateState updateState = new UpdateState();

    /** The digits after the decimal point of the number cells. */
    public int getSignificantDigits()
    {
        return significantDigits;
    }

    public void setSignificantDigits(int digits)
    {
        significantDigits = Math.max(0, digits);
        repaint();
    }

    /** Whether the rows are being replaced (the table is repainted once when that ends). */
    public UpdateState getUpdateState()
    {
        return updateState;
    }

    /** The model rows shown highlighted, null for none (a subclass names them). */
    public int[] getHighlightedRows()
    {
        return null;
    }

    /** Shows the rows again after they changed. */
    public void refreshView()
    {
        refreshTable();
    }

    /** The updating flag of a table: while it is set the rows are being replaced. */
    public class UpdateState
    {
        private boolean updating;

        public boolean isUpdating()
        {
            return updating;
        }

        public void setUpdating(boolean updating)
        {
            boolean ended = this.updating && !updating;
            this.updating = updating;
            if (ended)
                repaint();
        }
    }
}
