// Stand-in for JIDE's grid module (com.jidesoft.list, commercial): shows a list model's elements sorted (by the
// comparator registered in ObjectComparatorManager for the element class, or by text).
package com.jidesoft.list;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ListModel;

import com.jidesoft.comparator.ObjectComparatorManager;

public class SortableListModel extends DefaultListModelWrapper
{
    public static final int UNSORTED = 0;
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

    private int _sortOrder = UNSORTED;
    private boolean _alwaysUseComparators;
    private Comparator<Object> _comparator;

    public SortableListModel(ListModel model)
    {
        super(model);
    }

    public int getSortOrder()
    {
        return _sortOrder;
    }

    /** Sets the order and sorts. */
    public void setSortOrder(int order)
    {
        _sortOrder = order;
        refresh();
    }

    public boolean isAlwaysUseComparators()
    {
        return _alwaysUseComparators;
    }

    /** With true elements are compared with the registered comparators even when they are Comparable. */
    public void setAlwaysUseComparators(boolean b)
    {
        _alwaysUseComparators = b;
    }

    @SuppressWarnings("unchecked")
    public void setComparator(Comparator<?> comparator)
    {
        _comparator = (Comparator<Object>) comparator;
        refresh();
    }

    public Comparator<Object> getComparatorInUse()
    {
        return _comparator;
    }

    public void sort()
    {
        refresh();
    }

    @SuppressWarnings("unchecked")
    protected int compare(Object a, Object b)
    {
        if (_comparator != null)
        {
            try
            {
                return _comparator.compare(a, b);
            }
            catch (ClassCastException e)
            {
                // a comparator of texts (e.g. names): compare the elements' texts
                return _comparator.compare(String.valueOf(a), String.valueOf(b));
            }
        }
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        if (!_alwaysUseComparators && a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable<Object>) a).compareTo(b);
        if (a.getClass() == b.getClass())
        {
            Comparator c = ObjectComparatorManager.getComparator(a.getClass());
            if (c != null)
            {
                try
                {
                    return c.compare(a, b);
                }
                catch (ClassCastException e)
                {
                    // by text below
                }
            }
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }

    @Override
    protected void reallocateIndexes()
    {
        if (_sortOrder == UNSORTED || _model == null)
        {
            _indexes = null;
            return;
        }
        Integer[] boxed = new Integer[_model.getSize()];
        for (int i = 0; i < boxed.length; i++)
            boxed[i] = i;
        Arrays.sort(boxed, (x, y) ->
        {
            int r = compare(_model.getElementAt(x), _model.getElementAt(y));
            return _sortOrder == SORT_DESCENDING ? -r : r;
        });
        int[] indexes = new int[boxed.length];
        for (int i = 0; i < indexes.length; i++)
            indexes[i] = boxed[i];
        _indexes = indexes;
    }
}
