// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): header menu items that select all rows or none.
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class SelectTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer
{
    public static final String CONTEXT_MENU_SELECT_ALL = "TableColumnChooser.selectAll";
    public static final String CONTEXT_MENU_SELECT_NONE = "TableColumnChooser.selectNone";

    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn)
    {
        final JTable table = header.getTable();
        if (table == null)
            return;
        if (popup.getComponentCount() > 0)
            popup.addSeparator();
        JMenuItem all = new JMenuItem("Select All");
        all.setName(CONTEXT_MENU_SELECT_ALL);
        all.setEnabled(table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION && table.getRowCount() > 0);
        all.addActionListener(e -> table.selectAll());
        popup.add(all);
        JMenuItem none = new JMenuItem("Select None");
        none.setName(CONTEXT_MENU_SELECT_NONE);
        none.addActionListener(e -> table.clearSelection());
        popup.add(none);
    }
}
