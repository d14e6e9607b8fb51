// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): header menu items that fit the clicked column or
// all columns to their content.
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Adds a separator first if the menu already has items, then an item that fits the clicked column
 * (only when a column was clicked) and an item that fits every column.
 */
public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer
{
    public static final String CONTEXT_MENU_AUTO_RESIZE = "AutoResizePopupMenuCustomizer.autoResize";
    public static final String CONTEXT_MENU_AUTO_RESIZE_ALL = "AutoResizePopupMenuCustomizer.autoResizeAll";

    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn)
    {
        final JTable table = header.getTable();
        if (table == null)
            return;
        if (popup.getComponentCount() > 0)
            popup.addSeparator();
        if (clickingColumn >= 0)
        {
            final int column = clickingColumn;
            JMenuItem item = new JMenuItem("Auto Resize This Column");
            item.setName(CONTEXT_MENU_AUTO_RESIZE);
            item.addActionListener(e -> TableUtils.autoResizeColumn(table, column, true));
            popup.add(item);
        }
        JMenuItem all = new JMenuItem("Auto Resize All Columns");
        all.setName(CONTEXT_MENU_AUTO_RESIZE_ALL);
        all.addActionListener(e -> TableUtils.autoResizeAllColumns(table));
        popup.add(all);
    }
}
