// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): draws the filter button (and a separator line)
// at the right edge of each header cell of an AutoFilterTableHeader.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FilterableTableHeaderCellDecorator
{
    public static final int BUTTON_WIDTH = 12;
    private boolean _showVerticalLine = true;

    public boolean isShowVerticalLine()
    {
        return _showVerticalLine;
    }

    public void setShowVerticalLine(boolean show)
    {
        _showVerticalLine = show;
    }

    /** The button's area in a header cell. */
    public Rectangle getButtonBounds(Rectangle cell)
    {
        return new Rectangle(cell.x + cell.width - BUTTON_WIDTH - 2, cell.y, BUTTON_WIDTH, cell.height);
    }

    public void paint(Graphics g, Rectangle cell, boolean filtered)
    {
        Rectangle b = getButtonBounds(cell);
        if (_showVerticalLine)
        {
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(b.x - 1, b.y + 3, b.x - 1, b.y + b.height - 4);
        }
        g.setColor(filtered ? new Color(0, 102, 204) : Color.DARK_GRAY);
        int cx = b.x + b.width / 2, cy = b.y + b.height / 2;
        g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 3}, 3);
    }
}
