// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): table painter that draws every joined cell of
// a CellSpanTable once over its whole block (and its grid lines around the block only).
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * With spans on, walks the cells in the clip and paints each joined block once, using a set of the
 * blocks already done. The renderer fills the whole block and grid lines go only along its bottom
 * and right edges. An edited block gets the editor laid over it instead of a painted cell.
 * Otherwise BasicTableUI paints the table.
 */
public class CellSpanTableUI extends BasicTableUI
{
    @Override
    public void paint(Graphics g, JComponent c)
    {
        if (!(table instanceof CellSpanTable) || !((CellSpanTable) table).isCellSpanOn())
        {
            super.paint(g, c);
            return;
        }
        CellSpanTable t = (CellSpanTable) table;
        Rectangle clip = g.getClipBounds();
        Rectangle bounds = t.getBounds();
        bounds.x = bounds.y = 0;
        if (t.getRowCount() <= 0 || t.getColumnCount() <= 0 || !bounds.intersects(clip))
        {
            super.paint(g, c);
            return;
        }
        Point upperLeft = clip.getLocation();
        Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);
        int rMin = t.getOriginalRow(upperLeft), rMax = t.getOriginalRow(lowerRight);
        if (rMin == -1) rMin = 0;
        if (rMax == -1) rMax = t.getRowCount() - 1;
        int cMin = t.getOriginalColumn(upperLeft), cMax = t.getOriginalColumn(lowerRight);
        if (cMin == -1) cMin = 0;
        if (cMax == -1) cMax = t.getColumnCount() - 1;

        Set<CellSpan> done = new HashSet<CellSpan>();
        Color gridColor = t.getGridColor();
        for (int row = rMin; row <= rMax; row++)
        {
            for (int column = cMin; column <= cMax; column++)
            {
                CellSpan span = t.getCellSpanAt(row, column);
                int r = row, col = column;
                if (span != null)
                {
                    if (!done.add(span))
                        continue;
                    r = span.getRow();
                    col = span.getColumn();
                }
                Rectangle cell = t.getCellRect(r, col, true);
                // grid lines at the bottom and right of the (joined) cell
                g.setColor(gridColor);
                if (t.getShowHorizontalLines())
                    g.drawLine(cell.x, cell.y + cell.height - 1, cell.x + cell.width - 1, cell.y + cell.height - 1);
                if (t.getShowVerticalLines())
                    g.drawLine(cell.x + cell.width - 1, cell.y, cell.x + cell.width - 1, cell.y + cell.height - 1);
                Rectangle inner = t.getCellRect(r, col, false);
                if (t.isEditing() && t.getEditingRow() == r && t.getEditingColumn() == col)
                {
                    Component editor = t.getEditorComponent();
                    if (editor != null)
                    {
                        editor.setBounds(inner);
                        editor.validate();
                    }
                    continue;
                }
                TableCellRenderer renderer = t.getCellRenderer(r, col);
                Component comp = t.prepareRenderer(renderer, r, col);
                rendererPane.paintComponent(g, comp, t, inner.x, inner.y, inner.width, inner.height, true);
            }
        }
        rendererPane.removeAll();
    }
}
