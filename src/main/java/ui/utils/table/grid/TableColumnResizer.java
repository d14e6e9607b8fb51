package ui.utils.table.grid;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

/**
 * Lets the user resize table columns by dragging the cell borders in the table body.
 * In a right-to-left scroll pane the table is grown by hand while a column grows.
 *
 */
public class TableColumnResizer extends MouseInputAdapter
{
    /**
     * A single shared instance: the table's cursor is recognised as the resize cursor by identity
     * with this object, so it must not be replaced per resizer.
     */
    private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    private int dragStartX;
    /**
     * Starts as the resize cursor so that the first toggle puts it on the table and saves the
     * table's own cursor here.
     */
    private Cursor previousCursor = resizeCursor;
    private boolean dragWasEnabled = false;

    private JTable table;
    
    public TableColumnResizer(JTable table)
    {
        this.table = table;
        this.table.addMouseListener(this);
        this.table.addMouseMotionListener(this);
    }

    private boolean canResize(TableColumn column) {
        return (column != null && table.getTableHeader() != null && table.getTableHeader().getResizingAllowed() && column.getResizable());
    }

    /**
     *  Find the column whose border lies at the given point.
     *
     */
    private TableColumn findColumnAt(Point p)
    {
        int col = table.columnAtPoint(p);

        return findResizeTarget(p, col);
    }

    /**
     *  Test for a valid resizing area: the point has to be within 3 pixels of a
     *  cell border. Returns the column left of that border, or null.
     *
     */
    private TableColumn findResizeTarget(Point p, int col) 
    {
        // -1 means the point lies outside every column or row.
        if (col == -1)
            return null;

        int row  = table.rowAtPoint(p);
        if (row == -1)
            return null;

        Rectangle r = table.getCellRect(row, col, true);
        // Shrinks the cell by 3 pixels on each side, so a point still inside is away from both
        // borders. Example: a cell at x=100, width 80 leaves x 100..102 and 177..179 as resize
        // zones.
        r.grow(-3, 0);

        if (r.contains(p))
            return null;

        // The midpoint decides which border is near. In left-to-right the left border belongs to
        // the previous column. In right-to-left the columns run mirrored, so the left border
        // belongs to col itself.
        int midPoint = r.x + r.width/2;

        int columnIndex;

        if (table.getTableHeader().getComponentOrientation().isLeftToRight())
            columnIndex = (p.x < midPoint) ? col - 1 : col;
        else
            columnIndex = (p.x < midPoint) ? col : col- 1;

        // The outer edge of the first column has no column to resize.
        if (columnIndex == -1)
            return null;

        return table.getTableHeader().getColumnModel().getColumn(columnIndex);
    }

    public void mousePressed(MouseEvent e) 
    {
        // Without a header there is no resizing state to keep, so the resizer removes its own
        // listeners.
        if (table.getTableHeader() == null)
        {
            uninstall();
            return;
        }

        // Clears state from an earlier gesture, so a press away from a border leaves no resizing
        // column for mouseDragged.
        table.getTableHeader().setDraggedColumn(null);
        table.getTableHeader().setResizingColumn(null);
        table.getTableHeader().setDraggedDistance(0);

        Point p = e.getPoint();

        // First find which header cell was hit
        int col = table.columnAtPoint(p);

        if (col == -1)
            return;

        // The last 3 pixels + 3 pixels of next column are for resizing
        TableColumn resizeTarget = findResizeTarget(p, col);

        if (! canResize(resizeTarget))
            return;

        table.getTableHeader().setResizingColumn(resizeTarget);

        // dragStartX is chosen so that the mouse x and dragStartX give the width directly.
        // Example: a press at x=250 on a 120-wide column gives 130, and dragging to 270 gives 140.
        // In right-to-left the width grows as the mouse moves left.
        if (table.getTableHeader().getComponentOrientation().isLeftToRight())
            dragStartX = p.x - resizeTarget.getWidth();
        else
            dragStartX = p.x + resizeTarget.getWidth();
    }

