package ui.utils.table.grid;

import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import ui.frmwork.resource.HResource;

/**
 * The table of a report grid row: a tree table whose model (a span model) joins cells. The GUI
 * robot clicks its rows and then asks it to tell its listeners about the selection again.
 */
public class GridTable extends TreeTable2
{
    public GridTable(HResource resource)
    {
        super(resource);
    }

    public GridTable(TableModel model, HResource resource)
    {
        super(model, resource);
    }

    /**
     * Re-applies the current row selection; with notify the selection listeners hear about it
     * again (as after a click), otherwise only the table repaints.
     */
    public void updateSelection(boolean notify)
    {
        ListSelectionModel sm = getSelectionModel();
        if (notify && !sm.isSelectionEmpty())
        {
            int[] rows = getSelectedRows();
            int lead = sm.getLeadSelectionIndex();
            sm.setValueIsAdjusting(true);
            sm.clearSelection();
            for (int row : rows)
                sm.addSelectionInterval(row, row);
            if (lead >= 0 && lead < getRowCount() && sm.isSelectedIndex(lead))
                sm.addSelectionInterval(lead, lead);
            sm.setValueIsAdjusting(false);
        }
        repaint();
    }

    /**
     * Scrolls the viewport so that the row shows; with center the row is put in the middle of the
     * viewport, otherwise the viewport moves only as far as needed.
     */
    public static void scrollRowToVisible(GridTable table, int row, JViewport viewport, boolean center)
    {
        if (table == null || row < 0 || row >= table.getRowCount())
            return;
        Rectangle cell = table.getCellRect(row, 0, true);
        if (viewport == null)
        {
            table.scrollRectToVisible(cell);
            return;
        }
        Rectangle view = viewport.getViewRect();
        if (center)
        {
            int y = cell.y - (view.height - cell.height) / 2;
            y = Math.max(0, Math.min(y, table.getHeight() - view.height));
            viewport.setViewPosition(new java.awt.Point(view.x, Math.max(0, y)));
        }
        else if (!view.contains(cell.x, cell.y, 1, cell.height))
        {
            table.scrollRectToVisible(cell);
        }
    }
}
