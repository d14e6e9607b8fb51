// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): hides the rows of the wrapped model that the
// filters reject. A column filter hides a row when it filters the row's value in that column; a filter added
// for any column hides a row only when it filters the value of every column. Filters act only while applied.
// Over a tree table model a row also stays when one of its descendants stays, so the matches keep their path.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import com.jidesoft.filter.Filter;
import com.jidesoft.filter.FilterListener;

public class FilterableTableModel extends DefaultTableModelWrapper implements IFilterableTableModel
{
    private final Map<Integer, List<Filter>> _filters = new LinkedHashMap<Integer, List<Filter>>();
    private boolean _filtersApplied;
    private boolean _adjusting;
    private boolean _keepAncestors = true;
    /** Gives the value the filters look at; null: the wrapped model's cell value. */
    protected ValueProvider _valueProvider;

    private final FilterListener _filterListener = new FilterListener()
    {
        public void filterChanged(Filter<?> filter)
        {
            if (_filtersApplied && !_adjusting)
                refresh();
        }
    };

    public FilterableTableModel(TableModel model)
    {
        super(model);
    }

    public boolean isAdjusting()
    {
        return _adjusting;
    }

    /** While adjusting, filter changes do not refilter; call refresh() afterwards. */
    public void setAdjusting(boolean adjusting)
    {
        _adjusting = adjusting;
    }

    public ValueProvider getValueProvider()
    {
        return _valueProvider;
    }

    public void setValueProvider(ValueProvider valueProvider)
    {
        _valueProvider = valueProvider;
    }

    public boolean isKeepAncestors()
    {
        return _keepAncestors;
    }

    public void setKeepAncestors(boolean keep)
    {
        _keepAncestors = keep;
    }

    public void addFilter(int column, Filter filter)
    {
        if (filter == null)
            return;
        List<Filter> list = _filters.get(column);
        if (list == null)
            _filters.put(column, list = new ArrayList<Filter>());
        if (!list.contains(filter))
        {
            list.add(filter);
            filter.addFilterListener(_filterListener);
        }
    }

    public void addFilter(Filter filter)
    {
        addFilter(ANY_COLUMN, filter);
    }

    public void removeFilter(int column, Filter filter)
    {
        List<Filter> list = _filters.get(column);
        if (list != null && list.remove(filter))
            filter.removeFilterListener(_filterListener);
    }

    public void removeFilter(Filter filter)
    {
        for (Integer column : new ArrayList<Integer>(_filters.keySet()))
            removeFilter(column, filter);
    }

    public void removeAllFilters(int column)
    {
        List<Filter> list = _filters.remove(column);
        if (list != null)
            for (Filter f : list)
                f.removeFilterListener(_filterListener);
    }

    public void removeAllFilters()
    {
        for (Integer column : new ArrayList<Integer>(_filters.keySet()))
            removeAllFilters(column);
    }

    public Filter[] getFilters(int column)
    {
        List<Filter> list = _filters.get(column);
        return list == null ? new Filter[0] : list.toArray(new Filter[0]);
    }

    public boolean hasFilter()
    {
        for (List<Filter> list : _filters.values())
            if (!list.isEmpty())
                return true;
        return false;
    }

    public boolean isFiltersApplied()
    {
        return _filtersApplied;
    }

    /** Applying again refilters by the filters as they are now (they may have changed since). */
    public void setFiltersApplied(boolean apply)
    {
        if (_filtersApplied == apply && !apply)
            return;
        _filtersApplied = apply;
        if (!_adjusting)
            refresh();
    }

    /** Value a filter sees for a row (of the wrapped model) and column. */
    protected Object getFilterValueAt(int actualRow, int column)
    {
        if (_valueProvider != null)
            return _valueProvider.getValueAt(actualRow, column);
        return _model.getValueAt(actualRow, column);
    }

