package ui.utils.table.grid;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;

import ui.frmwork.resource.HResource;

/**
 * The project's grid tables (ResourceTable, TreeTable2): tables named by a resource that keep
 * their column layout, filter through a quick filter field and pick renderers per column.
 */
public interface GridTable
{
    HResource getResource();

    /**
     * Scrolls the viewport so that the row shows; with center the row is put in the middle of the
     * viewport, otherwise the viewport moves only as far as needed.
     */
    static void scrollRowToVisible(GridTable gridTable, int row, JViewport viewport, boolean center)
    {
        if (!(gridTable instanceof JTable) || row < 0)
            return;
        JTable table = (JTable) gridTable;
        if (row >= table.getRowCount())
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
