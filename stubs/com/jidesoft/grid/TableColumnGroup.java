// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a titled group of header columns (and nested
// groups) that a NestedTableHeader draws above its columns.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableColumnGroup
{
    private Object _identifier;
    private Object _headerValue;
    private TableCellRenderer _headerRenderer;
    private String _toolTipText;
    private final List<Object> _children = new ArrayList<Object>();

    public TableColumnGroup(Object headerValue)
    {
        _headerValue = headerValue;
        _identifier = headerValue;
    }

    public TableColumnGroup(TableCellRenderer renderer, Object headerValue)
    {
        this(headerValue);
        _headerRenderer = renderer;
    }

    public TableColumnGroup(JTableHeader header, Object headerValue)
    {
        this(headerValue);
    }

    /** Adds a TableColumn or a TableColumnGroup. */
    public void add(Object child)
    {
        if ((child instanceof TableColumn || child instanceof TableColumnGroup) && !_children.contains(child))
            _children.add(child);
    }

    public void add(TableColumn column)
    {
        add((Object) column);
    }

    public void add(TableColumnGroup group)
    {
        add((Object) group);
    }

    public boolean remove(Object child)
    {
        return _children.remove(child);
    }

    public List<Object> getChildren()
    {
        return _children;
    }

    /** All columns of this group and its nested groups, in order. */
    public List<TableColumn> getColumns()
    {
        List<TableColumn> result = new ArrayList<TableColumn>();
        for (Object c : _children)
        {
            if (c instanceof TableColumn)
                result.add((TableColumn) c);
            else
                result.addAll(((TableColumnGroup) c).getColumns());
        }
        return result;
    }

    /** The chain of groups from this one down to the column (this group first), or null if the column is not in it. */
    public List<TableColumnGroup> getPathTo(TableColumn column)
    {
        for (Object c : _children)
        {
            if (c == column)
            {
                List<TableColumnGroup> path = new ArrayList<TableColumnGroup>();
                path.add(this);
                return path;
            }
            if (c instanceof TableColumnGroup)
            {
                List<TableColumnGroup> path = ((TableColumnGroup) c).getPathTo(column);
                if (path != null)
                {
                    path.add(0, this);
                    return path;
                }
            }
        }
        return null;
    }

    public Object getIdentifier() { return _identifier; }
    public void setIdentifier(Object id) { _identifier = id; }
    public Object getHeaderValue() { return _headerValue; }
    public void setHeaderValue(Object value) { _headerValue = value; }
    public TableCellRenderer getHeaderRenderer() { return _headerRenderer; }
    public void setHeaderRenderer(TableCellRenderer r) { _headerRenderer = r; }
    public String getToolTipText() { return _toolTipText; }
    public void setToolTipText(String text) { _toolTipText = text; }

    @Override
    public String toString()
    {
        return String.valueOf(_headerValue);
    }
}
