package ui.utils.columns;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns a table model shows, in order: position i of the model is the i-th descriptor; the
 * descriptor's id names the column's meaning (the model's column constant), so models switch on
 * getColumnId(position) and find a column's position with indexOfColumnId(id).
 */
public class ColumnModel
{
    private final List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();

    public ColumnModel()
    {
    }

    public void addColumn(ColumnDescriptor column)
    {
        columns.add(column);
    }

    /** Same as addColumn (the constraint table models add their columns this way). */
    public void add(ColumnDescriptor column)
    {
        addColumn(column);
    }

    public void removeColumn(int position)
    {
        columns.remove(position);
    }

    public void clear()
    {
        columns.clear();
    }

    public List<ColumnDescriptor> getColumns()
    {
        return columns;
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public ColumnDescriptor getColumn(int position)
    {
        return position >= 0 && position < columns.size() ? columns.get(position) : null;
    }

    public String getColumnName(int position)
    {
        ColumnDescriptor c = getColumn(position);
        return c == null ? "" : c.getColumnName();
    }

    public Class<?> getColumnClass(int position)
    {
        ColumnDescriptor c = getColumn(position);
        return c == null ? Object.class : c.getColumnClass();
    }

    public String getToolTip(int position)
    {
        ColumnDescriptor c = getColumn(position);
        return c == null ? null : c.getToolTip();
    }

    public boolean isEditable(int position)
    {
        ColumnDescriptor c = getColumn(position);
        return c != null && c.isEditable();
    }

    /** The id of the column at a position, -1 if there is none. */
    public int getColumnId(int position)
    {
        ColumnDescriptor c = getColumn(position);
        return c == null ? -1 : c.getColumnId();
    }

    /** The position of the column with an id, -1 if the model does not show it. */
    public int indexOfColumnId(int columnId)
    {
        for (int i = 0; i < columns.size(); i++)
            if (columns.get(i).getColumnId() == columnId)
                return i;
        return -1;
    }

    /** The id of the column at a position (the index used by the model's data). */
    public int getColumnIndex(int position)
    {
        return getColumnId(position);
    }

    /** The id of the column at a position, used to look up its width. */
    public int getColumnWidthIndex(int position)
    {
        return getColumnId(position);
    }

    public int toModelColumn(int position)
    {
        return getColumnId(position);
    }

    public int toModelIndex(int position)
    {
        return getColumnId(position);
    }

    public int toViewIndex(int columnId)
    {
        return indexOfColumnId(columnId);
    }
}
