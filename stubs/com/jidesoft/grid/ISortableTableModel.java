// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that sorts the rows of the model it wraps.
package com.jidesoft.grid;

import java.util.List;

/**
 * Declares the sorting operations of a model that wraps another; SortItem pairs a column with a
 * direction and prints as the column followed by asc or desc.
 */
public interface ISortableTableModel extends TableModelWrapper
{
    class SortItem
    {
        private final int _column;
        private final boolean _ascending;

        public SortItem(int column, boolean ascending)
        {
            _column = column;
            _ascending = ascending;
        }

        public int getColumn()
        {
            return _column;
        }

        public boolean isAscending()
        {
            return _ascending;
        }

        @Override
        public String toString()
        {
            return _column + (_ascending ? " asc" : " desc");
        }
    }

    void sortColumn(int column);

    void sortColumn(int column, boolean reset, boolean ascending);

    void unsortColumn(int column);

    void reverseColumnSortOrder(int column);

    void unsort();

    void resort();

    boolean isColumnSorted(int column);

    boolean isColumnAscending(int column);

    int getColumnSortRank(int column);

    List<SortItem> getSortingColumns();

    void setSortingColumns(List<SortItem> items);

    boolean isColumnSortable(int column);

    boolean isMultiColumnSortable();

    void setMultiColumnSortable(boolean multi);
}
