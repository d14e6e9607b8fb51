// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a JTable with a JIDE header (model tooltips,
// nested column groups), a table style provider, kept column widths, rows that fit their content, and
// listeners for cell editing.
package com.jidesoft.grid;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extends Swing's JTable with extra switches, several of which are only stored (column
 * auto-resizing, row resizing, various row heights, clearing the selection on data changes). The
 * others pick the header class, keep column widths when columns are rebuilt through the width
 * keeper, size rows from their renderers after each model change, and map stripe and grid filling
 * onto fillsViewportHeight. Editor stop and cancel events reach the extra listeners after the
 * table has handled them.
 */
public class JideTable extends javax.swing.JTable
{
    private boolean _nestedTableHeader;
    private TableStyleProvider _tableStyleProvider;
    private TableColumnWidthKeeper _tableColumnWidthKeeper;
    private boolean _rowAutoResizes;
    private boolean _columnAutoResizable;
    private boolean _columnResizable = true;
    private boolean _rowResizable;
    private boolean _clearSelectionOnTableDataChanges = true;
    private boolean _fillsViewportWithStripe;
    private boolean _fillsGrids;
    private boolean _variousRowHeights;
    private List<CellEditorListener> _cellEditorListeners;

    public JideTable()
    {
        super();
    }

    public JideTable(TableModel model)
    {
        super(model);
    }

    public JideTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public JideTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public JideTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    public JideTable(Vector<? extends Vector> rowData, Vector<?> columnNames)
    {
        super(rowData, columnNames);
    }

    // ---- header ----

    @Override
    protected JTableHeader createDefaultTableHeader()
    {
        if (_nestedTableHeader)
            return new NestedTableHeader(columnModel);
        return new JideTableHeader(columnModel);
    }

    public boolean isNestedTableHeader()
    {
        return _nestedTableHeader;
    }

    /** Switches between a flat header and one that shows column groups above the columns. */
    public void setNestedTableHeader(boolean nested)
    {
        if (_nestedTableHeader == nested && getTableHeader() != null)
            return;
        _nestedTableHeader = nested;
        setTableHeader(createDefaultTableHeader());
        configureEnclosingScrollPane();
    }

    // ---- styles, widths, rows ----

    public TableStyleProvider getTableStyleProvider()
    {
        return _tableStyleProvider;
    }

    public void setTableStyleProvider(TableStyleProvider provider)
    {
        _tableStyleProvider = provider;
        repaint();
    }

    public TableColumnWidthKeeper getTableColumnWidthKeeper()
    {
        return _tableColumnWidthKeeper;
    }

    public void setTableColumnWidthKeeper(TableColumnWidthKeeper keeper)
    {
        _tableColumnWidthKeeper = keeper;
    }

    /** Rebuilds the columns; a width keeper brings the widths of the columns that stay back. */
    @Override
    public void createDefaultColumnsFromModel()
    {
        TableColumnWidthKeeper keeper = _tableColumnWidthKeeper;
        // The widths are saved before the rebuild, because the rebuild replaces every TableColumn;
        // a keeper that returns null saves nothing, so nothing is restored.
        Object saved = keeper != null && getColumnModel() != null ? keeper.saveTableColumnWidth(this) : null;
        super.createDefaultColumnsFromModel();
        if (keeper != null && saved != null)
            keeper.restoreTableColumnWidth(this, saved);
        if (getTableHeader() instanceof NestedTableHeader)
            ((NestedTableHeader) getTableHeader()).tableModelChanged(this);
    }

    public boolean isRowAutoResizes()
    {
        return _rowAutoResizes;
    }

    /** With true each row is as high as its highest cell renderer wants. */
    public void setRowAutoResizes(boolean rowAutoResizes)
    {
        _rowAutoResizes = rowAutoResizes;
        if (rowAutoResizes)
            autoResizeRows();
    }

