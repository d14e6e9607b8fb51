// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): header menu items that hide the clicked column
// and show or hide each column of the model (check items).
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer
{
    private static final Map<String, String> TEXTS = new HashMap<String, String>();
    static
    {
        TEXTS.put("TableColumnChooser.hide", "Hide");
        TEXTS.put("TableColumnChooser.showAll", "Show All Columns");
        TEXTS.put("TableColumnChooser.columns", "Columns");
    }

    /** The menu text of a key. */
    protected String getResourceString(String key)
    {
        // This stub takes the menu texts from a fixed English table and returns an unknown key as
        // its own text, while JIDE reads these texts from its localized grid resource bundle.
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }

    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn)
    {
        final JTable table = header.getTable();
        if (table == null)
            return;
        if (popup.getComponentCount() > 0)
            popup.addSeparator();
        if (clickingColumn >= 0 && table.getColumnCount() > 1)
        {
            final int modelColumn = table.convertColumnIndexToModel(clickingColumn);
            JMenuItem hide = new JMenuItem(getResourceString("TableColumnChooser.hide") + " \"" + table.getColumnName(clickingColumn) + "\"");
            hide.setName("TableColumnChooser.hide");
            hide.addActionListener(e -> TableColumnChooser.hideColumn(table, modelColumn));
            popup.add(hide);
        }
        JMenu columns = new JMenu(getResourceString("TableColumnChooser.columns"));
        for (int i = 0; i < table.getModel().getColumnCount(); i++)
        {
            final int modelColumn = i;
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(table.getModel().getColumnName(i), TableColumnChooser.isVisibleColumn(table, i));
            item.addActionListener(e ->
            {
                if (item.isSelected())
                    TableColumnChooser.showColumn(table, modelColumn, -1);
                else if (table.getColumnCount() > 1)
                    TableColumnChooser.hideColumn(table, modelColumn);
            });
            columns.add(item);
        }
        popup.add(columns);
        JMenuItem showAll = new JMenuItem(getResourceString("TableColumnChooser.showAll"));
        showAll.setName("TableColumnChooser.showAll");
        showAll.addActionListener(e -> TableColumnChooser.showAllColumns(table));
        popup.add(showAll);
    }
}
