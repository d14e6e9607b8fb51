// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): keeps the width of each column by its identifier.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DefaultTableColumnWidthKeeper implements TableColumnWidthKeeper
{
    public Object saveTableColumnWidth(JTable table)
    {
        Map<Object, Integer> widths = new HashMap<Object, Integer>();
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn column = columns.getColumn(i);
            widths.put(column.getIdentifier(), column.getWidth());
        }
        return widths;
    }

    @SuppressWarnings("unchecked")
    public void restoreTableColumnWidth(JTable table, Object saved)
    {
        if (!(saved instanceof Map))
            return;
        Map<Object, Integer> widths = (Map<Object, Integer>) saved;
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn column = columns.getColumn(i);
            Integer width = widths.get(column.getIdentifier());
            if (width != null)
            {
                column.setPreferredWidth(width);
                column.setWidth(width);
            }
        }
    }
}
