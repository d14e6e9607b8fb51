// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a wrapper that passes rows and columns through
// to the model it wraps and re-sends that model's events as its own.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ConverterContext;

public class TableModelWrapperImpl extends AbstractTableModel implements TableModelWrapper, TableModelListener
{
    protected TableModel _model;

    public TableModelWrapperImpl(TableModel model)
    {
        _model = model;
        if (_model != null)
            _model.addTableModelListener(this);
    }

    public TableModel getActualModel()
    {
        return _model;
    }

    public void setActualModel(TableModel model)
    {
        if (_model != null)
            _model.removeTableModelListener(this);
        _model = model;
        if (_model != null)
            _model.addTableModelListener(this);
        fireTableStructureChanged();
    }

    /** Stops following the wrapped model (when this wrapper is no longer shown). */
    public void detach()
    {
        if (_model != null)
            _model.removeTableModelListener(this);
    }

    public int getActualRowAt(int visualRow)
    {
        return visualRow >= 0 && visualRow < getRowCount() ? visualRow : -1;
    }

    public int getVisualRowAt(int actualRow)
    {
        return actualRow >= 0 && actualRow < getRowCount() ? actualRow : -1;
    }

    /** Column of the actual model shown at this column (wrappers that hide or move columns override it). */
    public int getActualColumnAt(int column)
    {
        return column;
    }

    public int getVisualColumnAt(int actualColumn)
    {
        return actualColumn;
    }

    public int getRowCount()
    {
        return _model == null ? 0 : _model.getRowCount();
    }

    public int getColumnCount()
    {
        return _model == null ? 0 : _model.getColumnCount();
    }

    @Override
    public String getColumnName(int column)
    {
        return _model.getColumnName(getActualColumnAt(column));
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
        return _model.getColumnClass(getActualColumnAt(column));
    }

    public Object getValueAt(int row, int column)
    {
        int actual = getActualRowAt(row);
        return actual < 0 ? null : _model.getValueAt(actual, getActualColumnAt(column));
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
        int actual = getActualRowAt(row);
        if (actual >= 0)
            _model.setValueAt(value, actual, getActualColumnAt(column));
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        int actual = getActualRowAt(row);
        return actual >= 0 && _model.isCellEditable(actual, getActualColumnAt(column));
    }

    /** Class of one cell, asked of the innermost model that knows cell classes. */
    public Class<?> getCellClassAt(int row, int column)
    {
        int actual = getActualRowAt(row);
        int col = getActualColumnAt(column);
        if (actual >= 0)
        {
            if (_model instanceof TableModelWrapperImpl)
                return ((TableModelWrapperImpl) _model).getCellClassAt(actual, col);
            if (_model instanceof TreeTableModel)
                return ((TreeTableModel<?>) _model).getCellClassAt(actual, col);
        }
        return _model.getColumnClass(col);
    }

    public ConverterContext getConverterContextAt(int row, int column)
    {
        int actual = getActualRowAt(row);
        int col = getActualColumnAt(column);
        if (actual >= 0)
        {
            if (_model instanceof TableModelWrapperImpl)
                return ((TableModelWrapperImpl) _model).getConverterContextAt(actual, col);
            if (_model instanceof TreeTableModel)
                return ((TreeTableModel<?>) _model).getConverterContextAt(actual, col);
        }
        return null;
    }

    public EditorContext getEditorContextAt(int row, int column)
    {
        int actual = getActualRowAt(row);
        int col = getActualColumnAt(column);
        if (actual >= 0)
        {
            if (_model instanceof TableModelWrapperImpl)
                return ((TableModelWrapperImpl) _model).getEditorContextAt(actual, col);
            if (_model instanceof TreeTableModel)
                return ((TreeTableModel<?>) _model).getEditorContextAt(actual, col);
        }
        return null;
    }

    /** Re-sends the wrapped model's event; a structure change goes through fireTableStructureChanged(). */
    public void tableChanged(TableModelEvent e)
    {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        {
            fireTableStructureChanged();
            return;
        }
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
    }
}
