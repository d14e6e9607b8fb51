// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table that picks the renderer and editor of
// each cell by the cell's own class (asked of the model: row classes of a TreeTableModel, or a
// ContextSensitiveTableModel) instead of the column class.
package com.jidesoft.grid;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ConverterContext;

public class ContextSensitiveTable extends JideTable
{
    private boolean _cellRendererManagerEnabled = true;
    private boolean _cellEditorManagerEnabled = true;

    public ContextSensitiveTable()
    {
        super();
    }

    public ContextSensitiveTable(TableModel model)
    {
        super(model);
    }

    public ContextSensitiveTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public ContextSensitiveTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public ContextSensitiveTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    public boolean isCellRendererManagerEnabled() { return _cellRendererManagerEnabled; }
    public void setCellRendererManagerEnabled(boolean b) { _cellRendererManagerEnabled = b; }
    public boolean isCellEditorManagerEnabled() { return _cellEditorManagerEnabled; }
    public void setCellEditorManagerEnabled(boolean b) { _cellEditorManagerEnabled = b; }

    /** Class of one cell (view row and column). */
    public Class<?> getCellClassAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        Class<?> c = null;
        if (model instanceof TableModelWrapperImpl)
            c = ((TableModelWrapperImpl) model).getCellClassAt(row, modelColumn);
        else if (model instanceof TreeTableModel)
            c = ((TreeTableModel<?>) model).getCellClassAt(row, modelColumn);
        else if (model instanceof ContextSensitiveTableModel)
            c = ((ContextSensitiveTableModel) model).getCellClassAt(row, modelColumn);
        return c != null ? c : getColumnClass(column);
    }

    public ConverterContext getConverterContextAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        if (model instanceof TableModelWrapperImpl)
            return ((TableModelWrapperImpl) model).getConverterContextAt(row, modelColumn);
        if (model instanceof ContextSensitiveTableModel)
            return ((ContextSensitiveTableModel) model).getConverterContextAt(row, modelColumn);
        if (model instanceof TreeTableModel)
            return ((TreeTableModel<?>) model).getConverterContextAt(row, modelColumn);
        return null;
    }

    public EditorContext getEditorContextAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        if (model instanceof TableModelWrapperImpl)
            return ((TableModelWrapperImpl) model).getEditorContextAt(row, modelColumn);
        if (model instanceof ContextSensitiveTableModel)
            return ((ContextSensitiveTableModel) model).getEditorContextAt(row, modelColumn);
        if (model instanceof TreeTableModel)
            return ((TreeTableModel<?>) model).getEditorContextAt(row, modelColumn);
        return null;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        if (renderer != null)
            return renderer;
        Class<?> c = _cellRendererManagerEnabled ? getCellClassAt(row, column) : getColumnClass(column);
        return getDefaultRenderer(c);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        TableCellEditor editor = tableColumn.getCellEditor();
        if (editor != null)
            return editor;
        Class<?> c = _cellEditorManagerEnabled ? getCellClassAt(row, column) : getColumnClass(column);
        return getDefaultEditor(c);
    }
}
