// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): shows the children of every node of a tree model
// sorted (ascending or descending by their text, or by a comparator); unsorted shows the model's order.
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.tree.TreeModel;

import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;

import com.jidesoft.comparator.ObjectComparatorManager;

public class SortableTreeModel extends AbstractTreeModelWrapper
{
    public static final int UNSORTED = 0;
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

    private int _sortOrder = UNSORTED;
    private Comparator<Object> _comparator;

    public SortableTreeModel(TreeModel model)
    {
        super(model);
    }

    public int getSortOrder()
    {
        return _sortOrder;
    }

    public void setSortOrder(int order)
    {
        _sortOrder = order;
    }

    public Comparator<Object> getComparator()
    {
        return _comparator;
    }

    public void setComparator(Comparator<Object> comparator)
    {
        _comparator = comparator;
    }

    /** Sorts again (after the order or the comparator changed). */
    public void sort()
    {
        refresh();
    }

    @SuppressWarnings("unchecked")
    protected int compare(Object a, Object b)
    {
        if (_comparator != null)
            return _comparator.compare(a, b);
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass())
            return ((Comparable<Object>) a).compareTo(b);
        return ObjectComparatorManager.compare(String.valueOf(a), String.valueOf(b));
    }

    /**
     * Sets up the sorting of one parent's children (the list wrapper is a SortableListModel over them);
     * subclasses may give it their own comparator.
     */
    protected void configureListModelWrapper(ListModelWrapper wrapper, Object parentValue)
    {
        if (wrapper instanceof SortableListModel)
        {
            SortableListModel sortable = (SortableListModel) wrapper;
            if (sortable.getSortOrder() != _sortOrder)
                sortable.setSortOrder(_sortOrder);
        }
    }

    @Override
    protected List<Object> computeChildren(Object parent, List<Object> actualChildren)
    {
        if (_sortOrder == UNSORTED)
            return actualChildren;
        DefaultListModel<Object> list = new DefaultListModel<Object>();
        for (Object c : actualChildren)
            list.addElement(c);
        SortableListModel sortable = new SortableListModel(list)
        {
            @Override
            protected int compare(Object a, Object b)
            {
                return getComparatorInUse() != null ? super.compare(a, b) : SortableTreeModel.this.compare(a, b);
            }
        };
        sortable.setSortOrder(_sortOrder);
        configureListModelWrapper(sortable, parent);
        List<Object> sorted = new ArrayList<Object>();
        for (int i = 0; i < sortable.getSize(); i++)
            sorted.add(sortable.getElementAt(i));
        return sorted;
    }
}
