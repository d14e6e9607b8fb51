// Stand-in for JIDE's grid module (com.jidesoft.list, commercial): shows the elements of a list model that pass its
// filters (a filter returns true to hide an element); filters act only while applied.
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

import com.jidesoft.filter.Filter;
import com.jidesoft.filter.FilterListener;

/**
 * While filters are applied and at least one is added, reallocateIndexes keeps, in model order,
 * the index of each element that no enabled filter hides; otherwise the index array is null and
 * all elements show. A filter change refreshes only while filters are applied, and adding the same
 * filter twice is ignored.
 */
public class FilterableListModel extends DefaultListModelWrapper
{
    private final List<Filter> _filters = new ArrayList<Filter>();
    private boolean _filtersApplied;
    private final FilterListener _filterListener = new FilterListener()
    {
        public void filterChanged(Filter<?> filter)
        {
            if (_filtersApplied)
                refresh();
        }
    };

    public FilterableListModel(ListModel model)
    {
        super(model);
    }

    public void addFilter(Filter filter)
    {
        if (filter != null && !_filters.contains(filter))
        {
            _filters.add(filter);
            filter.addFilterListener(_filterListener);
        }
    }

    public void removeFilter(Filter filter)
    {
        if (_filters.remove(filter))
            filter.removeFilterListener(_filterListener);
    }

    public void removeAllFilters()
    {
        for (Filter f : _filters)
            f.removeFilterListener(_filterListener);
        _filters.clear();
    }

    public boolean isFiltersApplied()
    {
        return _filtersApplied;
    }

    public void setFiltersApplied(boolean apply)
    {
        _filtersApplied = apply;
        refresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void reallocateIndexes()
    {
        if (!_filtersApplied || _filters.isEmpty() || _model == null)
        {
            _indexes = null;
            return;
        }
        List<Integer> kept = new ArrayList<Integer>();
        for (int i = 0; i < _model.getSize(); i++)
        {
            Object e = _model.getElementAt(i);
            boolean hidden = false;
            for (Filter f : _filters)
                if (f.isEnabled() && f.isValueFiltered(e))
                {
                    hidden = true;
                    break;
                }
            if (!hidden)
                kept.add(i);
        }
        int[] indexes = new int[kept.size()];
        for (int i = 0; i < indexes.length; i++)
            indexes[i] = kept.get(i);
        _indexes = indexes;
    }
}
