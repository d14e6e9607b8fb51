// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): paints a NestedTableHeader: a row of cells per
// group level over the columns, then the column headers below.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Paints a NestedTableHeader as stacked rows of equal height, one for each group level plus one.
 * Columns are walked left to right, and each group on a column's path is drawn once, at its level.
 * It spans the consecutive columns from that point that belong to it. The column's own header
 * fills the height below its path. The preferred height is the tallest column header, at least 18,
 * times the number of levels plus one. With no groups, painting falls back to the basic header UI.
 */
public class NestedTableHeaderUI extends BasicTableHeaderUI
{
    private int singleRowHeight()
    {
        int height = 0;
        TableColumnModel columns = header.getColumnModel();
        JTable table = header.getTable();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn c = columns.getColumn(i);
            TableCellRenderer r = c.getHeaderRenderer() != null ? c.getHeaderRenderer() : header.getDefaultRenderer();
            if (r == null)
                continue;
            Component comp = r.getTableCellRendererComponent(table, c.getHeaderValue(), false, false, -1, i);
            height = Math.max(height, comp.getPreferredSize().height);
        }
        return Math.max(height, 18);
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        Dimension d = super.getPreferredSize(c);
        int levels = header instanceof NestedTableHeader ? ((NestedTableHeader) header).getGroupLevels() : 0;
        d.height = singleRowHeight() * (levels + 1);
        return d;
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        if (!(header instanceof NestedTableHeader) || ((NestedTableHeader) header).getGroupLevels() == 0)
        {
            super.paint(g, c);
            return;
        }
        NestedTableHeader h = (NestedTableHeader) header;
        JTable table = h.getTable();
        TableColumnModel columns = h.getColumnModel();
        int levels = h.getGroupLevels();
        int height = h.getHeight();
        int levelHeight = height / (levels + 1);
        Set<TableColumnGroup> painted = new HashSet<TableColumnGroup>();
        Rectangle clip = g.getClipBounds();
        int x = 0;
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn column = columns.getColumn(i);
            int width = column.getWidth();
            List<TableColumnGroup> path = h.getColumnGroupPath(column);
            for (int level = 0; level < path.size(); level++)
            {
                TableColumnGroup group = path.get(level);
                if (!painted.add(group))
                    continue;
                // the group spans the consecutive columns that belong to it
                int groupWidth = 0;
                List<TableColumn> members = group.getColumns();
                for (int j = i; j < columns.getColumnCount() && members.contains(columns.getColumn(j)); j++)
                    groupWidth += columns.getColumn(j).getWidth();
                Rectangle r = new Rectangle(x, level * levelHeight, groupWidth, levelHeight);
                if (clip == null || clip.intersects(r))
                {
                    TableCellRenderer renderer = group.getHeaderRenderer() != null ? group.getHeaderRenderer() : h.getDefaultRenderer();
                    Component comp = renderer.getTableCellRendererComponent(table, group.getHeaderValue(), false, false, level, -1);
                    rendererPane.paintComponent(g, comp, h, r.x, r.y, r.width, r.height, true);
                }
            }
            int top = path.size() * levelHeight;
            Rectangle r = new Rectangle(x, top, width, height - top);
            if (clip == null || clip.intersects(r))
            {
                TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : h.getDefaultRenderer();
                Component comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i);
                rendererPane.paintComponent(g, comp, h, r.x, r.y, r.width, r.height, true);
            }
            x += width;
        }
        rendererPane.removeAll();
    }
}
