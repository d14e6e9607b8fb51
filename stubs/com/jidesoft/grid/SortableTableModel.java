// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): shows the wrapped model's rows sorted by one or
// more columns. Values are compared with the comparators registered in jide-oss's ObjectComparatorManager for the
// column class (and the context a ColumnComparatorContextProvider names); the sort is stable, so equal rows keep
// their order, and each range of getSortRanges() is sorted on its own.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;

public class SortableTableModel extends DefaultTableModelWrapper implements ISortableTableModel
{
    public interface ColumnComparatorContextProvider
    {
        ComparatorContext getColumnComparatorContext(SortableTableModel model, int column);
    }

    private final List<SortItem> _sortItems = new ArrayList<SortItem>();
    private boolean _multiColumnSortable = true;
    private final Set<Integer> _unsortableColumns = new HashSet<Integer>();
    private ColumnComparatorContextProvider _comparatorContextProvider;
    private boolean _optimized;

    public SortableTableModel(TableModel model)
    {
        super(model);
    }

    public ColumnComparatorContextProvider getColumnComparatorContextProvider()
    {
        return _comparatorContextProvider;
    }

    public void setColumnComparatorContextProvider(ColumnComparatorContextProvider provider)
    {
        _comparatorContextProvider = provider;
        if (!_sortItems.isEmpty())
            resort();
    }

    public boolean isOptimized()
    {
        return _optimized;
    }

    /**
     * The flag is only stored and read back in this stub, and sorting never looks at it; in JIDE
     * an optimized model updates its sorted indexes incrementally when the wrapped model inserts,
     * deletes or updates rows, instead of resorting everything.
     */
    public void setOptimized(boolean optimized)
    {
        _optimized = optimized;
    }

    // ---- sort state ----

    public void sortColumn(int column)
    {
        sortColumn(column, !_multiColumnSortable, true);
    }

    public void sortColumn(int column, boolean reset, boolean ascending)
    {
        if (!isColumnSortable(column))
            return;
        if (reset)
            _sortItems.clear();
        for (int i = 0; i < _sortItems.size(); i++)
        {
            if (_sortItems.get(i).getColumn() == column)
            {
                _sortItems.set(i, new SortItem(column, ascending));
                resort();
                return;
            }
        }
        _sortItems.add(new SortItem(column, ascending));
        resort();
    }

    public void unsortColumn(int column)
    {
        for (int i = 0; i < _sortItems.size(); i++)
        {
            if (_sortItems.get(i).getColumn() == column)
            {
                _sortItems.remove(i);
                resort();
                return;
            }
        }
    }

    public void reverseColumnSortOrder(int column)
    {
        for (int i = 0; i < _sortItems.size(); i++)
        {
            SortItem item = _sortItems.get(i);
            if (item.getColumn() == column)
            {
                _sortItems.set(i, new SortItem(column, !item.isAscending()));
                resort();
                return;
            }
        }
        sortColumn(column, !_multiColumnSortable, true);
    }

    /**
     * One header click: unsorted -> ascending -> descending -> unsorted.
     *
     * @param extend true keeps the other sorted columns (multi-column sort)
     */
    public void toggleSortOrder(int column, boolean extend)
    {
        if (!isColumnSorted(column))
            sortColumn(column, !(extend && _multiColumnSortable), true);
        else if (isColumnAscending(column))
            sortColumn(column, false, false);
        else if (extend)
            unsortColumn(column);
        else
            unsort();
    }

    public void unsort()
    {
        if (_sortItems.isEmpty())
            return;
        _sortItems.clear();
        resort();
    }

    public void resort()
    {
        reallocateIndexes();
        fireTableDataChanged();
    }

    public boolean isColumnSorted(int column)
    {
        return getColumnSortRank(column) >= 0;
    }

    public boolean isColumnAscending(int column)
    {
        for (SortItem item : _sortItems)
            if (item.getColumn() == column)
                return item.isAscending();
        return true;
    }

    public int getColumnSortRank(int column)
    {
        for (int i = 0; i < _sortItems.size(); i++)
            if (_sortItems.get(i).getColumn() == column)
                return i;
        return -1;
    }

    public boolean isSorted()
    {
        return !_sortItems.isEmpty();
    }

    public List<SortItem> getSortingColumns()
    {
        return new ArrayList<SortItem>(_sortItems);
    }

