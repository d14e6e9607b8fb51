/*
 * Swaps a table header's tooltip as the mouse crosses columns: mouseMoved finds the column under
 * the pointer and, only when it differs from the last one, looks up that column's tip in the map
 * filled by setToolTip. The header's own tooltip is saved before a column tip replaces it and
 * comes back for columns without one.
 */
package ui.utils.table.grid;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Gives each column of a table header its own tooltip (add it to the header as a mouse motion
 * listener); columns without one keep the header's tooltip.
 */
public class HeaderTipListener extends MouseMotionAdapter
{
    private final Map<TableColumn, String> tips = new HashMap<TableColumn, String>();
    private TableColumn current;
    private String headerTip;
    private boolean overridden;

    public void setToolTip(TableColumn column, String tip)
    {
        if (column == null)
            return;
        // A null tip removes the entry, so that column shows the header's tooltip again.
        if (tip == null)
            tips.remove(column);
        else
            tips.put(column, tip);
    }

    public void setColumnTip(TableColumn column, String tip)
    {
        setToolTip(column, tip);
    }

    public String getToolTip(TableColumn column)
    {
        return tips.get(column);
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        if (!(e.getSource() instanceof JTableHeader))
            return;
        JTableHeader header = (JTableHeader) e.getSource();
        int index = header.columnAtPoint(e.getPoint());
        TableColumn column = index >= 0 ? header.getColumnModel().getColumn(index) : null;
        if (column != current)
        {
            current = column;
            String tip = column == null ? null : tips.get(column);
            // Only save the header's tooltip while no column tip is showing; otherwise a column
            // tip would be saved as the header's tooltip and stay on columns without one.
            if (!overridden)
                headerTip = header.getToolTipText();
            overridden = tip != null;
            header.setToolTipText(tip != null ? tip : headerTip);
        }
    }
}
