// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that hides the wrapped rows that its
// filters reject.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

public interface IFilterableTableModel extends TableModelWrapper
{
    /** Column index of the filters that look at every column. */
    int ANY_COLUMN = -1;

    void addFilter(int column, Filter filter);

    void addFilter(Filter filter);

    void removeFilter(int column, Filter filter);

    void removeFilter(Filter filter);

    void removeAllFilters(int column);

    void removeAllFilters();

    Filter[] getFilters(int column);

    boolean hasFilter();

    boolean isFiltersApplied();

    void setFiltersApplied(boolean apply);

    void refresh();
}
