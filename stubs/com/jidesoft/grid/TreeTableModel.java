// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table model over a tree of rows. The
// rows hang below a hidden root; the visible rows are the rows whose ancestors are all expanded, in depth-first
// order, and every change in the tree is reported to the table as inserted/deleted/updated row ranges.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import com.jidesoft.converter.ConverterContext;

public abstract class TreeTableModel<T extends Row> extends AbstractTableModel implements IExpandableTreeTableModel<T>
{
    private final RootRow _root = new RootRow();
    private List<T> _rows = new ArrayList<T>();
    private IdentityHashMap<Object, Integer> _rowIndex;
    /** The list last given to setOriginalRows and how many rows it had then (the grid keeps the caller's list). */
    private List<? extends T> _given;
    private int _givenCount;

    /** The hidden top of the row tree; its children are the original (top) rows. */
    private static class RootRow extends DefaultExpandableRow
    {
        RootRow()
        {
            _expanded = true;
        }

        @Override
        public boolean isExpanded()
        {
            return true;
        }
    }

    public TreeTableModel()
    {
        _root.setOwnerModel(this);
    }

    public TreeTableModel(List<? extends T> rows)
    {
        this();
        setOriginalRows(rows);
    }

    public Object getRoot()
    {
        return _root;
    }

    /** Replaces all top rows. */
    public void setOriginalRows(List<? extends T> rows)
    {
        _given = rows;
        _givenCount = rows == null ? 0 : rows.size();
        _root.setAdjusting(true);
        try
        {
            _root.setChildren(rows == null ? new ArrayList<Object>() : new ArrayList<Object>(rows));
        }
        finally
        {
            _root.setAdjusting(false);
        }
        refresh();
    }

    /** The top rows. */
    @SuppressWarnings("unchecked")
    public List<T> getOriginalRows()
    {
        return (List<T>) (List) _root.modifiableChildren();
    }

    /** The visible rows (all rows whose ancestors are expanded). */
    public List<T> getRows()
    {
        return _rows;
    }

    /**
     * @param all true: every row of the tree in depth-first order, collapsed ones included; false: the visible rows
     */
    public List<T> getRows(boolean all)
    {
        if (!all)
            return _rows;
        List<T> result = new ArrayList<T>();
        collect(_root, result, true);
        return result;
    }

    @SuppressWarnings("unchecked")
    private void collect(Expandable parent, List<T> out, boolean all)
    {
        List<?> children = parent.getChildren();
        if (children == null)
            return;
        for (Object child : children)
        {
            if (!(child instanceof Row))
                continue;
            out.add((T) child);
            if (child instanceof Expandable)
            {
                Expandable e = (Expandable) child;
                if (all || (e.isExpanded() && e.hasChildren()))
                    collect(e, out, all);
            }
        }
    }

    public int getRowCount()
    {
        return _rows.size();
    }

    /** @param all true: the rows of the whole tree, collapsed ones included; false: the visible rows */
    public int getRowCount(boolean all)
    {
        return all ? getRows(true).size() : _rows.size();
    }

    public Row getRowAt(int rowIndex)
    {
        if (rowIndex < 0 || rowIndex >= _rows.size())
            return null;
        return _rows.get(rowIndex);
    }

