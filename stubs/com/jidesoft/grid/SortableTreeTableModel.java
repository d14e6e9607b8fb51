// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): sorts the rows of a tree table model among
// their siblings, so every child stays below its parent.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class SortableTreeTableModel<T extends Row> extends SortableTableModel
{
    public SortableTreeTableModel(TableModel model)
    {
        super(model);
    }

    /** The Row shown at a row of the wrapped model, or null if the wrapped model holds no rows. */
    protected Row getRowOf(int actualRow)
    {
        if (_model instanceof ITreeTableModel)
            return ((ITreeTableModel<?>) _model).getRowAt(actualRow);
        TableModel inner = TableModelWrapperUtils.getActualTableModel(_model);
        if (inner instanceof ITreeTableModel)
            return ((ITreeTableModel<?>) inner).getRowAt(TableModelWrapperUtils.getActualRowAt(_model, actualRow));
        return null;
    }

    @Override
    protected void sortIndexes()
    {
        int n = _indexes.length;
        if (n == 0)
            return;
        Map<Object, Integer> position = new IdentityHashMap<Object, Integer>();
        Row[] rows = new Row[n];
        for (int i = 0; i < n; i++)
        {
            rows[i] = getRowOf(i);
            if (rows[i] == null)
            {
                // not a row model: a plain sort
                super.sortIndexes();
                return;
            }
            position.put(rows[i], i);
        }
        // sibling groups: the rows whose parent is shown are grouped under it, the others are top rows
        Map<Object, List<Integer>> children = new IdentityHashMap<Object, List<Integer>>();
        List<Integer> top = new ArrayList<Integer>();
        for (int i = 0; i < n; i++)
        {
            Object parent = rows[i].getParent();
            if (parent != null && position.containsKey(parent))
            {
                List<Integer> list = children.get(parent);
                if (list == null)
                    children.put(parent, list = new ArrayList<Integer>());
                list.add(i);
            }
            else
                top.add(i);
        }
        final Comparator<?>[] comparators = new Comparator<?>[getSortingColumns().size()];
        for (int i = 0; i < comparators.length; i++)
            comparators[i] = getComparator(getSortingColumns().get(i).getColumn());
        int[] out = new int[n];
        int[] count = {0};
        emit(top, rows, children, comparators, out, count);
        _indexes = out;
    }

    private void emit(List<Integer> group, Row[] rows, Map<Object, List<Integer>> children,
                      final Comparator<?>[] comparators, int[] out, int[] count)
    {
        group.sort(new Comparator<Integer>()
        {
            public int compare(Integer a, Integer b)
            {
                return compareRows(a, b, comparators);
            }
        });
        for (int i : group)
        {
            out[count[0]++] = i;
            List<Integer> kids = children.get(rows[i]);
            if (kids != null)
                emit(kids, rows, children, comparators, out, count);
        }
    }
}
