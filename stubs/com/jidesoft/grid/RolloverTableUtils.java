// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): makes the cells whose editor is a combined
// editor/renderer (hyperlinks, buttons) react to the mouse: the cell under the mouse is put into editing so that
// its component rolls over and takes the click; leaving the cell ends that editing.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class RolloverTableUtils
{
    private static final String INSTALLED = "RolloverTableUtils.installed";

    public static void install(final JTable table)
    {
        if (table == null || Boolean.TRUE.equals(table.getClientProperty(INSTALLED)))
            return;
        table.putClientProperty(INSTALLED, Boolean.TRUE);
        MouseAdapter adapter = new MouseAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                if (table.isEditing() && (table.getEditingRow() != row || table.getEditingColumn() != column)
                    && table.getCellEditor() instanceof AbstractTableCellEditorRenderer)
                    table.getCellEditor().cancelCellEditing();
                if (row < 0 || column < 0 || table.isEditing())
                    return;
                TableCellEditor editor = table.getCellEditor(row, column);
                if (editor instanceof AbstractTableCellEditorRenderer && table.isCellEditable(row, column))
                    table.editCellAt(row, column, e);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                if (table.isEditing() && table.getCellEditor() instanceof AbstractTableCellEditorRenderer
                    && !table.getBounds().contains(e.getPoint()))
                    table.getCellEditor().cancelCellEditing();
            }
        };
        table.addMouseMotionListener(adapter);
        table.addMouseListener(adapter);
    }
}