    /** Visible index of the row, -1 when it is not visible. */
    public int getRowIndex(Row row)
    {
        if (row == null)
            return -1;
        if (_rowIndex == null)
        {
            _rowIndex = new IdentityHashMap<Object, Integer>();
            for (int i = 0; i < _rows.size(); i++)
                _rowIndex.put(_rows.get(i), i);
        }
        Integer index = _rowIndex.get(row);
        return index == null ? -1 : index;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getValueAt(columnIndex);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        if (row != null)
        {
            row.setValueAt(value, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        return row != null && row.isCellEditable(columnIndex);
    }

    public Class<?> getCellClassAt(int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        Class<?> c = row == null ? null : row.getCellClassAt(columnIndex);
        return c != null ? c : getColumnClass(columnIndex);
    }

    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getConverterContextAt(columnIndex);
    }

    public EditorContext getEditorContextAt(int rowIndex, int columnIndex)
    {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getEditorContextAt(columnIndex);
    }

    // ---- adding and removing rows ----

    public T addRow(T row)
    {
        _root.addChild(row);
        return row;
    }

    public T addRow(int index, T row)
    {
        _root.addChild(index, row);
        return row;
    }

    /** Adds a top row; while adjusting, the table is not told (call refresh() afterwards). */
    public T addRow(int index, T row, boolean adjusting)
    {
        boolean old = _root.isAdjusting();
        _root.setAdjusting(adjusting || old);
        try
        {
            _root.addChild(index, row);
        }
        finally
        {
            _root.setAdjusting(old);
        }
        return row;
    }

    /** Adds a row below a parent row (an Expandable); a null parent adds a top row. */
    public T addRow(Row parent, T row)
    {
        if (parent == null)
            return addRow(row);
        ((Expandable) parent).addChild(row);
        return row;
    }

    public void addRow(Row parent, int index, T row)
    {
        if (parent == null)
        {
            addRow(index, row);
            return;
        }
        ((Expandable) parent).addChild(index, row);
    }

    public void addRows(Collection<? extends T> rows)
    {
        _root.addChildren(new ArrayList<Object>(rows));
    }

    public T insertRow(int index, T row)
    {
        return addRow(index, row);
    }

    /** Takes the row (with its children) out of its parent. */
    public void removeRow(Row row)
    {
        if (row == null)
            return;
        Expandable parent = row.getParent();
        if (parent != null)
            parent.removeChild(row);
        else
            _root.removeChild(row);
    }

    public void removeRows(Collection<? extends Row> rows)
    {
        if (rows == null)
            return;
        boolean old = _root.isAdjusting();
        _root.setAdjusting(true);
        try
        {
            for (Row r : new ArrayList<Row>(rows))
                removeRow(r);
        }
        finally
        {
            _root.setAdjusting(old);
        }
        rowsStructureChanged();
    }

    public void clear()
    {
        setOriginalRows(new ArrayList<T>());
    }

    // ---- expansion ----

    public void expandRow(ExpandableRow row, boolean expand)
    {
        if (row != null)
            row.setExpanded(expand);
    }

    public void collapseRow(ExpandableRow row)
    {
        expandRow(row, false);
    }

    /** Expands the given rows; with recursive also all rows below them. */
    public void expandRows(List<?> rows, boolean recursive)
    {
        if (rows == null)
            return;
        boolean old = _root.isAdjusting();
        _root.setAdjusting(true);
        try
        {
            for (Object r : rows)
                if (r instanceof Expandable)
                    setExpandedDeep((Expandable) r, true, recursive);
        }
        finally
        {
            _root.setAdjusting(old);
        }
        rowsStructureChanged();
    }

    private void setExpandedDeep(Expandable e, boolean expanded, boolean recursive)
    {
        if (e.hasChildren() || !expanded)
            e.setExpanded(expanded);
        if (recursive && e.getChildren() != null)
            for (Object c : e.getChildren())
                if (c instanceof Expandable)
                    setExpandedDeep((Expandable) c, expanded, true);
    }

    public void expandAll()
    {
        setAllExpanded(true);
    }

    public void collapseAll()
    {
        setAllExpanded(false);
    }

    private void setAllExpanded(boolean expanded)
    {
        boolean old = _root.isAdjusting();
        _root.setAdjusting(true);
        try
        {
            if (_root.getChildren() != null)
                for (Object c : _root.getChildren())
                    if (c instanceof Expandable)
                        setExpandedDeep((Expandable) c, expanded, true);
        }
        finally
        {
            _root.setAdjusting(old);
        }
        rowsStructureChanged();
    }

    /** Expanded flag of every row that has children, keyed by the row. */
    public Map<Object, Boolean> getExpansionState()
    {
        Map<Object, Boolean> state = new LinkedHashMap<Object, Boolean>();
        for (T row : getRows(true))
            if (row instanceof Expandable && ((Expandable) row).hasChildren())
                state.put(row, ((Expandable) row).isExpanded());
        return state;
    }

    /** Applies a state from getExpansionState(); rows that are not in the map keep their state. */
    public void setExpansionState(Map<Object, Boolean> state)
    {
        if (state == null)
            return;
        boolean old = _root.isAdjusting();
        _root.setAdjusting(true);
        try
        {
            for (T row : getRows(true))
            {
                Boolean expanded = state.get(row);
                if (expanded != null && row instanceof Expandable)
                    ((Expandable) row).setExpanded(expanded);
            }
        }
        finally
        {
            _root.setAdjusting(old);
        }
        rowsStructureChanged();
    }

    // ---- change reports ----

    /** Rebuilds the visible rows and tells the table that all data changed. */
    public void refresh()
    {
        _rows = buildRows();
        _rowIndex = null;
        fireTableDataChanged();
    }

    /** All data changed (e.g. after rows were added while adjusting): the visible rows are rebuilt first. */
    @Override
    public void fireTableDataChanged()
    {
        // rows the caller added to the list it gave setOriginalRows after giving it become top rows
        if (_given != null && _given.size() > _givenCount)
        {
            List<Object> more = new ArrayList<Object>();
            for (Object row : _given.subList(_givenCount, _given.size()))
                if (_root.modifiableChildren().stream().noneMatch(c -> c == row))
                    more.add(row);
            _givenCount = _given.size();
            _root.setAdjusting(true);
            try
            {
                _root.addChildren(more);
            }
            finally
            {
                _root.setAdjusting(false);
            }
        }
        _rows = buildRows();
        _rowIndex = null;
        super.fireTableDataChanged();
    }

    private List<T> buildRows()
    {
        List<T> rows = new ArrayList<T>();
        collect(_root, rows, false);
        return rows;
    }

    /**
     * The tree changed: rebuilds the visible rows and reports the smallest changed range (rows inserted,
     * deleted or updated) so that the table keeps its selection outside that range.
     */
    void rowsStructureChanged()
    {
        List<T> oldRows = _rows;
        List<T> newRows = buildRows();
        _rows = newRows;
        _rowIndex = null;
        int oldN = oldRows.size(), newN = newRows.size();
        int prefix = 0;
        while (prefix < oldN && prefix < newN && oldRows.get(prefix) == newRows.get(prefix))
            prefix++;
        int suffix = 0;
        while (suffix < oldN - prefix && suffix < newN - prefix
            && oldRows.get(oldN - 1 - suffix) == newRows.get(newN - 1 - suffix))
            suffix++;
        int oldMid = oldN - prefix - suffix, newMid = newN - prefix - suffix;
        if (oldMid == 0 && newMid == 0)
        {
            if (prefix > 0)
                fireTableRowsUpdated(0, prefix - 1);
            return;
        }
        if (oldMid == 0)
            fireTableRowsInserted(prefix, prefix + newMid - 1);
        else if (newMid == 0)
            fireTableRowsDeleted(prefix, prefix + oldMid - 1);
        else if (oldMid == newMid)
            fireTableRowsUpdated(prefix, prefix + newMid - 1);
        else
        {
            _rows = oldRows.subList(0, prefix);
            _rows = new ArrayList<T>(_rows);
            _rows.addAll(oldRows.subList(oldN - suffix, oldN));
            _rowIndex = null;
            fireTableRowsDeleted(prefix, prefix + oldMid - 1);
            _rows = newRows;
            _rowIndex = null;
            fireTableRowsInserted(prefix, prefix + newMid - 1);
        }
        // a parent's expand handle may have changed with its children
        if (prefix > 0)
            fireTableRowsUpdated(prefix - 1, prefix - 1);
    }

    void rowUpdated(Row row)
    {
        int index = getRowIndex(row);
        if (index >= 0)
            fireTableRowsUpdated(index, index);
    }
}