    /** Sets every row to the height its renderers ask for. */
    public void autoResizeRows()
    {
        for (int row = 0; row < getRowCount(); row++)
        {
            int height = 0;
            for (int col = 0; col < getColumnCount(); col++)
            {
                TableCellRenderer r = getCellRenderer(row, col);
                Component c = prepareRenderer(r, row, col);
                height = Math.max(height, c.getPreferredSize().height);
            }
            // A row whose renderers all want height 0 still gets height 1, because
            // JTable.setRowHeight rejects heights below 1.
            height = Math.max(height, 1);
            if (height != getRowHeight(row) && height > 0)
                setRowHeight(row, height);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        super.tableChanged(e);
        if (_rowAutoResizes && e != null && getColumnModel() != null)
            javax.swing.SwingUtilities.invokeLater(this::autoResizeRows);
    }

    public boolean isColumnAutoResizable() { return _columnAutoResizable; }
    public void setColumnAutoResizable(boolean b) { _columnAutoResizable = b; }

    public boolean isColumnResizable() { return _columnResizable; }

    public void setColumnResizable(boolean b)
    {
        _columnResizable = b;
        if (getTableHeader() != null)
            getTableHeader().setResizingAllowed(b);
    }

    public boolean isRowResizable() { return _rowResizable; }
    public void setRowResizable(boolean b) { _rowResizable = b; }

    public boolean isVariousRowHeights() { return _variousRowHeights; }
    public void setVariousRowHeights(boolean b) { _variousRowHeights = b; }

    public boolean isClearSelectionOnTableDataChanges() { return _clearSelectionOnTableDataChanges; }
    public void setClearSelectionOnTableDataChanges(boolean b) { _clearSelectionOnTableDataChanges = b; }

    public boolean isFillsViewportWithStripe() { return _fillsViewportWithStripe; }

    public void setFillsViewportWithStripe(boolean b)
    {
        _fillsViewportWithStripe = b;
        setFillsViewportHeight(b || _fillsGrids);
    }

    public boolean isFillsGrids() { return _fillsGrids; }

    public void setFillsGrids(boolean b)
    {
        _fillsGrids = b;
        setFillsViewportHeight(b || _fillsViewportWithStripe);
    }

    // ---- editing listeners ----

    public void addCellEditorListener(CellEditorListener l)
    {
        if (_cellEditorListeners == null)
            _cellEditorListeners = new ArrayList<CellEditorListener>();
        _cellEditorListeners.add(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
        if (_cellEditorListeners != null)
            _cellEditorListeners.remove(l);
    }

    public CellEditorListener[] getCellEditorListeners()
    {
        return _cellEditorListeners == null ? new CellEditorListener[0] : _cellEditorListeners.toArray(new CellEditorListener[0]);
    }

    @Override
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        for (CellEditorListener l : getCellEditorListeners())
            l.editingStopped(e);
    }

    @Override
    public void editingCanceled(ChangeEvent e)
    {
        super.editingCanceled(e);
        for (CellEditorListener l : getCellEditorListeners())
            l.editingCanceled(e);
    }

    /** The color around the rows (the viewport below the last row). */
    public java.awt.Color getMarginBackground()
    {
        java.awt.Color c = javax.swing.UIManager.getColor("Table.background");
        return c != null ? c : getBackground();
    }

    /** Fits each column to its header and cells. */
    public void autoResizeAllColumns()
    {
        TableUtils.autoResizeAllColumns(this);
    }

    private boolean _alwaysRequestFocusForEditor;

    /** Whether starting an edit (by click or key) gives the editor component the keyboard focus. */
    public void setAlwaysRequestFocusForEditor(boolean always)
    {
        _alwaysRequestFocusForEditor = always;
        setSurrendersFocusOnKeystroke(always);
    }

    public boolean isAlwaysRequestFocusForEditor()
    {
        return _alwaysRequestFocusForEditor;
    }
}