    /**
     *  Swap the table cursor with the saved one; while the resize cursor is shown
     *  drag is disabled on the table.
     *
     */
    private void toggleCursor() 
    {
        Cursor tempCursor = table.getCursor();
        table.setCursor(previousCursor);
        previousCursor = tempCursor;

        // While resizing, table drag and drop is turned off. It is turned back on only if this
        // class turned it off.
        if (table.getCursor() == resizeCursor)
        {
            if (table.getDragEnabled())
            {
                dragWasEnabled = true;
                table.setDragEnabled(false);
            }
        }
        else if (dragWasEnabled)
        {
            table.setDragEnabled(true);
            dragWasEnabled = false;
        }

    }

    public void mouseMoved(MouseEvent e) 
    {
        if (table.getTableHeader() == null)
        {
            uninstall();
            return;
        }

        Point p = e.getPoint();
        TableColumn column = findColumnAt(p);
        boolean canResize = canResize(column);

        boolean customCursor =  table.getCursor() == resizeCursor;

        // Toggles only when the cursor is out of step, so the saved cursor is swapped back exactly
        // once.
        if (canResize != customCursor)
            toggleCursor();
    }

    /**
     * Resize the target column and, in a right-to-left scroll pane, grow the table
     * and keep the view position in step.
     *
     */
    public void mouseDragged(MouseEvent e) 
    {
        if (table.getTableHeader() == null)
        {
            uninstall();
            return;
        }

        int mouseX = e.getX();

        TableColumn resizing = table.getTableHeader().getResizingColumn();
        boolean leftToRight = table.getTableHeader().getComponentOrientation().isLeftToRight();

        if (resizing != null)
        {
            int oldWidth = resizing.getWidth();
            int newWidth;

            if (leftToRight)
                newWidth = mouseX - dragStartX;
            else
                newWidth = dragStartX - mouseX;

            resizing.setWidth(newWidth);
            Container container;

            // Goes on only when the header sits in a viewport whose parent is a JScrollPane.
            if ( table.getTableHeader().getParent() == null ||
                    ( (container = table.getTableHeader().getParent().getParent()) == null) ||
                    ! (container instanceof JScrollPane) )
            {
                return;
            }

            /*
             * In a right-to-left JScrollPane we grow the table on our own by the
             * change in column width.
             *
             */

            if ( ! container.getComponentOrientation().isLeftToRight() && ! leftToRight)
            {
                JViewport viewport = ((JScrollPane)container).getViewport();

                int viewportWidth = viewport.getWidth();
                int diff = resizing.getWidth() - oldWidth;
                // The table grows by exactly the change in column width.
                int newTableWidth = table.getWidth() + diff;

                Dimension tableSize = table.getSize();
                tableSize.width += diff;
                table.setSize(tableSize);

                if ( (newTableWidth  >=  viewportWidth) &&
                        (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF))
                {
                    Point p = viewport.getViewPosition();
                    // Keeps the view x between 0 and the widest scroll. Example: table 900,
                    // viewport 600, diff 20, x 250 gives min(300, 270) = 270. The view shift moves
                    // table coordinates under the pointer, so dragStartX moves by diff as well.
                    p.x = Math.max(0, Math.min(newTableWidth  - viewportWidth, p.x + diff));

                    viewport.setViewPosition(p);

                    // Record the origin for the next time.
                    dragStartX += diff;
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {

        if (table.getTableHeader() == null)
        {
            uninstall();
            return;
        }

        // Later drags do nothing until the next press sets a resizing column.
        table.getTableHeader().setResizingColumn(null);
        table.getTableHeader().setDraggedColumn(null);
    }

    private void uninstall()
    {
        table.removeMouseListener(this);
        table.removeMouseMotionListener(this);
    }
}