    public void setSortingColumns(List<SortItem> items)
    {
        _sortItems.clear();
        if (items != null)
            _sortItems.addAll(items);
        resort();
    }

    public boolean isColumnSortable(int column)
    {
        return !_unsortableColumns.contains(column);
    }

    public void setColumnSortable(int column, boolean sortable)
    {
        if (sortable)
            _unsortableColumns.remove(column);
        else
            _unsortableColumns.add(column);
    }

    public boolean isMultiColumnSortable()
    {
        return _multiColumnSortable;
    }

    public void setMultiColumnSortable(boolean multi)
    {
        _multiColumnSortable = multi;
    }

    // ---- sorting ----

    /** The comparator of a column: the provider's context, else the default one for the column class. */
    protected Comparator getComparator(int column)
    {
        Class<?> columnClass = getColumnClass(column);
        if (columnClass == null)
            columnClass = Object.class;
        ComparatorContext context = _comparatorContextProvider == null ? null
            : _comparatorContextProvider.getColumnComparatorContext(this, column);
        Comparator<?> comparator = context != null ? ObjectComparatorManager.getComparator(columnClass, context)
            : ObjectComparatorManager.getComparator(columnClass);
        return comparator;
    }

    /**
     * Ranges of the index array that are sorted, as pairs {start, end (exclusive), start, end...}. All rows by
     * default; a subclass keeps rows out of the sort by leaving them out of the ranges.
     */
    protected int[] getSortRanges()
    {
        return _indexes == null ? new int[0] : new int[] {0, _indexes.length};
    }

    @Override
    protected void reallocateIndexes()
    {
        if (_sortItems.isEmpty() || _model == null)
        {
            setIndexes(null);
            return;
        }
        int n = _model.getRowCount();
        int[] indexes = new int[n];
        for (int i = 0; i < n; i++)
            indexes[i] = i;
        _indexes = indexes;
        sortIndexes();
        setIndexes(_indexes);
    }

    /** Sorts _indexes (identity on entry) range by range. */
    protected void sortIndexes()
    {
        int[] ranges = getSortRanges();
        for (int r = 0; r + 1 < ranges.length; r += 2)
        {
            int from = Math.max(0, ranges[r]), to = Math.min(_indexes.length, ranges[r + 1]);
            if (to - from > 1)
                sortRange(_indexes, from, to);
        }
    }

    protected void sortRange(int[] indexes, int from, int to)
    {
        Integer[] boxed = new Integer[to - from];
        for (int i = from; i < to; i++)
            boxed[i - from] = indexes[i];
        final Comparator<?>[] comparators = new Comparator<?>[_sortItems.size()];
        for (int i = 0; i < comparators.length; i++)
            comparators[i] = getComparator(_sortItems.get(i).getColumn());
        Arrays.sort(boxed, new Comparator<Integer>()
        {
            public int compare(Integer a, Integer b)
            {
                return compareRows(a, b, comparators);
            }
        });
        for (int i = from; i < to; i++)
            indexes[i] = boxed[i - from];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected int compareRows(int row1, int row2, Comparator<?>[] comparators)
    {
        for (int i = 0; i < _sortItems.size(); i++)
        {
            SortItem item = _sortItems.get(i);
            int column = item.getColumn();
            Object v1 = getSortValueAt(row1, column);
            Object v2 = getSortValueAt(row2, column);
            int result;
            if (v1 == v2)
                result = 0;
            else if (v1 == null)
                result = -1;
            else if (v2 == null)
                result = 1;
            else
            {
                Comparator c = comparators[i];
                try
                {
                    result = c != null ? c.compare(v1, v2) : ObjectComparatorManager.compare(v1, v2);
                }
                catch (ClassCastException e)
                {
                    result = String.valueOf(v1).compareTo(String.valueOf(v2));
                }
            }
            if (result != 0)
                return item.isAscending() ? result : -result;
        }
        return 0;
    }

    /** The value a row is sorted by in a column (of the actual model). */
    protected Object getSortValueAt(int actualRow, int column)
    {
        return _model.getValueAt(actualRow, getActualColumnAt(column));
    }

    @Override
    protected boolean isAffectedByUpdate(TableModelEvent e)
    {
        return e.getColumn() == TableModelEvent.ALL_COLUMNS || isColumnSorted(e.getColumn());
    }
}
