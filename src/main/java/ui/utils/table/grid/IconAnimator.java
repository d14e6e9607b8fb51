package ui.utils.table.grid;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Animates (animated GIF) icons shown in table cells: each animated cell is registered with the
 * icon's image, and every new frame repaints those cells.
 */
public class IconAnimator
{
    private final ImageIcon icon;
    /** cell (x: column, y: row) -> table */
    private final Map<Point, JTable> cells = Collections.synchronizedMap(new HashMap<Point, JTable>());

    public IconAnimator(ImageIcon icon)
    {
        this.icon = icon;
    }

    public ImageIcon getIcon()
    {
        return icon;
    }

    /** Starts repainting the cell whenever the icon's image moves to its next frame. */
    public void animate(ImageIcon cellIcon, JTable table, int row, int column)
    {
        if (cellIcon == null || table == null)
            return;
        cells.put(new Point(column, row), table);
        cellIcon.setImageObserver(new CellObserver());
    }

    public void start(ImageIcon cellIcon, JTable table, int row, int column)
    {
        animate(cellIcon, table, row, column);
    }

    /** Stops animating a cell (column, row). */
    public void stop(int column, int row)
    {
        cells.remove(new Point(column, row));
    }

    public void stopAnimation(int column, int row)
    {
        stop(column, row);
    }

    public void clear()
    {
        cells.clear();
    }

    public boolean isAnimating(int column, int row)
    {
        return cells.containsKey(new Point(column, row));
    }

    private Map<Point, JTable> copyCells()
    {
        synchronized (cells)
        {
            return new HashMap<Point, JTable>(cells);
        }
    }

    /** Repaints the registered cells on each frame; stops observing when no cell is left. */
    private class CellObserver implements ImageObserver
    {
        public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height)
        {
            if (cells.isEmpty())
                return false;
            if ((flags & (FRAMEBITS | ALLBITS)) != 0)
            {
                for (Map.Entry<Point, JTable> e : copyCells().entrySet())
                {
                    JTable table = e.getValue();
                    Point cell = e.getKey();
                    if (table.isShowing() && cell.y < table.getRowCount() && cell.x < table.getColumnCount())
                    {
                        Rectangle r = table.getCellRect(cell.y, cell.x, false);
                        table.repaint(r);
                    }
                }
            }
            return (flags & (ALLBITS | ABORT)) == 0;
        }
    }
}