    /** Columns that filters added for any column look at. */
    protected boolean shouldColumnBeIncluded(int column)
    {
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean filters(List<Filter> list, Object value, int row, int column)
    {
        for (Filter f : list)
        {
            if (!f.isEnabled())
                continue;
            boolean out = f instanceof RowColumnFilter ? ((RowColumnFilter) f).isValueFiltered(value, row, column)
                : f.isValueFiltered(value);
            if (out)
                return true;
        }
        return false;
    }

    /** A filter that also wants to know where the value is. */
    public interface RowColumnFilter
    {
        boolean isValueFiltered(Object value, int row, int column);
    }

    private boolean _andMode = true;

    /** Whether a row must pass the filters of every column (true) or of one column at least (false). */
    public boolean isAndMode()
    {
        return _andMode;
    }

    public void setAndMode(boolean andMode)
    {
        _andMode = andMode;
        if (_filtersApplied)
            refresh();
    }

    /** @return true if the row of the wrapped model is hidden */
    protected boolean isRowFiltered(int actualRow)
    {
        if (!_andMode)
            return isRowFilteredInAnyMode(actualRow);
        for (Map.Entry<Integer, List<Filter>> e : _filters.entrySet())
        {
            int column = e.getKey();
            List<Filter> list = e.getValue();
            if (list.isEmpty())
                continue;
            if (column == ANY_COLUMN)
            {
                boolean anyKept = false, anyColumn = false;
                for (int c = 0; c < _model.getColumnCount(); c++)
                {
                    if (!shouldColumnBeIncluded(c))
                        continue;
                    anyColumn = true;
                    if (!filters(list, getFilterValueAt(actualRow, c), actualRow, c))
                    {
                        anyKept = true;
                        break;
                    }
                }
                if (anyColumn && !anyKept)
                    return true;
            }
            else if (column >= 0 && column < _model.getColumnCount())
            {
                if (filters(list, getFilterValueAt(actualRow, column), actualRow, column))
                    return true;
            }
        }
        return false;
    }

    /** Or mode: hidden only when the filters of every column that has filters hide the row. */
    private boolean isRowFilteredInAnyMode(int actualRow)
    {
        boolean anyGroup = false;
        for (Map.Entry<Integer, List<Filter>> e : _filters.entrySet())
        {
            int column = e.getKey();
            List<Filter> list = e.getValue();
            if (list.isEmpty() || (column != ANY_COLUMN && (column < 0 || column >= _model.getColumnCount())))
                continue;
            anyGroup = true;
            if (column == ANY_COLUMN)
            {
                for (int c = 0; c < _model.getColumnCount(); c++)
                    if (shouldColumnBeIncluded(c) && !filters(list, getFilterValueAt(actualRow, c), actualRow, c))
                        return false;
            }
            else if (!filters(list, getFilterValueAt(actualRow, column), actualRow, column))
                return false;
        }
        return anyGroup;
    }

    /** The Row at a row of the wrapped model when the innermost model is a tree table model, else null. */
    private Row rowOf(TableModel inner, int actualRow)
    {
        if (!(inner instanceof ITreeTableModel))
            return null;
        int innerRow = _model == inner ? actualRow : TableModelWrapperUtils.getActualRowAt(_model, actualRow);
        return innerRow < 0 ? null : ((ITreeTableModel<?>) inner).getRowAt(innerRow);
    }

    @Override
    protected void reallocateIndexes()
    {
        if (!_filtersApplied || !hasFilter() || _model == null)
        {
            setIndexes(null);
            return;
        }
        int n = _model.getRowCount();
        boolean[] keep = new boolean[n];
        for (int i = 0; i < n; i++)
            keep[i] = !isRowFiltered(i);
        TableModel inner = TableModelWrapperUtils.getActualTableModel(_model);
        if (_keepAncestors && inner instanceof ITreeTableModel)
        {
            Map<Object, Integer> position = new IdentityHashMap<Object, Integer>();
            Row[] rows = new Row[n];
            for (int i = 0; i < n; i++)
            {
                rows[i] = rowOf(inner, i);
                if (rows[i] != null)
                    position.put(rows[i], i);
            }
            for (int i = 0; i < n; i++)
            {
                if (!keep[i] || rows[i] == null)
                    continue;
                for (Object p = rows[i].getParent(); p instanceof Row; p = ((Row) p).getParent())
                {
                    Integer index = position.get(p);
                    if (index == null || keep[index])
                        break;
                    keep[index] = true;
                }
            }
        }
        int count = 0;
        for (boolean k : keep)
            if (k)
                count++;
        int[] indexes = new int[count];
        for (int i = 0, j = 0; i < n; i++)
            if (keep[i])
                indexes[j++] = i;
        setIndexes(indexes);
    }

    @Override
    protected boolean isAffectedByUpdate(TableModelEvent e)
    {
        return true;
    }
}
