package ui.utils.table.grid.rows;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group that rows belong to (a row knows its group through setGroup); the group lists its
 * member rows.
 */
public class RowGroup
{
    private final String name;
    private final List<Object> rows = new ArrayList<Object>();

    public RowGroup(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addRow(Object row)
    {
        if (!rows.contains(row))
            rows.add(row);
    }

    public boolean removeRow(Object row)
    {
        return rows.remove(row);
    }

    public List<Object> getRows()
    {
        return rows;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
