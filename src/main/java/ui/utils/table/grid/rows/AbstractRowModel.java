package ui.utils.table.grid.rows;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.jidesoft.grid.Row;

/**
 * A table model over a flat list of rows: each table row is one Row, whose cells give the values.
 */
public abstract class AbstractRowModel extends AbstractTableModel
{
    private final List<Row> rows = new ArrayList<Row>();

    public AbstractRowModel()
    {
    }

    @SuppressWarnings("unchecked")
    public AbstractRowModel(List rows)
    {
        if (rows != null)
            this.rows.addAll(rows);
    }

    /** The rows, in table order (the list itself: changes to it must be followed by a fire call). */
    public List<? extends Row> getRowList()
    {
        return rows;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    /** The row at an index, or null when out of range. */
    public Row getRowAt(int row)
    {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public int getRowIndex(Row row)
    {
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) == row)
                return i;
        return -1;
    }

    public void addRow(Row row)
    {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void addRow(int index, Row row)
    {
        index = Math.max(0, Math.min(index, rows.size()));
        rows.add(index, row);
        fireTableRowsInserted(index, index);
    }

    public void removeRow(Row row)
    {
        int index = getRowIndex(row);
        if (index >= 0)
        {
            rows.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }

    public void clear()
    {
        int n = rows.size();
        rows.clear();
        if (n > 0)
            fireTableRowsDeleted(0, n - 1);
    }

    public Object getValueAt(int row, int column)
    {
        Row r = getRowAt(row);
        return r == null ? null : r.getValueAt(column);
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        Row r = getRowAt(row);
        return r != null && r.isCellEditable(column);
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
        Row r = getRowAt(row);
        if (r != null)
        {
            r.setValueAt(value, column);
            fireTableCellUpdated(row, column);
        }
    }
}
