// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a wrapper that shows the wrapped rows
// through an index array (visual row -> actual row); a null array shows all rows in their order.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class DefaultTableModelWrapper extends TableModelWrapperImpl
{
    /** visual row -> actual row; null: identity */
    protected int[] _indexes;
    /** actual row -> visual row, built on demand */
    private int[] _reverse;

    public DefaultTableModelWrapper(TableModel model)
    {
        super(model);
    }

    public int[] getIndexes()
    {
        return _indexes;
    }

    public void setIndexes(int[] indexes)
    {
        _indexes = indexes;
        _reverse = null;
    }

    @Override
    public int getRowCount()
    {
        if (_indexes != null)
            return _indexes.length;
        return super.getRowCount();
    }

    @Override
    public int getActualRowAt(int visualRow)
    {
        if (_indexes == null)
            return visualRow >= 0 && visualRow < super.getRowCount() ? visualRow : -1;
        return visualRow >= 0 && visualRow < _indexes.length ? _indexes[visualRow] : -1;
    }

    @Override
    public int getVisualRowAt(int actualRow)
    {
        if (_indexes == null)
            return actualRow >= 0 && actualRow < super.getRowCount() ? actualRow : -1;
        if (_reverse == null)
        {
            int n = _model == null ? 0 : _model.getRowCount();
            int[] reverse = new int[n];
            java.util.Arrays.fill(reverse, -1);
            for (int i = 0; i < _indexes.length; i++)
                if (_indexes[i] >= 0 && _indexes[i] < n)
                    reverse[_indexes[i]] = i;
            _reverse = reverse;
        }
        return actualRow >= 0 && actualRow < _reverse.length ? _reverse[actualRow] : -1;
    }

    /** Rebuilds the index array from the wrapped model; subclasses sort or filter here. */
    protected void reallocateIndexes()
    {
        setIndexes(null);
    }

    /** Rebuilds the mapping and tells the table that all rows changed. */
    public void refresh()
    {
        reallocateIndexes();
        fireTableDataChanged();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        {
            reallocateIndexes();
            fireTableStructureChanged();
            return;
        }
        if (_indexes == null)
        {
            reallocateIndexes();
            if (_indexes == null)
            {
                super.tableChanged(e);
                return;
            }
            fireTableDataChanged();
            return;
        }
        if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE
            && !isAffectedByUpdate(e))
        {
            // the rows keep their places: report the updated rows where they are shown
            for (int row = e.getFirstRow(); row <= e.getLastRow(); row++)
            {
                int visual = getVisualRowAt(row);
                if (visual >= 0)
                    fireTableChanged(new TableModelEvent(this, visual, visual, e.getColumn()));
            }
            return;
        }
        reallocateIndexes();
        fireTableDataChanged();
    }

    /** True if an update of these rows can change the row order or subset. */
    protected boolean isAffectedByUpdate(TableModelEvent e)
    {
        return false;
    }
}
